/*
 * Signs in through the UserManager proxy against the security service of StubServerFixture, with
 * passwords from the settings. A regular user must get a session carrying its name and a non-zero
 * id. A _topomgr login must still work after the server is restarted in the same registry. A wrong
 * password must raise AuthorizationException.
 */
package com.seldelor.topomgr.proxy;

import com.seldelor.platform.util.Props;
import com.seldelor.securitymgr.client.AuthorizationException;
import com.seldelor.securitymgr.client.SessionContext;
import com.seldelor.securitymgr.client.UserManager;
import com.seldelor.stubs.SecurityManagerStub;
import com.seldelor.stubs.StubServerFixture;

import junit.framework.TestCase;

/**
 * Sign-in through the UserManager proxy against the stand-in security service, with the users
 * of the settings.
 */
public class UserManagerProxyFactoryL2Test extends TestCase
{
    protected void setUp() throws Exception
    {
        // Starts the shared server if no earlier test has, because the proxy needs the registry
        // port that getServer sets.
        StubServerFixture.getServer();
    }

    public void testLoginGivesSession() throws Exception
    {
        String password = Props.getStringProperty(SecurityManagerStub.PASSWORD_PROPERTY + "administrator");
        UserManager um = (UserManager) UserManagerProxyFactory.newInstance();
        SessionContext session = um.login("administrator", password).getSession();
        assertEquals("administrator", session.getUserName());
        assertTrue(session.isRegularUser());
        assertTrue(session.getSessionId() != 0);
    }

    public void testLoginLooksServiceUpAgainAfterRestart() throws Exception
    {
        UserManager um = (UserManager) UserManagerProxyFactory.newInstance();
        // This login runs against the old server. After the restart, the second login checks that
        // the proxy reaches the new server started in the same registry.
        um.login("_topomgr", Props.getInternalPassword());
        StubServerFixture.restart();
        assertEquals("_topomgr", um.login("_topomgr", Props.getInternalPassword()).getUser());
    }

    public void testWrongPasswordRefused() throws Exception
    {
        UserManager um = (UserManager) UserManagerProxyFactory.newInstance();
        try
        {
            um.login("_topomgr", Props.getInternalPassword() + "-wrong");
            fail("wrong password accepted");
        }
        catch (AuthorizationException expected)
        {
        }
    }
}
