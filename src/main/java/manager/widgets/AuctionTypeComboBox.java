/*
 * A combo box of auction type names whose entries switch between three single-lot types and four
 * combined types when setNonCombined or setCombined installs a fresh model. Entries are drawn by
 * an inner renderer that pads each name with two spaces on each side in a plain font.
 */
package manager.widgets;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

	/**
	 * A String-specific JComboBox implementation that uses a jazzy
	 * custom list cell renderer.
	 */
	public class AuctionTypeComboBox extends JComboBox {
		private static final String[] sNonCombinedTypes =
			{ "One Lot", "Quantity x Price", "Choice" };
		private static final String[] sCombinedTypes =
			{ "Combined as One Lot",
				"Combined as Q x P",
				"Combined as Choice",
				"Combined as Privilege" };

		public AuctionTypeComboBox() {
			super(sNonCombinedTypes);
			setRenderer(new AuctionTypeRenderer());
			setFont(getFont().deriveFont(Font.PLAIN));
			setBackground(Color.white);
		}

		/**
		 * Each call installs a new model, whose first entry starts out selected, so callers
		 * reselect the wanted type afterwards.
		 */
		public void setNonCombined() {
			setModel(new DefaultComboBoxModel<>(sNonCombinedTypes));
		}

		public void setCombined() {
			setModel(new DefaultComboBoxModel<>(sCombinedTypes));
		}

		class AuctionTypeRenderer extends JLabel implements ListCellRenderer {

			public AuctionTypeRenderer() {
				setOpaque(true);
			}

			@Override
			public Component getListCellRendererComponent(
				JList list,
				Object value,
				int index, // unused
				boolean isSelected,
				boolean cellHasFocus) // unused
				{
				// One label is reused for every cell, so both colours are set on each call,
				// keeping a selected cell's colours from carrying over to the next cell.
				if (isSelected) {
					setBackground(list.getSelectionBackground());
					setForeground(list.getSelectionForeground());
				} else {
					setBackground(list.getBackground());
					setForeground(list.getForeground());
				}
				setFont(getFont().deriveFont(Font.PLAIN));
				setText("  " + value.toString() + "  ");
				return this;
			}
		}
	}
