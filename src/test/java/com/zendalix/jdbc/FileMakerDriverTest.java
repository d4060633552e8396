/*
 * Drives the com.zendalix.jdbc driver through DriverManager against a FileMakerServer from the
 * stubs package. The server runs in its own thread once per class, and every test gets a fresh
 * connection to it that is closed and checked afterwards. The tests cover result-set metadata,
 * lookups by index and by label, parameter binding of several types, dates and times, blobs larger
 * than one block, update counts, nulls, error reporting, and a cursor staying open while another
 * statement runs.
 */
package com.zendalix.jdbc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.filemaker.FileMakerServer;

/**
 * The FileMaker driver through DriverManager against the FileMaker stand-in.
 */
public class FileMakerDriverTest {
	/**
	 * Static so that one server serves every test in the class.
	 */
	private static FileMakerServer server;
	private Connection connection;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 is passed, and the port actually used is read back by getPort for the URL.
		server = new FileMakerServer(0);
		new Thread(server).start();
		// Loads the driver class so that DriverManager can find a driver for jdbc:filemaker URLs.
		Class.forName("com.zendalix.jdbc.Driver");
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.close();
	}

	@Before
	public void connect() throws SQLException {
		connection = DriverManager.getConnection("jdbc:filemaker://127.0.0.1:" + server.getPort() + "/BC_Auctions",
			"AuctionManager", "pw");
	}

	@After
	public void disconnect() throws SQLException {
		connection.close();
		// Checks that close really marks the connection closed.
		assertTrue(connection.isClosed());
	}

	@Test
	public void queryWithParametersReadsTypedColumnsByIndexAndLabel() throws SQLException {
		PreparedStatement st = connection.prepareStatement(
			"SELECT \"zk.RecordSerial\", LotNumber, Title FROM Inventory WHERE \"zk.AuctionID.t\" = ? AND StartingBid >= ? ORDER BY LotNumber");
		st.setString(1, "1001");
		// The second parameter is bound as a double against the numeric StartingBid column.
		st.setDouble(2, 1000);
		ResultSet rs = st.executeQuery();
		ResultSetMetaData meta = rs.getMetaData();
		assertEquals(3, meta.getColumnCount());
		assertEquals("zk.RecordSerial", meta.getColumnName(1));
		assertEquals("numeric", meta.getColumnTypeName(1));
		// The numeric column type name maps to Types.DOUBLE.
		assertEquals(Types.DOUBLE, meta.getColumnType(1));
		assertEquals("java.lang.String", meta.getColumnClassName(2));
		assertTrue(rs.next());
		// Column labels are matched regardless of case: "ZK.RECORDSERIAL" and "title" both
		// resolve.
		assertEquals(101.0, rs.getDouble("ZK.RECORDSERIAL"), 0);
		// A numeric value of 101 reads back as the string "101" with no ".0".
		assertEquals("101", rs.getString(1));
		assertEquals("John Deere 4020 tractor", rs.getString("title"));
		assertTrue(rs.next());
		assertEquals("2", rs.getString("LotNumber"));
		// Exactly two rows match the filter.
		assertFalse(rs.next());
		st.close();
	}

	@Test
	public void dateTimeTimestampAndBlobValues() throws SQLException {
		Timestamp uploaded = Timestamp.valueOf("2027-03-19 17:45:30");
		PreparedStatement st = connection.prepareStatement("UPDATE Inventory SET zc_UploadTS = ? WHERE \"zk.RecordSerial\" = ?");
		st.setTimestamp(1, uploaded);
		st.setInt(2, 103);
		// The update count is the one row with serial 103.
		assertEquals(1, st.executeUpdate());
		// The cross join is filtered only on Inventory, so the first row pairs some AbsBids row
		// with lot 103.
		ResultSet rs = connection.createStatement().executeQuery(
			"SELECT a.CreationDate, a.CreationTime, i.zc_UploadTS FROM AbsBids a, Inventory i WHERE i.\"zk.RecordSerial\" = 103");
		assertTrue(rs.next());
		assertEquals(Date.valueOf("2027-03-18"), rs.getDate(1));
		// getString on a date column gives the yyyy-mm-dd form.
		assertEquals("2027-03-18", rs.getString(1));
		assertEquals(Time.valueOf("09:30:00"), rs.getTime("creationtime"));
		// The timestamp written above must come back equal, including its seconds.
		assertEquals(uploaded, rs.getTimestamp(3));
		assertEquals("timestamp", rs.getMetaData().getColumnTypeName(3));

		st = connection.prepareStatement("SELECT \"zk.RecordSerial\", GETAS(\"Image_Thumb\", 'JPEG') FROM Images WHERE \"zk.RecordSerial\" = ?");
		st.setDouble(1, 201);
		rs = st.executeQuery();
		assertTrue(rs.next());
		// GETAS(..., 'JPEG') yields a column reported as blob.
		assertEquals("blob", rs.getMetaData().getColumnTypeName(2));
		byte[] jpeg = rs.getBytes(2);
		// 0xFF 0xD8 is the JPEG start-of-image marker.
		assertArrayEquals(new byte[] {(byte)0xFF, (byte)0xD8}, new byte[] {jpeg[0], jpeg[1]});

		// a value longer than one block travels split in both directions
		byte[] big = new byte[150000];
		// A nonzero last byte makes any truncation of the 150000-byte value fail the comparison.
		big[149999] = 7;
		st = connection.prepareStatement("UPDATE Images SET Image_Thumb = ? WHERE \"zk.RecordSerial\" = ?");
		st.setBytes(1, big);
		st.setInt(2, 204);
		assertEquals(1, st.executeUpdate());
		rs = connection.createStatement().executeQuery("SELECT Image_Thumb FROM Images WHERE \"zk.RecordSerial\" = 204");
		assertTrue(rs.next());
		assertArrayEquals(big, rs.getBytes(1));
	}

	@Test
	public void updatesCountRowsAndBindNulls() throws SQLException {
		PreparedStatement st = connection.prepareStatement(
			"INSERT INTO AbsBidsDelete (\"zk.AuctionID.t\", \"zk.RecordSerial_LotInv\", LotNumber, Done) VALUES (?, ?, ?, ?)");
		st.setInt(1, 1001);
		st.setDouble(2, 104);
		// A null string and setNull both have to store a null.
		st.setString(3, null);
		st.setNull(4, Types.DOUBLE);
		assertEquals(1, st.executeUpdate());
		st = connection.prepareStatement("UPDATE BidIncrements SET \"zk.AuctionID.t\" = ? WHERE \"zk.AuctionID.t\" = ? AND Bid > ?");
		// setObject receives an Integer, a String and a Double, and the driver binds each by its
		// runtime type.
		st.setObject(1, Integer.valueOf(1001));
		st.setObject(2, "1001");
		st.setObject(3, Double.valueOf(20));
		// Four BidIncrements rows have a Bid above 20.
		assertEquals(4, st.executeUpdate());
		ResultSet rs = connection.createStatement().executeQuery(
			"SELECT LotNumber, Done FROM AbsBidsDelete WHERE \"zk.RecordSerial_LotInv\" = 104");
		assertTrue(rs.next());
		assertNull(rs.getString("LotNumber"));
		// getDouble gives 0 for null, and only wasNull tells it apart from a real zero.
		assertEquals(0, rs.getDouble(2), 0);
		assertTrue(rs.wasNull());
	}

	@Test
	public void badSqlArrivesAsSQLExceptionWithTheServerMessage() throws SQLException {
		try {
			connection.createStatement().executeQuery("SELECT NoSuchColumn FROM Auction");
			fail("no exception");
		} catch (SQLException e) {
			// The server's message must name the bad column, and the SQLState is the generic
			// HY000.
			assertTrue(e.getMessage(), e.getMessage().contains("NoSuchColumn"));
			assertEquals("HY000", e.getSQLState());
		}
		// the connection goes on working
		ResultSet rs = connection.createStatement().executeQuery("SELECT AuctionName FROM Auction");
		assertTrue(rs.next());
	}

	@Test
	public void cursorsStayOpenAcrossBatchesAndOtherStatements() throws SQLException {
		Statement increments = connection.createStatement();
		// A fetch size of 2 spreads the six rows over three batches.
		increments.setFetchSize(2);
		ResultSet rs = increments.executeQuery("SELECT Bid FROM BidIncrements ORDER BY Bid");
		Statement other = connection.createStatement();
		double sum = 0;
		int rows = 0;
		while (rs.next()) {
			sum += rs.getDouble("bid");
			rows++;
			// Another statement runs between fetches; the first cursor must survive it.
			ResultSet lots = other.executeQuery("SELECT COUNT(*) FROM Inventory");
			assertTrue(lots.next());
			assertEquals(4, lots.getInt(1));
		}
		assertEquals(6, rows);
		// Six increments summing to 440 prove that every batch was read.
		assertEquals(440, sum, 0);
	}
}
