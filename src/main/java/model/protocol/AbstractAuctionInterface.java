/*
 * Keeps a socket connection to an auction server and moves auction events over it with two worker
 * threads. The object's own run() is the reader: it reads event ids and contents, checks them with
 * the shared protocol helper and passes them to the subclass's dispatchEventToListeners. An
 * EventLauncherThread drains a shared Vector queue onto the socket and sends pings when idle. The
 * send and receive flags gate both loops, and their setters wake the threads. On an IO failure
 * either thread disables the interface and reports the lost connection; if it is independent, a
 * ConnectThread retries every second. An optional monitor thread reports silence longer than the
 * pinging period plus five seconds.
 */
package model.protocol;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.Socket;
import java.util.Date;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.Random;
import java.util.Vector;

import model.serializable.AuctionMessageInputStream;
import model.serializable.AuctionMessageOutputStream;
import model.util.Debug;

/**
 * Subclasses supply event dispatch and any listener types beyond AuctionInterfaceListener.
 */
public abstract class AbstractAuctionInterface implements AuctionInterface, Runnable {

  /**
   * Once silence has passed the limit, the monitor re-checks at this interval, so pinging-lost
   * notices repeat roughly every 3 seconds.
   */
  final static long noPingReminderFrequency = 3000; // in milliseconds

  // Available auction interface events
  final static byte eventConnectionLost = 1;
  /**
   * Internal ids that notifyInterfaceListeners maps to one AuctionInterfaceListener callback each.
   */
  final static byte eventConnectionEstablished = 2;
  final static byte eventProtocolBroken = 3;
  final static byte eventInternalError = 4;
  final static byte eventConnecting = 5;
  final static byte eventPingingLost = 6;
  final static byte eventPingingReceived = 7;

  private static final String FAILED_TO_CONNECT = "Failed to connect to the Auction. Trying to reconnect ..."; 
  
  
  Vector auctionInterfaceListeners;
  /**
   * Pending outgoing events: normal ones are appended, urgent ones go to index 0, and the launcher
   * removes the head only after writing it, so an event whose write fails stays queued.
   */
  Vector eventsQueue;

  /**
   * Static, so one helper is shared by every instance; init sets it on first construction.
   */
  static AuctionProtocol protocolHelper; // Provides protocol verification methods ...

  String serverName;
  String name = "";
  int port;
  /**
   * When true, a lost connection starts a ConnectThread automatically; the server/port constructor
   * sets it.
   */
  boolean independent;
  boolean sendEnabled;
  boolean receiveEnabled;
  boolean connected;
  /**
   * Once set, the connect loop stops and IO failures no longer trigger a reconnect.
   */
  boolean closing;

  /**
   * When true, the launcher writes a ping (event id 0) after each idle wait that runs the full
   * pingingPeriod.
   */
  boolean producePinging;

  boolean monitorPinging;
  /**
   * Also the launcher's wait timeout; while it is 0, Object.wait(0) waits until notified.
   */
  long pingingPeriod;
  /**
   * Time of the last incoming ping or event, kept only while monitoring; the monitor thread
   * compares it with the clock.
   */
  long lastReceiveActivityTime;

  Thread processNextThread; // .. socket reader thread awaiting for retrieve events
  Thread launchThread; // .. socket writer thread which deals with auction events queue
  Thread pingingMonitorThread;

  /**
   * Lock the monitor thread waits on; a new one is created with every new monitor thread.
   */
  Object pmtSynchObject;

  Socket socket;
  InputStream is;
  OutputStream os;
  AuctionMessageInputStream ois;
  AuctionMessageOutputStream oos;

  Date millisFormatter = new Date();

  // ============= Auction Events processing ==============

  void updateLastReceiveActivityTime() {
    if (monitorPinging) {
      millisFormatter.setTime(lastReceiveActivityTime);
      lastReceiveActivityTime = System.currentTimeMillis();

    }
  }

  /**
   * Synchronized on this, the same lock launchAuctionEventDirect writes under, so a ping never
   * lands between an event's id and its content.
   */
  synchronized void pingSocket() throws IOException { // sends Ping message
    oos.writeEventId(0);
    oos.flush();
  }

  /**
   * Background thread retrieves events from socket queue and fires them.
   */
  public void run() {
    Debug.info(name + "ProcessNext Thread started");
    // --- Reset lastRecieveActivityTime
    lastReceiveActivityTime = System.currentTimeMillis();

    while (!processNextThread.isInterrupted()) { // loop while not interrupted (must be in waiting state before)
      try {
        synchronized (processNextThread) {
          // Sleeps while receiving is disabled; setReceiveEnabled and stopThreads notify this
          // monitor to wake it.
          if (isReceiveEnabled()==false && !processNextThread.isInterrupted()) {
            Debug.info(name + "ProcessNext Thread prepares to wait");
            processNextThread.wait();
          }
        }
      }
      catch (InterruptedException ex) {
        Debug.info("Process next thread is interrupted while waiting");
        processNextThread.interrupt(); // keep the stop request: the loop ends on it
      }
      try {
        // Reads events back to back; with the zero read timeout each read blocks until data
        // arrives or the socket fails.
        while (!isClosing() && isReceiveEnabled() && !processNextThread.isInterrupted()) {
          processNextAuctionEvent();
        }
      }
      catch (IOException ex) {
        ex.printStackTrace();
        // The lock on this interface lets only the first thread that still finds it enabled start
        // a reconnect; a second failing thread then sees it disabled and does nothing.
        boolean bMyReconnect = false;
        synchronized (getAuctionInterface()) {
          if (isEnabled()) {
            setEnabled(false);
            if (!isClosing()) {
              setConnected(false);
              bMyReconnect = true;
            }
          }
        }

        if (bMyReconnect) {
          // Listeners are called outside the lock, on this thread.
          notifyInterfaceListeners(eventConnectionLost, getAuctionInterface());
          if (isIndependant()) {
            connect();
          }
        }
      }
      catch (AuctionProtocolException ex) {
        ex.printStackTrace();
        // Receiving stays enabled after a protocol error, so the loop goes back to reading.
        notifyInterfaceListeners(eventProtocolBroken, ex.getMessage());
      }
      catch (Exception ex) {
        Debug.error(ex);
        Debug.info(new StringBuilder("Reason: ").append( ex.getMessage()).toString());
        // Any other failure disables both directions, so the loop then waits until the interface
        // is enabled again.
        setEnabled(false);
        notifyInterfaceListeners(eventInternalError, ex.getMessage());
      }
    } // -- End of main while loop. Thread is interrupted

    Debug.info(name + "ProcessNext Thread interrupted ");
  }

  /**
   * Called on the reader thread for each verified non-ping event; anything it throws is logged and
   * swallowed.
   */
  abstract protected void dispatchEventToListeners(AuctionEvent ae);
  /* Retrieving Events from socket. Only Thread-Safe methods allowed in here. */
  Random sleepRandom = null;

  protected void processNextAuctionEvent() throws IOException, ClassNotFoundException,
      AuctionProtocolException {
    int cmd;
    // Id 0 is a ping: no content follows it, so the method returns without reading more.
    if ( (cmd = ois.readEventId()) == 0) { // Ping message received
      if (monitorPinging) {
        updateLastReceiveActivityTime();
        notifyInterfaceListeners(eventPingingReceived, new Date(lastReceiveActivityTime));
      }
      return;
    }
    // Events with command 2817 skip the trace line.
    if (cmd != 2817) {
      Debug.trace(new StringBuilder().append("event received - ").append( AuctionProtocolHelper.
                                                               getInstance().
                                                               getCommandDescription(cmd)).toString());
    }

    // An unknown id throws before its content is read.
    verifyCommand(cmd);

    // Every valid event counts as receive activity, not only pings.
    updateLastReceiveActivityTime();

    long startTime = System.currentTimeMillis();

    AuctionEvent ae = new AuctionEvent(cmd,
                                       (Serializable) ois.readContent());

    long endTime = System.currentTimeMillis();

    // Listener failures are caught so one bad handler cannot stop the reader loop.
    try {
      dispatchEventToListeners(ae);
    }
    catch (Throwable t) {
      // handle exception if something wrong happens during dispatch to listeners ..
      Debug.error(new StringBuilder().append("AuctionInterface: Exception during dispatching event ").append( ae).append(" to listeners.").toString());
      Debug.error(t);
    }

  }

  /**
   * Used on both the receive and send paths.
   */
  private void verifyCommand(int cmd) throws AuctionProtocolException {
    // -- Verify protocol.
    if (!protocolHelper.isCommandValid(cmd)) {
      String errorMsg = "Unknown command received. Command = " +
          protocolHelper.getCommandDescription(cmd) +
          "Protocol is broken. Unable to launch event.";
      throw new AuctionProtocolException(errorMsg);
    }
  }

  /* Sending Events to socket. Only Thread-Safe methods allowed in here. */

  final public void launchAuctionEvent(AuctionEvent anEvent, byte priority) {
    // Priority 1 puts the event ahead of all pending ones, 2 appends it, and any other value drops
    // it silently.
    switch (priority) {
      case 1: launchAuctionEventUrgent(anEvent);
              break;
      case 2: launchAuctionEvent(anEvent);
              break;
    }
  }

  /**
   * Notifying under the launcher's monitor wakes it if it is waiting for work.
   */
  final public void launchAuctionEvent(AuctionEvent anEvent) {
    eventsQueue.addElement(anEvent);
    synchronized (launchThread) {
      launchThread.notify();
    }
  }

  private void launchAuctionEventUrgent(AuctionEvent anEvent) {
    // Inserting at index 0 sends this before everything already queued; an event the launcher is
    // already writing is still removed by reference afterwards.
    eventsQueue.insertElementAt(anEvent, 0);
    synchronized (launchThread) {
      launchThread.notify();
    }
  }

  class EventLauncherThread
      extends Thread {

    public void run() {

      Debug.info(name + "Launcher Thread started");
      while (!isInterrupted()) {
        try {
          synchronized (launchThread) {
            // Waits only when there is nothing to send or sending is disabled.
            if ( (eventsQueue.size() == 0 || !isSendEnabled()) && !isInterrupted()) {
              // Records the start so the code can tell whether the wait timed out or was woken
              // early.
              long beginTime = System.currentTimeMillis();
              try {
                launchThread.wait(pingingPeriod);
              }
              catch (InterruptedException ex) {
                interrupt(); // keep the stop request: the loop ends on it
              }
              // Pings only after a full idle period: with a 10000 ms period, a wake at 4000 ms by
              // a new event sends no ping, while a timeout at 10000 ms sends one.
              if (isSendEnabled() && producePinging && (System.currentTimeMillis() - beginTime >=
                                            pingingPeriod)) {
                pingSocket();
              }
            }
          }

          // Sends in queue order, removing each head only once its write has succeeded.
          while (isSendEnabled() && eventsQueue.size() > 0) {
            AuctionEvent headEvent = (AuctionEvent) eventsQueue.elementAt(0);
            launchAuctionEventDirect(headEvent);
            eventsQueue.removeElement(headEvent);
          }

        }
        catch (AuctionProtocolException ex) {
          ex.printStackTrace();
          notifyInterfaceListeners(eventProtocolBroken, ex.getMessage());
        }
        catch (IOException ex) {
          Debug.error(ex);
          boolean bMyReconnect = false;
          // Same first-failure-wins logic as the reader thread.
          synchronized (getAuctionInterface()) {
            if (isEnabled()) {
              setEnabled(false);
              if (!isClosing()) {
                setConnected(false);
                bMyReconnect = true;
              }
            }
          }

          if (bMyReconnect) {
            Debug.info(name + "launchThread: my reconnect!");
            notifyInterfaceListeners(eventConnectionLost, getAuctionInterface());
            if (isIndependant()) {
              connect();
            }
          }
        }
        catch (RuntimeException ex) {
          Debug.error("DANGER!");
          Debug.error(ex);
        }
        catch (Exception ex) {
          Debug.error("DANGER!!!");
          Debug.error(ex);
        }

        // Wakes close(), which waits on this interface, once the queue is empty or sending is
        // disabled.
        synchronized (getAuctionInterface()) {
          if (isSendEnabled() && eventsQueue.size() == 0 || !isSendEnabled()) {
            getAuctionInterface().notify();
          }
        }

      }

      Debug.info(name + "Launcher Thread interrupted ");
    }

  }

  long count = 0;

  /**
   * Public, so callers can bypass the queue; it checks the command before anything is written.
   */
  public void launchAuctionEventDirect(AuctionEvent anEvent) throws IOException, AuctionProtocolException {
    int cmd;
    cmd = anEvent.getCommand();
    // --- Verify protocol.
    verifyCommand(cmd);

    // Id, content and flush run as one unit under this lock, so they cannot interleave with
    // pingSocket or another direct launch.
    synchronized (this) {
      oos.writeEventId(cmd);
      oos.writeContent(anEvent.getSource());
      oos.flush();
    }

    // Commands 2817, 60208 and 60224 are sent without the info log line.
    if (cmd!=2817 && cmd!=60208 && cmd!=60224) {
      Debug.info(new StringBuilder(String.valueOf(name)).append("Event launched: ").
                 append(protocolHelper.getCommandDescription(cmd)).toString());
    }

  }

  // ================ Generic Event Listeners processing =================

  final public void addEventListener(EventListener aListener) {

    // A listener may be accepted both here and by the subclass; a RuntimeException is thrown only
    // when neither accepts it.
    boolean isSupported = false;

    if (aListener instanceof AuctionInterfaceListener) {
      auctionInterfaceListeners.addElement(aListener);
      isSupported = true;
    }
    // Called for every listener, including AuctionInterfaceListeners.
    if (addEventListenerEx(aListener)) {
      isSupported = true;
    }

    if (!isSupported) {
      throw new RuntimeException(new StringBuilder("EventListener ").append( aListener.getClass().getName()).
                                 append(" is not supported by Auction Interface.").toString());
    }
  }

  final public void removeEventListener(EventListener aListener) {

    boolean isSupported = false;

    if (aListener instanceof AuctionInterfaceListener) {
      auctionInterfaceListeners.removeElement(aListener);
      isSupported = true;
    }

    if (removeEventListenerEx(aListener)) {
      isSupported = true;
    }

    if (!isSupported) {
      throw new RuntimeException(new StringBuilder("EventListener ").append( aListener.getClass().getName()).
                                 append(" is not supported by Auction Interface.").toString());
    }
  }

  /**
   * Removes EventListener that is not inheritor of AuctionInterfaceListener.
   * (Protected)
   * @param aListener EventListener
   * @return boolean
   */
  abstract protected boolean removeEventListenerEx(EventListener aListener);

  /**
   * Adds EventListener that is not inheritor of AuctionInterfaceListener.
   * (Protected)
   * @param aListener EventListener
   * @return boolean
   */
  abstract protected boolean addEventListenerEx(EventListener aListener);

  /**
   * Callbacks run synchronously on the calling thread (reader, launcher, connect or monitor), so a
   * slow listener stalls that thread.
   */
  private void notifyInterfaceListeners(byte eventId, Object param) {

    Enumeration iter = auctionInterfaceListeners.elements();

    while (iter.hasMoreElements()) {
      AuctionInterfaceListener ail = (AuctionInterfaceListener) iter.nextElement();

      // An id not listed here is ignored.
      switch (eventId) {
        case eventConnectionLost:
          ail.connectionLost(param);
          break;
        case eventConnectionEstablished:
          ail.connectionEstablished(param);
          break;
        case eventInternalError:
          ail.internalError(param);
          break;
        case eventProtocolBroken:
          ail.protocolBroken(param);
          break;
        case eventConnecting:
          ail.connecting(param);
          break;
        case eventPingingLost:
          ail.noMorePingingDetected(param);
          break;
        case eventPingingReceived:
          ail.pingingReceived(param);
          break;
      }
    }

  }

  // ================================================

  //----------------------------------------------------
  //-- Access methods
  private boolean isClosing() {
    return closing;
  }

  private boolean isConnected() {
    return connected;
  }

  /**
   * Returns this, whose monitor is the lock shared by the error handlers, the launcher's drain
   * notice and close().
   */
  AuctionInterface getAuctionInterface() {
    return this;
  }

  //-- Access methods
  private boolean isEnabled() {
    // True only when both directions are on; the error handlers use it to decide whether they are
    // the first to see a failure.
    if (isSendEnabled() && isReceiveEnabled()) {
      return true;
    }
    // else ... we should return false
    return false;
  }

  private boolean isSendEnabled() {
    return sendEnabled;
  }

  private boolean isReceiveEnabled() {
    return receiveEnabled;
  }

  //----------------------------------------------------
  private boolean isIndependant() {
    return independent;
  }

  private String getServerName() {
    return serverName;
  }

  private int getPort() {
    return port;
  }

  public Socket getSocket() {
    return socket;
  }

  //----------------------------------------------------

  //-- Setup methods
  public void setName(String aName) {
    name = aName;
  }

  void setClosing(boolean value) {
    closing = value;
  }

  protected void setServerName(String value) {
    serverName = value;
  }

  protected void setPort(int value) {
    port = value;
  }

  void setConnected(boolean value) {
    connected = value;
  }

  public void setIndependent(boolean value) {
    independent = value;
  }

  public void setEnabled(boolean isEnabled) {
    setSendEnabled(isEnabled);
    setReceiveEnabled(isEnabled);
  }

  /**
   * The notify makes the launcher re-check the flag, for example to start draining events queued
   * while sending was off.
   */
  public void setSendEnabled(boolean isEnabled) {
    sendEnabled = isEnabled;
    synchronized (launchThread) {
      launchThread.notify();
    }
  }

  /**
   * The notify wakes a reader waiting for receiving to be enabled.
   */
  public void setReceiveEnabled(boolean isEnabled) {
    receiveEnabled = isEnabled;
    synchronized (processNextThread) {
      processNextThread.notify();
    }
  }


  public void setProducePinging(boolean value) {
    producePinging = value;
  }
  /**
   * Takes effect at the launcher's next wait and the monitor's next wait calculation.
   */
  public void setPingingPeriod(long millis) {
    pingingPeriod = millis;
  }
  public void setMonitorPinging(boolean value) {
    monitorPinging = value;
    checkPingingMonitorThreadCondition();
  }

  /**
   * Each call with monitoring on replaces any running monitor with a new thread and a new lock;
   * with monitoring off it only stops the current one.
   */
  void checkPingingMonitorThreadCondition() {
    //--- check pingingMonitorThread condition
    if(monitorPinging) {
      if(pingingMonitorThread!=null && pmtSynchObject!=null) {
        interruptPingingMonitorThread();
      }
      //--- create pingingMonitorThread
      pmtSynchObject = new Object();
      pingingMonitorThread = new PingingMonitorThread(pmtSynchObject);
      pingingMonitorThread.start();
    } else {
      if(pingingMonitorThread!=null && pmtSynchObject!=null) {
        interruptPingingMonitorThread();
        pingingMonitorThread = null;
      }
    }
  }
  void interruptPingingMonitorThread() {
    // Interrupting and notifying under the lock wakes the monitor whether it is waiting or about
    // to wait.
    synchronized(pmtSynchObject) {
      pingingMonitorThread.interrupt();
      pmtSynchObject.notify();
    }
  }

  void setSocket(Socket aSocket) throws IOException {
    socket = aSocket;
    socket.setSoTimeout(0); // no read timeout for incoming messages
    // With linger off, close returns at once.
    socket.setSoLinger(false, 0);
    socket.setReuseAddress(true);
    is = socket.getInputStream();
    os = socket.getOutputStream();
    oos = new AuctionMessageOutputStream(os);
    oos.flush();
    ois = new AuctionMessageInputStream(is,oos);

    Debug.info(name + "All streams opened.");
  }

  //-----------------------------------------------------------------------
  //-- Connection support methods

  private void connect() {
    // Connecting runs on a new thread each time, so the caller never blocks.
    Thread connectThread = new ConnectThread();
    connectThread.start();
  }

  /**
   * Runs from the constructor, before subclass constructor bodies; both flags start false, so the
   * new threads wait until the interface is enabled.
   */
  private void startThreads() {
    Debug.enter(new StringBuilder(String.valueOf(name)).append("startThreads()").toString());
    processNextThread = new Thread(this);
    processNextThread.start();
    launchThread = new EventLauncherThread();
    launchThread.start();
  }

  private void stopThreads() {
    Debug.enter(new StringBuilder(String.valueOf(name)).append("stopThreads()").toString());
    // A reader blocked in a socket read isn't woken by an interrupt; close() then closes the
    // socket, making that read fail, and because closing is set no reconnect follows.
    synchronized (processNextThread) {
      processNextThread.interrupt();
      processNextThread.notify();
    }
    synchronized (launchThread) {
      launchThread.interrupt();
      launchThread.notify();
    }
    // Turning monitoring off also stops the monitor thread.
    setMonitorPinging(false);
  }

  // ===============================================================
  class PingingMonitorThread extends Thread {
    Object synchObj;

    public void run() {
      Debug.info(name + "PingingMonitor Thread started.");
      long sinceLastActivity = 0;
      // Grace time added to pingingPeriod before silence counts as lost pinging.
      int timeToMakePing = 5000; // ms
      updateLastReceiveActivityTime();
      while (monitorPinging==true && !isInterrupted()) {
        synchronized (synchObj) {
          try {
            // Waits until the grace limit would pass: with a 10000 ms period and 4000 ms of
            // silence it waits 11000 ms; with 16000 ms of silence it waits 3000 ms and reports
            // again.
            long waitTime = pingingPeriod + timeToMakePing < sinceLastActivity ?
                noPingReminderFrequency :
                pingingPeriod + timeToMakePing - sinceLastActivity;
            if (monitorPinging==true && !isInterrupted()) {
              synchObj.wait(waitTime);
            }
          }
          catch (InterruptedException ex) {
          }
        }
        sinceLastActivity = System.currentTimeMillis() - lastReceiveActivityTime;
        // Silence is reported only while receiving is enabled.
        if (isReceiveEnabled() && monitorPinging==true && sinceLastActivity > pingingPeriod + timeToMakePing) {
          notifyInterfaceListeners(eventPingingLost, new Date(lastReceiveActivityTime));
        }
      }
      Debug.info(name + "PingingMonitor Thread interrupted.");
    }

    PingingMonitorThread(Object synchObj) {
      this.synchObj = synchObj;
    }
  }
  // ===============================================================

  class ConnectThread
      extends Thread {

    public void run() {
      Debug.info(name + "Connection Thread started");

      int i = 0;

      // Each attempt first reports connecting; a failure sleeps one second and reports an internal
      // error before the next try.
      while (! isConnected() && ! isClosing()) {
        try {
          notifyInterfaceListeners(eventConnecting, getAuctionInterface());
          Socket auctionSocket;
          auctionSocket = new Socket(getServerName(), getPort());
          setSocket(auctionSocket);
          // Only marks the interface connected; sending and receiving stay as they were, so the
          // threads keep waiting until setEnabled is called.
          setConnected(true);
          notifyInterfaceListeners(eventConnectionEstablished, getAuctionInterface());
        }
        catch (IOException ex) {
          try {
            Thread.sleep(1000);
          }
          catch (InterruptedException ex1) {
          }
          Debug.info(new StringBuilder(String.valueOf(name)).append("Failed to connect to the Auction").toString());
          Debug.error(ex);
          notifyInterfaceListeners(eventInternalError, FAILED_TO_CONNECT);
        }
      }
      Debug.info(new StringBuilder(String.valueOf(name)).append("Connection Thread interrupted.").toString());
    }

  }

  //--- Interface access methods
  public void takeBaton(AuctionInterface anInterface) {
    Debug.enter(new StringBuilder(String.valueOf(name)).append("takeBaton()").toString());
    if (anInterface instanceof AbstractAuctionInterface) {
      AbstractAuctionInterface aii = (AbstractAuctionInterface) anInterface;
      socket = aii.socket;
      is = aii.is;
      os = aii.os;
      ois = aii.ois;
      oos = aii.oos;
      aii.detach();
    }
  }

  public void open() {
    connect();
  }

  /**
   * Each close failure is logged and the reference is cleared anyway.
   */
  public void closeSocket() {
    if (oos!=null) {
      try {
        oos.close();
      }
      catch (IOException ex) {
        Debug.error(ex);
      }
      oos = null;
    }
    if (ois!=null) {
      try {
        ois.close();
      }
      catch (IOException ex) {
        Debug.error(ex);
      }
      ois = null;
    }
    if (socket!=null) {
      try {
        socket.close();
      }
      catch (IOException ex) {
        Debug.error(ex);
      }
      socket = null;
    }
  }

  /**
   * Stops the threads and drops the references without closing the socket, so the socket stays
   * open for whoever took it over.
   */
  public void detach() {
    stopThreads();
    socket = null;
    is = null;
    os = null;
    ois = null;
    oos = null;
  }

  public void close() {
    // Set first, so IO errors caused by the shutdown don't start a reconnect.
    setClosing(true);
    synchronized (getAuctionInterface()) {
      if (isSendEnabled()) {
        // Waits up to 10 seconds only when sending is enabled and events are pending; the
        // launcher's notify ends the wait early once the queue drains.
        if(eventsQueue.size() > 0) {
          try {
            // give the launcher thread a chance to flush the queue
            getAuctionInterface().wait(10000);
          }
          catch (InterruptedException ex) {
          }
        }
      }
    }

    stopThreads();
    closeSocket();
    Debug.info(new StringBuilder(String.valueOf(name)).append("AuctionInterface is closed").toString());

  }

  public int getVersion() {
    // Returns -1 when there is no output stream, for example before connecting or after closing.
    return oos!=null ? oos.getVersion() : -1;
  }

  protected AbstractAuctionInterface() {
    init();
  }

  /**
   * Marks the interface independent so it reconnects by itself; open() must still be called to
   * make the first connection.
   */
  AbstractAuctionInterface(String serverName, int port) {
    this();
    setIndependent(true);
    setServerName(serverName);
    setPort(port);
  }

  private void init() {
    auctionInterfaceListeners = new Vector();
    eventsQueue = new Vector();
    if(protocolHelper==null)
      protocolHelper = AuctionProtocolHelper.getInstance();
    startThreads();
  }

}
