/*
 * Draws cells of the lot browser table by column index. It sets the alignment for each column,
 * bolds column 0, formats column 2 with the auction's current formatter and colours column 4
 * according to the status text.
 */
package manager.browser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import manager.AuctionManagerAdapter;

public class BrowserTableCellRenderer extends DefaultTableCellRenderer {

	  public Component getTableCellRendererComponent(
	      JTable table, 
	      Object value, 
	      boolean isSelected, 
	      boolean hasFocus, 
	      int row, 
	      int column) {
	  
		// The superclass sets text, colours and font from the table and hands back the same label
		// for every cell, so each branch below sets its own alignment again instead of relying on
		// the previous cell's.
		JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	
		if(column == 0) {
			label.setHorizontalAlignment(SwingConstants.CENTER);
			label.setFont(label.getFont().deriveFont(Font.BOLD));
	    }
		else if (column == 1) {
			label.setHorizontalAlignment(SwingConstants.LEFT);
		} 
		else if(column == 2) {
			label.setHorizontalAlignment(SwingConstants.RIGHT);
			// This replaces the text the superclass set with the value as formatted by the
			// formatter of the auction held in the adapter singleton.
			label.setText(AuctionManagerAdapter.getInstance().getManagerAuction().getCurrentFormatter().format(value));
		}	             
		else if (column == 3) {
			label.setHorizontalAlignment(SwingConstants.CENTER);
		} 
		else if (column == 4) {
			label.setHorizontalAlignment(SwingConstants.CENTER);
			
			// A null status keeps the foreground that the superclass chose; any other status
			// overrides it, and that includes the selection colour.
			if(value != null) {
				if( 		value.equals("Sold") 
						||  value.equals("Fair Warning") 
						||  value.equals("Any Further Advances") ) {
					label.setForeground(Color.red);				
				}		
				else if(value.equals("Bidding")){
					label.setForeground(Color.decode("0x008000"));
				}
				else {
					label.setForeground(Color.black);				
				}				
			}
		}		
		else if (column == 5) {
			label.setHorizontalAlignment(SwingConstants.CENTER);
		} 
	
		return label;
	  }
	}
