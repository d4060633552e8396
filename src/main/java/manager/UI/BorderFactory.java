/*
 * Builds Swing borders: a lowered etched border for image panels and message lists, and a gray
 * line border with a padded title for other panels.
 */
package manager.UI;

import java.awt.Color;

import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

public class BorderFactory {
	public static Border createImagePanelBorder() {
		return javax.swing.BorderFactory.createEtchedBorder( EtchedBorder.LOWERED );
	}
	
	/**
	 * Identical to the image panel border, so changing one does not change the other.
	 */
	public static Border createMessageListBorder() {
		return javax.swing.BorderFactory.createEtchedBorder( EtchedBorder.LOWERED );
	}
	
	/**
	 * The title gets one space on each side, so "Files" is shown as " Files " on the gray line.
	 */
	public static Border createPanelTitledBorder( String title ) {
		Border border = 
			javax.swing.BorderFactory.createTitledBorder( 
				javax.swing.BorderFactory.createLineBorder( Color.gray ),
				new StringBuilder().append(" ").append(title).append(" ").toString() 
			);
		
		return border;
	}
}
