/*
 * Writes tab-separated access log text to a temporary file, parses it with WowzaLogParser, and
 * checks either the parsed events or the CSV row that WowzaLogAnalyzer builds from them. Where CSV
 * is checked, the tests call analyze before reading toCSV.
 */
package manager;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

public class WowzaLogAnalyzerTest {

	/** As WowzaLogAnalyzerUI loads a log. */
	private static WowzaLogParser parse(String lines) throws Exception {
		// The file is deleted before the parser is returned, so the tests rely on parse having
		// read every line into the parser already.
		File log = File.createTempFile("wowza", ".log");
		FileWriter writer = new FileWriter(log);
		writer.write(lines);
		writer.close();
		WowzaLogParser parser = new WowzaLogParser(log.getPath());
		parser.parse();
		log.delete();
		return parser;
	}

	@Test
	public void accessLogTurnsIntoCsvFigures() throws Exception {
		// 2147483648 is one past Integer.MAX_VALUE, and adding 1073741824 gives 3221225472 sent
		// bytes, which is 3 x 2^30 and shows as 3.0, matching the received bytes at unpublish.
		WowzaLogParser parser = parse("#Software: Wowza Streaming Engine\n"
			+ "#Fields: x-event\tx-sname\tc-client-id\tc-ip\tcs-stream-bytes\tsc-stream-bytes\tx-duration\n"
			+ "publish\tfarm1\t1\t10.0.0.1\t0\t0\t0.0\n"
			+ "play\tfarm1\t2\t10.0.0.2\t0\t0\t100.0\n"
			+ "play\tfarm1\t3\t10.0.0.3\t0\t0\t200.0\n"
			+ "stop\tfarm1\t2\t10.0.0.2\t0\t2147483648\t3700.0\n"
			+ "stop\tfarm1\t3\t10.0.0.3\t0\t1073741824\t1000.0\n"
			+ "unpublish\tfarm1\t1\t10.0.0.1\t3221225472\t0\t7200.0\n"
			+ "play\t-\t4\t10.0.0.4\t0\t0\t1.0\n");
		WowzaLogAnalyzer analyzer = new WowzaLogAnalyzer(parser);
		analyzer.analyze();
		String csv = analyzer.toCSV();

		String[] lines = csv.split("\n");
		// The header plus one row for farm1; the play line whose stream name is "-" adds no row of
		// its own.
		assertEquals(2, lines.length);
		// two players at once, 2 publish hours of 3 GB, 3600 + 800 s played of 3 GB
		assertEquals("\"farm1\",,2,2,2,2,,2,3.0,,1,3.0", lines[1]);
	}

	@Test
	public void playStillRunningAtUnpublishIsCappedToThePublishTime() throws Exception {
		// Here unpublish at 17200 comes before the player's stop at 30000, so the play is still
		// open when publishing ends.
		WowzaLogAnalyzer analyzer = new WowzaLogAnalyzer(parse("#Fields: x-event\tx-sname\tc-client-id\tc-ip\tcs-stream-bytes\tsc-stream-bytes\tx-duration\n"
			+ "publish\tfarm1\t1\t10.0.0.1\t0\t0\t10000.0\n"
			+ "play\tfarm1\t2\t10.0.0.2\t0\t0\t1.0\n"
			+ "unpublish\tfarm1\t1\t10.0.0.1\t0\t0\t17200.0\n"
			+ "stop\tfarm1\t2\t10.0.0.2\t0\t0\t30000.0\n"));
		analyzer.analyze();
		// 2 publish hours, and 2 play hours, not the 29999 s the player stayed
		assertEquals("\"farm1\",,1,1,1,1,,2,0.0,,2,0.0", analyzer.toCSV().split("\n")[1]);
	}

	@Test
	public void shortLinesAndMissingDurationsAreKept() throws Exception {
		// The publish line has "-" as its duration and the play line has only three of the seven
		// fields; both still become events.
		WowzaLogParser parser = parse("#Fields: x-event\tx-sname\tc-client-id\tc-ip\tcs-stream-bytes\tsc-stream-bytes\tx-duration\n"
			+ "publish\tfarm1\t1\t10.0.0.1\t0\t0\t-\n"
			+ "play\tfarm1\t2\n");
		assertEquals(2, parser.getEvents().size());
	}
}
