/*
 * Stand-in for the CMDB server (not rebuilt here): runs the stand-in TopologyManager and
 * Security Manager services over one ModelStore, registered where ServiceAccessor finds them.
 */
package com.seldelor.stubs;

import com.seldelor.platform.jini.ServiceAccessor;
import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.securitymgr.jini.SecurityManagerServiceInterface;
import com.seldelor.topomgr.jini.TopologyManagerServiceControlInterface;
import com.seldelor.topomgr.jini.TopologyManagerServiceInterface;

import java.io.File;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

/**
 * Binds the services in an RMI registry under the names of their interfaces.
 * <p>
 * Usage: StubServer [results-XML file ...]. The files are loaded into the store first; the
 * registry is started at the port of the setting com.seldelor.registry.port.
 */
public class StubServer {

    private static final Logger log_ = LogFactory.getLogger(StubServer.class);

    private ModelStore store_;
    private SecurityManagerStub security_;
    private TopologyManagerStub topology_;
    private Registry registry_;

    public StubServer(ModelStore store) {
        store_ = store;
        security_ = new SecurityManagerStub();
        topology_ = new TopologyManagerStub(store, security_);
    }

    public ModelStore getStore() {
        return store_;
    }

    public SecurityManagerStub getSecurity() {
        return security_;
    }

    /**
     * Registers the services in a registry.
     * @param registry a registry on this machine
     */
    public void start(Registry registry) throws RemoteException {
        registry_ = registry;
        store_.addListener(topology_);
        Remote topology = UnicastRemoteObject.exportObject(topology_, 0);
        Remote security = UnicastRemoteObject.exportObject(security_, 0);
        registry_.rebind(TopologyManagerServiceInterface.class.getName(), topology);
        registry_.rebind(TopologyManagerServiceControlInterface.class.getName(), topology);
        registry_.rebind(SecurityManagerServiceInterface.class.getName(), security);
        log_.info("Services registered");
    }

    /**
     * Withdraws the services from the registry.
     */
    public void stop() throws RemoteException, NotBoundException {
        registry_.unbind(TopologyManagerServiceInterface.class.getName());
        registry_.unbind(TopologyManagerServiceControlInterface.class.getName());
        registry_.unbind(SecurityManagerServiceInterface.class.getName());
        UnicastRemoteObject.unexportObject(topology_, true);
        UnicastRemoteObject.unexportObject(security_, true);
        store_.removeListener(topology_);
    }

    public static void main(String[] args) throws Exception {
        ModelStore store = new ModelStore();
        for (int i = 0; i < args.length; i++) {
            store.load(new File(args[i]));
        }
        int port = ServiceAccessor.getRegistryPort();
        new StubServer(store).start(LocateRegistry.createRegistry(port));
        System.out.println("Stand-in topology and security services ready at port " + port);
    }
}
