/*
 * Builds the bidders panel: an interest count label, the bidder list in a scroll pane, and buttons
 * to enable, disable or add credit for the selected bidder. The panel observes the auction held by
 * the shared adapter. On each change event it applies connected, changed and disconnected bidders
 * to the list and refreshes the interest count. Button clicks act on the selected row and send the
 * request through the adapter. Construction registers the observer and listeners, and close
 * detaches them.
 */
package manager.widgets;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionListener;

import manager.AuctionManagerAdapter;
import manager.ManagerAuction;
import manager.ManagerBidder;
import manager.UI.BorderFactory;
import manager.UI.GridBagWrapper;

public class BiddersPanel extends JComponent implements Observer {
	/**
	 * Set once at construction and passed with every added bidder, so it decides whether rows show
	 * bidder numbers or usernames.
	 */
	private boolean displayBidderNumbers;
	private BiddersList biddersLst = null;
	private JButton enableBtn = null;
	private JButton disableBtn = null;
	private JButton setCreditLimitBtn = null;
	private JLabel interestCountLbl = null;
	private JCheckBox monitorInterestChk = null;
	private JCheckBox sortByInterestChk = null;
	private ActionListener enableDisableListener = null;
	private ActionListener setCreditLimitListener = null;
	
	/**
	 * Components must exist before layout and listener setup; observation starts last because
	 * update writes to the list and label.
	 */
	public BiddersPanel(boolean displayBidderNumbers) {
		super();

		this.displayBidderNumbers = displayBidderNumbers;
		
		createComponents();
		performLayout();
		installListeners();

		AuctionManagerAdapter.getInstance().getManagerAuction().addObserver(this);
	}
	
	private void createComponents() {
		biddersLst = new BiddersList();
		
		enableBtn = new JButton("enable");
		enableBtn.setMargin(new Insets(0,2,0,2));
		disableBtn = new JButton("disable");
		disableBtn.setMargin(new Insets(0,2,0,2));
		setCreditLimitBtn = new NoticeableJButton("add credit");
		setCreditLimitBtn.setMargin(new Insets(0,2,0,2));
		interestCountLbl = new JLabel("0 interested");
		monitorInterestChk = new JCheckBox("Monitor");
		sortByInterestChk = new JCheckBox("Sort By Interest");
		
	}
		
	private void performLayout() {
		GridBagWrapper layout = new GridBagWrapper();
		this.setLayout(layout.getLayout());

		layout.setInsets(5,5,0,5);
		layout.setGridRemainder();
		layout.setHorizontalFill();
		layout.setWeight(1.0, 0.0);
		layout.add(this, interestCountLbl);

		layout.setInsets(5,5,0,5);
		layout.setGridRemainder();
		// The scroll pane is the only row given vertical weight, so it takes any extra height.
		layout.setBothFill();
		layout.setWeight(1.0, 1.0);
		layout.add(this, new JScrollPane(biddersLst));

		layout.setCenterAnchor();
		layout.setWeight(1.0, 0.0);
		layout.setInsets(5,5,5,0);
		layout.setHorizontalFill();
		// enable takes one cell and disable the rest of the same row; add credit then gets a row
		// of its own.
		layout.setGrid(1,1);
		layout.add(this, enableBtn);
		layout.setInsets(5,5,5,5);
		layout.setGridRemainder();
		layout.add(this, disableBtn);

		layout.setInsets(0,5,5,5);
		layout.setGridRemainder();
		layout.add(this, setCreditLimitBtn);

		this.setBorder(BorderFactory.createPanelTitledBorder("Bidders:"));
	}
	
	public Dimension getPreferredSize() {
		return new Dimension(100, 0);
	}

	private void installListeners() {
		// enable/disable buttons
		enableDisableListener = new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				boolean enable;
				if (ev.getSource() == enableBtn)
					enable = true;
				else
					enable = false;
				
				BiddersList.BiddersListEntry entry = (BiddersList.BiddersListEntry)biddersLst.getSelectedValue();
				if (entry != null && entry.bidder != null && !"None".equals(entry.bidder) && entry.enabled != enable) {
					entry.enabled = enable;
					biddersLst.repaint();
					
					ManagerBidder bidder = entry.bidder;
					boolean enabled = entry.enabled;
					AuctionManagerAdapter.getInstance().changeBidderStatus(bidder, enable); 
				}
			}
		};
		enableBtn.addActionListener(enableDisableListener);
		disableBtn.addActionListener(enableDisableListener);
		
		// the "add credit" button
		setCreditLimitListener = new ActionListener() {
			// Asks the adapter to set a credit limit for the selected bidder; with no selection or
			// the guest row selected, nothing happens.
			public void actionPerformed(ActionEvent ev) {
				BiddersList.BiddersListEntry entry = (BiddersList.BiddersListEntry)biddersLst.getSelectedValue();
				if (entry != null && entry.bidder != null && !"None".equals(entry.bidder))
					AuctionManagerAdapter.getInstance().setBidderCreditLimit(entry.bidder); 
			}
		};
		setCreditLimitBtn.addActionListener(setCreditLimitListener);
	}
	
	/**
	 * Removes the same listener instances installed earlier, which is why they are held in fields.
	 */
	private void removeListeners() {
		// enable/disable buttons
		enableBtn.removeActionListener(enableDisableListener);
		disableBtn.removeActionListener(enableDisableListener);
		
		// the "add credit" button
		setCreditLimitBtn.removeActionListener(setCreditLimitListener);
	}

	public void addBidderListSelectionListener(ListSelectionListener listener) {
		biddersLst.addListSelectionListener(listener);
	}
	
	public void removeBidderListSelectionListener(ListSelectionListener listener) {
		biddersLst.removeListSelectionListener(listener);
	}

	/**
	 * Without deleteObserver the auction keeps a reference to this panel and keeps sending it
	 * updates.
	 */
	public void close() {
		removeListeners();
		AuctionManagerAdapter.getInstance().getManagerAuction().deleteObserver(this);
	}
	
	/**
	 * Runs on whichever thread notifies the observers; the argument must be a
	 * ManagerAuction.ChangeEvent.
	 */
	public synchronized void update(Observable observable, Object obj) {
		ManagerAuction managerAuction = (ManagerAuction)observable;
		managerAuction.currentLot();
		ManagerAuction.ChangeEvent e = (ManagerAuction.ChangeEvent)obj;

		// Additions are applied before changes and removals, so a bidder in both the connected and
		// changed lists already has a row when its change fires. Each list is emptied once
		// applied.
		if (e.isBiddersChanged()) {
				List added = managerAuction.connectedBidders();
				List changed = managerAuction.changedBidders();
				List removed = managerAuction.disconnectedBidders();
				
				for (int i=0; i<added.size(); i++) {
					ManagerBidder bidder = (ManagerBidder) added.get(i);
					// The enabled state is read from the auction when the row is added, so a
					// disabled bidder is drawn as disabled from the start.
					boolean enabled = AuctionManagerAdapter.getInstance().getManagerAuction().isBidderEnabled(bidder);
					biddersLst.addLiveBidder(bidder, enabled, displayBidderNumbers);
				}
				added.clear();
				
				for(int i=0; i<changed.size(); i++) {
					biddersLst.changeLiveBidder((ManagerBidder)changed.get(i));
				}
				changed.clear();
				
				for(int i=0; i<removed.size(); i++) {
					biddersLst.removeLiveBidder((ManagerBidder)removed.get(i));
				}
				removed.clear();
		}

		if (e.isInterestedBiddersChanged()) {
			// The label is bold whenever at least one bidder is interested, so 3 interested is
			// bold and 0 interested is plain.
			if (managerAuction.getInterestedBiddersCount() == 0) {
				interestCountLbl.setFont(interestCountLbl.getFont().deriveFont(Font.PLAIN));
			} else {
				interestCountLbl.setFont(interestCountLbl.getFont().deriveFont(Font.BOLD));
			}
			interestCountLbl.setText(managerAuction.getInterestedBiddersCount() + " interested");
		}
		
	}
}
