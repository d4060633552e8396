package manager.dialogs;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.WindowConstants;

import manager.UI.GridBagWrapper;
import manager.UI.UITools;

/**
 * This class is a dialog that allows to show a message on top window.
 */
public class RedMessageDialog extends JDialog
{
  private JLabel messageLbl;

  /**
   * Creates a non-modal dialog owned by the given frame.
   */
  public RedMessageDialog(JFrame frame)
  {
    super(frame, "", false);

    messageLbl = new JLabel();

    initialize();
  }

  /**
   * Initializes the dialog.
   */
  private void initialize()
  {
    this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    this.setResizable(false);

    GridBagWrapper layout = new GridBagWrapper();
    this.getContentPane().setLayout(layout.getLayout());
    layout.setInsets(10,10,10,10);
    messageLbl.setForeground(Color.red);
    messageLbl.setFont(messageLbl.getFont().deriveFont(Font.BOLD));
    layout.add(this.getContentPane(), messageLbl);
  }

  /**
   * Sets the message to be displayed.
   */
  public void setMessage(String message)
  {
    messageLbl.setText(message);
    pack();
    UITools.center(this);
  }

  /**
   * Displays a message on top of the specific window.
   * @param frame the window to be used to display the dialog
   * @param title The title of the dialog.
   * @param message the message to be displayed.
   */
  public static RedMessageDialog showDialog(JFrame frame, String title, String message)
  {
    RedMessageDialog instance = new RedMessageDialog(frame);

    instance.setTitle(title);
    instance.setMessage(message);

    instance.setVisible(true);

    return instance;
  }
}
