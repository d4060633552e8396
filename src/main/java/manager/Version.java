/*
 * Reads version details into a Version object from a properties source, either the bundled
 * version.properties resource or a remote URL. Both factories share populate, log any error and
 * still return an object, whose unread fields stay null.
 */
package manager;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import model.util.Debug;

public class Version	{
	private String major;
	private String minor;
	private String micro;
	private String date;	
	/**
	 * Maps each number listed in version.history to the value of its version.update.<number> key.
	 * Numbers without that key get no entry.
	 */
	private Map versionUpdates = new HashMap();
	private boolean updateRequired;
	
	public boolean isUpdateRequired()	{
		return this.updateRequired;
	}
	
	public static Version getLocalVersion()	{
		Version version = new Version();
		try	{
			InputStream is = Version.class.getClassLoader().getResourceAsStream("version.properties");
			populate(version, is);
		}	catch (Exception e)	{
			Debug.error(e);
		}
		Debug.info("Auction Manager " + version.getFullVersion());
		return version;
	}
	
	public static Version getRemoteVersion(String urlString)	{
		Version version = new Version();
		try	{   
			URL url = new URL(urlString);
			InputStream is = url.openStream();
			populate(version, is);
	    }	catch (Exception e)	{
	    	Debug.error(e);
	    }		
		return version;	
	}
	
	/**
	 * The stream is closed in finally whether or not loading succeeds.
	 */
	private static void populate(Version version, InputStream is)	throws Exception	{
		try	{
			Properties props = new Properties();
			props.load(is);
			version.major = props.getProperty("version.major");
			version.minor = props.getProperty("version.minor");
			version.micro = props.getProperty("version.micro");
			version.date = props.getProperty("version.date");		
			String versionHistory = props.getProperty("version.history");
			if (versionHistory != null)	{
				// Comma and space each act as a delimiter. For example, "1.0, 1.1" yields "1.0"
				// and "1.1", which look up version.update.1.0 and version.update.1.1.
				StringTokenizer st = new StringTokenizer(versionHistory, ", ");
				while (st.hasMoreTokens())	{
					String versionNumber = st.nextToken();
					String updateVersion = props.getProperty("version.update." + versionNumber);
					if (updateVersion != null)	{						
						version.versionUpdates.put(versionNumber, updateVersion);
					}
				}
			}
			// True only when the key exists and its value is "true" in any letter case.
			version.updateRequired = (props.containsKey("version.update.required")) 
				&&  "true".equalsIgnoreCase(props.getProperty("version.update.required"));
		}	finally	{
			is.close();
		}
	}
	
	public String getFullVersion()	{
		return major + "." + minor + "." + micro +
			" (" + date + ")";
	}	
	 
	public String getVersionNumber()	{
		return major + "." + minor + "." + micro;
	}	
	
	/**
	 * Returns null for a number with no update entry.
	 */
	public String getUpdateVersion(String versionNumber)	{
		return (String) this.versionUpdates.get(versionNumber);
	}
}
