/*
 * Integer form of FormattedNumericField: right-aligned, shows grouped digits such as "1,234",
 * edits as plain digits, and parses with Integer's constructor.
 */
package manager.widgets;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.SwingConstants;

public class IntegerTextField extends FormattedNumericField {
    public IntegerTextField() {
        this(0);
    }

    public IntegerTextField(int size) {
        super(size);
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    /**
     * Shared by all instances; the display pattern groups by thousands and the edit pattern prints
     * bare digits.
     */
    private static final NumberFormat formatter = new DecimalFormat("###,###,###");
    private static final NumberFormat editFormatter = new DecimalFormat("#");

    protected NumberFormat getFormatter() {
        return formatter;
    }
    protected NumberFormat getEditFormatter() {
        return editFormatter;
    }

    public Number parseNumber() throws NumberFormatException {
        // Parses the raw text, so only an optional sign and digits succeed; anything else throws,
        // and setNewValue keeps the previous value.
        return new Integer( getText() );
    }
}
