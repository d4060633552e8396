/*
 * Right-aligned numeric field for money amounts. Its display and edit formats come from the
 * current auction's formatters through the AuctionManagerAdapter singleton.
 */
package manager.widgets;

import java.text.NumberFormat;

import javax.swing.SwingConstants;

import manager.AuctionManagerAdapter;

public class MoneyTextField
    extends FormattedNumericField
{
	public MoneyTextField()
	{
		this(0);
	}

	public MoneyTextField(int size)
	{
		super(size);

		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	@Override
	public NumberFormat getFormatter()
	{
		return AuctionManagerAdapter.getInstance().getManagerAuction().getMoneyFormatter();
	}

	@Override
	public NumberFormat getEditFormatter()
	{
		return AuctionManagerAdapter.getInstance().getManagerAuction().getMoneyEditFormatter();
	}

	@Override
	public Number parseNumber() throws NumberFormatException
	{
		// Throws NumberFormatException for text that Double cannot parse, such as "1,000".
		return new Double(getText());
	}
}
