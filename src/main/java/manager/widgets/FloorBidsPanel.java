/*
 * A scrollable bid list titled "Accept Floor Bid" from which the auctioneer picks a floor bid.
 * Choosing an entry sends it to the AuctionManagerAdapter as a FLOOR bid, and also changes the
 * lot's increment when the entry carries a different one. As an observer of ManagerAuction, it
 * rebuilds the offered bids when the new bid or increment changes, and enables the list only while
 * the lot is bidding. close() removes both the selection listener and the observer.
 */
package manager.widgets;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import manager.AuctionManagerAdapter;
import manager.ManagerAuction;
import manager.ManagerBidder;
import manager.ManagerLot;
import manager.Options;
import manager.UI.BorderFactory;
import manager.UI.GridBagWrapper;

public class FloorBidsPanel extends JComponent implements Observer {
    private BidList         acceptBidLst        = null;

    private ListSelectionListener acceptLstListener = null;


    public FloorBidsPanel() {
        createComponents();
        performLayout();
        installListeners();
        AuctionManagerAdapter.getInstance().getManagerAuction().addObserver(this);
    }

    /**
     * Two fill modes: a current lot with both down bidding and alternate bidding is bounded by its
     * start and lowest bids; anything else uses the auction's increment table and the configured
     * number of increments, passed twice.
     */
    public void setNewBid(double currentBid, double bid, double increment) {
        ManagerAuction auction = AuctionManagerAdapter.getInstance().getManagerAuction();
        ManagerLot lot = auction.currentLot();
        // hasCurrentLot is tested first, so the lot's own flags are read only when there is a
        // current lot.
        if (auction.hasCurrentLot() && lot.isDownBidding() && lot.isAlternateBidding()) {
            acceptBidLst.setBid( currentBid, bid, increment, lot.getStartBid(), lot.getLowestBid());
        } else {
            acceptBidLst.setBid( currentBid, bid, increment, 50, 50,
                        auction.getBidIncrements(),
                        Options.getInstance().getNumberOfIncrementsInBidList(),
                        Options.getInstance().getNumberOfIncrementsInBidList());
        }
    }

    public void setCurrentBid(double bid) {
    }

    private void createComponents() {

        acceptBidLst = new BidList();
        // Fills the list with zero values before any lot data arrives; this already calls the
        // adapter singleton.
        setNewBid(0,0,0);
    }

    private void performLayout() {
        GridBagWrapper layout = new GridBagWrapper();
        setLayout(layout.getLayout());
        layout.setInsets(0,2,2,2);

        layout.setWeight(1.0,1.0);
        layout.setBothFill();

        JScrollPane scrollPane = new JScrollPane(acceptBidLst);
        // Keeping the vertical bar always present reserves its width, so the list width does not
        // change as the number of bids changes.
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        layout.add(this, scrollPane);

        this.setBorder(BorderFactory.createPanelTitledBorder(" Accept Floor Bid "));
    }

    private void installListeners() {
        acceptLstListener = new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Intermediate events while the selection is still moving are skipped, so only the
                // settled choice places a bid.
                if (!e.getValueIsAdjusting() ) {
                    Double bidSelected = acceptBidLst.getSelectedBid();
                    Double incrementSelected = acceptBidLst.getSelectedIncrement() ;
                    // No bid is placed when the selection is empty.
                    if ( bidSelected != null ) {
                        double currentIncrement = AuctionManagerAdapter.getInstance().currentLot().getBidIncrement();

                        // With a lot increment of 10, an entry carrying 25 calls
                        // setCurrentBidAndIncrement; an entry carrying 10 or no increment calls
                        // setCurrentBid alone.
                        if (incrementSelected != null && incrementSelected.doubleValue() != currentIncrement ) {
                            AuctionManagerAdapter.getInstance().setCurrentBidAndIncrement( bidSelected,
                                        0, ManagerBidder.FLOOR, incrementSelected);
                        } else {
                            AuctionManagerAdapter.getInstance().setCurrentBid( bidSelected, 0, ManagerBidder.FLOOR);
                        }
                    }
                }
            }
        };
        acceptBidLst.addListSelectionListener(acceptLstListener);
    }

    private void removeListeners() {
        acceptBidLst.removeListSelectionListener(acceptLstListener);
    }

    public void close() {
        removeListeners();
        AuctionManagerAdapter.getInstance().getManagerAuction().deleteObserver(this);
    }

    public void update( Observable observable, Object obj ) {
        ManagerAuction managerAuction = (ManagerAuction)observable;
        ManagerLot lot = managerAuction.currentLot();
        ManagerAuction.ChangeEvent e = (ManagerAuction.ChangeEvent)obj;
        // If the new asking bid or the increment has changed, refresh
        // the list of bids on offer.
        if (e.isNewBidChanged() || e.isIncrementChanged()) {
            // Rebuilds from the current lot's values; these flags are assumed to arrive only while
            // a lot is current.
            setNewBid(lot.getCurrentBid(), lot.getNewBid(), lot.getBidIncrement());
        }
        if (e.isStatusChanged()) {
            // The list accepts picks only while the lot reports bidding.
            if (lot.isBidding()) {
                acceptBidLst.setEnabled(true);
            } else {
                acceptBidLst.setEnabled(false);
            }
        }
    }
}
