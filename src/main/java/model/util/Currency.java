/*
 * Caches one Currency per code and builds display and edit number formats for it from the
 * model.util.Currency resource bundle. getInstance creates an entry on first request and reuses it
 * afterwards. The static createSerializableCurrency methods read the same bundle keys into a
 * model.serializable.Currency and can attach exchange rates produced by AuctionCurrency objects.
 */
package model.util;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import garlavan.shared.model.AuctionCurrency;

public class Currency
  implements Serializable
{
  //---------------------------------------------------------------------------

  public static Currency
  getInstance(final String currencyCode)
  {
	// The code is logged before the null check, so a null code is still logged, as the text null,
	// before the exception.
	Debug.info("Retrieving currency: " + currencyCode);
	
    if (currencyCode == null)
    {
      throw new NullPointerException("currencyCode is null");
    }

    Currency currency = (Currency) instances.get(currencyCode);

    if (currency == null)
    {
      // The constructor reads the bundle, so an unknown code throws MissingResourceException here
      // and nothing is cached.
      currency = new Currency(currencyCode);
      instances.put(currencyCode, currency);
    }

    return currency;
  }

  public
  String getCurrencyCode()
  {
    return currencyCode;
  }

  public String
  getDescription()
  {
    return description;
  }

  public NumberFormat
  getFormat()
  {
    return format;
  }

  public NumberFormat
  getEditFormat()
  {
    return editFormat;
  }

  public String
  format(Object number)
  {
    // NumberFormat formats Number values and throws IllegalArgumentException for any other object.
    return format.format(number);
  }

  public String
  format(double number)
  {
    return format.format(number);
  }

  public String
  format(long number)
  {
    return format.format(number);
  }

  public String
  editFormat(Object number)
  {
    return editFormat.format(number);
  }

  public String
  editFormat(double number)
  {
    return editFormat.format(number);
  }

  public String
  editFormat(long number)
  {
    return editFormat.format(number);
  }

  public Number
  parse(String number)
    throws ParseException
  {
    // Text is parsed with the edit pattern, not the display one. NumberFormat.parse reads from the
    // start, may stop before trailing text, and returns a Long when the value fits and a Double
    // otherwise.
    return editFormat.parse(number);
  }

  //---------------------------------------------------------------------------

  private Currency(String currencyCode)
  {
    this.currencyCode = currencyCode;
    populate();
  }

  public static model.serializable.Currency
  createSerializableCurrency(final String currencyCode)
  {
    // Each key is the currency code followed by a suffix; a missing key throws
    // MissingResourceException.
    final String description = resources.getString(currencyCode + PROPERTY_DESCRIPTION);
    final String format      = resources.getString(currencyCode + PROPERTY_FORMAT);
    final String editFormat  = resources.getString(currencyCode + PROPERTY_EDIT_FORMAT);

    return new model.serializable.Currency(currencyCode,
                                           description,
                                           format,
                                           editFormat);
  }

  public static model.serializable.Currency
  createSerializableCurrency(final String       currencyCode,
                             final List         auctionCurrencies)
  {
    final model.serializable.Currency currency = createSerializableCurrency(currencyCode);

    // A null list still yields an empty list of rates, so the rates are always set.
    final List exchangeRates = new ArrayList();

    if (auctionCurrencies != null)
    {
      for (final Iterator iterator = auctionCurrencies.iterator(); iterator.hasNext(); )
      {
        // Each element must be an AuctionCurrency, or the cast throws ClassCastException.
        final AuctionCurrency auctionCurrency = (AuctionCurrency) iterator.next();

        final Object exchangeRate = auctionCurrency.createSerializableExchangeRate();

        exchangeRates.add(exchangeRate);
      }
    }

    currency.setExchangeRates(exchangeRates);

    return currency;
  }

  private void
  populate()
  {
    // The patterns are compiled into DecimalFormat here, and these objects are then shared by
    // every caller of this cached instance.
    description        = resources.getString(currencyCode + "");
    String formatPat   = resources.getString(currencyCode + ".format");
    format             = new DecimalFormat(formatPat);
    String editPat     = resources.getString(currencyCode + ".editFormat");
    editFormat         = new DecimalFormat(editPat);
  }

  //---------------------------------------------------------------------------

  private String currencyCode;
  private String description;
  private NumberFormat    format;
  private NumberFormat    editFormat;

  /**
   * Cache keyed by currency code. It is static, so instances are shared across the whole program,
   * and entries are never removed.
   */
  private static Hashtable instances = new Hashtable();

  //---------------------------------------------------------------------------

  private static final String BUNDLE = "model.util.Currency";
  private static final String      PROPERTY_DESCRIPTION        = "";
  private static final String      PROPERTY_FORMAT             = ".format";
  private static final String      PROPERTY_EDIT_FORMAT        = ".editFormat";

  /**
   * The bundle is loaded when the class initialises, so a missing bundle makes any first use of
   * Currency fail.
   */
  private static ResourceBundle resources = ResourceBundle.getBundle(BUNDLE);
}
