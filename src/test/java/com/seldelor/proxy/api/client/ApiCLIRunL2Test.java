/*
 * Runs the ApiCLI command line against the api server from ApiServerFixture and captures what it
 * prints. setUp makes sure the server is up before each test. run puts the fixture's user and
 * password options ahead of the command and sends System.out to a buffer. The tests check the
 * printed XML and change list against objects put into the StubServerFixture store. Invalid
 * command lines must make parse return false rather than throw.
 */
package com.seldelor.proxy.api.client;

import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.topology.sys.ComputerSystem;
import com.seldelor.stubs.ApiServerFixture;
import com.seldelor.stubs.StubServerFixture;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import junit.framework.TestCase;
import junit.framework.TestResult;

/**
 * The command-line program against the stand-in api server.
 */
public class ApiCLIRunL2Test extends TestCase
{
    protected void setUp() throws Exception
    {
        ApiServerFixture.getServer();
    }

    /**
     * Runs the whole ApiCLIL2Test suite in process and fails unless that suite reports no failures
     * and no errors.
     */
    public void testApiCLIL2TestPasses() throws Exception
    {
        TestResult result = new TestResult();
        ApiCLIL2Test.suite().run(result);
        assertEquals(0, result.failureCount());
        assertEquals(0, result.errorCount());
    }

    /**
     * @return what ApiCLI printed for the command, after the sign-in options
     */
    private static String run(String[] command) throws Exception
    {
        // Four extra slots hold the -u and -p options ahead of the command's own words.
        String[] args = new String[command.length + 4];
        args[0] = "-u";
        args[1] = ApiServerFixture.CLI_USER;
        args[2] = "-p";
        args[3] = ApiServerFixture.CLI_PASSWORD;
        System.arraycopy(command, 0, args, 4, command.length);
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Autoflush leaves nothing behind in the PrintStream when the buffer is read; restoring
        // System.out in finally keeps a failed parse from capturing later output.
        System.setOut(new PrintStream(buf, true));
        try
        {
            assertTrue(ApiCLI.parse(args));
        }
        finally
        {
            System.setOut(out);
        }
        return buf.toString();
    }

    public void testFindAndChangesPrintTheStore() throws Exception
    {
        // The start time is one second in the past, in the format ApiCLI parses, so the object
        // created below falls after it and shows in the change list.
        String from = new SimpleDateFormat(ApiCLI.DATE_FORMAT).format(new Date(System.currentTimeMillis() - 1000));
        ModelObject cs = ApiServerFixture.newObject(ComputerSystem.class, new Object[] {"name", "cli-host"});
        StubServerFixture.getStore().put(cs);

        String xml = run(new String[] {"find", "--depth", "1", "ComputerSystem", "//ComputerSystem[name='cli-host']"});
        assertTrue(xml, xml.indexOf("<name>cli-host</name>") > 0);
        // Lists objects of change kind DataApi.CREATED since the start time; the new object's guid
        // must be in the output.
        String changes = run(new String[] {"changes", String.valueOf(DataApi.CREATED), from});
        assertTrue(changes, changes.indexOf(String.valueOf(cs.getGuid())) > 0);
    }

    public void testInvalidCommandLines() throws Exception
    {
        // A user without a password.
        assertFalse(ApiCLI.parse(new String[] {"-u", ApiServerFixture.CLI_USER, "list"}));
        assertFalse(ApiCLI.parse(new String[] {"find"}));
        // A depth that is not a number.
        assertFalse(ApiCLI.parse(new String[] {"find", "--depth", "x", "ComputerSystem"}));
        // A date given as yesterday instead of in DATE_FORMAT form.
        assertFalse(ApiCLI.parse(new String[] {"changes", "1", "yesterday"}));
        // a free pooled session of the user would be reused whatever the password
        ApiSession.closeAll();
        assertFalse(ApiCLI.parse(new String[] {"-u", ApiServerFixture.CLI_USER, "-p", "wrong", "find", "ComputerSystem"}));
    }
}
