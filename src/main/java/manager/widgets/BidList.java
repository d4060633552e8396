/*
 * Shows a single-selection Swing list of candidate bid amounts around a base bid. Both setBid
 * variants pass through doSetBid to BidListModel.setValues, which rebuilds the entries by asking
 * the current lot from AuctionManagerAdapter to compute and validate each amount. Each setBid then
 * scrolls the list so the base entry sits at a chosen row. Every BidListEntry carries a bid, its
 * increment and a type tag, and BidListCellRenderer uses the tag to pick font and colour. Slots
 * whose bid failed validation hold null values and are drawn as a blank label.
 */
package manager.widgets;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.text.NumberFormat;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import manager.AuctionManagerAdapter;
import manager.ManagerLot;
import manager.Options;
import manager.UI.UITools;

public class BidList extends JList {

    /**
     * Type tags stored in each entry; the renderer compares them with equals to choose the style,
     * so any new tag needs a matching branch there.
     */
    private static final String BID_LOWER = "Lower";
    private static final String BID_HIGHER = "Higher";
    private static final String BID_LOWER_INCREMENT = "LowerIncrement";
    private static final String BID_HIGHER_INCREMENT = "HigherIncrement";
    private static final String BID_BASE = "Base";
    
    public BidList() {
        
        setModel(new BidListModel());
        setCellRenderer(new BidListCellRenderer());
        // The fixed cell width lets JList skip measuring every rendered cell to size the list.
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setVisibleRowCount(5);
        setFixedCellWidth(100);
    }
    
    /**
     * Returns null both when nothing is selected and when the selected row is a blank placeholder
     * whose bid is null.
     */
    public Double getSelectedBid() {

        BidListEntry entry = (BidListEntry)getSelectedValue();
        if (entry!=null)
            return entry.getBid();
        else
            return null;
    }
    
    public Double getSelectedIncrement() {
        
        BidListEntry entry = (BidListEntry)getSelectedValue();
        if (entry!=null)
            return entry.getIncrement();
        else
            return null;
    }
    
    /**
     * The scroll target is moved up by the configured row position so that some entries above the
     * base stay visible. For example, base index 7 with position 2 gives first visible index 5,
     * making the base the third row; when the base index is not greater than the position, the
     * base row is placed at the top.
     */
    public void setBid(double currentBid, double baseBid, double baseIncrement, 
            int bidsDown, int bidsUp, double[] allIncrements, 
            int incrementsDown, int incrementsUp) {
        
        int baseBidIndex = doSetBid(currentBid, baseBid, baseIncrement, 
                bidsDown, bidsUp, allIncrements, incrementsDown, incrementsUp);
        
        int currentBidPositionInBidList = Options.getInstance().getCurrentBidPositionInBidList();
        final int firstVisibleIndex = (baseBidIndex>currentBidPositionInBidList) 
                ? baseBidIndex - currentBidPositionInBidList : baseBidIndex;

        Runnable r = new Runnable() { 
            public void run() { 
                Point p = indexToLocation(firstVisibleIndex);
                Rectangle visible = getVisibleRect();
                visible.x = p.x;
                visible.y = p.y;
                scrollRectToVisible(visible);
            }
        }; 

        // When the list is enabled the scroll runs at once on the calling thread; otherwise it is
        // queued on the event dispatch thread.
        if (isEnabled()) {
            r.run();
        } else {
            SwingUtilities.invokeLater(r);
        }

    }
    
    /**
     * Derives the step counts from a bid range and passes no increment table. For example, base
     * 100, increment 5, from 80, to 120 gives bidsDown 4 and bidsUp int(40/5+1) = 9. The base row
     * is scrolled to the top.
     */
    public void setBid(double currentBid, double baseBid, double baseIncrement, 
            double fromBid, double toBid) {

        int baseBidIndex = doSetBid(currentBid, baseBid, baseIncrement, 
                (int)(Math.abs(baseBid-fromBid) / baseIncrement), 
                (int)(Math.abs(fromBid-toBid)/baseIncrement+1.0), null, 0, 0);
        
        final int firstVisibleIndex = baseBidIndex;
        Runnable r = new Runnable() { 
            public void run() { 
                Point p = indexToLocation(firstVisibleIndex);
                Rectangle visible = getVisibleRect();
                visible.x = p.x;
                visible.y = p.y;
                scrollRectToVisible(visible);
            } 
        }; 

        if (isEnabled()) {
            r.run();
        } else {
            SwingUtilities.invokeLater(r);
        }

    }
    
    /**
     * Rebuilds the model, then validates and repaints so the list redraws with the new entries;
     * the returned value is the model position of the base entry.
     */
    private int doSetBid(double currentBid, double baseBid, double baseIncrement, 
            int bidsDown, int bidsUp, double[] allIncrements, 
            int incrementsDown, int incrementsUp) {

        int baseBidIndex = 
            ((BidListModel)getModel()).setValues(currentBid, baseBid, 
                    baseIncrement, bidsDown, bidsUp, allIncrements, 
                    incrementsDown, incrementsUp);
            
        validate();
        repaint();        
        
        return baseBidIndex;
    }
    
    class BidListModel extends DefaultListModel {

        public BidListModel() {
            
        }

        /**
         * Returns the index of the BID_BASE entry. Entry order is: default steps below, table
         * increments below, base, table increments above, default steps above.
         */
        public int setValues(double currentBid, double baseBid, double baseIncrement, 
                int bidsDown, int bidsUp, double[] allIncrements, 
                int requestedIncrementsDown, int requestedIncrementsUp) {
            
            // Stays 0 when the table is null or has no entry exactly equal to baseIncrement,
            // because the match uses ==.
            int baseIncrementIndex = 0;
            int baseBidIndex = 0;
            clear();
            if (allIncrements!=null) {
                for (int i=0; i<allIncrements.length; i++) {
                    if (allIncrements[i]==baseIncrement) {
                        baseIncrementIndex = i;
                        break;
                    }
                }
            }
            // When both base bid and increment are zero, the list holds only one base entry with
            // bid 0, and the returned index is 0.
            if (!(baseBid==0 && baseIncrement==0)) {

                
                ManagerLot currentLot = AuctionManagerAdapter.getInstance().currentLot();
                
                // After these two checks currentBid is never above baseBid, and a zero currentBid
                // becomes baseBid.
                if (currentBid==0)
                    currentBid = baseBid;
                if (currentBid>=baseBid)
                    currentBid = baseBid;
                
                int allIncrementsLength = (allIncrements!=null) ? allIncrements.length : 0;
                
                // The requestedIncrementsDown is the number of increments to display below the default;
                // incrementsDown is the same number of increments taken from allIncrements[], plus 
                // (if requestedIncrementsDown is larger than incrementsDown) a number of increments
                // calculated by subtracting the defaults.
                int incrementsDown = ( baseIncrementIndex > requestedIncrementsDown ) ? 
                        requestedIncrementsDown : baseIncrementIndex;
                // Table steps that don't fit are moved to the default-step counts. With a table of
                // length 6, base index 1, 3 requested down and 2 up, this gives incrementsDown 1
                // and incrementsUp 2, so bidsDown grows by 2. With no table, incrementsUp is -1,
                // so bidsUp grows by requestedIncrementsUp + 1; in the range example this makes 9
                // become 10.
                int incrementsUp = 
                        ( baseIncrementIndex + requestedIncrementsUp < allIncrementsLength ) ? 
                        requestedIncrementsUp : allIncrementsLength - baseIncrementIndex - 1;
                bidsDown += requestedIncrementsDown - incrementsDown;
                bidsUp += requestedIncrementsUp - incrementsUp;
                
                // Add the bids based on the default increment 
                for (int i=-bidsDown; i<0; i++) {
                    // Offsets are baseIncrement times a negative i, from -bidsDown up to -1.
                    double bid = currentLot.calculateNewBid(baseBid, baseIncrement*i);
                    if (currentLot.validateBid(bid))
                        addElement(new BidListEntry(new Double(bid), 
                                new Double(baseIncrement), 
                                BID_LOWER));
                    else
                        addElement(new BidListEntry(null, null, BID_LOWER));
                        
                    // Counted for every slot, valid or not, because each slot adds an entry,
                    // either a real one or a placeholder.
                    baseBidIndex++;
                }
                
                // Add some of the bids based on the incremental increment 
                for (int incrementIndex=(baseIncrementIndex-incrementsDown); 
                        incrementIndex < baseIncrementIndex; 
                        incrementIndex++) {
                    double bid = 
                        currentLot.
                        calculateNewBid(currentBid, allIncrements[incrementIndex]);
                    // An invalid table bid adds no entry, so baseBidIndex is advanced only inside
                    // this branch to keep it pointing at the base entry.
                    if (currentLot.validateBid(bid)) {
                        addElement(new BidListEntry(new Double(bid), 
                                new Double(allIncrements[incrementIndex]), 
                                BID_LOWER_INCREMENT));
                        baseBidIndex++;
                    }
                }
                
                // The base entry is added at position baseBidIndex.
                if (currentLot.validateBid(baseBid))
                    addElement(new BidListEntry(new Double(baseBid), new Double(baseIncrement), BID_BASE));
                else
                    addElement(new BidListEntry(null, null, BID_BASE));
                
                // Add more of the bids based on the incremental increment 
                for (int incrementIndex=baseIncrementIndex+1; 
                incrementIndex <= baseIncrementIndex+incrementsUp; incrementIndex++) {
                    // Like the lower table loop, this computes from currentBid, not baseBid.
                    double bid = 
                        currentLot.calculateNewBid(currentBid, allIncrements[incrementIndex]);
                    if (currentLot.validateBid(bid))
                        addElement(new BidListEntry(new Double(bid), new Double(allIncrements[incrementIndex]), BID_HIGHER_INCREMENT));
                }
                
                // Add more bids based on default increment 
                for (int i=1; i<bidsUp; i++) {
                    double bid = currentLot.calculateNewBid(baseBid, baseIncrement*i);
                    // The tag on an invalid slot has no effect, because the renderer shows every
                    // null bid as the blank label.
                    if (currentLot.validateBid(bid))
                        addElement(new BidListEntry(new Double(bid), new Double(baseIncrement), BID_HIGHER));
                    else
                        addElement(new BidListEntry(null, null, BID_LOWER));
                }
                
            } else {
                addElement(new BidListEntry(new Double(0), new Double(baseIncrement), BID_BASE));
            }
            
            // A single event covers all the added entries. The range is never empty, since a base
            // entry is always added.
            fireIntervalAdded(this, 0, getSize()-1);
            
            return baseBidIndex;
        }
    }
    
    /**
     * For placeholder slots, bid and increment are both null.
     */
    class BidListEntry {
        
        private Double bid;
        private Double increment;
        private String bidType;
        
        public BidListEntry(Double bid, Double increment, String bidType) {
            this.bid = bid;
            this.increment = increment;
            this.bidType = bidType;
        }
        
        public Double getBid() {
            return bid;
        }
        public Double getIncrement() {
            return increment;
        }
        public String getBidType() {
            return bidType;
        }
    }
    
    /**
     * One shared static label returned for every null-bid row in every list; its font is derived
     * once through UITools.
     */
    private static final JLabel emptyRenderer = new JLabel(" ");
    static {
        emptyRenderer.setFont(
                UITools.deriveFont(emptyRenderer.getFont(), Font.PLAIN, -1.0F));
    }

    class BidListCellRenderer extends DefaultListCellRenderer {

        public Component getListCellRendererComponent(JList list, Object _value, int index, boolean isSelected, boolean cellHasFocus) {
            
            // The formatter is looked up on each cell render, so a change of the current formatter
            // shows on the next repaint.
            NumberFormat formatter = AuctionManagerAdapter.getInstance().getManagerAuction().getCurrentFormatter();
            
            Double value = ((BidListEntry)_value).getBid();
            if (value!=null) {
                String bidType = ((BidListEntry)_value).getBidType();
                
                // The alignment is set before the superclass call, which returns this same reused
                // renderer.
                setHorizontalAlignment(SwingConstants.RIGHT);
                String formattedBid = "  " + formatter.format(value) + "  ";
                Component renderer = super.getListCellRendererComponent(list, formattedBid, index, isSelected, cellHasFocus);
                // The styling is applied after the superclass call, which sets the font and
                // colours again on each call.
                if (BID_BASE.equals(bidType)) {
                    renderer.setForeground(Color.black);
                    renderer.setFont(UITools.deriveFont(renderer.getFont(), Font.BOLD));
                } else {
                    renderer.setFont(UITools.deriveFont(renderer.getFont(), Font.PLAIN, -2.0F));
                    if (BID_LOWER_INCREMENT.equals(bidType) || BID_HIGHER_INCREMENT.equals(bidType))
                        renderer.setForeground(Color.decode("0x008000"));
                    else if (BID_LOWER.equals(bidType))
                        renderer.setForeground(Color.red);
                    else if (BID_HIGHER.equals(bidType))
                        renderer.setForeground(Color.blue);
                }
                return renderer;
            } else {
                // Returned whatever the value of isSelected, so placeholder rows never show the
                // selection highlight.
                return emptyRenderer;
            }
        }
    }


}
