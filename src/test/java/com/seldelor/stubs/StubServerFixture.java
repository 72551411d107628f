package com.seldelor.stubs;

import com.seldelor.platform.jini.ServiceAccessor;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.util.ModelFactory;

import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One stand-in server for all tests of a run, started in this process on a free port of this
 * machine, which the tests' ServiceAccessors then use.
 */
public class StubServerFixture
{
    private static Registry registry_;
    private static StubServer server_;

    public static synchronized StubServer getServer() throws Exception
    {
        if (server_ == null)
        {
            ServerSocket socket = new ServerSocket(0);
            int port = socket.getLocalPort();
            socket.close();
            System.setProperty(ServiceAccessor.REGISTRY_PORT_PROPERTY, String.valueOf(port));
            registry_ = LocateRegistry.createRegistry(port);
            server_ = new StubServer(new ModelStore());
            server_.start(registry_);
        }
        return server_;
    }

    /**
     * Stops the server and starts a new one in the same registry, over the same store.
     */
    public static synchronized void restart() throws Exception
    {
        ModelStore store = getServer().getStore();
        server_.stop();
        server_ = new StubServer(store);
        server_.start(registry_);
    }

    public static ModelStore getStore() throws Exception
    {
        return getServer().getStore();
    }

    /**
     * A new model object with a new guid and the display name given.
     */
    public static ModelObject newObject(Class modelInterface, String displayName) throws Exception
    {
        Map attributes = new HashMap();
        attributes.put("guid", newGuid());
        attributes.put("displayName", displayName);
        return (ModelObject) ModelFactory.newInstance(modelInterface, attributes);
    }

    public static Guid newGuid() throws Exception
    {
        return new Guid(UUID.randomUUID().toString().replace("-", ""));
    }
}
