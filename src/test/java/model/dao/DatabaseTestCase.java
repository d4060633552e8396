package model.dao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.After;
import org.junit.Before;

/**
 * Connects to the test database that .ci/mariadb.sh starts and fills with src/main/resources/sql/web-schema.sql
 * (-Ddb.url, -Ddb.user, -Ddb.password).
 */
public abstract class DatabaseTestCase {

	protected Connection con;

	@Before
	public void connect() throws SQLException {
		// JUnit runs this before every test, so each test gets its own connection. Without the -D
		// properties it uses the local test database.
		con = DriverManager.getConnection(
				System.getProperty("db.url", "jdbc:mariadb://127.0.0.1:3306/auction_test"),
				System.getProperty("db.user", "auction"),
				System.getProperty("db.password", "auction"));
	}

	@After
	public void disconnect() throws SQLException {
		con.close();
	}

	/** Runs each statement (the rows a test starts from). */
	protected void sql(String... statements) throws SQLException {
		// Closed in finally, so a failing statement still releases it. Statements after the
		// failing one are not run.
		Statement st = con.createStatement();
		try {
			for (int i = 0; i < statements.length; i++) {
				st.executeUpdate(statements[i]);
			}
		} finally {
			st.close();
		}
	}
}
