/*
 * Wraps an FMSLog and calls analyze once from the constructor; nested classes hold start, end and
 * total duration per client and per stream.
 */
package manager;

import java.util.List;

public class FMSLogAnalyzer {

	private FMSLog mLog;
	
	
	
	public FMSLogAnalyzer(FMSLog log) {
		mLog = log;
		
		analyze();
	}
	
	private void analyze() {
		
	}
	
	/**
	 * Non-static inner class, so creating one needs an enclosing FMSLogAnalyzer instance.
	 */
	public class Client {
		public String mClientId;
		public long mStart;
		public long mEnd;
		
		public long mTotalDuration;
	}
	
	public class Stream {
		public String mName;
		public List mClients;
		public long mStart;
		public long mEnd;
		
		public long mTotalDuration;
	}
}
