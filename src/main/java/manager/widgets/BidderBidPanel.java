/*
 * A Swing row that shows a bidder on the left and a right-aligned, read-only bid amount on the
 * right. The constructor builds both components, then lays them out. setBid and clear fill in the
 * text, while setHigher, setLower, setNeutral and setCancelled only restyle colour and font. Every
 * style method switches both texts to white when isSelected is true, so the row stays readable on
 * a selection background.
 */
package manager.widgets;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import manager.AuctionManagerAdapter;
import manager.ManagerBidder;
import manager.UI.GridBagWrapper;

public class BidderBidPanel extends JPanel {
	private ValueLabel bidderLbl;
	private JTextField bidTxf;

	public BidderBidPanel() {
		createComponents();
		performLayout();
	}
	
	/**
	 * The null check is needed because the JPanel constructor can call this override before
	 * createComponents has created the field; the borderless field then takes the panel's colour.
	 */
	public void setBackground(Color c) {
		if (bidTxf != null)
			bidTxf.setBackground(c);
		super.setBackground(c);
	}

	private void createComponents() {

		bidderLbl = new ValueLabel("  ");
		
		bidTxf = new JTextField();
		bidTxf.setHorizontalAlignment( SwingConstants.RIGHT );
		bidTxf.setBorder(null);
		bidTxf.setEditable(false);
		bidTxf.setForeground(Color.blue);
	}
	
	/**
	 * The name turns bold only for the high bidder, and the bid stays plain blue.
	 */
	public void setHigher(boolean highBidder, boolean isSelected) {
		bidderLbl.setForeground(isSelected ? Color.white : Color.black);
		if (highBidder)
			bidderLbl.setFont(bidderLbl.getFont().deriveFont(Font.BOLD));
		else
			bidderLbl.setFont(bidderLbl.getFont().deriveFont(Font.PLAIN));
		bidTxf.setForeground(isSelected ? Color.white : Color.blue);
		bidTxf.setFont(bidTxf.getFont().deriveFont(Font.PLAIN));
	}
	
	/**
	 * The bid shows in bold black when it is the highest bid, otherwise in plain red.
	 */
	public void setLower(boolean highBidder, boolean highestBid, boolean isSelected) {
		bidderLbl.setForeground(isSelected ? Color.white : Color.black);
		if (highBidder)
			bidderLbl.setFont(bidderLbl.getFont().deriveFont(Font.BOLD));
		else
			bidderLbl.setFont(bidderLbl.getFont().deriveFont(Font.PLAIN));
		
		if (highestBid) {
			bidTxf.setForeground(isSelected ? Color.white : Color.black);
			bidTxf.setFont(bidderLbl.getFont().deriveFont(Font.BOLD));
		} else {
			bidTxf.setForeground(isSelected ? Color.white : Color.red);
			bidTxf.setFont(bidderLbl.getFont().deriveFont(Font.PLAIN));
		}
	}
	
	public void setNeutral(boolean isSelected) {
		bidderLbl.setForeground(isSelected ? Color.white : Color.black);
		bidTxf.setForeground(isSelected ? Color.white : Color.black);
		bidderLbl.setFont(bidderLbl.getFont().deriveFont(Font.PLAIN));
		bidTxf.setFont(bidTxf.getFont().deriveFont(Font.PLAIN));
	}
	
	public void setCancelled(boolean isSelected) {
		bidderLbl.setForeground(isSelected ? Color.white : Color.black);
		bidTxf.setForeground(isSelected ? Color.white : Color.black);
		bidderLbl.setFont(bidderLbl.getFont().deriveFont(Font.ITALIC));
		bidTxf.setFont(bidTxf.getFont().deriveFont(Font.ITALIC));
	}

	private void performLayout() {
		GridBagWrapper layout = new GridBagWrapper();
		this.setLayout(layout.getLayout());
		
		layout.setWeight(1.0, 1.0);
		layout.setLeftAnchor();
		layout.add(this, bidderLbl);

		layout.resetAnchor();
		layout.setHorizontalFill();
		layout.add(this, bidTxf);
		
		setOpaque(true);
	}
	
	public void clear() {
		// Shows "  None" with the formatted 0.0 and no quantity prefix.
		this.setBid(null, 0.0, 0, false);
	}

	public void setBid(ManagerBidder bidder, double displayBid, int displayQuantity, boolean displayBidderNumber) {
		// Every bidder text gets two leading spaces; displayBidderNumber chooses the number over
		// the display text.
		String bidderText = ((bidder == null) ? "  None" : "  " + ((displayBidderNumber) ? bidder.getBidderNumber() : bidder.getDisplay()));
		bidderLbl.setText(bidderText);

		String text = "";
		// A prefix is added only for quantities above one; for example, quantity 3 gives "3 x "
		// before the formatted amount.
		if (displayQuantity > 1)
			text += displayQuantity +" x ";
		// The formatter is fetched from the current auction on each call.
		text += AuctionManagerAdapter.getInstance().getManagerAuction().getCurrentFormatter().format(displayBid);
		bidTxf.setText(text);

		repaint();
	}
}
