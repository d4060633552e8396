package garlavan.tools;

import javax.sql.DataSource;

/**
 * DataSourceFactory bean provides a mechanism to obtain database connection with in Model tier.
 *
 * This bean become available via JNDI under name: jdbc-GarlavanDSM
 *
 * An example of client usage:
 *
 *   InitialContext ctx = new InitialContext();
 *   DataSourceFactory dsf = (DataSourceFactory)ctx.lookup("jdbc-GarlavanDSM");
 *   DataSource ds = dsf.getDataSource("000");
 *   java.sql.Connection con = ds.getConnection();
 *
 */
public interface DataSourceFactory
{
    String JNDI_KEY = "jdbc-GarlavanDSM";

    DataSource getDataSource(String websiteId);
    DataSource getRegDataSource(String websiteId);
    void shutdown();
}
