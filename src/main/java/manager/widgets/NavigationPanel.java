/*
 * Lot navigation bar: a lot-number field with Go To and Add buttons, then Previous and Next
 * buttons pushed right by glue. One shared ActionListener routes each button to the matching
 * AuctionManagerAdapter call, and Enter in the field also jumps to the typed lot. The panel
 * observes the current ManagerAuction from construction until close. On status or current-bid
 * changes, it disables Next, Go To and the field while the current lot is bidding with a bid above
 * zero.
 */
package manager.widgets;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

import manager.AuctionManagerAdapter;
import manager.ManagerAuction;
import manager.ManagerLot;
import manager.UI.GridBagWrapper;
import manager.UI.UITools;

public class NavigationPanel
    extends JComponent
    implements Observer
{
	JButton previousBtn = null;
	JButton nextBtn = null;
	JButton gotoBtn = null;
	FormattedJTextField lotNumberTxf = null;
	JButton addBtn = null;

	/**
	 * Held so removeListeners can detach the same instance from every button.
	 */
	ActionListener buttonsListener = null;

	public NavigationPanel()
	{
		createComponents();
		performLayout();
		installListeners();

		AuctionManagerAdapter.getInstance().getManagerAuction().addObserver(this);
	}

	private void createComponents()
	{
		previousBtn = new JButton("<html><body><center>Return to Previous</center></body></html>");
		nextBtn = new JButton("<html><body><center>Advance to Next</center></body></html>");
		gotoBtn = new JButton("<html><body><center>Go To</center></body></html>");
		addBtn = new JButton("<html><body><center>Add</center></body></html>");

		// Only Next and Go To get the derived font; Previous and Add keep the default.
		Font f = UITools.deriveFont(nextBtn.getFont(), -1.0F);
		nextBtn.setFont(f);
		gotoBtn.setFont(f);

		lotNumberTxf = new FormattedJTextField(6);
		lotNumberTxf.setHorizontalAlignment(SwingConstants.CENTER);
	}

	private void performLayout()
	{
		GridBagWrapper layout = new GridBagWrapper();
		setLayout(layout.getLayout());

		layout.setInsets(5, 5, 5, 0);
		layout.setWeight(0, 0);

		layout.setBothFill();
		layout.setGrid(1, 1);
		layout.setCenterAnchor();
		layout.add(this, lotNumberTxf);
		
		layout.setInsets(5, 5, 5, 0);
		layout.resetFill();
		layout.add(this, gotoBtn);
		
		layout.add(this, addBtn);
		// The glue takes all spare horizontal weight, pushing Previous and Next to the right edge.
		layout.setWeight(1, 0);
		layout.setHorizontalFill();
		layout.add(this, Box.createHorizontalGlue());

		layout.setInsets(5, 5, 5, 0);
		layout.setWeight(0, 0);
		layout.add(this, previousBtn);

		layout.resetFill();
		layout.setGridRemainder();
		layout.add(this, nextBtn);
	}

	private void installListeners()
	{
		buttonsListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (e.getSource() == previousBtn)
				{
					AuctionManagerAdapter.getInstance().returnToPreviousLot();
				}
				else if (e.getSource() == nextBtn)
				{
					AuctionManagerAdapter.getInstance().advanceToNextLot();
				}
				else if (e.getSource() == gotoBtn)
				{
					// Go To upper-cases the text without trimming it; Add below trims first.
					String lotNumber = lotNumberTxf.getText().toUpperCase();
					AuctionManagerAdapter.getInstance().goToLot(lotNumber, true, true);
				}
				else if (e.getSource() == addBtn)
				{
					String lotNumber = lotNumberTxf.getText().trim().toUpperCase();
					// Blank or whitespace-only input adds nothing.
					if (lotNumber != null && ! "".equals(lotNumber))
					{
						AuctionManagerAdapter.getInstance().addLot(lotNumber);
					}
				}
			}
		};

		previousBtn.addActionListener(buttonsListener);
		nextBtn.addActionListener(buttonsListener);
		gotoBtn.addActionListener(buttonsListener);
		addBtn.addActionListener(buttonsListener);

		lotNumberTxf.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				// Enter passes the text as typed, neither trimmed nor upper-cased, and does
				// nothing when the field is blank.
				if (e.getKeyCode() == KeyEvent.VK_ENTER && !lotNumberTxf.getText().trim().equals(""))
				{
					AuctionManagerAdapter.getInstance().goToLot(lotNumberTxf.getText(), true, true);
				}
			}
		});
	}

	/**
	 * Only the button listeners are removed; the key listener on the field stays attached.
	 */
	private void removeListeners()
	{
		nextBtn.removeActionListener(buttonsListener);
		previousBtn.removeActionListener(buttonsListener);
		gotoBtn.removeActionListener(buttonsListener);		
		addBtn.removeActionListener(buttonsListener);		
	}

	public void close()
	{
		removeListeners();
		AuctionManagerAdapter.getInstance().getManagerAuction().deleteObserver(this);
	}

	public void update(Observable observable, Object obj)
	{
		// The casts expect a ManagerAuction observable and a ChangeEvent argument; anything else
		// throws ClassCastException.
		ManagerAuction managerAuction = (ManagerAuction) observable;
		ManagerLot lot = managerAuction.currentLot();
		ManagerAuction.ChangeEvent e = (ManagerAuction.ChangeEvent) obj;

		if (e.isStatusChanged() || e.isCurrentBidChanged())
		{
			// A lot with no status leaves the controls as they were.
			if (lot.getStatus() != null)
			{
				// Bidding with a current bid of 0 keeps navigation enabled; once a bid above 0
				// exists, moving away is blocked. Previous and Add are never disabled here.
				if (lot.isBidding() && lot.getCurrentBid() > 0)
				{
					nextBtn.setEnabled(false);
					gotoBtn.setEnabled(false);
					lotNumberTxf.setEnabled(false);
				}
				else
				{
					nextBtn.setEnabled(true);
					gotoBtn.setEnabled(true);	
					lotNumberTxf.setEnabled(true);
				}
			}
		}
	}
}
