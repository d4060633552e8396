/*
 * An abstract text field that keeps a Number apart from its text. Unfocused, it shows the value
 * through the display formatter padded with two spaces. On focus it switches to the edit formatter
 * and selects all; on focus loss it parses the text back. Subclasses supply parseNumber and both
 * formatters, and a null value shows defaultValue or blank text.
 */
package manager.widgets;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.NumberFormat;

import javax.swing.JTextField;

public abstract class FormattedNumericField extends JTextField {
    /**
     * Null means empty; callers must check empty() before getDouble or getInteger, which
     * dereference it.
     */
    private Number value;
    private Number defaultValue;
    private FocusListener focusListener;

    public FormattedNumericField() {
        this(0);
    }

    public FormattedNumericField(int size) {
        this(size, null);
    }

    public FormattedNumericField(Number defaultValue) {
        this(0, defaultValue);
    }

    public FormattedNumericField(int size, Number defaultValue) {
        super(size);
        this.defaultValue = defaultValue;
        installListeners();
    }

    public abstract Number parseNumber() throws NumberFormatException;
    protected abstract NumberFormat getFormatter();
    protected abstract NumberFormat getEditFormatter();

    /**
     * Only editable, enabled fields take focus, so read-only or disabled ones stay in display
     * format.
     */
    public boolean isFocusable() {
        if ( isEditable() && isEnabled() ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reformats at once with the display formatter, even if the field currently has focus.
     */
    public void setValue( Number value ) {
        this.value = value;
        format();
    }

    public void setDouble( double value ) {
        setValue( new Double(value) );
    }

    public void setInteger( int value ) {
        setValue( new Integer(value) );
    }

    public void clear() {
        this.value = null;
        format();
    }

    public boolean empty() {
        if( value == null ) {
            return true;
        } else {
            return false;
        }
    }

    public Number getValue() {
        return this.value;
    }

    public double getDouble() {
        return value.doubleValue();
    }

    public int getInteger() {
        return value.intValue();
    }

    /**
     * For an integer field holding 1234567 this shows "  1,234,567  ".
     */
    private void format() {
        if ( !empty() ) {
            setText( "  " + getFormatter().format(value) + "  ");
        } else if( defaultValue != null ) {
            setText( "  " + getFormatter().format(defaultValue) + "  ");
        } else {
            setText("");
        }
    }

    /**
     * The edit form drops padding and grouping, for example "1234567", so the user edits plain
     * digits.
     */
    private void unformat() {
        if ( !empty() ) {
            setText( getEditFormatter().format(value) );
        } else if( defaultValue != null ) {
            setText( getEditFormatter().format(defaultValue) );
        } else {
            setText("");
        }
    }

    private void installListeners() {
        focusListener = new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                if ( isEditable() && isEnabled() && isVisible() ) {
                    unformat();
                    selectAll();
                }
            }

            public void focusLost(FocusEvent e) {
                if ( isEditable() && isEnabled() && isVisible() ) {
                    setNewValue();
                }
            }
        };
        addFocusListener( focusListener );
    }

    /**
     * Blank text resets the value to defaultValue, which may be null. format() runs in finally, so
     * the text is always redisplayed: text "abc" over a value of 5 shows "  5  " again.
     */
    public void setNewValue() {
        try {
            if ( !getText().trim().equals("") ) {
                value = parseNumber();
            } else {
                value = defaultValue;
            }
        } catch ( NumberFormatException e ) {
            // Unparseable input keeps the previous value.
        } finally {
            format();
        }
    }

    /**
     * After this, focus changes no longer switch formats or parse typed text.
     */
    public void removeListeners() {
        removeFocusListener( focusListener );
        focusListener = null;
    }
}
