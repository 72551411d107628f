package com.seldelor.proxy.api.presentation.detail;

import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.topology.app.AppServer;
import com.seldelor.platform.model.topology.app.Application;
import com.seldelor.platform.model.topology.app.FunctionalGroup;
import com.seldelor.platform.model.topology.sys.BusinessSystem;
import com.seldelor.platform.model.topology.sys.ComputerSystem;
import com.seldelor.proxy.api.presentation.PresentationFixture;

import junit.framework.TestCase;

/**
 * The applications and business services a stored object is part of, as the stand-in
 * presentation server finds them.
 */
public class ImpactL2Test extends TestCase
{
    private ModelObject host;
    private ModelObject server;
    private ModelObject app;
    private ModelObject service;

    protected void setUp() throws Exception
    {
        host = PresentationFixture.put(ComputerSystem.class, "host", new Object[0]);
        server = PresentationFixture.put(AppServer.class, "server", new Object[] {"host", host});
        app = newApplication("shop", server);
        newApplication("other", PresentationFixture.put(AppServer.class, "elsewhere",
            new Object[] {"host", PresentationFixture.put(ComputerSystem.class, "other host", new Object[0])}));
        service = PresentationFixture.put(BusinessSystem.class, "sales", new Object[] {"components",
            new ModelObject[] {app}});
    }

    private ModelObject newApplication(String name, ModelObject member) throws Exception
    {
        ModelObject group = PresentationFixture.put(FunctionalGroup.class, "web", new Object[] {"groupName", "web",
            "members", new ModelObject[] {member}});
        return PresentationFixture.put(Application.class, name, new Object[] {"groups",
            new FunctionalGroup[] {(FunctionalGroup) group}});
    }

    public void testApplicationsOfHost() throws Exception
    {
        Application[] apps = PresentationFixture.getServer().findImpactedBusinessApplications(
            PresentationFixture.login(), new Guid[] {host.getGuid()}, 0);

        assertEquals(1, apps.length);
        assertEquals(app.getGuid(), apps[0].getGuid());
    }

    public void testApplicationsOfServer() throws Exception
    {
        Application[] apps = PresentationFixture.getServer().findImpactedBusinessApplications(
            PresentationFixture.login(), new Guid[] {server.getGuid()}, 0);

        assertEquals(1, apps.length);
        assertEquals(app.getGuid(), apps[0].getGuid());
    }

    public void testServicesOfHost() throws Exception
    {
        BusinessSystem[] services = PresentationFixture.getServer().findImpactedBusinessServices(
            PresentationFixture.login(), new Guid[] {host.getGuid()}, 0);

        assertEquals(1, services.length);
        assertEquals(service.getGuid(), services[0].getGuid());
    }
}
