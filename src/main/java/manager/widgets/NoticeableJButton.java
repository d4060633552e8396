package manager.widgets;

import java.awt.Insets;

import javax.swing.JButton;

/**
 * Common JButton class for buttons of major significance within the app.
 */
public class NoticeableJButton
    extends JButton
{
	public NoticeableJButton()
	{
		this("");
	}

	public boolean isDefaultCapable()
	{
		return true;
	}

	public NoticeableJButton(String caption)
	{
		super(caption);
		setMargin(new Insets(5, 5, 5, 5));
	}
}
