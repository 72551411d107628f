/*
 * Checks that an XML data file survives a round trip through XMLUtils. testXMLUtil reads the file
 * under the home directory into a byte array, parses it and serializes it back, then compares the
 * two after normalize. It then turns the document into ModelObject values, builds a second
 * XMLUtils from them and compares again after masking attributes that change between runs. Only
 * this second comparison is asserted; the first is only printed.
 */
package com.seldelor.proxy.api.client;

import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.xml.XMLUtils;

import java.io.FileInputStream;

import junit.framework.TestCase;

public class ApiClientL2Test extends TestCase
{
    /**
     * Set by testXMLUtil to the raw text of the data file.
     */
    public static String xml_;
        public static final String BACTERIA = "testhost-a.example";
        public static final String MANIKIN = "testhost-b.example";
        /**
         * This is appended to com.seldelor.home, which must be set.
         */
        public static final String TESTFILE = "/../src/com/seldelor/proxy/api/client/test.dat";

        public ApiClientL2Test ( String arg0 )
    {
        super( arg0 );
    }

    protected void setUp() throws Exception
    {
    	assertNotNull("com.seldelor.home should be set", System.getProperty("com.seldelor.home"));
    }

    protected void tearDown() throws Exception
    {
        super.tearDown();

        return;
    }


    public void testXMLUtil()
    {
        System.out.println("");
        System.out.println( "starting testXMLUtil" );

        String home = System.getProperty("com.seldelor.home");

        System.out.println( "collation_home=" + home );

        if (home == null)
        {
            fail("com.seldelor.home not set");
        }

        FileInputStream is = null;
        try
        {
            // TESTFILE begins with "/..", so the path goes up from the home directory into its
            // parent's src tree.
            String name = home + TESTFILE;
            System.out.println( "data file=" + name );
            is = new FileInputStream( name );
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            // fail throws, so execution never reaches the read below with a null stream.
            fail("unable to find test file:" + ex);
        }

        try
        {
            int size = 0;
            size = is.available();
            // The buffer size comes from available() before any read.
            byte[] buf = new byte[size];

            int bytesRead = 0;
            int total = 0;

            // A single read may return fewer bytes than asked for, so the loop keeps reading until
            // the buffer is full or the stream ends (-1).
            while( total < size)
            {
                bytesRead = is.read(buf, total, size-total);

                if( bytesRead == -1 ){
                    break;
                }
                total = total + bytesRead;
            }

                    bytesRead = is.read(buf, total, size-total);

            total = total + bytesRead;

            System.out.println( "read " + total + " bytes");
            is.close();

            // The bytes are decoded with the platform default charset.
            String xml = new String(buf);
            xml_ = xml;

            XMLUtils doc = new XMLUtils( xml );

            String xml2 = doc.toXml();

            boolean eq = true;

            // Both strings keep only the text from the schema reference onward, trimmed, so
            // differences in the prolog are ignored.
            xml = normalize(xml);
            xml2 = normalize(xml2);

            System.out.println( "str len:" + xml.length() + "<" );
            System.out.println( "str2 len:" + xml2.length() + "<" );

            System.out.println( "str:" + xml + "<1" );
            System.out.println( "str2:" + xml2 + "<2" );

            System.out.println( "str len:" + xml.length() + "<" );
            System.out.println( "str2 len:" + xml2.length() + "<" );

            // report up to five mismatching characters
            int k, mismatches = 0;
            // The loop stops at the end of the shorter string or after five differences, and
            // prints each differing pair as characters and as numeric codes along with its
            // position.
            for( k=0; k<xml.length() && k<xml2.length() && mismatches < 5; k++)
            {
                    if( xml.charAt(k)!=xml2.charAt(k))
                    {
                            System.out.println( "-" + xml.charAt(k) + "!=" + xml2.charAt(k) + "@" + k );
                            System.out.println( "+" + (int)xml.charAt(k) + "!=" + (int)xml2.charAt(k) + "@" + k );
                            mismatches++;
                    }
            }

            // This result is only printed, because eq is set back to true before the asserted
            // comparison.
            if( xml.equals(xml2) )
            {
                System.out.println( "equals" );
            }
            else
            {
                System.out.println( "NOT equals" );
                eq = false;
            }

            System.out.println( "--------------------------------------------------" );


            ModelObject[] model = doc.toModel();

            System.out.println( "--------------------------------------------------" );
            // The second document is built from the model rather than from text, so this
            // comparison covers the model round trip; next() is called on it before toXml().
            XMLUtils doc2 = new XMLUtils( model , "ComputerSystem", -1, -1, null, null );
            doc2.next();
            xml2 = doc2.toXml();

            // mask the attributes that differ between runs:
            // id, lastModified, parent, LINK
            xml2 = xml2.replaceAll("id=\"[0-9]*\"", "id=xxxyz" ); // RE based
            xml2 = xml2.replaceAll("lastModified=\"[0-9]*\"", "" ); // RE based
            xml2 = xml2.replaceAll("parent=\"[0-9]*\"", "parent=yyy" ); // RE based
            xml2 = xml2.replaceAll("LINK=\"[0-9]*\"", "LINK=zzz" ); // RE based

            xml = xml.replaceAll("id=\"[0-9]*\"", "id=xxxyz" ); // RE based
            xml = xml.replaceAll("lastModified=\"[0-9]*\"", "" ); // RE based
            xml = xml.replaceAll("parent=\"[0-9]*\"", "parent=yyy" ); // RE based
            xml = xml.replaceAll("LINK=\"[0-9]*\"", "LINK=zzz" ); // RE based

            // xml was already normalized before masking, so only the new xml2 needs it here.
            xml2 = normalize(xml2);

            eq = true;

            if( xml.equals(xml2) )
            {
                System.out.println( "equals" );
            }
            else
            {
                System.out.println( "NOT equals" );
                eq = false;
            }

            // eq is passed as the expected value and true as the actual one; the test passes only
            // when eq is true.
            assertEquals("xml reflective test2", eq, true);


            System.out.println( "all done" );
        }
        catch (Exception e)
        {
                e.printStackTrace();
                // Any exception from reading, parsing or converting fails the test with its text.
                fail("error: Unexpected exception:" + e);
        }
    }

    private String normalize( String xml )
    {
            int i = xml.indexOf( "results.xsd" );

            // The test i > 0 leaves the string unchanged both when the reference is missing (-1)
            // and when it starts at index 0.
            if( i > 0 ){
                    // drop everything before the schema reference
                    xml = xml.substring( i );
            }

            // drop leading and trailing whitespace
        xml = xml.trim();

        return xml;
    }

}
