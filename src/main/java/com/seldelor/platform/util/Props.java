/*
 * Reads platform settings from a properties file under the home folder into the JVM system
 * properties when the class loads, then serves them through typed getters with defaults. load
 * copies only keys that are not already set, so a value given on the command line, or loaded from
 * an earlier file, wins. Every getter reads System.getProperty, so a setting changed by any other
 * code is seen at once. The static block runs before any getter can return, because the class must
 * be loaded first.
 */
package com.seldelor.platform.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Props gives the settings of the platform. They are read from the file
 * etc/seldelor.properties under the folder named by the system property
 * com.seldelor.home, when this class loads, and are kept as system
 * properties, so that ScopedProps finds their ".ip", ".scope" and ".user"
 * variants there. A system property given on the command line wins over
 * the file.
 *
 * This class must not log: the loggers read their settings from it.
 */
public class Props
{
    public static final String HOME_PROPERTY = "com.seldelor.home";
    public static final String FILE_NAME = "seldelor.properties";

    /**
     * This runs once, when the class is first used.
     */
    static
    {
        load(FILE_NAME);
    }

    /**
     * The main settings file has already been loaded by the static block, so this constructor adds
     * nothing.
     */
    protected Props()
    {
    }

    /**
     * Loads one more settings file from the home's etc folder into the same store.
     * @param fileName the file's name under etc
     * @param testProperty the key in that file that turns its test mode on
     */
    protected Props(String fileName, String testProperty)
    {
        // The extra file goes into the same system properties; keys already set by the main file
        // or by the command line keep their values.
        load(fileName);
    }

    private static void load(String fileName)
    {
        String home = getHome();
        // Without the home property no file can be located, so every setting keeps its default or
        // its command-line value.
        if (home == null)
        {
            return;
        }
        Properties props = new Properties();
        try
        {
            // Example: home h and file a.properties give h/etc/a.properties, using the platform's
            // separator.
            InputStream in = new FileInputStream(new File(home, "etc" + File.separator + fileName));
            try
            {
                props.load(in);
            }
            finally
            {
                // The file is closed in finally, so a failed load does not leave it open; an
                // IOException from close also lands in the catch below.
                in.close();
            }
        }
        catch (IOException e)
        {
            // A missing file leaves every setting at its default.
            return;
        }
        for (Iterator it = props.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry entry = (Map.Entry) it.next();
            // Only keys that are not set are filled, so a -D value on the command line wins.
            if (System.getProperty((String) entry.getKey()) == null)
            {
                // Values are trimmed because Properties keeps trailing spaces, and a value such as
                // "true " would read as false and "5 " would not parse.
                System.setProperty((String) entry.getKey(), ((String) entry.getValue()).trim());
            }
        }
    }

    public static String getHome()
    {
        return System.getProperty(HOME_PROPERTY);
    }

    public static String getVersion()
    {
        return getStringProperty("com.seldelor.version", "unknown");
    }

    /**
     * The log file; a relative name is taken from the home. Null logs to the console only.
     */
    public static String getLogFile()
    {
        String logFile = getStringProperty("com.seldelor.log.file");
        // An absolute name, or a missing home, leaves the name as given. Example: home h and log
        // file logs/a.log give h/logs/a.log.
        if (logFile == null || new File(logFile).isAbsolute() || getHome() == null)
        {
            return logFile;
        }
        return new File(getHome(), logFile).getPath();
    }

    public static String getLogLevel()
    {
        return getStringProperty("com.seldelor.log.level", "info");
    }

    public static String getLogFileSize()
    {
        return getStringProperty("com.seldelor.log.fileSize", "20MB");
    }

    public static int getLogFileCount()
    {
        // A value that is not a number, such as 5x, gives the default 5.
        return getIntProperty("com.seldelor.log.fileCount", 5);
    }

    public static String getComSolarMetricDebugLogLevel()
    {
        return getStringProperty("com.seldelor.log.solarmetricLevel", "warn");
    }

    public static String getOrgApacheDebugLogLevel()
    {
        return getStringProperty("com.seldelor.log.apacheLevel", "warn");
    }

    public static String getInternalPassword()
    {
        return getStringProperty("com.seldelor.internalPassword");
    }

    public static int getApiPort()
    {
        return getIntProperty("com.seldelor.api.port", 1099);
    }

    public static int getDetailsCacheSize()
    {
        return getIntProperty("com.seldelor.details.cacheSize", 1000);
    }

    public static int getDetailsTruncateSize()
    {
        return getIntProperty("com.seldelor.details.truncateSize", 100);
    }

    public static String getSslPassphrase()
    {
        return getStringProperty("com.seldelor.ssl.passphrase");
    }

    public static boolean getPlatformIpExtraDebugging()
    {
        return getBooleanProperty("com.seldelor.platform.ip.extraDebugging");
    }

    public static boolean getIgnorePropertyScopes()
    {
        return getBooleanProperty("com.seldelor.platform.ip.ignorePropertyScopes");
    }

    public static boolean getAllowPrivateGateways()
    {
        return getBooleanProperty("com.seldelor.platform.ip.allowPrivateGateways");
    }

    /**
     * @return the setting, or null when it is not set
     */
    public static String getStringProperty(String name)
    {
        // The JVM system properties are read directly, so a setting made after the class loaded is
        // seen too.
        return System.getProperty(name);
    }

    private static String getStringProperty(String name, String defaultValue)
    {
        String value = getStringProperty(name);
        return value == null ? defaultValue : value;
    }

    /**
     * @return the setting as a number, or 0 when it is not set or not a number
     */
    public static int getIntProperty(String name)
    {
        return getIntProperty(name, 0);
    }

    private static int getIntProperty(String name, int defaultValue)
    {
        try
        {
            // The default is turned into text and parsed, so an unset setting takes the same path
            // and always parses. Command-line values are not trimmed, so -D with " 5" gives the
            // default.
            return Integer.parseInt(getStringProperty(name, "" + defaultValue));
        }
        catch (NumberFormatException e)
        {
            return defaultValue;
        }
    }

    /**
     * @return true only when the setting is "true", in any case
     */
    public static boolean getBooleanProperty(String name)
    {
        // Boolean.valueOf of null is false, so an unset setting reads as false.
        return Boolean.valueOf(getStringProperty(name)).booleanValue();
    }
}
