package manager.widgets;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

import manager.AuctionManagerAdapter;
import manager.ManagerBidder;

/** This singleton class stores Actions that represent top-level auction control actions and exist
    on several user-visible Widgets at a time and therefore produce a potential for inconsistent
    state within the UI - e.g. different enablement status for different components of any action.
 */
public class Actions {

    private static final Actions instance = new Actions();

    public static Actions getInstance() {  return instance;  }

    private Actions() {}

    public AcceptRemoteBidAction acceptRemoteBidAction = new AcceptRemoteBidAction();
    public AcceptPhoneBidAction acceptPhoneBidAction = new AcceptPhoneBidAction();
    public AcceptFloorBidAction acceptFloorBidAction = new AcceptFloorBidAction();

    /** Buttons */
    public JButton acceptRemoteBidButton = new JButton(acceptRemoteBidAction);
    public JButton acceptPhoneBidButton = new JButton(acceptPhoneBidAction);

    /** Actions */

    public class AcceptRemoteBidAction extends AbstractAction {
        private double bid;
        private double maxBid;
        private ManagerBidder bidder;

        /** Call this method to set the bid that's about to be accepted */
        public void setBid(double bid, double maxBid, ManagerBidder bidder) {
            this.bid = bid;
            this.maxBid = maxBid;
            this.bidder = bidder;
        }

        public AcceptRemoteBidAction() {
            super("<html><body><center><font color=\"#9900FF\">Accept<br>Remote<br>Bid</font></center></body></html>");
        }
        public void actionPerformed(ActionEvent e) {
            AuctionManagerAdapter.getInstance().setCurrentBid(bid, maxBid, bidder);
        }
    }

    public class AcceptPhoneBidAction extends AbstractAction {
        private double bid;

        /** Call this method to set the bid that's about to be accepted */
        public void setBid(double bid) {
            this.bid = bid;
        }

        public AcceptPhoneBidAction() {
            super("<html><body><center><font color=\"#606060\">Accept<br>Phone<br>Bid</font></center></body></html>");
        }
        public void actionPerformed(ActionEvent e) {
            AuctionManagerAdapter.getInstance().acceptPhoneBid(bid);
        }

        public void setEnabled(boolean b) {
            super.setEnabled(b);
        }
    }

    public class AcceptFloorBidAction extends AbstractAction {
        private double bid;

        /** Call this method to set the bid that's about to be accepted. */
        public void setBid(double bid) {
            this.bid = bid;
        }

        public AcceptFloorBidAction() {
            super("<html><body><center><font color=\"blue\">Accept<br>Floor Bid</font></center></body></html>");
        }

        public void actionPerformed(ActionEvent e) {
            AuctionManagerAdapter.getInstance().setCurrentBid(bid, 0, ManagerBidder.FLOOR);
        }

        public void setEnabled(boolean b) {
            super.setEnabled(b);
        }
    }

}
