package com.seldelor.platform.logger;

import com.seldelor.platform.util.Props;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import org.apache.log4j.Appender;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Hierarchy;
import org.apache.log4j.Layout;
import org.apache.log4j.Level;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;
import org.apache.log4j.spi.LoggingEvent;
import org.apache.log4j.xml.DOMConfigurator;

/**
 * Create an instance of the Log4jLogger Logger class
 */
public class Log4jFactory {

    /**
     * Set before any setup work, so later calls skip the one-time configuration even if a step
     * below fails.
     */
    private static boolean configured_ = false;
    /**
     * Cleared by registerService, so the next two-argument getLog4jLogger call attaches the
     * appenders of services that have none yet.
     */
    private static boolean serviceAppendersAdded_ = false;
    /**
     * Built on the root logger, so loggers taken from it inherit the root's appenders and level.
     */
    private static Hierarchy hierarchy_;
    /**
     * Service names in registration order; registering the same name twice stores it twice, but
     * it still gets one appender.
     */
    private static ArrayList services_ = new ArrayList();

    /**
     * Return a logger instance for context being returned.
     * @param context the java class context for this logger.
     * @param logfile the file to log to.
     * @return the Logger referred to by the properties.
     */
    public static final synchronized Logger getLog4jLogger(String context, String logfile) {
        if (!configured_) {
            configured_ = true;
            org.apache.log4j.Logger logger;

            logger = org.apache.log4j.Logger.getRootLogger();
            // Clears appenders left by any earlier configuration, so events are not also written
            // to them.
            logger.removeAllAppenders();
            hierarchy_ = new Hierarchy(logger);

            if (isHomeSet()) {
                Props.getVersion();
                DOMConfigurator domcon = new DOMConfigurator();
                try {
                    // Reads <home>/etc/log4j.xml into hierarchy_; if this throws, setup continues
                    // and the rolling file appender is still added.
                    domcon.doConfigure(new File(Props.getHome() + "/etc/log4j.xml").getAbsolutePath(), hierarchy_);
                }
                catch (Exception e) {
                }
            }
            try {
                // Appends to an existing file across restarts; if the file cannot be opened, the
                // IOException is caught and no file appender is added.
                RollingFileAppender appender = new RollingFileAppender(getLayout(), logfile, true);
                if (isHomeSet()) {
                    appender.setMaxFileSize(Props.getLogFileSize());
                    appender.setMaxBackupIndex(Props.getLogFileCount());
                }
                else {
                    // Without a home property the limits are fixed: 20MB per file and 5 backups.
                    appender.setMaxFileSize("20MB");
                    appender.setMaxBackupIndex(5);
                }
                appender.setThreshold(getLevel());
                // Events carrying a "service" MDC value are kept out of this file; they go to the
                // per-service files instead.
                appender.addFilter(new NoMDCFilter());
                logger.addAppender(appender);
            }
            catch (IOException e) {
            }
            logger.setLevel(getLevel());
            if (isHomeSet()) {
                // These two categories get their own levels only when home is set; otherwise they
                // inherit the root level.
                org.apache.log4j.Logger.getLogger("com.solarmetric").setLevel(Level.toLevel(Props.getComSolarMetricDebugLogLevel()));
                org.apache.log4j.Logger.getLogger("org.apache").setLevel(Level.toLevel(Props.getOrgApacheDebugLogLevel()));
            }
        }

        // Done outside the one-time configuration so that services registered
        // after initialization still get their appenders.
        if ( !serviceAppendersAdded_ )
        {
          // hierarchy_ uses this same root logger, so loggers from hierarchy_ also reach the
          // service appenders.
          org.apache.log4j.Logger logger = org.apache.log4j.Logger.getRootLogger();
          addServiceAppenders( logger );
          serviceAppendersAdded_ = true;
        }

        // The level is reset on every call, so it follows the current level property.
        org.apache.log4j.Logger logger = hierarchy_.getLogger(context);
        logger.setLevel(getLevel());

        return new com.seldelor.platform.logger.Log4jLogger(logger);
    }

    /**
     * Return a logger instance for context being returned.  If the root logger has
     * no appenders, or its first appender is named "stdout", a console appender is
     * installed on the root logger first.
     *
     * @param context the java class context for this logger.
     * @return the Logger referred to by the properties.
     */
    public static final Logger getLog4jLogger(String context) {
        // Only the first root appender is checked. initBasic names its console "collation", so
        // later calls see that name and add no second console.
        Enumeration first =
                org.apache.log4j.Logger.getRootLogger().getAllAppenders();
        if (first.hasMoreElements()) {
            Appender firstAppender = (Appender) first.nextElement();
            if (firstAppender.getName() != null &&
                firstAppender.getName().equals("stdout")) {
                org.apache.log4j.Logger.getRootLogger().removeAllAppenders();
                initBasic();
            }
        }
        else {
            // no appenders configured yet, fall back to the console
            initBasic();
        }

        // Uses the default repository, not hierarchy_.
        org.apache.log4j.Logger logger = org.apache.log4j.Logger.
                                         getLogger(context);
        logger.setLevel(getLevel());

        return new com.seldelor.platform.logger.Log4jLogger(logger);
    }

    private static void initBasic() {
        Appender appender = new ConsoleAppender(getLayout());
        appender.setName("collation");
        org.apache.log4j.Logger.getRootLogger().addAppender(appender);
    }

    private static Layout getLayout() {
        // ISO8601 date, MDC "service", thread, NDC, level, last two category parts (e.g.
        // "com.seldelor.Foo" prints "collation.Foo"), message.
        Layout layout = new PatternLayout(
            "%d{ISO8601} %X{service} [%t] %x %p %c{2} - %m\n");
        return layout;
    }

    private static Level getLevel() {
        if (isHomeSet())
            return Level.toLevel(Props.getLogLevel());
        else
            return Level.toLevel(System.getProperty(
                "com.seldelor.log.level", "DEBUG"));
    }

    private static boolean isHomeSet() {
        // Any value, even an empty one, counts as set.
        if (System.getProperty("com.seldelor.home") != null)
            return true;
        else
            return false;
    }

    /**
     * Accepts only events whose "service" MDC equals the given name. Together with NoMDCFilter, an
     * event tagged with an unregistered service reaches none of the file appenders made here.
     */
    private static class MDCFilter extends org.apache.log4j.spi.Filter
    {
        private String mdc_;

        public MDCFilter( String mdc )
        {
          mdc_ = mdc;
        }

        public int decide( LoggingEvent evt )
        {
          String mdc = (String) evt.getMDC("service");
          if ( mdc == null )
            return org.apache.log4j.spi.Filter.DENY;
          else if ( mdc.equals( mdc_ ) )
              return org.apache.log4j.spi.Filter.ACCEPT;
          else
            return org.apache.log4j.spi.Filter.DENY;
        }
    }

    private static class NoMDCFilter extends org.apache.log4j.spi.Filter
    {
        public NoMDCFilter(  )
        {
        }

        public int decide( LoggingEvent evt )
        {
          String mdc = (String) evt.getMDC("service");
          if ( mdc == null )
            return org.apache.log4j.spi.Filter.ACCEPT;
          else
            return org.apache.log4j.spi.Filter.DENY;
        }
    }

    /**
     * Register a service that may be starting up.
     * @param service the service name to add an appender for.
     */
    static public void registerService( String service )
    {
      services_.add(service);
      // Forces the next two-argument getLog4jLogger call to attach appenders for new services.
      serviceAppendersAdded_ = false;
    }

    /**
     * Add an appender to logger for each name in our array list that
     * has none yet (the appender is named after the service).
     * @param logger the logger to add appenders to.
     */
    static private void addServiceAppenders( org.apache.log4j.Logger logger )
    {
      // With no services, neither Props.getHome nor the directory is touched.
      if ( services_.size() == 0 )
        return;
      Iterator iter = services_.iterator();
      // Example: service "disc" logs to <home>/log/services/disc.log.
      String logdirName = Props.getHome() + File.separator + "log" + File.separator + "services";
      File logdir = new File(logdirName);
      // mkdir creates only the last directory level; it has no effect if the directory exists.
      logdir.mkdir();
      while (iter.hasNext())
      {
        String service = (String) iter.next();
        if ( logger.getAppender( "service:" + service ) != null )
          continue;
        try {
          String log = logdirName + File.separator + service + ".log";
          // An IOException skips this service and the loop goes on with the rest.
          RollingFileAppender appender = new RollingFileAppender(getLayout(), log, true);
          appender.setName("service:" + service);
          appender.addFilter(new MDCFilter(service));
          appender.setMaxFileSize(Props.getLogFileSize());
          appender.setMaxBackupIndex(Props.getLogFileCount());
          appender.setThreshold(getLevel());
          logger.addAppender(appender);
        }
        catch (IOException e) {}
      }
    }
}
