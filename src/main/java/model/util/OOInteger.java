package model.util;

import java.util.Observable;

public class OOInteger extends OOObject {
	
	private int value;
	
	/**
	 * Observable data has been changed.
	 * @param obs the Observable object.
	 * @param arg an argument passed to the <code>notifyObservers</code> method.
	 * @See java.util.Observable#notifyObservers(Object arg)
	 */
	public void update(Observable obs, Object arg) {
		if (arg instanceof Integer) {
			this.setValue(((Integer) arg).intValue());
		} else {
			this.setValue(arg.toString());
		}
	}

	/**
	 * Returns the value of the OOInteger object as a int
	 * @return the value
	 */
	public int getValue() {
		return value;
	}

	/**
	 * Sets the value of the OOInteger object
	 * @param val A String containing the new value
	 */
	public void setValue(String val) {
		try {
			this.value = Integer.parseInt(val);
		} catch(NumberFormatException nfe) {
			this.value = 0;
		}
		
		setChanged();
		notifyObservers(new Integer(value));
	}

	/**
	 * Sets the value of the OOInteger object
	 * @param val A int containing the new value
	 */
	public void setValue(int val) {
		this.value = val;
		setChanged();
		notifyObservers(new Integer(value));
	}
	
	public OOInteger(int val) {
		setValue(val);
	}
	
	public OOInteger(String val) {
		setValue(val);
	}
	
	public OOInteger() {
		// empty
	}

}
