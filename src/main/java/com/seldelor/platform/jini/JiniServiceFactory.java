/*
 * A lazily made singleton that caches service proxies per interface. getJiniService fills the
 * cache on a miss through a fresh ServiceAccessor, and cleanup empties it. Both methods are
 * synchronized on the one instance, so concurrent callers asking for the same interface cause a
 * single lookup.
 */
package com.seldelor.platform.jini;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives the services of this machine by interface, looked up through a ServiceAccessor. A
 * service found is kept until cleanup() is called.
 */
public class JiniServiceFactory {

    private static final Logger log_ = LogFactory.getLogger(JiniServiceFactory.class);

    private static JiniServiceFactory self_ = null;

    // interface -> service proxy
    private Map services_ = new HashMap();

    /**
     * Synchronized on the class, so two first callers cannot create two instances.
     */
    public static synchronized JiniServiceFactory getInstance() {
        if (self_ == null) {
            self_ = new JiniServiceFactory();
        }
        return self_;
    }

    private JiniServiceFactory() {
    }

    /**
     * Returns the service that implements the interface, looking it up on first use.
     * @param serviceInterface the interface the service implements
     * @return the service proxy
     * @throws Exception if the service cannot be found
     */
    public synchronized Object getJiniService(Class serviceInterface) throws Exception {
        // A failed lookup throws before put, so nothing is cached and the next call tries again.
        Object service = services_.get(serviceInterface);
        if (service == null) {
            service = new ServiceAccessor(serviceInterface).getService();
            services_.put(serviceInterface, service);
        }
        return service;
    }

    /**
     * Forgets the services found, so the next call looks them up again.
     */
    public synchronized void cleanup() {
        log_.debug("Dropping " + services_.size() + " cached services");
        services_.clear();
    }
}
