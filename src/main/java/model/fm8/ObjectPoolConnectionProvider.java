/*
 * Lends out database connections for pooled objects and accepts them back afterwards.
 */
package model.fm8;

import java.sql.Connection;
import java.sql.SQLException;

public interface ObjectPoolConnectionProvider {
		public Connection provideObjectPoolConnection() throws SQLException;
		public void checkInObjectPoolConnection(Connection connection) throws SQLException;
}
