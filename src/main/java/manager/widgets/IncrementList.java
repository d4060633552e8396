/*
 * A single-selection list of doubles built from an array, each drawn right-aligned as its absolute
 * value in the auction's current number format, padded with two spaces. setIncrements swaps in a
 * fresh model rather than editing the existing one.
 */
package manager.widgets;

import java.awt.Component;
import java.awt.Font;
import java.text.NumberFormat;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import manager.AuctionManagerAdapter;
import manager.UI.UITools;

public class IncrementList extends JList {
    public IncrementList() {
        setModel( new IncrementListModel() );
        setCellRenderer(new IncrementListCellRenderer());
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setVisibleRowCount(0);
    }

    /**
     * A new model replaces the old one, and JList clears the selection when the model changes.
     */
    public void setIncrements( double[] values ) {
        setModel(new IncrementListModel(values));
    }

    class IncrementListModel extends DefaultListModel {
        public IncrementListModel() {}
        public IncrementListModel( double[] values ) {
            setValues(values);
        }

        private void setValues(double[] values) {
            for (int i=0; i<values.length; i++) {
                addElement(new Double(values[i]));
            }
        }
    }

    class IncrementListCellRenderer extends DefaultListCellRenderer {
        /**
         * The font is derived once per renderer, not once per cell.
         */
        Font font = UITools.deriveFont( new JLabel().getFont(), -1.0f);
        public IncrementListCellRenderer() {}

        public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus) {
            // Fetched for every cell, so a change of the auction's formatter shows on the next
            // repaint.
            NumberFormat formatter = AuctionManagerAdapter.getInstance().getManagerAuction().getCurrentFormatter();
            setHorizontalAlignment(SwingConstants.RIGHT);
            // Negative entries are shown unsigned: -25 and 25 render the same.
            Double d = new Double( Math.abs( ((Double)value).doubleValue() ) );
            String formatted = "  " + formatter.format(d) + "  ";
            // The formatted string goes to the default label renderer, which applies selection
            // colours and focus border.
            Component renderer = super.getListCellRendererComponent(list, formatted, index, isSelected, cellHasFocus);
            renderer.setFont(font);
            return renderer;
        }
    }
}
