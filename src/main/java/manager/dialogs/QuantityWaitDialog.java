/*
 * Modal wait dialog with an optional countdown in seconds and a Cancel button. The countdown uses
 * a java.util.Timer that starts during construction, before the dialog is shown. Its task runs on
 * the timer thread and hands each label update, and the optional dispose at expiry, to the event
 * thread through invokeLater. An expiry of 0 creates no timer and leaves the countdown label out
 * of the layout. The quantity field is written only through setQuantity. close cancels any timer
 * and disposes the dialog, whether it is called from Cancel, the close box or an outside caller.
 */
package manager.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import manager.UI.GridBagWrapper;
import manager.UI.UITools;
import manager.widgets.NoticeableJButton;

/**
 * Dialog for waiting the quantity to be answered by the online customer
 */
public class QuantityWaitDialog extends JDialog
{
  private int quantity = 0;
  private JLabel mTimerLabel;
  private JButton cancelBtn = null;
  private ActionListener buttonsListener = null;
  private WindowListener windowListener = null;
  private Timer mTimer;
  private long mExpiresInSeconds;
  private boolean mAutoCancel;

  public QuantityWaitDialog(JFrame owner, long expiresInSeconds, boolean autoCancel)
  {
    super(owner, "Waiting...", true);

    mExpiresInSeconds = expiresInSeconds;
    mAutoCancel = autoCancel;

    // Prepare components
    this.createComponents();
    this.performLayout();
    this.installListeners();

    UITools.center(this);
  }

  public int getQuantity()
  {
    return this.quantity;
  }

  public void setQuantity(int quantity)
  {
    this.quantity = quantity;
  }

  private void createComponents()
  {
    // Buttons
    cancelBtn = new NoticeableJButton("Cancel");
    // The label is created even when the expiry is 0, but performLayout adds it only for a nonzero
    // expiry.
    mTimerLabel = new JLabel(mExpiresInSeconds + " seconds remaining");

    if (mExpiresInSeconds != 0)
    {
      // Countdown timer, ticking once per second
      mTimer = new Timer();
      mTimer.schedule(new TimerTask()
      {
        // Ticks counted so far; the first run comes one second after scheduling.
        private long mCounter = 0;

        public void run()
        {
          // With an expiry of 30, runs 1 to 29 show 29 down to 1 seconds remaining, and run 30
          // stops the task instead of showing 0.
          if (++mCounter == mExpiresInSeconds)
          {
            this.cancel();
            cancelTimer();
          }
          else
          {
            updateTimer(mExpiresInSeconds - mCounter);
          }
        }
      }, 1000, 1000);
    }
  }

  private void cancelTimer()
  {
    // Stops the timer thread. Without mAutoCancel the dialog stays open, still showing 1 second
    // remaining.
    mTimer.cancel();

    if (mAutoCancel)
    {
      // dispose is handed to the event thread because this runs on the timer thread; it does not
      // detach the listeners the way close does.
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          dispose();
        }
      });
    }
  }

  private void updateTimer(final long secondsLeft)
  {
    // Swing components are changed on the event thread, not on the timer thread that calls this
    // method.
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        mTimerLabel.setText(String.valueOf(secondsLeft) + " seconds remaining");
      }
    });
  }

  private void performLayout()
  {
    GridBagWrapper layout = new GridBagWrapper();
    this.getContentPane().setLayout(layout.getLayout());
    layout.setInsets(5, 5, 5, 5);
    layout.setCenterAnchor();

    layout.setGridRemainder();
    layout.add(this.getContentPane(), new JLabel("Waiting for the online customer to enter a quantity"));
    if (mExpiresInSeconds != 0)
    {
      layout.add(this.getContentPane(), mTimerLabel);
    }

    // Weight and the centre anchor place Cancel alone on the last row.
    layout.setWeight(1, 1);
    layout.setGridRemainder();
    layout.setCenterAnchor();
    layout.add(this.getContentPane(), cancelBtn);

    this.pack();
    this.setResizable(false);
  }

  private void installListeners()
  {
    buttonsListener = new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        close();
      }
    };
    cancelBtn.addActionListener(buttonsListener);

    windowListener = new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        close();
      }
    };
    this.addWindowListener(windowListener);
  }

  private void removeListeners()
  {
    cancelBtn.removeActionListener(buttonsListener);
    this.removeWindowListener(windowListener);
  }

  /**
   * This method is public and synchronized on the dialog so callers outside the dialog can end the
   * wait. A null timer means the expiry was 0. Cancelling a timer that already stopped at expiry
   * has no further effect.
   */
  public synchronized void close()
  {
    removeListeners();
    if (mTimer != null)
      mTimer.cancel();

    this.setVisible(false);
    this.dispose();
  }
}
