/*
 * Creates TLS server sockets for RMI that authenticate the server with a key from a JKS store. The
 * store is read from etc/serverkeys under the com.seldelor.home system property. The passphrase
 * from Props opens both the store and its private keys. Each call builds a new SSLContext, so
 * changes to the store file apply to sockets created afterwards.
 */
package com.seldelor.proxy.ssl;

import com.seldelor.platform.util.Props;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.ServerSocket;
import java.rmi.server.RMIServerSocketFactory;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocketFactory;

public class RMISSLServerSocketFactory implements RMIServerSocketFactory , Serializable {
    public ServerSocket createServerSocket(int port) throws IOException {
            SSLServerSocketFactory ssf = null;
            try {
                // set up key manager to do server authentication
                SSLContext ctx = null;
                KeyManagerFactory kmf = null;
                KeyStore ks = null;
                // The same passphrase unlocks the store and its keys, so both must share it.
                char[] passphrase = getPassphrase();
                ctx = SSLContext.getInstance("TLS");
                String kmfAlgorithm = KeyManagerFactory.getDefaultAlgorithm();
                kmf = KeyManagerFactory.getInstance(kmfAlgorithm);
                ks = KeyStore.getInstance("JKS");

                String collationHome = System.getProperty("com.seldelor.home");
                // The key store path is <com.seldelor.home>/etc/serverkeys, built with the
                // platform file separator.
                String keyStoreName = collationHome + System.getProperty("file.separator") + "etc" + System.getProperty("file.separator") + "serverkeys";            

                InputStream keyStream = new FileInputStream(keyStoreName);
                ks.load(keyStream, passphrase);

                kmf.init(ks, passphrase);
                // Only key managers are supplied: default trust managers and SecureRandom are
                // used. This code does not request client certificates.
                ctx.init(kmf.getKeyManagers(), null, null);                
                ssf = ctx.getServerSocketFactory();
            }
            catch (Exception e){
                e.printStackTrace();
            }
            // A port of 0 lets the system choose a free port.
            ServerSocket ss = ssf.createServerSocket(port);
            return ss;
    }

    /**
     * Props supplies the passphrase as a String. It is converted to the char array that KeyStore
     * and KeyManagerFactory expect.
     */
    private char[] getPassphrase() throws Exception {
        return Props.getSslPassphrase().toCharArray();
    }
}
