package util.debug;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Static utility class used for Debugging and Output logging. <br>
 * Options:
 * <ul>
 * <li>Set the verbosity of debug output: i.e. for Production use
 *             setVerboseLevel(BRIEF) and for testing/development use
 *             setVerboseLevel(VERBOSE).</li>
 * <li>Set the debug output stream.  This defaults to System.out, but 
 *             optionally could be any java.io.OutputStream.</li>
 * </ul>
 */
public class Debug {

  /** Silent Debugging Level, use with setVerboseLevel method. */
  public static final int SILENT = 0;

  /** Essential Debugging Level, use with setVerboseLevel method. */
  public static final int BRIEF = 1;

  /** Show All Debugging Level, use with setVerboseLevel method. */
  public static final int VERBOSE = 2;
    
  /** Verbose Level member */
  private static int verboseLevel = SILENT;

  /** The Debug Stream */
  private static PrintStream debugStream  = System.out;

  /** can we log trace information */
  private static boolean canLogTrace() {
    // Trace needs exactly VERBOSE; a level above VERBOSE does not enable it.
    return verboseLevel == VERBOSE ? true : false;
  }
  
  /** can we log important information */
  private static boolean canLogInfo() {
    // Info and error share one threshold, so BRIEF and VERBOSE both print them; at the default
    // SILENT nothing prints.
    return verboseLevel > SILENT ? true : false;
  }
  /** log errors */
  private static boolean canLogError() {
    return verboseLevel > SILENT ? true : false;
  }

  /**
   * Set the debug level
   * @param level for verbosity - SILENT, BRIEF, VERBOSE
   */
  public static void setVerboseLevel(int level) {
    // Any int is stored unchecked: negative values act like SILENT, values above VERBOSE log info
    // and errors but no trace.
    Debug.verboseLevel = level;
  }

  /** 
   * short cut to set the verbose level using Strings
   * @param level the String name of the verbose level
   */
  public static void setVerboseLevel(String level) {
    // Null or unrecognized names fall back to BRIEF; matching is case-sensitive, so "verbose" also
    // yields BRIEF.
    int verboseLevel = BRIEF;
    if(level != null) {
    	if(level.equals("SILENT")) {
    		verboseLevel = SILENT;
    	} else if(level.equals("BRIEF")) {
    		verboseLevel = BRIEF;
    	} else if(level.equals("VERBOSE")) {
    		verboseLevel = VERBOSE;
    	}
    }
    Debug.setVerboseLevel(verboseLevel);
  }

  /** 
   * Sets the output stream 
   * @param out the java.io.OutputStream for output to go
   */
  public static void setDebugStream(OutputStream out) {
	  // The previous stream is closed unless it is System.out; because each stream passed in is
	  // wrapped, a later call also closes that caller's stream.
	  if(debugStream != null && debugStream != System.out) {
		  debugStream.close();
	  }
      Debug.debugStream = new PrintStream(out);
  }

  /** debugging output to stdout or specified stream */
  private static void debug(String message) {
      Debug.debugStream.println(message);
  }
  
  /** 
   * Logging on ERROR on exception
   * @param e exception to log
   */
  public static void error(Exception e) {
    if(canLogError()) {
      e.printStackTrace(debugStream);
    }
  }
  
  /** 
   * Logging on ERROR level
   * @param message to log
   */
  public static void error(String message) {
    if(canLogError()) {
      debug(message);
    }
  }

  /**
   * Logging on INFO level
   * @param message to log
   */
  public static void info(String message) {
    if(canLogInfo()) {
      debug(message);
    }
  }

  /**
   * Logging on TRACE level
   * @param message to log
   */
  public static void trace(String message) {
    if(canLogTrace()) {
      debug(message);
    }
  }

  /**
   * Debug on ENTER, shorthand for start of logging method
   * @param classMethodName name of class.method that is starting
   */
  public static void enter(String classMethodName) {
    trace("ENTER " + classMethodName);
  }
  
  /**
   * Debug on EXIT, shorthand to exiting a logged method
   * @param classMethodName name of class.method that is exiting
   */
  public static void exit(String classMethodName) {
    // Two spaces pad "EXIT" to the six characters of "ENTER ", so method names line up.
    trace("EXIT  " + classMethodName);
  }
  
}
