/*
 * A single-selection list of ManagerLot objects, each drawn as wrapped text of its display number
 * and title. setLots replaces the whole model content, and getSelectedLotNumbers maps the
 * selection back to lot numbers.
 */
package manager.widgets;

import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

import manager.ManagerLot;

public class CombinedLotsList extends JList {

    public CombinedLotsList() {
        setModel(new DefaultListModel());
        setCellRenderer(new CombinedLotsListCellRenderer());
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setVisibleRowCount(5);
    }

    /**
     * Clearing first makes repeated calls replace the contents rather than append; each element
     * must be a ManagerLot or the cast fails.
     */
    public void setLots(List lots) {
        clear();
        Iterator i = lots.iterator();
        while(i.hasNext()) {
            ManagerLot lot = (ManagerLot)i.next();
            ((DefaultListModel)getModel()).addElement(lot);
        }
    }

    public void clear() {
        ((DefaultListModel)getModel()).clear();
    }

    /**
     * Collects getNumber, not the display number; with single selection the result holds at most
     * one entry and is empty when nothing is selected.
     */
    public List getSelectedLotNumbers() {
        List lotNumbers = new ArrayList();
        for (int i = 0; i < getSelectedValues().length; i++) {
            lotNumbers.add(((ManagerLot)getSelectedValues()[i]).getNumber());
        }
        return lotNumbers;
    }

    /**
     * One JTextArea instance is reused to paint every cell, with word wrapping so long titles span
     * several lines.
     */
    class CombinedLotsListCellRenderer extends JTextArea implements ListCellRenderer {

        public CombinedLotsListCellRenderer() {
            setOpaque(true);
            setMargin(new Insets(0,0,0,0));
            setWrapStyleWord(true);
            setLineWrap(true);
            setEditable(false);
        }

        public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus) {
            ManagerLot lot = (ManagerLot)value;
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            } else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }
            // Style and colours are set on each call because the shared renderer keeps whatever
            // the previous cell left.
            setFont(getFont().deriveFont(Font.PLAIN));
            // For display number "12" and title "Vase" the cell reads "  12 - Vase  ".
            String text = "  " + lot.getDisplayLotNumber() + " - " + lot.getTitle();
            text = text + "  ";
            setText(text);
            setCaretPosition(0);  //needed for wrapping.
            return this;
        }
    }
}
