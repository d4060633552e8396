/*
 * A panel for setting the next bid of the current lot. It offers a bid list, a text field, and an
 * estimate button. List selections, the Enter key, and the estimate button all send the bid
 * through AuctionManagerAdapter. The bid field records the last value chosen in this panel. As an
 * observer of the ManagerAuction, update() enables the set button, relabels or hides the estimate
 * button, and rebuilds the list through setNewBid when the new bid or increment changes. close()
 * removes the stored listeners and the observer.
 */
package manager.widgets;

import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import manager.AuctionManagerAdapter;
import manager.ManagerAuction;
import manager.ManagerLot;
import manager.Options;
import manager.UI.BorderFactory;
import manager.UI.GridBagWrapper;
import manager.UI.UITools;

public class SetBidPanel extends JComponent implements Observer {
  /**
   * createComponents already calls setNewBid, which reads the auction through
   * AuctionManagerAdapter. The adapter therefore has to be usable before this panel is
   * constructed.
   */
  public SetBidPanel() {
    createComponents();
    performLayout();
    installListeners();
    
    AuctionManagerAdapter.getInstance().getManagerAuction().addObserver(this);
  }
  
  /**
   * This stores and shows the bid, then rebuilds the list. The list is built from the lot's start
   * and lowest bids only when there is a current lot with both down and alternate bidding.
   * Otherwise it comes from the auction's bid increments and the count from Options. hasCurrentLot
   * is tested first, so the lot's methods are not called without a current lot.
   */
  public void setNewBid(double currentBid, double bid, double increment) {
    this.bid = new Double(bid);
    
    bidTxf.setDouble(bid);
    
    ManagerAuction auction = AuctionManagerAdapter.getInstance().getManagerAuction();
    
    ManagerLot lot = auction.currentLot();
    
    if ((auction.hasCurrentLot()) && (lot.isDownBidding() && lot.isAlternateBidding())) {        
      bidLst.setBid(currentBid, bid, increment, lot.getStartBid(), lot.getLowestBid());
    }    
    else {      
      bidLst.setBid(currentBid, bid, increment, 50, 50,
                    auction.getBidIncrements(), Options.getInstance().getNumberOfIncrementsInBidList(),
                    Options.getInstance().getNumberOfIncrementsInBidList());      
    }
    
    // The rebuilt list can change size, so the panel is laid out again.
    validate(); 
    revalidate();
  }

  private void createComponents() {            
    bidTxf  = new AmountTextField();      
    bidLst = new BidList();    
    setNewBidBtn = new NoticeableJButton("Set New Bid");    
    estimateBtn = new NoticeableJButton("Estimate");

    // The estimate button gets a smaller derived font and narrow side margins to keep it compact.
    Font f = UITools.deriveFont(estimateBtn.getFont(), -1.0F);
    
    estimateBtn.setFont(f);
    estimateBtn.setMargin(new Insets(0, 2, 0, 2));
    // This runs before the listeners are installed, so filling the initial list sends nothing to
    // the adapter.
    setNewBid(0, 0, 0);
  }
    
  /**
   * Three stacked rows: the estimate button, the text field, and the scrolled list. Only the list
   * takes extra height.
   */
  private void performLayout() {
    GridBagWrapper layout = new GridBagWrapper();
    setLayout(layout.getLayout());    
    
    layout.setWeight(1.0, 0.0);                         
    layout.setInsets(0, 2, 2, 2);
    layout.setHorizontalFill();
    layout.setGridRemainder();
    
    layout.add(this, estimateBtn);
    
    layout.setInsets(0, 2, 2, 2);
    layout.setHorizontalFill();
    layout.setGridRemainder();
    
    layout.add(this, bidTxf);
    
    layout.setInsets(0, 2, 2, 2);
    layout.setWeight(1.0, 1.0);
    layout.setBothFill();
    layout.setGridRemainder();
    
    JScrollPane scrollPane = new JScrollPane(bidLst);
    scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    
    layout.add(this, scrollPane);
    
    
    setBorder(BorderFactory.createPanelTitledBorder(" Set Bid "));
  } 
  
  private void installListeners() {
    bidLstListener = new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        if (e.getValueIsAdjusting() == false) {          
          Double bidSelected = bidLst.getSelectedBid();
          Double incrementSelected = bidLst.getSelectedIncrement();
          
          if ((bidSelected != null)) {
            if ((bid == null) || (!bid.equals(bidSelected))) {
              bid = bidSelected;
              bidTxf.setDouble(bid);
              
              // A list row can carry its own increment. If the lot's increment is 10 and the row
              // holds bid 500 with increment 25, this calls setNewBidAndIncrement(500, 25). A row
              // with increment 10, or none, calls setNewBid(500) instead.
              double currentIncrement = AuctionManagerAdapter.getInstance().currentLot().getBidIncrement();
              
              if ((incrementSelected != null) && (incrementSelected.doubleValue() != currentIncrement))
                AuctionManagerAdapter.getInstance().setNewBidAndIncrement(bidSelected, incrementSelected);
              else
                AuctionManagerAdapter.getInstance().setNewBid(bidSelected);              
            }
          }          
        }
      }
    };
    bidLst.addListSelectionListener(bidLstListener);
    
    setNewBidBtnListener = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      }
    };
    setNewBidBtn.addActionListener(setNewBidBtnListener);

    estimateBtnListener = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // A positive low estimate wins, otherwise a positive high estimate is used. For example,
        // high 800 and low 600 gives 600, and high 800 and low 0 gives 800. With neither set, 0.0
        // is sent.
        ManagerAuction auction = AuctionManagerAdapter.getInstance().getManagerAuction();
        
        ManagerLot lot = auction.currentLot();
        
        double value = 0.0;
        
        if (lot.getEstimatesHigh() > 0)
          value = lot.getEstimatesHigh();
        
        if (lot.getEstimatesLow() > 0)                
          value = lot.getEstimatesLow();
        
        AuctionManagerAdapter.getInstance().setNewBid(value);
      }
    };
    estimateBtn.addActionListener(estimateBtnListener);
    
    bidTxfFocusListener = new FocusAdapter() { };
    bidTxf.addFocusListener(bidTxfFocusListener);
   
    bidTxf.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {

        // Unlike a list selection, Enter always sends the typed bid, even when it equals the
        // stored one. Clearing the selection fires the list listener with no selected bid, which
        // it ignores. Focus then moves to the list.
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
          if (!bidTxf.empty()) {
            bidTxf.setNewValue();
            
            double value = bidTxf.getDouble();
            bid = new Double(value);                
            bidLst.clearSelection();
            AuctionManagerAdapter.getInstance().setNewBid(bid);
          }
          
          bidLst.requestFocus();
        }
      }
    });
  }
  
  private void removeListeners() {
    bidLst.removeListSelectionListener(bidLstListener);
    setNewBidBtn.removeActionListener(setNewBidBtnListener);
    bidTxf.removeFocusListener(bidTxfFocusListener);
    estimateBtn.removeActionListener(estimateBtnListener);
  }
  
  public void close() {
    removeListeners();
    
    AuctionManagerAdapter.getInstance().getManagerAuction().deleteObserver(this);
  }
  
  private Double bid = null;
  
  private AmountTextField bidTxf = null;
  private BidList bidLst = null;
  
  private JButton setNewBidBtn = null;
  private JButton estimateBtn = null;
  
  private ListSelectionListener bidLstListener;
  private ActionListener setNewBidBtnListener;
  private ActionListener estimateBtnListener;
  
  private FocusListener bidTxfFocusListener;
  
  /**
   * The casts assume a ManagerAuction observable and a ChangeEvent argument.
   */
  public void update(Observable observable, Object obj) {
    ManagerAuction managerAuction = (ManagerAuction) observable;
    
    ManagerLot lot = managerAuction.currentLot();
    ManagerAuction.ChangeEvent e = (ManagerAuction.ChangeEvent) obj;
    
// enable/disable window elements if there is a current lot
    if (managerAuction.hasCurrentLot()) {
      if ((lot.getStatus() != null) && (lot.getStatus().equals("Live") || lot.getStatus().equals("Sold") || lot.getStatus().equals("Passed"))) {
        setNewBidBtn.setEnabled(false);        
      }
      else {
        setNewBidBtn.setEnabled(true);
      }
      
      // The label uses the same low-over-high choice as the estimate button, so with low 600 the
      // button reads "Set to" followed by 600 in the auction's formatter. Without a current lot,
      // the estimate button's visibility is left as it was.
      NumberFormat formatter = AuctionManagerAdapter.getInstance().getManagerAuction().getCurrentFormatter();
    
      double value = 0.0;
      
      if (lot.getEstimatesHigh() > 0)
        value = lot.getEstimatesHigh();
      
      if (lot.getEstimatesLow() > 0)                
        value = lot.getEstimatesLow();
      
      if (value > 0) {
        String formatted = "  Set to " + formatter.format(value) + "  ";                  
        estimateBtn.setText(formatted);
        estimateBtn.setVisible(true);
      }  
      else 
        estimateBtn.setVisible(false);
    }
    else {
      setNewBidBtn.setEnabled(false);
    }
    
    
    
    // Both flags lead to the same rebuild, which uses the lot's current bid and increment.
    if (e.isNewBidChanged() || e.isIncrementChanged()) {
      // if nothing in the New Bid box, then set it to the Start Bid in case the list gets updated below
      // so that there will be a valid selection
      setNewBid(lot.getCurrentBid(), lot.getNewBid() > 0 ? lot.getNewBid() : lot.getStartBid(), 
                lot.getBidIncrement());
    }    

  }

}
