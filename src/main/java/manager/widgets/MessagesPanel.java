/*
 * Builds a Swing panel where the manager types a message and sends it either to every bidder or to
 * the bidder picked in a separate bidders list, and can also start a countdown timer that carries
 * a message. At load, each saved message from Options that contains "|" becomes a quick-send
 * button; the rest fill a history list, and selecting an entry there copies its text back into the
 * input field. The constructor must call createComponents, initMessages, performLayout and
 * installListeners in that order, because layout and listener wiring iterate over the buttons that
 * initMessages fills. The "to" field holds the chosen recipient, and mTimer is shared between the
 * Swing thread and the countdown's timer thread.
 */
package manager.widgets;

import java.awt.Color;
import java.awt.Font;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import manager.AuctionManagerAdapter;
import manager.ManagerBidder;
import manager.Options;
import manager.UI.BorderFactory;
import manager.UI.GridBagWrapper;

import util.debug.Debug;

/**
 * A messages panel for sending messages to all bidders or individual bidders
 */
public class MessagesPanel
    extends JComponent
{
	private JTextField messageTxf = null;
	private MessagesList messagesLst = null;
	private JButton sendBtn = null;
	private JButton sendToBtn = null;
	private JTextField toTxf = null;
	/**
	 * Recipient for "Send To"; only the bidder list listener sets or clears it, so it stays null
	 * until installBidderListSelectionListener is called and a bidder is selected.
	 */
	private ManagerBidder to = null;

	private JTextField secondsTxf = null;
	private JButton startTimerBtn = null;
	private JButton cancelTimerBtn = null;

	private ListSelectionListener listSelectionListener;
	private ActionListener sendBtnListener;
	private ListSelectionListener bidderListSelectionListener;
	/**
	 * Filled by initMessages before layout and listener setup; buttons added later would be
	 * neither shown nor wired.
	 */
	private List<MessageButton> buttons = new ArrayList<MessagesPanel.MessageButton>();
	private ActionListener buttonsListener;
	/**
	 * Non-null only while a countdown runs; each tick's UI update checks it, so a tick queued
	 * before cancelling cannot overwrite the cleared field.
	 */
	private Timer mTimer;

	public MessagesPanel()
	{
		createComponents();
		initMessages();
		performLayout();
		installListeners();
	}

	private void createComponents()
	{
		messageTxf = new JTextField();
		messagesLst = new MessagesList();

		sendBtn = new NoticeableJButton("Send To All");
		sendToBtn = new NoticeableJButton("Send To");
		toTxf = new JTextField(10);
		// Read-only display of the chosen bidder's username, written only by the bidder list
		// listener.
		toTxf.setEnabled(false);

		secondsTxf = new JTextField(4);
		secondsTxf.setHorizontalAlignment(SwingConstants.CENTER);
		startTimerBtn = new NoticeableJButton(" Start Timer ");
		cancelTimerBtn = new NoticeableJButton(" Cancel Timer ");
		// Start and cancel are shown one at a time; startTimer and cancelTimer swap their
		// visibility.
		cancelTimerBtn.setVisible(false);
		cancelTimerBtn.setForeground(Color.red);
		cancelTimerBtn.setFont(cancelTimerBtn.getFont().deriveFont(Font.BOLD));
	}

	private void performLayout()
	{
		GridBagWrapper layout = new GridBagWrapper();
		setLayout(layout.getLayout());

		// Quick-send buttons get a full first row only when at least one was loaded; otherwise the
		// message field starts the grid.
		if (!buttons.isEmpty())
		{
			JPanel panel = new JPanel();
			GridBagWrapper buttonLayout = new GridBagWrapper();
			panel.setLayout(new FlowLayout(FlowLayout.LEFT));
			buttonLayout.setLeftAnchor();
			for (MessageButton button : buttons)
			{
				panel.add(button);
			}
			layout.setInsets(0, 0, 0, 0);
			layout.setHorizontalFill();
			layout.setWeight(1d, 0d);
			layout.setGridRemainder();
			layout.add(this, panel);
		}

		layout.resetGrid();
		layout.setInsets(0, 5, 0, 5);
		layout.setHorizontalFill();
		layout.setWeight(1d, 0d);
		layout.add(this, messageTxf);

		layout.setInsets(0, 5, 5, 5);
		layout.resetFill();
		layout.setWeight(0, 0);
		layout.setGridRemainder();
		layout.setCenterAnchor();
		layout.add(this, sendBtn);

		layout.setInsets(0, 5, 5, 5);
		layout.setGrid(1, 2);
		layout.setBothFill();
		layout.setWeight(1, 1);

		JScrollPane scrollPane = new JScrollPane(messagesLst);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		layout.add(this, scrollPane);
		
		layout.resetGrid();
		layout.setWeight(0, 1);
		layout.resetFill();
		layout.setLowerAnchor();
		layout.add(this, sendToBtn);
		
		layout.setGridRemainder();
		layout.setWeight(0, 1);
		layout.resetFill();
		layout.setLowerAnchor();
		layout.add(this, startTimerBtn);
		
		layout.setWeight(0, 1);
		layout.resetFill();
		layout.setLowerAnchor();
		layout.add(this, cancelTimerBtn);

		layout.resetGrid();
		layout.setWeight(0, 0);
		layout.setHorizontalFill();
		layout.add(this, toTxf);

		layout.setGridRemainder();
		layout.setWeight(0, 0);
		layout.setHorizontalFill();
		layout.add(this, secondsTxf);

		setBorder(BorderFactory.createPanelTitledBorder(" Messages "));
	}

	private void installListeners()
	{
		listSelectionListener = new ListSelectionListener()
		{
			@Override
			public void valueChanged(ListSelectionEvent e)
			{
				String message = (String) messagesLst.getSelectedValue();
				if (message != null && !message.equals(""))
				{
					messageTxf.setText(message);
				}
			}
		};
		messagesLst.addListSelectionListener(listSelectionListener);

		sendBtnListener = new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					String message = messageTxf.getText();
					if (message != null && !message.equals(""))
					{
						// Every non-empty message is added to the history, even when Send To has
						// no bidder selected and nothing is sent.
						messagesLst.add(message);

						// One listener serves both buttons, and the source decides the target: a
						// null recipient broadcasts to all bidders.
						if (e.getSource() == sendBtn)
						{
							AuctionManagerAdapter.getInstance().sendMessage(message, null);
						}
						else if (to != null)
						{
							AuctionManagerAdapter.getInstance().sendMessage(message, to);
						}
					}
				}
				catch (Exception ex)
				{
					Debug.error("Error sending message");
					Debug.error(ex);
				}
			}
		};
		sendBtn.addActionListener(sendBtnListener);
		sendToBtn.addActionListener(sendBtnListener);

		startTimerBtn.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					String message = messageTxf.getText();
					if (message != null && !message.equals(""))
					{
						// parseTimerSeconds returns 0 for blank input, so the timer does not start
						// in that case.
						int seconds = parseTimerSeconds(secondsTxf.getText());
						if (seconds > 0)
						{
							// The adapter's timer is started before the local countdown, so if the
							// adapter throws, the display is left unchanged.
							AuctionManagerAdapter.getInstance().startTimer(message, seconds);
							startTimer(seconds);
						}
					}
				}
				catch (Exception ex)
				{
					Debug.error("Error starting timer");
					Debug.error(ex);
				}
			}
		});

		cancelTimerBtn.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					AuctionManagerAdapter.getInstance().cancelTimer();
					cancelTimer();
				}
				catch (Exception ex)
				{
					Debug.error("Error cancelling timer");
					Debug.error(ex);
				}
			}
		});
		
		buttonsListener = new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Quick-send buttons always broadcast, ignore the selected recipient and add
				// nothing to the history.
				AuctionManagerAdapter.getInstance().sendMessage(((MessageButton)e.getSource()).message, null);
			}
		};
		for (MessageButton button: buttons)
		{
			button.addActionListener(buttonsListener);
		}
	}

	private void removeListeners()
	{
		messagesLst.removeListSelectionListener(listSelectionListener);
		sendBtn.removeActionListener(sendBtnListener);
		sendToBtn.removeActionListener(sendBtnListener);
		
		for (MessageButton button: buttons)
		{
			button.removeActionListener(buttonsListener);
		}
	}

	private void initMessages()
	{
		for (String message : Options.getInstance().loadMessages())
		{
			// Null entries become empty and are skipped along with blank ones.
			message = message != null ? message.trim() : "";
			if (! "".equals(message))
			{
				if (message.indexOf("|") != -1)
				{
					// The limit of -1 keeps trailing empty fields, so "Label|" gives the label
					// "Label" and an empty message; text after a second "|" is ignored.
					String[] parts = message.split("\\|", -1);
					buttons.add(new MessageButton(parts[0], parts[1]));
				}
				else
				{
					messagesLst.add(message);
				}
			}
		}
	}

	public void close()
	{
		removeListeners();
	}
	
	public void installBidderListSelectionListener(BiddersPanel panel)
	{
		bidderListSelectionListener = new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				// Skips intermediate events while a selection is still changing and handles only
				// the final one.
				if (!e.getValueIsAdjusting())
				{
					JList list = (JList) e.getSource();
					// Entries are cast to BiddersList.BiddersListEntry; clearing the selection
					// resets the recipient to null, so Send To then sends nothing.
					ManagerBidder bidder = list.getSelectedValue() != null ? ((BiddersList.BiddersListEntry)list.getSelectedValue()).bidder : null;
					if (bidder != null)
					{
						to = bidder;
						toTxf.setText(bidder.getUsername());
					}
					else
					{
						to = null;
						toTxf.setText("");
					}
				}
			}
		};
		panel.addBidderListSelectionListener(bidderListSelectionListener);
	}

	private void startTimer(int seconds)
	{
		secondsTxf.setEnabled(false);
		startTimerBtn.setVisible(false);
		cancelTimerBtn.setVisible(true);
		// Each start creates a new Timer thread; the first tick fires at once (delay 0), then one
		// fires every 1000 ms.
		mTimer = new Timer();		
		mTimer.schedule(new Countdown(seconds), 0, 1000);
	}
	
	private void cancelTimer()
	{
		// The UI reset is posted to the event thread because Countdown also calls cancelTimer from
		// the timer thread.
		SwingUtilities.invokeLater(new Runnable()
		{			
			@Override
			public void run()
			{
				secondsTxf.setText("");
				secondsTxf.setEnabled(true);
				startTimerBtn.setVisible(true);
				cancelTimerBtn.setVisible(false);
			}
		});
		
		if (mTimer != null)
		{
			mTimer.cancel();
			mTimer = null;
		}
	}
	
	class Countdown extends TimerTask
	{
		/**
		 * Remaining seconds, decremented after each tick's display and touched only on the timer
		 * thread.
		 */
		int mSeconds;
		public Countdown(int seconds)
		{
			mSeconds = seconds;
		}
		
		@Override
		public void run()
		{
			// Example: 3725 gives hours 1, minutes (3725-3600)/60 = 1 and seconds 5, shown as "1 h
			// 01 m 05 s"; 65 shows "1 m 05 s"; 7 shows "7 s".
			int hours = mSeconds / 60 / 60;
			int minutes = (mSeconds - hours * 60 * 60) / 60;
			int seconds = mSeconds % 60;
			final String timeText = (hours > 0 ? hours + " h " : "") + (hours > 0 || minutes > 0 ? (hours > 0 && minutes < 10 ? "0" : "") + minutes + " m " : "") + ((hours > 0 || minutes > 0) && seconds < 10 ? "0" : "") + seconds + " s";
			
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					if (mTimer != null)
					{
						secondsTxf.setText(timeText);					
					}
				}
			});
			
			// The count runs through zero: starting at 3 shows 3, 2, 1 and 0, then cancels on the
			// tick that showed 0, so the task runs seconds + 1 times.
			mSeconds--;
			if (mSeconds < 0)
			{
				cancelTimer();
			}
		}
	}
	
	/**
	 * Accepts seconds alone, "m:s" or "h:m:s", separated by colons or single spaces, and reads
	 * fields from the right; "1:30" gives 90 and "2 0 5" gives 7205, while fields beyond the third
	 * from the right are ignored.
	 */
	private int parseTimerSeconds(String text)
	{
		int seconds = 0;
		if (text !=null && ! text.trim().equals(""))
		{
			String[] parts = text.split(":| ");
			
			try
			{				
				// A non-numeric field stops parsing but keeps the seconds already summed from
				// fields to its right, so "x:30" yields 30.
				if (parts.length > 0)
				{
					seconds += Integer.parseInt(parts[parts.length - 1]);
				}
				if (parts.length > 1)
				{
					seconds += Integer.parseInt(parts[parts.length - 2]) * 60;
				}
				if (parts.length > 2)
				{
					seconds += Integer.parseInt(parts[parts.length - 3]) * 60 * 60;
				}
			}
			catch (NumberFormatException e)
			{
				// ignore
			}
		}
		return seconds;
	}
	
	public class MessageButton extends NoticeableJButton
	{
		/**
		 * Text that is broadcast when the button is pressed; it can differ from the button's
		 * label.
		 */
		public String message;
		
		public MessageButton(String label, String message)
		{
			super(label);
			this.message = message;
		}
	}
}
