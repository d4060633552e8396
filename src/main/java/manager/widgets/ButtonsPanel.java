/*
 * A column of auction-control buttons that turns clicks and key presses into calls on the
 * AuctionManagerAdapter singleton, and resets which buttons are enabled each time the
 * ManagerAuction notifies its observers. The constructor builds the buttons, stacks them in one
 * column, and attaches one listener that dispatches on the event source. It then binds the R, F
 * and E keys to the shared accept actions and registers as an observer last. update() reads the
 * ChangeEvent to refresh the asking bid and toggle buttons by lot status and high bidder. close()
 * detaches the listener and the observer, without which the auction keeps a reference to this
 * panel.
 */
package manager.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import manager.AuctionManagerAdapter;
import manager.ManagerAuction;
import manager.ManagerLot;
import manager.UI.GridBagWrapper;
import manager.UI.UITools;

public class ButtonsPanel extends JComponent implements Observer{
    /**
     * Asking price last pushed into the floor and phone bid actions; written only by update() when
     * the new bid changes.
     */
    private double currentAskingBid = 0;

    JButton acceptFloorBtn = null;
    JButton acceptRemoteBtn = null;
    JButton acceptPhoneBtn = null;
    JButton passBtn = null;
    JButton anounceBtn = null;
    JButton goingBtn = null;
    JButton soldBtn = null;
    JButton backBtn = null;

    ActionListener buttonsListener = null;

    public ButtonsPanel() {

        createComponents();
        performLayout();
        installListeners();

        // WHEN_IN_FOCUSED_WINDOW bindings fire while any component in the window has focus; upper
        // and lower case are both mapped because getKeyStroke(char) matches the typed character
        // exactly.
        getInputMap(WHEN_IN_FOCUSED_WINDOW).put( KeyStroke.getKeyStroke( 'R' ), "acceptRemoteBid" );
        getInputMap(WHEN_IN_FOCUSED_WINDOW).put( KeyStroke.getKeyStroke( 'r' ), "acceptRemoteBid" );
        getInputMap(WHEN_IN_FOCUSED_WINDOW).put( KeyStroke.getKeyStroke( 'F' ), "acceptFloorBid" );
        getInputMap(WHEN_IN_FOCUSED_WINDOW).put( KeyStroke.getKeyStroke( 'f' ), "acceptFloorBid" );
        getInputMap(WHEN_IN_FOCUSED_WINDOW).put( KeyStroke.getKeyStroke( 'E' ), "acceptPhoneBid" );
        getInputMap(WHEN_IN_FOCUSED_WINDOW).put( KeyStroke.getKeyStroke( 'e' ), "acceptPhoneBid" );

        // These keys must match the input-map names above, and because the actions are shared from
        // Actions, enabling or disabling them in update() also switches the shortcuts on or off.
        getActionMap().put("acceptRemoteBid", Actions.getInstance().acceptRemoteBidAction);
        getActionMap().put("acceptFloorBid", Actions.getInstance().acceptFloorBidAction);
        getActionMap().put("acceptPhoneBid", Actions.getInstance().acceptPhoneBidAction);

        // Registering after the buttons are built matters, since update() touches every button
        // field.
        AuctionManagerAdapter.getInstance().getManagerAuction().addObserver(this);
    }

    /**
     * Reporting the preferred size as the minimum stops a layout from shrinking this column below
     * its buttons' natural size.
     */
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    private void createComponents() {
        // Only the floor button is built here from its action; the remote and phone buttons are
        // instances held by Actions, so their text, state and listeners are managed there.
        acceptFloorBtn = new JButton(Actions.getInstance().acceptFloorBidAction);
        acceptRemoteBtn = Actions.getInstance().acceptRemoteBidButton;
        acceptPhoneBtn = Actions.getInstance().acceptPhoneBidButton;
        passBtn = new JButton("<html><body><center>Pass</body></html>");
        anounceBtn = new JButton("<html><body><center>Start<br>Bidding</body></html>");
        anounceBtn.setForeground(Color.decode("0x008000"));
        goingBtn = new JButton("<html><body><center>Going<br>Going<br>Gone</center></body></html>");
        goingBtn.setForeground(Color.red);
        soldBtn = new JButton("<html><body><center>Sold</center></body></html>");
        soldBtn.setForeground(Color.red);
        backBtn = new JButton("<html><body><center>Back</center></body></html>");
        Font f = UITools.deriveFont(acceptFloorBtn.getFont(), -1.0f);
        acceptFloorBtn.setFont(f);
        acceptRemoteBtn.setFont(f);
        passBtn.setFont(f);
        anounceBtn.setFont(f);
        goingBtn.setFont(f);
        soldBtn.setFont(f);
        backBtn.setFont(f);
    }

    private void performLayout() {
        GridBagWrapper layout = new GridBagWrapper();
        setLayout(layout.getLayout());
        layout.setInsets(5, 5, 5, 5);

        // setGridRemainder ends the row after each add, so every component lands in a single
        // column, and a vertical weight of 0 keeps buttons at their natural height.
        layout.setWeight(1.0d,0.0d);
        layout.setHorizontalFill();
        layout.setGridRemainder();
        layout.setUpperAnchor();
        layout.add(this, anounceBtn);
        layout.add(this, acceptFloorBtn);
        layout.add(this, acceptRemoteBtn);
        layout.add(this, acceptPhoneBtn);

        // Empty vertical boxes with vertical weight 1 soak up the spare height; the three fillers
        // split it evenly, keeping the button groups apart.
        layout.setWeight(1.0d,1.0d);
        layout.setBothFill();
        layout.add(this, Box.createVerticalBox());

        //Body of the layout. Going going Gone.
        layout.setWeight(1.0d,0.0d);
        layout.setHorizontalFill();
        layout.add(this, goingBtn);
        layout.add(this, soldBtn);

        layout.setWeight(1.0d,1.0d);
        layout.setBothFill();
        layout.add(this, Box.createVerticalBox());

        //Bottom of the layout, util buttons.
        layout.setWeight(1.0d,0.0d);
        layout.setHorizontalFill();
        layout.add(this, passBtn);
        layout.add(this, backBtn);

        layout.setWeight(1.0d,1.0d);
        layout.setBothFill();
        layout.add(this, Box.createVerticalBox());
    }

    private void installListeners() {
        // One listener serves the five buttons created here, choosing the adapter call by
        // comparing the event source; the accept buttons are driven by their actions instead.
        buttonsListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (e.getSource() == anounceBtn) {
                    AuctionManagerAdapter.getInstance().startBidding();
                } else if (e.getSource() == passBtn) {
                    AuctionManagerAdapter.getInstance().pass();
                } else if (e.getSource() == soldBtn) {
                    AuctionManagerAdapter.getInstance().sold();
                } else if (e.getSource() == goingBtn) {
                    // Each press moves the lot one step: "Bidding" becomes "Any Further Advances",
                    // that becomes "Fair Warning", and a press in any other status sells the lot,
                    // so from "Bidding" the third press sells.
                    String status = AuctionManagerAdapter.getInstance().currentLot().getStatus();
                    if (status.equals("Bidding")) {
                        AuctionManagerAdapter.getInstance().changeLotStatus("Any Further Advances");
                    } else if (status.equals("Any Further Advances")) {
                        AuctionManagerAdapter.getInstance().changeLotStatus("Fair Warning");
                    } else {
                        AuctionManagerAdapter.getInstance().sold();
                    }
                } else if (e.getSource() == backBtn) {
                    AuctionManagerAdapter.getInstance().rollbackCurrentBid();
                }
            }
        };
        passBtn.addActionListener(buttonsListener);
        soldBtn.addActionListener(buttonsListener);
        anounceBtn.addActionListener(buttonsListener);
        goingBtn.addActionListener(buttonsListener);
        backBtn.addActionListener(buttonsListener);
    }

    /**
     * Removal works only with the same buttonsListener instance that installListeners added.
     */
    private void removeListeners() {
        passBtn.removeActionListener(buttonsListener);
        soldBtn.removeActionListener(buttonsListener);
        anounceBtn.removeActionListener(buttonsListener);
        goingBtn.removeActionListener(buttonsListener);
        backBtn.removeActionListener(buttonsListener);

    }

    public void close() {
        removeListeners();
        AuctionManagerAdapter.getInstance().getManagerAuction().deleteObserver(this);
    }

    /**
     * Expects the observable to be a ManagerAuction and the argument a ChangeEvent; any other
     * notification fails the casts.
     */
    public void update( Observable observable, Object obj ) {
        ManagerAuction managerAuction = (ManagerAuction)observable;
        ManagerLot lot = managerAuction.currentLot();
        ManagerAuction.ChangeEvent e = (ManagerAuction.ChangeEvent)obj;
        // If the new Asking Bid has changed since we last set it make
        // sure we get our buttons set correctly.
        if (e.isNewBidChanged()) {
            // If we have not yet offered the item at a higher price, offer at the
            // start bid, otherwise offer it at the current bid
            currentAskingBid= (lot.getNewBid() > 0) ? lot.getNewBid() : lot.getStartBid();
            // Both actions receive the asking bid even when validation below disables them. For
            // example, with no new bid and a start bid of 100 they offer 100; once the new bid is
            // 120 they offer 120.
            Actions.getInstance().acceptFloorBidAction.setBid(currentAskingBid);
            Actions.getInstance().acceptPhoneBidAction.setBid(currentAskingBid);
            if ( lot.validateBid(currentAskingBid) ) {
                Actions.getInstance().acceptFloorBidAction.setEnabled(true);
                // A valid bid still leaves phone bidding off unless the auction has phone bidders.
                Actions.getInstance().acceptPhoneBidAction.setEnabled(managerAuction.hasPhoneBidders());
            } else {
                Actions.getInstance().acceptFloorBidAction.setEnabled(false);
                Actions.getInstance().acceptPhoneBidAction.setEnabled(false);
            }
        }

        // Now deal with manageing all the correct button enabling, also the background liting for the new bid
        if (e.isStatusChanged()) {
            // A null status leaves every button as it was.
            if ( lot.getStatus() != null ) {
                // The three calling states count as open bidding: the start button is disabled and
                // the bid, back, going, sold and pass buttons enabled; any other non-null status
                // reverses this.
                if ( lot.getStatus().equals("Bidding") ||
                     lot.getStatus().equals("Any Further Advances") || lot.getStatus().equals("Fair Warning") ) {
                    anounceBtn.setEnabled(false);
                    acceptFloorBtn.setEnabled(true);
                    acceptPhoneBtn.setEnabled(managerAuction.hasPhoneBidders());
                    backBtn.setEnabled(true);
                    goingBtn.setEnabled(true);
                    soldBtn.setEnabled(true);
                    passBtn.setEnabled(true);
                } else {
                    anounceBtn.setEnabled(true);

                    acceptFloorBtn.setEnabled(false);
                    acceptPhoneBtn.setEnabled(false);
                    backBtn.setEnabled(false);
                    goingBtn.setEnabled(false);
                    soldBtn.setEnabled(false);
                    passBtn.setEnabled(false);
                }
            }
        }

        // Runs on every notification after the status block, so it overrides going and sold. They
        // stay enabled only when there is a current bid whose high bidder is set and not "None".
        // For example, status "Bidding" with no current bid leaves both disabled.
        if (managerAuction.hasCurrentLot() && lot.hasCurrentBid() ) {
            if (lot.getHighBidder() != null && !lot.getHighBidder().equals("None")) {
                goingBtn.setEnabled(true);
                soldBtn.setEnabled(true);
            } else {
                goingBtn.setEnabled(false);
                soldBtn.setEnabled(false);
            }
        } else {
            goingBtn.setEnabled(false);
            soldBtn.setEnabled(false);
        }

        // With no current lot nothing can be announced or bid on; resetting the remote button's
        // background to null makes it inherit its default colour again.
        if (! managerAuction.hasCurrentLot() ) {
            anounceBtn.setEnabled(false);
            Actions.getInstance().acceptFloorBidAction.setEnabled(false);
            Actions.getInstance().acceptRemoteBidAction.setEnabled(false);
            Actions.getInstance().acceptPhoneBidAction.setEnabled(false);
            acceptRemoteBtn.setBackground(null);
        }
    }
}
