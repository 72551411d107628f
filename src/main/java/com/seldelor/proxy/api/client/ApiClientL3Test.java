/*
 * Prepares system properties for client tests before each run. It requires the home property,
 * defaults the security policy to a file under Props.getHome(), and sets the RMI codebase
 * property. testFoo only prints.
 */
package com.seldelor.proxy.api.client;

import com.seldelor.platform.util.Props;

import junit.framework.TestCase;

public class ApiClientL3Test extends TestCase
{
    public ApiClientL3Test ( String arg0 )
    {
        super( arg0 );
    }

    protected void setUp() throws Exception
    {
        assertNotNull("com.seldelor.home should be set", System.getProperty("com.seldelor.home"));
        // A policy given on the command line is kept.
        if (System.getProperty("java.security.policy") == null)
        {
            System.setProperty("java.security.policy", Props.getHome() + "/etc/policy.all");
        }
        System.setProperty("java.rmi.server.codebase","http://localhost:9430/lib/sdm-dl.jar");
    }

    protected void tearDown() throws Exception
    {
        super.tearDown();
        return;
    }

    public void testFoo()
    {
            System.out.println("testFoo");
    }
}
