/*
 * Shows the current lot's internet and absentee bids and keeps the accept-remote-bid action
 * pointing at one of them. As an Observer of the auction, update refills both lists when bids, the
 * new bid, the status or the type change, then calls updateAction. Selection changes in either
 * list also call updateAction. updateAction prefers the top internet bidder, then the top absentee
 * bidder, and passes over whoever already holds the lot's high bid. close must be called to remove
 * the list listeners and the observer registration made in the constructor.
 */
package manager.widgets;

import java.awt.Color;
import java.util.Iterator;
import java.util.List;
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
import manager.UI.BorderFactory;
import manager.UI.GridBagWrapper;

/**
 * Lists the internet bids and the absentee bids of the current lot and
 * points the "Accept Remote Bid" action at the best of them.
 */
public class RemoteBidsPanel extends JComponent implements Observer {
	private BidderBidList internetBidsLst = null;
	private BidderBidList absenteeBidsLst = null;
	private ListSelectionListener selectionListener = null;

	public RemoteBidsPanel(boolean displayBidderNumbers) {
		internetBidsLst = new BidderBidList(false, displayBidderNumbers, true);
		absenteeBidsLst = new BidderBidList(false, displayBidderNumbers, true);
		performLayout();
		installListeners();
		AuctionManagerAdapter.getInstance().getManagerAuction().addObserver(this);
	}

	private void performLayout() {
		GridBagWrapper layout = new GridBagWrapper();
		setLayout(layout.getLayout());
		layout.setInsets(0, 2, 2, 2);
		layout.setGridRemainder();
		layout.setWeight(1.0, 1.0);
		layout.setBothFill();

		JScrollPane internetSpn = new JScrollPane(internetBidsLst);
		internetSpn.setBorder(BorderFactory.createPanelTitledBorder(" Internet Bids "));
		layout.add(this, internetSpn);

		JScrollPane absenteeSpn = new JScrollPane(absenteeBidsLst);
		absenteeSpn.setBorder(BorderFactory.createPanelTitledBorder(" Absentee Bids "));
		layout.add(this, absenteeSpn);
	}

	private void installListeners() {
		selectionListener = new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Skips intermediate events while a selection is still changing, so the action is
				// updated once per selection.
				if (!e.getValueIsAdjusting()) {
					updateAction(AuctionManagerAdapter.getInstance().currentLot());
				}
			}
		};
		internetBidsLst.addListSelectionListener(selectionListener);
		absenteeBidsLst.addListSelectionListener(selectionListener);
	}

	private void removeListeners() {
		internetBidsLst.removeListSelectionListener(selectionListener);
		absenteeBidsLst.removeListSelectionListener(selectionListener);
	}

	public void close() {
		removeListeners();
		AuctionManagerAdapter.getInstance().getManagerAuction().deleteObserver(this);
	}

	private void fill(BidderBidList list, List bids, ManagerLot lot) {
		// Clearing first keeps bids from an earlier lot or update out of the list; the increment
		// and new bid are set before any bid is added.
		list.clear();
		list.setBidIncrement(lot.getBidIncrement());
		list.setNewBid(lot.getNewBid());
		for (Iterator i = bids.iterator(); i.hasNext();) {
			ManagerLot.Bid b = (ManagerLot.Bid) i.next();
			list.add(b.bidder, b.bid, b.maxBid, b.quantity, b.auctionType, b.dateTime,
				b.lotNumber, b.rejected, b.creditAvailable, b.cancelled);
		}
	}

	/** Points the accept remote bid action at the selected or best remote bid */
	private void updateAction(ManagerLot lot) {
		Actions.AcceptRemoteBidAction action = Actions.getInstance().acceptRemoteBidAction;
		// No lot, or a lot that is not in bidding, disables the action.
		if (lot == null || !lot.isBidding()) {
			action.setEnabled(false);
			return;
		}
		ManagerBidder bidder = internetBidsLst.getHighBidder();
		// An internet bidder who already holds the lot's high bid is passed over, and the check
		// falls through to the absentee bids.
		if (bidder != null && !bidder.equals(lot.getHighBidder())) {
			double bid = internetBidsLst.getHighBidMax();
			// For an internet bid, the list's max bid is passed as both the bid and the max.
			action.setBid(bid, bid, bidder);
			action.setEnabled(true);
			return;
		}
		bidder = absenteeBidsLst.getHighBidder();
		if (bidder != null && !bidder.equals(lot.getHighBidder())) {
			// getHighBid is given the lot's new bid; a result of 0 or less means no usable
			// absentee bid, which leaves the action disabled.
			double bid = absenteeBidsLst.getHighBid(lot.getNewBid());
			if (bid > 0) {
				action.setBid(bid, absenteeBidsLst.getHighBidMax(), bidder);
				action.setEnabled(true);
				return;
			}
		}
		action.setEnabled(false);
	}

	public void update(Observable observable, Object obj) {
		ManagerAuction auction = (ManagerAuction) observable;
		ManagerLot lot = auction.currentLot();
		ManagerAuction.ChangeEvent e = (ManagerAuction.ChangeEvent) obj;
		// Without a current lot nothing is refilled, and the button colour is left unchanged.
		if (lot == null) {
			return;
		}
		if (e.isLiveBidsChanged() || e.isLeftBidsChanged() || e.isNewBidChanged()
			|| e.isStatusChanged() || e.isTypeChanged()) {
			fill(internetBidsLst, lot.getLiveBids(), lot);
			fill(absenteeBidsLst, lot.getAllLeftBidsForBidding(), lot);
			updateAction(lot);
		}
		// New live bids colour the button; a change of current bid without new live bids resets
		// the background to the default.
		if (e.isNewLiveBidsChanged() && !lot.getNewLiveBids().isEmpty()) {
			Actions.getInstance().acceptRemoteBidButton.setBackground(Color.decode("0xCC99FF"));
		} else if (e.isCurrentBidChanged()) {
			Actions.getInstance().acceptRemoteBidButton.setBackground(null);
		}
	}
}
