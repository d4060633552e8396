/*
 * Shows the auction's current lot in a read-only panel: its image, description text, currency,
 * bidding options, high bidder, fixed or reserve price, current bid and increment. The constructor
 * builds the widgets with placeholder values, lays them out, and registers the panel as an
 * observer of the shared ManagerAuction taken from the AuctionManagerAdapter singleton. Each later
 * change arrives in update, which reads the auction's current lot and refreshes only the widgets
 * whose flag is set on the ChangeEvent. close deregisters the observer; until then the auction
 * keeps a reference to the panel and keeps calling update.
 */
package manager.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.TitledBorder;

import manager.AuctionManagerAdapter;
import manager.ManagerAuction;
import manager.ManagerLot;
import manager.UI.BorderFactory;
import manager.UI.GridBagWrapper;

/**
 * Panel that displays information about the current lot, like currency,
 * bidding options, high bidder, bid and increment. Also shows the lot
 * image and description.
 */
public class AuctionInfoPanel extends JComponent implements Observer {
	/**
	 * Child widgets, all created once in createComponents before layout; every text widget is made
	 * read-only, so their contents change only through update and the setters below.
	 */
	private ImagePanel imagePnl = null;
	private JTextArea descriptionTxa = null;
	private JScrollPane descriptionSpn = null;
	private AmountTextField currentBidTxf = null;
	private AmountTextField bidIncrementTxf = null;
	private JTextField highBidderTxf = null;
	private JTextField auctionCurrencyTxf = null;
	private JTextField optionsTxf = null;
	/**
	 * The caption is kept in a field, unlike the other captions, because update switches its text
	 * between Fixed Price and Reserve and recolours it.
	 */
	private NameLabel fixedPriceLbl = null;
	private MoneyTextField fixedPriceTxf = null;

	// flag saying whether to display a bidder name or number 
	private boolean m_displayBidderNumbers = false;

	/**
	 * Constructor.
	 * @param p_display boolean value denoting whether to display bidder
	 *   numbers in this panel (the alternative is bidder names).
	 */
	public AuctionInfoPanel(boolean p_display) {
		// update reads this flag to decide whether the high bidder appears as a bidder number or
		// as a username.
		m_displayBidderNumbers = p_display;

		// Widgets must exist before performLayout adds them, and the observer is registered last
		// so update never meets an unset field.
		createComponents();
		performLayout();
		installListeners();
		AuctionManagerAdapter.getInstance().getManagerAuction().addObserver(
			this);
	}

	/**
	 * Return minimum size of this component.
	 */
	public Dimension getMinimumSize() {
		// Reporting the preferred size as the minimum stops an enclosing layout from squeezing the
		// panel below what its fields need.
		return getPreferredSize();
	}

	private void createComponents() {
		imagePnl = new ImagePanel();
		// Three visible rows of 20 columns with word wrapping; the scroll pane below never scrolls
		// sideways, so long descriptions wrap instead of widening the panel.
		descriptionTxa = new JTextArea(3, 20);
		descriptionTxa.setEditable(false);
		descriptionTxa.setWrapStyleWord(true);
		descriptionTxa.setLineWrap(true);
		descriptionSpn =
			new JScrollPane(
				descriptionTxa,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		currentBidTxf = new AmountTextField(10);
		currentBidTxf.setHorizontalAlignment(JTextField.CENTER);
		currentBidTxf.setEditable(false);
		bidIncrementTxf = new AmountTextField(10);
		bidIncrementTxf.setHorizontalAlignment(JTextField.CENTER);
		bidIncrementTxf.setEditable(false);
		highBidderTxf = new JTextField(10);
		highBidderTxf.setHorizontalAlignment(JTextField.CENTER);
		highBidderTxf.setEditable(false);
		auctionCurrencyTxf = new JTextField(10);
		auctionCurrencyTxf.setHorizontalAlignment(JTextField.CENTER);
		auctionCurrencyTxf.setEditable(false);
		// The currency is read once here; update has no branch that rewrites this field.
		auctionCurrencyTxf.setText(
			AuctionManagerAdapter.getInstance().getManagerAuction().getCurrency().getDescription());
		optionsTxf = new JTextField();
		optionsTxf.setHorizontalAlignment(JTextField.CENTER);
		optionsTxf.setEditable(false);
		fixedPriceLbl = new NameLabel("Fixed Price");
		fixedPriceTxf = new MoneyTextField(10);
		fixedPriceTxf.setHorizontalAlignment(JTextField.CENTER);
		fixedPriceTxf.setEditable(false);

		// Placeholder values that stay until the first ChangeEvent with the matching flag arrives.
		descriptionTxa.setText("No lot description");
		currentBidTxf.setDouble(0);
		bidIncrementTxf.setDouble(0);
		highBidderTxf.setText("None");
		fixedPriceTxf.setText("N/A");
	}

	private void performLayout() {
		// The same wrapper is reused for every child, so each block sets the insets, weight, grid
		// size, fill and anchor that the following add should use.
		GridBagWrapper wrapper = new GridBagWrapper();
		setLayout(wrapper.getLayout());
		imagePnl.setBorder(BorderFactory.createImagePanelBorder());
		
		wrapper.setInsets(0, 5, 5, 5);
		wrapper.setGrid(1,2);
		wrapper.setWeight(0, 0);
		wrapper.setUpperAnchor();
		wrapper.add(this, imagePnl);

		wrapper.setInsets(0, 5, 5, 5);
		wrapper.setWeight(0, 0);
		wrapper.setGridRemainder();
		wrapper.setHorizontalFill();
		wrapper.setUpperAnchor();
		wrapper.add(this, descriptionSpn);

		wrapper.setInsets(0, 5, 5, 5);
		// Within this method only the auction info block gets non-zero weight, so it takes any
		// extra width and height when the panel grows.
		wrapper.setWeight(1, 1);
		wrapper.setGridRemainder();
		wrapper.setBothFill();
		wrapper.setUpperAnchor();
		wrapper.add(this, layoutAuctionInfo());

		wrapper.setInsets(0, 5, 0, 5);
		wrapper.setWeight(0, 0);
		wrapper.setBothFill();
		wrapper.setGrid(2,1);
		wrapper.add(this, layoutLotInfo());

		// This initial title is replaced through setTitle once update sees a lot number change.
		setBorder(BorderFactory.createPanelTitledBorder(" Current Lot No.  "));
	}

	private JPanel layoutAuctionInfo() {
		JPanel auctionPnl = new JPanel();
		GridBagWrapper wrapper = new GridBagWrapper();
		auctionPnl.setLayout(wrapper.getLayout());

		// Currency caption and field share the first row; the options field sits on its own row
		// across the remaining width.
		wrapper.setInsets(0, 5, 0, 5);
		wrapper.setWeight(0, 0);
		wrapper.resetFill();
		wrapper.setGrid(1,1);
		wrapper.setRightAnchor();
		wrapper.add(auctionPnl, new NameLabel("Currency"));
		
		wrapper.setInsets(0, 5, 0, 5);
		wrapper.setWeight(1, 0);
		wrapper.setHorizontalFill();
		wrapper.setGridRemainder();
		wrapper.setLeftAnchor();
		wrapper.add(auctionPnl, auctionCurrencyTxf);
		
		wrapper.setInsets(5, 5, 0, 5);
		wrapper.setWeight(1, 0);
		wrapper.setHorizontalFill();
		wrapper.setGridRemainder();
		wrapper.setLeftAnchor();
		wrapper.add(auctionPnl, optionsTxf);
		
		return auctionPnl;
	}

	private JPanel layoutLotInfo() {
		JPanel lotPnl = new JPanel();
		GridBagWrapper wrapper = new GridBagWrapper();
		lotPnl.setLayout(wrapper.getLayout());

		// The fixed or reserve price field and the increment field use setGridRemainder, which
		// closes the two rows: High Bidder beside the price, then Bid beside Increment.
		wrapper.setInsets(0, 5, 0, 5);
		wrapper.setWeight(0, 0);
		wrapper.resetGrid();
		wrapper.resetFill();
		wrapper.add(lotPnl, new NameLabel("High Bidder"));
		
		wrapper.setInsets(0, 5, 0, 5);
		wrapper.setWeight(1, 1);
		wrapper.setHorizontalFill();
		wrapper.resetGrid();
		wrapper.add(lotPnl, highBidderTxf);
		
		wrapper.setInsets(0, 5, 0, 5);
		wrapper.setWeight(0, 0);
		wrapper.resetGrid();
		wrapper.resetFill();
		wrapper.add(lotPnl, fixedPriceLbl);
		
		wrapper.setInsets(0, 5, 0, 5);
		wrapper.setWeight(1, 1);
		wrapper.setHorizontalFill();
		wrapper.setGridRemainder();
		wrapper.add(lotPnl, fixedPriceTxf);
		
		wrapper.setInsets(5, 5, 5, 5);
		wrapper.setWeight(0, 0);
		wrapper.resetFill();
		wrapper.resetGrid();
		wrapper.setRightAnchor();
		wrapper.add(lotPnl, new NameLabel("Bid"));
		
		wrapper.setInsets(5, 5, 5, 5);
		wrapper.setWeight(0, 1);
		wrapper.setHorizontalFill();
		wrapper.resetGrid();
		wrapper.add(lotPnl, currentBidTxf);
		
		wrapper.setInsets(5, 5, 5, 5);
		wrapper.setWeight(0, 0);
		wrapper.resetFill();
		wrapper.resetGrid();
		wrapper.add(lotPnl, new NameLabel("Increment"));
		
		wrapper.setInsets(5, 5, 5, 5);
		wrapper.setWeight(0, 1);
		wrapper.setHorizontalFill();
		wrapper.setGridRemainder();
		wrapper.add(lotPnl, bidIncrementTxf);
		
		return lotPnl;
	}

	private void installListeners() {
	}

	private void removeListeners() {
	}

	/**
	 * Close this panel.
	 */
	public void close() {
		// Without deregistering, the auction would still hold this panel and call update on it
		// after it is closed.
		removeListeners();
		AuctionManagerAdapter.getInstance().getManagerAuction().deleteObserver(
			this);
	}

	/**
	 * Set the title of this panel.
	 * @param p_title title String for this panel
	 */
	public void setTitle(String p_title) {
		((TitledBorder) getBorder()).setTitle("  " + p_title + "  ");
	}

	/**
	 * Set the description text for this panel.
	 * @param p_description description of the item
	 */
	public void setDescription(String p_description) {
		// Replaces the whole text; update passes the lot title here whenever the title changes.
		descriptionTxa.setText(p_description);
	}

	///////////////////////////////////////////////////////////////////////////
	// Implementation of Observer interface
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Observer update method.
	 * @param p_observable the observable object who is updating.
	 * @param p_event the ChangeEvent object describing what has changed.
	 */
	public void update(Observable p_observable, Object p_event) {
		// The casts expect registration only with a ManagerAuction that sends ChangeEvent objects;
		// the current lot is fetched once and read by every branch below.
		ManagerAuction auction = (ManagerAuction) p_observable;
		ManagerLot lot = auction.currentLot();
		ManagerAuction.ChangeEvent ev = (ManagerAuction.ChangeEvent) p_event;

		// Image bytes are turned into an AWT Image through the default Toolkit; a lot without
		// image data clears the old picture instead of leaving it on screen.
		if (ev.isImageChanged()) {
			if (lot.getImageData() != null) {
				imagePnl.setImage(
					Toolkit.getDefaultToolkit().createImage(
						lot.getImageData()));
			} else {
				imagePnl.setImage(null);
			}
		}
		// A lot number change is handled as a new lot, so the title, bidding options and price
		// fields are all rebuilt in this branch.
		if (ev.isNumberChanged()) {
			setTitle("Current Lot No. " + lot.getDisplayLotNumber());
			// The two flags give four labels; for example down bidding without percentage yields
			// Down Bidding, which becomes Down Bidding (Alt) when alternate bidding is also on.
			if (lot.isDownBidding() && lot.isBiddingInPercentage()) {
				optionsTxf.setText("Down Bidding In Percentage");
			} else if (lot.isDownBidding() && !lot.isBiddingInPercentage()) {
				optionsTxf.setText("Down Bidding");
			} else if (!lot.isDownBidding() && lot.isBiddingInPercentage()) {
				optionsTxf.setText("Bidding In Percentage");
			} else {
				optionsTxf.setText("Regular Bidding");
			}
			if (lot.isAlternateBidding()) {
				optionsTxf.setText(optionsTxf.getText() + " (Alt)");
			}
			
			// Percentage lots show their fixed price in black; other lots show the reserve, in red
			// when it is above zero, e.g. a reserve of 50 turns label and value red while 0 leaves
			// them black. Colours are set in every branch so a previous lot's red never lingers.
			if (lot.isBiddingInPercentage()) {
				fixedPriceLbl.setText("Fixed Price");
				fixedPriceTxf.setDouble(lot.getFixedPrice());
				fixedPriceLbl.setForeground(Color.black);
				fixedPriceTxf.setForeground(Color.black);
			} else {
				fixedPriceLbl.setText("Reserve");
				fixedPriceTxf.setDouble(lot.getReservePrice());
				if (lot.getReservePrice() > 0)	{
					fixedPriceLbl.setForeground(Color.red);
					fixedPriceTxf.setForeground(Color.red);
				} else {
					fixedPriceLbl.setForeground(Color.black);
					fixedPriceTxf.setForeground(Color.black);
				}
			}
			// Repaints after the label text and colours have changed.
			repaint();		
		}
		
		if (ev.isTitleChanged()) {
			setDescription(lot.getTitle());
		}
		if (ev.isIncrementChanged()) {
			bidIncrementTxf.setDouble(lot.getBidIncrement());
		}
		// With no current bid the field reads None; otherwise it shows the high bidder's number or
		// username, as chosen by m_displayBidderNumbers.
		if (ev.isHighBidderChanged()) {
			highBidderTxf.setText(
				lot.hasCurrentBid()
					? (m_displayBidderNumbers
						? lot.getHighBidder().getBidderNumber()
						: lot.getHighBidder().getUsername())
					: "None");
		}
		if (ev.isCurrentBidChanged()) {
			currentBidTxf.setDouble(lot.getCurrentBid());
		}
	}
}
