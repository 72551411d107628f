/*
 * Builds TLS client sockets for RMI that check the server against a trust store. Each createSocket
 * call creates a fresh SSLContext and loads the trust store, either from the
 * javax.net.ssl.trustStore system property or from a file under the platform home. It then returns
 * a socket connected to the given host and port. Any failure is reported as an IOException
 * carrying the original cause.
 */
package com.seldelor.proxy.ssl;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.util.Props;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Serializable so RMI can ship this factory to clients together with the remote stub.
 */
public class RMISSLClientSocketFactory implements RMIClientSocketFactory , Serializable {
    private static final Logger logger = LogFactory.getLogger(RMISSLClientSocketFactory.class);
    public Socket createSocket(String host, int port) throws IOException {

        try {
            // create and initialize the SSLContext with trust material
            SSLContext ctx = null;
            
            try {
                // If the provider lacks TLS, this falls back to SSLV3. If that is also
                // missing, the exception reaches the outer catch.
                ctx = SSLContext.getInstance("TLS");
            }
            catch (NoSuchAlgorithmException e) {
                // if tls is not present fall back to sslv3
                System.err.println("TLS algorithm is not present, trying SSLV3");
                logger.info("Trying SSLV3");
                ctx = SSLContext.getInstance("SSLV3");
            }

            // Only trust material is built here: the factory uses the default trust algorithm and
            // is fed the JKS store loaded below.
            String kmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory kmf = TrustManagerFactory.getInstance(kmfAlgorithm);
            KeyStore ks = KeyStore.getInstance("JKS");

            // An explicit system property wins. Otherwise the store is read from
            // etc/jssecacerts.cert under Props.getHome().
            String trustStore = System.getProperty("javax.net.ssl.trustStore");
            if (trustStore == null){
                trustStore = Props.getHome() + "/etc/jssecacerts.cert";
            }
            logger.info("Setting the truststore to " + trustStore);
            InputStream trustStream = new FileInputStream(trustStore);
            // The finally block closes the file even when loading the store fails.
            try {
                ks.load(trustStream, null);
            }
            finally {
                trustStream.close();
            }
            logger.info("Going to init ks");
            kmf.init(ks);
            logger.info("Keystore init, going to init context");
            // No key managers are passed, so the client presents no certificate of its own. A null
            // random source selects the default SecureRandom.
            ctx.init(null, kmf.getTrustManagers(), null);
            logger.info("Going to create socket factory");
            SSLSocketFactory ssf = ctx.getSocketFactory();
            logger.info("going to create socket");
            // The socket connects here. Under JSSE the TLS handshake runs on the first read or
            // write.
            SSLSocket socket = (SSLSocket)ssf.createSocket(host, port);
            logger.info("Created socket");
            return socket;
        }
        catch (Exception e){
            e.printStackTrace();
            // Every failure above, checked or runtime, including a missing trust store file,
            // surfaces as a single IOException naming the target host and port.
            throw new IOException("Unable to create SSL client socket to " + host + ":" + port, e);
        }
    }

}
