/*
 * Identifies one connection pool in ApiPool's map: ApiConnection.getConnection builds it from
 * caller parameters to look up or create a pool, and ApiPool's release and remove calls rebuild it
 * from a live connection to find that same pool. Both paths must produce equal keys, so port
 * resolution and equality fields line up with what ApiConnection stores.
 */
package com.seldelor.proxy.api.client;

import com.seldelor.platform.util.Props;

public class ApiConnectionWrapper
{

    private String host;

    private int port;

    private String trustStore;

    private boolean ssl;

    public ApiConnectionWrapper(final String host, int port, final String trustStore, final boolean ssl)
    {
        super();
        this.host = host;
        // A port of -1 is resolved to the configured api port here, as ApiConnection.init also
        // does, so the two constructors yield equal keys.
        if (port == -1) {
            port = Props.getApiPort();
        }
        this.port = port;
        this.trustStore = trustStore;
        this.ssl = ssl;
    }

    /**
     * @return Returns the trustStore.
     */
    public String getTrustStore()
    {
        return trustStore;
    }

    /**
     * @return Returns the ssl.
     */
    public boolean isSsl()
    {
        return ssl;
    }

    /**
     * @return Returns the host.
     */
    public String getHost()
    {
        return host;
    }

    /**
     * @return Returns the port.
     */
    public int getPort()
    {
        return port;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object obj)
    {
        // Host, port and the SSL flag decide equality; the trust store does not.
        if (obj instanceof com.seldelor.proxy.api.client.ApiConnectionWrapper) {
            final com.seldelor.proxy.api.client.ApiConnectionWrapper that = (com.seldelor.proxy.api.client.ApiConnectionWrapper) obj;
            // With the trust store left out, requests differing only in trust store share one
            // pool.
            if (host.equals(that.getHost()) && getPort() == that.getPort() && ssl == that.isSsl()) {
                return true;
            }
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        if (host == null) {
            return super.hashCode();
        }
        // The SSL flag is left out, so SSL and plain keys for one host and port share a hash but
        // stay unequal.
        return host.hashCode() + port;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        return "Host: " + host + " Port: " + port;
    }

    /**
     * @param connection
     */
    public ApiConnectionWrapper(final com.seldelor.proxy.api.client.ApiConnection connection)
    {
        // The trust store is copied for completeness, though equality ignores it.
        host = connection.getHost();
        port = connection.getPort();
        ssl = connection.isSSL();
        trustStore = connection.getTrustStore();
    }
}
