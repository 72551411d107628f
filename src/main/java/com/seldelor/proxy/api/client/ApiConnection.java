package com.seldelor.proxy.api.client;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.util.Props;
import com.seldelor.proxy.api.server.DataServerInterface;
import com.seldelor.proxy.api.server.PresentationServerInterface;
import com.seldelor.proxy.ssl.RMISSLClientSocketFactory;

import java.rmi.ConnectException;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.UnknownHostException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Represents a connection object to the api server
 */
public class ApiConnection
{

    /**
     * Class logger
     */
    private static Logger LOG = LogFactory.getLogger(ApiConnection.class);

    /**
     * Data server api
     */
    protected DataServerInterface api_ = null;
    
    protected PresentationServerInterface presentationServer_ = null;

    /**
     * Host the connection was made to
     */
    protected String host_ = null;

    /**
     * Is this SSL connection
     */
    private boolean ssl_ = false;

    /**
     * Trust store location
     */
    private String trustStore_ = null;

    /**
     * Keeps the port for this connection
     */
    protected int port_ = -1;

    /**
     * Source of fingerprints, seeded from the clock and advanced once per init.
     */
    private static final AtomicLong NEXT_FINGER_PRINT = new AtomicLong(System.currentTimeMillis());

    /**
     * Identity of this connection, taken from a process-wide sequence when init runs; equals
     * compares only this value.
     */
    private long fingerPrint_;

    /**
     * Protected contructor
     */
    protected ApiConnection()
    {
        super();
    }

    /**
     * Get a connection to the api server
     * 
     * @return Connection to the api server
     * @throws ApiException
     */
    public static com.seldelor.proxy.api.client.ApiConnection getConnection(final String host, final int port, final boolean useSSL)
        throws com.seldelor.proxy.api.client.ApiException
    {
        return getConnection(host, port, null, useSSL);
    }

    /**
     * Get a connection to the api server
     * 
     * @return Connection to the api server
     * @throws ApiException
     */
    public static com.seldelor.proxy.api.client.ApiConnection getConnection(final String host, final int port,
        final String trustStoreLocation, final boolean useSSL) throws com.seldelor.proxy.api.client.ApiException
    {
        // The wrapper's host and port select the pool. A free pooled connection is reused,
        // otherwise the pool calls create() for a new one.
        return ApiPool.getConnectionPool().getConnection(
            new ApiConnectionWrapper(host, port, trustStoreLocation, useSSL));
    }

    /**
     * Called by ApiPool when the pool for host and port has no free connection. SSL needs a
     * non-blank trust store; it is set as a JVM-wide system property, so it applies to every SSL
     * connection in the process, not just this one.
     */
    protected static ApiConnection create(final boolean useSSL, final String trustStoreLocation, final String host,
        final int port) throws ApiException
    {
        if (useSSL) {
            if (trustStoreLocation == null || trustStoreLocation.trim().length() == 0) {
                throw new com.seldelor.proxy.api.client.ApiException("Trust store location is null");
            }
            try {
                // SSL debug output is turned on only when the log level is "debug". A failure to
                // read the level is logged and does not stop the connection.
                if ("debug".equalsIgnoreCase(Props.getLogLevel())) {
                    System.setProperty("javax.net.debug", "true");
                }
            }
            catch (final Exception e) {
                LOG.error(e.toString(), e);
            }
            System.setProperty("javax.net.ssl.trustStore", trustStoreLocation);
        }

        final com.seldelor.proxy.api.client.ApiConnection conn = new com.seldelor.proxy.api.client.ApiConnection();
        conn.init(host, port, useSSL, trustStoreLocation);

        return conn;
    }

    /**
     * Sets a process-wide property, so it affects every SSL connection made afterwards.
     */
    public static void enableSSLDebug()
    {
        LOG.info("enableSSLDebug called");
        System.setProperty("javax.net.debug", "true");
    }

    /**
     * Get a connection to the api server
     * 
     * @return Connection to the api server
     * @throws ApiException
     */
    public static com.seldelor.proxy.api.client.ApiConnection getConnection(final String host, final boolean useSSL)
        throws com.seldelor.proxy.api.client.ApiException
    {
        // Port -1 means the configured API port; the wrapper and init both resolve it.
        return getConnection(host, -1, null, useSSL);
    }

    /**
     * Release connection
     */
    public void release() throws ApiException
    {
        // Hands the connection back to its pool for reuse; the remote stubs are kept.
        LOG.info("Release called");
        ApiPool.getConnectionPool().releaseConnection(this);
    }

    /**
     * Closes the connection
     * 
     * @throws ApiException
     */
    public void close() throws ApiException
    {
        LOG.info("Close called");
        // The stubs are cleared first, so getServerApi and getPresentationApi return null after
        // close.
        api_ = null;
        presentationServer_ = null;
        ApiPool.getConnectionPool().removeConnection(this);
    }

    public static void closeAll() throws ApiException
    {
        LOG.info("CloseAll called");
        // getAll builds a new list, so close() can take each connection out of its pool while this
        // loop runs. Only the connection pool is covered.
        final List connections = ApiPool.getConnectionPool().getAllConnections();
        if (connections != null) {
            final java.util.Iterator it = connections.iterator();
            while (it.hasNext()) {
                final ApiConnection connection = (ApiConnection) it.next();
                connection.close();
            }
        }
    }

    /**
     * Initialize the connection
     * 
     * @param port
     * @throws ApiException
     */
    private void init(final String host, int port, final boolean ssl, final String trustStore) throws ApiException
    {

        try {
            host_ = host;
            ssl_ = ssl;
            fingerPrint_ = NEXT_FINGER_PRINT.incrementAndGet();
            trustStore_ = trustStore;
            // -1 is the marker for the default port from Props.
            if (port == -1) {
                port = Props.getApiPort();
            }
            port_ = port;
            // The RMI security manager is installed once per JVM. The default policy file under
            // Props.getHome() is used only when no policy property is already set, so an explicit
            // policy wins.
            if (System.getSecurityManager() == null) {
                LOG.info("Security manager is NOT set, setting it");

                if (System.getProperty("java.security.policy") == null) {
                    LOG.info("Security policy is NOT set, setting it");
                    System.setProperty("java.security.policy", Props.getHome() + "/etc/policy.all");
                }
                System.setSecurityManager(new RMISecurityManager());
            }

            LOG.info("Setting default Unicast Host to " + host);
            // A null host is only logged; LocateRegistry then uses the local host.
            if (host == null) {
                LOG.error("Error, setting the default unicast host to NULL");
            }

            Registry reg = null;
            if (!ssl) {
                // getRegistry does not contact the registry; an unreachable host or port shows up
                // at lookup.
                reg = LocateRegistry.getRegistry(host_, port_);
                try {
                    // One remote object is bound under a single name and serves both interfaces.
                    // Any lookup or cast failure becomes a ConnectException and is reported as "No
                    // api server found".
                    api_ = (DataServerInterface) reg.lookup("ApiServer");
                    presentationServer_ = (PresentationServerInterface) reg.lookup("ApiServer");
                }
                catch (final Exception e) {
                    throw new ConnectException("");
                }
            }
            else {
                final RMISSLClientSocketFactory factory = new RMISSLClientSocketFactory();
                // The SSL path goes through the custom socket factory and looks up the secure
                // name.
                reg = LocateRegistry.getRegistry(host_, port_, factory);
                try {
                    api_ = (DataServerInterface) reg.lookup("SecureApiServer");
                    presentationServer_ = (PresentationServerInterface) reg.lookup("SecureApiServer");
                }
                catch (final Exception e) {
                    throw new ConnectException("");
                }
            }
        }

        catch (final UnknownHostException e) {
            LOG.error("Unknown host: " + e + ", " + host + ":" + port);
            throw new com.seldelor.proxy.api.client.ApiException("Host name cannot be determined: " + host);
        }
        catch (final ConnectException e) {
            LOG.error("No api server found on host " + host + ", " + e);
            throw new com.seldelor.proxy.api.client.ApiException("No api server found on host " + host + ", " + e);
        }
        catch (final RemoteException re) {
            throw new com.seldelor.proxy.api.client.ApiException("Unable to connect to api server on host " + host);
        }
        catch (final Throwable ex) {
            throw new com.seldelor.proxy.api.client.ApiException("Unable to connect to api server: " + ex, ex);
        }

        // error
        if (api_ == null) {
            LOG.error("Unable to connect to api server");
            throw new com.seldelor.proxy.api.client.ApiException("Unable to connect to api server");
        }
    }

    /**
     * Return a reference to the server interface object
     * 
     * @return Interface object
     */
    protected DataServerInterface getServerApi()
    {
        return api_;
    }
    
    /**
     * Return a reference to the PresentationServer interface object
     */
    public PresentationServerInterface getPresentationApi() {
    	return presentationServer_;
    }

    /**
     * Return the port for this connection
     * 
     * @return port number
     */
    public int getPort()
    {
        return port_;
    }

    /**
     * Gets the host for this connection
     * 
     * @return Host ip address
     */
    public String getHost()
    {
        return host_;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        return "connection(" + host_ + ":" + port_ + ")";
    }

    /**
     * @return Returns whether the connection is SSL
     */
    public boolean isSSL()
    {
        return ssl_;
    }

    /**
     * Returns the trust store location
     * 
     * @return trust store location or null
     */
    public String getTrustStore()
    {
        return trustStore_;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object obj)
    {
        if (obj instanceof com.seldelor.proxy.api.client.ApiConnection) {
            final com.seldelor.proxy.api.client.ApiConnection that = (com.seldelor.proxy.api.client.ApiConnection) obj;
            // Equality rests on the fingerprint alone, whatever the host or port.
            return getFingerPrint() == that.getFingerPrint();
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
        // With no host the identity hash is used. Example: host "a" (hash 97) and port 9530 give
        // 9627.
        if (host_ == null) {
            return super.hashCode();
        }
        return host_.hashCode() + port_;
    }

    /**
     * @return Returns the fingerPrint.
     */
    public long getFingerPrint()
    {
        return fingerPrint_;
    }
}
