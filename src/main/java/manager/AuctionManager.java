package manager;

import model.util.Debug;

/**
 * Thread that creates the Auction Manager adapter and runs until interrupted
 *
 */
public class AuctionManager extends Thread
{
	Version mVersion;
	String auctionId;
	
	public AuctionManager(Version version, String auctionId) {
		mVersion = version;
		this.auctionId = auctionId;
	}
	
	public void run()
	{
		try {
			AuctionManagerAdapter.createInstance(mVersion, auctionId, this);
		} catch (Exception e) {
			Debug.error(e);
			return;
		}

		try {
			while (!isInterrupted()) {
				sleep(100);
			}
		} catch (InterruptedException e)
		{
		}
	}
}
