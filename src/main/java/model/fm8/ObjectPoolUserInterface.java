/*
 * Callbacks that show or hide an object pool error to the user.
 */
package model.fm8;

public interface ObjectPoolUserInterface {
		public void showObjectPoolError();
		public void hideObjectPoolError();
}
