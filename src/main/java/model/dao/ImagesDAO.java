/*
 * Reads and deletes the image rows in live_images that belong to an auction or to its lots. Each
 * read method builds its SQL and hands it to getListFromRS, which binds any string parameters,
 * runs the query and turns each row into an Image. The read queries order by seq_no and then flag
 * descending, so an image with flag 1 comes ahead of others with the same sequence number. Lot
 * images are linked to their auction through live_items, joining live_images.live_item_id to
 * live_items.item_number. The delete methods log failures through Debug instead of throwing them.
 */
package model.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import garlavan.shared.model.Image;

import model.util.Debug;

public abstract class ImagesDAO extends ObjectDAO
{
    /**
     * Same as the three-argument form with includeLotImages false, so only rows whose own
     * live_auction_id matches are returned.
     */
    public static List getAuctionImages(Connection con, int auctionId)
    {
        return getAuctionImages(con, auctionId, false);
    }
    
    /**
     * Errors are printed and logged, not thrown. If the first query fails the result is the empty
     * list created here. If only the lot query fails, the auction images already read are still
     * returned.
     */
    public static List getAuctionImages(Connection con, int auctionId, boolean includeLotImages)
    {
        List images = new ArrayList();
        
        try
        {
            images = getListFromRS(con, "select image_id, " + 
                                                    "live_auction_id, " + 
                                                    "live_item_id, " + 
                                                    "image_name, " + 
                                                    "medium_image_name, " + 
                                                    "thumbnail_name, " + 
                                                    "caption, " + 
                                                    "seq_no, " + 
                                                    "flag" + 
                                   " from live_images" + 
                                   " where live_auction_id = '" +  
                                               auctionId + "'" +
                                   " order by seq_no, flag desc");

            // Lot images are appended after the auction's own images, so the two groups are not
            // sorted together.
            if (includeLotImages) {
                images.addAll(getAllLotImages(con, auctionId));
            }
        } 
        catch (Exception ex)
        {
            ex.printStackTrace();
            Debug.error(ex);
        }

        return images;
    }


    /**
     * Matches the lot by the string lotId against live_items.item_id and restricts it to the
     * auction through live_items. The auction id on each returned Image comes from live_items, not
     * from live_images. Errors are logged and rethrown.
     */
    public static List getImages(Connection con, int auctionId, String lotId) throws Exception {
        List images = new ArrayList();
        try {
            images = getListFromRS(con,  
                    "select i.image_id, " + 
                            "l.live_auction_id, " + 
                            "i.live_item_id, " + 
                            "i.image_name, " + 
                            "i.medium_image_name, " + 
                            "i.thumbnail_name, " + 
                            "i.caption, " + 
                            "i.seq_no, " + 
                            "i.flag" + 
                            " from live_images i, live_items l" +
                            " where i.live_item_id = l.item_number" +
                            " and l.item_id = ?" +
                            " and l.live_auction_id = " + auctionId +  
                            " order by i.seq_no, flag desc",
                    new String[] { lotId });
        } 
        catch (Exception ex)
        {
            ex.printStackTrace();
            Debug.error(ex);  
            throw ex;
        }
        return images;
    }      

    /**
     * Works like getImages but selects the lot by live_items.external_id. Errors are logged and
     * then rethrown.
     */
    public static List getImagesByExternalId(Connection con, int auctionId, String externalId) throws Exception {
        List images = new ArrayList();
        
        try {
            images = getListFromRS(con, "select i.image_id, " + 
                    "l.live_auction_id, " + 
                    "i.live_item_id, " + 
                    "i.image_name, " + 
                    "i.medium_image_name, " + 
                    "i.thumbnail_name, " + 
                    "i.caption, " + 
                    "i.seq_no, " + 
                    "i.flag" + 
                    " from live_images i, live_items l" +
                    " where i.live_item_id = l.item_number" +
                    " and l.external_id = ?" +
                    " and l.live_auction_id = " + auctionId +  
                    " order by i.seq_no, flag desc",
                    new String[] { externalId });
        } 
        catch (Exception ex)
        {
            ex.printStackTrace();
            Debug.error(ex);
            throw ex;
        }
        return images;
    } 

    /**
     * Filters on live_item_id alone and orders by live_item_id, seq_no and flag descending.
     */
    public static List getLotImages(Connection con, int auctionId, int itemId) throws Exception
    {
        return  getListFromRS(con,  
                "select * from live_images" + 
                " where live_item_id = " + itemId +
                " order by live_item_id" +
                ", seq_no, flag desc");
    }
    
    /**
     * Returns the images of every lot in the auction, grouped by live_item_id. The auction id on
     * each Image comes from live_images.
     */
    public static List getAllLotImages(Connection con, int auctionId) throws Exception
    {
        return  getListFromRS(con,  
                "select i.image_id, " + 
                        "i.live_auction_id, " + 
                        "i.live_item_id, " + 
                        "i.image_name, " + 
                        "i.medium_image_name, " + 
                        "i.thumbnail_name, " + 
                        "i.caption, " + 
                        "i.seq_no, " + 
                        "i.flag" +
                        " from live_images i, live_items l" + 
                        " where i.live_item_id = l.item_number" +  
                        " and l.live_auction_id = " + auctionId +  
                " order by i.live_item_id, i.seq_no, flag desc");
    }

    /**
     * Passes an empty parameter array, so the binding loop does not run and the SQL must contain
     * no placeholders.
     */
    protected static List getListFromRS(Connection con, String sql) throws Exception
    {
        return getListFromRS(con, sql, new String[0]);
    }

    // binds the given values to the query's placeholders in order
    private static List getListFromRS(Connection con, String sql, String[] params) throws Exception
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // The list is filled inside the try block, so if a read fails after some rows, the
        // exception propagates and no partial list reaches the caller.
        List images = new Vector();

        try
        {
            stmt = con.prepareStatement(sql);
            for (int p = 0; p < params.length; p++)
            {
                stmt.setString(p + 1, params[p]);
            }
            rs = stmt.executeQuery();

            while (rs.next())
            {
                Image idao = new Image();
                idao.setId(rs.getInt("image_id"));
                idao.setLotId(rs.getInt("live_item_id"));
                idao.setAuctionId(rs.getInt("live_auction_id"));
                idao.setImageName(rs.getString("image_name"));
                idao.setMediumImageName(rs.getString("medium_image_name"));
                idao.setThumbnailName(rs.getString("thumbnail_name"));
                idao.setSequenceNumber(rs.getInt("seq_no"));
                // Only a flag of exactly 1 marks the main image; 0, any other value, or SQL NULL
                // (which getInt reads as 0) gives false.
                idao.setIsMain((rs.getInt("flag") == 1));
                idao.setCaption(rs.getString("caption"));
                images.add(idao);
            }
        } 
        finally
        {
            closeResultSet(rs);
            closeStatement(stmt);
        }


        return images;
    }
    
    /**
     * Removes only the rows whose live_auction_id equals auctionId. Failures are logged with the
     * auction id and not passed to the caller.
     */
    public static void deleteAuctionImages(Connection con, int auctionId)
    {
        Statement stmt = null;
        try
        {
            stmt = con.createStatement();
            stmt.executeUpdate("delete from live_images" +
                               " where live_auction_id = " + auctionId);
        } 
        catch (Exception ex)
        {
            Debug.error(ex);
            Debug.info("Failed to delete images for auction id = " + auctionId);
        } 
        finally
        {
            closeStatement(stmt);
        }
    }
    /**
     * Removes only the rows of this lot whose live_auction_id is 0; rows of the same lot saved
     * under a nonzero auction id are left in place.
     */
    public static void deleteImages(Connection con, int liveItemId) {
        Statement stmt = null;
        try
        {
            stmt = con.createStatement();
            stmt.executeUpdate("delete from live_images" +
                               " where live_auction_id = 0 and " + 
                               "live_item_id = " + liveItemId);
        } 
        catch (Exception ex)
        {
            Debug.error(ex);
            Debug.info("Failed to delete images for lot id = " + liveItemId);
        } 
        finally
        {
            closeStatement(stmt);
        }    
    }
    public static void deleteAuctionLotImages(Connection con, int auctionId) throws SQLException {
        Statement stmt = null;
        try {
            stmt = con.createStatement();
            
            // Each id is an Integer and goes through deleteImages, which catches its own errors,
            // so one failed delete is logged and the loop carries on with the next lot.
            Iterator iter = LotsDAO.getLotIds(con, auctionId, auctionId).iterator();
            while(iter.hasNext()) {
                int id = ((Integer) iter.next()).intValue();
                deleteImages(con, id);
            }
        } finally {
            closeStatement(stmt);
        }   
    }
}
