package model.serializable;

/**
 * A package of changes the Auction Manager sends the server to update an auction.
 */
public interface UpdatePackage extends java.io.Externalizable
{
}
