/*
 * Reads a tab-separated server log file into a list of RawLogLine objects. Header lines starting
 * with "#Fields: " name the columns. parse keeps the most recent header and hands it to each data
 * line, so columns are found by name rather than by fixed position, and a later header changes the
 * layout for the lines after it. Each RawLogLine picks out date, time, zone, category, event,
 * client, IP, stream, byte counts and duration, with blank and "-" values turned into null.
 */
package manager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FMSLog {
	
	private String mLogFile;
	
	/**
	 * Filled by parse; calling parse again appends the file's lines a second time.
	 */
	private List mRawLogLines = new ArrayList();
	
	
	public FMSLog(String logFile) {
		mLogFile = logFile;
	}
	
	
	public void parse() throws Exception {
		BufferedReader reader = new BufferedReader(new FileReader(mLogFile));
		String line = null;
		
		FieldsDefinition definition = null;
		
		// A "#Fields: " line must come before the first data line, because RawLogLine reads every
		// column through the definition it is given.
		while ((line = reader.readLine()) != null) {
			if (FieldsDefinition.isFieldsDefinition(line)) {
				definition = new FieldsDefinition(line);
			} else if (RawLogLine.isLogLine(line)) {
				mRawLogLines.add(new RawLogLine(line, definition));
			}
		}
		
		reader.close();
	}
	
	
	public static class FieldsDefinition {
		
		private HashMap mDefinition;
		
		
		public FieldsDefinition(String line) {
			mDefinition = new HashMap();
			
			// 9 is the length of "#Fields: ", so only the tab-separated names remain. Each name
			// maps to its column index, so "date\ttime" gives date to 0 and time to 1; a repeated
			// name keeps its last index.
			String definition = line.substring(9);
			String[] def = definition.split("\t");
			
			for (int i = 0; i < def.length; i++) {
				mDefinition.put(def[i], new Integer(i));
			}
		}
		
		public int getField(String name) {
			Integer index = (Integer) mDefinition.get(name);
			return (index != null) ? index.intValue() : -1;
		}
		
		public String getFieldValue(String[] line, String name) {
			int index = getField(name);
			// Returns null for an unknown name, for a row shorter than the column index, and for a
			// value that is blank or "-".
			return (index != -1) && (index < line.length) ? translateValue(line[index]) : null;
		}
		
		private String translateValue(String value) {
			value = value.trim();
			return ("".equals(value) || "-".equals(value)) ? null : value;
		}
		
		public static boolean isFieldsDefinition(String line) {
			if (line != null && line.startsWith("#Fields: ")) {
				return true;
			}
			return false;
		}
	}
	
	
	public static class RawLogLine {
		
		public String mDateTime;
		public String mCategory;
		public String mEvent;
		public String mClientId;
		public String mIP;
		public String mStreamName;
		public String mClientToServerStreamBytes;
		public String mServerToClientStreamBytes;
		public String mDuration;
		
		
		
		public RawLogLine(String line, FieldsDefinition definition) {
			String[] fields = line.split("\t");
			
			String date = definition.getFieldValue(fields, "date");
			String time = definition.getFieldValue(fields, "time");
			String tz = definition.getFieldValue(fields, "tz");
			
			// A missing date or time appears as the text "null" in the joined string; the zone is
			// appended only when present.
			mDateTime = date + " " + time + ((tz != null) ? (" " + tz) : "");
			
			mCategory = definition.getFieldValue(fields, "x-category");
			mEvent = definition.getFieldValue(fields, "x-event");
			mClientId = definition.getFieldValue(fields, "c-client-id");
			mIP = definition.getFieldValue(fields, "c-ip");
			mStreamName = definition.getFieldValue(fields, "x-sname");
			mClientToServerStreamBytes = definition.getFieldValue(fields, "cs-stream-bytes");
			mServerToClientStreamBytes = definition.getFieldValue(fields, "sc-stream-bytes");
			mDuration = definition.getFieldValue(fields, "x-duration");
		}
		
		/**
		 * Any non-blank line not starting with "#" counts as data, so header and other comment
		 * lines are never parsed as rows.
		 */
		public static boolean isLogLine(String line) {
			if (line == null 
					|| "".equals(line.trim())
					|| line.startsWith("#")) {
				return false;
			}
			return true;
		}
	
		public boolean isStreamCategory() {
			if (mCategory != null && "stream".equals(mCategory)) {
				return true;
			}
			return false;
		}
		
		public boolean isPublishEvent() {
			if (mEvent != null && "publish".equals(mEvent)) {
				return true;
			}
			return false;
		}
		
		public boolean isUnPublishEvent() {
			if (mEvent != null && "unpublish".equals(mEvent)) {
				return true;
			}
			return false;
		}
	}
	
}
