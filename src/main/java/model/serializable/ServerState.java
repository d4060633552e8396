package model.serializable;

import java.io.Externalizable;

/**
 * A change of the server's state told to the Auction Manager (0xEA50):
 * the live bidders or the inventory changed.
 */
public abstract class ServerState implements Externalizable
{
	public abstract boolean inventoryChanged();

	public abstract InventoryUpdate getInventoryUpdate();
}
