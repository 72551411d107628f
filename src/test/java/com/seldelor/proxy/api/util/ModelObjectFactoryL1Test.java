/*
 * Checks that ModelObjectFactory writes model objects to XML and reads them back. Names must be
 * kept, and a reference between two objects must come back as one shared instance rather than a
 * copy. This must also hold when the objects span more than one write chunk.
 */
package com.seldelor.proxy.api.util;

import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.topology.sys.ComputerSystem;

import junit.framework.TestCase;

/**
 * Model objects written to XML and read back by ModelObjectFactory.
 */
public class ModelObjectFactoryL1Test extends TestCase
{
    public void testRoundTrip() throws Exception
    {
        // Objects come from newInstance rather than a constructor, and b refers to a through
        // hostSystem.
        ComputerSystem a = (ComputerSystem) ModelObjectFactory.newInstance(ComputerSystem.class);
        a.setName("host-a");
        ComputerSystem b = (ComputerSystem) ModelObjectFactory.newInstance(ComputerSystem.class);
        b.setName("host-b");
        b.setHostSystem(a);

        ModelObject[] back = ModelObjectFactory.fromXML(
            ModelObjectFactory.toXML(new ModelObject[] { a, b }));
        assertEquals(2, back.length);
        assertEquals("host-a", ((ComputerSystem) back[0]).getName());
        assertEquals("host-b", ((ComputerSystem) back[1]).getName());
        // assertSame, not assertEquals: b's host must be the very object read back as a, so the
        // reference was resolved while reading.
        assertSame(back[0], ((ComputerSystem) back[1]).getHostSystem());
    }

    /**
     * toXML writes 100 objects a chunk; more than that must still give one document.
     */
    public void testMoreThanOneChunkIsOneDocument() throws Exception
    {
        // 150 objects make one full chunk of 100 and a second of 50.
        ModelObject[] objects = new ModelObject[150];
        for (int i = 0; i < objects.length; i++)
        {
            ComputerSystem cs = (ComputerSystem) ModelObjectFactory.newInstance(ComputerSystem.class);
            cs.setName("host-" + i);
            objects[i] = cs;
        }
        ((ComputerSystem) objects[149]).setHostSystem((ComputerSystem) objects[0]);

        // Object 149 in the second chunk points at object 0 in the first, so the reference crosses
        // the chunk boundary. The count of 150 and the order of names show that both chunks were
        // read back together.
        ModelObject[] back = ModelObjectFactory.fromXML(ModelObjectFactory.toXML(objects));
        assertEquals(150, back.length);
        assertEquals("host-0", ((ComputerSystem) back[0]).getName());
        assertEquals("host-149", ((ComputerSystem) back[149]).getName());
        assertSame(back[0], ((ComputerSystem) back[149]).getHostSystem());
    }
}
