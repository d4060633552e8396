/*
 * Loads the category rows belonging to one auction and hands each to that auction through
 * addLotCategory. The auction back-reference is a separate field that only setAuction fills.
 */
package model.fm8;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class FMLotCategoryDAO
  extends FM8ObjectDAO
{
  FMAuctionDAO auction;
  
  
  public FMLotCategoryDAO () { }
  
  public FMLotCategoryDAO (ResultSet rs) throws SQLException
  {
    super (rs);
  }

  public void setAuction (FMAuctionDAO auction)
  {
    this.auction = auction;
  }
  
  public FMAuctionDAO getAuction ()
  {
    return auction;
  }
  
  public int getCategoryId ()
  {
    // Truncates the stored double, so 7.0 becomes 7.
    return (int) getDouble ("zk_CategoryID");
  }
  
  public String getName ()
  {
    return getString ("CategoryName");
  }
  
  
  public static void retrieveLotCategories (Connection connection, FMAuctionDAO auction) throws SQLException
  {
    String sql =
      "SELECT * " +
      "FROM Category " +
      "WHERE \"zk.AuctionID.t\" = ?";
    PreparedStatement st = connection.prepareStatement (sql);
    st.setString (1, auction.getAuctionId ());
    final ResultSet rs = st.executeQuery ();
    while (rs.next ())
    {
      final FMLotCategoryDAO c = new FMLotCategoryDAO (rs);
      auction.addLotCategory (c);
    }
    
    rs.close ();
    st.close ();
  }
}
