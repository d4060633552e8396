package garlavan.tools;

import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import java.util.Collection;
import java.util.HashMap;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import garlavan.conf.Config;
import garlavan.conf.beans.DatabaseConfig;
import garlavan.conf.beans.SiteConfig;

import model.util.Debug;

/**
 * DataSourceManager provides a mechanism to obtain database connection with in Model tier.
 *
 * Upon instantiation javax.naming.InitialContext JNDI service provider is being used to export and register
 * object implementing DataSourceFactory interface under the following name: jdbc-GarlavanDSM
 *
 * An example of client usage:
 *
 *   InitialContext ctx = new InitialContext();
 *   DataSourceFactory dsf = (DataSourceFactory)ctx.lookup("jdbc-GarlavanDSM");
 *   DataSource ds = dsf.getDataSource("000");
 *   java.sql.Connection con = ds.getConnection();
 *
 * Once done, the connection needs to be closed:
 *
 *   con.close();
 */
public final class DataSourceManager implements DataSourceFactory
{
    /**
     * One lazily built pool per website id, kept for the manager's lifetime. Pools for the online
     * database sit in dsRegCollection, so one id can own two pools.
     */
    HashMap dsCollection = new HashMap();
    HashMap dsRegCollection = new HashMap();

    /**
     * Synchronized so that concurrent first calls for one site build a single pool. Returns null
     * when the site is not live.
     */
    public synchronized DataSource getDataSource(String websiteId)
    {
        // find
        Object dataSource = dsCollection.get(websiteId);

        // not found
        if (dataSource == null)
        {
            // check if site is live
            Config conf = getConfig();
            Collection liveIds = conf.getLiveSiteIds();

            // Nothing is cached for a rejected id, so each later call re-checks the config and can
            // succeed once the site goes live.
            if (liveIds.contains(websiteId) == false) return null;

            // get database configuration
            SiteConfig site = conf.getSite(websiteId);
            DatabaseConfig dbConf = site.getDatabaseConfig();

            // construct a pool configuration
            HikariConfig config = new HikariConfig();
            config.setDriverClassName  (dbConf.getJdbcDriver());
            // Targets the live database. getRegDataSource uses the online one with otherwise
            // identical settings.
            config.setJdbcUrl          (dbConf.getJdbcUrlForDatabase(dbConf.getDatabaseLive()));
            config.setUsername         (dbConf.getJdbcUser());
            config.setPassword         (dbConf.getJdbcPassword());
            config.addDataSourceProperty("useSSL"           , "false");
            config.addDataSourceProperty("autoReconnect"    , "true");
            config.addDataSourceProperty("useServerPrepStmt", "true");
            config.addDataSourceProperty("useUnicode"       , "true");
            config.addDataSourceProperty("characterEncoding", "UTF-8");

            // set pool properties
            config.setMaximumPoolSize(10);
            // Hikari values are milliseconds. A connection held over 5 s is logged as a possible
            // leak, and getConnection waits at most 5 s. Keep validation at 3 s, below that
            // timeout.
            config.setLeakDetectionThreshold(5000);
            config.setConnectionTimeout(5000);
            config.setValidationTimeout(3000);

            // create new one
            dataSource = new HikariDataSource(config);

            // cache
            dsCollection.put(websiteId, dataSource);
        }

        return (DataSource)dataSource;
    }

    // same as getDataSource but uses online database
    public synchronized DataSource getRegDataSource(String websiteId)
    {
        // find
        Object dataSource = dsRegCollection.get(websiteId);

        // not found
        if (dataSource == null)
        {
            // check if site is live or online
            Config conf = getConfig();
            Collection liveIds = conf.getLiveSiteIds();
            Collection onlineIds = conf.getOnlineSiteIds();

            // Unlike getDataSource, a site only listed as online is accepted here.
            if (liveIds.contains(websiteId) == false && onlineIds.contains(websiteId) == false) return null;

            // get database configuration
            SiteConfig site = conf.getSite(websiteId);
            DatabaseConfig dbConf = site.getDatabaseConfig();

            // construct a pool configuration
            HikariConfig config = new HikariConfig();
            config.setDriverClassName  (dbConf.getJdbcDriver());
            config.setJdbcUrl          (dbConf.getJdbcUrlForDatabase(dbConf.getDatabaseOnline()));
            config.setUsername         (dbConf.getJdbcUser());
            config.setPassword         (dbConf.getJdbcPassword());
            config.addDataSourceProperty("useSSL"           , "false");
            config.addDataSourceProperty("autoReconnect"    , "true");
            config.addDataSourceProperty("useServerPrepStmt", "true");
            config.addDataSourceProperty("useUnicode"       , "true");
            config.addDataSourceProperty("characterEncoding", "UTF-8");

            // set pool properties
            config.setMaximumPoolSize(10);
            config.setLeakDetectionThreshold(5000);
            config.setConnectionTimeout(5000);
            config.setValidationTimeout(3000);

            // create new one
            dataSource = new HikariDataSource(config);

            // cache
            dsRegCollection.put(websiteId, dataSource);
        }

        return (DataSource)dataSource;
    }


    Config getConfig()
    {
        try
        {
            return ToolkitFactory.getToolkit().getConfig();
        }
        catch(Exception ex)
        {
            Debug.error(ex);
            // Any toolkit failure becomes unchecked, so the getters throw rather than return null.
            throw new RuntimeException("Failed to get Config interface, request from DataSourceManager");
        }
    }

    void registerJNDI()
    {
        Debug.info("Registering DataSourceFactory object with JNDI service provider ...");
        try
        {
            InitialContext ctx = new InitialContext();
            // bind fails if the key is already bound, so a second manager in the same context
            // throws here.
            ctx.bind(DataSourceFactory.JNDI_KEY, this);
        }
        catch(NamingException ex)
        {
            Debug.error(ex);
            throw new RuntimeException("Failed to bind DataSourceFactory to id = " + DataSourceFactory.JNDI_KEY);
        }
    }


    public DataSourceManager()
    {
        // Field initialisers have already run, so the object bound here is usable by lookups
        // immediately.
        registerJNDI();
    }

    public void shutdown()
    {
    }

}
