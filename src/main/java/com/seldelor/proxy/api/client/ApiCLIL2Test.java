/*
 * Runs ApiCLI.parse as JUnit 3 tests. Each test builds a full command line of host, user and
 * password options followed by a subcommand (find or changes) and its arguments, then asserts
 * whether parse reports success. The host is read from a system property when each test instance
 * is created. main can set the home property and then runs the suite through the text runner.
 */
package com.seldelor.proxy.api.client;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class ApiCLIL2Test extends TestCase
{
    /**
     * The target server comes from com.seldelor.server and falls back to localhost.
     */
    private String host_ = System.getProperty("com.seldelor.server", "localhost");

    public ApiCLIL2Test( String arg0 )
    {
        super(arg0);
    }

    /**
     * Only an argument count of exactly one sets the home property; any other count runs the tests
     * with the properties unchanged.
     */
    public static void main(String[] args)
    {
        // A single argument becomes com.seldelor.home for the tests that read it.
        if (args.length == 1) System.setProperty("com.seldelor.home", args[0]);
        TestRunner.run(suite());
    }

    public static Test suite()
    {
        // Building the suite from the class picks up every public void method whose name starts
        // with "test", so a new case needs only such a method.
        TestSuite suite = new TestSuite(ApiCLIL2Test.class);
        return suite;
    }

    public void testFind()
    {
        // The options come before the subcommand, and the assertion fails whenever parse returns
        // false.
        String[] args = {"-H", host_, "-u", "smartoperator", "-p", "foobar", "find", "com.seldelor.platform.model.Configuration"};
        assertTrue(ApiCLI.parse(args));
    }

    public void testFindWithXpath()
    {
        // The same find, with an extra path argument after the class name.
        String[] args = {"-H", host_, "-u", "smartoperator", "-p", "foobar", "find", "com.seldelor.platform.model.Configuration", "/*"};
        assertTrue(ApiCLI.parse(args));
    }

    public void testFindWithDepth()
    {
        // The "--depth" option and its value go between the subcommand and the class name.
        String[] args = {"-H", host_, "-u", "smartoperator", "-p", "foobar", "find", "--depth", "2", "com.seldelor.platform.model.Configuration"};
        assertTrue(ApiCLI.parse(args));
    }

    public void testChanges1()
    {
        // The changes subcommand is given an id and two date-time strings.
        String[] args = {"-H", host_, "-u", "smartoperator", "-p", "foobar", "changes", "1", "01/01/2004 00:00:00 AM", "12/31/2004 00:00:00 AM"};
        assertTrue(ApiCLI.parse(args));
    }

    public void testChanges2()
    {
        // The changes subcommand is given only one date-time string.
        String[] args = {"-H", host_, "-u", "smartoperator", "-p", "foobar", "changes", "1", "01/01/2004 00:00:00 AM"};
        assertTrue(ApiCLI.parse(args));
    }

    public void testChanges3()
    {
        // With three date-time strings the test expects parse to return false.
        String[] args = {"-H", host_, "-u", "smartoperator", "-p", "foobar", "changes", "1", "01/01/2004 00:00:00 AM", "01/01/2004 00:00:00 AM", "01/01/2004 00:00:00 AM"};
        assertTrue(!ApiCLI.parse(args));
    }
}
