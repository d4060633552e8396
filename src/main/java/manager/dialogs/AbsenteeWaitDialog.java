/*
 * Shows a modal wait message with an optional per-second countdown that can dispose the dialog
 * when it runs out. The constructor builds the components, lays them out, installs listeners and
 * centres the dialog, but does not show it; because the dialog is modal, the caller's
 * setVisible(true) blocks until it closes. A java.util.Timer thread counts the seconds and hands
 * label updates and auto-disposal to the Swing event thread through invokeLater.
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

/** Waiting dialog box to display while waiting for an auction customer
 *  to submit their absentee bids during an on-line auction
 */
public class AbsenteeWaitDialog extends JDialog {
    private JLabel mTimerLabel;
    private JButton closeBtn = null;
    private ActionListener buttonsListener = null;
    private WindowListener windowListener = null;
    private Timer mTimer;
    /**
     * Length of the countdown; 0 means no timer is started and no countdown label is laid out.
     */
    private long mExpiresInSeconds;
    private boolean mAutoClose;

    public AbsenteeWaitDialog(JFrame owner, long expiresInSeconds, boolean autoClose) {
        super(owner, "Waiting...", true);
        mExpiresInSeconds = expiresInSeconds;
        mAutoClose = autoClose;
        createComponents();
        performLayout();
        installListeners();
        UITools.center(this);
    }


    private void createComponents() {
        closeBtn = new NoticeableJButton("Close");
        mTimerLabel = new JLabel(mExpiresInSeconds+" seconds remaining");

        // The task first fires after one second and then every second. With 3 seconds: tick 1
        // shows 2 remaining, tick 2 shows 1, tick 3 stops the timer, so the label never reads 0.
        if (mExpiresInSeconds!=0) {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                private long mCounter = 0;
                public void run() {
                    if (++mCounter==mExpiresInSeconds) {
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
        if (mAutoClose) {
            // Disposal is posted to the event thread because this runs on the timer thread;
            // without auto-close the dialog stays open with the label at 1 second.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    dispose();
                }
            });
        }
    }

    private void updateTimer(final long secondsLeft) {
        // Posted to the event thread because this is called from the timer thread.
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
        layout.add(getContentPane(), new JLabel("Waiting for the online customers to submit their bids"));
        if (mExpiresInSeconds!=0) {
            layout.add(getContentPane(), mTimerLabel);
        }

        layout.setWeight(1, 1);
        layout.setGridRemainder();
        layout.setCenterAnchor();
        layout.add(getContentPane(), closeBtn);

        pack();
        setResizable(false);
    }

    private void installListeners() {
        buttonsListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                close();
            }
        };
        closeBtn.addActionListener(buttonsListener);

        windowListener = new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                close();
            }
        };
        addWindowListener(windowListener);
    }

    private void removeListeners() {
        closeBtn.removeActionListener(buttonsListener);
        removeWindowListener(windowListener);
    }


    /**
     * Shared by the Close button and the window's close box; it stops the countdown only when one
     * was started.
     */
    public synchronized void close() {
        removeListeners();
        if (mTimer!=null)
            mTimer.cancel();
        setVisible(false);
        dispose();
    }
}
