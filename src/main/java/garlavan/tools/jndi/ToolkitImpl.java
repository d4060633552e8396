package garlavan.tools.jndi;

import javax.naming.InitialContext;

import garlavan.conf.Config;
import garlavan.tools.DataSourceFactory;
import garlavan.tools.Toolkit;

/**
 * The default Toolkit: finds the Config and the DataSourceFactory in JNDI,
 * where ConfigImpl and DataSourceManager register themselves.
 */
public class ToolkitImpl implements Toolkit {

    public DataSourceFactory getDataSourceFactory() throws Exception {
        return (DataSourceFactory) new InitialContext().lookup(DataSourceFactory.JNDI_KEY);
    }

    public Config getConfig() throws Exception {
        return (Config) new InitialContext().lookup(Config.JNDI_KEY);
    }
}
