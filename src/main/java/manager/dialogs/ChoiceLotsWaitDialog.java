/*
 * Shows a modal waiting dialog with a Cancel button and, when given a non-zero expiry, a
 * once-per-second countdown driven by a java.util.Timer. The timer task runs on the timer's own
 * thread and hands each label change and any automatic dispose to the Swing event thread with
 * invokeLater. Cancel, the window close box or a call to close stops the timer and disposes the
 * dialog. The constructor builds, lays out and centres the dialog but does not show it.
 */
package manager.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.List;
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

/** Waiting for an on-line bidder to choose lots for their orders
 *
 */
public class ChoiceLotsWaitDialog extends JDialog {
    /**
     * Holds whatever a caller stores through setLots; null until then.
     */
    private List lots = null;
    private JLabel mTimerLabel;
    private JButton cancelBtn = null;
    private ActionListener buttonsListener = null;
    private WindowListener windowListener = null;
    private Timer mTimer;
    /**
     * Zero means no countdown: no timer is created and the countdown label is left out of the
     * layout.
     */
    private long mExpiresInSeconds;
    /**
     * When true, the dialog disposes itself as soon as the countdown runs out.
     */
    private boolean mAutoCancel;

    public ChoiceLotsWaitDialog(JFrame owner, long expiresInSeconds, boolean autoCancel) {
        super(owner, "Waiting...", true);
        mExpiresInSeconds = expiresInSeconds;
        mAutoCancel = autoCancel;
        createComponents();
        performLayout();
        installListeners();
        UITools.center(this);
    }

    public List getLots() {
        return lots;
    }

    public void setLots(List lots) {
        this.lots = lots;
    }

    private void createComponents() {
        cancelBtn = new NoticeableJButton("Cancel");
        mTimerLabel = new JLabel(mExpiresInSeconds+" seconds remaining");

        if (mExpiresInSeconds!=0) {
            mTimer = new Timer();
            // First tick after one second, then one each second; with 30 seconds, ticks 1 to 29
            // show 29 down to 1 remaining and tick 30 stops, so the label never shows 0.
            mTimer.schedule(new TimerTask() {
                private long mCounter = 0;
                public void run() {
                    if (++mCounter==mExpiresInSeconds) {
                        // Stops this task, then cancelTimer stops the Timer itself.
                        cancel();
                        cancelTimer();
                    } else {
                        updateTimer(mExpiresInSeconds-mCounter);
                    }
                }
            }, 1000, 1000);
        }
    }

    private void cancelTimer() {
        mTimer.cancel();
        if (mAutoCancel) {
            // dispose is posted to the event thread because this code runs on the timer thread.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    dispose();
                }
            });
        }
    }

    private void updateTimer(final long secondsLeft) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                mTimerLabel.setText(secondsLeft+" seconds remaining");
            }
        });
    }

    private void performLayout() {
        GridBagWrapper layout = new GridBagWrapper();
        getContentPane().setLayout(layout.getLayout());

        layout.setInsets(5, 5, 5, 5);
        layout.setCenterAnchor();
        layout.setGridRemainder();
        layout.add(getContentPane(), new JLabel("Waiting for the online customer to choose lots"));
        if (mExpiresInSeconds!=0) {
            layout.add(getContentPane(), mTimerLabel);
        }

        layout.setWeight(1, 1);
        layout.setGridRemainder();
        layout.setCenterAnchor();
        layout.add(getContentPane(), cancelBtn);

        pack();
        setResizable(false);
    }

    private void installListeners() {
        buttonsListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                close();
            }
        };
        cancelBtn.addActionListener(buttonsListener);

        windowListener = new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                close();
            }
        };
        addWindowListener(windowListener);
    }

    private void removeListeners() {
        cancelBtn.removeActionListener(buttonsListener);
        removeWindowListener(windowListener);
    }


    /**
     * mTimer is null when the expiry is zero, hence the check; cancelling a Timer that has already
     * stopped has no effect.
     */
    public synchronized void close() {
        removeListeners();
        if (mTimer!=null)
            mTimer.cancel();
        setVisible(false);
        dispose();
    }
}
