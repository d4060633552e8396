/*
 * Label drawn in black with a bold version of its default font.
 */
package manager.widgets;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;

public class NameLabel
    extends JLabel
{
	public NameLabel(String label)
	{
		super(label);
		setForeground(Color.black);
		setFont(getFont().deriveFont(Font.BOLD));
	}
}
