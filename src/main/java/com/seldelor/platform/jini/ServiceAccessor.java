/*
 * Wraps a single RMI registry lookup. The constructors fix the interface, host and port, and
 * getService asks LocateRegistry for that registry and looks up the binding. The one-argument
 * constructor reads the port from settings whenever an accessor is made.
 */
package com.seldelor.platform.jini;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.util.Props;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

/**
 * Finds a service by the interface it implements.
 * <p>
 * Services are bound in an RMI registry under the name of their interface. An accessor looks
 * the service up in the registry on a given host and port; by default the registry on this
 * machine, at the port of the setting com.seldelor.registry.port.
 */
public class ServiceAccessor {

    /**
     * Setting that gives the port of the registry on this machine.
     */
    public static final String REGISTRY_PORT_PROPERTY = "com.seldelor.registry.port";

    private static final Logger log_ = LogFactory.getLogger(ServiceAccessor.class);

    private Class serviceInterface_;
    private String host_;
    private int port_;

    /**
     * Accessor for a service in the registry on this machine.
     * @param serviceInterface the interface the service implements
     */
    public ServiceAccessor(Class serviceInterface) {
        // getRegistryPort is static because an argument to this(...) cannot use the object being
        // built.
        this(serviceInterface, "localhost", getRegistryPort());
    }

    /**
     * Accessor for a service in the registry on another host.
     * @param serviceInterface the interface the service implements
     * @param host host of the registry
     * @param port port of the registry
     */
    public ServiceAccessor(Class serviceInterface, String host, int port) {
        serviceInterface_ = serviceInterface;
        host_ = host;
        port_ = port;
    }

    /**
     * Looks the service up; each call asks the registry again, so a restarted service is found.
     * @return the service proxy, which implements the interface
     * @throws NotBoundException if no service of the interface is registered
     * @throws RemoteException if the registry cannot be reached
     */
    public Object getService() throws RemoteException, NotBoundException {
        log_.debug("Looking up " + serviceInterface_.getName() + " at " + host_ + ":" + port_);
        // getRegistry builds a stub without contacting the host, so an unreachable registry shows
        // up as a RemoteException from lookup rather than here.
        Registry registry = LocateRegistry.getRegistry(host_, port_);
        // The binding name is Class.getName, the fully qualified interface name, so servers must
        // bind under exactly that string.
        return registry.lookup(serviceInterface_.getName());
    }

    /**
     * @return the port of the registry on this machine, from the settings
     */
    public static int getRegistryPort() {
        return Props.getIntProperty(REGISTRY_PORT_PROPERTY);
    }
}
