package model.util;

import java.util.Observable;

public class OODouble extends OOObject {
	
	private double value;
	
	/**
	 * Observable data has been changed.
	 * @param obs the Observable object.
	 * @param arg an argument passed to the <code>notifyObservers</code> method.
	 * @See java.util.Observable#notifyObservers(Object arg)
	 */
	public void update(Observable obs, Object arg) {
		if(arg instanceof Double) {
			this.setValue(((Double) arg).doubleValue());
		} else {
			this.setValue(arg.toString());
		}
	}

	/**
	 * Returns the value of the OODouble object as a double
	 * @return the value
	 */
	public double getValue() {
		return value;
	}

	/**
	 * Sets the value of the OODouble object
	 * @param val A String containing the new value
	 */
	public void setValue(String val) {
		try {
			this.value = Double.parseDouble(val);
		} catch(NumberFormatException nfe) {
			this.value = 0.0;
		}
		
		setChanged();
		notifyObservers(new Double(value));
	}

	/**
	 * Sets the value of the OODouble object
	 * @param val A double containing the new value
	 */
	public void setValue(double val) {
		this.value = val;
		setChanged();
		notifyObservers(new Double(value));
	}
	
	public OODouble(double val) {
		setValue(val);
	}
	
	public OODouble(String val) {
		setValue(val);
	}
	
	public OODouble() {
		// empty
	}

}
