/*
 * Shows the bidders connected to an auction as a single-selection Swing list, backed by an inner
 * model, entry type and cell renderer. Callers add, change and remove bidders through the list.
 * The list forwards each call to the model, then revalidates and repaints. The model keeps rows in
 * display order and maps each registered bidder to its row, so an update finds the row without
 * scanning. Guests are not listed one by one: they share one row keyed by null, whose text carries
 * a running guest count.
 */
package manager.widgets;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

import manager.ManagerBidder;

import model.util.Debug;

public class BiddersList extends JList {
	
	/**
	 * The add, remove and change methods cast the model back to the inner model type, so the model
	 * set here must not be replaced with another kind.
	 */
	public BiddersList() {
		setModel(new BiddersListModel());
		setCellRenderer(new BiddersListCellRenderer());
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setVisibleRowCount(15);
	}
		
	/**
	 * displayBidderNumber picks the bidder number or the username as the row text, fixed when the
	 * entry is made; a bidder that is already mapped is not added again.
	 */
	public void addLiveBidder(ManagerBidder bidder, boolean enabled, boolean displayBidderNumber) {
		((BiddersListModel)this.getModel()).add(bidder, enabled, displayBidderNumber);
		invalidate();
		validate();
		repaint();
	}
	
	public void removeLiveBidder(ManagerBidder bidder) {
		((BiddersListModel)this.getModel()).remove(bidder);
		invalidate();
		validate();
		repaint();
	}
	
	public void changeLiveBidder(ManagerBidder bidder) {
		((BiddersListModel)this.getModel()).change(bidder);
		invalidate();
		validate();
		repaint();
	}
	
	/**
	 * A small minimum width and zero height let an enclosing layout shrink the list freely.
	 */
	public Dimension getMinimumSize() {
		return new Dimension(50, 0);
	}
	
	public void rejectedBidderCreditLimit(String bidder) {
	}
	
	public void setInterested(List interested) {

	}
	
	/**
	 * One row of the list; the panel reads and writes these public fields directly, for example
	 * flipping enabled before asking the auction to change the bidder's status.
	 */
	class BiddersListEntry {
		public ManagerBidder bidder;
		public String display;
		public boolean enabled;
		public boolean creditLimitExceeded;
		public boolean interested;

		public BiddersListEntry(ManagerBidder bidder,  String display) {
			this(bidder, display, true);
		}
		
		public BiddersListEntry(ManagerBidder bidder, String display, boolean enabled) {
			this(bidder, display, enabled, false);
		}
		
		public BiddersListEntry(ManagerBidder bidder,  String display, boolean enabled, boolean creditLimitExceeded) {
			this.bidder = bidder;
			this.display = display;
			this.enabled = enabled;
			this.creditLimitExceeded = creditLimitExceeded;
		}
		
		public boolean enabled() {
			return enabled;
		}
		
		public boolean creditLimitExceeded() {
			return creditLimitExceeded;
		}
		
		public boolean interested() {
			return interested;
		}
		
		/**
		 * Equality depends only on the bidder, which is what lets entries.indexOf find a row by
		 * its bidder; the guest row, whose bidder is null, matches only another null-bidder entry.
		 * The argument is cast without a check, so it must be an entry.
		 */
		public boolean equals(Object obj) {
			if ((bidder == null && ((BiddersListEntry)obj).bidder == null) || (bidder != null && bidder.equals(((BiddersListEntry)obj).bidder))) {
				return true;
			} else {
				return false;
			}
		}
	}
	
	/**
	 * entries holds rows in display order, bidders maps each bidder to its row (null for the
	 * shared guest row), and guestCount counts the guests merged into that row.
	 */
	class BiddersListModel extends AbstractListModel {
		List entries;
		HashMap bidders;
		int guestCount = 0;
		
		public BiddersListModel() {
			entries = new ArrayList();
			bidders = new HashMap();
		}
		
		public int getSize() {
			return entries.size();
		}
		
		public Object getElementAt(int index) {
			return entries.get(index);
		}
		
		/**
		 * Guests reuse the null-keyed row: the first creates it as Guest (1), and each later guest
		 * relabels it, so a third guest turns Guest (2) into Guest (3) and fires a content change
		 * at that row's index. Any exception is logged and swallowed, leaving whatever changes
		 * were made before it.
		 */
		public void add(ManagerBidder bidder, boolean enabled, boolean displayBidderNumber) {
			try {
				if (!bidder.isGuest()) {
					if (!bidders.containsKey(bidder)) {
						BiddersListEntry entry = new BiddersListEntry(bidder, (displayBidderNumber) ? bidder.getBidderNumber() : bidder.getUsername(), enabled);
						entries.add(entry);
						bidders.put(bidder, entry);

						fireIntervalAdded(this, getSize()-1, getSize()-1);
					}
				} else {
					// all guests share a single entry keyed by null
					if (guestCount != 0) {
						BiddersListEntry entry = (BiddersListEntry)bidders.get(null);
						int index = entries.indexOf(entry);
						entry.display = "Guest (" + (++guestCount) + ")";
						bidders.put(null, entry);
						fireContentsChanged(this, index, index);
					} else {
						BiddersListEntry entry = new BiddersListEntry(null, "Guest (" + (++guestCount) + ")");
						entries.add(entry);
						bidders.put(null, entry);
						fireIntervalAdded(this, getSize()-1, getSize()-1);

					}

				}
			} catch (Exception ex) {
				Debug.error(ex);
			}
		}
		
		/**
		 * Fires a content change for the bidder's row so the renderer redraws it from the entry's
		 * current flags; a bidder with no mapped row is ignored.
		 */
		public void change(ManagerBidder bidder) {
			BiddersListEntry entry = (BiddersListEntry)bidders.get(bidder);
			if (entry != null) {
				int index = entries.indexOf(entry);
				fireContentsChanged(this, index, index);
			}
		}
		
		/**
		 * For guests the count drops first and never goes below zero; at zero the shared row is
		 * removed, otherwise it is relabelled, so going from 2 guests to 1 gives Guest (1).
		 */
		public void remove(ManagerBidder bidder) {
			if (!bidder.isGuest()) {
				BiddersListEntry entry = (BiddersListEntry)bidders.get(bidder);
				if (entry != null) {
					// The index is taken before removal so the removal event reports where the row
					// was.
					int index = entries.indexOf(entry);					
					entries.remove(entry);
					bidders.remove(bidder);
					fireIntervalRemoved(this, index, index);
				}
			} else {
				BiddersListEntry entry = (BiddersListEntry)bidders.get(null);
				if (guestCount != 0)
					guestCount--;
				if (entry != null) {
					int index = entries.indexOf(entry);
					bidders.remove(bidder);
					if (guestCount == 0) {
						entries.remove(entry);
						fireIntervalRemoved(this, index, index);
					} else {
						entry.display = "Guest (" + guestCount + ")";
						bidders.put(null, entry);
						fireContentsChanged(this, index, index);
					}
				}
			}
				
		}
	}
	
	/**
	 * One opaque label is reused for every row, so each call must set background, font, foreground
	 * and text or values from the previous row would carry over.
	 */
	class BiddersListCellRenderer extends JLabel implements ListCellRenderer {
		public BiddersListCellRenderer() {
			setOpaque(true);
		}
		
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			try {
				BiddersListEntry entry = (BiddersListEntry)value;
				if (isSelected) {
					setBackground(list.getSelectionBackground());
				} else {
					if (entry.enabled()) {
						setBackground(list.getBackground());
					} else {
						setBackground(Color.decode("0xD0D0D0"));
					}
				}
				
				// Deriving from the current font keeps its family and size and changes only the
				// style.
				if (entry.enabled()) {
					setFont(getFont().deriveFont(Font.PLAIN));
				} else {
					setFont(getFont().deriveFont(Font.ITALIC));
				}

				// Red for an exceeded credit limit takes priority over the selection foreground,
				// so it stays visible on a selected row.
				if (entry.creditLimitExceeded()) {
					setForeground(Color.red);
				} else if (isSelected) {
					setForeground(list.getSelectionForeground());
				} else { 
					setForeground(list.getForeground());
				}

				setText("  " + entry.display + "  ");
				
				return this;
			} catch (Exception e) {
				Debug.error(e);
			}
			
			// Reached only after an exception has been logged.
			return null;
		}
	}
}
