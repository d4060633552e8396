/*
 * Shows JVM memory use as a progress bar fed by MemoryWatcher, which gets this panel as its
 * callback interface during construction. Each update call is moved onto the Swing event thread.
 * There the bar's range and value are set in kilobytes and a K/M text label is built. The bar
 * turns orange from 75% and red from 90% of max. Double-clicking the bar requests a garbage
 * collection.
 */
package manager.widgets;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import manager.MemoryWatcher;
import manager.MemoryWatcherInterface;
import manager.UI.GridBagWrapper;

/**
 * Monitors the memory usage, displays it and effects cleanup when needed
 */
public class MemoryWatcherPanel
    extends JComponent
    implements MemoryWatcherInterface
{
	private static final Color WARNING_COLOR = Color.orange;
	private static final Color CRITICAL_COLOR = Color.red;

	private static final double WARNING = 0.75;
	private static final double CRITICAL = 0.90;

	private JProgressBar mProgressBar;
    private Color mNormalColor = null;
    
	public MemoryWatcherPanel()
	{
		mProgressBar = new JProgressBar();
		mProgressBar.setStringPainted(true);
		mProgressBar.setBorder(null);
		// Kept so the bar can go back to its look-and-feel colour once usage drops below the
		// warning level.
		mNormalColor = mProgressBar.getForeground();
		
		GridBagWrapper layout = new GridBagWrapper();
		setLayout(layout.getLayout());
		layout.setInsets(0, 2, 2, 2);
		layout.setBothFill();
		layout.setWeight(1, 1);
		layout.add(this, mProgressBar);
		
		MemoryWatcher.getInstance().setInterface(this);
		
		mProgressBar.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				if (e.getClickCount() == 2)
				{
					System.gc();
				}
			}
		});
	}

	public void update(final long used, final long max)
	{
		// Deferred to the event thread because Swing components must only be changed there.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				// Change to KB for better accuracy
				int imax = (int) (max / 1024);
				int iused = (int) (used / 1024);
				
				// Ratio is taken from the raw byte counts, not the truncated KB values. For
				// example, 768 MiB used of 1024 MiB gives 0.75, which turns the bar orange.
				double usage = (double) used / max;
				
				mProgressBar.setMaximum(imax);
				mProgressBar.setValue(iused);
				
				String sused = null;
				// Used memory stays in K below 10240 KB. For example, 20480 KB shows as 20M.
				if (iused < 10*1024)
				{
					sused = iused + "K";
				}
				else
				{
					sused = (iused / 1024) + "M";
				}
				
				String smax = null;
				// Max switches to M from 10000 KB, a slightly lower cut-off than the one for used
				// memory.
				if (imax < 10000)
				{
					smax = imax + "K";
				}
				else
				{
					smax = (imax / 1024) + "M";
				}
				
				mProgressBar.setString("Memory: " + sused + " / " + smax + " ( "+ (int) (100 * usage) + "% )");
				
				if (usage >= CRITICAL)
				{
					mProgressBar.setForeground(CRITICAL_COLOR);
				}
				else if (usage >= WARNING)
				{
					mProgressBar.setForeground(WARNING_COLOR);
				}
				else
				{
					mProgressBar.setForeground(mNormalColor);
				}
			}
		});
	}
}
