/*
 * Checks XMLUtils in both directions. Reading turns a results document into model objects: nested
 * elements become child objects, a LINK attribute resolves to the object with that id, and
 * entities and typed values are decoded. Writing the same objects back reproduces the document
 * exactly. Writing works as a cursor: next must be called before toXml or toModel gives a chunk,
 * and next returns false once every chunk has been given.
 */
package com.seldelor.platform.xml;

import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.topology.sys.ComputerSystem;
import com.seldelor.platform.util.ModelFactory;

import junit.framework.TestCase;

/**
 * Results documents read into model objects and written back by XMLUtils.
 */
public class XMLUtilsL1Test extends TestCase
{
    /**
     * toXml must reproduce this text exactly, so its indentation, element order, header and ids
     * are what the writer emits; the second system refers to the first through LINK="1" instead of
     * repeating it.
     */
    static final String XML =
        "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n"
        + "<results xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:noNamespaceSchemaLocation=\"results.xsd\">\n"
        + "    <ComputerSystem id=\"1\" lastModified=\"0\" parent=\"0\">\n"
        + "        <guid>0123456789abcdef0123456789abcdef</guid>\n"
        + "        <ipInterfaces>\n"
        + "            <IpInterface id=\"2\" lastModified=\"0\" parent=\"1\">\n"
        + "                <ipAddress>\n"
        + "                    <IpAddress id=\"3\" lastModified=\"0\" parent=\"2\">\n"
        + "                        <dotNotation>192.0.2.1</dotNotation>\n"
        + "                    </IpAddress>\n"
        + "                </ipAddress>\n"
        + "            </IpInterface>\n"
        + "        </ipInterfaces>\n"
        + "        <name>a &amp; b</name>\n"
        + "    </ComputerSystem>\n"
        + "    <ComputerSystem id=\"4\" lastModified=\"0\" parent=\"0\">\n"
        + "        <hostSystem>\n"
        + "            <ComputerSystem LINK=\"1\"/>\n"
        + "        </hostSystem>\n"
        + "        <processingCapacity>2.5</processingCapacity>\n"
        + "        <virtual>true</virtual>\n"
        + "    </ComputerSystem>\n"
        + "</results>\n";

    public void testParseAndWriteBack() throws Exception
    {
        ModelObject[] model = new XMLUtils(XML).toModel();
        assertEquals(2, model.length);
        ComputerSystem a = (ComputerSystem) model[0];
        ComputerSystem b = (ComputerSystem) model[1];
        assertEquals(new Guid("0123456789abcdef0123456789abcdef"), a.getGuid());
        assertEquals("a & b", a.getName());
        assertEquals("192.0.2.1", a.getIpInterfaces()[0].getIpAddress().getDotNotation());
        // The LINK resolved to the very object parsed as id 1, not to a copy.
        assertSame(a, b.getHostSystem());
        assertTrue(b.getVirtual());
        assertEquals(2.5f, b.getProcessingCapacity(), 0f);
        // An element absent from the document leaves its attribute unset.
        assertFalse(b.hasName());

        // The fourth argument sets the chunk size, as testChunks shows; with -1 all objects come
        // in one chunk, so the first next is true and the second false.
        XMLUtils doc = new XMLUtils(model, "ComputerSystem", -1, -1, null, null);
        assertTrue(doc.next());
        // The &amp; entity and the LINK reference are written back, so the output equals the input
        // character for character.
        assertEquals(XML, doc.toXml());
        assertFalse(doc.next());
    }

    public void testReadOnlyAttributesRead() throws Exception
    {
        ModelObject cs = new XMLUtils("<results><ComputerSystem id=\"1\" lastModified=\"42\" parent=\"0\">"
            + "<displayName>host a</displayName></ComputerSystem></results>").toModel()[0];
        assertEquals("host a", cs.getDisplayName());
        assertEquals(42, cs.getLastModifiedTime());
    }

    public void testChunks() throws Exception
    {
        ComputerSystem[] model = new ComputerSystem[3];
        for (int i = 0; i < model.length; i++)
        {
            model[i] = (ComputerSystem) ModelFactory.newInstance(ComputerSystem.class);
            model[i].setName("host" + i);
        }
        model[2].setHostSystem(model[0]);

        // Chunks of 2 over 3 objects give two chunks: hosts 0 and 1, then host 2.
        XMLUtils doc = new XMLUtils(model, "ComputerSystem", -1, 2, null, null);
        // There is no current chunk before the first next, so toXml returns null.
        assertNull(doc.toXml());
        assertTrue(doc.next());
        assertEquals(2, doc.toModel().length);
        assertTrue(doc.next());
        String xml = doc.toXml();
        // Ids carry on across chunks, so host 2 is numbered 3; its host system, written in the
        // first chunk, appears only as a LINK to id 1.
        assertTrue(xml, xml.indexOf("<ComputerSystem id=\"3\" lastModified=\"0\" parent=\"0\">") > 0);
        assertTrue(xml, xml.indexOf("<ComputerSystem LINK=\"1\"/>") > 0);
        assertFalse(doc.next());
    }
}
