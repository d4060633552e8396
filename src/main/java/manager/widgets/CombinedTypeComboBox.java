package manager.widgets;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JComboBox;

/**
 * Combo box of the types lots can be combined as (see CombineLotsDialog).
 */
public class CombinedTypeComboBox extends JComboBox {
	private static final String[] sTypes =
		{ "One Lot", "Quantity x Price", "Choice", "Privilege" };

	public CombinedTypeComboBox() {
		super(sTypes);
		setFont(getFont().deriveFont(Font.PLAIN));
		setBackground(Color.white);
	}
}
