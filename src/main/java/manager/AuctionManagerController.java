/*
 * Connects the auction manager to the auction server by turning server callbacks into calls on
 * AuctionManagerAdapter and turning manager actions into outgoing AuctionEvent messages. The
 * expected order is construction, then run or initialize to open the connection;
 * connectionEstablished then sends the login, and the login's success sets loggedIn. Every
 * outgoing message except the login passes through launchAuctionEvent, which drops it until
 * loggedIn is true, and drops bid-related messages unless the current lot is bidding. Bids from
 * bidders not yet known are queued in pendingBids and replayed after the live bidder list arrives.
 * Partial sales are tracked per lot number in winningBidders.
 */
package manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import model.protocol.AuctionAuthenticationListener;
import model.protocol.AuctionClientListener;
import model.protocol.AuctionEvent;
import model.protocol.AuctionInterface;
import model.protocol.AuctionInterfaceImpl;
import model.protocol.AuctionInterfaceListener;
import model.protocol.AuctionServerListener;
import model.serializable.AmAuthenticationRequest;
import model.serializable.AnnounceNewLot;
import model.serializable.AuctionObject;
import model.serializable.AuctionType;
import model.serializable.Bid;
import model.serializable.BidIncrement;
import model.serializable.BidderStatus;
import model.serializable.BiddingSnapshot;
import model.serializable.Empty;
import model.serializable.FreeSpinStatus;
import model.serializable.LeftBid;
import model.serializable.LeftBidsRequest;
import model.serializable.LiveBidder;
import model.serializable.Lot;
import model.serializable.LotSold;
import model.serializable.LotStatus;
import model.serializable.LotsRequest;
import model.serializable.Message;
import model.serializable.OperationStatus;
import model.serializable.QuantityRequest;
import model.serializable.ServerState;
import model.util.Debug;

/**
 * Class AuctionManagerController
 * <p>
 * API and event interface to the auction server.
 * Interface is event based, using AuctionEvent objects to communicate.
 */
public class AuctionManagerController implements Runnable, AuctionClientListener, AuctionServerListener,
    AuctionAuthenticationListener, AuctionInterfaceListener {
  /**
   * Name of server
   */
  private String serverName;

  /**
   * Port number
   */
  private int serverPort;

  /**
   * Database name
   */
  private String database;

  /**
   * Reference to AuctionManagerAdapter
   */
  private AuctionManagerAdapter adapter = null;

  /**
   * Reference to the AuctionInterface object
   */
  private AuctionInterface auctionInterface = null;

  /**
   * Parsed with Integer.parseInt in login and wrapped as an Integer in sendDownloadLiveBidders, so
   * it must be numeric text or those calls throw NumberFormatException.
   */
  private String auctionId;

  private String site;

  private String stateWebSite;

  private String customerNumber;

  private String login;

  private String password;

  /**
   * Forwarded with every free-spin status this controller sends.
   */
  private boolean cowboyCattleAuction;

  /**
   * Set only by the authenticateFailed callback; once true, a later lost connection closes the
   * interface instead of showing the reconnect error.
   */
  private boolean authenticateFailed = false;

  /**
   * Gates every outgoing event in launchAuctionEvent; set to true only when the server confirms
   * the login event id.
   */
  private boolean loggedIn = false;

  /**
   * Remembers whether the no-ping error is currently shown, so the adapter's show and hide calls
   * run once per change rather than on every ping callback.
   */
  private boolean noPingingReceived = false;

  /**
   * Set when the connection drops without an authentication failure; it makes login ask to resume
   * a downloaded auction, and makes a successful login request the live bidders again.
   */
  private boolean reconnected = false;

  /**
   * Maps a lot number to the list of bidder names that won part of that lot; partialSold fills it,
   * sold removes the lot's entry, and currentLotSet hands the list to the adapter.
   */
  private HashMap winningBidders = new HashMap();

  /**
   * Bids from bidders not known yet; replayed once the live bidders are downloaded.
   */
  private List pendingBids = new ArrayList();


  /**
   * Only reads settings and stores credentials; no connection is opened until run or initialize is
   * called.
   */
  public AuctionManagerController(
    String anA_Auction_Id,
    String siteName,
    String A_Login_WebSite,
    String An_A_Households_Number,
    String A_Clerk_UserId,
    String A_Clerk_UserPassword,
    boolean CowboyCattleAuction,
    AuctionManagerAdapter anAdapter) throws Exception {

    this.serverName = Options.getInstance().getServerName(siteName);
    // A server port option that is not numeric throws NumberFormatException out of the
    // constructor.
    this.serverPort = Integer.parseInt(Options.getInstance().getServerPort(siteName));

    this.database = Options.getInstance().getProperty("database");

    this.adapter = anAdapter;
    this.auctionId = anA_Auction_Id;
    this.site = siteName;
    this.stateWebSite = A_Login_WebSite;
    this.customerNumber = An_A_Households_Number;
    this.login = A_Clerk_UserId;
    this.password = A_Clerk_UserPassword;
    this.cowboyCattleAuction = CowboyCattleAuction;
  }

  /**
   * Both error overloads pass the report to the adapter, which decides how to show it.
   */
  private void error(String s, Exception e) {
    this.adapter.error(s, e);
  }

  private void error(String s, String detailed) {
    this.adapter.error(s, detailed);
  }

  /**
   * Implements Runnable interface.
   */
  public void run() {
    // Lets the controller be started on its own thread, where it only opens the connection; later
    // work arrives through the listener callbacks.
    this.initialize();
  }

  /**
   * Initialize protocol.
   */
  public void initialize() {
    // The listener is registered before open, so connection callbacks raised while opening already
    // reach this controller.
    try {
      this.auctionInterface = new AuctionInterfaceImpl(this.serverName, this.serverPort);
      this.auctionInterface.addEventListener(this);

      int pingingPeriod = 20000;

      // The ConnectionTimeout option overrides the default pinging period of 20000; a non-numeric
      // value throws here and is reported as a protocol initialization error.
      String pingingPeriodString = Options.getInstance().getProperty("ConnectionTimeout");
      if (pingingPeriodString != null) {
        pingingPeriod = Integer.parseInt(pingingPeriodString);
      }

      this.auctionInterface.setPingingPeriod(pingingPeriod);
      this.auctionInterface.setMonitorPinging(true);

      this.auctionInterface.open();

      // This dialog stays up until connectionEstablished hides it.
      this.adapter.showStatusDialog("Connection to Auction Server");
    }
    catch (Exception e) {
      error("Protocol initialization error", e);
    }
  }

  /**
   * Close protocol.
   */
  public void close() {
    // The closing event goes through the loggedIn gate, so it is only sent after a successful
    // login; any exception while sending is swallowed so the interface is still closed.
    Debug.info("Closing...");

    try {
      AuctionEvent ae = new AuctionEvent(
        59936,
        Empty.getInstance());

      this.launchAuctionEvent(ae);
    }
    catch (Exception e) {
    }

    this.auctionInterface.close();
  }

  // AuctionClientListener interface

  /**
   *
   * @param ae AuctionEvent
   */
  public void initAuctionOnClient(AuctionEvent ae) {
    // The payload type picks the handling: auction data and lots are passed to the adapter one by
    // one, and an Empty payload is treated as the end of the download.
    Object o = ae.getSource();

    if (o instanceof AuctionObject) {
      this.adapter.initializeAuction((AuctionObject) o);
    }
    else if (o instanceof Lot) {
      this.adapter.initializeLot((Lot) o);
    }
    else if (o instanceof Empty) {
      this.adapter.auctionDownloaded();
      // The neverRejectBids flag is the inverse of the auction's auto cut-off setting; for
      // example, auto cut-off off sends neverRejectBids true.
      this.setEnableFreeSpin(this.adapter.isFreeFlowModeOn(),
                             !this.adapter.getManagerAuction().isAutoCutOff(), this.cowboyCattleAuction);
      this.sendDownloadLiveBidders();

      // After the download, a lot already marked current gets its winning bidders and left bids
      // resynced, and is re-announced if it is bidding.
      if (this.adapter.currentLot() != null) {
        this.currentLotSet();

        if (this.adapter.currentLot().isBidding()) {
          this.startBidding(this.adapter.currentLot().isCowboyCattleAuction(),
                            this.adapter.currentLot().isRequestAbsenteeBidOnStart());
        }
      }
    }
  }

  public void newAbsenteeBid(AuctionEvent ae) {
    Debug.trace("Recieved " + ae.toString());
    LeftBid leftBid = (LeftBid) ae.getSource();
    this.adapter.newLeftBid(leftBid);
  }

  public void amAuthenticateRequest(AuctionEvent ae) {
    Debug.trace("Recieved " + ae.toString());
  }

  public void uploadLeftBids(AuctionEvent ae) {
    Debug.trace("Recieved " + ae.toString());

    String lotId = null;
    List bids = null;

    // Two payload shapes are accepted: a plain list carries no lot id, so the adapter receives a
    // null lot id; any other payload type passes null for both arguments.
    if (ae.getSource() instanceof List) {
      bids = (List) ae.getSource();
    }
    else if (ae.getSource() instanceof LeftBidsRequest) {
      lotId = ( (LeftBidsRequest) ae.getSource()).getLotId();
      bids = ( (LeftBidsRequest) ae.getSource()).getLeftBids();
    }

    this.adapter.setLeftBids(lotId, bids);
  }

  public void newInternetBid(AuctionEvent ae) {
    Debug.trace("Recieved " + ae.toString());
    Bid bid = (Bid) ae.getSource();
    // A username the adapter cannot resolve returns null, which sends the bid to the pending
    // branch below.
    ManagerBidder bidder = this.adapter.getManagerBidder(this, bid.getUsername());
    if (bidder != null) {
      this.adapter.newInternetBid(bid.getLotId(),
                                 bidder,
                                 bid.getAmount(),
                                 bid.getBackPrice(),
                                 bid.isBidRejected(),
                                 bid.isServerRejectsBids(),
                                 bid.getCreditAvailable());
    } else {

      Debug.error("recevied a bid for " + bid.getAmount() + " from <" + bid.getUsername() + " but we can't find the bidder, downloading");
      // pendingBids is synchronized on the list itself both here and in uploadLiveBidders. Every
      // unknown bid adds one entry and triggers one more bidder download request.
      synchronized(pendingBids) {
        this.pendingBids.add(bid);
      }
      this.sendDownloadLiveBidders();
    }
  }

  public void quantityChosen(AuctionEvent ae) {
    Debug.trace("Recieved " + ae.toString());
    QuantityRequest r = (QuantityRequest) ae.getSource();
    this.adapter.quantityChosen(r.getQuantity());
  }

  public void choiceLotsChosen(AuctionEvent ae) {
    Debug.trace("Recieved " + ae.toString());
    LotsRequest r = (LotsRequest) ae.getSource();
    this.adapter.choiceLotsChosen(r.getLots());
  }

  public void uploadLiveBidders(AuctionEvent ae) {
    Debug.trace("Recieved " + ae.toString());
    List bidders = (List) ae.getSource();
    this.adapter.setLiveBidders(bidders);

    // The queue is copied and cleared under the lock, and the bids are processed after it is
    // released, so adapter calls never run while holding the lock. New unknown bids can still be
    // queued for the next download.
    List bids = null;
    synchronized (this.pendingBids) {
      if (!this.pendingBids.isEmpty()) {
        bids = new ArrayList(this.pendingBids);
        this.pendingBids.clear();
      }
    }

    if (bids != null) {
      for(Iterator i = bids.iterator(); i.hasNext();) {
        Bid bid = (Bid)i.next();
        Debug.error("processing pending bid for " + bid.getAmount() + " from <" + bid.getUsername() );
          // The bidder is looked up again against the list that was just set; a bid whose bidder
          // is still unknown is logged and dropped, not queued again.
          ManagerBidder bidder = this.adapter.getManagerBidder(this, bid.getUsername());
          if (bidder != null) {
            this.adapter.newInternetBid(bid.getLotId(),
                                       bidder,
                                       bid.getAmount(),
                                       bid.getBackPrice(),
                                       bid.isBidRejected(),
                                       bid.isServerRejectsBids(),
                                       bid.getCreditAvailable());
          } else {
            Debug.error("we still can't find the bidder, giving up");
          }
      }
    }
  }

  public void clientAuthenticateRequest(AuctionEvent ae) {
    Debug.trace("Recieved " + ae.toString());
  }

  public void authenticateFailed(AuctionEvent ae) {
    Debug.trace("Recieved " + ae.toString());
    // This flag only changes how connectionLost behaves; the failure text is also shown through
    // the adapter.
    this.authenticateFailed = true;
    Debug.info("Login Failed");
    this.adapter.error("Login failed: ", ae.toString());
  }

  public void cancelAbsenteeBid(AuctionEvent ae) {
    Debug.trace("Recieved " + ae.toString());
    LeftBid leftBid = (LeftBid) ae.getSource();
    this.adapter.cancelLeftBid(leftBid);
  }

  public void operationSucceeded(AuctionEvent ae) {
    OperationStatus s = (OperationStatus) ae.getSource();
    // Only the status for the same event id that login sends marks the session as logged in; any
    // other success is just logged.
    if (s.getEventId() == 43520) {
      Debug.info("Init successful, logged in");
      // loggedIn must be set before the calls below, otherwise launchAuctionEvent would drop the
      // free-spin and bidder requests.
      this.loggedIn = true;
      if (!Options.getInstance().isNakedInventory()) {
        this.setEnableFreeSpin(this.adapter.isFreeFlowModeOn(),
                               !this.adapter.getManagerAuction().isAutoCutOff(), this.cowboyCattleAuction);
      }

      // After a reconnect the live bidder list is fetched again, which also replays any queued
      // pending bids.
      if (this.reconnected) {
        this.sendDownloadLiveBidders();
      }
    }
    else {
      Debug.info(s.getStatus());
    }
  }

  public void pingingReceived(Object o) {
    // Clears the no-ping state only on the first ping after an outage, so hideNoPingError runs
    // once per recovery.
    if (this.noPingingReceived) {
      this.noPingingReceived = false;
      this.adapter.hideNoPingError();
    }
  }

  public void noMorePingingDetected(Object o) {
    Debug.trace("No More Pinging Detected: " + o.toString());

    // Shows the error only on the first detection, so repeated detections during one outage do not
    // show it again.
    if (!this.noPingingReceived) {
      this.noPingingReceived = true;
      this.adapter.showNoPingError();
    }

  }

  public void updateServerState(AuctionEvent ae) {
    Object source = ae.getSource();
    // An Integer state of 1 triggers a left-bid download for all current lots; any other Integer
    // value is ignored.
    if (source instanceof Integer) {
      Integer serverState = (Integer) source;
      if (serverState != null && serverState.intValue() == 1) {
        this.sendDownloadLeftBidsRequest(this.adapter.currentLots());
      }
    } else if (source instanceof ServerState) {
      ServerState serverState = (ServerState)source;
      // Inventory updates carry both the old and new lot ids, so the adapter can rename, replace
      // or delete the lot in one call.
      if (serverState.inventoryChanged()) {
        this.adapter.updateLot(
          serverState.getInventoryUpdate().getOldLotId(),
          serverState.getInventoryUpdate().getLotId(),
          serverState.getInventoryUpdate().getLot(),
          serverState.getInventoryUpdate().isDeleted()
        );
      }
    }
  }

  public void operationFailed(AuctionEvent ae) {
    // Failures are only logged; no state changes and nothing is retried.
    OperationStatus s = (OperationStatus) ae.getSource();
    Debug.error(s.getStatus());
  }

  public void clientConnected(AuctionEvent ae) {
    Debug.trace("Recieved " + ae.toString());
    LiveBidder bidder = (LiveBidder) ae.getSource();
    this.adapter.addLiveBidder(bidder);

  }

  /**
   * A LiveBidder payload is passed on as is, while a bare username gets a placeholder LiveBidder
   * marked as guest when the name starts with "Guest". Any other payload type removes a null
   * bidder.
   */
  public void clientDisconnected(AuctionEvent ae) {
    Debug.trace("Recieved " + ae.toString());
    Object b = ae.getSource();

    LiveBidder bidder = null;

    if (b instanceof LiveBidder) {
      bidder = (LiveBidder) ae.getSource();
    }
    else if (b instanceof String) {
      bidder = new LiveBidder();
      bidder.setUsername((String) b);
      if ( ( (String) b).startsWith("Guest")
          || ( (String) b).startsWith("Guest")) {
        bidder.setGuest(true);
      }
    }

    this.adapter.removeLiveBidder(bidder);
  }

  public void auctionStopped(AuctionEvent ae) {
  }

  public void pleaseDisconnect(AuctionEvent ae) {
  }

  /**
   * After an authentication failure the interface is closed rather than reconnected; otherwise the
   * reconnected flag makes the next login ask to resume.
   */
  public void connectionLost(Object o) {
    Debug.trace("connectionLost: " + o);

    if (this.authenticateFailed) {
      this.auctionInterface.close();
    }
    else {
      this.reconnected = true;
      this.adapter.showConnectionLostError();
    }
  }

  /**
   * Each time the connection is established, including after a reconnect, the dialogs are hidden
   * and a fresh login is sent before the interface is enabled.
   */
  public void connectionEstablished(Object o) {
    Debug.trace("connectionEstablished: " + o);

    this.adapter.hideConnectionLostError();
    this.adapter.hideStatusDialog();

    try {
      this.login();
      this.auctionInterface.setEnabled(true);
    }
    catch (Exception e) {
      error("Cannot login to server", e);
    }
  }

  public void connecting(Object o) {
    Debug.trace("Connecting: " + o);
  }

  public void protocolBroken(Object o) {
    Debug.trace("protocolBroken: " + o);
  }

  public void internalError(Object o) {
    Debug.trace("internalError: " + o.toString());
  }

  /**
   * The payload must be an Integer count of interested bidders; any other type throws
   * ClassCastException.
   */
  public void showInterest(AuctionEvent event) {
    Integer interestedBidders = (Integer)event.getSource();
    this.adapter.setInterestedBiddersCount(interestedBidders);
  }

  public void lostInterest(AuctionEvent event) {
  }

  /**
   * Sends the authentication request to the server.
   *
   * @throws Exception
   */

  private void login() throws Exception {
    // The resume flag is true only when this is a reconnect and the auction is already downloaded;
    // the last lot received is sent along, and the credentials come from the constructor.
    AmAuthenticationRequest ar =
        new AmAuthenticationRequest(
        this.site,
        Integer.parseInt(this.auctionId),
        this.stateWebSite,
        this.customerNumber,
        this.login,
        this.password,
        false,
        this.reconnected && AuctionManagerAdapter.getInstance().isAuctionDownloaded(),
        Options.getInstance().isNakedInventory(),
        AuctionManagerAdapter.getInstance().getLastLotReceived());

    AuctionEvent ae = new AuctionEvent(
        43520,
        ar);

    // Sent directly on the interface with a byte flag, bypassing the loggedIn gate, because
    // loggedIn only becomes true once this login succeeds.
    this.auctionInterface.launchAuctionEvent(ae, (byte) 1);
  }

  public void downloadSalesDataResponse(AuctionEvent ae) {
  }

  /**
   * Sends one request per non-null lot, keyed by lot number; an exception stops the remaining lots
   * and is only logged.
   */
  private void sendDownloadLeftBidsRequest(List lots) {
    try {
      Iterator i = lots.iterator();
      while (i.hasNext()) {
        ManagerLot lot = (ManagerLot) i.next();
        if (lot != null) {
          AuctionEvent ae = new AuctionEvent(
              47616,
              lot.getNumber());

          this.launchAuctionEvent(ae);
        }
      }

    }
    catch (Exception e) {
      Debug.error(e);
    }

  }

  /**
   * The auction id is sent as an Integer; a non-numeric id throws, and the exception is logged
   * here.
   */
  public void sendDownloadLiveBidders() {
    try {
      AuctionEvent ae = new AuctionEvent(
          59920,
          new Integer(this.auctionId));

      this.launchAuctionEvent(ae);
    }
    catch (Exception e) {
      Debug.error(e);
    }
  }

  /**
   * Announces the adapter's current lot with its lowest bid and alternate-bidding flag; a missing
   * current lot throws to the caller.
   */
  private void sendNewLotAnounced(boolean cowboyCattleAuction, boolean requestAbsenteeBid) throws Exception {
    ManagerLot lot = this.adapter.currentLot();
    AnnounceNewLot announce = new AnnounceNewLot(
        lot.getNumber(),
        lot.getLowestBid(),
        lot.isAlternateBidding(),
        cowboyCattleAuction,
        requestAbsenteeBid);

    AuctionEvent ae = new AuctionEvent(
        51713,
        announce);

    this.launchAuctionEvent(ae);
  }

  /**
   *
   * @param status String
   * @throws Exception
   */
  private void sendChangeLotStatus(String status) throws Exception {
    // A combined lot updates the status of every lot number in its combination, for example both
    // 12 and 12A; a single lot updates only its own number.
    ManagerLot lot = this.adapter.currentLot();
    LotStatus lotStatus = new LotStatus();

    Vector lotNumbers = new Vector();

    if (lot.isCombined()) {
      lotNumbers.addAll(lot.getCombination().getLotNumbers());
    }
    else {
      lotNumbers.add(lot.getNumber());
    }

    lotStatus.addStatusUpdateData(status, lotNumbers);
    AuctionEvent ae = new AuctionEvent(
        51729,
        lotStatus);

    this.launchAuctionEvent(ae);
  }

  /**
   *
   * @param lots List
   */

  public void sendAuctionTypeChanged(List lots) {
    // Combinations already handled are skipped, so a combination spread over several lots produces
    // one entry. For example, lots 5 and 6 combined plus lot 7 alone give two entries: [5, 6] with
    // lot 5's type, and [7].
    AuctionType auctionType = new AuctionType();

    Set processedCombinations = new HashSet();

    for (Iterator i = lots.iterator(); i.hasNext(); ) {
      ManagerLot lot = (ManagerLot) i.next();
      Vector lotNumbers = new Vector();

      if (lot.isCombined()) {
        if (!processedCombinations.contains(lot.getCombination())) {
          lotNumbers.addAll(lot.getCombination().getLotNumbers());
          processedCombinations.add(lot.getCombination());
          auctionType.addTypeUpdateData(lot.getType(), lotNumbers);
        }
      }
      else {
        lotNumbers.add(lot.getNumber());
        auctionType.addTypeUpdateData(lot.getType(), lotNumbers);
      }

    }

    try {
      AuctionEvent ae = new AuctionEvent(
          51745,
          auctionType);

      this.launchAuctionEvent(ae);
    }
    catch (Exception e) {
      Debug.error(e);
    }
  }

  /**
   * Pushes the stored winning list for the current lot to the adapter (null if none was recorded),
   * then requests left bids; returns false after reporting any error.
   */
  public boolean currentLotSet() {
    try {
      this.adapter.setWinningBidders((List) this.winningBidders.get(this.
          adapter.currentLot().getNumber()));
      this.sendDownloadLeftBidsRequest(this.adapter.currentLots());
      return true;
    }
    catch (Exception e) {
      error("Error occurred", e);
      return false;
    }
  }

  public void startBidding(boolean cowboyCattleAuction, boolean requestAbsenteeBid) {
    try {
      // A cowboy-cattle lot without an absentee request gets only the announcement and the
      // left-bid download. Every other combination, for example cowboy false, also gets the type,
      // status, quantity, increment and new-bid messages, sent in that order.
      if (!cowboyCattleAuction || requestAbsenteeBid) {
        this.sendAuctionTypeChanged(this.adapter.currentLots());
      }

      this.sendNewLotAnounced(cowboyCattleAuction, requestAbsenteeBid);

      if (!cowboyCattleAuction || requestAbsenteeBid) {
        this.sendChangeLotStatus("Bidding");
        this.sendQuantityChangedRequest(this.adapter.currentLot().getNumber(), this.adapter.currentLot().getQuantity());
        // The increment and new bid are sent through the bidding-only gate, so they go out only if
        // the adapter already marks the current lot as bidding.
        this.incrementSet(this.adapter.currentLot().getBidIncrement());
        this.newBidSet(this.adapter.currentLot().getNewBid(), this.adapter.currentLot().getBackPrice());
      }

      this.sendDownloadLeftBidsRequest(this.adapter.currentLots());
    }
    catch (Exception e) {
      Debug.error(e);
    }
  }

  public void changeLotStatus(String status) {
    try {
      this.sendChangeLotStatus(status);
    }
    catch (Exception e) {
      Debug.error(e);
    }
  }

  /**
   *
   * @param highBidder String
   * @param highBidderNumber String
   * @param highBidderCountry String
   * @param isHighBidderAbsentee boolean
   * @param lots List
   */
  public void sendSold(String highBidder, String highBidderNumber, String highBidderCountry,
                       boolean isHighBidderAbsentee,
                       List lots) {

    // Each lot in the list adds one update with its chosen quantity, current bid and max bid, all
    // under the same high bidder.
    LotSold lotSold = new LotSold();
    lotSold.setHighBidder(highBidder);
    lotSold.setHighBidderNumber(highBidderNumber);
    lotSold.setHighBidderCountry(highBidderCountry);
    lotSold.setHighBidderAbsentee(isHighBidderAbsentee);

    for (Iterator i = lots.iterator(); i.hasNext(); ) {
      ManagerLot lot = (ManagerLot) i.next();
      lotSold.addUpdateData(lot.getNumber(), lot.getQuantityChosen(), lot.getCurrentBid(), lot.getMaxBid());
    }

    AuctionEvent ae = new AuctionEvent(
        51841,
        lotSold);

    this.launchAuctionEvent(ae);

  }

  public void sold() {
    try {
      // A current lot with no high bidder throws here; it is logged and nothing is sent.
      ManagerBidder highBidder = this.adapter.currentLot().getHighBidder();
      this.sendSold(highBidder.getUsername(), highBidder.getBidderNumber(), highBidder.getCountry(),
                    this.adapter.currentLot().isHighBidAbsentee(),
                    adapter.currentLots());
      // The lot is finished, so its partial-sale winners are forgotten.
      this.winningBidders.remove(this.adapter.currentLot().getNumber());
    }
    catch (Exception e) {
      Debug.error(e);
    }
  }

  public void incrementSet(double increment) {
    try {
      // Sent only while the current lot is bidding.
      BidIncrement bidIncrement = new BidIncrement(
          increment,
          this.adapter.currentLot().getNumber()
          );

      AuctionEvent ae = new AuctionEvent(
          47649,
          bidIncrement);

      this.launchAuctionEventWhenBidding(ae);
    }
    catch (Exception e) {
      Debug.error(e);
    }
  }

  public void newBidSet(double bid, double backPrice) {
    try {
      Bid b = new Bid(
                      bid,
                      backPrice, 1, null, this.adapter.currentLot().getNumber(),
                      null, null, null, null);
      // The next amount equals the new bid itself, and no bidder is attached.
      b.setNextAmount(bid);
      b.setAbsenteeBidsCleared( this.adapter.currentLot().isLeftBidsCleared());
      AuctionEvent ae = new AuctionEvent(
          47665,
          b);

      this.launchAuctionEventWhenBidding(ae);
    }
    catch (Exception e) {
      Debug.error(e);
    }
  }

  public void currentBidSet(double bid, double backPrice, String userId, String bidderNumber, String bidderCountry, double newBid, double maxBid) {
    try {
      // Unlike newBidSet, this carries the bidder and all current lot numbers, and separates the
      // next amount from the max amount.
      Bid b = new Bid(
                      bid,
                      backPrice, 1, null, this.adapter.currentLot().getNumber(),
                      this.adapter.currentLotNumbers(),
                      userId, bidderNumber, bidderCountry);
      b.setNextAmount(newBid);
      b.setMaxAmount(maxBid);
      b.setAbsenteeBidsCleared( this.adapter.currentLot().isLeftBidsCleared());
      AuctionEvent ae = new AuctionEvent(
          47617,
          b);

      this.launchAuctionEventWhenBidding(ae);
    }
    catch (Exception e) {
      Debug.error(e);
    }
  }

  public void sendSnapshot(double bid, String userId, double increment, double newBid) {
    try {
      // A snapshot of the current lot's bid state, sent only while bidding.
      BiddingSnapshot b = new BiddingSnapshot(
          this.adapter.currentLot().getNumber(),
          bid, userId, increment, newBid);

      AuctionEvent ae = new AuctionEvent(
          47745,
          b);

      this.launchAuctionEventWhenBidding(ae);
    }
    catch (Exception e) {
      Debug.error(e);
    }
  }

  /**
   * sendMessage
   *
   * @param message String
   * @param to String
   */
  public void sendMessage(String message, String to) {
    // An empty recipient is changed to null, so it is sent the same way as a message with no
    // recipient.
    try {
      if (to != null && to.equals("")) {
        to = null;
      }
      Message msg = new Message(message, (byte) 2, to);

      AuctionEvent ae = new AuctionEvent(
          55808,
          msg);

      this.launchAuctionEvent(ae);
    }
    catch (Exception e) {
      Debug.error(e);
    }
  }

  public void startTimer(String message, int seconds) {
    try {
      // Timers use the same event id as chat messages; the server tells them apart by the timer
      // seconds or stop flag.
      Message msg = new Message(message, (byte) 2, null);
      msg.setTimerSeconds(seconds);

      AuctionEvent ae = new AuctionEvent(
          55808,
          msg);

      this.launchAuctionEvent(ae);
    }
    catch (Exception e) {
      Debug.error(e);
    }
  }

  public void cancelTimer() {
    try {
      Message msg = new Message(null, (byte) 2, null);
      msg.setStopTimer(true);

      AuctionEvent ae = new AuctionEvent(
          55808,
          msg);

      this.launchAuctionEvent(ae);
    }
    catch (Exception e) {
      Debug.error(e);
    }
  }

  public void sendQuantityRequest(String bidder, int allowedQuantity, long expiresInSeconds, boolean autoSubmit) {

    try {
      // The request is tied to the current lot number and names the bidder and the allowed
      // quantity.
      QuantityRequest r =
          new QuantityRequest(
          this.adapter.currentLot().getNumber(),
          bidder,
          allowedQuantity);

      r.setExpiresInSeconds(expiresInSeconds);
      r.setAutoSubmit(autoSubmit);

      AuctionEvent ae = new AuctionEvent(
          51761,
          r);
      this.launchAuctionEvent(ae);
    }
    catch (Exception e) {
      Debug.error(e);
    }
  }

  public void sendChoiceLotsRequest(String bidder, ManagerLot lot, int maxNumberOfLots, long expiresInSeconds, boolean autoSubmit) {
    try {
      LotsRequest r =
          new LotsRequest(
          lot.getNumber(),
          bidder,
          maxNumberOfLots);

      r.setExpiresInSeconds(expiresInSeconds);
      r.setAutoSubmit(autoSubmit);
      // The lots offered are the lot numbers of the given lot's combination.
      r.setLots(new Vector(lot.getCombination().getLotNumbers()));

      AuctionEvent ae = new AuctionEvent(
          51809,
          r);
      this.launchAuctionEvent(ae);
    }
    catch (Exception e) {
      Debug.error(e);
    }
  }

  public void partialSold(String bidder) {
    // The partial sale is sent for all current lots, then the lot is reopened for the remaining
    // quantity.
    ManagerBidder highBidder = this.adapter.currentLot().getHighBidder();
    this.sendSold(highBidder.getUsername(), highBidder.getBidderNumber(), highBidder.getCountry(),
                  this.adapter.currentLot().isHighBidAbsentee(),
                  adapter.currentLots());

    List winning = (List) this.winningBidders.get(this.adapter.currentLot().getNumber());
    if (winning == null) {
      winning = new ArrayList();
      this.winningBidders.put(this.adapter.currentLot().getNumber(), winning);
    }
    // The bidder is recorded once per lot; for example, sales to b1, b2, then b1 again leave [b1,
    // b2].
    if (!winning.contains(bidder)) {
      winning.add(bidder);
    }
    this.adapter.setWinningBidders((List) this.winningBidders.get(this.adapter.currentLot().getNumber()));

    try {
      this.sendDownloadLeftBidsRequest(this.adapter.currentLots());
      this.sendNewLotAnounced(this.adapter.currentLot().isCowboyCattleAuction(),
                              this.adapter.currentLot().isRequestAbsenteeBidOnStart());
    }
    catch (Exception e) {
      Debug.error(e);
    }

    this.changeLotStatus("Bidding");
    double newBid = this.adapter.currentLot().getStartBid();
    double backPrice = this.adapter.currentLot().getBackPrice();
    // Resets the displayed current bid to 0 with an "N/A" placeholder user and the start bid as
    // the next amount, before the new bid is set from the start bid and back price.
    this.currentBidSet(0 , 0, "N/A", null, null,  newBid, 0);
    this.newBidSet(newBid, backPrice);

  }

  public void setEnableFreeSpin(boolean enable, boolean neverRejectBids, boolean cowboyCattleAuction) {
    try {
      AuctionEvent ae;
      // The two branches differ only in the "on" or "off" status text.
      if (enable) {
        ae = new AuctionEvent(
            59952,
            new FreeSpinStatus("on", neverRejectBids, cowboyCattleAuction));
      }
      else {
        ae = new AuctionEvent(
            59952,
            new FreeSpinStatus("off", neverRejectBids, cowboyCattleAuction));
      }
      this.launchAuctionEvent(ae);
    }
    catch (Exception e) {
      Debug.error(e);
    }
  }

  public void changeBidderStatus(String bidder, boolean enable) {
    try {
      // Enables or disables one bidder by name.
      BidderStatus bidderStatus = new BidderStatus(bidder, enable);

      AuctionEvent ae = new AuctionEvent(
          59968,
          bidderStatus);

      this.launchAuctionEvent(ae);
    }
    catch (Exception e) {
      Debug.error(e);
    }

  }

  public void clearLiveBids() {
    try {
      // Carries only the current lot number.
      AuctionEvent ae = new AuctionEvent(
          47697,
          this.adapter.currentLot().getNumber());

      this.launchAuctionEvent(ae);
    }
    catch (Exception e) {
      Debug.error(e);
    }
  }

  public void rejectLiveBid(String bidder, double amount, double backPrice) {
    try {
      // The rejected bid is echoed back with the bidder's name and all current lot numbers.
      AuctionEvent ae = new AuctionEvent(
          47713,
          new Bid(
              amount, backPrice,
              1,
              null,
              this.adapter.currentLot().getNumber(),
              this.adapter.currentLotNumbers(),
              bidder, null, null)
          );

      this.launchAuctionEvent(ae);
    }
    catch (Exception e) {
      Debug.error(e);
    }
  }

  public void acceptLiveBid(String bidder, String bidderNumber, double amount, double backPrice, double maxAmount, double nextBidIncrement) {

    try {
      // Besides the amount, an accepted bid carries the max amount, the next increment and whether
      // the lot's left bids were cleared.
      Bid bid = new Bid(
              amount,
              backPrice,
              1,
              null,
              this.adapter.currentLot().getNumber(),
              this.adapter.currentLotNumbers(),
              bidder, bidderNumber, null);
      bid.setMaxAmount(maxAmount);
      bid.setNextBidIncrement(nextBidIncrement);
      bid.setAbsenteeBidsCleared(this.adapter.currentLot().isLeftBidsCleared());

      AuctionEvent ae = new AuctionEvent(
          47729, bid);

      this.launchAuctionEvent(ae);
    }
    catch (Exception e) {
      Debug.error(e);
    }
  }

  public void cancelQuantityRequest(String bidder) {
    try {
      // Cancelling reuses the request type with a quantity of -1 under its own event id.
      QuantityRequest r =
          new QuantityRequest(
          this.adapter.currentLot().getNumber(),
          bidder, -1);

      AuctionEvent ae = new AuctionEvent(
          51762,
          r);
      this.launchAuctionEvent(ae);
    }
    catch (Exception e) {
      Debug.error(e);
    }
  }

  public void cancelLotsRequestRequest(String bidder, ManagerLot lot) {
    try {
      // As with quantities, a count of -1 under a separate event id cancels the lots request.
      LotsRequest r =
          new LotsRequest(
          lot.getNumber(),
          bidder, -1);

      AuctionEvent ae = new AuctionEvent(
          51825, r);
      this.launchAuctionEvent(ae);
    }
    catch (Exception e) {
      Debug.error(e);
    }
  }

  public void sendQuantityChangedRequest(String lotNumber, int quantity) {

    try {
      // A bare Lot carrying only the id and quantity is enough for a quantity change.
      Lot lot = new Lot();
      lot.setLotId(lotNumber);
      lot.setQuantity(quantity);

      AuctionEvent ae = new AuctionEvent(
          51777,
          lot);
      this.launchAuctionEvent(ae);
    }
    catch (Exception e) {
      Debug.error(e);
    }
  }

  public void downloadInvoicesResponse(AuctionEvent ae) {
    //Ignore
  }

  /**
   * launchAuctionEvent
   *
   * @param ae AuctionEvent
   */
  private void launchAuctionEvent(AuctionEvent ae) {
    // Sends whenever the controller is logged in, whatever the lot state.
    this.launchAuctionEvent(ae, false);
  }

  /**
   * launchAuctionEventWhenBidding
   *
   * @param ae AuctionEvent
   */
  private void launchAuctionEventWhenBidding(AuctionEvent ae) {
    // Adds the requirement that the current lot is bidding.
    this.launchAuctionEvent(ae, true);
  }

  /**
   * launchAuctionEvent
   *
   * @param ae AuctionEvent
   * @param onlyWhenBidding boolean
   */
  private void launchAuctionEvent(AuctionEvent ae, boolean onlyWhenBidding) {
    // hasCurrentLot is checked before currentLot is used. Events that fail the gate are dropped,
    // not queued; for example, an increment sent while logged in but with the lot not bidding is
    // simply lost.
    if (this.loggedIn &&
        (!onlyWhenBidding || (this.adapter.getManagerAuction().hasCurrentLot() && this.adapter.currentLot().isBidding()))) {
      this.auctionInterface.launchAuctionEvent(ae);
    }
  }

  public void updateBidderInfo(AuctionEvent ae) {
    LiveBidder liveBidder = (LiveBidder) ae.getSource();
    Debug.trace("LiveBidder Updated - " + liveBidder.getUsername() + " - " + liveBidder.getCreditAvailable());
    // Left bids are re-downloaded only when the updated bidder is an absentee bidder on the
    // current lots.
    if(this.adapter.isAbsenteeBidderOnCurrentLots(liveBidder)) {
      this.sendDownloadLeftBidsRequest(this.adapter.currentLots());
    }
  }
}
