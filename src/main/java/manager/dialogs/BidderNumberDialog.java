/*
 * Asks in a modal dialog for a bidder number and, when requested, a quantity and a subset of
 * combined lots, and returns the answers as a map. display builds the dialog and shows it, which
 * blocks until it closes, then reads the getters. The OK handler copies the fields into
 * bidderNumber, quantity and choiceLots and closes only when they pass the same test display
 * applies afterwards. Cancel and the window close box close without copying, so display then
 * returns null.
 */
package manager.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.HashMap;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import manager.UI.GridBagWrapper;
import manager.UI.UITools;
import manager.widgets.CombinedLotsList;
import manager.widgets.NoticeableJButton;

/** Dialog for entering a bidder number, optionally with a chosen quantity
 *  and a selection of combined lots
 */
public class BidderNumberDialog extends JDialog {
    /**
     * Results read by display after the dialog closes: quantity stays 0 and bidderNumber empty
     * until OK stores non-blank text, and choiceLots stays null unless lots were requested.
     */
    private int quantity = 0;
    private List choiceLots = null;
    private String bidderNumber = "";
    private List combinedLots = null;
    /**
     * Text of the heading label; the window title is always "Sold to".
     */
    String title;
    boolean requestQuantity = false;
    boolean requestChoiceLots = false;
    private JTextField quantityTxf = null;
    private JTextField bidderNumberTxf = null;
    private JButton okBtn = null;
    private JButton cancelBtn = null;
    private CombinedLotsList choiceLotsLst = null;

    private ActionListener buttonsListener = null;
    private WindowListener windowListener = null;


    public BidderNumberDialog(JFrame owner, String title, boolean requestQuantity, boolean requestChoiceLots, List combinedLots) {
        super(owner, "Sold to", true);
        this.title = title;
        this.requestQuantity = requestQuantity;
        this.requestChoiceLots = requestChoiceLots;
        this.combinedLots = combinedLots;
        createComponents();
        performLayout();
        installListeners();
    }

    public String getBidderNumber() {
        return bidderNumber;
    }
    public int getQuantity() {
        return quantity;
    }
    public List getChoiceLots() {
        return choiceLots;
    }

    private void createComponents() {
        quantityTxf = new JTextField(10);
        quantityTxf.setHorizontalAlignment(JTextField.CENTER);

        bidderNumberTxf = new JTextField(10);
        bidderNumberTxf.setHorizontalAlignment(JTextField.CENTER);

        choiceLotsLst = new CombinedLotsList();
        choiceLotsLst.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Every given lot starts selected, so pressing OK without touching the list returns all of
        // them.
        if (combinedLots!=null) {
            choiceLotsLst.setLots(combinedLots);
            choiceLotsLst.setSelectionInterval(0, combinedLots.size()-1);
        }

        okBtn = new NoticeableJButton("Ok");
        cancelBtn = new NoticeableJButton("Cancel");
        okBtn.setDefaultCapable(true);
    }

    private void performLayout() {
        GridBagWrapper layout = new GridBagWrapper();
        getContentPane().setLayout(layout.getLayout());

        layout.setInsets(5, 5, 0, 5);
        layout.setCenterAnchor();
        layout.setGridRemainder();
        layout.add(getContentPane(), new JLabel(title));
        layout.setInsets(5, 5, 5, 5);
        layout.add(getContentPane(), bidderNumberTxf);
        if (requestQuantity) {
            layout.setInsets(5, 5, 0, 5);
            layout.add(getContentPane(), new JLabel("Enter chosen quantity"));
            layout.add(getContentPane(), quantityTxf);
        }
        if (requestChoiceLots) {
            layout.setInsets(5, 5, 0, 5);
            layout.add(getContentPane(), new JLabel("Choose combined lots"));
            JScrollPane scrollPane = new JScrollPane(choiceLotsLst);
            scrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            scrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            layout.add(getContentPane(), scrollPane);
        }

        layout.setGrid(1, 1);
        layout.setWeight(1, 1);

        layout.setRightAnchor();
        layout.add(getContentPane(), okBtn);

        layout.setGridRemainder();
        layout.setLeftAnchor();
        layout.add(getContentPane(), cancelBtn);

        // Pressing Enter triggers OK.
        getRootPane().setDefaultButton(okBtn);
        pack();
        setResizable(false);
    }

    private void installListeners() {
        buttonsListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (e.getSource() == okBtn) {
                    // Blank text leaves the earlier value in place, so a number stored by an
                    // earlier OK survives a later blank OK.
                    if (!bidderNumberTxf.getText().trim().equals("")) {
                        bidderNumber = bidderNumberTxf.getText().trim();
                    }
                    if (!quantityTxf.getText().trim().equals("")) {
                        // Non-numeric text makes parseInt throw NumberFormatException out of this
                        // listener, so the dialog stays open. The field is read even when no
                        // quantity was requested, but it is then never shown and stays blank,
                        // leaving quantity at 0.
                        quantity = Integer.parseInt(quantityTxf.getText().trim());
                    }
                    if (requestChoiceLots) {
                        choiceLots = choiceLotsLst.getSelectedLotNumbers();
                    }
                    // Closes only when a number is present and, if a quantity was requested, it is
                    // non-zero; e.g. number 12 with quantity 0 keeps the dialog up.
                    if ((!bidderNumber.equals(""))&&(!requestQuantity || quantity!=0)) {
                        close();
                    }
                } else {
                    close();
                }
            }
        };
        okBtn.addActionListener(buttonsListener);
        cancelBtn.addActionListener(buttonsListener);

        windowListener = new WindowAdapter() {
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

    private void close() {
        removeListeners();
        setVisible(false);
        dispose();
    }


    public static HashMap display(JFrame owner, String title) {
        // Neither quantity nor lots are requested, so any non-blank number is accepted.
        return display(owner, title, false, false, null);
    }

    public static HashMap display(JFrame owner, boolean requestQuantity) {
        return display(owner, "Enter Bidder Number", requestQuantity, false, null);
    }

    public static HashMap display(JFrame owner, boolean requestQuantity, boolean requestChoiceLots, List combinedLots) {
        return display(owner, "Enter Bidder Number", requestQuantity, requestChoiceLots, combinedLots);
    }

    public static HashMap display(JFrame owner, String title, boolean requestQuantity, boolean requestChoiceLots, List combinedLots) {
        BidderNumberDialog dlg = new BidderNumberDialog(owner, title, requestQuantity, requestChoiceLots, combinedLots);
        UITools.center(dlg);
        dlg.setVisible(true);
        // Same test as the OK handler, so a cancelled dialog, or one closed before valid input,
        // yields null.
        if ((!dlg.getBidderNumber().equals(""))&&(!requestQuantity || dlg.getQuantity()!=0)) {
            // Keys: number (String), quantity (Integer, 0 when not requested) and choiceLots (the
            // selected lot numbers, or null when lots were not requested).
            HashMap data = new HashMap();
            data.put("number", dlg.getBidderNumber());
            data.put("quantity", new Integer(dlg.getQuantity()));
            data.put("choiceLots", dlg.getChoiceLots());
            return data;
        }
        return null;
    }
}
