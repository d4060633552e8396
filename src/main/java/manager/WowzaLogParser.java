/*
 * Reads a tab-separated log whose columns are declared by "#Fields: " lines, turning each data row
 * into an Event and registering each stream name it meets. getEvents and getStream return results
 * only after parse has run. Events keep file order, and rows whose stream name is missing or "-"
 * are dropped.
 */
package manager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WowzaLogParser {
	private String mLogFile;
	/**
	 * Holds only events with a usable stream name, in file order.
	 */
	private List<Event> mEvents = new ArrayList<Event>();
	private Map<String,Stream> mStreams = new HashMap<String,Stream>();

	public WowzaLogParser(String logFile) {
		mLogFile = logFile;
	}

	public List<Event> getEvents() {
		return mEvents;
	}

	/**
	 * Returns null for any name that parse has not registered.
	 */
	public Stream getStream(String name) {
		return mStreams.get(name);
	}
	
	public void parse() throws Exception {
		File logFile = new File(mLogFile);
		BufferedReader reader = new BufferedReader(new FileReader(logFile));
		String line = null;
		String[] fields = null;
		while((line = reader.readLine()) != null) {
			// A later header replaces the column list for every row after it.
			if (line.startsWith("#Fields: ")) {
				fields = parseHeader(line);
			}
			else if (fields != null && !line.startsWith("#")) {
				Event event = parseEvent(line, fields);

				String streamName = event.getStreamName();
				if (streamName == null
						|| "-".equals(streamName))
					;
				else {
					// client name is the stream name without its trailing digits
					String clientName = streamName.replaceAll("\\d*$", "");
					// For example "live12" and "live7" both map to client "live", while "news"
					// maps to itself.
					Stream stream = mStreams.get(streamName);
					if (stream == null) {
						stream = new Stream(clientName, streamName);
						mStreams.put(streamName, stream);
					}
					mEvents.add(event);
				}
			}
		}
		reader.close();
	}

	private String[] parseHeader(String header) {
		// substring(9) drops the nine-character "#Fields: " prefix before the column names are
		// split on tabs.
		String[] headerValues = header.substring(9).split("\t");
		String[] fields = new String[headerValues.length];
		for (int i = 0; i < headerValues.length; i++) {
			fields[i] = headerValues[i];
		}
		return fields;
	}

	private Event parseEvent(String line, String[] fields) {
		String[] values = line.split("\t");
		Map<String,String> parsed = new HashMap<String,String>();
		// Fields and values are paired by position; any surplus on either side is ignored, so a
		// column absent from the row reads back as null.
		for (int i = 0; i < fields.length && i < values.length; i++) {
			parsed.put(fields[i], values[i]);
		}
		return new Event(
				parsed.get("x-event"),
				parsed.get("x-sname"),
				parsed.get("c-client-id"),
				parsed.get("c-ip"),
				parseLong(parsed.get("cs-stream-bytes")),
				parseLong(parsed.get("sc-stream-bytes")),
				parseDouble(parsed.get("x-duration"))
		);
	}

	/**
	 * A missing or malformed number becomes 0 instead of stopping the parse; parseLong below does
	 * the same.
	 */
	private double parseDouble(String s) {
		try {
			return Double.parseDouble(s);
		} catch (Exception e) {
			return 0;
		}
	}

	private long parseLong(String s) {
		try {
			return Long.parseLong(s);
		} catch (Exception e) {
			return 0;
		}
	}

	class Stream {
		String mClientName;
		String mName;
		
		public Stream(String client, String name) {
			mClientName = client;
			mName = name;
		}

		public String getClientName() {
			return mClientName;
		}
		
		public String getName() {
			return mName;
		}
	}
	
	/**
	 * One log row reduced to the columns the analyzer uses; the analyzer treats the duration and
	 * byte values as running totals and subtracts earlier ones from later ones.
	 */
	class Event {
		private String mName;
		private String mStreamName;
		private String mClientId;
		private String mClientIP;
		private long mCSBytes;
		private long mSCBytes;
		private double mDuration;

		public Event(String name, String streamName, String clientId, String clientIP, long cSBytes, long sCBytes, double duration) {
			mName = name;
			mStreamName = streamName;
			mClientId = clientId;
			mClientIP = clientIP;
			mCSBytes = cSBytes;
			mSCBytes = sCBytes;
			mDuration = duration;
		}

		public String getName() {
			return mName;
		}

		public void setName(String name) {
			mName = name;
		}

		public String getStreamName() {
			return mStreamName;
		}

		public void setStreamName(String streamName) {
			mStreamName = streamName;
		}

		public String getClientId() {
			return mClientId;
		}

		public void setClientId(String clientId) {
			mClientId = clientId;
		}

		public long getCSBytes() {
			return mCSBytes;
		}

		public void setCSBytes(long cSBytes) {
			mCSBytes = cSBytes;
		}

		public long getSCBytes() {
			return mSCBytes;
		}

		public void setSCBytes(long sCBytes) {
			mSCBytes = sCBytes;
		}

		public double getDuration() {
			return mDuration;
		}

		public void setDuration(double duration) {
			mDuration = duration;
		}

		public String getClientIP() {
			return mClientIP;
		}
	}
}
