/*
 * Exercises DataApi end to end against the stub api server. Each test connects a fresh client in
 * setUp and releases it in tearDown, and builds its own objects from name/value pairs through
 * ApiServerFixture.newObject. Objects are written either through the api or directly into the
 * StubServerFixture store, then read back by guid, by filter strings on trailing-underscore field
 * names, by class, or as XML. The store is shared across tests and keeps what earlier tests wrote,
 * so queries are narrowed by a time-based type or name. Later tests cover transactions seen from a
 * second connection, change history inside a time window, class metadata, and extended attributes
 * defined per class.
 */
package com.seldelor.proxy.api.client;

import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.topology.app.Application;
import com.seldelor.platform.model.topology.meta.ObjectAttribute;
import com.seldelor.platform.model.topology.meta.ObjectClass;
import com.seldelor.platform.model.topology.meta.UserDataMeta;
import com.seldelor.platform.model.topology.net.IpAddress;
import com.seldelor.platform.model.topology.net.IpInterface;
import com.seldelor.platform.model.topology.process.ManagementSoftwareSystem;
import com.seldelor.platform.model.topology.sys.ComputerSystem;
import com.seldelor.platform.util.ModelFactory;
import com.seldelor.proxy.api.common.AttrNameValue;
import com.seldelor.reports.data.ChangeHistory;
import com.seldelor.stubs.ApiServerFixture;
import com.seldelor.stubs.ApiServerStub;
import com.seldelor.stubs.StubServerFixture;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import junit.framework.TestCase;

/**
 * The data api against the stand-in api server: find, write, transactions, changes, metadata,
 * extended attributes.
 */
public class DataApiL2Test extends TestCase
{
    /**
     * The fully qualified class name, as given to find, findXML, findChanges and getMetaData with
     * a flag. findJDO and the one-argument getMetaData take the short name "ComputerSystem"
     * instead.
     */
    private static final String CS = ComputerSystem.class.getName();

    /**
     * A fresh connection for each test, opened in setUp and released in tearDown.
     */
    private DataApi api_;

    protected void setUp() throws Exception
    {
        api_ = ApiServerFixture.connect();
    }

    protected void tearDown() throws Exception
    {
        api_.release();
    }

    private static ComputerSystem newHost(String name, String type) throws Exception
    {
        // Builds a ComputerSystem that is not stored yet; the caller decides whether it goes
        // through the api or straight into the store.
        return (ComputerSystem) ApiServerFixture.newObject(ComputerSystem.class, new Object[] {"name", name, "type", type});
    }

    private static String unique()
    {
        // A time-based value, "t" followed by the nanoTime count, used as a type or name so a
        // filter matches only objects made by the current test.
        return "t" + System.nanoTime();
    }

    public void testFindByClassGuidFilterAndXml() throws Exception
    {
        String type = unique();
        ComputerSystem first = null;
        // These hosts are put straight into the store rather than added through the api, so the
        // finds below read objects the api never wrote.
        for (int i = 0; i < 150; i++)
        {
            ComputerSystem cs = newHost(type + "-" + i, type);
            StubServerFixture.getStore().put(cs);
            if (i == 0) first = cs;
        }
        // Only the filter on the unique type gives exactly 150. The class-wide find is checked
        // with >= because hosts from other tests stay in the store.
        assertEquals(150, api_.findJDO("ComputerSystem", "type_==\"" + type + "\"", null, 1, null, null).length);
        assertTrue(api_.find(CS, 1, null, null).length >= 150);

        ComputerSystem found = (ComputerSystem) api_.find(first.getGuid(), 1, null);
        assertEquals(type + "-0", found.getName());
        // At depth 0 the object comes back without its name attribute, although the same guid read
        // at depth 1 has it.
        assertFalse(((ComputerSystem) api_.find(first.getGuid(), 0, null)).hasName());

        // The class-wide XML must be a whole document: it opens with the XML declaration, holds
        // the last host written (index 149) and ends with the closing results element.
        String xml = api_.findXML(CS, 1, 4, null, null);
        assertTrue(xml.startsWith("<?xml"));
        assertTrue(xml.indexOf("<name>" + type + "-149</name>") > 0);
        assertTrue(xml.trim().endsWith("</results>"));
        assertTrue(api_.findXML(first.getGuid(), 1, 0, null).indexOf("<name>" + type + "-0</name>") > 0);
    }

    public void testFindOfNothing() throws Exception
    {
        // Empty inputs are treated differently: a filter with no match gives an empty array, and a
        // class with no stored objects gives the empty results element. An unknown class name
        // gives null, and a guid that was never stored throws ApiException instead of returning
        // null.
        assertEquals(0, api_.findJDO("ComputerSystem", "type_==\"" + unique() + "\"", null, 1, null, null).length);
        assertEquals("<results/>", api_.findXML(ManagementSoftwareSystem.class.getName(), 1, 4, null, null));
        assertNull(api_.findXML("NoSuchClass", 1, 4, null, null));
        try
        {
            api_.find(StubServerFixture.newGuid(), 1, null);
            fail("found an object that does not exist");
        }
        catch (ApiException expected)
        {
        }
    }

    public void testWrite() throws Exception
    {
        ComputerSystem cs = newHost("host-a", "write");
        // add returns one guid per input object, in order. The object keeps the guid it was built
        // with.
        Guid guid = api_.add(new ModelObject[] {cs}, null)[0];
        assertEquals(cs.getGuid(), guid);
        try
        {
            // Adding the same guid a second time must fail with ObjectAlreadyExistsException
            // instead of overwriting the stored object.
            api_.add(new ModelObject[] {cs}, null);
            fail("added an object twice");
        }
        catch (ObjectAlreadyExistsException expected)
        {
        }

        cs.setName("host-b");
        // update writes the whole object, so the new name replaces the stored one.
        api_.update(cs, null);
        assertEquals("host-b", ((ComputerSystem) api_.find(guid, 1, null)).getName());

        // A partial object holding only guid and type is merged. Only type changes, and the name
        // from the earlier update must survive.
        ComputerSystem part = (ComputerSystem) ApiServerFixture.newObject(ComputerSystem.class, new Object[] {"guid", guid, "type", "merged"});
        api_.updateMerge(new ModelObject[] {part}, null);
        ComputerSystem merged = (ComputerSystem) api_.find(guid, 1, null);
        assertEquals("host-b", merged.getName());
        assertEquals("merged", merged.getType());

        // updateXML takes a results document whose id attribute is local to that text. The guid
        // returned for the element is what later reads and the delete use.
        Guid fromXml = api_.updateXML("<results><ComputerSystem id=\"1\"><name>host-xml</name></ComputerSystem></results>", null)[0];
        assertEquals("host-xml", ((ComputerSystem) api_.find(fromXml, 1, null)).getName());

        ModelObject ip = ApiServerFixture.newObject(IpInterface.class, new Object[0]);
        // The interface is stored first, so addArrayElements links an object that already exists
        // by its guid.
        api_.add(new ModelObject[] {ip}, null);
        api_.addArrayElements(guid, "ipInterfaces", new Guid[] {ip.getGuid()}, null);
        // Read at depth 2 so the host's interfaces come back as objects whose guids can be
        // compared.
        IpInterface[] ips = ((ComputerSystem) api_.find(guid, 2, null)).getIpInterfaces();
        assertEquals(1, ips.length);
        assertEquals(ip.getGuid(), ips[0].getGuid());
        api_.removeArrayElements(guid, "ipInterfaces", new Guid[] {ip.getGuid()}, null);
        assertEquals(0, ((ComputerSystem) api_.find(guid, 2, null)).getIpInterfaces().length);

        // delete returns how many objects it removed, here both hosts. Afterwards a filter on the
        // host's id finds nothing.
        assertEquals(2, api_.delete(new Guid[] {guid, fromXml}, null));
        assertEquals(0, api_.findJDO("ComputerSystem", "id_==\"" + guid + "\"", null, 1, null, null).length);
    }

    public void testReferencesReadAsStored() throws Exception
    {
        String name = unique();
        // The address, the interface that holds it, the host and the application are added in one
        // call. The display name checks show the address takes its display name from dotNotation
        // and the application from its label.
        IpAddress address = (IpAddress) ApiServerFixture.newObject(IpAddress.class, new Object[] {"dotNotation", "192.0.2.1"});
        IpInterface ip = (IpInterface) ApiServerFixture.newObject(IpInterface.class, new Object[] {"ipAddress", address, "description", "old"});
        ModelObject cs = newHost(name, "references");
        ((ComputerSystem) cs).setIpInterfaces(new IpInterface[] {ip});
        ModelObject app = ApiServerFixture.newObject(Application.class, new Object[] {"label", "CellPortal"});
        api_.add(new ModelObject[] {address, ip, cs, app}, null);
        assertEquals("192.0.2.1", api_.find(address.getGuid(), 1, null).getDisplayName());
        assertEquals("CellPortal", api_.find(app.getGuid(), 1, null).getDisplayName());

        // The host is read at depth 1 and written back unchanged. Its references must not be lost:
        // a depth-3 read still reaches the address through the interface.
        api_.update(api_.find(cs.getGuid(), 1, null), null);
        IpInterface read = ((ComputerSystem) api_.find(cs.getGuid(), 3, null)).getIpInterfaces()[0];
        assertEquals("192.0.2.1", read.getIpAddress().getDotNotation());

        // Merging a partial interface by guid changes the description seen through the host. A
        // filter can follow ipInterfaces_.description_ to match it, joined with the unique name so
        // hosts from other tests are not counted.
        api_.updateMerge(new ModelObject[] {ApiServerFixture.newObject(IpInterface.class, new Object[] {"guid", ip.getGuid(), "description", "new"})}, null);
        assertEquals("new", ((ComputerSystem) api_.find(cs.getGuid(), 2, null)).getIpInterfaces()[0].getDescription());
        assertEquals(1, api_.findJDO("ComputerSystem", "ipInterfaces_.description_=='new' && name_=='" + name + "'", null, 1, null, null).length);
    }

    public void testManagementSoftwareSystemIsNotDeleted() throws Exception
    {
        // A ManagementSoftwareSystem must refuse deletion both by guid and by object, each time
        // with ApiException, and must still be found afterwards.
        ModelObject mss = ApiServerFixture.newObject(ManagementSoftwareSystem.class, new Object[] {"MSSName", "mss"});
        api_.add(new ModelObject[] {mss}, null);
        try
        {
            api_.delete(new Guid[] {mss.getGuid()}, null);
            fail("deleted a ManagementSoftwareSystem by guid");
        }
        catch (ApiException expected)
        {
        }
        try
        {
            api_.delete(new ModelObject[] {mss}, null);
            fail("deleted a ManagementSoftwareSystem");
        }
        catch (ApiException expected)
        {
        }
        assertNotNull(api_.find(mss.getGuid(), 1, null));
    }

    public void testTransactions() throws Exception
    {
        // A second connection acts as the outside reader. Before commit the added host is visible
        // only to api_; after commit it is visible to other too.
        DataApi other = ApiServerFixture.connect();
        try
        {
            ComputerSystem cs = newHost("in-transaction", "tx");
            api_.beginTransaction();
            api_.add(new ModelObject[] {cs}, null);
            assertNotNull(api_.find(cs.getGuid(), 1, null));
            assertEquals(0, other.findJDO("ComputerSystem", "id_==\"" + cs.getGuid() + "\"", null, 1, null, null).length);
            api_.commitTransaction();
            assertEquals("in-transaction", ((ComputerSystem) other.find(cs.getGuid(), 1, null)).getName());

            // Inside this transaction the update is visible to api_, and rollback brings back the
            // name that was committed before.
            api_.beginTransaction(60);
            cs.setName("rolled-back");
            api_.update(cs, null);
            assertEquals("rolled-back", ((ComputerSystem) api_.find(cs.getGuid(), 1, null)).getName());
            api_.rollback();
            assertEquals("in-transaction", ((ComputerSystem) api_.find(cs.getGuid(), 1, null)).getName());
        }
        finally
        {
            // Released here because only api_ is released by tearDown.
            other.release();
        }
    }

    /**
     * Collecting into a set makes the comparisons independent of the order in which changes are
     * returned.
     */
    private static Set guids(ModelObject[] objs) throws Exception
    {
        Set guids = new HashSet();
        for (int i = 0; i < objs.length; i++)
        {
            guids.add(objs[i].getGuid());
        }
        return guids;
    }

    public void testChanges() throws Exception
    {
        // The window from..to brackets every write in this test, and the change assertions below
        // count only what falls inside it.
        long from = System.currentTimeMillis();
        ComputerSystem kept = newHost("changed", "changes");
        ComputerSystem gone = newHost("gone", "changes");
        ModelObject ip = ApiServerFixture.newObject(IpInterface.class, new Object[0]);
        api_.add(new ModelObject[] {kept, gone, ip}, null);
        kept.setName("changed-2");
        kept.setIpInterfaces(new IpInterface[] {(IpInterface) ip});
        api_.update(kept, null);
        api_.delete(new Guid[] {gone.getGuid()}, null);
        long to = System.currentTimeMillis();

        // Both hosts count as created, even though one is later deleted. Only kept counts as
        // updated and only gone as deleted. The interface never appears because the queries are
        // limited to the ComputerSystem class.
        Set created = guids(api_.findChanges(CS, 1, from, to, DataApi.CREATED));
        assertEquals(new HashSet(Arrays.asList(new Guid[] {kept.getGuid(), gone.getGuid()})), created);
        assertEquals(Arrays.asList(new Guid[] {kept.getGuid()}), Arrays.asList(guids(api_.findChanges(CS, 1, from, to, DataApi.UPDATED)).toArray()));
        assertEquals(Arrays.asList(new Guid[] {gone.getGuid()}), Arrays.asList(guids(api_.findChanges(CS, 1, from, to, DataApi.DELETED)).toArray()));
        // A window that ends just before from holds no change of kept, since kept was created
        // after from.
        assertFalse(guids(api_.findChanges(CS, 1, 0, from - 1, DataApi.ANYCHANGE)).contains(kept.getGuid()));
        assertTrue(api_.findChangesInXml(CS, 1, from, to, DataApi.ANYCHANGE).indexOf("<name>changed-2</name>") > 0);

        // The flat history of kept begins with its creation entry.
        ChangeHistory[] history = api_.getChangeHistoryFlat(kept.getGuid(), from, to);
        assertEquals(ChangeHistory.CREATED, history[0].getWhatHappened());
        // The single update gives one entry per changed attribute, and each entry carries its old
        // and new values.
        ChangeHistory[] updates = api_.getChangeHistoryFlat(new Guid[] {kept.getGuid()}, from, to, DataApi.UPDATED);
        Set attributes = new HashSet();
        for (int i = 0; i < updates.length; i++)
        {
            assertEquals(ChangeHistory.UPDATED, updates[i].getWhatHappened());
            attributes.add(updates[i].getAttributeName());
            if (updates[i].getAttributeName().equals("name"))
            {
                assertEquals("changed", updates[i].getOldValue());
                assertEquals("changed-2", updates[i].getNewValue());
            }
        }
        // the display name made from the name changes with it
        assertEquals(new HashSet(Arrays.asList(new String[] {"name", "displayName", "ipInterfaces"})), attributes);
        // The non-flat history over the same window holds exactly one entry more than the flat
        // one.
        assertEquals(history.length + 1, api_.getChangeHistory(kept.getGuid(), from, to).length);
        assertTrue(api_.getChangeHistoryInXML(kept.getGuid(), from, to).indexOf("whatHappened=\"Created\"") > 0);

        // Propagated changes after the creation entry all have larger primary keys. The XML form
        // shows they include the deletion of gone, through its objectId.
        ChangeHistory[] later = api_.getPropagatedChanges(history[0].getPrimaryKey());
        assertTrue(later.length > 0);
        for (int i = 0; i < later.length; i++)
        {
            assertTrue(later[i].getPrimaryKey() > history[0].getPrimaryKey());
        }
        assertTrue(api_.getPropagatedChangesInXML(history[0].getPrimaryKey()).indexOf("objectId=\"" + gone.getGuid() + "\"") > 0);
    }

    public void testMetaData() throws Exception
    {
        // Asked by short name, the metadata reports the full class name.
        ObjectClass meta = api_.getMetaData("ComputerSystem");
        assertEquals(CS, meta.getName());
        Set own = new HashSet();
        ObjectAttribute[] attrs = meta.getObjectAttributes();
        for (int i = 0; i < attrs.length; i++)
        {
            own.add(attrs[i].getName());
        }
        // The class's own attributes include ipInterfaces but not guid. Passing true to
        // getMetaData lists more attributes than that.
        assertTrue(own.contains("ipInterfaces"));
        assertFalse(own.contains("guid"));
        assertTrue(api_.getMetaData(CS, true).getObjectAttributes().length > attrs.length);

        String[] names = api_.getClassNames();
        assertTrue(Arrays.asList(names).contains(CS));
        // getAllMetaData returns one entry for each class name.
        assertEquals(names.length, api_.getAllMetaData().length);

        // getResultMetaData exists only on DataApiImpl, hence the cast. Column types follow the
        // order of the requested attributes, and an array type is written as its element class
        // name plus "[]".
        ResultMetaData result = ((DataApiImpl) api_).getResultMetaData("ComputerSystem", new String[] {"name", "ipInterfaces"});
        assertEquals(Arrays.asList(new String[] {"java.lang.String", IpInterface.class.getName() + "[]"}), Arrays.asList(result.getColumnTypes()));
    }

    public void testExtendedAttributes() throws Exception
    {
        ComputerSystem cs = newHost("extended", "extended");
        api_.add(new ModelObject[] {cs}, null);
        Map meta = new HashMap();
        // The meta map, keyed by the stub's constants, names the class and the attribute. The
        // definition must exist before any value is set for it.
        meta.put(ApiServerStub.META_CLASS, CS);
        meta.put(ApiServerStub.META_NAME, "owner");
        api_.defineExtendedAttributeMeta((UserDataMeta) ModelFactory.newInstance(UserDataMeta.class, meta));
        assertEquals(1, api_.getExtendedAttributeMeta(CS).length);

        api_.setExtendedAttributes(cs.getGuid(), new AttrNameValue[] {new AttrNameValue("owner", "alice")});
        AttrNameValue[] values = api_.getExtendedAttributes(cs.getGuid());
        assertEquals(1, values.length);
        assertEquals("alice", values[0].value);
        try
        {
            // A name with no definition for the class is rejected with ApiException.
            api_.setExtendedAttributes(cs.getGuid(), new AttrNameValue[] {new AttrNameValue("undefined", "x")});
            fail("set an extended attribute that is not defined");
        }
        catch (ApiException expected)
        {
        }

        // Removing the class's definitions also removes the value already set on the host.
        api_.removeExtendedAttributeMeta(CS, null);
        assertEquals(0, api_.getExtendedAttributeMeta(CS).length);
        assertEquals(0, api_.getExtendedAttributes(cs.getGuid()).length);
    }
}
