package manager.widgets;

import javax.swing.JTextField;

/**
 * Text field of the lot number to go to or add.
 */
public class FormattedJTextField extends JTextField {
	public FormattedJTextField(int columns) {
		super(columns);
	}
}
