/*
 * Aggregates streaming-server log events into per-client-name and per-stream statistics and
 * renders them as CSV text. analyze walks the parser's events in order and creates a
 * ClientAnalysis per client name and a StreamAnalysis per stream name as needed. It treats
 * publish/unpublish as opening and closing a Session, and play/stop as a viewer joining and
 * leaving the stream's current session. Each interval's duration and byte count is the closing
 * event's value minus the value stored at the opening event. toCSV and toExtendedCSV only read the
 * maps that analyze filled, so they must run after it; main chains parser, analyze and toCSV into
 * a file.
 */
package manager;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WowzaLogAnalyzer {

	/**
	 * Supplies both the event sequence and the stream lookup that maps an event's stream name to
	 * its client name.
	 */
	private WowzaLogParser mParser;
	/**
	 * Keyed by client name, so one entry is shared by every stream of that client and its counters
	 * span all of them.
	 */
	private Map<String,ClientAnalysis> mClients = new HashMap<String,ClientAnalysis>();
	/**
	 * Keyed by stream name; each entry collects every session ever published on that stream.
	 */
	private Map<String,StreamAnalysis> mStreams = new HashMap<String,StreamAnalysis>();

	public WowzaLogAnalyzer(WowzaLogParser parser) {
		mParser = parser;
	}

	/**
	 * Builds a fresh list on each call, sorted by name, so CSV rows come out alphabetically
	 * whatever the HashMap order.
	 */
	public List<StreamAnalysis> getStreams() {
		List<StreamAnalysis> streams = new ArrayList<StreamAnalysis>(mStreams.values());
		Collections.sort(streams, new Comparator<StreamAnalysis>() {
			public int compare(StreamAnalysis o1, StreamAnalysis o2) {
				return o1.getName().compareTo(o2.getName());
			}
		});
		return streams;
	}

	/**
	 * Events must be processed in log order, because the start values that publish and play store
	 * are consumed by the later unpublish and stop of the same stream and client id.
	 */
	public void analyze() throws Exception {
		for (WowzaLogParser.Event event : mParser.getEvents()) {
			WowzaLogParser.Stream stream = mParser.getStream(event.getStreamName());
			ClientAnalysis clientAnalysis = mClients.get(stream.getClientName());
			if (clientAnalysis == null) {
				clientAnalysis = new ClientAnalysis(stream.getClientName());
				mClients.put(stream.getClientName(), clientAnalysis);
			}
			StreamAnalysis streamAnalysis = mStreams.get(stream.getName());
			if (streamAnalysis == null) {
				streamAnalysis = new StreamAnalysis(stream.getClientName(), stream.getName());
				mStreams.put(stream.getName(), streamAnalysis);
			}
			if ("publish".equals(event.getName()) || "unpublish".equals(event.getName())) {
				if ("publish".equals(event.getName())) {
					clientAnalysis.addSessionCount(1);
					System.out.println(clientAnalysis.getName()+" - "+streamAnalysis.getName()+": +1 = "+clientAnalysis.getSessionCount());
					// Every publish starts a new Session and makes it current; an earlier session
					// stays in the stream's list but no longer receives play or stop events.
					Session session = new Session(new Server(event.getClientId(), event.getClientIP()));
					streamAnalysis.setCurrentSession(session);
					streamAnalysis.getSessions().add(session);
					Server server = session.getServer();
					// These baselines are what unpublish subtracts from, so they must be set
					// before any matching unpublish arrives.
					server.setStartDuration(event.getDuration());
					server.setStartBytes(event.getCSBytes());
				}
				else {
					Session session = streamAnalysis.getCurrentSession();
					// An unpublish with no current session, or one already closed, changes
					// nothing, so a repeated unpublish neither decrements the count nor adds time
					// twice.
					if (session != null && session.isActive()) {
						clientAnalysis.addSessionCount(-1);
						System.out.println(clientAnalysis.getName()+" - "+streamAnalysis.getName()+": -1 = "+clientAnalysis.getSessionCount());
						Server server = session.getServer();
						// Example: publish at duration 100 and unpublish at 460 adds 360 to both
						// the server total and the session's publish duration.
						server.addTotalDuration(event.getDuration() - server.getStartDuration());
						server.addTotalBytes(event.getCSBytes() - server.getStartBytes());
						session.addPublishDuration(event.getDuration() - server.getStartDuration());
						session.addPublishBytes(event.getCSBytes() - server.getStartBytes());
						// clients still playing get their play time capped when they stop
						for (Client client : session.getClients()) {
							// A start duration of zero marks a client as not playing, so only
							// viewers with an open play get the cap.
							if (client.getStartDuration() > 0)
								client.setMaxPublishDuration(event.getDuration() - server.getStartDuration());
						}
						// Resetting the baselines leaves the server with no open interval.
						server.setStartDuration(0);
						server.setStartBytes(0);
						// The session stays current after closing, so later play/stop events still
						// attach to it; only the active flag blocks a second unpublish.
						session.setActive(false);
					}
				}
			}
			else if ("play".equals(event.getName()) || "stop".equals(event.getName())) {
				Session session = streamAnalysis.getCurrentSession();
				// Play or stop events seen before any publish on this stream are dropped.
				if (session != null) {
					Client client = session.getClient(event.getClientId());
					// An id not yet in the session, even on a stop, gets a new Client with zero
					// start values.
					if (client == null) {
						client = new Client(event.getClientId(), event.getClientIP());
						session.addClient(client);
					}
					if ("play".equals(event.getName())) {	
						client.setStartDuration(event.getDuration());
						client.setStartBytes(event.getSCBytes());
						session.addClientCount(1);
						clientAnalysis.addClientCount(1);
					}
					else if ("stop".equals(event.getName())) {
						session.addClientCount(-1);
						clientAnalysis.addClientCount(-1);
						// Example: publish at 100, play at 200, unpublish at 500 sets a cap of
						// 400; a stop at 900 gives 700, which is cut to 400.
						double playDuration = event.getDuration() - client.getStartDuration();						
						if (client.getMaxPublishDuration() > 0 && playDuration > client.getMaxPublishDuration()) {
							playDuration = client.getMaxPublishDuration();
						}
						client.addTotalDuration(playDuration);
						session.addPlayDuration(playDuration);
						// Clearing both fields marks the client as not playing and keeps the cap
						// from carrying over to its next play.
						client.setStartDuration(0);
						client.setMaxPublishDuration(0);
						// Play traffic is measured with getSCBytes, while publish traffic uses
						// getCSBytes.
						client.addTotalBytes(event.getSCBytes() - client.getStartBytes());
						session.addPlayBytes(event.getSCBytes() - client.getStartBytes());
						client.setStartBytes(0);
					}
				}
			}
		}
	}	

	/**
	 * Emits one row per stream in name order; the header's empty-quoted columns line up with the
	 * bare extra commas in each row.
	 */
	public String toCSV() throws Exception {
		StringBuilder buf = new StringBuilder();
		buf.append("\"Stream Name\",\"\",\"Max Simul Sessions\",\"Max Sessions\",\"Total Sessions\",\"Unique Clients\",\"\",\"Publish Hours\",\"Publish GB\",\"\",\"Play Hours\",\"Play GB\"\n");

		for (StreamAnalysis streamAnalysis : getStreams()) {
			// A stream whose sessions were never unpublished sums to zero publish time and gets no
			// row.
			if (streamAnalysis.getPublishDuration() > 1) {
				ClientAnalysis clientAnalysis = mClients.get(streamAnalysis.getClientName());
				// Hours are rounded to the nearest whole: 5400 s gives 1.5 + 0.5, cast to 2.
				// Gigabytes are truncated to two decimals: 1.5e9 bytes is 1.397 GiB, giving 139
				// after the cast, so 1.39.
				int publishHours = (int)(streamAnalysis.getPublishDuration() / 3600.0 + .5 );
				double publishGigabytes = (int)(streamAnalysis.getPublishBytes() / 1024.0 / 1024.0 / 1024.0 * 100) / 100.0;
				int playHours = (int)(streamAnalysis.getPlayDuration() / 3600.0 + .5 );
				double playGigabytes = (int)(streamAnalysis.getPlayBytes() / 1024.0 / 1024.0 / 1024.0 * 100) / 100.0;

				// The column written under the first session header is the client name's peak
				// concurrent play count across all its streams, or -1 if no entry exists. The next
				// three columns are the stream's highest per-session viewer peak, its distinct
				// client ids and its distinct IPs.
				buf.
						append("\"").append(streamAnalysis.getName()).append("\"").append(",").
						append(",").
						append(clientAnalysis != null ? clientAnalysis.getMaxClientCount() : -1).append(",").
						append(streamAnalysis.getMaxClientCount()).append(",").
						append(streamAnalysis.getUniqueClientIds()).append(",").						
						append(streamAnalysis.getUniqueClientIPs()).append(",").
						append(",").
						append(publishHours).append(",").
						append(publishGigabytes).append(",").
						append(",").
						append(playHours).append(",").
						append(playGigabytes).
						append("\n");
			}
		}
		
		return buf.toString();
	}
	
	/**
	 * Writes one row per session, grouped by stream, and a blank line after each stream that
	 * produced at least one row.
	 */
	public String toExtendedCSV() throws Exception {
		StringBuilder buf = new StringBuilder();
		buf.append("\"Stream Name\",\"\",\"Total Sessions\",\"Unique Clients\",\"\",\"Publish Hours\",\"Publish GB\",\"\",\"Play Hours\",\"Play GB\"\n");
		buf.append("\n");

		for (StreamAnalysis streamAnalysis : getStreams()) {
			boolean newLine = false;
			for (Session session : streamAnalysis.getSessions()) {
				// Publish duration is zero for a session never unpublished, so this test also
				// admits such sessions.
				if (session.getPublishDuration() >= 0) {
					int publishHours = (int)(session.getPublishDuration() / 3600.0 + .5 );
					double publishGigabytes = (int)(session.getPublishBytes() / 1024.0 / 1024.0 / 1024.0 * 100) / 100.0;
					int playHours = (int)(session.getPlayDuration() / 3600.0 + .5 );
					double playGigabytes = (int)(session.getPlayBytes() / 1024.0 / 1024.0 / 1024.0 * 100) / 100.0;

					buf.append("\"").append(streamAnalysis.getName()).append("\"").append(",").
							append(",").
							append(session.getClientIds().size()).append(",").
							append(session.getClientIPs().size()).
							append(",").
							append(",").
							append(publishHours).append(",").
							append(publishGigabytes).append(",").
							append(",").
							append(playHours).append(",").
							append(playGigabytes).
							append("\n");
					newLine = true;
				}
			}
			if (newLine) buf.append("\n");
		}
		
		return buf.toString();
	}

	/**
	 * Counters for one client name, updated from every stream of that client.
	 */
	class ClientAnalysis {
		private String mName;
		private int mSessionCount;
		private int mMaxSessionCount;
		private int mClientCount;
		private int mMaxClientCount;
		
		public ClientAnalysis(String name) {
			mName = name;
		}
		
		public String getName() {
			return mName;
		}
		public int getSessionCount() {
			return mSessionCount;
		}
		public int getMaxSessionCount() {
			return mMaxSessionCount;
		}
		public int getClientCount() {
			return mClientCount;
		}
		public int getMaxClientCount() {
			return mMaxClientCount;
		}
		/**
		 * Example: +1, +1, -1 leaves the count at 1 and the max at 2; a -1 at 0 is clamped to stay
		 * at 0.
		 */
		public void addSessionCount(int count) {
			mSessionCount += count;
			if (mSessionCount < 0) mSessionCount = 0;
			if (mSessionCount > mMaxSessionCount) mMaxSessionCount = mSessionCount;
		}
		public void addClientCount(int count) {
			mClientCount += count;
			if (mClientCount < 0) mClientCount = 0;
			if (mClientCount > mMaxClientCount) mMaxClientCount = mClientCount;
		}
	}
	
	/**
	 * Per-stream state: the session that receives play/stop events, plus every session published
	 * so far.
	 */
	class StreamAnalysis {
		private String mClientName;
		private String mName;
		private Session mCurrentSession = null;
		private List<Session> mSessions = new ArrayList<Session>();
		
		public StreamAnalysis(String clientName, String name) {
			mClientName = clientName;
			mName = name;
		}
		
		public String getClientName() {
			return mClientName;
		}
		public String getName() {
			return mName;
		}
		public Session getCurrentSession() {
			return mCurrentSession;
		}
		public void setCurrentSession(Session currentSession) {
			mCurrentSession = currentSession;
		}
		public List<Session> getSessions() {
			return mSessions;
		}
		
		/**
		 * Each total is summed over all sessions on every call rather than stored.
		 */
		public double getPublishDuration() {
			double publishDuration = 0;
			for (Session session : mSessions) {
				publishDuration += session.getPublishDuration();
			}
			return publishDuration;
		}
		public double getPlayDuration() {
			double playDuration = 0;
			for (Session session : mSessions) {
				playDuration += session.getPlayDuration();
			}
			return playDuration;
		}	
		public long getPublishBytes() {
			long publishBytes = 0;
			for (Session session : mSessions) {
				publishBytes += session.getPublishBytes();
			}
			return publishBytes;
		}
		public long getPlayBytes() {
			long playBytes = 0;
			for (Session session : mSessions) {
				playBytes += session.getPlayBytes();
			}
			return playBytes;
		}
		
		/**
		 * Merging the per-session sets counts an id only once even if it appears in several
		 * sessions.
		 */
		public int getUniqueClientIds() {
			Set<String> clientIds = new HashSet<String>();
			for (Session session : mSessions)				
				clientIds.addAll(session.getClientIds());
			return clientIds.size();
		}
		public int getUniqueClientIPs() {
			Set<String> clientIPs = new HashSet<String>();
			for (Session session : mSessions)
				clientIPs.addAll(session.getClientIPs());
			return clientIPs.size();
		}

		/**
		 * Takes the highest per-session peak, not a sum across sessions.
		 */
		public int getMaxClientCount() {
			int max = 0;
			for (Session session : mSessions)				
				if (max < session.getMaxClientCount())
					max = session.getMaxClientCount();			
			return max;
		}
	}

	/**
	 * One publish lifetime on a stream: the publishing server, the viewers seen during it, and the
	 * publish and play totals.
	 */
	class Session {
		private Server mServer;
		private Map<String,Client> mClients = new HashMap<String,Client>();
		private double mPublishDuration = 0;
		private long mPublishBytes = 0;
		private double mPlayDuration = 0;
		private long mPlayBytes = 0;
		/**
		 * IPs are kept apart from the id-keyed map, so two ids from one address count as one IP.
		 */
		private Set<String> mClientIPs = new HashSet<String>();
		private int mClientCount = 0;
		private int mMaxClientCount = 0;	
		/**
		 * Cleared by unpublish so the same session cannot be closed twice.
		 */
		private boolean mActive = true;
		
		public Session(Server server) {
			mServer = server;
			mActive = true;
		}
		
		public Collection<Client> getClients() {
			return mClients.values();
		}
		public Client getClient(String id) {
			return mClients.get(id);
		}
		public void addClient(Client client) {
			mClients.put(client.getId(), client);
			mClientIPs.add(client.getIP());
		}
		public Server getServer() {
			return mServer;
		}

		public long getPlayBytes() {
			return mPlayBytes;
		}
		public void addPlayBytes(long bytes) {
			mPlayBytes += bytes;
		}
		public double getPlayDuration() {
			return mPlayDuration;
		}
		public void addPlayDuration(double duration) {
			mPlayDuration += duration;
		}
		
		public long getPublishBytes() {
			return mPublishBytes;
		}
		public void addPublishBytes(long bytes) {
			mPublishBytes += bytes;
		}
		public double getPublishDuration() {
			return mPublishDuration;
		}
		public void addPublishDuration(double duration) {
			mPublishDuration += duration;
		}
		
		public Set<String> getClientIds() {
			return mClients.keySet();
		}
		
		public Set<String> getClientIPs() {
			return mClientIPs;
		}
		
		public int getClientCount() {
			return mClientCount;
		}
		public int getMaxClientCount() {
			return mMaxClientCount;
		}
		/**
		 * Unlike ClientAnalysis, the count here is not clamped at zero; the max only ever rises.
		 */
		public void addClientCount(int c) {
			mClientCount += c;
			if (mMaxClientCount < mClientCount) mMaxClientCount = mClientCount;
		}
		public boolean isActive() {
			return mActive;
		}
		public void setActive(boolean active) {
			mActive = active;
		}
	}
	
	/**
	 * Shared bookkeeping for one side of a session: start fields hold the counter values captured
	 * when an interval opened (zero when none is open), and totals accumulate closed intervals.
	 */
	class Connection {
		private String mId;
		private String mIP;
		private double mStartDuration = 0;
		private double mTotalDuration = 0;
		private long mStartBytes = 0;
		private long mTotalBytes = 0;
		/**
		 * Only read for viewers: when nonzero it limits how much play time one stop may add.
		 */
		private double mMaxPublishDuration = 0;
		
		public Connection(String id, String ip) {
			mId = id;
			mIP = ip;
		}

		public String getId() {
			return mId;
		}
		
		public String getIP() {
			return mIP;
		}

		public double getMaxPublishDuration() {
			return mMaxPublishDuration;
		}

		public void setMaxPublishDuration(double maxPublishDuration) {
			mMaxPublishDuration = maxPublishDuration;
		}

		public long getStartBytes() {
			return mStartBytes;
		}
		
		public double getStartDuration() {
			return mStartDuration;
		}
		
		public void setStartBytes(long startBytes) {
			mStartBytes = startBytes;
		}
		
		public void setStartDuration(double startDuration) {
			mStartDuration = startDuration;
		}
		
		public long getTotalBytes() {
			return mTotalBytes;
		}
		
		public void addTotalBytes(long bytes) {
			mTotalBytes += bytes;
		}
		
		public double getTotalDuration() {
			return mTotalDuration;
		}
		
		public void addTotalDuration(double duration) {
			mTotalDuration += duration;
		}		
	}
	
	/**
	 * Adds nothing to Connection; the subclass only marks a viewer's role in a Session.
	 */
	class Client extends Connection {
		
		public Client(String id, String ip) {
			super(id, ip);
		}
	}
	
	/**
	 * Adds nothing to Connection; the subclass only marks the publisher's role in a Session.
	 */
	class Server extends Connection {
		public Server(String id, String ip) {
			super(id, ip);
		}	
	}
	/**
	 * Reads a fixed log path, analyzes it and writes the summary CSV into the same directory as
	 * the log.
	 */
	public static void main(String[] args) throws Exception {
		String fileName = "D:\\Work\\Owncloud\\SampleCustomer\\Billing\\Stats\\AV\\2022-04\\wowza.2022-04";
		File wowzaLogFile = new File(fileName);
		WowzaLogParser parser = new WowzaLogParser(fileName);
		WowzaLogAnalyzer analyzer = new WowzaLogAnalyzer(parser);
		analyzer.analyze();
		File csvFile = new File(wowzaLogFile.getParentFile(), "wowza.2022-04.csv");
		FileWriter writer = new FileWriter(csvFile);
		writer.write(analyzer.toCSV());
		writer.close();
	}

}
