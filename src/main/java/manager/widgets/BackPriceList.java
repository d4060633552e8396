package manager.widgets;

import java.awt.Component;
import java.awt.Font;
import java.text.NumberFormat;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingConstants;

import manager.AuctionManagerAdapter;
import manager.UI.UITools;

/**
 * List that displays back prices formatted with the auction's current
 * number formatter.
 */
public class BackPriceList extends JList {
	/**
	 * Constructor.
	 */
	public BackPriceList() {
		BackPriceListModel model = new BackPriceListModel();
		setModel(model);
		setCellRenderer(new BackPriceListCellRenderer());
		setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
		setVisibleRowCount(0);
	}

	/**
	 * Set the back prices.
	 * @param values array of back prices to display.
	 */
	public void setBackPrices(double[] values) {
		setModel(new BackPriceListModel(values));
	}

	/**
	 * A subclass of DefaultListModel holding the back prices as Double
	 * elements.
	 */
	class BackPriceListModel extends DefaultListModel {
		public BackPriceListModel() {
		}
		public BackPriceListModel(double[] values) {
			setValues(values);
		}

		private void setValues(double[] values) {
			for (int i = 0; i < values.length; i++) {
				addElement(new Double(values[i]));
			}
		}
	}

	/**
	 * A listcellrenderer that displays the absolute value of each back
	 * price, formatted and padded with spaces to the left and right, in
	 * a slightly smaller font.
	 */
	class BackPriceListCellRenderer extends DefaultListCellRenderer {
		Font font = null;

		public BackPriceListCellRenderer() {
			font = UITools.deriveFont(new JLabel().getFont(), -2.0f);
		}

		/**
		 * Overriden to show padded, formatted amounts as list items.
		 * @param p_list the JList containing the current item.
		 * @param p_value the object value (Double).
		 * @param p_index the cell index.
		 * @param p_isSelected flag indicating whether this cell is selected.
		 * @param p_cellHasFocus flag indicating whether this cell has focus.
		 */
		@Override
		public Component getListCellRendererComponent(
			JList p_list,
			Object p_value,
			int p_index,
			boolean p_isSelected,
			boolean p_cellHasFocus) {
			NumberFormat formatter =
				AuctionManagerAdapter.getInstance().getManagerAuction().getCurrentFormatter();

			setHorizontalAlignment(SwingConstants.RIGHT);
			Double value = new Double(Math.abs(((Double) p_value).doubleValue()));

			String strValue = "  " + formatter.format(value) + "  ";

			Component comp =
				super.getListCellRendererComponent(
					p_list,
					strValue,
					p_index,
					p_isSelected,
					p_cellHasFocus);

			comp.setFont(font);

			return comp;
		}
	}

}
