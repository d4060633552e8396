/*
 * Swing panel that shows and edits the current lot's bid increment through a text field, a delete
 * button and a scrolling list of stored increments. Picking a list entry or pressing Enter in the
 * field sends the value to the current lot through the auction manager adapter. The delete button
 * asks the auction to remove the typed value. The panel observes the managed auction and refreshes
 * the list and field from its change events. The cached increment is shared by all handlers so
 * that a value equal to the one already applied is not sent again, and close() detaches the
 * registered listeners and the observer.
 */
package manager.widgets;

import java.awt.Insets;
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

public class SetIncrementPanel extends JComponent implements Observer {

  /**
   * Components must exist before layout and listeners use them, and observer registration comes
   * last so no update arrives before the fields are set.
   */
  public SetIncrementPanel() {
    createComponents();
    performLayout();
    installListeners();
    
    AuctionManagerAdapter.getInstance().getManagerAuction().addObserver(this);
  }
  
  /**
   * Caching the value means a later selection or Enter press with the same number is not forwarded
   * to the lot again.
   */
  public void setIncrement(double increment) {
    this.increment = new Double(increment);
    
    incrementTxf.setDouble(increment);                  
  }
  
  /**
   * Clearing the cache makes the next selection, even of the previous value, count as a change and
   * reach the lot.
   */
  public void setIncrementList(double[] values) {
    increment = null;
    incrementTxf.clear();    
    incrementLst.setIncrements(values);     
  }

  private void createComponents() {        
    incrementTxf  = new AmountTextField();      
    incrementLst  = new IncrementList();      
    deleteBtn = new JButton("x");
  }
    
  private void performLayout() {
    deleteBtn.setMargin(new Insets(0, 2, 0, 2));
    
    GridBagWrapper layout = new GridBagWrapper();
    setLayout(layout.getLayout());
    
    layout.setGrid(1, 1);
    
    layout.setInsets(0, 2, 2, 2);    
    layout.setWeight(1.0, 0.0);
    layout.setHorizontalFill();
    layout.add(this, incrementTxf);
    
    layout.setGridRemainder();
    
    layout.resetWeight();
    layout.resetFill();
    layout.setInsets(0, 2, 2, 2);    
    layout.add(this, deleteBtn);
    
    layout.setInsets(0, 2, 2, 2);
    // The scroll pane gets weight on both axes and fills both ways, so it takes the extra space
    // while the text field only stretches horizontally.
    layout.setWeight(1.0, 1.0);
    layout.setBothFill();
    
    JScrollPane scrollPane = new JScrollPane(incrementLst);
    scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    
    layout.add(this, scrollPane);
    
    setBorder(BorderFactory.createPanelTitledBorder("Set Inc."));
  }
  
  private void installListeners() {
    incrementLstListener = new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        // Intermediate events during a mouse drag are skipped, and a null value from a cleared
        // selection changes nothing.
        if (e.getValueIsAdjusting() == false) {          
          Double value = (Double) incrementLst.getSelectedValue();
          
          if ((value != null)) {
            // With 0.5 cached, reselecting 0.5 does nothing, while selecting 0.25 caches it, shows
            // it in the field and sets it on the current lot.
            if ((increment == null) || (!increment.equals(value))) {
              increment = value;
              incrementTxf.setDouble(increment);
              
              AuctionManagerAdapter.getInstance().currentLot().setBidIncrement(increment);
            }  
          }          
        }
      }
    };
    incrementLst.addListSelectionListener(incrementLstListener);
    
    deleteBtnListener = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // This deletes the number typed in the field, not the list selection, and does nothing
        // when the field is empty.
        if (!incrementTxf.empty()) {
          double value = incrementTxf.getDouble();
      
          AuctionManagerAdapter.getInstance().getManagerAuction().deleteBidIncrement(value);
        }
      }
    };
    deleteBtn.addActionListener(deleteBtnListener);
    
    incrementTxfFocusListener = new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        if (!incrementTxf.empty()) {
          double value = incrementTxf.getDouble();          
          // A typed value that differs from the cache drops the list selection, so the list does
          // not highlight an increment other than the one shown; the value is only applied on
          // Enter.
          if ((increment == null) || (increment.doubleValue() != value)) {
            incrementLst.clearSelection();             
          }
        }
      }
    };
    incrementTxf.addFocusListener(incrementTxfFocusListener);
    
    incrementTxf.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {

        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
          if (!incrementTxf.empty()) {
            incrementTxf.setNewValue();
            double value = incrementTxf.getDouble();
            if ((increment == null) || (increment.doubleValue() != value)) {
            
              increment = new Double(value);                
              // Clearing the selection may fire valueChanged, but its null value leaves the new
              // cache alone.
              incrementLst.clearSelection(); 
            
              AuctionManagerAdapter.getInstance().currentLot().setBidIncrement(increment);                
            }
          }
          
          // Moving focus to the panel makes the field lose focus, which runs the focus-lost check
          // above.
          requestFocus();
        }
      }
    });
  }
  
  private void removeListeners() {
    incrementLst.removeListSelectionListener(incrementLstListener);
    deleteBtn.removeActionListener(deleteBtnListener);
    incrementTxf.removeFocusListener(incrementTxfFocusListener);
  }

  public void close() {
    removeListeners();
    
    AuctionManagerAdapter.getInstance().getManagerAuction().deleteObserver(this);
  }
  
  private Double increment = null;
  
  private AmountTextField incrementTxf = null;
  private IncrementList incrementLst = null;
  private JButton deleteBtn = null;
  
  private ListSelectionListener incrementLstListener;
  private ActionListener deleteBtnListener;
  private FocusListener incrementTxfFocusListener;

  public void update(Observable observable, Object obj) {
    // The casts require the observable to be a ManagerAuction and the argument a ChangeEvent.
    ManagerAuction managerAuction = (ManagerAuction) observable;
    ManagerLot lot = managerAuction.currentLot();
    ManagerAuction.ChangeEvent e = (ManagerAuction.ChangeEvent) obj;

    
    if (e.isIncrementListChanged() == true) {
      setIncrementList(managerAuction.getBidIncrements());
    }
    
    if (e.isIncrementChanged() == true) {
      setIncrement(lot.getBidIncrement());
      
      // Under alternate bidding the field and list are disabled so the increment cannot be edited
      // here, while the delete button stays enabled.
      if (lot.isAlternateBidding() == true) {
        incrementTxf.setEnabled(false);
        incrementLst.setEnabled(false);
      }
      else {
        incrementTxf.setEnabled(true);
        incrementLst.setEnabled(true);
      }
    }

  }

}
