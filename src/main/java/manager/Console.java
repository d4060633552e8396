package manager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import model.util.ChainingDebugAppender;
import model.util.Debug;
import model.util.DebugAppender;

/**
 * The Auction Manager console: shows the debug log of the running operation,
 * hands every line on to the next appender (the debug log file) and ends the
 * process when the operation is done.
 */
public class Console extends JFrame implements DebugAppender
{
	private static Console instance;

	private JTextArea mLogTxa;
	private JButton mCloseBtn;

	private boolean mSilent;
	private DebugAppender mNextAppender;

	public static void initInstance(Version version, boolean silent)
	{
		instance = new Console(version, silent);
	}

	public static Console getInstance()
	{
		return instance;
	}

	private Console(Version version, boolean silent)
	{
		super("Auction Manager " + version.getFullVersion() + " - Console");
		mSilent = silent;

		mLogTxa = new JTextArea();
		mLogTxa.setEditable(false);
		mLogTxa.setLineWrap(true);
		JScrollPane scrollPane = new JScrollPane(mLogTxa);
		scrollPane.setPreferredSize(new Dimension(700, 400));

		mCloseBtn = new JButton("Close");
		mCloseBtn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				exit();
			}
		});
		JPanel buttonsPnl = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonsPnl.add(mCloseBtn);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		getContentPane().add(buttonsPnl, BorderLayout.SOUTH);

		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				exit();
			}
		});
		pack();
		setLocationRelativeTo(null);

		if (!silent)
		{
			setVisible(true);
		}
	}

	public void setNextAppender(DebugAppender nextAppender)
	{
		mNextAppender = nextAppender;
	}

	public void append(final String text)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				mLogTxa.append(text);
				mLogTxa.append("\n");
				mLogTxa.setCaretPosition(mLogTxa.getDocument().getLength());
			}
		});
		if (mNextAppender != null)
		{
			mNextAppender.append(text);
		}
	}

	public void append(Throwable t)
	{
		append(ChainingDebugAppender.toString(t));
	}

	public void close()
	{
		if (mNextAppender != null)
		{
			mNextAppender.close();
		}
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				dispose();
			}
		});
	}

	/**
	 * Called by a batch operation when it has finished: a silent run ends the
	 * process, otherwise the log stays on screen until the console is closed.
	 */
	public void done(String operation)
	{
		Debug.info(operation + " finished");
		if (mSilent)
		{
			exit();
		}
		else
		{
			setTitle(getTitle() + " - " + operation + " finished");
		}
	}

	private void exit()
	{
		close();
		System.exit(0);
	}
}
