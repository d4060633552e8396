package manager;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import manager.db.DbController;

import model.fm8.FMCapabilities;
import model.util.Debug;

/**
 * Reads auction ID and operation data from database for a given operation ID.
 */
public class NewAuctionIdReader extends AuctionIdReader
{
	private String mOperationId = null;

	private String auctionId = null;

	private String operation = null;

	private String lotNumber = null;

	private String lotNumberFrom = null;

	private String lotNumberTo = null;

	private String lotNumbers = null;

	private String bidder = null;

	private String title = null;

	private String desc = null;

	private String titleHtml = null;

	private String descHtml = null;

	private double lotSerialNumber = 0;

	// Functions related to Cattle Shows upload by configurations
	private boolean cattleOversizedLoad = false;

	private String cattleCountry = null;

	private boolean deleteAbsenteeBids = false;

	private boolean noDialog = false;
	
	private String invoiceId = null;
	
	/**
	 * Constructor.
	 * 
	 * @param operationId
	 *            the operationID of the login request
	 */
	public NewAuctionIdReader(String operationId)
	{
		if (operationId == null)
			throw new NullPointerException("operationId cannot be null");

		mOperationId = operationId;
	}

	/**
	 * Gets the operation ID.
	 * 
	 * @returns Operation ID
	 */
	public String getOperationId()
	{
		return mOperationId;
	}

	/**
	 * Gets the Auction ID.
	 * 
	 * @returns Auction ID
	 */
	public String getAuctionId() throws Exception
	{
		if (auctionId != null)
			return auctionId;

		Debug.trace("Reading AMFunction");
		String SQL = "SELECT * FROM AMFunction WHERE zk_AMFunctionID = ?";
		PreparedStatement st = DbController.getInstance().getConnection().prepareStatement(SQL);
		st.setString(1, mOperationId);
		ResultSet rs = st.executeQuery();

		if (rs.next())
		{
			//Java_AuctionID
			auctionId = String.valueOf((int)rs.getDouble("Java_AuctionID"));
			//Java_Function
			operation = rs.getString("Java_Function");
			//LotID
			lotNumber = rs.getString("Java_LotID");
			lotNumberFrom = rs.getString("Java_LotIDFrom");
			lotNumberTo = rs.getString("Java_LotIDTo");
			bidder = rs.getString("Java_BidderID");
			title = rs.getString("Java_Title");
			desc = rs.getString("Java_Desc");

			titleHtml = rs.getString("Java_TitleHTML");
			descHtml = rs.getString("Java_DescHTML");

			lotSerialNumber = rs.getDouble("Java_SN");

			cattleCountry = rs.getString("Java_CattleCountry");

			cattleOversizedLoad = (rs.getDouble("Java_CattleOversizeLoad") > 0 ? true : false);

			deleteAbsenteeBids = (rs.getDouble("Java_DeleteBidsFlag") > 0 ? true : false);

			if (FMCapabilities.getInstance().isSupportUploadByLotNumbers())
			{
				lotNumbers = rs.getString("Java_LotIDList");
			}

			if (FMCapabilities.getInstance().isSupportNoDialog())
			{
				noDialog = (rs.getDouble("Java_NoDialog") > 0 ? true : false);
			}
			
			if (FMCapabilities.getInstance().isSupportAdditionalInvoiceFunctions())
			{
				invoiceId = rs.getString("Java_InvoiceID");
			}
			
			Debug.trace("AMFunction retrieved, operation = " + operation + ", " + "auctionId = " + auctionId);

		} else
		{
			throw new Exception("Couldn't read Current Auction ID, " + "ResultSet is empty");
		}

		rs.close();
		st.close();

		// check if exists such auction
		String SQL2 = "SELECT Auction_ID FROM Auction WHERE Auction_ID = ?";
		PreparedStatement ps = DbController.getInstance().getConnection().prepareStatement(SQL2);
		ps.setString(1, auctionId);

		rs = ps.executeQuery();

		if (!rs.next())
		{
			throw new Exception("Got Auction ID but failed to check it");
		}

		rs.close();
		ps.close();

		return auctionId;
	}

	/**
	 * Gets the Operation.
	 * 
	 * @returns operation
	 */
	public String getOperation() throws Exception
	{
		return operation;
	}

	/**
	 * Gets the Lot Number.
	 * 
	 * @returns lotNumber
	 */
	public String getLotNumber() throws Exception
	{
		return lotNumber;
	}

	/**
	 * Gets the Lot Number. Lower bound for import
	 * 
	 * @returns lotNumberFrom
	 */
	public String getLotNumberFrom() throws Exception
	{
		return lotNumberFrom;
	}

	/**
	 * Gets the Lot Number. Upper bound for import
	 * 
	 * @returns lotNumberTo
	 */
	public String getLotNumberTo() throws Exception
	{
		return lotNumberTo;
	}

	/**
	 * Gets the Bidder Number.
	 * 
	 * @returns bidder number
	 */
	public String getBidder() throws Exception
	{
		return bidder;
	}

	/**
	 * Returns Title HTML
	 * 
	 * @return
	 */
	public String getTitleHtml()
	{
		return titleHtml;
	}

	/**
	 * Returns Description Html
	 * 
	 * @return
	 */
	public String getDescHtml()
	{
		return descHtml;
	}

	public double getLotSerialNumber()
	{
		return lotSerialNumber;
	}

	/**
	 * Returns Cattle oversized load flag
	 * 
	 * @return
	 */
	public boolean getCattleOversizedLoad()
	{
		return cattleOversizedLoad;
	}

	/**
	 * Returns Cattle country
	 * 
	 * @return
	 */
	public String getCattleCountry()
	{
		return cattleCountry;
	}

	/**
	 * Gets Delete Absentee bids flag
	 */
	public boolean getDeleteAbsenteeBids()
	{
		return deleteAbsenteeBids;
	}

	/**
	 * @return Title
	 */
	public String getTitle()
	{
		return title;
	}

	/**
	 * @return Description
	 */
	public String getDesc()
	{
		return desc;
	}

	public boolean isSilentOperations()
	{
		return noDialog;
	}

	public boolean isLotNumberLotNumber()
	{
		return true;
	}

	public boolean isLotNumberControlNumber()
	{
		return false;
	}

	public boolean isLotNumberExternalID()
	{
		return false;
	}

	public String getLotNumbers()
	{
		return lotNumbers;
	}

	public String getImagesDir()
	{
		return null;
	}

	public String getInvoiceId()
	{
		return invoiceId;
	}

	/**
	 * @param path
	 */
	public void setAMLogFilePath(String path)
	{
		if (FMCapabilities.getInstance().isSupportNoDialog())
		{
			try
			{
				String SQL = "UPDATE AMFunction SET AM_LogFilePath = ? WHERE zk_AMFunctionID = ?";
				PreparedStatement st = DbController.getInstance().getConnection().prepareStatement(SQL);
				st.setString(1, path);
				st.setString(2, mOperationId);
				st.executeUpdate();
			} catch (Exception e)
			{
				Debug.error("Could not set AM Log File Path");
				Debug.error(e);
			}
		}
	}
}
