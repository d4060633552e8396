/*
 * Modal prompt for a whole-number quantity. display builds and centres the dialog, blocks until it
 * closes, then returns the stored quantity. OK parses the trimmed text into the quantity field and
 * closes. Cancel and the close box close without touching the field, so they return the initial 0,
 * the same result as an entered 0.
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
import manager.widgets.NoticeableJButton;

/**
 * Dialog asking for a chosen quantity
 */
public class QuantityDialog extends JDialog
{
  private int quantity = 0;
  private JTextField quantityTxf = null;
  private JButton okBtn = null;
  private JButton cancelBtn = null;
  private ActionListener buttonsListener = null;
  private WindowListener windowListener = null;

  public QuantityDialog(JFrame owner)
  {
    super(owner, "Choose quantity", true);
    // Prepare components
    this.createComponents();
    this.performLayout();
    this.installListeners();
  }

  public int getQuantity()
  {
    return this.quantity;
  }


  private void createComponents()
  {
    // Text fields
    quantityTxf = new JTextField(10);
    quantityTxf.setHorizontalAlignment(JTextField.CENTER);
    // Buttons
    okBtn = new NoticeableJButton("Ok");
    cancelBtn = new NoticeableJButton("Cancel");

    okBtn.setDefaultCapable(true);
  }

  private void performLayout()
  {
    GridBagWrapper layout = new GridBagWrapper();
    this.getContentPane().setLayout(layout.getLayout());
    layout.setInsets(5, 5, 5, 5);
    layout.setCenterAnchor();

    layout.setGridRemainder();
    layout.add(this.getContentPane(), new JLabel("Enter quantity chosen"));
    layout.add(this.getContentPane(), quantityTxf);

    layout.setGrid(1, 1);
    layout.setWeight(1, 1);
    layout.setRightAnchor();
    layout.add(this.getContentPane(), okBtn);
    layout.setGridRemainder();
    layout.setLeftAnchor();
    layout.add(this.getContentPane(), cancelBtn);

    // Together with setDefaultCapable in createComponents, this makes Enter fire OK.
    this.getRootPane().setDefaultButton(okBtn);
    this.pack();
    this.setResizable(false);
  }

  private void installListeners()
  {
    buttonsListener = new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if (e.getSource() == okBtn)
        {
          // Blank or all-space text leaves the dialog open with nothing stored. Text that is not
          // an integer, such as "3a", makes parseInt throw NumberFormatException, so close is not
          // reached either.
          if (!quantityTxf.getText().trim().equals(""))
          {
            quantity = Integer.parseInt(quantityTxf.getText().trim());
            close();
          }
        }
        else
        {
          // Any source other than OK is the Cancel button.
          close();
        }
      }
    };
    okBtn.addActionListener(buttonsListener);
    cancelBtn.addActionListener(buttonsListener);

    windowListener = new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        // Closing from the title bar takes the same path as Cancel and leaves quantity unchanged.
        close();
      }
    };
    this.addWindowListener(windowListener);
  }

  private void removeListeners()
  {
    okBtn.removeActionListener(buttonsListener);
    cancelBtn.removeActionListener(buttonsListener);
    this.removeWindowListener(windowListener);
  }

  private void close()
  {
    // Listeners are detached before hiding. Hiding ends the modal setVisible call in display,
    // which then reads getQuantity.
    removeListeners();

    this.setVisible(false);
    this.dispose();
  }

  public static int display(JFrame owner)
  {
    QuantityDialog dlg = new QuantityDialog(owner);

    UITools.center(dlg);
    dlg.setVisible(true);

    return dlg.getQuantity();
  }
}
