/*
 * Resolves a class name to a model interface and caches each success. lookup first checks the
 * cache, then tries a dotted name as given, then appends the name to each package in
 * MODEL_PACKAGES in order. modelInterface loads each candidate and accepts it only if it is an
 * interface extending ModelObject. For example, ComputerSystem is tried as
 * com.seldelor.platform.model.ComputerSystem, then under topology.core, and so on until one fits.
 */
package com.seldelor.proxy.api.server;

import com.seldelor.platform.model.ModelObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the model interface of a class name, given in full or as the short name of an interface
 * in one of the model packages.
 */
public class ApiLookup
{
    /**
     * Packages searched, in this order, for a short name. The first match wins.
     */
    private static final String[] MODEL_PACKAGES = {
        "com.seldelor.platform.model",
        "com.seldelor.platform.model.topology.core",
        "com.seldelor.platform.model.topology.sys",
        "com.seldelor.platform.model.topology.sys.zOS",
        "com.seldelor.platform.model.topology.sys.windows",
        "com.seldelor.platform.model.topology.sys.unix",
        "com.seldelor.platform.model.topology.net",
        "com.seldelor.platform.model.topology.net.acl",
        "com.seldelor.platform.model.topology.net.vip",
        "com.seldelor.platform.model.topology.net.vip.bigip",
        "com.seldelor.platform.model.topology.dev",
        "com.seldelor.platform.model.topology.app",
        "com.seldelor.platform.model.topology.app.db",
        "com.seldelor.platform.model.topology.app.db.db2",
        "com.seldelor.platform.model.topology.app.j2ee",
        "com.seldelor.platform.model.topology.app.j2ee.jboss",
        "com.seldelor.platform.model.topology.app.j2ee.websphere",
        "com.seldelor.platform.model.topology.app.web",
        "com.seldelor.platform.model.topology.app.web.iis",
        "com.seldelor.platform.model.topology.app.web.iplanet",
        "com.seldelor.platform.model.topology.phys",
        "com.seldelor.platform.model.topology.phys.physpkg",
        "com.seldelor.platform.model.topology.phys.physconn",
        "com.seldelor.platform.model.topology.phys.physcomp",
        "com.seldelor.platform.model.topology.phys.physlink",
        "com.seldelor.platform.model.topology.process",
        "com.seldelor.platform.model.topology.process.itil",
        "com.seldelor.platform.model.topology.admin",
        "com.seldelor.platform.model.topology.meta",
        "com.seldelor.platform.model.discovery.scope",
        "com.seldelor.platform.model.domain",
    };

    /**
     * Name to model interface, filled as names are looked up
     */
    private static Map classes_ = new HashMap();

    /**
     * @param name a full or short model class name, e.g. ComputerSystem
     * @return the model interface
     * @throws ClassNotFoundException if no model interface has that name
     */
    public static Class lookup(String name) throws ClassNotFoundException
    {
        // The whole lookup runs under the map's lock, so concurrent callers wait in turn. Only
        // successes are stored, so an unknown name is searched again on each call.
        synchronized (classes_)
        {
            Class cls = (Class) classes_.get(name);
            if (cls != null)
            {
                return cls;
            }
            // A dotted name that is not a model interface is not rejected; it is still appended to
            // each package below as a relative name.
            if (name.indexOf('.') >= 0)
            {
                cls = modelInterface(name);
            }
            for (int i = 0; cls == null && i < MODEL_PACKAGES.length; i++)
            {
                cls = modelInterface(MODEL_PACKAGES[i] + "." + name);
            }
            if (cls == null)
            {
                throw new ClassNotFoundException("Unknown model class " + name);
            }
            // Stored under the name as given, so a short and a full name for one interface are
            // separate entries. A null name throws NullPointerException at indexOf.
            classes_.put(name, cls);
            return cls;
        }
    }

    /**
     * @return the class of that full name if it is a model interface, else null
     */
    private static Class modelInterface(String fullName)
    {
        try
        {
            Class cls = Class.forName(fullName);
            // A class that exists but is not a ModelObject interface counts as not found, so the
            // search moves on to the next package.
            return cls.isInterface() && ModelObject.class.isAssignableFrom(cls) ? cls : null;
        }
        catch (ClassNotFoundException e)
        {
            // Only a missing class is swallowed. Class.forName also initializes the class, and
            // errors raised while linking or initializing it propagate.
            return null;
        }
    }
}
