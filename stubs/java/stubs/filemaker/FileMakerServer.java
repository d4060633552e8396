/*
 * Answers each driver request from an H2 session rather than from a real server's files, so SQL is
 * parsed in H2's dialect. The schema and rows come only from the two scripts, and H2 drops the
 * in-memory database once keeper and every session connection are closed. A failed request gets an
 * 'E' reply and the session keeps reading. Only end of stream, an 'X' request or an I/O error ends
 * a session.
 */
package stubs.filemaker;

import com.zendalix.jdbc.MessageBlock;
import com.zendalix.jdbc.MessageBlockBytes;
import com.zendalix.jdbc.ProtocolMessage;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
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
import java.util.HashMap;
import java.util.Map;

import org.h2.tools.RunScript;

/**
 * Stand-in for FileMaker Server, the host of the BC_Auctions database that the Auction Manager reaches through
 * its driver com.zendalix.jdbc.Driver (jdbc:filemaker://127.0.0.1:2399/BC_Auctions).
 *
 * Listens on 127.0.0.1 and speaks the listener protocol written down in com.zendalix.jdbc.ProtocolMessage
 * (protocol version 11), one thread per connection. Each connection gets its own H2 session on one in-memory
 * BC_Auctions database, created at start from filemaker/BC_Auctions.sql and filemaker/BC_Auctions-seed.sql.
 * Query results stay open as cursors under their command id until read to the end or closed.
 *
 * Start: mvn -q exec:java -Dexec.mainClass=stubs.filemaker.FileMakerServer [-Dexec.args=PORT]
 */
public class FileMakerServer implements Runnable {
	static final short PROTOCOL_VERSION = 11;
	static final String DATABASE = "BC_Auctions";

	private ServerSocket serverSocket;
	private String databaseUrl;
	private Connection keeper;

	public static void main(String[] args) throws Exception {
		FileMakerServer server = new FileMakerServer(args.length > 0 ? Integer.parseInt(args[0]) : 2399);
		System.out.println("FileMaker stand-in: " + DATABASE + " on 127.0.0.1:" + server.getPort());
		server.run();
	}

	/**
	 * Creates the database and binds the port (0 for any free one).
	 */
	public FileMakerServer(int port) throws IOException, SQLException {
		serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		databaseUrl = "jdbc:h2:mem:" + DATABASE + "_" + getPort()
			+ ";DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE";
		keeper = DriverManager.getConnection(databaseUrl);
		runScript("filemaker/BC_Auctions.sql");
		runScript("filemaker/BC_Auctions-seed.sql");
	}

	private void runScript(String resource) throws IOException, SQLException {
		InputStream in = FileMakerServer.class.getClassLoader().getResourceAsStream(resource);
		if (in == null) {
			throw new IOException("Missing resource " + resource);
		}
		Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
		try {
			RunScript.execute(keeper, reader);
		} finally {
			reader.close();
		}
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public void run() {
		try {
			while (true) {
				Thread thread = new Thread(new Session(serverSocket.accept()), "FileMaker session");
				thread.setDaemon(true);
				thread.start();
			}
		} catch (IOException e) {
			if (!serverSocket.isClosed()) {
				e.printStackTrace();
			}
		}
	}

	public void close() throws IOException, SQLException {
		serverSocket.close();
		keeper.close();
	}

	/**
	 * One driver connection: its H2 session and its open cursors by command id.
	 */
	private class Session implements Runnable {
		private Socket socket;
		private OutputStream out;
		private Connection db;
		private Map<Integer, ResultSet> cursors = new HashMap<Integer, ResultSet>();
		private Map<Integer, String> prepared = new HashMap<Integer, String>();
		private int lastCommandID = 0;

		Session(Socket socket) {
			this.socket = socket;
		}

		public void run() {
			try {
				InputStream in = new BufferedInputStream(socket.getInputStream());
				out = new BufferedOutputStream(socket.getOutputStream());
				db = DriverManager.getConnection(databaseUrl);
				ProtocolMessage connect = new ProtocolMessage((short)'C');
				connect.addParameter8(PROTOCOL_VERSION);
				connect.addString("FileMaker Server stand-in");
				connect.addParameter32(0);
				send(connect);
				MessageBlockBytes request;
				while ((request = MessageBlock.readMessage(in)) != null && request.commandType != 'X') {
					ProtocolMessage message = new ProtocolMessage(request.blockBytes);
					try {
						answer(request.commandType, message);
					} catch (SQLException e) {
						error(e.getErrorCode(), e.getMessage());
					} catch (RuntimeException e) {
						error(0, String.valueOf(e));
					}
				}
			} catch (IOException e) {
				// the driver went away
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				try {
					socket.close();
					if (db != null) {
						db.close();
					}
				} catch (Exception e) {
					// closing anyway
				}
			}
		}

		private void answer(short commandType, ProtocolMessage m) throws IOException, SQLException {
			switch (commandType) {
				case 'L':
					m.getParameter8();
					m.getParameter32();
					m.getParameter32();
					m.getString();
					// Only the database name is checked, and the login fields before it are
					// skipped unread. A login therefore succeeds without any credentials being
					// verified, which the real server would require.
					String database = m.getString();
					if (!DATABASE.equalsIgnoreCase(database)) {
						error(802, "Unable to open file: " + database);
						return;
					}
					ProtocolMessage login = new ProtocolMessage((short)'G');
					login.addString("FileMaker Server 11.0.3");
					send(login);
					return;
				case 'A':
					db.setAutoCommit(m.getParameter8() != 0);
					success(0, 0);
					return;
				case 'T':
					if (m.getParameter8() == 0) {
						db.commit();
					} else {
						db.rollback();
					}
					success(0, 0);
					return;
				case 'Q':
					String sql = m.getString();
					execute(sql, m);
					return;
				case 'P':
					prepared.put(++lastCommandID, m.getString());
					success(lastCommandID, 0);
					return;
				case 'e':
					String preparedSql = prepared.get(m.getParameter32());
					if (preparedSql == null) {
						error(0, "Unknown statement");
						return;
					}
					execute(preparedSql, m);
					return;
				case 'N':
					int commandID = m.getParameter32();
					m.getParameter8();
					m.getParameter64();
					sendRows(commandID, m.getParameter64());
					return;
				case 'z':
				case 'Z':
					int closedID = m.getParameter32();
					closeCursor(closedID);
					if (commandType == 'Z') {
						prepared.remove(closedID);
					}
					success(0, 0);
					return;
				case 't':
					openCursor(db.getMetaData().getTables(null, null, pattern(m.getString()), null));
					return;
				case 'k':
					openCursor(db.getMetaData().getPrimaryKeys(null, null, m.getString()));
					return;
				case 'i':
					openCursor(db.getMetaData().getIndexInfo(null, null, m.getString(), false, true));
					return;
				case 'c':
					DatabaseMetaData meta = db.getMetaData();
					openCursor(meta.getColumns(null, null, pattern(m.getString()), pattern(m.getString())));
					return;
				case 'v':
					openCursor(db.getMetaData().getColumnPrivileges(null, null, m.getString(), pattern(m.getString())));
					return;
				default:
					error(0, "Unknown request " + commandType);
			}
		}

		private String pattern(String s) {
			return s == null ? "%" : s;
		}

		/**
		 * Runs the SQL with the parameters that follow in the request.
		 */
		private void execute(String sql, ProtocolMessage m) throws IOException, SQLException {
			m.getParameter64();
			int parameterCount = m.getParameter32();
			// FileMaker's GETAS(field, 'JPEG') reads a container as the given type: here the field itself
			PreparedStatement st = db.prepareStatement(sql.replaceAll("(?i)GETAS\\s*\\(\\s*(\"[^\"]*\"|\\w+)\\s*,\\s*'[^']*'\\s*\\)", "$1"));
			try {
				for (int i = 1; i <= parameterCount; i++) {
					short type = m.getParameter8();
					short isNull = m.getParameter8();
					byte[] value = m.getBytes();
					String text = new String(value, StandardCharsets.UTF_8);
					if (isNull != 0) {
						st.setObject(i, null);
					} else if (type == 2) {
						st.setBigDecimal(i, new BigDecimal(text.trim()));
					} else if (type == 3) {
						st.setDate(i, Date.valueOf(text));
					} else if (type == 4) {
						st.setTime(i, Time.valueOf(text));
					} else if (type == 5) {
						st.setTimestamp(i, Timestamp.valueOf(text));
					} else if (type == 6) {
						st.setBytes(i, value);
					} else {
						st.setString(i, text);
					}
				}
				if (st.execute()) {
					openCursor(st.getResultSet());
					return;
				}
				success(0, st.getUpdateCount());
			} catch (SQLException e) {
				st.close();
				throw e;
			} catch (IllegalArgumentException e) {
				st.close();
				throw new SQLException("Invalid parameter value: " + e.getMessage(), "22018", 8310);
			}
			st.close();
		}

		/**
		 * Keeps the rows under a new command id and describes their columns.
		 */
		private void openCursor(ResultSet rs) throws IOException, SQLException {
			int commandID = ++lastCommandID;
			cursors.put(commandID, rs);
			ResultSetMetaData meta = rs.getMetaData();
			ProtocolMessage count = new ProtocolMessage((short)'U');
			count.addParameter32(commandID);
			count.addParameter32(meta.getColumnCount());
			send(count);
			for (int i = 1; i <= meta.getColumnCount(); i++) {
				ProtocolMessage column = new ProtocolMessage((short)'D');
				column.addParameter32(commandID);
				column.addString(DATABASE);
				column.addString(meta.getTableName(i));
				column.addString(meta.getColumnLabel(i));
				column.addString(meta.getColumnName(i));
				column.addParameter8(fmType(meta.getColumnType(i)));
				column.addParameter32(meta.isNullable(i) == ResultSetMetaData.columnNoNulls ? 0 : 1);
				column.addParameter64(meta.getPrecision(i));
				column.addParameter32(meta.getScale(i));
				send(column);
			}
		}

		/**
		 * Sends up to fetchSize rows of the cursor, then a success; an exhausted cursor is closed.
		 */
		private void sendRows(int commandID, long fetchSize) throws IOException, SQLException {
			ResultSet rs = cursors.get(commandID);
			long sent = 0;
			while (rs != null && (fetchSize <= 0 || sent < fetchSize)) {
				if (!rs.next()) {
					closeCursor(commandID);
					break;
				}
				ResultSetMetaData meta = rs.getMetaData();
				ProtocolMessage row = new ProtocolMessage((short)'W');
				row.addParameter32(commandID);
				row.addParameter32(meta.getColumnCount());
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					byte[] value = value(rs, i, fmType(meta.getColumnType(i)));
					row.addParameter8((short)(value == null ? 1 : 0));
					row.addBytes(value == null ? new byte[0] : value);
				}
				send(row);
				sent++;
			}
			success(commandID, sent);
		}

		private byte[] value(ResultSet rs, int i, short type) throws SQLException {
			if (type == 6) {
				return rs.getBytes(i);
			}
			String text;
			if (type == 2) {
				BigDecimal number = rs.getBigDecimal(i);
				text = number == null ? null : number.stripTrailingZeros().toPlainString();
			} else {
				text = rs.getString(i);
			}
			return text == null ? null : text.getBytes(StandardCharsets.UTF_8);
		}

		private void closeCursor(int commandID) throws SQLException {
			ResultSet rs = cursors.remove(commandID);
			if (rs != null) {
				Statement st = rs.getStatement();
				rs.close();
				if (st != null) {
					st.close();
				}
			}
		}

		private short fmType(int sqlType) {
			switch (sqlType) {
				case Types.TINYINT:
				case Types.SMALLINT:
				case Types.INTEGER:
				case Types.BIGINT:
				case Types.REAL:
				case Types.FLOAT:
				case Types.DOUBLE:
				case Types.NUMERIC:
				case Types.DECIMAL:
					return 2;
				case Types.DATE:
					return 3;
				case Types.TIME:
					return 4;
				case Types.TIMESTAMP:
					return 5;
				case Types.BLOB:
				case Types.BINARY:
				case Types.VARBINARY:
				case Types.LONGVARBINARY:
					return 6;
				default:
					return 1;
			}
		}

		private void success(int commandID, long affectedRows) throws IOException {
			ProtocolMessage success = new ProtocolMessage((short)'S');
			success.addParameter32(commandID);
			success.addParameter64(affectedRows);
			success.addParameter64(0);
			send(success);
		}

		private void error(int code, String text) throws IOException {
			ProtocolMessage error = new ProtocolMessage((short)'E');
			error.addParameter32(code);
			error.addString(text);
			send(error);
		}

		private void send(ProtocolMessage message) throws IOException {
			MessageBlock.writeMessage(out, message.getCommandType(), message.getMessageBytes());
		}
	}
}
