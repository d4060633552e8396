/*
 * Shows the setup of the current lot: its auction type, quantity, status and, for combined lots,
 * the lots in the combination. User actions on the type combo box and the three buttons are
 * forwarded to the AuctionManagerAdapter singleton, and the panel itself is refreshed only through
 * update when the shared ManagerAuction notifies its observers. The constructor builds the
 * widgets, lays them out, attaches the listeners and registers as observer; close removes the
 * listeners and the observer.
 */
package manager.widgets;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

import manager.AuctionManagerAdapter;
import manager.ManagerAuction;
import manager.ManagerLot;
import manager.UI.GridBagWrapper;

/**
 * Panel that displays the auction type, quantity and status of the current
 * lot. Also displays combined lot information.
 */
public class AuctionSetupPanel extends JComponent implements Observer {
	// fields
	private AuctionTypeComboBox auctionTypeCmb = null;
	/**
	 * Widgets built in createComponents; the quantity field is an IntegerTextField held under its
	 * FormattedNumericField type.
	 */
	private CombinedLotsList combinedLotsLst = null;
	private FormattedNumericField quantityTxf = null;
	private AuctionStatusPanel auctionStatusPnl = null;
	private JButton changeQuantityBtn = null;
	private JButton combineBtn = null;
	private JButton uncombineBtn = null;

	// listeners
	private ActionListener auctionTypeListener = null;
	/**
	 * Listeners are kept in fields so removeListeners can detach the exact instances that
	 * installListeners added.
	 */
	private ActionListener changeBtnListener = null;
	private ActionListener combineBtnListener = null;
	private ActionListener uncombineBtnListener = null;

	/**
	 * Constructor.
	 */
	public AuctionSetupPanel() {
		// Listeners are attached only after the widgets exist, and the observer is registered last
		// so update finds every field set.
		createComponents();
		performLayout();
		installListeners();
		AuctionManagerAdapter.getInstance().getManagerAuction().addObserver(
			this);
	}

	private void createComponents() {
		auctionTypeCmb = new AuctionTypeComboBox();
		combinedLotsLst = new CombinedLotsList();
		// Seven columns wide and read-only; its value comes only from update, while changes are
		// requested through the change button.
		quantityTxf = new IntegerTextField(7);
		quantityTxf.setHorizontalAlignment(JTextField.CENTER);
		quantityTxf.setEditable(false);
		auctionStatusPnl = new AuctionStatusPanel();
		// Narrow side margins keep the small button and the two text buttons compact.
		changeQuantityBtn = new JButton("..");
		changeQuantityBtn.setMargin(new Insets(0, 2, 0, 2));
		quantityTxf.setInteger(0);
		// Initial status shown until the first status change event.
		auctionStatusPnl.setStatus("Idle", Color.white);
		combineBtn = new JButton("combine lots");
		combineBtn.setMargin(new Insets(0, 2, 0, 2));
		uncombineBtn = new JButton("cancel combination");
		uncombineBtn.setMargin(new Insets(0, 2, 0, 2));
	}

	/**
	 * Three rows of caption and control: Auction Type, Quantity with its change button, and
	 * Auction Status; only the status row has vertical weight, so it takes any extra height.
	 */
	private JPanel createLeftPanel() {
		JPanel left = new JPanel();
		GridBagWrapper gbWrap = new GridBagWrapper();
		left.setLayout(gbWrap.getLayout());

		gbWrap.setInsets(0, 0, 0, 0);
		gbWrap.setGrid(1, 1);
		gbWrap.setWeight(0, 0);
		gbWrap.resetFill();
		gbWrap.setRightAnchor();
		gbWrap.add(left, new NameLabel("Auction Type"));

		gbWrap.setInsets(0, 5, 0, 0);
		gbWrap.setGridRemainder();
		gbWrap.setWeight(1, 0);
		gbWrap.setHorizontalFill();
		gbWrap.setCenterAnchor();
		gbWrap.add(left, auctionTypeCmb);

		gbWrap.setInsets(5, 0, 0, 0);
		gbWrap.setGrid(1, 1);
		gbWrap.setWeight(0, 0);
		gbWrap.resetFill();
		gbWrap.setRightAnchor();
		gbWrap.add(left, new NameLabel("Quantity"));

		gbWrap.setInsets(5, 5, 0, 0);
		gbWrap.setGrid(1, 1);
		gbWrap.setWeight(1, 0);
		gbWrap.setHorizontalFill();
		gbWrap.setCenterAnchor();
		gbWrap.add(left, quantityTxf);

		gbWrap.setInsets(5, 5, 0, 0);
		gbWrap.setGridRemainder();
		gbWrap.setWeight(0, 0);
		gbWrap.resetFill();
		gbWrap.setCenterAnchor();
		gbWrap.add(left, changeQuantityBtn);

		gbWrap.setInsets(5, 0, 0, 0);
		gbWrap.setWeight(0, 1);
		gbWrap.resetFill();
		gbWrap.setGrid(1, 1);
		gbWrap.setUpperRightAnchor();
		gbWrap.add(left, new NameLabel("Auction Status"));

		gbWrap.setInsets(5, 5, 0, 0);
		gbWrap.setGridRemainder();
		gbWrap.setWeight(1, 1);
		gbWrap.setHorizontalFill();
		gbWrap.setUpperLeftAnchor();
		gbWrap.add(left, auctionStatusPnl);

		return left;
	}

	/**
	 * A header row holds the caption and the two buttons, then the list fills the rest; the
	 * combine button's cell has horizontal weight 1 and a right anchor, which pushes both buttons
	 * to the right edge.
	 */
	private JPanel createRightPanel() {
		JPanel right = new JPanel();
		GridBagWrapper gbWrap = new GridBagWrapper();
		right.setLayout(gbWrap.getLayout());

		gbWrap.setInsets(0, 0, 0, 0);
		gbWrap.setGrid(1, 1);
		gbWrap.setWeight(0, 0);
		gbWrap.resetFill();
		gbWrap.setLeftAnchor();
		gbWrap.add(right, new NameLabel("Combined Lots:"));

		gbWrap.setInsets(0, 5, 0, 0);
		gbWrap.setWeight(1, 0);
		gbWrap.setRightAnchor();
		gbWrap.add(right, combineBtn);

		gbWrap.setInsets(0, 5, 0, 0);
		gbWrap.setGridRemainder();
		gbWrap.setWeight(0, 0);
		gbWrap.setRightAnchor();
		gbWrap.add(right, uncombineBtn);

		gbWrap.setInsets(5, 0, 0, 0);
		gbWrap.setGridRemainder();
		gbWrap.setWeight(1, 1);
		gbWrap.setBothFill();
		gbWrap.setLeftAnchor();
		// No horizontal scrolling, so the list width follows the panel; the vertical bar is always
		// shown.
		JScrollPane combinedSpn = new JScrollPane(combinedLotsLst);
		combinedSpn.setHorizontalScrollBarPolicy(
			ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		combinedSpn.setVerticalScrollBarPolicy(
			ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		gbWrap.add(right, combinedSpn);

		return right;
	}

	private void performLayout() {
		GridBagWrapper gbWrap = new GridBagWrapper();
		setLayout(gbWrap.getLayout());

		// The left column gets only vertical weight, so all extra width goes to the combined lots
		// column on the right.
		gbWrap.setInsets(5, 5, 5, 0);
		gbWrap.setGrid(1, 1);
		gbWrap.setWeight(0, 1);
		gbWrap.setVerticalFill();
		gbWrap.setLeftAnchor();
		gbWrap.add(this, createLeftPanel());

		gbWrap.setInsets(5, 5, 5, 5);
		gbWrap.setGridRemainder();
		gbWrap.setWeight(1, 1);
		gbWrap.setBothFill();
		gbWrap.setLeftAnchor();
		gbWrap.add(this, createRightPanel());
	}

	private void installListeners() {
		// Sends the selected type name to the adapter whenever the combo box fires an action
		// event, including selections made programmatically in update.
		auctionTypeListener = new ActionListener() {
			public void actionPerformed(ActionEvent p_event) {
				AuctionManagerAdapter.getInstance().auctionTypeChanged(
					(String) auctionTypeCmb.getSelectedItem());
			}
		};
		auctionTypeCmb.addActionListener(auctionTypeListener);

		// The three buttons pass no data; the adapter decides how to carry out the quantity
		// change, combination or uncombination.
		changeBtnListener = new ActionListener() {
			public void actionPerformed(ActionEvent p_event) {
				AuctionManagerAdapter.getInstance().changeQuantity();
			}
		};
		changeQuantityBtn.addActionListener(changeBtnListener);

		combineBtnListener = new ActionListener() {
			public void actionPerformed(ActionEvent p_event) {
				AuctionManagerAdapter.getInstance().combine();
			}
		};
		combineBtn.addActionListener(combineBtnListener);

		uncombineBtnListener = new ActionListener() {
			public void actionPerformed(ActionEvent p_event) {
				AuctionManagerAdapter.getInstance().uncombine();
			}
		};
		uncombineBtn.addActionListener(uncombineBtnListener);
	}

	private void removeListeners() {
		// Detaches the same listener instances that installListeners added; called from close.
		auctionTypeCmb.removeActionListener(auctionTypeListener);
		changeQuantityBtn.removeActionListener(changeBtnListener);
		combineBtn.removeActionListener(combineBtnListener);
		uncombineBtn.removeActionListener(uncombineBtnListener);
	}

	/**
	 * Close this object.
	 */
	public void close() {
		// After this the auction no longer calls update, and the widgets no longer forward actions
		// to the adapter.
		removeListeners();
		AuctionManagerAdapter.getInstance().getManagerAuction().deleteObserver(
			this);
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
		// the current lot is read once for all branches below.
		ManagerAuction manAuc = (ManagerAuction) p_observable;
		ManagerLot curLot = manAuc.currentLot();
		ManagerAuction.ChangeEvent ev = (ManagerAuction.ChangeEvent) p_event;

		// The type can be chosen only while the auction has a current lot; this is checked on
		// every event, whatever its flags.
		if (manAuc.hasCurrentLot()) {
			auctionTypeCmb.setEnabled(true);
		} else {
			auctionTypeCmb.setEnabled(false);
		}

		if (ev.isQuantityChanged()) {
			quantityTxf.setInteger(curLot.getQuantity());
		}

		// A type change also swaps the combo box model between the three single-lot types and the
		// four combined types, so the choices match the lot's combination state.
		if (ev.isTypeChanged()) {
			if (curLot.isCombined()) {
				auctionTypeCmb.setCombined();
			} else {
				auctionTypeCmb.setNonCombined();
			}
			// A fresh model starts with its first entry selected, so the lot's type is selected
			// only when it differs from that entry.
			if (!curLot.getType().equals((String) auctionTypeCmb.getSelectedItem())) {
				// The enabled state is saved and restored around the selection, so this step
				// leaves it as the hasCurrentLot check set it.
				boolean enabled = auctionTypeCmb.isEnabled();
				auctionTypeCmb.setEnabled(true);
				auctionTypeCmb.setSelectedItem(curLot.getType());
				auctionTypeCmb.setEnabled(enabled);
			}
			// Combined lots can be uncombined but not have their quantity changed; single lots
			// allow the reverse.
			uncombineBtn.setEnabled(curLot.isCombined());
			changeQuantityBtn.setEnabled(!curLot.isCombined());
			// The list shows the lots of the current combination and is emptied for a single lot.
			if (curLot.isCombined()) {
				combinedLotsLst.setLots(curLot.getCombination().getLots());
			} else {
				combinedLotsLst.clear();
			}
		}

		if (ev.isStatusChanged()) {
			// Bidding is shown green, Sold red and any other status white, with the status text
			// passed through unchanged.
			if (curLot.getStatus().equals("Bidding")) {
				auctionStatusPnl.setStatus(curLot.getStatus(), Color.green);
			} else if (curLot.getStatus().equals("Sold")) {
				auctionStatusPnl.setStatus(curLot.getStatus(), Color.red);
			} else {
				auctionStatusPnl.setStatus(curLot.getStatus(), Color.white);
			}
		}
	}
}
