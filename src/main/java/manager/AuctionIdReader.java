/*
 * Picks which reader supplies the auction id and lot details, based on the program's command-line
 * arguments. Each of the three concrete readers is cached in its own static field and is built on
 * the first request for that kind. After that, the same object comes back no matter what arguments
 * later calls pass. The abstract getters are then read from whichever instance was returned.
 */
package manager;

import util.debug.Debug;

public abstract class AuctionIdReader {

	private static OldAuctionIdReader mOldAuctionIdReader;
	private static NewAuctionIdReader mNewAuctionIdReader;
	private static CommandLineAuctionIdReader mCommandLineAuctionIdReader;

	/**
	 * No arguments selects the old reader. A first argument of exactly "0" selects the
	 * command-line reader, which gets the whole array. Any other first argument is used as the
	 * operation id, so {"42"} yields a NewAuctionIdReader built with "42".
	 */
	public static AuctionIdReader getInstance(String[] args) {
		if (args.length == 0) {
			return getOldAuctionIdReader();
		} else if ("0".equals(args[0])) {
			return getCommandLineAuctionIdReader(args);
		} else {
			return getNewAuctionIdReader(args[0]);
		}
	}

	private static AuctionIdReader getOldAuctionIdReader() {
		if (mOldAuctionIdReader == null) {
			mOldAuctionIdReader = new OldAuctionIdReader();
		}
		return mOldAuctionIdReader;
	}

	/**
	 * operationId only matters on the first call; a later call with a different id still returns
	 * the reader built with the first one.
	 */
	private static AuctionIdReader getNewAuctionIdReader(String operationId) {
		if (mNewAuctionIdReader == null) {
			mNewAuctionIdReader = new NewAuctionIdReader(operationId);
		}
		return mNewAuctionIdReader;
	}

	private static AuctionIdReader getCommandLineAuctionIdReader(String[] args) {
		// The info message is logged on every call, including calls that return the cached reader.
		Debug.info("Using CommandLineAuctionIdReader");
		if (mCommandLineAuctionIdReader == null) {
			mCommandLineAuctionIdReader = new CommandLineAuctionIdReader(args);
		}
		return mCommandLineAuctionIdReader;
	}

	public abstract String getOperationId();

	public abstract String getAuctionId() throws Exception;

	public abstract String getOperation() throws Exception;

	public abstract String getLotNumber() throws Exception;

	public abstract String getLotNumberFrom() throws Exception;

	public abstract String getLotNumberTo() throws Exception;
	
	public abstract String getLotNumbers();

	public abstract String getBidder() throws Exception;

	public abstract String getTitle();

	public abstract String getDesc();

	public abstract String getTitleHtml();

	public abstract String getDescHtml();

	public abstract double getLotSerialNumber();

	public abstract boolean getCattleOversizedLoad();

	public abstract String getCattleCountry();

	public abstract boolean getDeleteAbsenteeBids();

	public abstract boolean isSilentOperations();
	
	public abstract boolean isLotNumberLotNumber();
	
	public abstract boolean isLotNumberControlNumber();
	
	public abstract boolean isLotNumberExternalID();

	public abstract String getImagesDir();

	public abstract void setAMLogFilePath(String logFilePath);

	public abstract String getInvoiceId();
}
