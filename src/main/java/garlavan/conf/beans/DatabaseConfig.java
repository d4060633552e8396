/*
 * Holds JDBC connection settings read from an Avalon Configuration node and builds a JDBC URL for
 * each database by filling the configured URL pattern with the host and a database name. The
 * password and the live and online database names default to an empty string, while the other
 * children have no default. verify checks the driver, URL pattern, user, password and log
 * directory.
 */
package garlavan.conf.beans;

import com.mockobjects.Verifiable;
import com.mockobjects.util.Verifier;

import java.io.Serializable;
import java.text.MessageFormat;

import junit.framework.Assert;

import garlavan.shared.constants.ConfigurationConstants;

import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.ConfigurationException;

/**
 * Configuration for the database connections.
 */
public class DatabaseConfig implements Serializable, Verifiable,
                                       ConfigurationConstants
{
    private String mJdbcDriver;
    private String mJdbcUrl;
    private String mJdbcUser;
    private String mJdbcPassword;
    private String mDatabaseLive;
    private String mDatabaseOnline;
    private String mLogDirectory;
    private String mJdbcHost;

    public String getJdbcUrlForDatabase(String dbName)
    {
        String[] dbNameArray = { mJdbcHost, dbName };
        return MessageFormat.format(mJdbcUrl, dbNameArray);
    }

    public void verify()
    {
        Assert.assertNotNull("JdbcDriver is null", mJdbcDriver);
        Assert.assertNotNull("JdbcUrl is null", mJdbcUrl);
        Assert.assertNotNull("JdbcUser is null", mJdbcUser);
        Assert.assertNotNull("JdbcPassword is null", mJdbcPassword);
        Assert.assertNotNull("DbLoggingDirectory is null", mLogDirectory);

        Verifier.verifyObject(this);
    }

    public String toString()
    {
        // Each entry begins with a newline, so the text starts on a fresh line; the host is not
        // included.
        StringBuffer sb = new StringBuffer();
        sb.append("\nJdbcDriver = ").append(mJdbcDriver);
        sb.append("\nJdbcUrl = ").append(mJdbcUrl);
        sb.append("\nJdbcUser = ").append(mJdbcUser);
        // the password is masked so it never ends up in logs
        sb.append("\nJdbcPassword = ").append(mJdbcPassword == null ? null : "****");
        sb.append("\nDatabaseLive = ").append(mDatabaseLive);
        sb.append("\nDatabaseOnline = ").append(mDatabaseOnline);
        sb.append("\nLogDirectory = ").append(mLogDirectory);
        return sb.toString();
    }

    /**
     * Leaves every field null, so verify fails on its first assertion.
     */
    public DatabaseConfig()
    {
    }

    public DatabaseConfig(Configuration dbConfig) throws ConfigurationException
    {
        // getValue() without a default throws ConfigurationException when the element has no
        // value, so the driver, URL, user, log directory and host are required.
        mJdbcDriver = dbConfig.getChild("jdbcDriver").getValue();
        mJdbcUrl = dbConfig.getChild("jdbcUrl").getValue();
        mJdbcUser = dbConfig.getChild("jdbcUser").getValue();
        mJdbcPassword = dbConfig.getChild("jdbcPassword").getValue("");
        mDatabaseLive = dbConfig.getChild("databaseLive").getValue("");
        mDatabaseOnline = dbConfig.getChild("databaseOnline").getValue("");
        mLogDirectory = dbConfig.getChild("DataSourceLogDirectory").getValue();
        mJdbcHost = dbConfig.getChild("jdbcHost").getValue();
    }

    public String getJdbcDriver()
    {
        return mJdbcDriver;
    }

    public String getJdbcPassword()
    {
        return mJdbcPassword;
    }

    public String getJdbcUrl()
    {
        return mJdbcUrl;
    }


    public String getJdbcUser()
    {
        return mJdbcUser;
    }

    public String getDatabaseLive()
    {
        return mDatabaseLive;
    }

    public String getDatabaseOnline()
    {
        return mDatabaseOnline;
    }

    public String getLogDirectory()
    {
        return mLogDirectory;
    }

    public String getJdbcHost()
    {
        return mJdbcHost;
    }
}
