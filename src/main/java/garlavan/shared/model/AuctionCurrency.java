/*
 * Holds one auction's currency code, base currency code and exchange rate as a mutable bean.
 * createSerializableExchangeRate turns it into an ExchangeRate built from the currency code and
 * rate.
 */
package garlavan.shared.model;

import java.io.Serializable;

import model.serializable.ExchangeRate;
import model.util.Currency;

/**
 * <code>AuctionCurrency</code> is used for storing different auction currencies.
 */
public class AuctionCurrency implements Serializable {

	private int mAuctionId;
	private String mCurrencyCode;
	private String mBaseCurrencyCode;
	/**
	 * Defaults to 0.0 until setExchangeRate is called, and that default is what the serializable
	 * copy would carry.
	 */
	private double mExchangeRate;
	
	public int getAuctionId() {
		return mAuctionId;
	}
	public void setAuctionId(int auctionId) {
		mAuctionId = auctionId;
	}
	public String getCurrencyCode() {
		return mCurrencyCode;
	}
	public void setCurrencyCode(String currencyCode) {
		mCurrencyCode = currencyCode;
	}
	public String getBaseCurrencyCode() {
		return mBaseCurrencyCode;
	}
	public void setBaseCurrencyCode(String baseCurrencyCode) {
		mBaseCurrencyCode = baseCurrencyCode;
	}
	public double getExchangeRate() {
		return mExchangeRate;
	}
	public void setExchangeRate(double exchangeRate) {
		mExchangeRate = exchangeRate;
	}
	/**
	 * Returns the serializable representation of the object.
	 * @return  The serializable object.
	 */
	public ExchangeRate createSerializableExchangeRate() {
		// Only the currency code and rate are set on the result; mAuctionId and mBaseCurrencyCode
		// are not used here, and the code is handed to Currency.createSerializableCurrency exactly
		// as stored.
		ExchangeRate currency = new ExchangeRate();
		currency.setCurrency(Currency.createSerializableCurrency(mCurrencyCode));
		currency.setExchangeRate(mExchangeRate);
		return currency;
	}
}
