package com.seldelor.stubs;

import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.util.ModelFactory;
import com.seldelor.platform.util.Props;
import com.seldelor.proxy.api.client.ApiConnection;
import com.seldelor.proxy.api.client.ApiSession;
import com.seldelor.proxy.api.client.DataApi;
import com.seldelor.proxy.ssl.RMISSLClientSocketFactory;
import com.seldelor.proxy.ssl.RMISSLServerSocketFactory;

import java.io.File;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.security.Policy;
import java.util.HashMap;
import java.util.Map;

/**
 * One stand-in api server for all tests of a run, over the store and users of StubServerFixture
 * and with a stand-in presentation server, started in this process in a registry at a free port
 * of this machine, which becomes the api port of the settings.
 */
public class ApiServerFixture
{
    /**
     * The user ApiCLIL2Test signs in with, a user of the settings
     */
    public static final String CLI_USER = "smartoperator";
    public static final String CLI_PASSWORD = "foobar";

    private static ApiServerStub server_;
    private static int securePort_;

    public static synchronized ApiServerStub getServer() throws Exception
    {
        if (server_ == null)
        {
            int port = freePort();
            System.setProperty("com.seldelor.api.port", String.valueOf(port));
            // ApiConnection installs a security manager under the policy of the settings home,
            // which takes effect only if the policy has not been read yet in this process
            System.setProperty("java.security.policy", new File(new File(Props.getHome(), "etc"), "policy.all").getPath());
            Policy.getPolicy().refresh();
            StubServer services = StubServerFixture.getServer();
            server_ = new ApiServerStub(services.getStore(), services.getSecurity(),
                new PresentationServerStub(services.getStore(), services.getSecurity()));
            server_.start(LocateRegistry.createRegistry(port));
        }
        return server_;
    }

    /**
     * Makes a server key for localhost in etc/serverkeys of the settings home and a trust store
     * with its certificate, then binds the server over SSL in a registry at a free port.
     * @return the port of that registry
     */
    public static synchronized int getSecurePort() throws Exception
    {
        if (securePort_ == 0)
        {
            getServer();
            String password = Props.getSslPassphrase();
            File etc = new File(Props.getHome(), "etc");
            new File(etc, "serverkeys").delete();
            new File(getTrustStore()).delete();
            keytool(new String[] {"-genkeypair", "-alias", "api", "-keyalg", "RSA", "-dname", "CN=localhost", "-validity", "2",
                "-keystore", new File(etc, "serverkeys").getPath(), "-storetype", "JKS", "-storepass", password, "-keypass", password});
            keytool(new String[] {"-exportcert", "-alias", "api", "-file", new File(etc, "api.cer").getPath(),
                "-keystore", new File(etc, "serverkeys").getPath(), "-storepass", password});
            keytool(new String[] {"-importcert", "-noprompt", "-alias", "api", "-file", new File(etc, "api.cer").getPath(),
                "-keystore", getTrustStore(), "-storetype", "JKS", "-storepass", password});
            int port = freePort();
            server_.startSecure(LocateRegistry.createRegistry(port, new RMISSLClientSocketFactory(), new RMISSLServerSocketFactory()));
            securePort_ = port;
        }
        return securePort_;
    }

    /**
     * @return the trust store of getSecurePort's server key
     */
    public static String getTrustStore()
    {
        return new File(new File(Props.getHome(), "etc"), "apitrust").getPath();
    }

    private static void keytool(String[] args) throws Exception
    {
        String[] command = new String[args.length + 1];
        command[0] = new File(new File(System.getProperty("java.home"), "bin"), "keytool").getPath();
        System.arraycopy(args, 0, command, 1, args.length);
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes());
        if (process.waitFor() != 0)
        {
            throw new IllegalStateException("keytool failed: " + output);
        }
    }

    private static int freePort() throws Exception
    {
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        return port;
    }

    /**
     * @return the first user of the settings
     */
    public static String getUser()
    {
        return Props.getStringProperty(SecurityManagerStub.USERS_PROPERTY).split(",")[0].trim();
    }

    public static String getPassword()
    {
        return Props.getStringProperty(SecurityManagerStub.PASSWORD_PROPERTY + getUser());
    }

    /**
     * @return a data api of a new session of the first user on the live version
     */
    public static DataApi connect() throws Exception
    {
        getServer();
        ApiConnection conn = ApiConnection.getConnection("localhost", false);
        return ApiSession.getSession(conn, getUser(), getPassword(), ApiSession.DEFAULT_VERSION).createDataApi();
    }

    /**
     * A new model object with a new guid and the attributes given as name, value, name, ...
     */
    public static ModelObject newObject(Class modelInterface, Object[] attributes) throws Exception
    {
        Map map = new HashMap();
        map.put("guid", StubServerFixture.newGuid());
        for (int i = 0; i < attributes.length; i += 2)
        {
            map.put(attributes[i], attributes[i + 1]);
        }
        return (ModelObject) ModelFactory.newInstance(modelInterface, map);
    }
}
