/*
 * Main window that hosts a ManagerPanel and routes closing through AuctionManagerAdapter. The
 * constructor builds the panel, packs the frame, centres it and shows it. setAuction puts the
 * auction id and name in the title. Clicking the close button calls canClose, which warns while
 * the adapter reports it cannot close. close then detaches the listener and shuts down the panel
 * and the adapter before disposing the frame.
 */
package manager;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import manager.UI.UITools;

/**
 * AuctionManager Frame
 *
 */
public class AuctionManagerFrame extends JFrame
{
	/**
	 * Only read when the panel is created, so changing it afterwards does not affect the existing
	 * panel.
	 */
	boolean displayBidderNumbers;
	
	private Version mVersion;

	private ManagerAuction auction;

	/** Manager panel */
	ManagerPanel managerPnl = null;

	/** Listener for the parent window */
	private WindowListener windowListener = null;

	/** Creates and shows the frame */
	public AuctionManagerFrame(Version version, boolean displayBidderNumbers) {
		super("Auction Manager " + version.getFullVersion());
		mVersion = version;
		
		this.displayBidderNumbers = displayBidderNumbers;

		// Runs before centring so that pack() in performLayout has given the frame its size.
		initialize();

		// Center the window on the screen.
		UITools.center(this);

		setVisible(true);
	}

	/**
	 * Initialize
	 */
	private void initialize()
	{
		// Disable the close button
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		// Set icon
		UITools.loadIcon(this, AuctionManagerConstants.MAIN_FRAME_ICON);

		// Create components
		createComponents();

		// Layout components
		performLayout();

		// Listeners
		installListeners();
	}

	/**
	 * Create components
	 */
	private void createComponents()
	{
		managerPnl = new ManagerPanel(displayBidderNumbers);
	}

	public void setAuction(ManagerAuction auction) {
		this.auction = auction;
		// The auction must be non-null, because its id and name are read straight away.
		this.setTitle("Auction Manager " + mVersion.getFullVersion() + " - " + auction.getAuctionId() + " - " + auction.getAuctionName());
	}

	public void updateTitle()
	{
	}

	/**
	 * Layout components
	 */
	private void performLayout()
	{
		getContentPane().add(managerPnl);

		pack();
	}

	/**
	 * Installs listeners
	 */
	private void installListeners()
	{
		windowListener = new WindowAdapter() {
			public void windowClosing(WindowEvent e)
			{
				if(canClose())
					close();
			}
		};
		addWindowListener(windowListener);
	}

	/**
	 * Removes listeners
	 */
	private void removeListeners()
	{
		if(windowListener != null)
		{
			removeWindowListener(windowListener);
		}
	}

	/**
	 * Can also be called directly. The listener is removed first so later window events cannot
	 * trigger a second close.
	 */
	public void close()
	{
		// Clear listeners
		removeListeners();
		// Close the manager panel
		managerPnl.close();
		// Close the adapter
		AuctionManagerAdapter.getInstance().close();
		setVisible(false);
		dispose();
	}
	
	private boolean canClose()
	{
		if(!AuctionManagerAdapter.getInstance().canClose())
		{
			int option = JOptionPane.showConfirmDialog(this,
					"Auction Manager is currently saving data to the database.\nClosing it will cause data loss.\nIf you want Auction Manager to continue saving data click 'Yes', 'No' to close it",
					"WARNING",
					JOptionPane.YES_NO_OPTION,
					JOptionPane.WARNING_MESSAGE);

			// Yes keeps the program running (returns false). No, or dismissing the dialog
			// (CLOSED_OPTION), returns true and lets the frame close.
			return option != JOptionPane.YES_OPTION ? true : false;
		}

		return true;
	}
}
