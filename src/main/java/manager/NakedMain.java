/*
 * Starts the application without a full launcher: it sets up options, debug output to the console
 * window and a timestamped log file, checks for updates and, unless fully naked, system
 * capabilities. It then loops on an auction ID dialog; each accepted entry starts a thread for the
 * chosen operation and waits for it to end before showing the dialog again with the last ID. When
 * the dialog returns false the JVM exits.
 */
package manager;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

import manager.db.DbController;

import model.util.Debug;
import model.util.FileDebugAppender;

public class NakedMain
{
  public static void main(String[] args)
  {
    File consoleLogFile = null;
    Version version = Version.getLocalVersion();

    // Options must exist before any later call reads Options.getInstance.
    Options.initInstance(true,true,true,true);
    Options.getInstance().initImageOptions();

    // We should not dub debug messages to standard output
    Debug.setDubToStdOut(false);
    Debug.setVerboseLevel(Options.getInstance().getProperty("util.debug.Debug.verboseLevel"));

    // Create console window
    Console.initInstance(version, false);
    try
    {
      File consoleLogFolder = new File(Options.getInstance().getAuctionManagerFolder(),
                                       "debug");
      consoleLogFolder.mkdirs();
      // A second-resolution timestamp gives each run its own debug log file in the debug folder.
      DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
      consoleLogFile = new File(consoleLogFolder, "debug-" +
                                df.format(new Date()) + ".log");
      Console.getInstance().setNextAppender(new FileDebugAppender(consoleLogFile));
    }
    catch (IOException e)
    {
      // A failed log file only loses file output; debug messages still reach the console once it
      // becomes the appender.
      Debug.error("Failed open console log file - " + consoleLogFile);
      Debug.error(e);
    }

    // Redirect debug to console
    Debug.setDebugAppender(Console.getInstance());
    Debug.info("Java " + System.getProperty("java.version"));

    // check for product updates
    Updater.checkUpdate(version, Options.getInstance());

    // A capability check failure ends main without starting any operation.
    if(!Options.getInstance().isFullyNaked())
    {
      try
      {
        // check system capabilities
        DbController.getInstance().initializeCapabilities();
      }
      catch (Exception e)
      {
        Debug.error("Failed to check system capabilities");
        Debug.error(e);
        return;
      }
    }

    NakedAuctionIdReader auctionIdReader = null;

    auctionIdReader = new NakedAuctionIdReader();

    String auctionId = null;

    // display gets the previous auction ID, null on the first pass, and returning false ends the
    // loop.
    while(auctionIdReader.display(auctionId))
    {
      String operation = null;

      try
      {
        auctionId = auctionIdReader.getAuctionId();
        operation = auctionIdReader.getOperation();
      }
      catch (Exception e)
      {
        System.err.println("Couldn't read operation and auction id");
        System.err.println("There was an exception: ");
        Debug.error(e);
        return;
      }

      auctionIdReader.setAMLogFilePath(consoleLogFile.getAbsolutePath());

      // The Java warning is shown only when the maximum heap is at or below a fixed limit and
      // silent operations are off; choosing YES exits so the user can update Java.
      if(Runtime.getRuntime().maxMemory() <= 67108864L &&!auctionIdReader.isSilentOperations())
      {
        String warningMessage =
          "<font color='red'>It appears that you are running an older version of Java.<br/>It is highly "+
          "recommended to update to the newest version for stability and performance reason</font><br/><br/>" +
          "You can download the latesr version at <i>http://www.java.com</i>.";

        String yes = "<html><body><b>YES, I will install the latest version</b></body></html>";
        String no = "<html><body>No, continue like this</body></html>";

        int r = JOptionPane.showOptionDialog(Console.getInstance(),
                                             "<html><body><b>"+ warningMessage +"</b></body><html>",
                                             "WARNING!",
                                             JOptionPane.YES_NO_OPTION,
                                             JOptionPane.QUESTION_MESSAGE,
                                             null,
                                             new Object[]{yes, no},
                                             yes);

        if(r == JOptionPane.YES_OPTION)
          System.exit(0);
      }

      // start memory watcher
      MemoryWatcher.startIntstance();

      Thread luncher = null;
      try
      {
        // A null operation defaults to Auction Manager; any other unknown string leads to the
        // exception below, which is caught and logged before the dialog is shown again.
        if (operation == null || operation.equals("Auction Manager"))
          luncher = new AuctionManager(version, auctionId);
        else if (operation.equals("Start Auction"))
          luncher = new StartAuction(auctionId, "Start", true);
        else if (operation.equals("Stop Auction"))
          luncher = new StartAuction(auctionId, "Stop", true);

        if (luncher == null)
        {
          throw new RuntimeException("Unknown command received: " + operation);
        }

        // Only the start and stop operations run as daemon threads; join waits for either kind to
        // finish.
        if (!(luncher instanceof AuctionManager))
        {
            luncher.setDaemon(true);
        }

        luncher.start();
        luncher.join();
        // wait until the launched operation returns
      }
      catch (Exception e)
      {
        System.err.println("Cannot start application, there was an exception: ");
        Debug.error(e);
      }
    }

    // The explicit exit also stops the memory watcher and Swing threads, which are not daemon
    // threads and would otherwise keep the JVM alive.
    System.exit(0);
  }
}
