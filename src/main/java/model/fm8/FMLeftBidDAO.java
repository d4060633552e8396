/*
 * Maps rows of the AbsBids table to left (absentee) bids and builds such rows from LeftBid
 * objects. retrieveLeftBids loads all bids of an auction, optionally for one lot, without
 * registering them on the auction. The LeftBid constructor copies the bid's fields into the column
 * attributes, and getAdditionalWhere narrows the inherited key lookup to one auction and lot
 * serial.
 */
package model.fm8;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import model.serializable.LeftBid;
import model.util.TimeZoneUtils;

public class FMLeftBidDAO extends FM8ObjectDAO
{
  String auctionId;
  FMAuctionDAO auction;


  public FMLeftBidDAO () { }
  
  public FMLeftBidDAO (ResultSet rs) throws SQLException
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
  
  @Override
  protected String getPrimaryKey ()
  {
    return "InternetBidderID";
  }

  @Override
  protected String getTableName ()
  {
    return "AbsBids";
  }
  
  @Override
  protected String getAdditionalWhere ()
  {
    // The auction id is cast to int, so 42.0 appears as 42, while the lot serial is appended as a
    // double, e.g. 7.0 appears as "7.0".
    return "\"zk.AuctionID.t\" = " + ((int) getDouble ("zk.AuctionID.t")) + " AND \"zk.RecordSerial_LotInv\" = " + getDouble ("zk.RecordSerial_LotInv");
  }
  
  public String getUserId ()
  {
    return getString ("InternetBidderID");
  }
  
  public String getBidderNumber ()
  {
    return getString ("BidderNumber");
  }
  
  public double getLotSerialNumber ()
  {
    return getDouble ("zk.RecordSerial_LotInv");
  }
  
  public String getLotNumber ()
  {
    return getString ("LotNumber");
  }
  
  public int getQuantity ()
  {
    return (int) getDouble ("Quantity");
  }
  
  public double getBidAmount ()
  {
    return getDouble ("BidAmount");
  }
  
  /**
   * Combines the date and time string columns as "yyyy-MM-dd HH:mm:ss" in the given zone; text
   * that does not parse gives null instead of an exception.
   */
  public Date getBidPlacedDatetime (String timeZone)
  {
    final SimpleDateFormat dateTimeFormatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
    dateTimeFormatter.setTimeZone (TimeZoneUtils.getTimeZone (timeZone));
    final String dateString = getString ("CreationDate_STRING");
    final String timeString = getString ("CreationTime_STRING");
    
    Date dateTime = null;
    try { dateTime = dateTimeFormatter.parse (dateString + " " + timeString); }
    catch (ParseException e) { }
    
    return dateTime;
  }
  
  
  /**
   * A null lotNumber omits the lot filter and returns every bid of the auction; otherwise it binds
   * a second parameter.
   */
  public static List retrieveLeftBids (Connection connection, FMAuctionDAO auction, String lotNumber) throws SQLException
  {
    String sql =
      "SELECT \"zk.AuctionID.t\", \"zk.RecordSerial_LotInv\", LotNumber, InternetBidderID, " +
        "BidderNumber, Quantity, BidAmount, CreationDate, CreationTime " +
      "FROM AbsBids " +
      "WHERE \"zk.AuctionID.t\" = ?" + (lotNumber != null ? " AND LotNumber = ?" : "");
    PreparedStatement st = connection.prepareStatement (sql);
    st.setString (1, auction.getInventoryDataAuctionId ());
    if (lotNumber != null)
      st.setString (2, lotNumber);
    
    final ResultSet rs = st.executeQuery ();
    final List leftBids = new ArrayList ();
    while (rs.next ())
    {
      final FMLeftBidDAO bid = new FMLeftBidDAO (rs);
      leftBids.add (bid);
    }
    
    rs.close ();
    st.close ();
    
    return leftBids;
  }
  
  
  /**
   * Converts a LeftBid into column values; the bid, its bidder and its placement time must be
   * non-null, and auctionId must be numeric text or parseDouble throws.
   */
  public FMLeftBidDAO (LeftBid leftBid, String auctionId)
  {
    this.auctionId = auctionId;
    setString ("InternetBidderID", leftBid.getBidder ().getUsername ());
    setDouble ("zk.RecordSerial_LotInv", leftBid.getLotSerialNumber ());
    setString ("LotNumber", leftBid.getLotId ());
    setDouble ("Quantity", leftBid.getQuantity ());
    setDouble ("BidAmount", leftBid.getAmount ());
    new SimpleDateFormat ("MM/dd/yyyy");
    // Both the date and time columns come from the same instant, split into a SQL date and a SQL
    // time.
    setDate ("CreationDate", new java.sql.Date (leftBid.getBidPlacedDatetime ().getTime ()));
    new SimpleDateFormat ("HH:mm:ss");
    setTime ("CreationTime", new Time (leftBid.getBidPlacedDatetime ().getTime ()));
    setDouble ("zk.AuctionID.t", Double.parseDouble (auctionId));
    
  }


}
