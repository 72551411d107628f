/*
 * Exercises ControlApi through a session from ApiServerFixture.connect: discovery start, abort,
 * disable and enable, the single bulkload lock, creating, reading and deleting versions, and
 * exporting a version's objects to files and importing them back. A version is reached by copying
 * the session for its number, 0 being the live one. Live objects are copied into a version made by
 * createVersion but not into one made by createEmptyVersion. setUp opens the api and tearDown
 * releases it.
 */
package com.seldelor.proxy.api.client;

import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.topology.net.IpInterface;
import com.seldelor.platform.model.topology.sys.ComputerSystem;
import com.seldelor.semaphore.ResourceInUseException;
import com.seldelor.stubs.ApiServerFixture;
import com.seldelor.stubs.ApiServerStub;
import com.seldelor.topomgr.InvalidParameterException;
import com.seldelor.topomgr.TopologyManagerFactory;
import com.seldelor.topomgr.TopologyVersion;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import junit.framework.TestCase;

/**
 * The control api against the stand-in api server: discovery, bulkloads, versions, export and
 * import.
 */
public class ControlApiL2Test extends TestCase
{
    private ControlApi control_;

    protected void setUp() throws Exception
    {
        control_ = ApiServerFixture.connect().getSession().createControlApi();
    }

    protected void tearDown() throws Exception
    {
        control_.release();
    }

    public void testDiscoveryAndBulkload() throws Exception
    {
        control_.startDiscovery(new String[] {"localhost"}, "run-1");
        // getStatus reports the state followed by the run name given to startDiscovery.
        assertEquals(ApiServerStub.DISCOVERY_RUNNING + ": run-1", control_.getStatus());
        control_.abortDiscovery();
        assertEquals(ApiServerStub.DISCOVERY_ABORTED + ": run-1", control_.getStatus());
        control_.disableDiscovery();
        try
        {
            control_.startDiscovery(new String[] {"localhost"}, "run-2");
            fail("discovery started while disabled");
        }
        catch (ApiException expected)
        {
        }
        control_.enableDiscovery();
        control_.rebuildTopology();
        control_.processChanges();

        // The returned id must be handed back to endBulkload to end this bulkload.
        long bulkload = control_.startBulkload(600);
        try
        {
            // Only one bulkload runs at a time, so a second start while one is open throws
            // ResourceInUseException.
            control_.startBulkload(600);
            fail("a second bulkload started");
        }
        catch (ResourceInUseException expected)
        {
        }
        control_.endBulkload(bulkload);
        // Once the first has ended, a new bulkload can start and end straight away.
        control_.endBulkload(control_.startBulkload(600));
    }

    /**
     * Whether getAllVersions lists the given version number.
     */
    private static boolean listed(TopologyVersion[] versions, long version)
    {
        for (int i = 0; i < versions.length; i++)
        {
            if (versions[i].getVersion() == version) return true;
        }
        return false;
    }

    public void testVersions() throws Exception
    {
        ComputerSystem cs = (ComputerSystem) ApiServerFixture.newObject(ComputerSystem.class, new Object[] {"name", "versioned"});
        control_.add(new ModelObject[] {cs}, null);
        // createVersion copies the live objects, cs included, while createEmptyVersion starts with
        // none.
        long version = control_.createVersion("copy", "a copy of the live objects");
        long empty = control_.createEmptyVersion("empty", "no objects");
        assertTrue(listed(control_.getAllVersions(), version));
        assertTrue(listed(control_.getAllVersions(), empty));
        // The control api's own session stays on the live version, 0.
        assertEquals(0, control_.getVersion().getVersion());

        // Copying the session for the version gives an api that reads and writes that version
        // only.
        ControlApi onVersion = control_.getSession().copy(version).createControlApi();
        try
        {
            assertEquals(version, onVersion.getVersion().getVersion());
            cs.setName("changed live");
            control_.update(cs, null);
            // Changing cs live leaves its copy in the version unchanged, seen both through the api
            // and directly through the version's TopologyManager.
            assertEquals("versioned", ((ComputerSystem) onVersion.find(cs.getGuid(), 1, null)).getName());
            assertEquals("versioned", ((ComputerSystem) TopologyManagerFactory.getTopologyManager(version).getObjectByGuid(cs.getGuid())).getName());
            // Clearing the version empties it but leaves the live object in place.
            onVersion.clearTopology();
            assertEquals(0, onVersion.find(ComputerSystem.class.getName(), 1, null, null).length);
            assertNotNull(control_.find(cs.getGuid(), 1, null));
        }
        finally
        {
            onVersion.release();
        }
        DataApi onEmpty = control_.getSession().copy(empty).createDataApi();
        // The empty version holds no ComputerSystem, not even the one added live.
        assertEquals(0, onEmpty.find(ComputerSystem.class.getName(), 1, null, null).length);
        onEmpty.release();

        // Once deleted, the version is gone from the list and its TopologyManager is refused with
        // InvalidParameterException.
        control_.deleteVersion(version);
        assertFalse(listed(control_.getAllVersions(), version));
        try
        {
            TopologyManagerFactory.getTopologyManager(version).getObjectByGuid(cs.getGuid());
            fail("read a deleted version");
        }
        catch (InvalidParameterException expected)
        {
        }
        try
        {
            // The live version 0 cannot be deleted.
            control_.deleteVersion(0);
            fail("deleted the live version");
        }
        catch (ApiException expected)
        {
            assertEquals("Unable to delete version", expected.getMessage());
        }
    }

    public void testExportAndImport() throws Exception
    {
        // Export and import run on an empty version, so only the two objects added below end up in
        // the files.
        ControlApi onVersion = control_.getSession().copy(control_.createEmptyVersion("export", "")).createControlApi();
        // createTempFile reserves a unique name; deleting the file lets exportData make a
        // directory under that name.
        File dir = File.createTempFile("export", "");
        dir.delete();
        try
        {
            ComputerSystem cs = (ComputerSystem) ApiServerFixture.newObject(ComputerSystem.class, new Object[] {"name", "exported"});
            // A description with a newline checks that line breaks survive the files.
            cs.setDescription("two\nlines");
            onVersion.add(new ModelObject[] {cs, ApiServerFixture.newObject(IpInterface.class, new Object[0])}, null);
            // Writes one file per class, named by its full class name plus .xml.
            onVersion.exportData(dir, 0, null);
            assertEquals(new HashSet(Arrays.asList(new String[] {ComputerSystem.class.getName() + ".xml", IpInterface.class.getName() + ".xml"})),
                new HashSet(Arrays.asList(dir.list())));

            onVersion.clearTopology();
            assertEquals(0, onVersion.find(ComputerSystem.class.getName(), 1, null, null).length);
            // After the clear, import must bring back both objects, the system under its old guid
            // with its name and description.
            onVersion.importData(dir.toURI(), false, null);
            ComputerSystem imported = (ComputerSystem) onVersion.find(cs.getGuid(), 1, null);
            assertEquals("exported", imported.getName());
            assertEquals("two\nlines", imported.getDescription());
            assertEquals(1, onVersion.find(IpInterface.class.getName(), 1, null, null).length);
        }
        finally
        {
            // listFiles is null if the directory was never made, hence the check; the files go
            // first because File.delete cannot remove a directory that still has contents.
            File[] files = dir.listFiles();
            for (int i = 0; files != null && i < files.length; i++)
            {
                files[i].delete();
            }
            dir.delete();
            onVersion.release();
        }
    }
}
