/*
 * Checks XPath selection on an ApiModel built from a results document. toXml wraps the selected
 * nodes in a results element and turns attributes into elements of the same name. toValue returns
 * the string value, joining the text of node sets and printing numbers as doubles.
 */
package com.seldelor.proxy.api.client;

import junit.framework.TestCase;

/**
 * XPath selections from an ApiModel.
 */
public class ApiModelL1Test extends TestCase
{
    static final String XML =
        "<results xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:noNamespaceSchemaLocation=\"results.xsd\">"
        + "<ComputerSystem id=\"1\" lastModified=\"0\" parent=\"0\"><name>host-a</name></ComputerSystem>"
        + "<ComputerSystem id=\"2\" lastModified=\"0\" parent=\"0\"><name>host-b</name></ComputerSystem>"
        + "</results>";

    public void testXPath() throws Exception
    {
        ApiModel model = new ApiModel(XML);
        // Indent 0 keeps the output on one line after the header, so it can be compared as a
        // literal.
        model.setIndent(0);
        assertEquals("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n"
            + "<results><name>host-a</name><name>host-b</name></results>",
            model.toXml("//ComputerSystem/name"));
        assertEquals("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n"
            + "<results><id>1</id><id>2</id></results>",
            model.toXml("//ComputerSystem/@id"));
        assertEquals("host-ahost-b", model.toValue("//ComputerSystem/name"));
        // count yields a number, printed in Java double form as 2.0.
        assertEquals("2.0", model.toValue("count(//ComputerSystem)"));
    }

    /**
     * The first commit's own round-trip test of XMLUtils, on the test.dat it reads.
     */
    public void testFirstCommitXmlTest()
    {
        // Runs the testXMLUtil test of ApiClientL2Test through the text runner and requires it to
        // pass.
        assertTrue(junit.textui.TestRunner.run(new ApiClientL2Test("testXMLUtil")).wasSuccessful());
    }
}
