package com.seldelor.proxy.api.client;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.util.ResourcePool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Maintains pools of api connections or sessions, one resource pool per
 * wrapper.
 * <p/>
 * This class is synchronized to prevent multiple threads interfering with one
 * another
 */
public class ApiPool {
    /**
     * Type codes
     */
    private int type = -1;

    /**
     * Pool types
     */
    private static final int CONNECTION_POOL = 1;

    /**
     * Only recorded in type; the connection and session methods behave the same for either value.
     */
    private static final int SESSION_POOL = 2;
    /**
     * Instance of the api connection pool
     */
    private static ApiPool connectionPool = null;

    /**
     * Instance of the api session pool
     */
    private static ApiPool sessionPool = null;

    /**
     * Hashmap containing the different resource pools
     */
    private HashMap resourceMap = null;

    /**
     * Logger object
     */
    private static final Logger logger = LogFactory.getLogger(ApiPool.class);

    /**
     * Use this to get an api connection pool
     * 
     * @return api connection instance
     */
    public static synchronized ApiPool getConnectionPool() {
        // Lazily created under the class lock, so only one connection pool exists per class
        // loader.
        if (connectionPool == null) {
            connectionPool = new ApiPool(CONNECTION_POOL);
        }
        return connectionPool;
    }

    /**
     * Use this to get an api session pool
     * 
     * @return api session instance
     */
    public static synchronized ApiPool getSessionPool() {
        if (sessionPool == null) {
            sessionPool = new ApiPool(SESSION_POOL);
        }
        return sessionPool;
    }

    /**
     * Sole constructor
     */
    private ApiPool(final int t) {
        type = t;
        resourceMap = new HashMap();
    }

    /**
     * Requests a connection object (PoolObject)
     * 
     * @param wrapper
     *          New resource pool wrapper
     * @return connection handle (PoolObject)
     */
    public synchronized com.seldelor.proxy.api.client.ApiConnection getConnection(
            final com.seldelor.proxy.api.client.ApiConnectionWrapper wrapper)
            throws com.seldelor.proxy.api.client.ApiException {
        // A null wrapper yields null rather than an exception.
        if (wrapper == null) {
            logger.error("Requested wrapper object is null");
            return null;
        }
        // The lookup relies on the wrapper's equals and hashCode. The first request for a host and
        // port creates an empty pool, which stays in the map even if create() then throws.
        ResourcePool pool = (ResourcePool) resourceMap.get(wrapper);
        if (pool == null) {
            logger.info("ResourcePool is null for " + wrapper);
            pool = new ResourcePool();
            resourceMap.put(wrapper, pool);
        }

        logger.info("Getting a connection from the resource pool");

        com.seldelor.proxy.api.client.ApiConnection connection = (com.seldelor.proxy.api.client.ApiConnection) pool
                .get();

        // pool.get() returning null means no free object. create() runs inside this lock, so a
        // slow RMI lookup blocks every other caller of this pool instance.
        if (connection == null) {
            logger.info("Pool is empty, adding a new connection");
            connection = com.seldelor.proxy.api.client.ApiConnection.create(wrapper.isSsl(), wrapper
                    .getTrustStore(), wrapper.getHost(), wrapper.getPort());
            // The new connection is added and then taken out through get(), so it is handed out
            // the same way as a reused one.
            pool.add(connection);
            connection = (com.seldelor.proxy.api.client.ApiConnection) pool
                    .get();
        }

        logger.info("Returning api connection " + connection);
        logger.debug("Pool free size " + pool.freeSize() + " resource size " + pool.size());

        return connection;
    }

    /**
     * Releases a connection
     * 
     * @param connection
     *          Released connection
     */
    public synchronized void releaseConnection(
            final com.seldelor.proxy.api.client.ApiConnection connection) {
        if (connection == null) {
            logger.error("Released connection is null");
            return;
        }
        // The key is rebuilt from the connection itself. If no pool matches, the connection is
        // only logged and not pooled.
        final com.seldelor.proxy.api.client.ApiConnectionWrapper wrapper = new com.seldelor.proxy.api.client.ApiConnectionWrapper(
                connection);
        final ResourcePool pool = (ResourcePool) resourceMap.get(wrapper);
        if (pool != null) {
            logger.info("Putting connection back to pool " + connection);
            pool.put(connection);
            logger.debug("Pool free size " + pool.freeSize() + " resource size " + pool.size());
        } else {
            logger.error("Resource pool is NULL");
        }
    }

    /**
     * Removes a connection
     * 
     * @param connection
     *          Removed connection
     */
    public synchronized void removeConnection(
            final com.seldelor.proxy.api.client.ApiConnection connection) {
        if (connection == null) {
            logger.error("Removed connection is null");
            return;
        }
        final com.seldelor.proxy.api.client.ApiConnectionWrapper wrapper = new com.seldelor.proxy.api.client.ApiConnectionWrapper(
                connection);
        final ResourcePool pool = (ResourcePool) resourceMap.get(wrapper);
        if (pool != null) {
            logger.info("Removing connection from pool " + connection);
            pool.remove(connection);
            logger.debug("Pool free size " + pool.freeSize() + " resource size " + pool.size());
        } else {
            logger.error("Resource pool is NULL");
        }
    }

    /**
     * Removes all connections
     * 
     */
    public synchronized void removeAllConnections() {
        // Clears every pool held by this instance, whatever its type.
        removeAll();
    }

    /**
     * Removes all connections or sessions (type dependent)
     * 
     */
    private void removeAll() {
        final Set keys = resourceMap.keySet();
        final java.util.Iterator it = keys.iterator();
        ResourcePool pool;
        while (it.hasNext()) {
            Object wrapper;
            wrapper = it.next();
            pool = (ResourcePool) resourceMap.get(wrapper);
            if (pool != null) {
                logger.info("Releasing all connections");
                pool.removeAll();
                logger.debug("Pool free size " + pool.freeSize() + " resource size " + pool.size());
            }
        }
    }

    /**
     * Gets all of the connections
     * 
     * @return All connections for this pool and all pools
     */
    public synchronized List getAllConnections() {
        // Returns a fresh list, so callers can remove or close entries while iterating it.
        return getAll();
    }

    /**
     * Requests a session object (PoolObject)
     * 
     * @param wrapper
     *          New resource pool wrapper
     * @return session handle (PoolObject)
     */
    public synchronized ApiSession getSession(final ApiSessionWrapper wrapper)
            throws com.seldelor.proxy.api.client.ApiException {
        if (wrapper == null) {
            logger.error("Requested wrapper object is null");
            return null;
        }
        ResourcePool pool = (ResourcePool) resourceMap.get(wrapper);
        if (pool == null) {
            logger.info("ResourcePool is null for " + wrapper);
            pool = new ResourcePool();
            resourceMap.put(wrapper, pool);
        }
        logger.info("Getting a session from the resource pool");
        ApiSession session = (ApiSession) pool.get();

        if (session == null) {
            logger.info("Pool is empty, adding a new session");
            // The session wrapper supplies the new session, which goes through add and get like a
            // connection.
            session = wrapper.createSession();
            pool.add(session);
            session = (ApiSession) pool.get();
        }
        logger.info("Returning api session " + session);
        logger.debug("Pool free size " + pool.freeSize() + " resource size " + pool.size());

        return session;
    }

    /**
     * Releases a session
     * 
     * @param session
     *          Released session
     */
    public synchronized void releaseSession(final ApiSession session)
            throws com.seldelor.proxy.api.client.ApiException {
        if (session == null) {
            logger.error("Released session is null");
            return;
        }
        // Sessions are keyed by an ApiSessionWrapper rebuilt from the session.
        final ApiSessionWrapper wrapper = new ApiSessionWrapper(session);
        final ResourcePool pool = (ResourcePool) resourceMap.get(wrapper);
        if (pool != null) {
            logger.info("Putting session back to pool " + session);
            pool.put(session);
            logger.debug("Pool free size " + pool.freeSize() + " resource size " + pool.size());
        } else {
            logger.error("Resource pool is NULL");
        }
    }

    /**
     * Removes a session
     * 
     * @param session
     *          Removed session
     */
    public synchronized void removeSession(final ApiSession session)
            throws com.seldelor.proxy.api.client.ApiException {
        if (session == null) {
            logger.error("Removed session is null");
            return;
        }
        final ApiSessionWrapper wrapper = new ApiSessionWrapper(session);
        final ResourcePool pool = (ResourcePool) resourceMap.get(wrapper);
        if (pool != null) {
            logger.info("Removing session from pool " + session);
            pool.remove(session);
            logger.debug("Pool free size " + pool.freeSize() + " resource size " + pool.size());
        } else {
            logger.error("Resource pool is NULL");
        }
    }

    /**
     * Removes all sessions
     */
    public synchronized void removeAllSessions() {
        removeAll();
    }

    /**
     * Gets all of the sessions
     * 
     * @return All sessions for this pool and all pools
     */
    public synchronized List getAllSessions() {
        return getAll();
    }

    /**
     * Retrieves all of the objects from all pools
     * 
     * @return all objects in all pools
     */
    protected List getAll() {
        // A new list is built on each call, a snapshot of every pool's objects at this moment.
        final ArrayList all = new ArrayList();

        final Set keys = resourceMap.keySet();
        final java.util.Iterator it = keys.iterator();
        ResourcePool pool;
        while (it.hasNext()) {
            final Object wrapper = it.next();
            pool = (ResourcePool) resourceMap.get(wrapper);
            if (pool != null) {
                all.addAll(pool.getAll());
            }
        }

        logger.info("Returning all of size " + all.size());
        return all;
    }
}
