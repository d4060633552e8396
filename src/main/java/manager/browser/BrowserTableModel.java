package manager.browser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.table.AbstractTableModel;

import manager.ManagerAuction;
import manager.ManagerLot;

/**
 * Table model for the lot browser. The constructor copies every lot of the auction into an entry,
 * fills the visible list through filter(null) and only then registers as an Observer of the
 * auction. On each notification, update rewrites the entry for the auction's current lot in place
 * and repaints that single row. The six columns are read from the visible list, in the same column
 * order the renderer uses.
 */
public class BrowserTableModel extends AbstractTableModel implements Observer {

	/**
	 * entries holds every lot as read at construction; filtered holds the rows the table shows,
	 * and all row indices refer to it.
	 */
	private List entries					= 	new ArrayList();
	private List filtered					= 	new ArrayList();
	
	public BrowserTableModel( ManagerAuction auction ) {
		initializeModel(auction);
		filter(null);
		auction.addObserver(this);
	}
	
	public int getRowCount() {
		return filtered.size();
	}

	public int getColumnCount() {
		return 6;
	}
	
    public boolean getRowSelectionAlowed() {
        return true;
    }
    
    public boolean getColumnSelectionAlowed() {
        return true;
    }	
	
    public String getColumnName(int columnIndex) {
    	return BrowserTable.HEADERS[ columnIndex ];
    }
    
	/**
	 * Columns map to lot number, title, price, quantity, status and type; any other column index
	 * throws IllegalArgumentException.
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		BrowserTableEntry entry = (BrowserTableEntry)filtered.get(rowIndex);
				
		if(columnIndex == 0) {
			return entry.getLotNumber();
		}
		else if(columnIndex == 1) {
			return entry.getTitle();
		}
		else if(columnIndex == 2) {
			return entry.getPrice();
		}
		else if(columnIndex == 3) {
			return entry.getQuantity();
		}
		else if(columnIndex == 4) {
			return entry.getStatus();
		}
		else if(columnIndex == 5) {
			return entry.getType();
		}
						
		throw new IllegalArgumentException();
	}
	
	/**
	 * A null auction leaves entries empty. Each price starts as the lot's start bid, and update
	 * later replaces it.
	 */
	private void initializeModel( ManagerAuction auction ) {
		if(auction != null)  {
			List lots = auction.getLots();
			for( Iterator iter = lots.iterator(); iter.hasNext(); ) {
				ManagerLot lot = (ManagerLot)iter.next();
		
				entries.add(new BrowserTableEntry(
					lot.getNumber(), 
					lot.getTitle(), 
					new Double(lot.getStartBid()),
					new Integer(lot.getQuantity()),
					lot.getStatus(),
					lot.getType()
				));
			}
		}
	}

	/**
	 * Each call builds a new visible list and fires a full data-change event, so views query every
	 * row again. A null map copies all entries in their original order.
	 */
	public void filter(HashMap filterMap) {
		filtered = new ArrayList();
		if(filterMap == null) {
			filtered.addAll(entries);
		}
		fireTableDataChanged();
	}
	
	/**
	 * Searches only the visible rows, compares lot numbers and returns the first match, or null
	 * when none matches.
	 */
	public BrowserTableEntry find( String lotNumber ) {
		for( Iterator iter = filtered.iterator(); iter.hasNext(); ) {
			BrowserTableEntry entry = (BrowserTableEntry)iter.next();
			if(entry.getLotNumber().equals(lotNumber)) {
				return entry;
			}
		}
		
		return null;
	}
	
	public void update(Observable observable, Object argument) {
		ManagerAuction auction	= (ManagerAuction)observable;
		ManagerLot lot			= auction.currentLot();
		
		if(lot != null) {
			BrowserTableEntry entry = find(lot.getNumber());
			
			entry.setQuantity(new Integer(lot.getQuantity()));
			entry.setStatus(lot.getStatus());
			entry.setType(lot.getType());
			
			// Shows the current bid only while the lot is bidding and has a bid. With a start bid
			// of 100 and a current bid of 120 the price is 120; once bidding stops it falls back
			// to 100.
			if(lot.isBidding() && lot.hasCurrentBid() ) {
				entry.setPrice( new Double(lot.getCurrentBid()));
			}
			else {
				entry.setPrice(new Double(lot.getStartBid()));
			}
			// indexOf compares entries by lot number through equals, so this gives the row of the
			// entry that was just changed, and only that row is repainted.
			int index = filtered.indexOf(entry);
			
			fireTableRowsUpdated(index,index);
		}
	}
	
	/**
	 * Holds one mutable table row. It is an inner class, so each entry is tied to its model
	 * instance.
	 */
	class BrowserTableEntry {
		private String lotNumber	= null;
		private String title		= null;
		private Double price		= null;
		private Integer quantity	= null;
		private String status		= null;
		private String type			= null;
		
		public BrowserTableEntry(
				String lotNumber,
				String title,
				Double price,
				Integer quantity,
				String status,
				String type
			) {
			super();
			
			this.lotNumber 	= lotNumber;
			this.title 		= title;
			this.price 		= price;
			this.quantity 	= quantity;
			this.status 	= status;
			this.type 		= type;
		}
		
		public String getLotNumber() {
			return lotNumber;
		}
		
		public void setLotNumber(String lotNumber) {
			this.lotNumber = lotNumber;
		}
		
		public String getTitle() {
			return title;
		}
		
		public void setTitle(String title) {
			this.title = title;
		}

		public Double getPrice() {
			return price;
		}
		
		public void setPrice(Double price) {
			this.price = price;
		}
		
		public Integer getQuantity() {
			return quantity;
		}
		
		public void setQuantity(Integer quantity) {
			this.quantity = quantity;
		}
		
		public String getStatus() {
			return status;
		}
		
		public void setStatus(String status) {
			this.status = status;
		}
				
		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}	 
		
		/**
		 * Two entries are equal when they have the same lot number, whatever their other fields
		 * hold; indexOf in update depends on this.
		 */
		public boolean equals(Object obj) {
			if(!(obj instanceof BrowserTableEntry)) {
				return false;
			}
			else if(obj == this) {
				return true;
			}
			else if(getLotNumber().equals(((BrowserTableEntry)obj).getLotNumber())) {
				return true;
			}
			
			return false;
		}
	}
}
