/*
 * Inserts a member and auction pair into member_transactions and returns the key the database
 * generated for it, or 0 when no row was inserted or no key came back.
 */
package model.dao;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public abstract class MemberTransactionDAO extends ObjectDAO implements Serializable {

    public static int newTransaction(Connection connection, String memberId, int auctionId) throws SQLException {
        int transactionId = 0;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            // The second argument 1 is the value of Statement.RETURN_GENERATED_KEYS; without it
            // getGeneratedKeys would not report the new id.
            ps = connection.prepareStatement("INSERT INTO member_transactions SET member_id = ?, auction_id = ?", 1);
            ps.setString(1, memberId);
            ps.setInt(2, auctionId);
            if (ps.executeUpdate() != 0) {
                rs = ps.getGeneratedKeys();                
                if (rs.next()) {
                    transactionId = rs.getInt(1);
                }
            }
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
        }
        return transactionId;
    }
}
