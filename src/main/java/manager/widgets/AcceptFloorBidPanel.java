/*
 * Builds a Swing panel with a read-only amount field labeled Next Bid above an Accept Bid button,
 * and turns each button press into a FloorBidAcceptedEvent sent to registered listeners. The
 * constructor creates the widgets, lays them out, then wires the button, in that order because
 * each step uses fields set by the step before.
 */
package manager.widgets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

import manager.UI.GridBagWrapper;
import manager.event.FloorBidAcceptedEvent;
import manager.event.FloorBidAcceptedListener;

public class AcceptFloorBidPanel extends JComponent {

    private Double bid = null;

    private AmountTextField bidTxf = null;

    private JButton acceptBidBtn = null;

    private ActionListener acceptBtnListener = null;

    public AcceptFloorBidPanel() {

        createComponents();
        performLayout();
        installListeners();
    }

    private void createComponents() {

        bidTxf = new AmountTextField();
        bidTxf.setHorizontalAlignment(SwingConstants.CENTER);
        // The field only displays the amount and starts at zero.
        bidTxf.setEditable(false);
        bidTxf.setDouble(0);

        acceptBidBtn = new NoticeableJButton("Accept Bid");
    }

    private void performLayout() {

        GridBagWrapper layout = new GridBagWrapper();

        setLayout(layout.getLayout());

        layout.setInsets(5, 5, 5, 5);

        // Each setGridRemainder call ends the row, so label, field and button stack in one column.
        layout.setGridRemainder();
        layout.add(this, new NameLabel("Next Bid"));

        // A vertical weight of 1 lets the amount field take spare height; the weight goes back to
        // zero before the button is added.
        layout.setWeight(0., 1.);
        layout.setGridRemainder();
        layout.add(this, bidTxf);

        layout.setWeight(0., 0.);
        layout.setGridRemainder();
        layout.add(this, acceptBidBtn);
    }

    public void addFloorBidAcceptedListener(FloorBidAcceptedListener l) {

        // Stored in JComponent's shared listenerList, keyed by listener type.
        listenerList.add(FloorBidAcceptedListener.class, l);
    }

    public void removeFloorBidAcceptedListener(FloorBidAcceptedListener l) {

        listenerList.remove(FloorBidAcceptedListener.class, l);
    }

    private void fireFloorBidAccepted() {

        FloorBidAcceptedEvent event = new FloorBidAcceptedEvent(this, bid.doubleValue());
        Object[] listeners = listenerList.getListeners(FloorBidAcceptedListener.class);

        // Walks the array from the end, so the listener added last hears first, and all of them
        // get the same event.
        for (int  i = listeners.length - 1 ; i >= 0 ; i--)
            ((FloorBidAcceptedListener)listeners[i]).floorBidAccepted(event);
    }

    private void installListeners() {

        acceptBtnListener = new ActionListener() {

                public void actionPerformed(ActionEvent e) {

                    fireFloorBidAccepted();
                }
            };
        acceptBidBtn.addActionListener(acceptBtnListener);
    }

    private void removeListeners() {
    }

    public void close() {

        removeListeners();
    }

}
