package com.seldelor.topomgr;

import com.seldelor.platform.jini.ServiceAccessor;
import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.util.Props;
import com.seldelor.securitymgr.client.AuthorizationException;
import com.seldelor.securitymgr.client.LoginProfile;
import com.seldelor.securitymgr.client.SessionContext;
import com.seldelor.securitymgr.client.UserManager;
import com.seldelor.securitymgr.jini.SecurityManagerServiceInterface;
import com.seldelor.topomgr.context.TransactionContext;
import com.seldelor.topomgr.events.TopologyManagerEventListener;
import com.seldelor.topomgr.jini.TopologyManagerServiceFactory;
import com.seldelor.topomgr.jini.TopologyManagerServiceInterface;
import com.seldelor.topomgr.jini.events.TopologyManagerEventListenerImpl;
import com.seldelor.topomgr.proxy.UserManagerProxyFactory;

import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

import net.jini.core.event.RemoteEventListener;

/**
 * This class is used to obtain a TopologyManager object.
 * <p>
 * The returned TopologyManager is a dynamic proxy that forwards each
 * call to the TopologyManager service, appending a transaction context
 * built from the version and session context of this factory.
 */
public class TopologyManagerFactory implements InvocationHandler, Serializable {
    private static Logger log_ =
	LogFactory.getLogger(TopologyManagerFactory.topologyManagerFactoryClass == null ? (topologyManagerFactoryClass = classForName("com.seldelor.topomgr.TopologyManagerFactory")) : TopologyManagerFactory.topologyManagerFactoryClass);

    /**
     * Created lazily on first use and keyed by "host:port". For example, host "alpha" and port
     * 9000 give the key "alpha:9000". An existing accessor for that key is reused.
     */
    private static Map domainSecurityAccessorMap_ = null;

    private long version_;
    private SessionContext sessionCtx_ = null;
    private boolean enableCache_ = false;

    /**
     * Replaced by handleServerException after an unexpected service failure, so a proxy can
     * outlive the service instance it started with.
     */
    private TopologyManagerServiceInterface service_ = null;
    /**
     * Host and port of the remote domain service, or null and 0 for the local domain.
     */
    private String serverHost_ = null;
    private int serverPort_ = 0;
    /**
     * The value computed for this class before serverHost_ and serverPort_ were added, so proxies
     * serialized without them still read; they then reconnect to the local domain.
     */
    private static final long serialVersionUID = -6250617536576444168L;
    /**
     * Defaults to true, so every call carries a context without a transaction id until
     * setAutoCommit(false) is called.
     */
    private boolean autoCommit_ = true;
    /**
     * 0 means no transaction is open; it is set by beginTransaction and cleared by commit, abort
     * and handleServerException.
     */
    private long transactionId_ = 0L;

    private static HashMap eventListenerMap_ = new HashMap();

    /**
     * Maps each TopologyManager method to its service counterpart. The event listener entries are
     * put in up front; all others are added the first time they are called.
     */
    private static Map methodMap_ = new HashMap(13);

    //
    // The event listener methods take different parameters on the
    // service, so they are mapped up front.
    //
    static {
        // This block must stay after log_ is declared. Static initializers run in textual order,
        // and these lookups log through log_ when a method is not found.
        methodMap_.put(getLocalEventRegistrationMethod1(), getRemoteEventRegistrationMethod1());
        methodMap_.put(getLocalEventDeregistrationMethod1(), getRemoteEventDeregistrationMethod1());
        methodMap_.put(getLocalEventRegistrationMethod2(), getRemoteEventRegistrationMethod2());
    }

    //
    // This method is used to obtain a TopologyManager for
    // the LATEST version
    //
    /**
     *  Obtain a TopologyManager for the <i>latest</i> version of
     *  the component.
     *  @param sessionCtx the session context
     *  @return the TopologyManager object
     */
    public static TopologyManager getTopologyManager(SessionContext sessionCtx) {

        return getTopologyManager(sessionCtx, false);
    }


    /**
     * Obtain a TopologyManager for the <i>latest</i> version of
     * the component and enable the cache. <br>
     * <br>
     * <i>Note:</i> The client cache is NOT enabled by default.
     *
     * @param sessionCtx the session context
     * @param enableCache set to true to enable cache
     * @return the TopologyManager object
     */
    public static TopologyManager getTopologyManager(
       SessionContext sessionCtx, boolean enableCache) {
            
        // Version 0 is what every "latest version" overload passes down.
        return getTopologyManager(0L, sessionCtx, enableCache);
    }


    //
    // This method is used to obtain a TopologyManager for
    // the LATEST version associated with the default bootstrap
    // login profile.
    //
    /**
     * Obtain a TopologyManager for the <i>latest</i> version of
     * the component.  Authorization is dependent on the internal
     * login profile.
     * @return the TopologyManager object
     */
    public static TopologyManager getTopologyManager() {

        return getTopologyManager(false);
    }

    /**
     * Obtain a TopologyManager for the <i>latest</i> version of
     * the component and enable the cache. <br>
     * <br>
     * <i>Note:</i> The client cache is NOT enabled by default.
     * @param enableCache set to true to enable cache
     * @return the TopologyManager object
     */
    public static TopologyManager getTopologyManager(boolean enableCache) {

        return getTopologyManager(0L, enableCache);
    }


    //
    // This method is used to obtain a TopologyManager for
    // a specific version
    //
    /**
     * Obtain a TopologyManager for a specific <i>version</i> of
     * the component.
     * @param version optional component version number
     * @param sessionCtx the session context
     * @return the TopologyManager
     */
    public static TopologyManager getTopologyManager(
       long version, SessionContext sessionCtx) {

        return getTopologyManager(version, sessionCtx, false);
    }

    /**
     * Obtain a TopologyManager for a specific <i>version</i> of 
     * the component associated with the default bootstrap
     * login profile.
     * @param version optional component version number
     * @return the TopologyManager
     */
    public static TopologyManager getTopologyManager(long version) {

        return getTopologyManager(version, false);
    }

    /**
     * Obtain a TopologyManager for a specific <i>version</i> of
     * the component associated with the default bootstrap
     * login profile and enable the cache. <br>
     * <br>
     * <i>Note:</i> The client cache is NOT enabled by default.
     * @param version optional component version number
     * @param enableCache set to true to enable cache
     * @return the TopologyManager, or null if the login failed
     */
    public static TopologyManager getTopologyManager(
       long version, boolean enableCache) {

        SessionContext sessionCtx = null;

        try {
            // Logs in under the fixed internal account. Any failure, including a rejected login,
            // is logged and yields null instead of a proxy.
            UserManager um = (UserManager)UserManagerProxyFactory.newInstance();
            LoginProfile profile = um.login("_topomgr",
               Props.getInternalPassword());
            sessionCtx = profile.getSession();
        }
        catch (Exception ex) {
            log_.error("TopologyManagerFactory.getTopologyManager() failed", ex);
            return null;
        }

        return getTopologyManager(version, sessionCtx, enableCache);
    }


    /**
     * Obtain a TopologyManager for a specific <i>version</i> of
     * the component and enable the cache. <br>
     * <br>
     * <i>Note:</i> The client cache is NOT enabled by default.
     *
     * @param version optional component version number
     * @param sessionCtx the session context
     * @param enableCache set to true to enable cache
     * @return the TopologyManager
     */
    public static TopologyManager getTopologyManager(
        long version, SessionContext sessionCtx, boolean enableCache) {
            
        return newInstance(version, sessionCtx, enableCache);
    }

    //
    // This method is used for interdomain purposes.  The
    // created session is redirected to a Topology  Manager in
    // the remote domain specified.
    //
    /**
     * Obtain a TopologyManager for a specific <i>version</i> of
     * the component in a particular domain.
     * @param version optional component version number
     * @param enableCache set to true to enable cache
     * @param hostname host name of the remote server
     * @param port port of the remote server
     * @return the TopologyManager, or null if the remote service could not be reached
     */
    public static TopologyManager getDomainTopologyManager(
       long version, boolean enableCache, String hostname, int port) {

        return newInstance(version, enableCache, hostname, port);
    }

    /**
     * Each call builds a new handler and looks up the service again; proxies share no state except
     * the static maps. The proxy implements Serializable as well as TopologyManager, and the
     * handler is Serializable too, so the whole proxy can be serialized.
     */
    private static TopologyManager newInstance(
        long version, SessionContext sessionCtx, boolean enableCache) {

        log_.debug("In newInstance...");
        //
        // Create the java.lang.reflect.Proxy object
        //
        return (TopologyManager)Proxy.newProxyInstance(
            (topologyManagerClass == null ? (topologyManagerClass = classForName("com.seldelor.topomgr.TopologyManager")) : topologyManagerClass).getClassLoader(),
            new Class[] {
                topologyManagerClass == null ? (topologyManagerClass = classForName("com.seldelor.topomgr.TopologyManager")) : topologyManagerClass,
                serializableClass == null ? (serializableClass = classForName("java.io.Serializable")) : serializableClass
            },
            new TopologyManagerFactory(
            version, sessionCtx, enableCache, getService()));
    }


    private static TopologyManager newInstance(
        long version,
        boolean enableCache, String serverHost, int serverPort) {

        log_.debug("In newInstance for domain...");
        TopologyManagerServiceInterface domainService = null;
        SessionContext sessionCtx = null;

        try {
            domainService = getDomainService(serverHost, serverPort);
            // For a remote domain, the session comes from the remote service's default context,
            // not from a login. Any failure while reaching the service yields null.
            sessionCtx = domainService.getDefaultSessionContext();
        }
        catch (Exception ex) {
            log_.error("TopologyManagerFactory.newInstance() failed", ex);
            return null;
        }


        //
        // Create the java.lang.reflect.Proxy object
        //
        TopologyManagerFactory handler = new TopologyManagerFactory(
            version, sessionCtx, enableCache, domainService);
        handler.serverHost_ = serverHost;
        handler.serverPort_ = serverPort;
        TopologyManager pi = (TopologyManager)Proxy.newProxyInstance(
            (topologyManagerClass == null ? (topologyManagerClass = classForName("com.seldelor.topomgr.TopologyManager")) : topologyManagerClass).getClassLoader(),
            new Class[] {
                topologyManagerClass == null ? (topologyManagerClass = classForName("com.seldelor.topomgr.TopologyManager")) : topologyManagerClass,
                serializableClass == null ? (serializableClass = classForName("java.io.Serializable")) : serializableClass
            },
            handler);

        return pi;
    }

    private static TopologyManagerServiceInterface getService() {
        log_.debug("In getService()");
        return TopologyManagerServiceFactory.getService();
    }

    private static TopologyManagerServiceInterface getDomainService(
        String serverHost, int serverPort) {

        log_.debug("In getDomainService()");
        return TopologyManagerServiceFactory.getDomainService(
            serverHost, serverPort);
    }

    private TopologyManagerFactory(
        long version, SessionContext sessionCtx, boolean enableCache,
        TopologyManagerServiceInterface service) {

        version_ = version;
        sessionCtx_ = sessionCtx;
        enableCache_ = enableCache;
        service_ = service;
    }

    /*
     * java.lang.reflect.InvocationHandler Interface.
     * Methods declared by java.lang.Object are invoked on this handler;
     * the event listener and transaction methods are handled here, all
     * others are forwarded to the service with a transaction context.
     */
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

        // Methods declared by Object (equals, hashCode, toString) run on this handler itself, so
        // they never reach the service and never get a transaction context.
        if (method.getDeclaringClass() ==
            (objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass)
           ) {
           return method.invoke(this, args);
        }

        if (method.getName().equals("registerEventListener")) {
            Object[] newArgs = null;
            // The service form has an extra int at index 1. A one-argument call becomes two slots,
            // and the String of the two-argument call moves from index 1 to index 2. For example
            // (l, "x") is sent as (stub of l's wrapper, 1, "x").
            if (args.length == 1) {
                newArgs = new Object[2];
            }
            else if (args.length == 2) {
                newArgs = new Object[3];
                newArgs[2] = args[1];
            }
            else {
                throw new Exception();
            }

            // The service takes a RemoteEventListener, so it gets the stub of a wrapper around the
            // local listener, never the listener itself.
            newArgs[0] = createEventListenerImpl((TopologyManagerEventListener)args[0]);
            newArgs[1] = new Integer(1);

            // registerEventListener and deregisterEventListener only resolve through the entries
            // put into methodMap_ by the static block. mapMethod would look for
            // (TopologyManagerEventListener, TransactionContext), and that does not match the
            // service signature (RemoteEventListener, int).
            return translateMethod(method).invoke(service_, newArgs);
        }
        else if (method.getName().equals("deregisterEventListener")) {
            Object[] newArgs = null;

            if (args.length == 1) {
                newArgs = new Object[2];
                newArgs[0] = removeEventListenerImpl(
                    (TopologyManagerEventListener)args[0]);
                newArgs[1] = new Integer(1);
                return translateMethod(method).invoke(service_, newArgs);
            }
            else {
                throw new Exception();
            }
        }
        else if (method.getName().equals("setAutoCommit")) {
            // Only flips the local flag; the service is not told and transactionId_ is left as it
            // is.
            autoCommit_ = ((Boolean)args[0]).booleanValue();
            return null;
        }
        else if (method.getName().equals("beginTransaction")) {
            // In auto-commit mode no transaction is opened on the service. The caller gets 0, the
            // value that means "no transaction" throughout this class.
            if (autoCommit_) {
                return new Long(0);
            }

            // Only one transaction per proxy at a time; a transactionId_ of 0 means none is open.
            if (transactionId_ != 0L) {
                throw new TopologyException("An active Transaction already exists");
            }

            transactionId_ = service_.beginTransaction(
                 new TransactionContext(version_, sessionCtx_));
            return new Long(transactionId_);
        }
        else if (method.getName().equals("commitTransaction")) {
            // With auto-commit on, commit and abort are no-ops that return null.
            if (autoCommit_) {
                return null;
            }

            if (transactionId_ == 0L) {
                throw new TopologyException("No active Transaction");
            }

            service_.commitTransaction(
                new TransactionContext(version_, sessionCtx_, transactionId_));
            // The id is cleared only after the service call returns. If commitTransaction throws,
            // transactionId_ stays set and the caller can still call abortTransaction.
            transactionId_ = 0L;
            return null;
        }
        else if (method.getName().equals("abortTransaction")) {
            if (autoCommit_) {
                return null;
            }

            if (transactionId_ == 0L) {
                throw new TopologyException("No active Transaction");
            }

            service_.abortTransaction(
                new TransactionContext(version_, sessionCtx_, transactionId_));
            // Same rule as commit: the id is cleared only after a successful abort.
            transactionId_ = 0L;
            return null;
        }

        try { 
            //
            // find the matching service method
            //
            Method mappedMethod = translateMethod(method);
            if (mappedMethod == null) {
                return method.invoke(this, args);
            }

            // The Proxy passes null args for a no-argument method. The context is then the only
            // argument: getX() is sent as getX(ctx), and foo(a, b) as foo(a, b, ctx).
            int argLen = (args == null ? 0 : args.length);

            // the transaction context is appended as the last argument
            Object[] mapArgs = new Object[argLen + 1];
            for (int i = 0; i < argLen; i++) {
                mapArgs[i] = args[i];
            }

            // An auto-commit context carries no transaction id. Otherwise the context carries
            // transactionId_, which is 0 if beginTransaction was never called.
            if (autoCommit_) {
                mapArgs[mapArgs.length - 1] =
                    new TransactionContext(version_, sessionCtx_);
            }
            else {
                mapArgs[mapArgs.length - 1] =
                    new TransactionContext(version_, sessionCtx_, transactionId_);
            }

            return mappedMethod.invoke(service_, mapArgs); 
        } 
        catch (InvocationTargetException ex) {
            // Reflection wraps whatever the service threw. The listed types are rethrown unwrapped
            // so callers see the declared exception. Anything else is treated as a broken
            // connection.
            Throwable th = ex.getCause();
            if (th instanceof AuthorizationException ||
                th instanceof TopologyException ||
                th instanceof InvalidParameterException ||
                th instanceof InvalidComponentException ||
                th instanceof ObjectExistsException ||
                th instanceof MissingKeyException ||
                th instanceof ObjectNotExistsException) {
                throw th;
            }
            else {
                // handleServerException always throws, so this return is never reached.
                handleServerException(th);
                return null;
            }
        } 
    } 

    /**
     * Replaces service_ with a fresh lookup of the same domain's service and drops any open transaction id.
     * After this, the next beginTransaction starts a new transaction instead of failing with "An
     * active Transaction already exists". The caller always gets a RemoteException carrying the
     * original cause.
     */
    void handleServerException(Throwable th)  throws RemoteException {
        service_ = (serverHost_ == null ? getService()
            : getDomainService(serverHost_, serverPort_));
        transactionId_ = 0L;
        log_.debug("Reconnecting to TopologyManager - " + service_, th);
        throw new RemoteException("Unexpected exception", th);
    }

    /**
     * eventListenerMap_ is static and keyed by the local listener, so every proxy shares it.
     * Registering the same listener twice reuses the existing wrapper and its stub. The duplicate
     * is logged but still forwarded to the service.
     */
    synchronized RemoteEventListener createEventListenerImpl(
        TopologyManagerEventListener eventListener)
        throws RemoteException
    {

        TopologyManagerEventListenerImpl eventListenerImpl =
            (TopologyManagerEventListenerImpl)eventListenerMap_.get(eventListener);

        if (eventListenerImpl == null) {
            eventListenerImpl = 
                new TopologyManagerEventListenerImpl(eventListener); 
            eventListenerMap_.put(eventListener, eventListenerImpl);
        }
        else {
            log_.error("EventListener registered twice: " + eventListener);
        }

        return eventListenerImpl.getStub();
    } 

    /**
     * The map entry is removed and the wrapper unexported before the stub is returned, so a later
     * registration of the same listener creates a new wrapper.
     */
    synchronized RemoteEventListener removeEventListenerImpl(
        TopologyManagerEventListener eventListener)
    {
        TopologyManagerEventListenerImpl eventListenerImpl =
            (TopologyManagerEventListenerImpl)eventListenerMap_.get(eventListener);

        if (eventListenerImpl != null) {
            eventListenerMap_.remove(eventListener);
            eventListenerImpl.unexport();
        }

        return eventListenerImpl.getStub();
    } 

    /**
     * Found mappings are cached in methodMap_, which all proxies share. A miss (null) is not
     * cached, so each call to an unmatched method repeats the reflective lookup.
     */
    private static Method translateMethod(Method m) {
        Method tm = (Method)methodMap_.get(m);
        if (tm == null) {
            tm = mapMethod(m);
            if (tm != null) {
                methodMap_.put(m, tm);
            }
        }

        return tm;
    }

    private static Method mapMethod(Method m) {
        return mapMethod(m, true);
    }

    /**
     * With addCtx, the service signature is the local one plus a trailing TransactionContext. For
     * example, getX(String) is looked up as getX(String, TransactionContext). Without addCtx, the
     * same parameter array is used unchanged.
     */
    private static Method mapMethod(Method m, boolean addCtx) {
        Class[] paramTypes = m.getParameterTypes();

        Class[] mapParamTypes = null;

        if (addCtx) {
            mapParamTypes = new Class[paramTypes.length + 1];
        }
        else {
            mapParamTypes = paramTypes;
        }

        for (int x=0; x < paramTypes.length; x++) {
            log_.debug("mapMethod - param " + x + " = " + paramTypes[x]);
            mapParamTypes[x] = paramTypes[x];
        }

        if (addCtx) {
            mapParamTypes[mapParamTypes.length - 1] =
                transactionContextClass == null ? (transactionContextClass = classForName("com.seldelor.topomgr.context.TransactionContext")) : transactionContextClass;
        }

        try {
            StringBuffer buf = new StringBuffer();
            buf.append("mapMethod: ");
            buf.append(m.getName());
            buf.append("(");
            for (int z=0; z < mapParamTypes.length; z++) {
                if (z > 0) {
                    buf.append(", ");
                }
                buf.append(mapParamTypes[z]);
            }
            buf.append(")");
            log_.debug(buf.toString());

            // getMethod matches public methods with exactly these parameter types only. Any
            // failure is logged at debug level and the method yields null.
            return (topologyManagerServiceInterfaceClass == null ? (topologyManagerServiceInterfaceClass = classForName("com.seldelor.topomgr.jini.TopologyManagerServiceInterface")) : topologyManagerServiceInterfaceClass).getMethod(
                m.getName(), mapParamTypes);
        }
        catch (Exception ex) {
            log_.debug("API mismatch for " + m, ex);
        }

        return null;
    }

    private static Method getLocalEventRegistrationMethod1() {
        Class[] paramTypes = new Class[] {
            topologyManagerEventListenerClass == null ? (topologyManagerEventListenerClass = classForName("com.seldelor.topomgr.events.TopologyManagerEventListener")) : topologyManagerEventListenerClass
        };

        try {
            return (topologyManagerClass == null ? (topologyManagerClass = classForName("com.seldelor.topomgr.TopologyManager")) : topologyManagerClass).getMethod(
                "registerEventListener", paramTypes);
        }
        catch (Exception ex) {
            log_.error("Fatal Error:  can't find registerEventListener method on interface");
        }

        return null;
    }

    private static Method getRemoteEventRegistrationMethod1() {
        Class[] paramTypes = new Class[] {
            remoteEventListenerClass == null ? (remoteEventListenerClass = classForName("net.jini.core.event.RemoteEventListener")) : remoteEventListenerClass,
            int.class
        };

        try {
            return (topologyManagerServiceInterfaceClass == null ? (topologyManagerServiceInterfaceClass = classForName("com.seldelor.topomgr.jini.TopologyManagerServiceInterface")) : topologyManagerServiceInterfaceClass).getMethod(
                "registerEventListener", paramTypes);
        }
        catch (Exception ex) {
            log_.error("Fatal Error:  can't find registerEventListener method on Jini service");
        }

        return null;
    }


    private static Method getLocalEventDeregistrationMethod1() {
        Class[] paramTypes = new Class[] {
            topologyManagerEventListenerClass == null ? (topologyManagerEventListenerClass = classForName("com.seldelor.topomgr.events.TopologyManagerEventListener")) : topologyManagerEventListenerClass
        };

        try {
            return (topologyManagerClass == null ? (topologyManagerClass = classForName("com.seldelor.topomgr.TopologyManager")) : topologyManagerClass).getMethod(
                "deregisterEventListener", paramTypes);
        }
        catch (Exception ex) {
            log_.error("Fatal Error:  can't find deregisterEventListener method on interface");
        }

        return null;
    }

    private static Method getRemoteEventDeregistrationMethod1() {
        Class[] paramTypes = new Class[] {
            remoteEventListenerClass == null ? (remoteEventListenerClass = classForName("net.jini.core.event.RemoteEventListener")) : remoteEventListenerClass,
            int.class
        };

        try {
            return (topologyManagerServiceInterfaceClass == null ? (topologyManagerServiceInterfaceClass = classForName("com.seldelor.topomgr.jini.TopologyManagerServiceInterface")) : topologyManagerServiceInterfaceClass).getMethod(
                "deregisterEventListener", paramTypes);
        }
        catch (Exception ex) {
            log_.error("Fatal Error:  can't find deregisterEventListener method on Jini service");
        }

        return null;
    }

    private static Method getLocalEventRegistrationMethod2() {
        Class[] paramTypes = new Class[] {
            topologyManagerEventListenerClass == null ? (topologyManagerEventListenerClass = classForName("com.seldelor.topomgr.events.TopologyManagerEventListener")) : topologyManagerEventListenerClass,
            stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass
        };

        try {
            return (topologyManagerClass == null ? (topologyManagerClass = classForName("com.seldelor.topomgr.TopologyManager")) : topologyManagerClass).getMethod(
                "registerEventListener", paramTypes);
        }
        catch (Exception ex) {
            log_.error("Fatal Error:  can't find registerEventListener method on interface");
        }

        return null;
    }

    private static Method getRemoteEventRegistrationMethod2() {
        Class[] paramTypes = new Class[] {
            remoteEventListenerClass == null ? (remoteEventListenerClass = classForName("net.jini.core.event.RemoteEventListener")) : remoteEventListenerClass,
            int.class,
            stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass
        };

        try {
            return (topologyManagerServiceInterfaceClass == null ? (topologyManagerServiceInterfaceClass = classForName("com.seldelor.topomgr.jini.TopologyManagerServiceInterface")) : topologyManagerServiceInterfaceClass).getMethod(
                "registerEventListener", paramTypes);
        }
        catch (Exception ex) {
            log_.error("Fatal Error:  can't find registerEventListener method on Jini service");
        }

        return null;
    }

    private static SecurityManagerServiceInterface getDomainSecurityManagerService(
       String serverName, int serverPort) {
        try {
            log_.debug("Creating a new service accessor for security");

            ServiceAccessor securityAccessor = null;
            String key = serverName + ":" + serverPort;

            if (domainSecurityAccessorMap_ != null &&
               domainSecurityAccessorMap_.get(key) != null) {
                securityAccessor = (ServiceAccessor)domainSecurityAccessorMap_.get(key);
            }
            else {
                if (domainSecurityAccessorMap_ == null) {
                    domainSecurityAccessorMap_ = new HashMap();
                }

                securityAccessor = new ServiceAccessor(
                    securityManagerServiceInterfaceClass == null ? (securityManagerServiceInterfaceClass = classForName("com.seldelor.securitymgr.jini.SecurityManagerServiceInterface")) : securityManagerServiceInterfaceClass,
                    serverName, serverPort);
                domainSecurityAccessorMap_.put(key, securityAccessor);
            }
            
            log_.debug("Getting the domain security service: hostname-" +
               serverName + ", port-" + serverPort);
            log_.debug("security policy is " +
               System.getProperty("java.security.policy"));


            SecurityManagerServiceInterface service =
               (SecurityManagerServiceInterface)securityAccessor.getService();

            //just to make sure the service is usable before returning it.
            log_.debug(
               "waiting for the domain SecurityManagerService to be usable.");
            // Blocks until ping() returns true, checking every 5000 ms with no upper bound. An
            // exception thrown while sleeping is ignored and polling continues.
            while (! service.ping()) {
                try {
                    log_.debug("waiting for domain SecurityManagerService " +
                       "service to begin usable");
                    Thread.sleep(5000);
                } catch (Exception e) {}
            }
            
            log_.debug("Got the service returning it.");
            return service;
        } catch (java.lang.Throwable t) {
            log_.error("getDomainSecurityManagerService failed.");
            t.printStackTrace();
            return null;
        }
    }

    /**
     * Turns ClassNotFoundException into a NoClassDefFoundError with the cause attached. That lets
     * this method be used in field initializers and expressions that declare no checked
     * exceptions.
     */
    static Class classForName(String name) {
	try {
	    return Class.forName(name);
	} catch (ClassNotFoundException e) {
	    throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
	}
    }

    static Class topologyManagerFactoryClass;
    static Class topologyManagerClass;
    static Class serializableClass;
    static Class objectClass;
    static Class transactionContextClass;
    static Class topologyManagerServiceInterfaceClass;
    static Class topologyManagerEventListenerClass;
    static Class remoteEventListenerClass;
    static Class stringClass;
    static Class securityManagerServiceInterfaceClass;

}
