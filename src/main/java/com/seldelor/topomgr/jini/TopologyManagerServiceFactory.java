package com.seldelor.topomgr.jini;

import com.seldelor.platform.jini.ServiceAccessor;
import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Factory class to provide the reference to TopologyManager Service
 */
public class TopologyManagerServiceFactory {

    // Map of multiple TopologyManagers accessors
    // for a service per domain manager.
    // Map contains <key:ServiceAccessor> pairs,
    // where key is hostname:port of DM
    static Map serviceAccessorMap_ = new HashMap();


    /**
     * Cached reference to the service control interface
     */
    static TopologyManagerServiceControlInterface serviceControl_ = null;

    private static final Logger logger = LogFactory.getLogger("TopologyManagerServiceFactory");

    /**
     * Returns a reference to the TopologyManager Service, obtained
     * using the ServiceAccessor
     * @return The TopologyManager Service
     */
    public static TopologyManagerServiceInterface getService()
    {
        logger.debug("In getService()");
        // Returns null if the lookup fails, and may block until the service answers ping.
        TopologyManagerServiceInterface retrnService = findService();

        logger.debug("Returning local service");
        return retrnService;
    }

    /**
     * Finds the TopologyManager service for a given domain manager
     * @param hostname hostname of DM
     * @param port port of DM
     * @return The TopologyManager service associated with the DM
     */
    public static TopologyManagerServiceInterface getDomainService(String hostname, int port)
    {
        logger.debug("In getDomainService()");
        // Same as getService: null on failure, and it may block until the domain service answers
        // ping.
        TopologyManagerServiceInterface retrnService = findDomainService(hostname, port);

        logger.debug("Returning domain service");
        return retrnService;
    }

    /**
     * Returns a reference to the TopologyManager Service Control, obtained
     * using the ServiceAccessor and cached
     * @return The TopologyManager Service Control
     */
    public static TopologyManagerServiceControlInterface getServiceControl()
    {
        // A null lookup result is never stored, so a failed lookup is tried again on the next
        // call.
        if ( serviceControl_ == null ) {
            serviceControl_ = findServiceControl();
        }

        return serviceControl_;

    }

    /**
     * Attempts to find the service using a ServiceAccessor
     * @return The TopologyManager Service
     */
    static TopologyManagerServiceInterface findService()
    {
        try {
            ServiceAccessor serviceAccessor = null;
            // The local service is cached under the fixed key "localhost", kept apart from the
            // hostname:port keys used for domain managers. Only the accessor is cached; getService
            // is still called on every request.
            if (serviceAccessorMap_.get("localhost") == null) {
                logger.debug("Creating a new service accessor");

                serviceAccessor = new ServiceAccessor(TopologyManagerServiceInterface.class);

                logger.debug("Getting the service");
                logger.debug("codebase is " + System.getProperty("java.rmi.server.codebase"));
                logger.debug("security policy is " + System.getProperty("java.security.policy"));
                logger.debug("Security manager is  " + System.getSecurityManager());

                serviceAccessorMap_.put("localhost", serviceAccessor);
            }
            else {
                logger.debug("Using the cached service accessor");
                serviceAccessor = (ServiceAccessor) serviceAccessorMap_.get("localhost");
            }

            TopologyManagerServiceInterface retrnService = (TopologyManagerServiceInterface) serviceAccessor.getService();

            logger.debug("Got the service returning it.");
            // Blocks the caller until ping returns true. It polls every five seconds with no limit
            // on the total wait.
            while (!retrnService.ping()) {
                try {
                    logger.debug("waiting for TopologyManager service to begin usable");
                    Thread.sleep(5000);
                } catch (Exception ex) {
                }
            }
            return retrnService;
        } catch (Throwable x) {
            x.printStackTrace();
            return null;
        }
    }

    /**
     * Finds the TopologyManager service for a given domain manager
     * @param hostname hostname of DM
     * @param port port of DM
     * @return The TopologyManager service associated with the DM
     */
    static TopologyManagerServiceInterface findDomainService(String hostname, int port)
    {
        try {
            // For example, host "dm1" and port 9433 give the key "dm1:9433". A null hostname gives
            // "null:9433" and still creates an accessor.
            String mapKey = hostname + ":" + port;
            ServiceAccessor serviceAccessor = null;
            if (serviceAccessorMap_.get(mapKey) == null) {
                logger.debug("Creating a new domain service accessor, host - " + hostname + ", port - " + port);

                serviceAccessor = new ServiceAccessor(TopologyManagerServiceInterface.class, hostname, port);

                logger.debug("Getting the domain service: hostname-" + hostname + ", port-" + port);
                logger.debug("codebase is " + System.getProperty("java.rmi.server.codebase"));
                logger.debug("security policy is " + System.getProperty("java.security.policy"));
                logger.debug("Security manager is  " + System.getSecurityManager());

                serviceAccessorMap_.put(mapKey, serviceAccessor);
            }
            else {
                logger.debug("Using the cached domain service accessor, host - " + hostname + ", port - " + port);
                serviceAccessor = (ServiceAccessor) serviceAccessorMap_.get(mapKey);
            }

            TopologyManagerServiceInterface retrnService = (TopologyManagerServiceInterface) serviceAccessor.getService();

            logger.debug("Got the service returning it.");
            // Same unbounded five-second polling as findService. A failing ping throws into the
            // outer catch and returns null.
            while (!retrnService.ping()) {
                try {
                    logger.debug("waiting for domain TopologyManager service to begin usable");
                    Thread.sleep(5000);
                } catch (Exception ex) {
                }
            }
            return retrnService;
        } catch (Throwable x) {
            x.printStackTrace();
            return null;
        }
    }

    /**
     * Attempts to find the service control using a ServiceAccessor
     * @return The TopologyManager Service Control
     */
    static TopologyManagerServiceControlInterface findServiceControl()
    {
        try {
            ServiceAccessor serviceAccessor = new ServiceAccessor(TopologyManagerServiceInterface.class);
            return (TopologyManagerServiceControlInterface) serviceAccessor.getService();
        } catch (Throwable x) {
            x.printStackTrace();
            return null;
        }
    }
}
