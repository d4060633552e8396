package model.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;

import garlavan.tools.payment.GatewayResponse;
import garlavan.tools.payment.Transaction;

/**
 * Data access object for the credit card transaction log.
 * 
 */
public class CCLogDAO {
	private static String INSERT_SQL = "INSERT INTO live_cc_log VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	
	/**
	 * Logs a credit card transaction together with the gateway's response.
	 * @param auctionId auction identifier for which check is being done
	 * @param bidderUserId bidder identifier who is attempting payment
	 * @param ccGatewayId gateway id code
	 * @param transaction the transaction object
	 * @param response the gateway response object
	 * @param connection database connection
	 * @throws Exception
	 */
	public static void log(int auctionId, String bidderUserId, String ccGatewayId, 
			Transaction transaction, GatewayResponse response, Connection connection) throws Exception {
		PreparedStatement st = null;
		
		try {
			st = connection.prepareStatement(INSERT_SQL);
			st.setNull(1,Types.INTEGER); // log id
			st.setInt(2,auctionId);
			st.setString(3,bidderUserId);
			st.setString(4,transaction.getInvoiceNumber());
			st.setTimestamp(5,new Timestamp((new Date()).getTime()));
			st.setString(6,ccGatewayId);
			st.setString(7,transaction.getDescription());
			st.setString(8,transaction.getType());
			st.setDouble(9,transaction.getAmount());
			st.setString(10,response.getTransactionId());
			st.setString(11,response.getApprovalCode());
			st.setString(12,response.getResponseCode());
			st.setString(13,response.getResponseSubCode());
			st.setString(14,response.getStatusCode());
			st.setString(15,response.getResponseDescription());
			st.executeUpdate();
		} finally {
			if (st != null) st.close();
		}
	}
}
