/*
 * Checks the pools behind ApiConnection and ApiSession against the fixture's api server. release
 * returns a connection or session to its pool, where the next matching get reuses it. close
 * discards it, so the next get makes a new one, and closeAll empties a whole pool. Tests first
 * close pooled sessions wherever a free one left over would change the outcome.
 */
package com.seldelor.proxy.api.client;

import com.seldelor.stubs.ApiServerFixture;

import junit.framework.TestCase;

/**
 * Connecting and signing in to the stand-in api server; the pools of connections and sessions.
 */
public class ApiSessionL2Test extends TestCase
{
    protected void setUp() throws Exception
    {
        ApiServerFixture.getServer();
    }

    public void testReleaseReusesConnectionAndSession() throws Exception
    {
        // Empties both pools so the first gets below create new objects and the sameness checks
        // refer to them.
        ApiSession.closeAll();
        ApiConnection.closeAll();
        ApiConnection conn = ApiConnection.getConnection("localhost", false);
        ApiSession sess = ApiSession.getSession(conn, ApiServerFixture.getUser(), ApiServerFixture.getPassword(), 0);
        assertNotNull(sess.getSessionId());
        sess.release();
        conn.release();

        ApiConnection conn2 = ApiConnection.getConnection("localhost", false);
        // The released connection is handed out again for the same host.
        assertSame(conn, conn2);
        ApiSession sess2 = ApiSession.getSession(conn2, ApiServerFixture.getUser(), ApiServerFixture.getPassword(), 0);
        // The same user on the same connection gets the released session back.
        assertSame(sess, sess2);

        sess2.close();
        conn2.close();
        ApiConnection conn3 = ApiConnection.getConnection("localhost", false);
        assertNotSame(conn, conn3);
        // After close, the next gets build new objects.
        assertNotSame(sess, ApiSession.getSession(conn3, ApiServerFixture.getUser(), ApiServerFixture.getPassword(), 0));
        ApiSession.closeAll();
        ApiConnection.closeAll();
        assertTrue(ApiPool.getConnectionPool().getAllConnections().isEmpty());
        assertTrue(ApiPool.getSessionPool().getAllSessions().isEmpty());
    }

    public void testCopyOfSessionById() throws Exception
    {
        ApiConnection conn = ApiConnection.getConnection("localhost", false);
        ApiSession sess = ApiSession.getSession(conn, ApiServerFixture.getUser(), ApiServerFixture.getPassword(), 0);
        // Opens a handle on the existing server session by its numeric id; copy(0) must then give
        // a session with an id of its own.
        ApiSession byId = ApiSession.getSession(conn, Long.parseLong(sess.getSessionId()), 0);

        assertNotNull(byId.copy(0).getSessionId());
        sess.release();
        conn.release();
    }

    public void testWrongPasswordIsRefused() throws Exception
    {
        // a free pooled session of the user would be reused whatever the password
        ApiSession.closeAll();
        ApiConnection conn = ApiConnection.getConnection("localhost", false);
        try
        {
            ApiSession.getSession(conn, ApiServerFixture.getUser(), "wrong", 0);
            fail("signed in with a wrong password");
        }
        catch (ApiException expected)
        {
        }
        finally
        {
            // Released in finally so the connection goes back to the pool even when the sign-in
            // unexpectedly succeeds.
            conn.release();
        }
    }
}
