package manager.widgets;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;

import manager.UI.GridBagWrapper;

/**
 * Panel that displays a JLabel which allows for status messages to be
 * displayed in an appropriate (some sort of consistent) format.
 */
public class AuctionStatusPanel extends JPanel {
	private JLabel statusLbl = null;

	public AuctionStatusPanel() {
		createComponents();
		performLayout();
	}

	public void setStatus(String p_status, Color p_color) {
		statusLbl.setText(p_status);
		statusLbl.setForeground(p_color);
		repaint();
	}

	private void createComponents() {
		statusLbl = new JLabel("", JLabel.CENTER);
	}

	private void performLayout() {
		GridBagWrapper gbWrap = new GridBagWrapper();
		setLayout(gbWrap.getLayout());
		gbWrap.setInsets(2, 2, 2, 2);
		gbWrap.setRightAnchor();
		gbWrap.add(this, statusLbl);

		setBackground(Color.gray);
	}
}
