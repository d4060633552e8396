package model.util;

import java.util.Observable;

public class OOString extends OOObject {

	private String value;
	
	/**
	 * Observable data has been changed.
	 * @param obs the Observable object.
	 * @param arg an argument passed to the <code>notifyObservers</code> method.
	 * @See java.util.Observable#notifyObservers(Object arg)
	 */
	public void update(Observable obs, Object arg) {
		this.setValue(arg.toString());
	}
	
	/**
	 * Sets the value of the OOString object
	 * @param val A String containing the new value
	 */
	public void setValue(String val) {
		this.value = val;
		setChanged();
		notifyObservers(val);
	}
	
	/**
	 * Returns the value of the OOString object as a String
	 * @return the value
	 */
	public String getValue() {
		return value;
	}
	
	public OOString(String val) {
		setValue(val);
	}
	
	public OOString() {
		// empty
	}
}
