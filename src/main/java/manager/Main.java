/*
 * Starts the program and runs one requested auction operation to completion. Options come first,
 * because the debug level, the console, the log folder and the update check all read from them.
 * Debug output then goes to a console that forwards to a log file stamped with the start time.
 * Next come the FMCapabilities check and the reading of the auction id and operation from the
 * arguments; a failure in either ends the method early. After optional warning dialogs, the
 * operation string picks one Thread subclass, which is started and joined so main waits until it
 * finishes.
 */
package manager;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

import manager.db.DbController;

import model.fm8.FMCapabilities;
import model.util.Debug;
import model.util.FileDebugAppender;

public class Main {

	public static void main(String[] args) {
		// Read first because the console, the update check and the main manager thread are all
		// given this version.
		Version version = Version.getLocalVersion();
		// Set default settings
		Options.initInstance(false, false, false, false);
		Options.getInstance().initImageOptions();
		
		// Get the Silent Operations property
		CommandLineAuctionIdReader cmd = new CommandLineAuctionIdReader(args);
		Debug.setDubToStdOut(cmd.isSilentOperations());

		Debug.setVerboseLevel(Options.getInstance().getProperty("util.debug.Debug.verboseLevel"));
		
		// Initialize the Console
		Console.initInstance(version, cmd.isSilentOperations());
				
		// Declared outside the try so the catch can name it in its message and the log path can be
		// handed to the reader afterwards.
		File consoleLogFile = null;
		try {
			File consoleLogFolder = new File(Options.getInstance().getAuctionManagerFolder(), "debug");
			consoleLogFolder.mkdirs();
			// Fourteen digits from year down to second, so launches in different seconds get
			// separate files, while two launches in the same second produce the same name.
			DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
			consoleLogFile = new File(consoleLogFolder, "debug-" + df.format(new Date()) + ".log");
			// The file appender is chained behind the console, so console output is also written
			// to the log file.
			Console.getInstance().setNextAppender(new FileDebugAppender(consoleLogFile));
		} catch (IOException e) {
			Debug.error("Failed open console log file - " + consoleLogFile);
			Debug.error(e);
		}
		// Only from here on does Debug write to the console; an error logged while opening the log
		// file goes to whatever Debug used before.
		Debug.setDebugAppender(Console.getInstance());
		Debug.info("Java " + System.getProperty("java.version"));
		
		// check for updates
		Updater.checkUpdate(version, Options.getInstance());
		
		// Validate FMCapabilities
		try {
			// calling this method will check system capabilities
			DbController.getInstance().initializeCapabilities();
		} catch (Exception e) {
			// cannot initialize FM capabilities
			Debug.error("Failed to check system capabilities");
			Debug.error(e);
			// Without capabilities no operation is launched; the program ends here.
			return;			
		}
		
		// Parse the auctionId and operation
		AuctionIdReader auctionIdReader = AuctionIdReader.getInstance(args);
		// These stay null if reading fails; a null operation later selects the main Auction
		// Manager.
		String auctionId = null;
		String operationId = null;
		String operation = null;
		// Retrieve the auction id
		try {
			auctionId = auctionIdReader.getAuctionId();
			operationId = auctionIdReader.getOperationId();
			operation = auctionIdReader.getOperation();
		} catch (Exception e1) {
			System.err.println("Couldn't read operation and auction id");
			System.err.println("There was an exception: ");		
			Debug.error(e1);
			return;
		}
		// Hands the log path to the reader so the launched operation can refer to it.
		auctionIdReader.setAMLogFilePath(consoleLogFile.getAbsolutePath());
		
		// Ask to change the way FileMaker launches the manager
		if (FMCapabilities.getInstance().isSupportAMFunction() && args.length == 0 && !auctionIdReader.isSilentOperations()){
			String message = "<font color='red'>There has been a change to the way FileMaker launches Java.<br/>" +
					"A setting must be changed to take advantage of new functionality and is highly recommended.</font><br/><br/>" +
					"In FileMaker go to the main Auctions tab and click <i>Set Path to the Auction Manager</i>.<br/>" +
					"Select <i>AuctionManager.jar</i> instead of <i>AuctionManager.bat</i>.<br/><br/>" +
					"Also, update the default setting in <i>Admin -> System Defaults -> Other</i>";
			String yesButton = "<html><body><b>YES, I will make the changes</b></body></html>";
			String noButton = "<html><body>No, continue like this</body></html>";
			// The returned value is the index of the chosen option, so 0 means the first (yes)
			// label and equals YES_OPTION; NO or closing the dialog carries on.
			int yes = JOptionPane.showOptionDialog(Console.getInstance(), "<html><body><b>" + message + "</b></body><html>", "WARNING!" , JOptionPane.YES_NO_OPTION, 
					JOptionPane.QUESTION_MESSAGE, null, new Object[]{yesButton, noButton}, yesButton);
			if (yes == JOptionPane.YES_OPTION){
				// Exits with status 0 so the user can change the launch setting before running
				// again.
				System.exit(0);
			}
		}
		
		// Warn about an old Java runtime with little memory
		if (Runtime.getRuntime().maxMemory() <= 64 * 1024 * 1024 && !auctionIdReader.isSilentOperations()){
			String message = "<font color='red'>It appears that you are running an older version of Java.<br/>It is highly recommended to update to the newest version for stability and performance reason</font><br/><br/>You can download the latesr version at <i>http://www.java.com</i>.";
			String yesButton = "<html><body><b>YES, I will install the latest version</b></body></html>";
			String noButton = "<html><body>No, continue like this</body></html>";
			int yes = JOptionPane.showOptionDialog(Console.getInstance(), "<html><body><b>" + message + "</b></body><html>", "WARNING!" , JOptionPane.YES_NO_OPTION, 
					JOptionPane.QUESTION_MESSAGE, null, new Object[]{yesButton, noButton}, yesButton);
			if (yes == JOptionPane.YES_OPTION){
				System.exit(0);
			}
		}
		
		// Create memory watcher to manage out of memory
		MemoryWatcher.startIntstance();
		
		// Retrieve the operation and start running
		Thread luncher = null;
		// Read once here and passed to the lot upload branches; the settings upload passes null
		// instead.
		String lotNumbers = auctionIdReader.getLotNumbers();
		try {
			// The first three comparisons are case-sensitive, while the later ones use
			// equalsIgnoreCase.
			if (operation == null || operation.equals("Auction Manager")){
				luncher = new AuctionManager(version, auctionId);
			} else if (operation.equals("Start Auction")){
				luncher = new StartAuction(auctionId, "Start", false);
			}  else if (operation.equals("Stop Auction")){
				luncher = new StartAuction(auctionId, "Stop", false);
			} else if (operation.equals("Remove Lots")){
				luncher = new DeleteAuction(auctionId);
			} else if (operation.equals("Delete This Lot")){
				String lotNumber = null;
				// Placeholder only; the reader's value replaces it or the method returns.
				double lotSerialNumber = 1;
				try {
					lotSerialNumber = auctionIdReader.getLotSerialNumber();
					lotNumber = auctionIdReader.getLotNumber();
				} catch (Exception e1) {
					System.err.println("Couldn't read lot number");
					System.err.println("There was an exception: ");		
					Debug.error(e1);
					return;
				}
				// Each branch that reads extra lot fields returns from main on failure, so no
				// thread is launched with missing input.
				luncher = new DeleteAuctionLots(operationId, auctionId, lotSerialNumber, lotNumber);
			} else if (operation.equalsIgnoreCase("Upload All Lots") || operation.equalsIgnoreCase("Upload This Lot")) {
				String lotNumber = null;
				try {
					lotNumber = auctionIdReader.getLotNumber();
				} catch (Exception e1) {
					System.err.println("Couldn't read lot number");
					System.err.println("There was an exception: ");			
					Debug.error(e1);
					return;
				}
				// The single lot number is passed as both ends of the range. The only difference
				// from the No Images branch is the tenth argument, false here and true there.
				luncher = new UploadAuction(operationId, auctionId, lotNumber, lotNumber, lotNumbers, auctionIdReader.isLotNumberLotNumber(), auctionIdReader.isLotNumberControlNumber(), auctionIdReader.isLotNumberExternalID(), false, auctionIdReader.isSilentOperations(), auctionIdReader.getImagesDir());
			} else if (operation.equalsIgnoreCase("Upload this Lot No Images") || operation.equalsIgnoreCase("Upload All Lots No Images")) {
				String lotNumber = null;
				try {
					lotNumber = auctionIdReader.getLotNumber();
				} catch (Exception e1) {
					System.err.println("Couldn't read lot number");
					System.err.println("There was an exception: ");			
					Debug.error(e1);
					return;
				}
				luncher = new UploadAuction(operationId, auctionId, lotNumber, lotNumber, lotNumbers, auctionIdReader.isLotNumberLotNumber(), auctionIdReader.isLotNumberControlNumber(), auctionIdReader.isLotNumberExternalID(), true, auctionIdReader.isSilentOperations(), auctionIdReader.getImagesDir());
			} else if (operation.equalsIgnoreCase("Quick Lot Upload")) {
				String lotNumber = null;
				String title = null, desc = null, titleHtml = null, descHtml = null;
				// Left unassigned on purpose; the compiler accepts their use below because the
				// catch always returns.
				boolean cattleOversizeLoad, deleteAbsenteeBids;
				String cattleCountry;
				double lotSerialNumber = 1;
				try {
					lotNumber = auctionIdReader.getLotNumber();
					title = auctionIdReader.getTitle();
					desc = auctionIdReader.getDesc();
					titleHtml = auctionIdReader.getTitleHtml();
					descHtml = auctionIdReader.getDescHtml();
					lotSerialNumber = auctionIdReader.getLotSerialNumber();
					cattleCountry = auctionIdReader.getCattleCountry();
					cattleOversizeLoad = auctionIdReader.getCattleOversizedLoad();
					deleteAbsenteeBids = auctionIdReader.getDeleteAbsenteeBids();
				} catch (Exception e1) {
					System.err.println("Couldn't read lot number");
					System.err.println("There was an exception: ");			
					Debug.error(e1);
					return;
				}
				luncher = new QuickLotUpload(operationId, auctionId, lotSerialNumber, lotNumber, title, desc, titleHtml, descHtml, cattleCountry, cattleOversizeLoad, deleteAbsenteeBids);
			} else if (operation.equalsIgnoreCase("Upload Lot Range")) {
				String lotNumberFrom = null, lotNumberTo = null;
				try {
					lotNumberFrom = auctionIdReader.getLotNumberFrom();
					lotNumberTo = auctionIdReader.getLotNumberTo();
				} catch (Exception e1) {
					System.err.println("Couldn't read lot numbers");
					System.err.println("There was an exception: ");			
					Debug.error(e1);
					return;
				}
				// Same call as the single-lot upload but with distinct from and to numbers.
				luncher = new UploadAuction(operationId, auctionId, lotNumberFrom, lotNumberTo, lotNumbers, auctionIdReader.isLotNumberLotNumber(), auctionIdReader.isLotNumberControlNumber(), auctionIdReader.isLotNumberExternalID(), false, auctionIdReader.isSilentOperations(), auctionIdReader.getImagesDir());
			} else if (operation.equalsIgnoreCase("Upload Lot Range No Images")) {
				String lotNumberFrom = null, lotNumberTo = null;
				try {
					lotNumberFrom = auctionIdReader.getLotNumberFrom();
					lotNumberTo = auctionIdReader.getLotNumberTo();
				} catch (Exception e1) {
					System.err.println("Couldn't read lot numbers");
					System.err.println("There was an exception: ");			
					Debug.error(e1);
					return;
				}
				luncher = new UploadAuction(operationId, auctionId, lotNumberFrom, lotNumberTo, lotNumbers, auctionIdReader.isLotNumberLotNumber(), auctionIdReader.isLotNumberControlNumber(), auctionIdReader.isLotNumberExternalID(), true, auctionIdReader.isSilentOperations(), auctionIdReader.getImagesDir());
			} else if (operation.equalsIgnoreCase("Upload Auction Settings")) {
				// Range and lot list are null, so only the auction itself is passed along.
				luncher = new UploadAuction(operationId, auctionId, null, null, null, auctionIdReader.isLotNumberLotNumber(), auctionIdReader.isLotNumberControlNumber(), auctionIdReader.isLotNumberExternalID(), false, auctionIdReader.isSilentOperations(), auctionIdReader.getImagesDir());
			} else if (operation.equalsIgnoreCase("Upload Sales Results")) {
				luncher = new UploadSalesData(auctionId);
			} else if (operation.equalsIgnoreCase("Download Sales Data")) {
				String lotNumberFrom = null, lotNumberTo = null;
				try {
					lotNumberFrom = auctionIdReader.getLotNumberFrom();
					lotNumberTo = auctionIdReader.getLotNumberTo();
				} catch (Exception e1) {
					System.err.println("Couldn't read lot numbers");
					System.err.println("There was an exception: ");			
					Debug.error(e1);
					return;
				}
				luncher = new DownloadSalesData(auctionId, lotNumberFrom, lotNumberTo);
			} else if (operation.equalsIgnoreCase("Upload Invoices")) {
				luncher = new UploadInvoices(auctionId, null, false);
			} else if (operation.equalsIgnoreCase("Upload This Invoice")) {
				String invoiceId = null;
				// Not wrapped in its own try, so a failure here is reported by the outer catch as
				// a start failure.
				invoiceId = auctionIdReader.getInvoiceId();
				luncher = new UploadInvoices(auctionId, invoiceId, false);
			} else if (operation.equalsIgnoreCase("Delete This Invoice")) {
				String invoiceId = null;
				invoiceId = auctionIdReader.getInvoiceId();
				// Same class as the invoice upload; the third argument true selects the delete
				// path for this branch.
				luncher = new UploadInvoices(auctionId, invoiceId, true);
			} else if (operation.equalsIgnoreCase("Download Paid Invoices")) {
				luncher = new DownloadInvoices(operationId, auctionId, null);
			} else if (operation.equalsIgnoreCase("Download This Invoice")) {
				String invoiceId = null;
				invoiceId = auctionIdReader.getInvoiceId();
				luncher = new DownloadInvoices(operationId, auctionId, invoiceId);
			} else if (operation.equalsIgnoreCase("Upload All Bidders") || operation.equalsIgnoreCase("Upload This Bidder")) {
				String bidder = null;
				try {
					bidder = auctionIdReader.getBidder();
				} catch (Exception e1) {
					System.err.println("Couldn't read bidder");
					System.err.println("There was an exception: ");			
					Debug.error(e1);
					return;
				}
				luncher = new UploadBidders(operationId, auctionId, bidder);
			} else if (operation.equalsIgnoreCase("Download All Bidders")) {
				luncher = new DownloadBidders(operationId, auctionId);
			} else if (operation.equalsIgnoreCase("Download All Absent Bids")) {
				luncher = new DownloadLeftBids(operationId, auctionId);
			}
		
			// An operation string matching no branch leaves the thread null; the exception is
			// caught below and logged.
			if (luncher == null) {
				throw new RuntimeException("Unknown command received: " + operation);
			}
			
			// Every operation except the main manager becomes a daemon thread, so it alone does
			// not keep the JVM running.
			if (!(luncher instanceof AuctionManager)){
				luncher.setDaemon(true);
			}
			luncher.start();
			// Blocks main until the operation thread ends.
			luncher.join();
		} catch (Exception e) {
			// Catches failures from the constructors, start and join alike.
			System.err.println("Cannot start application, there was an exception: ");
			Debug.error(e);
		}
	}

}
