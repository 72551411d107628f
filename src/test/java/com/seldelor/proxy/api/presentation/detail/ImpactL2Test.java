/*
 * Checks how the server walks links from an object to what depends on it. From a host it goes to
 * the application server on it, through the functional group holding that server to its
 * application, and on to the business service that lists that application as a component. setUp
 * loads one linked graph per test, with fresh guids so results can be matched by guid.
 */
package com.seldelor.proxy.api.presentation.detail;

import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.topology.app.Application;
import com.seldelor.platform.model.topology.sys.BusinessSystem;
import com.seldelor.proxy.api.presentation.PresentationFixture;
import com.seldelor.stubs.StubServerFixture;

import junit.framework.TestCase;

/**
 * The applications and business services a stored object is part of, as the stand-in
 * presentation server finds them.
 */
public class ImpactL2Test extends TestCase
{
    /**
     * Guids written into the XML so results can be matched against them; the second application
     * and its server and host carry no guid element.
     */
    private Guid host;
    private Guid server;
    private Guid app;
    private Guid service;

    /**
     * Loads the objects from results-XML, as the stand-in server loads its files: an application
     * whose group holds a server on the host, another on another host, and a business service of
     * the first.
     */
    protected void setUp() throws Exception
    {
        host = StubServerFixture.newGuid();
        server = StubServerFixture.newGuid();
        app = StubServerFixture.newGuid();
        service = StubServerFixture.newGuid();
        // Application 5 has the same group name and shape as application 3, but its server sits on
        // host 8, so it must not turn up for host 1. Each LINK attribute points back to an earlier
        // id, making that reference the same object rather than a copy.
        PresentationFixture.load("<ComputerSystem id='1'><guid>" + host + "</guid></ComputerSystem>"
            + "<AppServer id='2'><guid>" + server + "</guid><host><ComputerSystem LINK='1'/></host></AppServer>"
            + "<Application id='3'><guid>" + app + "</guid><groups><FunctionalGroup id='4'><groupName>web</groupName>"
            + "<members><AppServer LINK='2'/></members></FunctionalGroup></groups></Application>"
            + "<Application id='5'><groups><FunctionalGroup id='6'><groupName>web</groupName><members>"
            + "<AppServer id='7'><host><ComputerSystem id='8'/></host></AppServer></members></FunctionalGroup></groups>"
            + "</Application><BusinessSystem id='9'><guid>" + service + "</guid><components><Application LINK='3'/>"
            + "</components></BusinessSystem>");
    }

    public void testApplicationsOfHost() throws Exception
    {
        // One guid in and only application 3 out: the host reaches it through server 2 and group
        // 4.
        Application[] apps = PresentationFixture.getServer().findImpactedBusinessApplications(
            PresentationFixture.login(), new Guid[] {host}, 0);

        assertEquals(1, apps.length);
        assertEquals(app, apps[0].getGuid());
    }

    public void testApplicationsOfServer() throws Exception
    {
        // Starting one hop lower, at the server itself, gives the same application.
        Application[] apps = PresentationFixture.getServer().findImpactedBusinessApplications(
            PresentationFixture.login(), new Guid[] {server}, 0);

        assertEquals(1, apps.length);
        assertEquals(app, apps[0].getGuid());
    }

    public void testServicesOfHost() throws Exception
    {
        // The service is reached through application 3, one step beyond what the application
        // lookups walk.
        BusinessSystem[] services = PresentationFixture.getServer().findImpactedBusinessServices(
            PresentationFixture.login(), new Guid[] {host}, 0);

        assertEquals(1, services.length);
        assertEquals(service, services[0].getGuid());
    }
}
