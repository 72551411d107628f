/*
 * Checks SSL connections to the fixture's secure port. Without a usable trust store the connection
 * is refused. With the fixture's trust store a session signs in and uses the data api. A pooled
 * plain connection is never handed out when SSL is asked for.
 */
package com.seldelor.proxy.api.client;

import com.seldelor.platform.util.Props;
import com.seldelor.stubs.ApiServerFixture;

import junit.framework.TestCase;

/**
 * Connecting to the stand-in api server over SSL.
 */
public class ApiConnectionSSLL2Test extends TestCase
{
    public void testSignInOverSSL() throws Exception
    {
        int port = ApiServerFixture.getSecurePort();
        try
        {
            // A blank trust store cannot verify the server, so getConnection must throw
            // ApiException.
            ApiConnection.getConnection("localhost", port, " ", true);
            fail("connected over SSL without a trust store");
        }
        catch (ApiException expected)
        {
        }
        ApiConnection conn = ApiConnection.getConnection("localhost", port, ApiServerFixture.getTrustStore(), true);
        assertTrue(conn.isSSL());
        ApiSession sess = ApiSession.getSession(conn, ApiServerFixture.getUser(), ApiServerFixture.getPassword(), 0);
        assertTrue(sess.createDataApi().getClassNames().length > 0);
        // The session is released before its connection.
        sess.release();
        conn.release();
    }

    public void testPlainConnectionIsNotGivenForSSL() throws Exception
    {
        ApiServerFixture.getSecurePort();
        // Leaves a plain connection to localhost in the pool, which the SSL request below must not
        // be given.
        ApiConnection.getConnection("localhost", false).release();
        try
        {
            // the registry at the api port does not speak SSL
            ApiConnection.getConnection("localhost", Props.getApiPort(), ApiServerFixture.getTrustStore(), true);
            fail("got the pooled plain connection for an SSL one");
        }
        catch (ApiException expected)
        {
        }
    }
}
