/*
 * Checks AuthMap and SSLAuth in three ways. get filters the stored credentials by class and by
 * whether the given address falls in a credential's scope. seal and unSeal encrypt and restore the
 * credential array under the internal password that Props reads. An SSL certificate is written
 * once to a file under the home directory. The second seal test reruns the first with the password
 * property changed, then puts the old value back.
 */
package com.seldelor.platform.security.auth;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import com.seldelor.platform.model.topology.net.IpAddress;
import com.seldelor.platform.util.ModelFactory;
import com.seldelor.platform.util.Props;

import junit.framework.TestCase;

/**
 * Credentials chosen by scope, sealed with the internal password, and SSL certificates on disk.
 */
public class AuthMapL1Test extends TestCase
{
    /**
     * Builds an IpAddress through ModelFactory with true as the second argument, then sets its
     * dotted form so AuthMap can match it against scopes.
     */
    static IpAddress ip(String dotNotation)
    {
        IpAddress ip = (IpAddress) ModelFactory.newInstance(IpAddress.class, true);
        ip.setDotNotation(dotNotation);
        return ip;
    }

    public void testGetByClassAndScope()
    {
        AuthMap map = new AuthMap();
        SimpleAuth inScope = new SimpleAuth("admin", "secret");
        inScope.setScopeName("loopback");
        map.add(inScope);
        map.add(new SnmpAuth());

        ArrayList found = map.get(SimpleAuth.class, ip("127.0.0.8"));
        assertEquals(1, found.size());
        assertSame(inScope, found.get(0));
        assertEquals(0, map.get(SimpleAuth.class, ip("0.0.0.1")).size());
    }

    public void testSealRoundTrip() throws Exception
    {
        AuthMap map = new AuthMap();
        map.add(new SimpleAuth("admin", "secret"));
        map.seal();
        // Once sealed, the plain array is not exposed, so getAuthArray stays null until unSeal
        // restores it.
        assertNull(map.getAuthArray());
        map.unSeal();
        // getData reads the secret back from the restored entry, so the data survives encryption
        // and decryption unchanged.
        assertEquals("secret", AuthMap.getData(map.getAuthArray()[0]));
    }

    public void testSealRoundTripWithAnyInternalPassword() throws Exception
    {
        // P1ssword derives a byte of 0x80 or above, which the PBE key refuses unless mapped
        String password = Props.getInternalPassword();
        // Set before the rerun so that seal and unSeal both run under the new internal password.
        System.setProperty("com.seldelor.internalPassword", "P1ssword");
        try
        {
            testSealRoundTrip();
        }
        finally
        {
            // Put back even on failure, since system properties are shared by the whole JVM and
            // other tests seal with the old value.
            System.setProperty("com.seldelor.internalPassword", password);
        }
    }

    public void testCertificateWrittenOnce() throws Exception
    {
        SSLAuth auth = new SSLAuth("certificate bytes".getBytes(), "pass");
        String location = auth.getSSLCertificateLocation();
        // The file lies under com.seldelor.home/etc/certificates, so that property must be set for
        // this test.
        assertTrue(location.startsWith(new File(System.getProperty("com.seldelor.home"), "etc/certificates").getPath()));
        assertEquals("certificate bytes", new String(Files.readAllBytes(new File(location).toPath())));
        // A second call returns the same path, so the bytes are written once and the location is
        // then reused.
        assertEquals(location, auth.getSSLCertificateLocation());
    }
}
