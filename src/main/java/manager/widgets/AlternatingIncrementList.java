/*
 * Shows pairs of alternating bid increments in a single-column, headerless table, one row per
 * pair, each with a checkbox. The Model stores one Element per row. The Renderer paints a
 * checkbox, the first increment, a dash and the second increment. The Editor wraps its own
 * Renderer so that a click reaches a live checkbox. Toggling that checkbox flips the row's
 * Element.selected and sends the pair with its new flag to the auction through
 * AuctionManagerAdapter. Rows are filled only through clear and addAlternatingIncrements.
 */
package manager.widgets;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import manager.AuctionManagerAdapter;
import manager.UI.GridBagWrapper;
import manager.UI.UITools;

public class AlternatingIncrementList extends JTable {

    public AlternatingIncrementList() {

        // Create the model
        setModel(new Model());

        //the renderer and editor
        getColumnModel().getColumn(0).setCellRenderer(new Renderer());
        // A renderer is only painted, so the checkbox becomes clickable only through this editor.
        // Because every cell is editable, clicking a row installs the editor.
        getColumnModel().getColumn(0).setCellEditor(new Editor());

        setTableHeader(null); // Hide headers

        // Stops editing when the table loses focus, so the editor component does not stay
        // installed.
        putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

        // A width of 105 pixels with a zero height lets the enclosing scroll pane decide the
        // visible height.
        setPreferredScrollableViewportSize(new Dimension(105, 0));
    }

    public void clear() {
        ((Model)getModel()).clear();
    }

    public void addAlternatingIncrements(double increment1, double increment2, boolean selected) {
        ((Model)getModel()).addValues(increment1, increment2, selected);
    }


    // The single column of data uses the custom renderer/editor
    class Model extends DefaultTableModel {

        public Model() {
        }

        //A single column of data
        public int getColumnCount() {
            return 1;
        }

        // Make all cells editable
        public boolean isCellEditable(int row, int column) {
            return true;
        }

        //No column headers, so return null
        public String getColumnName(int column) {
            return null;
        }

        public Class getColumnClass(int columnIndex) {
            // The renderer and editor are set on column 0 directly, so this class is not used to
            // look them up.
            return Element.class;
        }

        public void clear() {

            // Removes rows from the last one down, so each index stays valid. An empty model skips
            // the loop.
            while(getRowCount() > 0) {
                removeRow(getRowCount() - 1);
            }
        }

        public void addValues(double increment1, double increment2, boolean selected) {
            addRow(new Object[]{new Element(increment1, increment2, selected)});
            // The new row is always the last one. For example, after the third add, the range
            // reported is rows 2 to 2.
            fireTableRowsInserted(getRowCount() - 1, getRowCount() - 1);
        }
    }

    class Element {

        /**
         * The Editor changes this field in place, which updates the model row that holds this
         * Element.
         */
        private boolean selected;
        private double increment1;
        private double increment2;

        public Element(double increment1, double increment2, boolean selected) {
            this.increment1 = increment1;
            this.increment2 = increment2;
            this.selected = selected;
        }

    }

    class Renderer extends JPanel implements TableCellRenderer {

        private JCheckBox mSelect = new JCheckBox();
        private JLabel mIncrement1;
        private JLabel mIncrement2;


        public Renderer( ) {
            mSelect.setOpaque(false);
            // Editor.actionPerformed checks for this command before toggling.
            mSelect.setActionCommand("select");
            mSelect.setFocusable(false);

            mIncrement1 = new JLabel("", SwingConstants.RIGHT);
            mIncrement2 = new JLabel("", SwingConstants.RIGHT);

            mIncrement1.setFont(UITools.deriveFont(mIncrement1.getFont(), Font.PLAIN, -2f));
            mIncrement2.setFont(UITools.deriveFont(mIncrement2.getFont(), Font.PLAIN, -2f));

            GridBagWrapper layout = new GridBagWrapper();
            setLayout(layout.getLayout());
            layout.setInsets(0, 2, 0, 2);

            // Here's where the checkbox goes
            layout.resetGrid();
            layout.resetFill();
            layout.resetWeight();
            // The checkbox and the dash take no extra width. The two increment labels both have
            // weight 1 and fill horizontally, so they split the remaining width between them.
            layout.add(this, mSelect);

            layout.setInsets(0, 0, 0, 0);
            layout.setWeight(1, 1);
            layout.setHorizontalFill();
            layout.add(this, mIncrement1);

            layout.setInsets(0, 5, 0, 2);
            layout.resetFill();
            layout.resetWeight();
            layout.add(this, new JLabel("\u2014"));

            layout.setInsets(0, 0, 0, 2);
            layout.setWeight(1, 1);
            layout.setHorizontalFill();
            layout.add(this, mIncrement2);
        }

        public Component getTableCellRendererComponent(JTable table,
                                                       Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row,
                                                       int column) {

            Element e = (Element) value;
            // The pattern groups thousands and shows two to three decimals. For example, 1234.5
            // becomes "1,234.50", 0.125 becomes "0.125" and 2 becomes "2.00".
            NumberFormat formatter = new java.text.DecimalFormat("###,##0.00#");

            mSelect.setSelected(e.selected);
            mIncrement1.setText(formatter.format(e.increment1));
            mIncrement2.setText(formatter.format(e.increment2));

            // Match the table's background
            setBackground(AlternatingIncrementList.this.getBackground());

            return this;
        }
    }

    class Editor extends AbstractCellEditor implements  TableCellEditor,
                                                        ActionListener {

        /**
         * This is set each time editing starts and is the same object stored in the model row.
         */
        Element mElement;
        private Renderer mRenderer;

        public Editor() {
            // The editor uses its own Renderer instance, so editing one row does not change the
            // shared renderer that paints the other rows.
            mRenderer = new Renderer();
            mRenderer.mSelect.addActionListener(this);
        }

        public Component getTableCellEditorComponent(JTable table,
                                                     Object value,
                                                     boolean isSelected,
                                                     int row,
                                                     int column) {

            // Store the value
            mElement = (Element) value;

            // use the same processing that we used in our renderer
            return mRenderer.getTableCellRendererComponent(table,
                                                           value,
                                                           isSelected,
                                                           false,
                                                           row,
                                                           column);
        }

        public Object getCellEditorValue() {
            return (mElement);
        }

        public void actionPerformed(ActionEvent e) {
            // Editing is cancelled rather than stopped, so JTable does not write
            // getCellEditorValue back through setValueAt. The toggle still reaches the model
            // because mElement is the model's own object.
            fireEditingCanceled();

            if("select".equals(e.getActionCommand())) {

                mElement.selected = !mElement.selected;

                // Passes both increments and the new flag to the auction. The panel rebuilds the
                // list when the auction reports that its increments changed.
                AuctionManagerAdapter.getInstance().getManagerAuction().setAlternatingBidIncrement(mElement.increment1, mElement.increment2, mElement.selected);
            }
        }

        // Clicking in the editor doesn't select the cell
        public boolean shouldSelectCell(EventObject anEvent) {
            // Returning false means a checkbox click does not change the table's row selection.
            return false;
        }
    }
}
