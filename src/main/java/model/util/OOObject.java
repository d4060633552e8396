package model.util;

import java.util.Observable;
import java.util.Observer;

public class OOObject extends Observable implements Observer {

	/**
	 * Observable data has been changed.
	 * @param obs the Observable object.
	 * @param arg an argument passed to the <code>notifyObservers</code> method.
	 * @See java.util.Observable#notifyObservers(Object arg)
	 */
	public void update(Observable obs, Object arg) {
		this.setChanged();
		notifyObservers(arg);
	}

}
