/*
 * Shows one auction's lots in a single-selection table, with one renderer drawing every cell.
 */
package manager.browser;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import manager.ManagerAuction;

/**
 * Table of the auction's lots.
 */
public class BrowserTable extends JTable {
	public static final String[] HEADERS =
		{ "Lot", "Title", "Price", "Quantity", "Status", "Type" };

	public BrowserTable() {
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setDefaultRenderer(Object.class, new BrowserTableCellRenderer());
	}

	public void setAuction(ManagerAuction auction) {
		// Each call builds a new model, so the rows switch to the given auction.
		setModel(new BrowserTableModel(auction));
	}
}
