/*
 * Shows one row per bidder and lot for the current lot's bids in a single-selection Swing list,
 * highest bid first, with a placeholder row when there are none. Each add creates or updates an
 * entry in the model and then filters every entry against the stored new bid, so outbid entries
 * can be flagged inactive and, if configured, hidden. The high-bidder getters read the selected
 * row, or the top row if nothing is selected, and fall back to the placeholder for cancelled or
 * inactive entries. Comparisons of bid amounts and increment steps are delegated to the current
 * lot obtained from AuctionManagerAdapter. The renderer colours each row by cancellation,
 * high-bidder status and how its bid compares with the new bid.
 */
package manager.widgets;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

import manager.AuctionManagerAdapter;
import manager.ManagerAuction;
import manager.ManagerBidder;
import manager.ManagerLot;
import manager.ManagerLot.Bid;

public class BidderBidList extends JList {

    /**
     * When true, entries flagged inactive are removed from the visible list; this only has effect
     * when mMarkInactive is also true, because the flag is never set otherwise.
     */
    private boolean mFilterOutLowerBids;
    /**
     * newBid is what the default filter and the renderer compare each bid against; bidIncrement is
     * only passed to the lot's calculateNewBid in getHighBid.
     */
    double newBid, bidIncrement;
    private boolean mDisplayBidderNumber;
    /**
     * When false, the filter is never consulted and every entry stays active, so nothing is hidden
     * and no getter treats an entry as outbid.
     */
    private boolean mMarkInactive;

    public BidderBidList(boolean filterOutLowerBids, boolean displayBidderNumber, 
            boolean markInactive) {
        mFilterOutLowerBids = filterOutLowerBids;
        mDisplayBidderNumber = displayBidderNumber;
        mMarkInactive = markInactive;
        setModel(new BidderBidModel());
        ((BidderBidModel)getModel()).setFilter(new CurrentBidAmountFilter());
        setCellRenderer(new BidderBidCellRenderer());
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setVisibleRowCount(5);
    }
    
    /**
     * Sets the bid increment value.
     * 
     * @param bidIncrement  The bid increment value.
     */
    public void setBidIncrement(double bidIncrement) {
        this.bidIncrement = bidIncrement;
    }
    
    /**
     * Gets the bid increment value.
     * 
     * @return      The bid increment value.
     */
    public double getBidIncrement() {
        return this.bidIncrement;
    }
    
    /**
     * Sets the new bid and filters the list against it.
     * 
     * @param newBid    The new bid.
     */
    public void setNewBid(double newBid) {
        // The field is assigned before filtering because CurrentBidAmountFilter reads it back
        // through getNewBid during the pass.
        this.newBid = newBid;
        filter(newBid);
    }
    
    /**
     * Gets the new bid.
     * 
     * @return      The new bid.
     */
    public double getNewBid() {
    	return this.newBid;
    }

    /**
     * @return the current high bidder
     */
    public ManagerBidder getHighBidder() {
        return ((BidderBidModel)getModel()).getHighBidder();
    }
    
    /**
     * @return the high bidder's maximum bid
     */
    public double getHighBidMax() {
        return ((BidderBidModel)getModel()).getHighBidMax();
    }

    /**
     * @param minBid    The minimum bid amount.
     * 
     * @return      The high minimum bid amount.
     */
    public double getHighBid(double minBid) {
        return ((BidderBidModel)getModel()).getHighBid(minBid);
    }
    
    /**
     * @return the high bidder's quantity
     */
    public double getHighBidQuantity() {
        // The model returns an int, widened here to double; with no usable entry the placeholder's
        // quantity of -1 comes back.
        return ((BidderBidModel)getModel()).getHighBidQuantity();
    }
    
    /**
     * Returns whether or not an element in the list is currently selected.
     *
     * @return      true if an element in the list is selected,
     *              otherwise return false.
     */
    public boolean isSelected() {
        // The empty-list placeholder is a real element, so selecting it also counts as selected
        // here.
        if (getSelectedValue()!=null)
            return true;
        else
            return false;
    }
    
    /**
     * Clears the model data.
     */
    public void clear() {
    	// Selection is cleared first so the getters, which prefer the selected value, cannot read
    	// a row that no longer exists.
    	super.clearSelection();
        ((BidderBidModel)getModel()).clear();
        validate();
        repaint();
    }
    
    public void setFilter(Filter filter) {
        ((BidderBidModel)getModel()).setFilter(filter);
    }
    
    public void filter(double bid) {
        ((BidderBidModel)getModel()).filter(bid);
        validate();
        repaint();
    }
    
    /**
     * Add an entry to the bid list
     */
    public void add(ManagerBidder bidder, double bid, double maxBid, int quantity, 
    		String auctionType, Date dateTime, String lotNumber, boolean rejected, 
    		double creditAvailable, boolean cancelled) {
        ((BidderBidModel)getModel())
                .add(bidder, bid, maxBid, quantity, auctionType, dateTime, lotNumber, rejected, 
                		creditAvailable, cancelled);
        // Re-filtering with the stored new bid gives the added or updated entry its inactive flag
        // and re-sorts the list.
        filter(newBid);
    }
    
    /**
     * Returning false marks the bid as inactive, that is outbid, when the list is set to mark
     * inactive entries.
     */
    public interface Filter {
        public boolean accept(double bid, ManagerBidder bidder);
    }
    
    /**
     * Filter that rejects a bidder's bid if it is lower than the new bid
     * of this list.
     */
    private final class CurrentBidAmountFilter implements Filter {
        
        public boolean accept(double bid, ManagerBidder bidder) {
            // A bid is rejected only if the lot ranks it below the new bid and it has a bidder, so
            // the placeholder with its null bidder is always accepted.
            if ( AuctionManagerAdapter.getInstance().currentLot().isBidLower(bid, 
                    null, getNewBid(), null) && bidder!=null)
                return false;
            else
                return true;
        }
    }

    class BidderBidModel extends AbstractListModel {
        
        // The All Entries list holds all of the entries, but needs to be 
        // filtered based on the current bid, so that the bidders that have
        // been outbid so far aren't listed.  The filtered list is called
        // Entries.
        private List allEntries, entries;
        /**
         * Maps bidder unique id, a dot and the lot number to the entry, keeping one entry per
         * bidder per lot; a null bidder uses an empty id.
         */
        private HashMap entriesBidders;
        
        /**
         * Placeholder with a null bidder, bid 0 and quantity -1, shown when the visible list is
         * empty and returned by the getters when no usable entry exists.
         */
        private ManagerLot.Bid noneEntry = 
        	new ManagerLot.Bid(null, 0, 0, -1, null, null, null, false, (double)0);
        public BidderBidModel() {
            this(new ArrayList());
        }
        
        public BidderBidModel(List entries) {
            this.allEntries = new ArrayList(entries);
            this.entries = new ArrayList(entries);
            this.entriesBidders = new HashMap();
            sort();
        }
        
        public void setFilter(Filter filter) {
            this.filter = filter;
        }
        
        /**
         * filter(double) calls accept on this without a null check, so a filter must be set before
         * the first add or setNewBid; the list constructor does this.
         */
        private Filter filter;

        public void filter(double bid) {
            
            for (int i=0; i<allEntries.size(); i++) {
                ManagerLot.Bid entry = (ManagerLot.Bid)allEntries.get(i);
                // The flag is recomputed for every entry on each pass, so an entry outbid earlier
                // becomes active again if the new bid drops.
                entry.inactive = 
                    mMarkInactive && !filter.accept(entry.bid, entry.bidder);
                // With hiding off, inactive entries stay in the list and are only flagged; the
                // getters still treat them as no bidder.
                if (entry.inactive && mFilterOutLowerBids) {
                    int index = entries.indexOf(entry);
                    if (index>=0) {
                        entries.remove(index);
                        fireIntervalRemoved(this, index, index);
                    }
                } else if (!entries.contains(entry)) {
                    entries.add(entry);
                    // Re-shown entries are appended at the end and moved into place by the sort
                    // that follows.
                    fireIntervalAdded(this, entries.size()-1, entries.size()-1);
                }
            }
            sort();
        }

        public ManagerBidder getHighBidder() {
            
            Bid entry = (Bid)getSelectedValue();
            if (entry==null) {
                if (entries.isEmpty())
                    entry = noneEntry;
                else
                    entry = (ManagerLot.Bid)entries.get(0);
            }
            
            // A cancelled or outbid row never counts as high bidder, even when the user selects
            // it.
            if (entry.isCancelled() || entry.inactive)
                entry = noneEntry;
            
            return entry.bidder;
        }
        
        public double getHighBidMax() {
            
            Bid entry = (Bid)getSelectedValue();
            if (entry==null) {
                if (entries.isEmpty())
                    entry = noneEntry;
                else
                    entry = (ManagerLot.Bid)entries.get(0);
            }

            if (entry.isCancelled() || entry.inactive)
                entry = noneEntry;

            // Returns the chosen entry's bid field, or 0 from the placeholder.
            return entry.bid;
        }
        
        public int getHighBidQuantity() {
            
            Bid entry = (Bid)getSelectedValue();
            if (entry==null) {
                if (entries.isEmpty())
                    entry = noneEntry;
                else
                    entry = (ManagerLot.Bid)entries.get(0);
            }

            if (entry.isCancelled() || entry.inactive)
                entry = noneEntry;

            // Returns -1 when the placeholder is used.
            return entry.quantity;
        }

        /**
         * Works out the bid to propose for the chosen bidder. Example, assuming
         * calculateNewBid(80, 5) gives 85: with rows A 100 and B 80, new bid 50, minimum 40 and
         * increment 5, the lot finds 50 not lower or equal to 40, so bid becomes 50; A is on top,
         * the next other bidder is B, 50 is at most 85 and 85 is at most 100, so 85 is returned.
         */
        public double getHighBid(double bid) {
            
            bid = 
            	AuctionManagerAdapter.getInstance().currentLot().isBidLowerOrEqual(getNewBid(), null, bid, null) ? 
            			bid : getNewBid();
            // Only a minimum that beat the new bid is raised, and only while it is below the top
            // entry's bid, by one increment step from the lot.
            if (bid!=getNewBid() && bid<getHighBidMax())
                bid = AuctionManagerAdapter.getInstance().currentLot().
                        calculateNewBid(bid, bidIncrement);

            Bid entry = (Bid)getSelectedValue();
            // If the selection is the placeholder, indexOf gives -1, but its null bidder returns 0
            // below before the index is used.
            int index = entries.indexOf(entry);
            if (entry==null) {
                if (entries.isEmpty())
                    entry = noneEntry;
                else
                    entry = (ManagerLot.Bid)entries.get(0);
                // With no selection the top row is used, so the scan for the next bidder starts
                // from index 0.
                index = 0;
            }
            
            if (entry.bidder==null)
                return 0;
            
            if (entry.isCancelled() || entry.inactive)
                return 0;
            
            // Make sure the new bid is greater than the current bid of the 
            // next highest bidder that isn't the bidder of the bid selected...
            // ie. get the bidder of the bid selected and loop until the next
            // bidder is different.
            while (entries.size()>++index && 
                    entry.bidder.equals(((Bid)entries.get(index)).bidder));
            
            // If no other bidder follows, the bid worked out above is returned unchanged.
            if (entries.size()>index) {
                
                // One increment above the next bidder's bid...
                double higherBid = AuctionManagerAdapter.getInstance().currentLot().
                        calculateNewBid(((Bid)entries.get(index)).bid, bidIncrement);
                
                if (AuctionManagerAdapter.getInstance().currentLot()
                        .isBidLowerOrEqual(bid, null, higherBid, null)) {
                    
                    // ...but not above the max bid of the selected bidder
                    if (AuctionManagerAdapter.getInstance().currentLot()
                        .isBidLowerOrEqual(higherBid, null, entry.bid, null))
                        return higherBid;
                    else
                        return entry.bid;
                    
                }
                
            }
            
            return bid;
        }
        
        public void clear() {
            // The last index is captured before clearing because the removal event needs the old
            // range.
            int lastIndex = entries.size()-1;
            allEntries.clear();
            entries.clear();
            entriesBidders.clear();
            if (lastIndex>=0)
                fireIntervalRemoved(this, 0, lastIndex);
        }
        
        public void add(ManagerBidder bidder, double bid, double maxBid, int quantity, 
        		String auctionType, Date dateTime, String lotNumber, boolean rejected, 
        		double creditAvailable, boolean cancelled) {
            
            // An existing entry for the same bidder and lot is updated in place; maxBid, auction
            // type, rejected and credit are only set when the entry is first created.
            Bid entry = (Bid)entriesBidders.get((bidder!=null?bidder.getUniqueId():"") + "." + lotNumber);
            if (entry==null) {
                entry = new Bid(bidder, bid, maxBid, quantity, auctionType, 
                        dateTime, lotNumber, rejected, creditAvailable);
                entry.cancelled = cancelled;
                allEntries.add(entry);
                entries.add(entry);
                entriesBidders.put((bidder!=null?bidder.getUniqueId():"") + "." + lotNumber, entry);
                fireIntervalAdded(this, getSize()-1, getSize()-1);
            } else {
                entry.bid = bid;
                entry.quantity = quantity;
                entry.cancelled = cancelled;
                if (dateTime!=null)
                    entry.dateTime = new Date(dateTime.getTime());
                else
                    entry.dateTime = null;
                fireContentsChanged(this, entries.indexOf(entry), entries.indexOf(entry));
            }
            
            sort();
        }
        
        public void remove(ManagerBidder bidder, String lotNumber) {
            
            // The bidder must be non-null here, since its unique id is read to build the key.
            Bid entry = (Bid)entriesBidders.get(bidder.getUniqueId() + "." + lotNumber);
            if (entry!=null) {
                int index = entries.indexOf(entry);
                entries.remove(entry);
                entriesBidders.remove(bidder.getUniqueId() + "." + lotNumber);
                fireIntervalRemoved(this, index, index);
                sort();
            }
            
        }
        
        /**
         * An empty list still reports one row so the placeholder is displayed.
         */
        public int getSize() {
            if (entries.isEmpty())
                return 1;
            else
                return entries.size();
        }
        
        public Object getElementAt(int index) {
            if (entries.isEmpty())
                return noneEntry;
            else
                return entries.get(index);
        }

        /**
         * Order: uncancelled rows before cancelled ones, then higher bid first as ranked by the
         * lot, then larger quantity, then earlier date, with dated rows ahead of undated ones. Two
         * uncancelled bids of 100 with quantities 2 and 1 put quantity 2 first.
         */
        private void sort() {
            
            Collections.sort(entries, new Comparator() {
                
                public int compare(Object o1, Object o2) {
                    int result = 0;
                    ManagerLot.Bid b1 = (ManagerLot.Bid)o1;
                    ManagerLot.Bid b2 = (ManagerLot.Bid)o2;
                    double d1 = b1.bid;
                    double d2 = b2.bid;
                    if (b1.isCancelled() && !b2.isCancelled())
                        result = 1;
                    else if (!b1.isCancelled() && b2.isCancelled())
                        result = -1;
                    else if (AuctionManagerAdapter.getInstance().currentLot().isBidLower(d1, null, d2, null))
                        result = 1;
                    else if (AuctionManagerAdapter.getInstance().currentLot().isBidHigher(d1, null, d2, null))
                        result = -1;
                    else if (b1.quantity<b2.quantity) 
                        result = 1;
                    else if (b1.quantity>b2.quantity)
                        result = -1;
                    else if (b1.dateTime!=null && b2.dateTime!=null) {
                        result = b1.dateTime.compareTo(b2.dateTime);
                    } else if (b1.dateTime!=null)
                        result = -1;
                    else if (b2.dateTime!=null)
                        result = 1;
                    return result;
                }
            });
            
            // The whole range is reported changed because sorting can move any row.
            fireContentsChanged(this, 0, getSize()-1);
        }

    }

    class BidderBidCellRenderer implements ListCellRenderer {
        
        /**
         * One panel is reused to paint every row, so each call resets its bid, state and
         * background.
         */
        BidderBidPanel mRenderer = new BidderBidPanel();
        
        public Component getListCellRendererComponent(JList list, Object value, int index, 
                boolean isSelected, boolean cellHasFocus) {
            
            Bid entry = (Bid)value;
            
            ManagerAuction auction = AuctionManagerAdapter.getInstance().getManagerAuction();
            ManagerLot lot = AuctionManagerAdapter.getInstance().currentLot();
            boolean highBidder = false;
            
            mRenderer.setBid(entry.bidder, entry.bid, entry.quantity, mDisplayBidderNumber);
            // The placeholder row, or a row with no bidder, is drawn neutrally whatever its
            // amounts.
            if (entry.bidder==null) {
                mRenderer.setNeutral(isSelected);
            } else if (auction.hasCurrentLot()) {
                if (entry.isCancelled()) {
                    mRenderer.setCancelled(isSelected);
                } else {
                    // A row is marked high bidder when its bidder matches the lot's current high
                    // bidder, whether or not its bid is lower than the new bid.
                    highBidder = ManagerBidder.compare(entry.bidder, lot.getHighBidder());
                    if (lot.isBidLower(entry.bid, null, getNewBid(), null)) {
                        // Among lower rows, the high bidder's row is also marked highest when its
                        // bid exactly equals the lot's current bid.
                        boolean highestBid = highBidder && (entry.bid==lot.getCurrentBid());
                        mRenderer.setLower(highBidder, highestBid, isSelected);
                    } else
                        mRenderer.setHigher(highBidder, isSelected);
                }
            } else {
                mRenderer.setNeutral(isSelected);
            }
            // Selection colour takes priority, then the fixed colour for the high bidder's rows,
            // otherwise the list's normal background.
            if (isSelected)
                mRenderer.setBackground(list.getSelectionBackground());
            else if (highBidder)
                mRenderer.setBackground(Color.decode("0x30dd87"));
            else
                mRenderer.setBackground(list.getBackground());

            return mRenderer;
        }
    }
    
}
