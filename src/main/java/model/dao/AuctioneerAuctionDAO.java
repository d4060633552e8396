/*
 * Maintains the auctioneer_auction link table, which ties an auctioneer id to a local auction id
 * and an optional remote auction id. Inserts and deletes ignore their update counts. Reads test
 * for a link, map one id to another, count links, or build an AuctioneerAuction. The int lookups
 * return 0 for no matching row, and selectByAuctionId returns null.
 */
package model.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import garlavan.shared.model.AuctioneerAuction;

public class AuctioneerAuctionDAO {

	private static final String AUCTIONEER_AUCTION_TABLE_NAME = "auctioneer_auction";
	/**
	 * This positional insert depends on the table's columns being exactly auctioneer_id,
	 * auction_id and remote_auction_id, in the order insert binds them.
	 */
	private static final String INSERT_AUCTIONEER_AUCTION_SQL = "insert into "+AUCTIONEER_AUCTION_TABLE_NAME+" values(?,?,?)";
	private static final String DELETE_AUCTIONEER_AUCTION_SQL = "delete from "+AUCTIONEER_AUCTION_TABLE_NAME+" where auctioneer_id = ? and auction_id = ?";
	private static final String DELETE_AUCTIONEER_AUCTION_BY_AUCTIONID_SQL = "delete from "+AUCTIONEER_AUCTION_TABLE_NAME+" where auction_id = ?";
	private static final String SELECT_AUCTIONEER_AUCTION_SQL = "select * from "+AUCTIONEER_AUCTION_TABLE_NAME + " where auctioneer_id = ? and auction_id = ?";
	private static final String SELECT_BY_AUCTION_ID_SQL = "select * from "+AUCTIONEER_AUCTION_TABLE_NAME + " where auction_id = ?";
	private static final String SELECT_AUCTIONEER_FOR_AUCTION_SQL = "select auctioneer_id from "+AUCTIONEER_AUCTION_TABLE_NAME + " where auction_id = ?";
	private static final String SELECT_AUCTION_FOR_REMOTE_AUCTION_SQL = "select auction_id from "+AUCTIONEER_AUCTION_TABLE_NAME+" where  remote_auction_id = ? and auctioneer_id = ?";
	private static final String SELECT_COUNT_FOR_AUCTIONEER_SQL = "select count(*) as size from "+AUCTIONEER_AUCTION_TABLE_NAME + " where auctioneer_id = ?";
	
	public static final boolean tableExists(Connection connection) throws SQLException {
		return ObjectDAO.tableExists(connection,AUCTIONEER_AUCTION_TABLE_NAME);
	}
	
	/**
	 * Removes the link for this auctioneer and auction. No error is raised when there is no such
	 * link.
	 */
	public static final void delete(Connection connection, int auctioneerId, int auctionId) throws SQLException {
		PreparedStatement stmt = null;
		try {
			stmt = connection.prepareStatement(DELETE_AUCTIONEER_AUCTION_SQL);
			stmt.setInt(1,auctioneerId);
			stmt.setInt(2,auctionId);
			stmt.executeUpdate();
		} finally {
			ObjectDAO.closeStatement(stmt);
		}
	}

	/**
	 * Removes every link of the auction, whatever the auctioneer.
	 */
	public static final void delete(Connection connection, int auctionId) throws SQLException {
		PreparedStatement stmt = null;
		try {
			stmt = connection.prepareStatement(DELETE_AUCTIONEER_AUCTION_BY_AUCTIONID_SQL);
			stmt.setInt(1,auctionId);
			stmt.executeUpdate();
		} finally {
			ObjectDAO.closeStatement(stmt);
		}
	}

	public static final void insert(Connection connection, int auctioneerId, int auctionId, int remoteAuctionId) throws SQLException {
		PreparedStatement ps = null;
		try {
			ps = connection.prepareStatement(INSERT_AUCTIONEER_AUCTION_SQL);
			ps.setInt(1,auctioneerId);
			ps.setInt(2,auctionId);
			// A remote id of 0 or less is stored as SQL NULL, and ResultSet.getInt reads NULL back
			// as 0. For example, insert(c, 5, 12, 0) stores (5, 12, NULL), and
			// selectByAuctionId(c, 12) then gives remote id 0.
			if (remoteAuctionId <= 0) ps.setNull(3,Types.INTEGER);
			else ps.setInt(3,remoteAuctionId);
			ps.executeUpdate();
		} finally {
			ObjectDAO.closeStatement(ps); 
		}
	}
	
	public static final boolean exists(Connection connection, int auctioneerId, int auctionId) throws SQLException {
		PreparedStatement ps = null;		
		ResultSet rs = null;
		try {
			ps = connection.prepareStatement(SELECT_AUCTIONEER_AUCTION_SQL);
			ps.setInt(1,auctioneerId);
			ps.setInt(2,auctionId);
			rs = ps.executeQuery();
			// True when at least one row matches. The row's contents are never read.
			return rs.next();
		} finally {
			ObjectDAO.closeStatement(ps); 
			ObjectDAO.closeResultSet(rs);
		}		
	}
		
	public static final int selectAuctioneerByAuctionId(Connection connection, int auctionId) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = connection.prepareStatement(SELECT_AUCTIONEER_FOR_AUCTION_SQL);
			ps.setInt(1,auctionId);
			rs = ps.executeQuery();
			// If several auctioneers link to the auction, only the first row returned is used, and
			// the query sets no order.
			if (rs.next()) return rs.getInt("auctioneer_id");
			return 0;
		} finally {
			ObjectDAO.closeStatement(ps);
			ObjectDAO.closeResultSet(rs);
		}
	}
	
	public static final int selectAuctionCount(Connection connection, int auctioneerId) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = connection.prepareStatement(SELECT_COUNT_FOR_AUCTIONEER_SQL);
			ps.setInt(1,auctioneerId);
			rs = ps.executeQuery();
			// COUNT(*) always yields one row, so the 0 below is reached only on an empty result.
			if (rs.next()) return rs.getInt("size");
			return 0;
		} finally {
			ObjectDAO.closeStatement(ps);
			ObjectDAO.closeResultSet(rs);
		}
	}
	
	public static final int selectLocalAuctionIdByRemoteAuctionId(Connection connection, int remoteAuctionId, int auctioneerId) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = connection.prepareStatement(SELECT_AUCTION_FOR_REMOTE_AUCTION_SQL);
			// Both the remote id and the auctioneer must match, so one remote id under two
			// auctioneers can map to two different local auctions.
			ps.setInt(1,remoteAuctionId);
			ps.setInt(2,auctioneerId);
			rs = ps.executeQuery();
			if (rs.next()) return rs.getInt("auction_id");
			return 0;
		} finally {
			ObjectDAO.closeStatement(ps);
			ObjectDAO.closeResultSet(rs);
		}
	}
	
	/**
	 * Reads the current row without moving the cursor, so the caller must already have called
	 * next.
	 */
	protected static final AuctioneerAuction readFromResultSet(ResultSet rs) throws SQLException {
		AuctioneerAuction newAuctioneerAuction = new AuctioneerAuction();
		newAuctioneerAuction.setAuctioneerId(rs.getInt("auctioneer_id"));
		newAuctioneerAuction.setAuctionId(rs.getInt("auction_id"));
		newAuctioneerAuction.setRemoteAuctionId(rs.getInt("remote_auction_id"));
		return newAuctioneerAuction;
	}
	
	public static final AuctioneerAuction selectByAuctionId(Connection connection, int auctionId) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = connection.prepareStatement(SELECT_BY_AUCTION_ID_SQL);
			ps.setInt(1,auctionId);
			rs = ps.executeQuery();
			// A missing link gives null here, unlike the int lookups, which give 0.
			if (!rs.next()) return null;
			return readFromResultSet(rs);
		} finally {
			ObjectDAO.closeStatement(ps);
			ObjectDAO.closeResultSet(rs);
		}
	}
	
}
