package model.dao;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import model.util.Debug;

/**
 * Base of the data access objects: holds the connection a DAO instance works on
 * and the helpers the DAOs share.
 */
public abstract class ObjectDAO {

	protected transient Connection con;

	protected ObjectDAO() {
	}

	protected ObjectDAO(Connection con) {
		this.con = con;
	}

	/**
	 * Fills this object from the current row of a result set.
	 */
	public void set(ResultSet rs) throws SQLException {
	}

	public static void closeStatement(Statement st) {
		if (st != null) {
			try {
				st.close();
			} catch (SQLException e) {
				Debug.error(e);
			}
		}
	}

	public static void closeResultSet(ResultSet rs) {
		if (rs != null) {
			try {
				rs.close();
			} catch (SQLException e) {
				Debug.error(e);
			}
		}
	}

	/**
	 * Tells whether the database of the connection has a table of that name.
	 */
	public static boolean tableExists(Connection connection, String tableName) throws SQLException {
		DatabaseMetaData md = connection.getMetaData();
		ResultSet rs = null;
		try {
			rs = md.getTables(connection.getCatalog(), null, tableName, null);
			return rs.next();
		} finally {
			closeResultSet(rs);
		}
	}
}
