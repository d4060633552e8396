/*
 * Modal dialog that asks how many lots a winning bidder may buy when their credit covers only some
 * of the lots. The choice can be one of three preset buttons (the credit quantity, one more than
 * that, or every lot), a typed number, or cancelling the sale. The static display method builds
 * the dialog, centers it and shows it. Because the dialog is modal, display waits until close()
 * hides and disposes it, then returns the chosen value, or -1 on cancel. All five buttons share
 * one listener that sets mMaximumQuantity and then closes the dialog.
 */
package manager.dialogs;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import manager.UI.GridBagWrapper;
import manager.UI.UITools;
import manager.widgets.IntegerTextField;
import manager.widgets.NoticeableJButton;

/*
 * Dialog asking for maximum quantity buyable by a bidder if he has not enough credit to buy all
 * lots available
 */
public class MaximumQuantityDialog extends JDialog
{
  /**
   * mQuantity is the total number of lots and mCreditQuantity is how many the credit covers;
   * mMaximumQuantity holds the answer that display returns.
   */
  private int mQuantity, mCreditQuantity, mMaximumQuantity;
  private double mCreditLimit;
  private JButton mAllowCreditButton, mAllowCreditPlusOneButton, mAllowAllButton, mCancelButton, mAllowOtherButton;
  private IntegerTextField mQuantityTextField;
  private ActionListener mButtonsListener;

  public MaximumQuantityDialog(JFrame owner, int quantity, int creditQuantity, double creditLimit)
  {
    super(owner, "Confirm maximum number of lots", true);

    // Init variables
    mQuantity = quantity;
    mCreditQuantity = creditQuantity;
    // Starts at the credit quantity, so it is that value until a button handler overwrites it.
    mMaximumQuantity = creditQuantity;
    mCreditLimit = creditLimit;

    // Prepare components
    this.createComponents();
    this.performLayout();
    this.installListeners();
  }

  public int getMaximumQuantity()
  {
    return mMaximumQuantity;
  }

  private void createComponents()
  {
    mAllowCreditButton = new NoticeableJButton(mCreditQuantity + "");
    mAllowCreditPlusOneButton = new NoticeableJButton((mCreditQuantity + 1) + "");
    mAllowAllButton = new NoticeableJButton(mQuantity + "");
    mCancelButton = new NoticeableJButton("Cancel Sale");

    // Together with the default button set after layout, this makes Enter accept the credit
    // quantity.
    mAllowCreditButton.setDefaultCapable(true);

    mQuantityTextField = new IntegerTextField(10);
    mQuantityTextField.setInteger(mCreditQuantity);

    mAllowOtherButton = new JButton("Ok");
  }

  private void performLayout()
  {
    GridBagWrapper layout = new GridBagWrapper();
    this.getContentPane().setLayout(layout.getLayout());
    layout.setInsets(5, 5, 5, 5);
    layout.setCenterAnchor();

    layout.setGridRemainder();
    layout.add(this.getContentPane(), new JLabel("The winning bidder does not have enough credit ("
                                                 + mCreditLimit + ") to buy all lots (only " + mCreditQuantity
                                                 + " out of " + mQuantity + ")"));
    layout.add(this.getContentPane(), new JLabel("Please confirm the maximum number of lots the bidder is allowed to buy"));

    JPanel buttonsPanel = new JPanel();
    // Two rows of three, filled row by row, so each caption label sits directly above its matching
    // button.
    buttonsPanel.setLayout(new GridLayout(2, 3, 5, 5));
    buttonsPanel.add(new JLabel("Credit Limit"));
    buttonsPanel.add(new JLabel("Credit Limit + 1"));
    buttonsPanel.add(new JLabel("Allow All"));
    buttonsPanel.add(mAllowCreditButton);
    buttonsPanel.add(mAllowCreditPlusOneButton);
    buttonsPanel.add(mAllowAllButton);

    layout.setInsets(10, 5, 5, 5);
    layout.setWeight(1, 0);
    layout.setHorizontalFill();
    layout.setGridRemainder();
    layout.add(this.getContentPane(), buttonsPanel);

    layout.setGridRemainder();
    layout.resetFill();
    layout.setInsets(10, 5, 10, 5);
    layout.add(this.getContentPane(), new JLabel("OR"));
    layout.resetGrid();
    layout.setInsets(5, 5, 5, 5);
    layout.setRightAnchor();
    layout.add(this.getContentPane(), new JLabel("Enter maximum number of lots (" + mQuantity + " Max):"));
    layout.setLeftAnchor();
    layout.add(this.getContentPane(), mQuantityTextField);

    layout.setGridRemainder();
    layout.add(this.getContentPane(), mAllowOtherButton);

    layout.setGridRemainder();
    layout.add(this.getContentPane(), mCancelButton);

    this.pack();
    this.setResizable(false);
    this.getRootPane().setDefaultButton(mAllowCreditButton);
  }

  private void installListeners()
  {
    mButtonsListener = new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // The buttons are told apart by the event source because they share this one listener.
        if (e.getSource() == mAllowCreditButton)
        {
          mMaximumQuantity = mCreditQuantity;
          close();
        }
        else if (e.getSource() == mAllowCreditPlusOneButton)
        {
          mMaximumQuantity = mCreditQuantity + 1;
          close();
        }
        else if (e.getSource() == mAllowAllButton)
        {
          mMaximumQuantity = mQuantity;
          close();
        }
        else if (e.getSource() == mCancelButton)
        {
          // -1 is the cancel marker that callers of display receive instead of a lot count.
          mMaximumQuantity = -1;
          close();
        }
        else if (e.getSource() == mAllowOtherButton)
        {
          // An out-of-range entry shows an error and leaves the dialog open, so the user can try
          // again.
          if (validateQuantity())
          {
            // Even after validation passes, a blank field does not close the dialog, so no value
            // is taken from empty text.
            if (!mQuantityTextField.getText().trim().equals(""))
            {
              mMaximumQuantity = mQuantityTextField.getInteger();
              close();
            }
          }
        }
      }
    };
    mAllowCreditButton.addActionListener(mButtonsListener);
    mAllowCreditPlusOneButton.addActionListener(mButtonsListener);
    mAllowAllButton.addActionListener(mButtonsListener);
    mAllowOtherButton.addActionListener(mButtonsListener);
    mCancelButton.addActionListener(mButtonsListener);

    // The window's close button is ignored, so the dialog ends only through one of its buttons.
    this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
  }

  private void removeListeners()
  {
    mAllowCreditButton.removeActionListener(mButtonsListener);
    mAllowCreditPlusOneButton.removeActionListener(mButtonsListener);
    mAllowAllButton.removeActionListener(mButtonsListener);
    mAllowOtherButton.removeActionListener(mButtonsListener);
    mCancelButton.removeActionListener(mButtonsListener);
  }

  private void close()
  {
    // Detaching the shared listener first means a late click cannot change mMaximumQuantity again
    // once the dialog is closing.
    removeListeners();

    this.setVisible(false);
    this.dispose();
  }

  private boolean validateQuantity()
  {
    mQuantityTextField.setNewValue();
    int entered = mQuantityTextField.getInteger();
    // With a credit quantity of 3 and 10 lots, entries 3 through 10 are accepted. Entering 2 or 11
    // shows the error and resets the field to 3.
    if (entered < mCreditQuantity || entered > mQuantity)
    {
      JOptionPane.showMessageDialog(this,
                                    "The number of lots must be between " + mCreditQuantity + " and " + mQuantity, "Error",
                                    JOptionPane.ERROR_MESSAGE);
      mQuantityTextField.setInteger(mCreditQuantity);
      return false;
    }
    else
    {
      return true;
    }
  }

  public static int display(JFrame owner, int quantity, int creditQuantity, double creditLimit)
  {
    MaximumQuantityDialog dlg = new MaximumQuantityDialog(owner, quantity, creditQuantity, creditLimit);

    UITools.center(dlg);
    // setVisible blocks here because the dialog is modal, so the value read next is the one set by
    // whichever button closed it.
    dlg.setVisible(true);

    return dlg.getMaximumQuantity();
  }
}
