/*
 * A panel for choosing the back price of the current lot, either by picking from a list or by
 * typing an amount. The backPrice field holds whichever input changed last. A list selection or
 * the Enter key sends that value through AuctionManagerAdapter to the current lot. As an observer
 * of the ManagerAuction, update() reloads the list, shows the lot's back price, and enables or
 * disables the inputs. close() detaches the listeners and the observer, and it has to be called
 * when the panel is discarded.
 */
package manager.widgets;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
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
import manager.UI.BorderFactory;
import manager.UI.GridBagWrapper;

public class SetBackPricePanel extends JComponent implements Observer {

  /**
   * The order matters: the listeners need the components, and the panel registers as an observer
   * last, so update() never runs against fields that are still null.
   */
  public SetBackPricePanel() {
    createComponents();
    performLayout();
    installListeners();
    
    AuctionManagerAdapter.getInstance().getManagerAuction().addObserver(this);
  }
  
  /**
   * This only shows the value and stores it locally; it never calls the lot's setBackPrice. Any
   * positive value tints both inputs, so 250.0 is tinted, while 0 or a negative value resets both
   * to white.
   */
  public void setBackPrice(double backPrice) {
    this.backPrice = new Double(backPrice);
    
    backPriceTxf.setDouble(backPrice);
    
    if (backPrice > 0) {
      backPriceTxf.setBackground(Color.decode("0xFFA593"));
      backPriceLst.setBackground(Color.decode("0xFFA593"));
    }
    else {      
      backPriceTxf.setBackground(Color.white);
      backPriceLst.setBackground(Color.white);
    }
  }
  
  public void setBackPriceList(double[] values) {
    // Resetting backPrice to null makes the next list selection count as a change even if it
    // matches the previous value, so that selection is always sent to the lot.
    backPrice = null;
    backPriceTxf.clear();    
    backPriceLst.setBackPrices(values);
  }

  private void createComponents() {        
    backPriceTxf  = new AmountTextField();      
    backPriceLst  = new BackPriceList();      
    setBackPriceBtn = new NoticeableJButton("Set Back Price");      
  }
    
  /**
   * The text field gets horizontal weight only and the scrolled list gets weight in both
   * directions, so any extra height goes to the list.
   */
  private void performLayout() {
    GridBagWrapper layout = new GridBagWrapper();
    setLayout(layout.getLayout());
    
    layout.setGridRemainder();
    
    layout.setInsets(0, 2, 2, 2);    
    layout.setWeight(1.0, 0.0);
    layout.setHorizontalFill();
    layout.add(this, backPriceTxf);
    
    layout.setInsets(0, 2, 2, 2);
    layout.setWeight(1.0, 1.0);
    layout.setBothFill();
    
    JScrollPane scrollPane = new JScrollPane(backPriceLst);
    scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    
    layout.add(this, scrollPane);
    
    setBorder(BorderFactory.createPanelTitledBorder("Set Back Price"));
  }
  
  private void installListeners() {
    backPriceLstListener = new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        // Intermediate adjusting events are skipped, so a mouse drag across the list sends only
        // one value to the lot.
        if (e.getValueIsAdjusting() == false) {          
          Double value = (Double) backPriceLst.getSelectedValue();
          
          // Clearing the selection fires this listener with a null selection, and that case is
          // ignored here.
          if ((value != null)) {
            // Re-selecting the value already stored is not sent again.
            if ((backPrice == null) || (!backPrice.equals(value))) {
              backPrice = value;
              backPriceTxf.setDouble(backPrice);
              
              AuctionManagerAdapter.getInstance().currentLot().setBackPrice(backPrice);
            }  
          }          
        }
      }
    };
    backPriceLst.addListSelectionListener(backPriceLstListener);
    
    setBackPriceBtnListener = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // This resends the stored value, and does nothing while no value has been chosen.
        if (backPrice != null)
          AuctionManagerAdapter.getInstance().currentLot().setBackPrice(backPrice);
      }
    };
    setBackPriceBtn.addActionListener(setBackPriceBtnListener);
    
    backPriceTxfFocusListener = new FocusAdapter() {
      // When focus leaves the field, the typed value is only recorded and the list selection
      // cleared; the lot is not updated. Only Enter or a list selection updates the lot.
      public void focusLost(FocusEvent e) {
        if (!backPriceTxf.empty()) {
          double value = backPriceTxf.getDouble();          
          if ((backPrice == null) || (backPrice.doubleValue() != value)) {
            backPrice = new Double(value);            
            backPriceLst.clearSelection();             
          }
        }
      }
    };
    backPriceTxf.addFocusListener(backPriceTxfFocusListener);
    
    backPriceTxf.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {


        // This follows the same comparison as focusLost but also updates the lot. The
        // requestFocus() call at the end then triggers focusLost. By that point backPrice already
        // equals the typed value, so focusLost does nothing more.
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
          if (!backPriceTxf.empty()) {
            backPriceTxf.setNewValue();
            double value = backPriceTxf.getDouble();          
            if ((backPrice == null) || (backPrice.doubleValue() != value)) {
              backPrice = new Double(value);            
              backPriceLst.clearSelection(); 
              
              AuctionManagerAdapter.getInstance().currentLot().setBackPrice(backPrice);
            }
          }
          
          requestFocus();
        }
      }
    });
  }
  
  private void removeListeners() {
    backPriceLst.removeListSelectionListener(backPriceLstListener);
    setBackPriceBtn.removeActionListener(setBackPriceBtnListener);
    backPriceTxf.removeFocusListener(backPriceTxfFocusListener);
  }

  /**
   * Without deleteObserver the auction keeps a reference to this panel and keeps calling update()
   * on it.
   */
  public void close() {
    removeListeners();
    
    AuctionManagerAdapter.getInstance().getManagerAuction().deleteObserver(this);
  }
  
  /**
   * A Double, so that null (nothing chosen since the list was last loaded) can be told apart from
   * a price of 0.
   */
  private Double backPrice = null;
  
  private AmountTextField backPriceTxf = null;
  private BackPriceList backPriceLst = null;
  private JButton setBackPriceBtn = null;
  
  private ListSelectionListener backPriceLstListener;
  private ActionListener setBackPriceBtnListener;
  private FocusListener backPriceTxfFocusListener;

  /**
   * The casts assume the observable is a ManagerAuction and the argument a ChangeEvent; anything
   * else throws ClassCastException.
   */
  public void update(Observable observable, Object obj) {
    ManagerAuction managerAuction = (ManagerAuction) observable;
    ManagerLot lot = managerAuction.currentLot();
    ManagerAuction.ChangeEvent e = (ManagerAuction.ChangeEvent) obj;
    
// enable/disable window elements if there is a current lot
    if (managerAuction.hasCurrentLot()) {
      // A null status leaves the button enabled. Only Live, Sold or Passed disable it.
      if ((lot.getStatus() != null) && (lot.getStatus().equals("Live") || lot.getStatus().equals("Sold") || lot.getStatus().equals("Passed"))) {
        setBackPriceBtn.setEnabled(false); 
      }
      else {
        setBackPriceBtn.setEnabled(true);
      }      
    }
    else {
      setBackPriceBtn.setEnabled(false);      
    }
    
    // The list is reloaded before the back price is applied. setBackPriceList clears the text
    // field, so if this order were reversed, an event carrying both flags would end with an empty
    // field.
    if (e.isBackPriceListChanged() == true) {
      setBackPriceList(managerAuction.getBackPrices());
    }
    
    if (e.isBackPriceChanged() == true) {
      setBackPrice(lot.getBackPrice());
      
      // The lock for alternate bidding is re-evaluated only on back-price events, not on every
      // update.
      if (lot.isAlternateBidding() == true) {
        backPriceTxf.setEnabled(false);
        backPriceLst.setEnabled(false);
      }
      else {
        backPriceTxf.setEnabled(true);
        backPriceLst.setEnabled(true);
      }
    }

  }

}
