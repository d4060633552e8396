/*
 * Shows a modal dialog with a bidder's name, credit limit and available credit in read-only money
 * fields, and reads an amount of credit to add. The static display method builds and centres the
 * dialog, blocks in setVisible until a listener closes it, then returns the amount held in
 * addCredit. The constructor creates the components, lays them out, then installs listeners, in
 * that order, because the layout places the fields the first step creates and the listeners refer
 * to the buttons.
 */
package manager.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import manager.UI.GridBagWrapper;
import manager.UI.UITools;
import manager.widgets.MoneyTextField;
import manager.widgets.NoticeableJButton;

/** Dialog box showing a bidder's credit limit and available credit and
 *  asking for the amount of credit to add
 */
public class BidderCreditLimitDialog extends JDialog {
    private String bidder = null;
    private double creditLimit;
    private double creditAvailable;
    /**
     * Result read by getAddCredit; it stays 0.0 unless Ok accepts a non-negative amount, so Cancel
     * or the window close box yields 0.0.
     */
    private double addCredit = 0.0;
    private JTextField bidderTxf = null;
    private MoneyTextField creditLimitTxf = null;
    private MoneyTextField creditAvailableTxf = null;
    private MoneyTextField addCreditTxf = null;
    private JButton okBtn = null;
    private JButton cancelBtn = null;
    /**
     * Both listeners are kept in fields so that removeListeners can detach the same instances on
     * close.
     */
    private ActionListener buttonsListener = null;
    private WindowListener windowListener = null;


    /**
     * The dialog is modal, so showing it blocks the caller until close runs.
     */
    public BidderCreditLimitDialog(JFrame owner, String bidder, double creditLimit, double creditAvailable) {
        super(owner, "Add Credit", true);
        this.bidder = bidder;
        this.creditLimit = creditLimit;
        this.creditAvailable = creditAvailable;

        createComponents();
        performLayout();
        installListeners();
    }

    public double getAddCredit() {
        return addCredit;
    }

    private void createComponents() {
        bidderTxf = new JTextField(10);
        bidderTxf.setHorizontalAlignment(JTextField.CENTER);
        // The three display fields are not editable; only addCreditTxf takes input.
        bidderTxf.setEditable(false);
        bidderTxf.setText(bidder);

        creditLimitTxf = new MoneyTextField(10);
        creditLimitTxf.setHorizontalAlignment(JTextField.CENTER);
        creditLimitTxf.setEditable(false);
        creditLimitTxf.setDouble(creditLimit);

        creditAvailableTxf = new MoneyTextField(10);
        creditAvailableTxf.setHorizontalAlignment(JTextField.CENTER);
        creditAvailableTxf.setEditable(false);
        creditAvailableTxf.setDouble(creditAvailable);

        addCreditTxf = new MoneyTextField(10);
        addCreditTxf.setHorizontalAlignment(JTextField.CENTER);

        okBtn = new NoticeableJButton("Ok");
        cancelBtn = new NoticeableJButton("Cancel");
        okBtn.setDefaultCapable(true);
    }

    private void performLayout() {
        GridBagWrapper layout = new GridBagWrapper();
        getContentPane().setLayout(layout.getLayout());

        // Labels get a zero bottom inset and their fields a full one, keeping each label close to
        // the field that follows it.
        layout.setInsets(5, 5, 0, 5);
        layout.setCenterAnchor();
        layout.setGridRemainder();
        layout.add(getContentPane(), new JLabel("Bidder"));
        layout.setInsets(5, 5, 5, 5);
        layout.add(getContentPane(), bidderTxf);

        layout.setInsets(5, 5, 0, 5);
        layout.setCenterAnchor();
        layout.setGridRemainder();
        layout.add(getContentPane(), new JLabel("Credit limit"));
        layout.setInsets(5, 5, 5, 5);
        layout.add(getContentPane(), creditLimitTxf);

        layout.setInsets(5, 5, 0, 5);
        layout.setCenterAnchor();
        layout.setGridRemainder();
        layout.add(getContentPane(), new JLabel("Available credit"));
        layout.setInsets(5, 5, 5, 5);
        layout.add(getContentPane(), creditAvailableTxf);

        layout.setInsets(5, 5, 0, 5);
        layout.setCenterAnchor();
        layout.setGridRemainder();
        layout.add(getContentPane(), new JLabel("Enter the amount to add"));

        layout.setInsets(5, 5, 5, 5);
        layout.add(getContentPane(), addCreditTxf);



        // The two buttons share the last row: Ok is right-anchored and Cancel left-anchored, so
        // they sit side by side in the middle.
        layout.setGrid(1, 1);
        layout.setWeight(1, 1);

        layout.setRightAnchor();
        layout.add(getContentPane(), okBtn);

        layout.setGridRemainder();
        layout.setLeftAnchor();
        layout.add(getContentPane(), cancelBtn);

        // Pressing Enter in the amount field triggers Ok.
        getRootPane().setDefaultButton(okBtn);
        // pack sizes the dialog to the laid-out components before its size is fixed.
        pack();
        setResizable(false);
        addCreditTxf.requestFocus();
    }

    private void installListeners() {
        buttonsListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Ok may keep the dialog open; the only other source, cancelBtn, closes it and
                // leaves addCredit unchanged.
                if (e.getSource() == okBtn) {
                    if (!creditLimitTxf.empty()) {
                        // Called before getDouble reads the amount from the field.
                        addCreditTxf.setNewValue();
                        addCredit = addCreditTxf.getDouble();
                    }
                    // A negative entry such as -5.0 is rejected: addCredit is reset to 0.0 and the
                    // dialog stays open for another try, while 0.0 or more closes it.
                    if (addCredit>=0) {
                        close();
                    } else {
                        addCredit = 0.0;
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
        // Listeners are detached before disposal, so no later button or window event reaches this
        // instance.
        removeListeners();
        setVisible(false);
        dispose();
    }


    /**
     * Returns the entered credit once the modal dialog has closed, or 0.0 if it was cancelled or
     * closed from the window.
     */
    public static double display(JFrame owner, String bidder, double creditLimit, double creditAvailable) {
        BidderCreditLimitDialog dlg = new BidderCreditLimitDialog(owner, bidder, creditLimit, creditAvailable);
        UITools.center(dlg);
        dlg.setVisible(true);
        return dlg.getAddCredit();
    }
}
