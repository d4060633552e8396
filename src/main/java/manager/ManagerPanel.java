/*
 * Builds the main Auction Manager view: it creates one instance of each widget panel, nests them
 * in GridBagWrapper panels and two split panes, and links the messages panel to the bidders panel.
 * The constructor stores displayBidderNumbers before initialize runs, because createComponents
 * passes it to the info, remote bids and bidders panels. Creation must come before layout, since
 * the layout methods add these fields and would otherwise meet nulls. close forwards shutdown to
 * several of the child panels.
 */
package manager;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import manager.UI.GridBagWrapper;
import manager.event.IncrementSetListener;
import manager.widgets.AlternatingIncrementsPanel;
import manager.widgets.AuctionInfoPanel;
import manager.widgets.AuctionSetupPanel;
import manager.widgets.BiddersPanel;
import manager.widgets.ButtonsPanel;
import manager.widgets.FloorBidsPanel;
import manager.widgets.MemoryWatcherPanel;
import manager.widgets.MessagesPanel;
import manager.widgets.NavigationPanel;
import manager.widgets.RemoteBidsPanel;
import manager.widgets.SetBackPricePanel;
import manager.widgets.SetBidPanel;
import manager.widgets.SetIncrementPanel;

/**
 * This is main panel of Auction Manager.
 * 
 * This panel displays all informations, drives all operations.<br>
 *
 */

public class ManagerPanel extends JComponent
{
  /** contains general information about the auction */
  AuctionInfoPanel auctionInfoPnl = null;

  /**
   * Auction setup panel, placed first in the right column above the buttons and bid panels.
   */
  AuctionSetupPanel auctionSetupPnl = null;

  /** contains list of remote bids */
  RemoteBidsPanel remoteBidsPnl = null;

  /** contains list of floor bids */
  FloorBidsPanel floorBidsPnl = null;

  /** allows to enter needed bid */
  SetBidPanel setBidPnl = null;

  SetIncrementPanel setIncrementPnl = null;
  
  AlternatingIncrementsPanel alternatingIncrementsPanel = null;
  
  /**
   * Always created, but added to the layout only when back price is enabled in Options; close
   * still reaches it either way.
   */
  SetBackPricePanel setBackPricePnl = null;

  /**
   * List of bidders, shown to the right of the main area in a horizontal split.
   */
  BiddersPanel biddersPnl = null;

  ButtonsPanel buttonsPnl = null;
  
  NavigationPanel navigationPnl = null;
  
  /**
   * Shown under everything else in a vertical split, and linked to the bidders panel in
   * installListeners.
   */
  MessagesPanel messagesPnl = null;
  
  /**
   * Sits in its own row under the split pane, with no vertical weight.
   */
  MemoryWatcherPanel memoryWatcherPnl = null;

  IncrementSetListener incrementSetListener;
  
  /**
   * Fixed at construction and passed to the info, remote bids and bidders panels.
   */
  private boolean displayBidderNumbers = false;
  
  public ManagerPanel(boolean displayBidderNumbers)
  {
	  this.displayBidderNumbers = displayBidderNumbers;
	  initialize();
  }
  
  private void initialize()
  {
    // fundamental initialization
    createComponents();

    // initialize layout
    performLayout();

    // link components
    installListeners();
  }

  private void createComponents()
  {
    auctionInfoPnl = new AuctionInfoPanel(displayBidderNumbers);
    auctionSetupPnl = new AuctionSetupPanel();
    remoteBidsPnl = new RemoteBidsPanel(displayBidderNumbers);
    setIncrementPnl = new SetIncrementPanel();
    alternatingIncrementsPanel = new AlternatingIncrementsPanel();
    setBackPricePnl = new SetBackPricePanel();
    floorBidsPnl = new FloorBidsPanel();
    setBidPnl = new SetBidPanel();
    biddersPnl = new BiddersPanel(displayBidderNumbers);
    buttonsPnl = new ButtonsPanel();
    messagesPnl = new MessagesPanel();
    navigationPnl = new NavigationPanel();
    memoryWatcherPnl = new MemoryWatcherPanel();
    
  }

  private void performLayout()
  {
    GridBagWrapper layout = new GridBagWrapper();
    setLayout(layout.getLayout());
    layout.setInsets(0,0,0,0);

    layout.setGridRemainder();
    layout.setWeight(1,1);
    layout.setBothFill();
    layout.setUpperLeftAnchor();

    // The top holds the main area with bidders and the bottom the messages; resize weight 1.0
    // gives all extra height to the top, so the messages pane keeps its height when the window
    // grows.
    JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
                                          layoutMainAreaWithBidders(),
                                          messagesPnl);
    splitPane.setBorder(null);
    splitPane.setResizeWeight(1.0);
    layout.add(this, splitPane);

    layout.setBothFill();
    layout.setWeight(1,0);
    // Weight (1,0) lets the memory row stretch across but not grow taller.
    layout.add(this,memoryWatcherPnl);
  }

  private JPanel layoutMainAreaWithBidders()
  {
    JPanel panel = new JPanel();
    GridBagWrapper layout = new GridBagWrapper();
    panel.setLayout(layout.getLayout());
    layout.setInsets(0,0,0,0);
    layout.setGrid(1,1);
    layout.setWeight(1,1);
    layout.setBothFill();
    layout.setUpperLeftAnchor();

    // Resize weight 1.0 sends extra width to the main area, so the bidders list keeps its width
    // when the window widens.
    JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                                          layoutMainArea(),
                                          biddersPnl);
    splitPane.setBorder(null);
    splitPane.setResizeWeight(1.0);
    layout.add(panel, splitPane);

    return panel;
  }

  private JPanel layoutMainArea()
  {
    JPanel panel = new JPanel();
    GridBagWrapper layout = new GridBagWrapper();
    panel.setLayout(layout.getLayout());
    layout.setInsets(0,0,0,0);
    // The left column is added with grid (2,1) and the right column with the row remainder; both
    // get weight (1,1).
    layout.setGrid(2,1);
    layout.setWeight(1,1);
    layout.setBothFill();
    layout.setUpperLeftAnchor();

    layout.add(panel, layoutLeftMainArea());
    layout.setGridRemainder();
    layout.setWeight(1,1);
    layout.add(panel, layoutRightMainArea());

    return panel;
  }

  private JPanel layoutLeftMainArea()
  {
    JPanel panel = new JPanel();
    GridBagWrapper layout = new GridBagWrapper();
    panel.setLayout(layout.getLayout());
    layout.setInsets(0,0,0,0);
    layout.setGridRemainder();
    layout.setWeight(1,0);
    layout.setBothFill();
    layout.setUpperLeftAnchor();

    layout.add(panel, auctionInfoPnl);
    // Only the remote bids list gets vertical weight, so it takes the extra height between the
    // info and navigation rows.
    layout.setWeight(1,1);
    layout.add(panel, remoteBidsPnl);
    layout.setWeight(1,0);
    layout.add(panel, navigationPnl);

    return panel;
  }

  private JPanel layoutRightMainArea()
  {
    JPanel panel = new JPanel();
    GridBagWrapper layout = new GridBagWrapper();
    panel.setLayout(layout.getLayout());
    layout.setInsets(0,0,0,0);
    layout.setGridRemainder();
    layout.setWeight(0,0);
    layout.setBothFill();
    layout.setUpperLeftAnchor();

    layout.add(panel, auctionSetupPnl);
    // After resetGrid the next four panels are added in sequence, with the increments stack
    // closing the row through setGridRemainder.
    layout.resetGrid();
    layout.setWeight(0,1);
    layout.add(panel, buttonsPnl);
    layout.setWeight(1,1);
    layout.add(panel, floorBidsPnl);
    layout.add(panel, setBidPnl);

    // Stacks the increment, alternating increments and optional back price panels; the alternating
    // panel gets half the vertical weight (0.5) of the increment panel.
    JPanel pp = new JPanel();
    GridBagWrapper layout2 = new GridBagWrapper();
    pp.setLayout(layout2.getLayout());
    layout2.setInsets(0,0,0,0);
    layout2.setGridRemainder();
    layout2.setWeight(1,1);
    layout2.setBothFill();
    layout2.add(pp, setIncrementPnl);

    layout2.setWeight(1,0.5);
    layout2.add(pp, alternatingIncrementsPanel);

    // Read from Options only here, while the constructor runs, so a changed option takes effect
    // only in a new ManagerPanel.
    if(Options.getInstance().isEnableBackPrice())
      layout2.add(pp, setBackPricePnl);

    layout.setGridRemainder();
    layout.add(panel, pp);

    return panel;
  }

  private void installListeners()
  {
    messagesPnl.installBidderListSelectionListener(biddersPnl);
  }

  private void removeListeners()
  {

  }

  /**
   * Call when discarding the panel; it runs removeListeners and then close on seven of the child
   * panels.
   */
  public void close()
  {
    removeListeners();
    remoteBidsPnl.close();
    setIncrementPnl.close();
    setBackPricePnl.close();
    floorBidsPnl.close();
    setBidPnl.close();
    auctionInfoPnl.close();
    buttonsPnl.close();
  }
}
