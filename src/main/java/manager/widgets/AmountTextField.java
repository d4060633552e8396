/*
 * A right-aligned numeric field whose display and edit formats come from the current auction on
 * every call, so they follow whichever auction is current. Its text is parsed with new Double,
 * which throws NumberFormatException for non-numeric text.
 */
package manager.widgets;

import java.text.NumberFormat;

import manager.AuctionManagerAdapter;

public class AmountTextField extends FormattedNumericField {

    public AmountTextField() {
        this(0);
    }

    public AmountTextField(int size) {
        super(size);

        setHorizontalAlignment(RIGHT);
    }

    public NumberFormat getFormatter() {
        return AuctionManagerAdapter.getInstance().getManagerAuction().getCurrentFormatter();
    }

    public NumberFormat getEditFormatter() {
        return AuctionManagerAdapter.getInstance().getManagerAuction().getCurrentEditFormatter();
    }

    public Number parseNumber() throws NumberFormatException {
        // Parses the raw text as a Java double, so "1234.50" gives 1234.5 while "1,234.50" throws.
        return (new Double(getText()));
    }

}
