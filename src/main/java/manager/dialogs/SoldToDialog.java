/*
 * Shows a modal, read-only confirmation of a sale and reports whether it was accepted. The static
 * display method builds the dialog, centres it and shows it. Because the dialog is modal, display
 * blocks until close() hides and disposes it, then returns the ok flag. The constructor must run
 * createComponents, performLayout and installListeners in that order, since each step uses
 * components made by the step before.
 */
package manager.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

import manager.UI.GridBagWrapper;
import manager.UI.UITools;
import manager.widgets.CombinedLotsList;
import manager.widgets.NoticeableJButton;

public class SoldToDialog extends JDialog {

    private String bidderNumber;
    private String bidderCountry;
    /**
     * A quantity of -1 hides the quantity row. A null lotsChosen hides the lots row.
     */
    private int quantity;
    private java.util.List lotsChosen;


    private JTextField bidderNumberTxf = null;
    private JTextField quantityTxf = null;
    private CombinedLotsList lotsChosenLst = null;
    private JButton cancelBtn = null;
    private JButton okBtn = null;

    private ActionListener buttonsListener = null;
    private WindowListener windowListener = null;

    /**
     * Only the Ok button sets this to true. display reads it after the modal show returns.
     */
    private boolean ok = false;


    /** Creates a new instance of SoldToDialog */
    public SoldToDialog(JFrame owner, String bidderNumber, String bidderCountry, int quantity, java.util.List lotsChosen) {

        // The true flag makes the dialog modal, which is what makes setVisible(true) in display
        // wait for the user.
        super(owner, "Sold to", true);
        
        this.bidderNumber = bidderNumber;
        this.bidderCountry = bidderCountry;
        this.quantity = quantity;
        this.lotsChosen = lotsChosen;

        createComponents();
        performLayout();
        installListeners();
    }

    public String getBidderNumber() {
        return bidderNumber;
    }

    private void createComponents() {

        String bidderText = bidderNumber;

        // The country is appended in parentheses only when it is non-empty. For example, "12" with
        // country "X" shows "12 (X)", while a null or "" country shows just "12".
        if (!(bidderCountry == null || bidderCountry.equals("")))
            bidderText += " (" + bidderCountry + ")";
        
        bidderNumberTxf = new JTextField(30);
        bidderNumberTxf.setText(bidderText);
        // Moves the caret to the start so the beginning of long text stays visible in the
        // 30-column field.
        bidderNumberTxf.setCaretPosition(0);
        bidderNumberTxf.setHorizontalAlignment(SwingConstants.CENTER);
        bidderNumberTxf.setEditable(false);

        quantityTxf = new JTextField(10);
        quantityTxf.setText(quantity + "");
        quantityTxf.setHorizontalAlignment(SwingConstants.CENTER);
        quantityTxf.setEditable(false);

        lotsChosenLst = new CombinedLotsList();

        // With null lots the list stays empty, and performLayout leaves it out of the dialog.
        if (lotsChosen != null)
            lotsChosenLst.setLots(lotsChosen);
        lotsChosenLst.setEnabled(false);

        okBtn = new NoticeableJButton("Ok");
        okBtn.setDefaultCapable(true);

        cancelBtn = new NoticeableJButton("Cancel");
    }

    private void performLayout() {

        GridBagWrapper layout = new GridBagWrapper();
        getContentPane().setLayout(layout.getLayout());

        layout.setInsets(5, 5, 5, 5);
        layout.setCenterAnchor();

        layout.setGridRemainder();
        layout.add(getContentPane(), new JLabel("Bidder Number"));
        layout.add(getContentPane(), bidderNumberTxf);

        // The -1 sentinel skips the quantity label and field. quantityTxf is still created but
        // never added.
        if (quantity != -1) {
            layout.add(getContentPane(), new JLabel("Quantity"));
            layout.add(getContentPane(), quantityTxf);
        }

        if (lotsChosen != null) {
            layout.add(getContentPane(), new JLabel("Lots Chosen"));

            JScrollPane scrollPane = new JScrollPane(lotsChosenLst);

            scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

            layout.add(getContentPane(), scrollPane);
        }

        // Ok and Cancel share the last row. Ok is anchored right and Cancel left, so the two
        // buttons sit next to each other in the middle.
        layout.setGrid(1, 1);
        layout.setWeight(1., 1.);
        layout.setRightAnchor();
        layout.add(getContentPane(), okBtn);

        layout.setGridRemainder();
        layout.setLeftAnchor();
        layout.add(getContentPane(), cancelBtn);

        // Pressing Enter triggers Ok.
        getRootPane().setDefaultButton(okBtn);

        pack();
        setResizable(false);
    }

    private void installListeners() {

        buttonsListener = new ActionListener() {

            // Both buttons share this listener. Either one closes the dialog, but only Ok sets ok.
            public void actionPerformed(ActionEvent e) {

                if (e.getSource() == okBtn)
                    ok = true;

                close();
            }
        };

        okBtn.addActionListener(buttonsListener);
        cancelBtn.addActionListener(buttonsListener);

        windowListener = new WindowAdapter() {

            // Closing the window counts as Cancel, so ok stays false.
            public void windowClosing(WindowEvent e) {
                close();
            }
        };

        addWindowListener(windowListener);
    }

    private void removeListeners() {

        okBtn.removeActionListener(buttonsListener);
        cancelBtn.removeActionListener(buttonsListener);

        removeWindowListener(windowListener);
    }

    /**
     * Detaches the listeners, hides the dialog and disposes it. Hiding is what lets the blocked
     * setVisible call in display return.
     */
    private void close() {

        removeListeners();
        setVisible(false);
        dispose();
    }

    public static boolean display(JFrame owner, String bidderNumber, String bidderCountry,
                                  int quantity, java.util.List lotsChosen) {

        SoldToDialog dlg = new SoldToDialog(owner, bidderNumber, bidderCountry, quantity, lotsChosen);

        UITools.center(dlg);
        dlg.setVisible(true);

        // Read only after setVisible(true) has returned, that is, after the user has closed the
        // dialog.
        return (dlg.ok);
    }
}
