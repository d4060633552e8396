/*
 * Reads the Inventory_Documents rows of an auction's inventory and attaches each one to its lot,
 * matched by lot serial. Each row becomes a serializable Document that carries the bytes of the
 * file named in FilePath.
 */
package model.fm8;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import model.serializable.Document;
import model.util.Debug;

public class FMDocumentDAO extends FM8ObjectDAO
{

  public FMDocumentDAO () { }

  public FMDocumentDAO (ResultSet rs) throws SQLException
  {
    super (rs);
  }

  public double getSerialNumber ()
  {
    return getDouble ("zk_DocumentID");
  }

  public String getName ()
  {
    return getString ("DocumentName");
  }

  public String getFilePath ()
  {
    return getString ("FilePath");
  }

  public double getLotSerial ()
  {
    return getDouble ("zk_LotInv_RecSerial");
  }

  public boolean isDownloadNotify ()
  {
    return getBoolean ("DownloadNotify");
  }

  public static void loadLotsDocuments (Connection connection, FMAuctionDAO auction, List lots) throws SQLException
  {
    String sql =
      "SELECT zk_AuctionID, zk_LotInv_RecSerial, zk_DocumentID, DocumentName, FilePath, DownloadNotify " +
      "FROM Inventory_Documents " +
      "WHERE zk_AuctionID = ? " +
      "ORDER BY zk_DocumentID";
    PreparedStatement st = connection.prepareStatement (sql);
    // Uses the inventory data auction id, so a ring auction gets its master's documents; rows come
    // in zk_DocumentID order, which sets each lot's document order.
    st.setString (1, auction.getInventoryDataAuctionId ());
    final ResultSet rs = st.executeQuery ();
    while (rs.next ())
    {
      final FMDocumentDAO document = new FMDocumentDAO (rs);
      FMLotDAO lot = FMLinkDAO.findLot (lots, document.getLotSerial ());
      // Documents whose lot serial matches no lot in the given list are dropped.
      if (lot != null)
        lot.addDocument (document.toSerializable ());
    }
    rs.close ();
    st.close ();
  }


  public Document toSerializable ()
  {
    final Document document = new Document ();
    final File file = new File (getFilePath ());
    document.setSerialNumber (getSerialNumber ());
    document.setDocumentName (getName ());
    // Only the last path element of FilePath becomes the file name.
    document.setFileName (file.getName ());
    document.setDownloadNotify (isDownloadNotify ());
    try
    {
      document.setData (ImageTools2.getImageBytes (file));
    }
    catch (Exception e)
    {
      Debug.error (e);
    }
    return document;
  }

}
