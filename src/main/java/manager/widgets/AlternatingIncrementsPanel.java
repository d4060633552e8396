/*
 * Puts the alternating-increment list in a scroll pane under the title "Alt Inc." and keeps it in
 * step with the ManagerAuction by observing it. On each notification whose ChangeEvent reports an
 * alternating-increment change, the panel clears the list and refills it from the auction's
 * current increments. It registers as an observer in the constructor, so close() must be called to
 * deregister it.
 */
package manager.widgets;

import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import manager.AuctionManagerAdapter;
import manager.ManagerAuction;
import manager.UI.BorderFactory;
import manager.UI.GridBagWrapper;

public class AlternatingIncrementsPanel extends JComponent implements Observer {

    private AlternatingIncrementList alternatingIncrementList;


    public AlternatingIncrementsPanel() {

        createComponents();
        performLayout();
        installListeners();

        // Registration comes after createComponents so that update always finds the list in place.
        AuctionManagerAdapter.getInstance().getManagerAuction().addObserver(this);
    }

    private void createComponents() {
        alternatingIncrementList = new AlternatingIncrementList();
    }

    private void performLayout() {

        GridBagWrapper layout = new GridBagWrapper();

        setLayout(layout.getLayout());

        layout.setGridRemainder();
        layout.setInsets(0, 2, 2, 2);
        layout.setWeight(1., 1.);
        layout.setBothFill();

        JScrollPane scrollPane = new JScrollPane(alternatingIncrementList);

        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        layout.add(this, scrollPane);

        setBorder(BorderFactory.createPanelTitledBorder("Alt Inc."));
    }

    private void installListeners() {
    }

    private void removeListeners() {
    }

    public void close() {

        removeListeners();

        // Without this call the auction keeps a reference to this panel and keeps calling update.
        AuctionManagerAdapter.getInstance().getManagerAuction().deleteObserver(this);
    }

    public void update(Observable observable, Object obj) {

        ManagerAuction managerAuction = (ManagerAuction)observable;
        managerAuction.currentLot();
        // The notification argument must be a ManagerAuction.ChangeEvent. Any other type throws
        // ClassCastException.
        ManagerAuction.ChangeEvent e = (ManagerAuction.ChangeEvent)obj;

        if (e.isAlternatingIncrementListChanged()) {

            // The list is rebuilt in full, in the auction's iteration order, and each pair's use
            // flag becomes its checkbox state.
            alternatingIncrementList.clear();
            
            Iterator i = managerAuction.getAlternatingBidIncrements().iterator();
            
            while (i.hasNext()) {
                ManagerAuction.AlternatingBidIncrements abi = (ManagerAuction.AlternatingBidIncrements)i.next();
                
                alternatingIncrementList.addAlternatingIncrements(abi.increment1, abi.increment2, abi.use);
            }
            
        }

    }

}
