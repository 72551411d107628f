/*
 * JUnit 3 test that sets a log-file system property, gets a Logger from LogFactory for a context
 * and logs at debug and info, then logs directly through a log4j logger at debug and warn. It
 * asserts nothing, so it passes unless a call throws.
 */
package com.seldelor.platform.logger;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * LogFactoryL1Test is a collection of tests for LogFactory.
 * 
 */

public class LogFactoryL1Test
        extends TestCase {

    public LogFactoryL1Test (String testName) {
        super(testName);
    }

    public static void main(String[] args) {
        TestRunner.run(suite());
    }

    public static Test suite() {

        // All methods starting with "test" will be executed in the test suite.
        TestSuite suite = new TestSuite(LogFactoryL1Test.class);

        return suite;
    }

    public void testLogger() {

        // Set before LogFactory.getLogger is called; as a system property it stays set for the
        // rest of the JVM.
        System.setProperty("com.seldelor.LogFile", "/tmp/testlog");

        Logger logit = LogFactory.getLogger(
                "com.seldelor.bobo.testcontext");
        logit.debug("Test debug log");
        logit.info("Test info log");
        org.apache.log4j.Logger kodo = 
                org.apache.log4j.Logger.getLogger("com.solarmetric.test.kodo");
        kodo.debug("This should not log");
        kodo.warn("This should log");
    }

}
