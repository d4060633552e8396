/*
 * Turns rows of the auction and lot URL tables into link objects and attaches them to their
 * owners. loadAuctionLinks adds every matching row to the auction itself, while loadLotsLinks
 * matches each row to a lot in a caller-supplied list by lot serial. toSerializable then copies a
 * link's name and URL into a Link for transfer.
 */
package model.fm8;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import model.serializable.Link;

public class FMLinkDAO extends FM8ObjectDAO
{


  public FMLinkDAO () { }
  
  public FMLinkDAO (ResultSet rs) throws SQLException
  {
    super (rs);
  }
  
  public String getName ()
  {
    return getString ("Description");
  }
  
  public String getURL ()
  {
    return getString ("URL");
  }
  
  public String getAuctionId ()
  {
    // The column is read as a double and truncated to int before becoming text, so 1234.0 yields
    // "1234" rather than "1234.0".
    return String.valueOf ((int) getDouble ("zk_AuctionID"));
  }
  
  public double getLotSerial ()
  {
    return getDouble ("zk_LotInv_RecSerial");
  }
  
  /**
   * Linear scan using exact double equality on serials; returns the first match, or null when the
   * list holds no lot with that serial.
   */
  static FMLotDAO findLot (List lots, double lotId)
  {
    for (int i = 0; i < lots.size (); i++)
    {
      final FMLotDAO lot = (FMLotDAO) lots.get (i);
      if (lot.getSerialNumber () == lotId)
        return lot;
    }
    return null;
  }
  
  public static void loadAuctionLinks (Connection connection, FMAuctionDAO auction) throws SQLException
  {
    String sql =
      "SELECT zk_AuctionID, Description, URL " +
      "FROM Auction_URL_Auction " +
      "WHERE zk_AuctionID = ? " +
      "ORDER BY zk_URL_Auction_ID";
    PreparedStatement st = connection.prepareStatement (sql);
    st.setString (1, String.valueOf (auction.getAuctionId ()));
    final ResultSet rs = st.executeQuery ();
    // Links are added in zk_URL_Auction_ID order, so the auction receives them in that sequence.
    while (rs.next ())
    {
      final FMLinkDAO link = new FMLinkDAO (rs);
      auction.addLink (link);
    }
  }
  
  
  public static void loadLotsLinks (Connection connection, FMAuctionDAO auction, List lots) throws SQLException
  {
    String sql =
      "SELECT zk_AuctionID, zk_LotInv_RecSerial, Description, URL " +
      "FROM Inventory_URL " +
      "WHERE zk_AuctionID = ? " +
      "ORDER BY zk_URL_ID";
    PreparedStatement st = connection.prepareStatement (sql);
    // Rows are filtered by the auction's inventory-data id, not by getAuctionId.
    st.setString (1, auction.getInventoryDataAuctionId ());
    final ResultSet rs = st.executeQuery ();
    while (rs.next ())
    {
      final FMLinkDAO link = new FMLinkDAO (rs);
      // Each row scans the whole lot list; rows whose serial matches no lot in the list are
      // dropped.
      FMLotDAO lot = findLot (lots, link.getLotSerial ());
      if (lot != null)
        lot.addLink (link);
    }
  }
  
  
  public Link toSerializable ()
  {
    final Link link = new Link ();
    link.setName (getName ());
    link.setURL (getURL ());
    return link;
  }

}
