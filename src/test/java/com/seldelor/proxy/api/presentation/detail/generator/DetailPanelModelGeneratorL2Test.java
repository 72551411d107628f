/*
 * Checks the detail panels that PresentationServerStub builds for objects held in the shared
 * store. Each test stores objects and then reads tabs, tables, columns and properties back through
 * PresentationFixture helpers. Objects are stored one at a time with PresentationFixture.put,
 * whose Object array alternates attribute names and values, or together from an XML document with
 * PresentationFixture.load. setUp supplies the server and a logged-in session, and every
 * getDetailsPanel call passes 0 as its last argument. Two tests work differently: one drives
 * DependencyTableModel events with no server, and one expects a RemoteException for a guid that
 * was never stored.
 */
package com.seldelor.proxy.api.presentation.detail.generator;

import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.topology.admin.AdminInfo;
import com.seldelor.platform.model.topology.admin.AdminInfoImpl;
import com.seldelor.platform.model.topology.app.AppServer;
import com.seldelor.platform.model.topology.app.Application;
import com.seldelor.platform.model.topology.app.FunctionalGroup;
import com.seldelor.platform.model.topology.app.db.db2.Db2Container;
import com.seldelor.platform.model.topology.app.db.db2.Db2Database;
import com.seldelor.platform.model.topology.app.db.db2.Db2TableSpace;
import com.seldelor.platform.model.topology.core.Dependency;
import com.seldelor.platform.model.topology.net.IpAddress;
import com.seldelor.platform.model.topology.net.IpInterface;
import com.seldelor.platform.model.topology.net.L2Interface;
import com.seldelor.platform.model.topology.net.Vlan;
import com.seldelor.platform.model.topology.net.VlanInterface;
import com.seldelor.platform.model.topology.sys.ComputerSystem;
import com.seldelor.platform.model.topology.sys.OperatingSystem;
import com.seldelor.platform.model.topology.sys.UnitaryComputerSystem;
import com.seldelor.platform.model.topology.sys.zOS.AddressSpace;
import com.seldelor.platform.model.topology.sys.zOS.ZOS;
import com.seldelor.proxy.api.presentation.PresentationFixture;
import com.seldelor.proxy.api.presentation.common.DetailPanelModel;
import com.seldelor.proxy.api.presentation.common.DetailTableModel;
import com.seldelor.proxy.api.presentation.detail.DependencyTableModel;
import com.seldelor.proxy.common.DependencyBean;
import com.seldelor.stubs.PresentationServerStub;
import com.seldelor.stubs.StubServerFixture;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import junit.framework.TestCase;

/**
 * Detail panels of stored objects, built as the stand-in presentation server builds them.
 */
public class DetailPanelModelGeneratorL2Test extends TestCase
{
    /**
     * Set in setUp before each test and shared by every panel request in that test.
     */
    private PresentationServerStub server;
    /**
     * Session string from the fixture login; each getDetailsPanel call passes it first.
     */
    private String session;

    /**
     * Runs before every test method, so each test asks for panels with a session from its own
     * login.
     */
    protected void setUp() throws Exception
    {
        server = PresentationFixture.getServer();
        session = PresentationFixture.login();
    }

    /**
     * Builds a host with one operating system, two ports and two IP interfaces, each interface
     * bound to its own port and address. The put label is the bare name while the "name" attribute
     * gets ".example" appended, and the panel tests show the two as Name and Host Name. if1
     * (10,1,2,10) is added before if2 (10,1,2,9), so the Ip Interfaces table does not start out in
     * address order.
     */
    private ComputerSystem newHost(String name) throws Exception
    {
        // The parts are stored first so the host's array attributes can hold the stored objects;
        // each cast needs put to return an instance of the class passed, or it throws
        // ClassCastException.
        ModelObject os = PresentationFixture.put(OperatingSystem.class, "Linux 5",
            new Object[] {"OSName", "Linux", "versionString", "5.10"});
        ModelObject eth0 = PresentationFixture.put(L2Interface.class, "eth0", new Object[] {"name", "eth0"});
        ModelObject eth1 = PresentationFixture.put(L2Interface.class, "eth1", new Object[] {"name", "eth1"});
        // The address is stored inline as the "ipAddress" value, so each interface owns a separate
        // stored IpAddress that later tests can reach through the host.
        ModelObject ip1 = PresentationFixture.put(IpInterface.class, "if1", new Object[] {"l2Interface", eth0,
            "ipAddress", PresentationFixture.put(IpAddress.class, "a1",
                new Object[] {"dotNotation", PresentationFixture.dotted(10, 1, 2, 10)})});
        ModelObject ip2 = PresentationFixture.put(IpInterface.class, "if2", new Object[] {"l2Interface", eth1,
            "ipAddress", PresentationFixture.put(IpAddress.class, "a2",
                new Object[] {"dotNotation", PresentationFixture.dotted(10, 1, 2, 9)})});
        // "OSInstalled", "ipInterfaces" and "l2Interfaces" take typed arrays, so each ModelObject
        // is cast as it goes in.
        return (ComputerSystem) PresentationFixture.put(ComputerSystem.class, name, new Object[] {
            "name", name + ".example",
            "type", "Server", "OSInstalled", new OperatingSystem[] {(OperatingSystem) os},
            "ipInterfaces", new IpInterface[] {(IpInterface) ip1, (IpInterface) ip2},
            "l2Interfaces", new L2Interface[] {(L2Interface) eth0, (L2Interface) eth1}});
    }

    /**
     * Stores an AdminInfo that points at the host only through objGuid, then checks that it
     * appears in the host's Admin Info tab. The tab list is compared in order, so adding, removing
     * or reordering a tab makes this test fail.
     */
    public void testComputerSystemPanel() throws Exception
    {
        ComputerSystem host = newHost("web01");
        AdminInfo admin = new AdminInfoImpl();
        // AdminInfoImpl is built by hand rather than through put, so it needs its own guid and a
        // direct store.put.
        admin.setGuid(StubServerFixture.newGuid());
        admin.setObjGuid(host.getGuid());
        admin.setAdminContact("ops");
        StubServerFixture.getStore().put(admin);

        DetailPanelModel panel = server.getDetailsPanel(session, host.getGuid(), 0);

        assertEquals(Arrays.asList(new String[] {"General", "Network", "Storage", "Dependencies", "Admin Info",
            "MSS Info", "Artifact Info"}), PresentationFixture.getTabNames(panel));
        DetailTableModel general = PresentationFixture.getTable(panel, "General");
        // Name shows the put label "web01", while Host Name shows the "name" attribute
        // "web01.example".
        assertEquals("web01", PresentationFixture.getProperty(general, "Name"));
        assertEquals("web01.example", PresentationFixture.getProperty(general, "Host Name"));
        assertEquals("Server", PresentationFixture.getProperty(general, "Type"));
        DetailTableModel systems = PresentationFixture.getTable(panel, "Operating Systems");
        assertEquals(Arrays.asList(new String[] {"Linux"}), PresentationFixture.getColumn(systems, "OS Name"));
        assertEquals(Arrays.asList(new String[] {"5.10"}), PresentationFixture.getColumn(systems, "Version"));
        List addresses = PresentationFixture.getColumn(PresentationFixture.getTable(panel, "Ip Interfaces"), "IP Address");
        // The rows keep insertion order here: (10,1,2,10) before (10,1,2,9).
        assertEquals(Arrays.asList(new String[] {PresentationFixture.dotted(10, 1, 2, 10),
            PresentationFixture.dotted(10, 1, 2, 9)}), addresses);
        DetailTableModel ports = PresentationFixture.getTable(panel, "Ports");
        assertEquals(Arrays.asList(new String[] {"eth0", "eth1"}), PresentationFixture.getColumn(ports, "Name"));
        // The Network tab holds three tables, and the name Ip Interfaces appears twice, once
        // before Ports and once after.
        assertEquals(Arrays.asList(new String[] {"Ip Interfaces", "Ports", "Ip Interfaces"}),
            PresentationFixture.getTableNames(panel, "Network"));
        assertEquals("ops", PresentationFixture.getProperty(PresentationFixture.getTable(panel, "Admin Info"), "Admin Contact"));
    }

    /**
     * Requests the panel once, then writes changed values back to the store and requests it again.
     * The assertions fail if the second panel repeats values from the first.
     */
    public void testPanelAfterStoredChange() throws Exception
    {
        ComputerSystem host = newHost("web03");
        server.getDetailsPanel(session, host.getGuid(), 0);
        // setName changes the attribute shown as Host Name, not the put label shown as Name.
        host.setName("web03.changed");
        IpAddress address = host.getIpInterfaces()[0].getIpAddress();
        address.setDotNotation(PresentationFixture.dotted(10, 1, 2, 11));
        // The address is its own stored object, so it is put as well as the host that refers to
        // it.
        StubServerFixture.getStore().put(address);
        StubServerFixture.getStore().put(host);

        DetailPanelModel panel = server.getDetailsPanel(session, host.getGuid(), 0);

        assertEquals("web03.changed", PresentationFixture.getProperty(PresentationFixture.getTable(panel, "General"), "Host Name"));
        assertEquals(PresentationFixture.dotted(10, 1, 2, 11),
            PresentationFixture.getColumn(PresentationFixture.getTable(panel, "Ip Interfaces"), "IP Address").get(0));
    }

    /**
     * Builds the host from XML with its guid embedded, so the test can request it by that guid.
     * The single IP interface carries an address, a network and port id 5. l2Interfaces holds only
     * a LINK to id 5, and Ports still lists eth0, so the link reaches the same port. The Ip
     * Interfaces table takes Subnet from the network's subnetAddress and Name from the port.
     */
    public void testNetworkTablesOfLoadedHost() throws Exception
    {
        Guid host = StubServerFixture.newGuid();
        PresentationFixture.load("<ComputerSystem id='1'><guid>" + host + "</guid><ipInterfaces><IpInterface id='2'>"
            + "<ipAddress><IpAddress id='3'><dotNotation>" + PresentationFixture.dotted(10, 1, 2, 10)
            + "</dotNotation></IpAddress></ipAddress><ipNetwork><IpNetwork id='4'><subnetAddress>"
            + PresentationFixture.dotted(10, 1, 2, 0) + "</subnetAddress></IpNetwork></ipNetwork><l2Interface>"
            + "<L2Interface id='5'><name>eth0</name></L2Interface></l2Interface></IpInterface></ipInterfaces>"
            + "<l2Interfaces><L2Interface LINK='5'/></l2Interfaces></ComputerSystem>");

        DetailPanelModel panel = server.getDetailsPanel(session, host, 0);

        DetailTableModel interfaces = PresentationFixture.getTable(panel, "Ip Interfaces");
        assertEquals(Arrays.asList(new String[] {PresentationFixture.dotted(10, 1, 2, 10)}),
            PresentationFixture.getColumn(interfaces, "IP Address"));
        assertEquals(Arrays.asList(new String[] {PresentationFixture.dotted(10, 1, 2, 0)}),
            PresentationFixture.getColumn(interfaces, "Subnet"));
        assertEquals(Arrays.asList(new String[] {"eth0"}), PresentationFixture.getColumn(interfaces, "Name"));
        assertEquals(Arrays.asList(new String[] {"eth0"}),
            PresentationFixture.getColumn(PresentationFixture.getTable(panel, "Ports"), "Name"));
    }

    /**
     * An IP interface with no port and no network still yields the same three Network tables, and
     * its address is still listed.
     */
    public void testIpInterfaceWithoutPort() throws Exception
    {
        Guid host = StubServerFixture.newGuid();
        PresentationFixture.load("<ComputerSystem id='1'><guid>" + host + "</guid><ipInterfaces><IpInterface id='2'>"
            + "<ipAddress><IpAddress id='3'><dotNotation>" + PresentationFixture.dotted(10, 1, 2, 12)
            + "</dotNotation></IpAddress></ipAddress></IpInterface></ipInterfaces></ComputerSystem>");

        DetailPanelModel panel = server.getDetailsPanel(session, host, 0);

        assertEquals(Arrays.asList(new String[] {"Ip Interfaces", "Ports", "Ip Interfaces"}),
            PresentationFixture.getTableNames(panel, "Network"));
        assertEquals(Arrays.asList(new String[] {PresentationFixture.dotted(10, 1, 2, 12)}),
            PresentationFixture.getColumn(PresentationFixture.getTable(panel, "Ip Interfaces"), "IP Address"));
    }

    /**
     * Uses a UnitaryComputerSystem and a bare IpInterface as the panel objects, and still expects
     * General tables with Host Name, Name and Label.
     */
    public void testPanelsOfClassesWithoutLayout() throws Exception
    {
        ModelObject system = PresentationFixture.put(UnitaryComputerSystem.class, "unit01",
            new Object[] {"name", "unit01.example"});
        ModelObject ipInterface = PresentationFixture.put(IpInterface.class, "if1", new Object[] {"label", "lan"});

        DetailPanelModel systemPanel = server.getDetailsPanel(session, system.getGuid(), 0);
        DetailPanelModel interfacePanel = server.getDetailsPanel(session, ipInterface.getGuid(), 0);

        assertEquals("unit01.example",
            PresentationFixture.getProperty(PresentationFixture.getTable(systemPanel, "General"), "Host Name"));
        DetailTableModel general = PresentationFixture.getTable(interfacePanel, "General");
        // The second put argument appears as Name ("if1"), while the "label" attribute appears as
        // Label ("lan"), so the two are separate values.
        assertEquals("if1", PresentationFixture.getProperty(general, "Name"));
        assertEquals("lan", PresentationFixture.getProperty(general, "Label"));
    }

    /**
     * General shows a database's attributes under display titles: "name" becomes Database Name.
     * The Containers table reaches two levels down, from the database through tableSpaces to
     * containers.
     */
    public void testGeneralTableShowsValues() throws Exception
    {
        ModelObject container = PresentationFixture.put(Db2Container.class, "/db2/c0", new Object[] {"pageSize", new Integer(4096)});
        ModelObject tableSpace = PresentationFixture.put(Db2TableSpace.class, "USERSPACE1",
            new Object[] {"containers", new Db2Container[] {(Db2Container) container}});
        ModelObject database = PresentationFixture.put(Db2Database.class, "SAMPLE on db2inst1",
            new Object[] {"name", "SAMPLE", "alias", "SAMP", "path", "/db2/data",
                "tableSpaces", new Db2TableSpace[] {(Db2TableSpace) tableSpace}});

        DetailPanelModel panel = server.getDetailsPanel(session, database.getGuid(), 0);

        DetailTableModel general = PresentationFixture.getTable(panel, "General");
        assertEquals("SAMPLE", PresentationFixture.getProperty(general, "Database Name"));
        assertEquals("SAMP", PresentationFixture.getProperty(general, "Alias"));
        assertEquals("/db2/data", PresentationFixture.getProperty(general, "Path"));
        // The Integer pageSize 4096 is rendered as the string "4096".
        assertEquals(Arrays.asList(new String[] {"4096"}),
            PresentationFixture.getColumn(PresentationFixture.getTable(panel, "Containers"), "Page Size"));
    }

    /**
     * The vlan and the device have no attributes of their own; they are linked only through the
     * VlanInterface, which points at the vlan and at a port whose parent is the device.
     */
    public void testVlanPorts() throws Exception
    {
        ModelObject vlan = PresentationFixture.put(Vlan.class, "vlan 20", new Object[0]);
        ModelObject device = PresentationFixture.put(ComputerSystem.class, "switch1", new Object[0]);
        ModelObject port = PresentationFixture.put(L2Interface.class, "port 7", new Object[] {"name", "port 7", "parent", device});
        PresentationFixture.put(VlanInterface.class, "member", new Object[] {"vlan", vlan, "interface", port});

        DetailTableModel ports = PresentationFixture.getTable(server.getDetailsPanel(session, vlan.getGuid(), 0), "Ports");

        // Switch shows the parent device's put label, and Port shows the port's name.
        assertEquals(Arrays.asList(new String[] {"switch1"}), PresentationFixture.getColumn(ports, "Switch"));
        assertEquals(Arrays.asList(new String[] {"port 7"}), PresentationFixture.getColumn(ports, "Port"));
    }

    /**
     * sort(0, true) reorders the table model in place, and getColumn then reads the sorted order.
     * newHost adds (10,1,2,10) first, so ascending order reverses the insertion order and
     * descending order restores it.
     */
    public void testIpInterfacesSortByAddress() throws Exception
    {
        DetailPanelModel panel = server.getDetailsPanel(session, newHost("web02").getGuid(), 0);

        DetailTableModel table = PresentationFixture.getTable(panel, "Ip Interfaces");
        table.sort(0, true);
        assertEquals(Arrays.asList(new String[] {PresentationFixture.dotted(10, 1, 2, 9),
            PresentationFixture.dotted(10, 1, 2, 10)}), PresentationFixture.getColumn(table, "IP Address"));
        table.sort(0, false);
        assertEquals(Arrays.asList(new String[] {PresentationFixture.dotted(10, 1, 2, 10),
            PresentationFixture.dotted(10, 1, 2, 9)}), PresentationFixture.getColumn(table, "IP Address"));
    }

    /**
     * Loads a host with no attributes besides its guid; every related object points at it by LINK
     * to id 1. The StorageVolume names the host as parentStorageExtent. The DiskPartition is
     * reached through a RealizesExtent whose startingAddress 2048 becomes a column, and an
     * MSSObjectLink ties the host to a ManagementSoftwareSystem with a known guid.
     */
    public void testStorageAndMssTablesOfLoadedHost() throws Exception
    {
        Guid host = StubServerFixture.newGuid();
        Guid mss = StubServerFixture.newGuid();
        PresentationFixture.load("<ComputerSystem id='1'><guid>" + host + "</guid></ComputerSystem>"
            + "<StorageVolume id='2'><displayName>vol1</displayName><parentStorageExtent><ComputerSystem LINK='1'/>"
            + "</parentStorageExtent></StorageVolume><RealizesExtent id='3'><startingAddress>2048</startingAddress>"
            + "<storageExtent><DiskPartition id='4'><parentStorageExtent><ComputerSystem LINK='1'/></parentStorageExtent>"
            + "</DiskPartition></storageExtent></RealizesExtent><MSSObjectLink id='5'><obj><ComputerSystem LINK='1'/></obj>"
            + "<mss><ManagementSoftwareSystem id='6'><guid>" + mss + "</guid><MSSName>scanner</MSSName></ManagementSoftwareSystem>"
            + "</mss></MSSObjectLink>");

        DetailPanelModel panel = server.getDetailsPanel(session, host, 0);
        // the other tests expect no management software system in the store
        StubServerFixture.getStore().remove(mss);

        assertEquals(Arrays.asList(new String[] {"vol1"}), PresentationFixture.getColumn(PresentationFixture.getTable(panel, "Storage Volumes"), "Name"));
        assertEquals(Arrays.asList(new String[] {"2048"}), PresentationFixture.getColumn(PresentationFixture.getTable(panel, "Disk Partitions"), "Starting Address"));
        assertEquals(1, PresentationFixture.getTable(panel, "MSSs").getRowCount());
    }

    /**
     * Stores two z/OS systems, each with an address space that names it as parent. Only CICSA
     * belongs to SYSA, so the one-row result shows the table keeps the requested system's address
     * spaces and drops SYSB's "X".
     */
    public void testCustomGeneratorRows() throws Exception
    {
        ModelObject zos = PresentationFixture.put(ZOS.class, "SYSA", new Object[] {"OSName", "z/OS"});
        PresentationFixture.put(AddressSpace.class, "CICSA",
            new Object[] {"parent", zos, "label", "CICSA", "jobName", "CICSJOB"});
        ModelObject other = PresentationFixture.put(ZOS.class, "SYSB", new Object[0]);
        PresentationFixture.put(AddressSpace.class, "other", new Object[] {"parent", other, "label", "X"});

        DetailPanelModel panel = server.getDetailsPanel(session, zos.getGuid(), 0);

        DetailTableModel table = PresentationFixture.getTable(panel, "Address Space");
        assertEquals(Arrays.asList(new String[] {"CICSA"}), PresentationFixture.getColumn(table, "Label"));
        assertEquals(Arrays.asList(new String[] {"CICSJOB"}), PresentationFixture.getColumn(table, "Job Name"));
    }

    /**
     * Two AppServers on one host are linked by a "uses" Dependency from server to database. Only
     * server is a member of group web, which belongs to application shop. The server panel finds
     * shop through its group and shows the dependency from its own side. The host panel finds shop
     * through the server it hosts and counts both hosted servers.
     */
    public void testDependencies() throws Exception
    {
        ComputerSystem host = newHost("app01");
        ModelObject appServer = PresentationFixture.put(AppServer.class, "server", new Object[] {"host", host});
        ModelObject database = PresentationFixture.put(AppServer.class, "database", new Object[] {"host", host});
        PresentationFixture.put(Dependency.class, "uses",
            new Object[] {"type", "uses", "source", appServer, "target", database});
        ModelObject group = PresentationFixture.put(FunctionalGroup.class, "web", new Object[] {"groupName", "web",
            "members", new ModelObject[] {appServer}});
        PresentationFixture.put(Application.class, "shop",
            new Object[] {"groups", new FunctionalGroup[] {(FunctionalGroup) group}});

        DetailPanelModel serverPanel = server.getDetailsPanel(session, appServer.getGuid(), 0);
        DetailPanelModel hostPanel = server.getDetailsPanel(session, host.getGuid(), 0);

        DetailTableModel apps = PresentationFixture.getTable(serverPanel, "Business Applications");
        assertEquals(Arrays.asList(new String[] {"shop"}), PresentationFixture.getColumn(apps, "Name"));
        DetailTableModel components = PresentationFixture.getTable(serverPanel, "Components");
        // The server is the dependency's source, and its row reads Dependent, with the target
        // named as the other object.
        assertEquals(Arrays.asList(new String[] {"Dependent"}), PresentationFixture.getColumn(components, "Participation"));
        assertEquals(Arrays.asList(new String[] {"database"}), PresentationFixture.getColumn(components, "Other object Name"));
        apps = PresentationFixture.getTable(hostPanel, "Business Applications");
        assertEquals(Arrays.asList(new String[] {"shop"}), PresentationFixture.getColumn(apps, "Name"));
        // Both AppServers give "host" as the host, so two rows are expected.
        assertEquals(2, PresentationFixture.getTable(hostPanel, "Contained Software Servers").getRowCount());
    }

    /**
     * Drives DependencyTableModel on its own, with null and false passed to its constructor, and
     * records every event it fires.
     */
    public void testDependencyTableModelEvents() throws Exception
    {
        // final, so the anonymous listener can capture it.
        final List events = new ArrayList();
        DependencyTableModel model = new DependencyTableModel(null, false);
        model.addTableModelListener(new TableModelListener()
        {
            public void tableChanged(TableModelEvent e)
            {
                events.add(e);
            }
        });
        // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList before the
        // model gets it.
        model.setData(new ArrayList(Arrays.asList(new DependencyBean[] {new DependencyBean(), new DependencyBean()})));
        model.add(new DependencyBean());

        // new data: every row changed
        TableModelEvent changed = (TableModelEvent) events.get(0);
        assertEquals(TableModelEvent.UPDATE, changed.getType());
        // Integer.MAX_VALUE as the last row is how a Swing TableModelEvent marks all rows, as
        // fireTableDataChanged reports.
        assertEquals(Integer.MAX_VALUE, changed.getLastRow());
        // the added bean is row 2
        TableModelEvent added = (TableModelEvent) events.get(1);
        assertEquals(TableModelEvent.INSERT, added.getType());
        assertEquals(2, added.getFirstRow());
        assertEquals(2, added.getLastRow());
    }

    /**
     * The guid is new and was never stored. If getDetailsPanel returns normally, fail() throws an
     * AssertionFailedError, which the catch below does not catch.
     */
    public void testUnknownObject() throws Exception
    {
        try
        {
            server.getDetailsPanel(session, StubServerFixture.newGuid(), 0);
            fail();
        }
        catch (RemoteException ex)
        {
            // expected
        }
    }
}
