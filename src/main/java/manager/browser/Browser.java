/*
 * A panel that shows a BrowserTable inside a scroll pane. The constructor builds the table before
 * it lays out the panel. setAuction hands the auction on to the table.
 */
package manager.browser;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import manager.ManagerAuction;
import manager.UI.GridBagWrapper;

public class Browser extends JPanel {

	private ManagerAuction auction;
	private BrowserTable browserTbl		= null;
	
	public Browser() {
		initialize();
		performLayout();
		installListeners();
	}

	private void initialize() {
		browserTbl = new BrowserTable();
	}
	
	public void setAuction(ManagerAuction auction) {
		browserTbl.setAuction(auction);
	}
	
	private void performLayout() {
		GridBagWrapper layout = new GridBagWrapper();
		setLayout(layout.getLayout());
		
		layout.setInsets(5,5,5,5);
		
		// Weight 1 in both directions together with BOTH fill lets the scroll pane take all the
		// space the panel gets, less the 5-pixel insets.
		layout.setWeight(1,1);
		layout.setBothFill();
		layout.add(this,new JScrollPane(browserTbl));
	}
	
	private void installListeners() {
	}

	@SuppressWarnings("unused")
	private void close() {
		removeListeners();
	}

	private void removeListeners() {
	}
}
