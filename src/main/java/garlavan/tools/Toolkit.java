package garlavan.tools;

import garlavan.conf.Config;

public interface Toolkit {
    /**
     * Return an instance of DataSourceFactory.
     *
     * @return an instance of DataSourceFactory.
     *
     * @throws Exception if something occurred.
     */
    DataSourceFactory getDataSourceFactory() throws Exception;

    /**
     * Return an instance of Configuration.
     *
     * @return an instance of Configuration.
     *
     * @throws Exception if something occurred.
     */
    Config getConfig() throws Exception;
}
