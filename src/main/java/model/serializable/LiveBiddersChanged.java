/*
 * A ServerState that carries no data. Its flags always report that live bidders changed, that
 * inventory did not, and that it is not web, and its serialized form holds no bytes.
 */
package model.serializable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * State of current live bidders changed
 */
public class LiveBiddersChanged extends ServerState implements Externalizable
{
   private static final long serialVersionUID = 8977381635541224024L;

   public boolean liveBiddersChanged()
   {
      return true;
   }

   public boolean inventoryChanged()
   {
      return false;
   }
   
   public InventoryUpdate getInventoryUpdate()
   {
      // Returns null, matching inventoryChanged returning false.
      return null;
   }
   
   public boolean isWeb()
   {
      return false;
   }
   
   public void readExternal(ObjectInput in)
      throws IOException, ClassNotFoundException
   {
      // Only the cast and version lookup run, and no bytes are read, matching writeExternal, which
      // writes none.
      AuctionMessageInputStream ain = (AuctionMessageInputStream)in;
      ain.getVersion();
   }

   public void writeExternal(ObjectOutput out) throws IOException
   {
      AuctionMessageOutputStream aout = (AuctionMessageOutputStream)out;
      aout.getVersion();
   }

}
