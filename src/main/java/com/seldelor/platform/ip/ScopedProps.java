/*
 * Resolves configuration values for a specific target IP address, and optionally a user name, on
 * top of the plain lookups inherited from Props. When the singleton is constructed, every dotted
 * system property is split at its last dot into a base key and a suffix and stored in a static
 * two-level map. A scoped lookup takes the suffixes stored under the requested base key, treats
 * each one as a scope name, refreshes the named scopes from ScopeMap, and converts each scope
 * through ScopeToIpSet to test whether the IP belongs to it. The static maps are shared by all
 * callers; the synchronized methods guard the scope refresh and the scoped lookup. The many named
 * getters are thin wrappers that fix a property key and a default value.
 */
package com.seldelor.platform.ip;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.discovery.scope.Scope;
import com.seldelor.platform.model.topology.net.IpAddress;
import com.seldelor.platform.util.ModelFactory;
import com.seldelor.platform.util.Props;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The ScopedProps class extends the Props class by adding the ability to
 * determine properties not just by name, but also by the IP address
 * for which they are requested.
 *
 * A property is first looked up as "name.ip". If no value is found, the
 * list of configured scopes is checked: a property "name.scopeName" is used
 * when the IP address belongs to the scope "scopeName". Otherwise the plain
 * property "name" is used.
 *
 * For example, if the property "prop.foo" is referenced with an IP address
 * belonging to the scope named "Windows_XPs", and the properties contain
 *
 *    prop.foo=path1
 *    prop.foo.Windows_XPs=path2
 *
 * then the value "path2" is returned.
 */
public class ScopedProps extends Props
{
    private final static Logger LOG = LogFactory.getLogger(ScopedProps.class);

    /**
     * Gates the verbose debug logging used throughout the lookup paths.
     */
    private static final boolean extraDebugging_ = getPlatformIpExtraDebugging();

    /**
     * Maps each base key to a map from suffix to trimmed value. For example,
     * prop.foo.Windows_XPs=path2 is stored under prop.foo as Windows_XPs → path2. Every dotted
     * property is stored this way, not only scoped ones, so java.version ends up under java.
     */
    private static Map scopedProperties_ = new HashMap();

    /**
     * Stays null until the first refresh succeeds. After that it maps each scope name to its
     * Scope, rebuilt whenever a new scopes array is read.
     */
    private static Map scopeNameMap_ = null;
    private static Scope[] scopes_ = null;

    /**
     * When true, no scoped properties are indexed and every scoped lookup returns null
     * immediately.
     */
    private static boolean ignorePropertyScopes_ = false;

    // Created after the fields above so their initializers don't overwrite what the constructor sets up
    private final static ScopedProps instance = new ScopedProps();

    protected ScopedProps() {
        initScopedProperties();
    }

    private static void initScopedProperties() {

        // When ignoring scopes, the method returns before building the index, leaving
        // scopedProperties_ as its initial empty map.
        ignorePropertyScopes_ = getIgnorePropertyScopes();
        LOG.debug("initScopedProperties: getIgnorePropertyScopes() returns "+ignorePropertyScopes_);
        if(ignorePropertyScopes_) {
            return;
        }

        scopedProperties_ = new HashMap();

        // Takes a snapshot of the system properties at construction time. Properties set later are
        // not visible to scoped lookups.
        final Enumeration e = System.getProperties().propertyNames();

        while (e.hasMoreElements()) {
            final String key = (String)e.nextElement();

            // Properties.getProperty returns null for entries whose value is not a String, so such
            // entries are skipped.
            String value = System.getProperties().getProperty(key);
            if(value==null) {
                continue;
            }

            value = value.trim();
            if(value==null) {
                continue;
            }

            // Splitting at the last dot means an IP-suffixed key such as name.10.0.0.1 is stored
            // as base name.10.0.0 with suffix 1. Those entries never match a scope name in
            // practice; per-IP values are resolved separately by getStringProperty.
            final int lastDot = key.lastIndexOf(".");

            if(lastDot==-1) {
                continue;
            }

            final String baseKey = key.substring(0, lastDot);
            final String scopeName = key.substring(lastDot+1);

            // Try to find the existing scopedValues
            Map map = (Map)scopedProperties_.get(baseKey);

            // The inner map for a base key is created the first time one of its suffixes is seen.
            if(map==null) {
                map = new HashMap();
                scopedProperties_.put(baseKey, map);
            }

            map.put(scopeName, value);
        }
    }

    /**
     * Calls ScopeMap.readScopes on every invocation, but rebuilds the name map only when a
     * different array object is returned, since the comparison is by reference. If two scopes
     * share a name, the later one in the array wins.
     */
    private static synchronized void refreshScopes() throws ScopeException {
        final Scope[] scopes = ScopeMap.readScopes();

        if (scopes != scopes_) {

            // Re-generate the scope name map

            scopes_ = scopes;

            scopeNameMap_ = new HashMap(scopes.length);

            for (int i = 0; i < scopes.length; i++) {
                final Scope scope = scopes_[i];

                String scopeName = null;

                try {
                    scopeName = scope.getName();
                } catch (final AttributeNotSetException e) {
                    throw new MalformedScopeException("Scope " + scope + " should have name but doesn't");
                }

                scopeNameMap_.put(scopeName, scope);
            }
        }
    }

    /**
     * Returns null when no scope has the given name.
     */
    public static synchronized Scope getScopeByName(String scopeName) throws ScopeException {
        refreshScopes();
        return (Scope)scopeNameMap_.get(scopeName);
    }

    /**
     * Returns the value of the first suffix of name that names a scope containing ip, or null if
     * none does. Suffixes that name no known scope give a null scope, which convert passes through
     * as null, so they are skipped. Iteration follows HashMap order, so when the IP lies in two
     * matching scopes, which value is returned is not defined. Each call converts the scopes
     * again.
     */
    public static synchronized String getStringPropertyWithScope(String name, String ip) {

        if(ignorePropertyScopes_) {
            return null;
        }

        // This method should be synchronized to protect against concurrent
        // access to scopedProperties_  or scopeNameMap_ elsewhere
        Map map = (Map)scopedProperties_.get(name);

        if(map==null) {
            if (extraDebugging_) {
                LOG.debug("getStringPropertyWithScope: property "+name+" has no scoped values");
            }
            return null;
        }

        try {
            // If the refresh fails but an earlier refresh succeeded, the lookup goes on using the
            // previous name map.
            refreshScopes();
        } catch(ScopeException e) {
            LOG.error("Error refreshing scopes", e);
            if (scopeNameMap_ == null) {
                return null;
            }
        }

        IpAddress ipaddr = (IpAddress)ModelFactory.newInstance(IpAddress.class);
        ipaddr.setDotNotation(ip);

        for (Iterator scopeNames = map.keySet().iterator(); scopeNames.hasNext();) {
            final String scopeName = (String)scopeNames.next();

            IpCompositeSet ipset;
            try {
                final Scope scope = ((Scope)scopeNameMap_.get(scopeName));
                ipset = ScopeToIpSet.convert(scope);
                if(ipset!=null && ipset.contains(ipaddr)) {
                    String value = (String)map.get(scopeName);
                    if (extraDebugging_) {
                        LOG.debug("getStringPropertyWithScope: return name=["+name
                                  +"] value=["+value+"]");
                    }
                    return (String)map.get(scopeName);
                }
            } catch (ScopeException e) {
                // A scope that fails to convert is logged and skipped, and the remaining suffixes
                // are still tried.
                LOG.error("Error converting scope "+scopeName, e);
            }
        }

        return null;
    }

    public static String getStringProperty(String name, String ip) {
        if(ip != null) {
            // First try with just the IP
            String value = getStringProperty(name+"."+ip);
            if(value!=null) {
                if (extraDebugging_) {
                    LOG.debug("[by ip] "+name+"=>"+value);
                }
                return value;
            }
            // Then try with scope
            value = getStringPropertyWithScope(name, ip);
            if(value!=null) {
                if (extraDebugging_) {
                    LOG.debug("[by scope] "+name+"=>"+value);
                }
                return value;
            }
        }
        // Then try without the IP
        final String value = getStringProperty(name);
        if (extraDebugging_) {
            LOG.debug("[without ip] "+name+"=>"+value);
        }

        return value;
    }

    /**
     * With user name root, the whole chain is first run for name.root (per-IP, then scoped, then
     * plain name.root). Only if all of that yields null is the chain run again for name.
     */
    public static String getStringProperty(String name, String uname, String ip) {
        if(uname!=null) {
            // First try with username
            // THIS ALLOWS YOU TO SPECIFY A PROPERTY FOR A PARTICULAR USER ON A MACHINE
            final String value = getStringProperty(name+"." + uname, ip);
            if(value!=null) {
                return value;
            }
        }

        return getStringProperty(name, ip);
    }

    /**
     * No trimming happens here. A non-numeric value throws NumberFormatException instead of
     * falling back to the default.
     */
    private static int toInt(String value, int defaultValue) {
        if(value!=null) {
            return Integer.parseInt(value);
        } else {
            return defaultValue;
        }
    }

    public static int getIntProperty(String name, String uname, String ip, int defaultValue) {
        return toInt(getStringProperty(name, uname, ip), defaultValue);
    }

    public static int getIntProperty(String name, String ip, int defaultValue) {
        return toInt(getStringProperty(name, null, ip), defaultValue);
    }

    /**
     * These overloads use 0 when no value is found at any level.
     */
    public static int getIntProperty(String name, String uname, String ip) {
        return toInt(getStringProperty(name, uname, ip), 0);
    }

    public static int getIntProperty(String name, String ip) {
        return toInt(getStringProperty(name, null, ip), 0);
    }

    // ----
    private static boolean toBool(String value, boolean defaultValue) {
        // Only the text true, in any letter case, gives true. Any other value that is present,
        // such as yes, gives false rather than the default.
        if(value!=null) {
          return value.trim().equalsIgnoreCase("true");
        } else {
            return defaultValue;
        }
    }

    public static boolean getBooleanProperty(String name, String uname, String ip, boolean defaultValue) {
        return toBool(getStringProperty(name, uname, ip), defaultValue);
    }

    public static boolean getBooleanProperty(String name, String ip, boolean defaultValue) {
        return toBool(getStringProperty(name, null, ip), defaultValue);
    }

    public static boolean getBooleanProperty(String name, String uname, String ip) {
        return getBooleanProperty(name, uname, ip, false);
    }

    public static boolean getBooleanProperty(String name, String ip) {
        return getBooleanProperty(name, null, ip, false);
    }
    // ----

    private static String stripQuotes(String command) {
        if (command!=null) {
            command = command.trim();
            if (command.startsWith("\"")) {
                command = command.substring(1, command.length()-1);
            }
        }
        return command;
    }

    /**
     * Lists are read by plain name only, with no IP or scope lookup, and are split on semicolons.
     * String.split drops trailing empty strings, so a;b; gives two elements, and a missing
     * property gives an empty array.
     */
    private static String[] getStringList(final String name) {
        final String value = getStringProperty(name);

        if(value==null) {
            if(extraDebugging_) {
                LOG.debug("getStringList: "+name+" is empty");
            }
            return new String[0];
        }

        String[] list = new String[0];
        list = value.split(";");

        if(extraDebugging_) {
            LOG.debug("getStringList: "+name+": "+list.length+" elements:");
            for (int i=0; i<list.length; i++) {
                LOG.debug( "    "+name+"["+i+"]="+list[i]);
            }
        }

        return list;
    }

    public static int getMindtermSsh2KeepAlive(String ip) {
        String name = "com.seldelor.mindterm.Ssh2KeepAlive";
        return getIntProperty(name, ip);
    }
    public static int getMindtermSsh2LogLevel(String ip) {
        String name = "com.seldelor.mindterm.Ssh2LogLevel";
        return getIntProperty(name, ip);
    }
    /**
     * Falls back to /tmp/ssh2 when no level supplies a prefix.
     */
    public static String getMindtermSsh2LogFilePrefix(String ip) {
        String name = "com.seldelor.mindterm.Ssh2LogFilePrefix";
        String value = getStringProperty(name, ip);
        if(value==null) {
            value = "/tmp/ssh2";
        }
        return value;
    }

    public static boolean getMindtermSsh2BlowfishOnly(String ip) {
        String name = "com.seldelor.mindterm.Ssh2BlowfishOnly";
        return getBooleanProperty(name, ip);
    }

    /**
     * These three lists are global settings, not per-target ones, which is why they take no IP.
     */
    public static String[] getSshWeirdErrorList() {
        return getStringList("com.seldelor.SshWeirdErrorList");
    }

    public static String[] getEmptyOutputNotOkayList() {
        return getStringList("com.seldelor.EmptyOutputNotOkayList");
    }

    public static String[] getRestartWmiErrorList() {
        return getStringList("com.seldelor.RestartWmiErrorList");
    }

    /**
     * Resolves to 0 when the pool size is not configured anywhere.
     */
    public static int getSessionPoolSize(String ip) {
        String name = "com.seldelor.platform.session.PoolSize";
        return getIntProperty(name, ip);
    }

    public static boolean getTraceAllConnectFailures(String ip) {
        String name = "com.seldelor.platform.session.TraceAllConnectFailures";
        return getBooleanProperty(name, ip, false);
    }

    public static String getOsPath(String uname, String ip) {
        String name = "com.seldelor.discover.agent.path";
        return getStringProperty(name, uname, ip);
    }
    public static String getCatCommand(String uname, String ip) {
        String name = "com.seldelor.discover.agent.command.cat";
        return getStringProperty(name, uname, ip);
    }
    public static String getPrivilegedInterfaceSettingsCommand(String uname, String ip) {
        String name = "com.seldelor.discover.agent.command.interfacesettings";
        return getStringProperty(name, uname, ip);
    }
    public static String getLsofCommand(String uname, String ip) {
        String name = "com.seldelor.discover.agent.command.lsof";
        return stripQuotes(getStringProperty(name, uname, ip));
    }
    /**
     * Unlike most boolean switches here, this one defaults to true.
     */
    public static boolean getIgnoreLoopbackProcesses(String uname, String ip) {
        String name = "com.seldelor.platform.os.ignoreLoopbackProcesses";
        return getBooleanProperty(name, uname, ip, true);
    }
    public static boolean getTelnetAccessEnabled(String ip) {
        String name = "com.seldelor.TelnetAccessEnabled";
        return getBooleanProperty(name, null, ip, false);
    }
    /**
     * WMI and SSH access default to enabled, while Telnet access defaults to disabled.
     */
    public static boolean getWmiAccessEnabled(String ip) {
        String name = "com.seldelor.WmiAccessEnabled";
        return getBooleanProperty(name, null, ip, true);
    }
    public static boolean getSshAccessEnabled(String ip) {
        String name = "com.seldelor.SshAccessEnabled";
        return getBooleanProperty(name, null, ip, true);
    }
    /**
     * Returns false unless private gateways are allowed. When they are, the value comes from a
     * plain-name lookup only, so per-IP and scoped values do not affect it.
     */
    public static boolean getPreferWindowsSshOverGateway(String ip) {
        if (getAllowPrivateGateways()) {
            String name = "com.seldelor.PreferWindowsSshOverGateway";
            return getBooleanProperty(name);
        } else {
            return false;
        }
    }
    public static String getPsDetailsCommand(String uname, String ip) {
        String name = "com.seldelor.platform.os.command.ps";
        return getStringProperty(name, uname, ip);
    }
    public static String getPsEnvCommand(String uname, String ip) {
        String name = "com.seldelor.platform.os.command.psEnv";
        return getStringProperty(name, uname, ip);
    }
    public static String getFooCommand(String ip) {
        String name = "com.seldelor.platform.os.command.foo";
        return getStringProperty(name, null, ip);
    }
    public static String getPsParentCommand(String uname, String ip) {
        String name = "com.seldelor.platform.os.command.psParent";
        return getStringProperty(name, uname, ip);
    }
    public static String getPsUsersCommand(String uname, String ip) {
        String name = "com.seldelor.platform.os.command.psUsers";
        return getStringProperty(name, uname, ip);
    }
    public static String getCrontabEntriesCommand(String uname, String ip) {
        String name = "com.seldelor.discover.agent.command.crontabEntriesCommand";
        return stripQuotes(getStringProperty(name, uname, ip));
    }
    public static String getCrontabEntriesUsers(String uname, String ip) {
        String name = "com.seldelor.discover.agent.command.crontabEntriesUsers";
        return stripQuotes(getStringProperty(name, uname, ip));
    }
    public static String getLVMLvDisplay(String ip) {
        return getStringProperty("com.seldelor.platform.os.command.lvm.lvdisplay", ip);
    }
    public static String getLVMPvDisplay(String ip) {
        return getStringProperty("com.seldelor.platform.os.command.lvm.pvdisplay", ip);
    }
    public static String getLVMVgDisplay(String ip) {
        return getStringProperty("com.seldelor.platform.os.command.lvm.vgdisplay", ip);
    }
    /**
     * The host argument is used in the IP position, so per-host and scoped overrides are resolved
     * from it.
     */
    public static String getCommandPartitionTableListing(String uname, String host) {
        String name = "com.seldelor.platform.os.command.partitionTableListing";
        return stripQuotes(getStringProperty(name, uname, host));
    }
    public static String getLpUtil(String uname, String ip) {
        return getStringProperty("com.seldelor.platform.os.command.lputil", uname, ip);
    }
    /**
     * Defaults to false, so DNS lookup for the FQDN is forced only where it is configured.
     */
    public static boolean getForceDNSLookupForFqdn(String ip) {
        return getBooleanProperty("com.seldelor.platform.os.forceDNSLookupForFqdn", ip, false);
    }
}
