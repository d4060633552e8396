/*
 * Writes short auction logs to temporary files, runs them through AuctionLogParser and
 * AuctionLogAnalyzer, and checks figures in the CSV the analyzer produces.
 */
package manager;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

public class AuctionLogAnalyzerTest {

	/** As AuctionLogAnalyzerUI loads and processes a log, all dates in one file. */
	private static String csvOf(String lines) throws Exception {
		File log = File.createTempFile("auction-12", ".log");
		FileWriter writer = new FileWriter(log);
		writer.write(lines);
		writer.close();
		AuctionLogParser parser = new AuctionLogParser(log.getPath(), false);
		parser.parse();
		AuctionLogAnalyzer analyzer = new AuctionLogAnalyzer(parser, null, false);
		analyzer.analyze();
		// The log is deleted once parse and analyze have run; toCSV works on the analyzed data.
		log.delete();
		return analyzer.toCSV();
	}

	@Test
	public void auctionLogTurnsIntoCsvFigures() throws Exception {
		String csv = csvOf("Dec 10, 2026 9:30:00 PM|!BIDDER_CONNECTED!|12|alice|501\n"
			+ "Dec 10, 2026 9:31:00 PM|!ACCEPTED_BID!|12|1|C1|Single|floor|0|100.0|false\n"
			+ "Dec 10, 2026 9:31:10 PM|!ACCEPTED_BID!|12|1|C1|Single|alice|501|110.0|false\n"
			+ "Dec 10, 2026 9:31:20 PM|!ACCEPTED_BID!|12|1|C1|Single|floor|0|120.0|false\n"
			+ "Dec 10, 2026 9:31:30 PM|!SOLD_SINGLE!|12|1|C1|Single|floor|0|120.0|1|false\n"
			+ "Dec 10, 2026 9:32:00 PM|!ACCEPTED_BID!|12|2|C2|Single|alice|501|50.0|false\n"
			+ "Dec 10, 2026 9:32:30 PM|!PASSED!|12|2|C2|Single\n"
			+ "Dec 10, 2026 9:33:00 PM|!BIDDER_DISCONNECTED!|12|alice|501\n");

		// Accepted bids: lot 1 has floor 100, online 110 and floor 120, and lot 2 has online 50.
		// That gives 2 floor, 0 floor online, 2 internet and 4 in all.
		assertTrue(csv, csv.contains("Total Bids,Floor,Floor Online,Internet,Total\n,2,0,2,4\n"));
		// One sale: lot 1 at $120.00 to the floor. The passed lot 2 adds nothing to the sold
		// figures.
		assertTrue(csv, csv.contains(",1,$120.00,0,$0.00,0,$0.00,1,$120.00\n"));
		assertTrue(csv, csv.contains(",PASSED,\"12\",\"2\",\"C2\""));
	}

	@Test
	public void combinedSaleWithoutRecordedBidsIsSkipped() throws Exception {
		String csv = csvOf("Dec 10, 2026 9:30:00 PM|!BIDDER_CONNECTED!|12|alice|501\n"
			+ "Dec 10, 2026 9:34:00 PM|!SOLD_COMBINED!|12|3,4|C3,C4|One Lot|alice|501|80.0|1|false\n");

		// A combined sale with no accepted-bid lines leaves every bid count at 0.
		assertTrue(csv, csv.contains("Total Bids,Floor,Floor Online,Internet,Total\n,0,0,0,0\n"));
	}
}
