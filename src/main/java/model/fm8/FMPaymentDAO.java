/*
 * Fills a Payment record, keyed by the card transaction ID, from an invoice as an online credit
 * payment. One overload uses the invoice's paid balance and card codes, while the other takes the
 * amount and codes from a single FMInvoicePayment.
 */
package model.fm8;

import model.serializable.FMInvoice;
import model.serializable.FMInvoicePayment;

public class FMPaymentDAO extends FM8ObjectDAO {

	FMAuctionDAO auction;

	@Override
	public String getTableName() {
		return "Payment";
	}

	@Override
	public String getPrimaryKey() {
		return "CCTransactionID";
	}

    public void fromSerializable(FMInvoice invoice) {
		setInt("zk.AuctionID.t", invoice.getAuctionId());
		// The invoice ID string is parsed into a double, so "1042" is stored as 1042.0, and a
		// non-numeric ID throws NumberFormatException before any later field is set.
		setDouble("zk.InvoiceID.t", Double.parseDouble(invoice.getInvoiceId()));
    	setDouble("AmountPaid", invoice.getBalancePaid());
    	setString("PaymentType", "Credit");
    	setString("CCTransactionID", invoice.getCCTransactionID());
    	setString("CCApprovalCode", invoice.getCCAuthCode());
    	setInt("OnlinePay", 1);
    }

    public void fromSerializable(FMInvoice invoice, FMInvoicePayment payment) {
		setInt("zk.AuctionID.t", invoice.getAuctionId());
		setDouble("zk.InvoiceID.t", Double.parseDouble(invoice.getInvoiceId()));
    	setDouble("AmountPaid", payment.getAmount());
    	setString("PaymentType", "Credit");
    	setString("CCTransactionID", payment.getCCTransactionID());
    	setString("CCApprovalCode", payment.getCCAuthCode());
    	setInt("OnlinePay", 1);
    }


}
