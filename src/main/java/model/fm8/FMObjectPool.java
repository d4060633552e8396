/*
 * Queues data-access objects and saves them one at a time on a low-priority background thread that
 * starts as soon as it is constructed. Callers append with add() while the thread polls every 100
 * ms, peeks at the head of the queue, saves it through a connection borrowed from the provider and
 * removes it only after the save returns. The list and the saving flag share one lock. The user
 * interface is told once when saving starts failing and again once the queue has drained.
 */
package model.fm8;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.LinkedList;

import model.util.Debug;

/**
 * A database saver thread
 */
public class FMObjectPool extends Thread {

	private LinkedList pool = new LinkedList();

	private Object lock = new Object();

	private boolean isSaving = false;

	private boolean mSavingError = false;

	private ObjectPoolUserInterface mUserInterface;

	private ObjectPoolConnectionProvider mConnectionProvider;

	public FMObjectPool(ObjectPoolConnectionProvider connectionProvider, ObjectPoolUserInterface userInterface) {
	    mConnectionProvider = connectionProvider;
		mUserInterface = userInterface;
		setPriority(Thread.MIN_PRIORITY);
		start();
	}

	@Override
	public void run() {

		Debug.enter("FMObjectPool.run()");

		try {
			// close() sets the interrupt flag, so the loop stops after the current pass; an
			// interrupt during sleep throws instead, and the empty catch turns that into a normal
			// exit.
			while(! isInterrupted()) {
				doSave();
				sleep(100);
			}
		} catch (InterruptedException e) {
		}

		Debug.exit("FMObjectPool.run()");

	}

	public boolean isSaving() {
		synchronized(lock) {
			return isSaving;
		}
	}

	private void setIsSaving(boolean isSaving) {
		synchronized(lock) {
			this.isSaving = isSaving;
		}
	}

	private synchronized void doSave() {

		Connection connection = null;

	    FM8ObjectDAO object = null;

		try {

			if (! poolEmpty()) {

		    	Debug.trace("[FMObjectPool.doSave()]: found object in the pool, saving...");

		    	// get() only peeks, and next() removes the head only after save returns, so an
		    	// object whose save throws stays first and is retried every pass, holding back
		    	// everything queued behind it.
		    	object = get();

		    	connection = mConnectionProvider.provideObjectPoolConnection();

		    	setIsSaving(true);
		    	object.save(connection, object.getAttributeNames());
		    	setIsSaving(false);

		    	next();

		    	Debug.trace("[FMObjectPool.doSave()]: saved");

			}
			else if (mSavingError) {
				if (mUserInterface != null) {
					mUserInterface.hideObjectPoolError();
				}
				mSavingError = false;
			}

		} catch (Exception e) {
			Debug.error(new StringBuilder().append("Error saving object ").append(object.getTableName()).append(", pk = ").append(object.getPrimaryKey()).toString());
			Debug.error(e);

			// The flag keeps repeated failures from calling showObjectPoolError more than once
			// until the error is hidden again.
			if (! mSavingError) {
				mSavingError = true;
				if (mUserInterface != null) {
					mUserInterface.showObjectPoolError();
				}
			}

		} finally {
			// The connection is handed back whether the save succeeded or threw, but only if one
			// was obtained.
			if (connection != null) {
				try {
					mConnectionProvider.checkInObjectPoolConnection(connection);
				} catch (SQLException e) {
					Debug.error("Error checking in Object Pool connection");
					Debug.error(e);
				}
			}
		}

	}

	public void close() {
		interrupt();
	}

	public void add(FM8ObjectDAO object) {
    synchronized (lock) {
      pool.addLast(object);
    }
  }

	public boolean poolEmpty() {
    synchronized (lock) {
      return pool.isEmpty();
    }
  }

	private FM8ObjectDAO get() {
    FM8ObjectDAO object = null;
    synchronized (lock) {
      if (! pool.isEmpty()) {
        object = (FM8ObjectDAO)pool.getFirst();
      }
    }
    return object;
  }

	private void next() {
    synchronized(lock) {
      if (! pool.isEmpty()) {
        pool.removeFirst();
      }
    }
  }
}
