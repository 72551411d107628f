/*
 * Checks that loggers from LogFactory write through log4j into the main log file at the settings'
 * level, that a system property selects the simple logger instead, that service lines go to a
 * separate file per service exactly once, and that standard output can be redirected into the log.
 * The main file is found by scanning the root logger's appenders, so the tests do not depend on
 * its name.
 */
package com.seldelor.platform.logger;

import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Enumeration;

import org.apache.log4j.FileAppender;

import com.seldelor.platform.util.Props;

import junit.framework.TestCase;

/**
 * Logging through log4j into the home's log files, and the simple logger.
 */
public class LoggingL1Test extends TestCase
{
    /**
     * The file that the main log appender writes, whichever name it got.
     */
    static String logFileContents() throws Exception
    {
        // Appenders whose file path contains services are skipped, because the per-service files
        // are kept under log/services.
        Enumeration e = org.apache.log4j.Logger.getRootLogger().getAllAppenders();
        while (e.hasMoreElements())
        {
            Object appender = e.nextElement();
            if (appender instanceof FileAppender
                && ((FileAppender) appender).getFile().indexOf("services") < 0)
            {
                return new String(Files.readAllBytes(new File(((FileAppender) appender).getFile()).toPath()));
            }
        }
        // fail throws, so the null return only satisfies the compiler.
        fail("no log file appender");
        return null;
    }

    public void testLogsToFileAtSettingsLevel() throws Exception
    {
        Logger logger = LogFactory.getLogger("test.logging");
        assertTrue(logger instanceof Log4jLogger);
        // The test name is part of each line, so lines from other tests in the same file cannot
        // match.
        logger.info("info line " + getName());
        logger.debug("debug line " + getName());
        String log = logFileContents();
        assertTrue(log.indexOf("info line " + getName()) >= 0);
        // the settings' level is info
        assertEquals("info", Props.getLogLevel());
        // The debug line must be missing because the level is info.
        assertTrue(log.indexOf("debug line " + getName()) < 0);
        // the first commit's own smoke test
        LogFactoryL1Test.main(new String[0]);
    }

    public void testSimpleLogger()
    {
        // The property is read on each getLogger call and cleared in finally, so the next call
        // returns a log4j logger again and later tests are not affected.
        System.setProperty("com.seldelor.log.factory", "simple");
        try
        {
            assertTrue(LogFactory.getLogger("test.simple") instanceof SimpleLogger);
        }
        finally
        {
            System.clearProperty("com.seldelor.log.factory");
        }
        assertFalse(LogFactory.getLogger("test.simple") instanceof SimpleLogger);
    }

    public void testServiceGetsItsOwnFile() throws Exception
    {
        Log4jFactory.registerService("testsvc");
        Logger logger = LogFactory.getLogger("test.service");
        // While the service context names testsvc, the line goes to that service's file and, as
        // the last assertion shows, not to the main file.
        LogContext.create("service", "testsvc");
        try
        {
            logger.info("service line");
        }
        finally
        {
            // Deleted in finally so that later log lines are not routed to the service.
            LogContext.delete("service");
        }
        File file = new File(Props.getHome(), "log/services/testsvc.log");
        assertTrue(new String(Files.readAllBytes(file.toPath())).indexOf("service line") >= 0);
        assertTrue(logFileContents().indexOf("service line") < 0);
    }

    public void testServiceLinesOnceAfterAnotherRegisters() throws Exception
    {
        Log4jFactory.registerService("firstsvc");
        LogFactory.getLogger("test.service");
        // A second registration and a second getLogger call must not make the first service's line
        // appear twice in its file.
        Log4jFactory.registerService("secondsvc");
        Logger logger = LogFactory.getLogger("test.service");
        // the file outlives the run, so the line is made unique
        String line = "first service line " + System.currentTimeMillis();
        LogContext.create("service", "firstsvc");
        try
        {
            logger.info(line);
        }
        finally
        {
            LogContext.delete("service");
        }
        String log = new String(Files.readAllBytes(new File(Props.getHome(), "log/services/firstsvc.log").toPath()));
        int at = log.indexOf(line);
        assertTrue(at >= 0);
        // Searching again after the first hit must find nothing.
        assertEquals(-1, log.indexOf(line, at + 1));
    }

    public void testRedirectStdOut() throws Exception
    {
        // redirectStdOutErr replaces System.out and System.err, so both are saved and put back in
        // finally for the rest of the run.
        PrintStream out = System.out;
        PrintStream err = System.err;
        try
        {
            LogFactory.redirectStdOutErr();
            System.out.println("printed to stdout");
        }
        finally
        {
            System.setOut(out);
            System.setErr(err);
        }
        assertTrue(logFileContents().indexOf("printed to stdout") >= 0);
    }
}
