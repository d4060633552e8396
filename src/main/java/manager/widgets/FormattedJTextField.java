package manager.widgets;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * Text field of the lot number to go to or add. It keeps the width of its columns, where a plain
 * text field would shrink to its small minimum size when the layout is short of room.
 */
public class FormattedJTextField extends JTextField {
	public FormattedJTextField(int columns) {
		super(columns);
	}

	public Dimension getMinimumSize() {
		return getPreferredSize();
	}
}
