package model.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Data access object for the lots of an auction.
 */
public abstract class LotsDAO extends ObjectDAO {

	/**
	 * The item numbers of an auction's lots. A ring auction (<code>dataAuctionId</code> is its master)
	 * has the master's lots that are in its ring.
	 * @return list of <code>Integer</code>
	 */
	public static List getLotIds(Connection con, int auctionId, int dataAuctionId) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		List ids = new ArrayList();
		try {
			ps = con.prepareStatement("SELECT item_number FROM live_items WHERE live_auction_id = ?"
					+ (auctionId != dataAuctionId ? " AND ring_auction_id = ?" : "")
					+ " ORDER BY item_id_order");
			ps.setInt(1, dataAuctionId);
			if (auctionId != dataAuctionId) {
				ps.setInt(2, auctionId);
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				ids.add(new Integer(rs.getInt("item_number")));
			}
			return ids;
		} finally {
			closeStatement(ps);
			closeResultSet(rs);
		}
	}
}
