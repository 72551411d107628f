/*
 * Finds the interface extending ModelObject that a class or object is typed by, and gathers that
 * interface's ancestor interfaces. It builds a collation type name from that interface and the
 * object's objectType attribute, and collects JavaBeans property descriptors for interfaces and
 * classes. All members are static. The ModelObject class is resolved once in the static block and
 * used by the interface lookups. getPropertyDescriptors(Class) caches per-class lists in a shared
 * synchronized map; the two-argument form rebuilds each time.
 */
package com.seldelor.platform.model;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * The InterfaceIntrospector provides property introspection for interfaces.
 */
public class InterfaceIntrospector {

    /**
     * Keeps cache of property descriptors for interfaces.
     */
    static Map propDescCache_ = Collections.synchronizedMap(new HashMap(1));

    /**
     * Resolved by name in the static block and left null if loading fails. In that case
     * isAssignableFrom throws inside getModelObjectInterface(Class), which then returns null.
     */
    static private Class modelObjectCls_;


    protected static final Logger log_ = LogFactory.getLogger(InterfaceIntrospector.class);


    static {
        try {
            modelObjectCls_ = Class.forName("com.seldelor.platform.model.ModelObject");
        } catch (Exception e) {
            log_.error("Exception: " + e, e);
            modelObjectCls_ = null;
        }
    }

    /**
     * Takes an instance, whatever the parameter name says, and looks up its runtime class.
     */
    static public Class getModelObjectInterface(Object cls) {

        return getModelObjectInterface(cls.getClass());
    }

    /**
     * An interface is returned as is when it is a ModelObject subtype. For a class, only its
     * directly declared interfaces are scanned, in declaration order, and the first one assignable
     * to ModelObject wins. ModelObjectImpl yields ModelObject, but a subclass of it that declares
     * no interfaces of its own yields null. Exceptions become null.
     */
    static public Class getModelObjectInterface(Class cls) {
        try {

            if (cls.isInterface()) {
                if (modelObjectCls_.isAssignableFrom(cls)) {
                    return cls;
                } else {
                    return null;
                }

            } else {
                Class[] ifs = cls.getInterfaces();
                for (int i = 0; i < ifs.length; i++) {
                    if (modelObjectCls_.isAssignableFrom(ifs[i])) {
                        return ifs[i];
                    }
                }

                return null;
            }

        } catch (Exception e) {
            log_.debug("Exception: " + e, e);
            return null;
        }

    }

    /**
     * Returns null rather than an empty set when no ModelObject interface is found.
     */
    static public Set getModelObjectInterfaces(Class cls) {

        Set all = new HashSet();

        Class implCls = getModelObjectInterface(cls);
        if (implCls == null) return null;

        all.add(implCls);
        all.addAll(getBaseInterfaces(implCls));

        return all;
    }

    /**
     * Walks the extends graph depth first, and the HashSet drops interfaces reached by more than
     * one path. cls itself is not included.
     */
    static public Set getBaseInterfaces(Class cls) {

        Set all = new HashSet();

        Class[] ifs = cls.getInterfaces();

        for (int i = 0; i < ifs.length; i++) {
            all.add(ifs[i]);
            all.addAll(getBaseInterfaces(ifs[i]));
        }

        return all;
    }

    /**
     * Strips the 29-character package prefix from the interface name and appends the subtype. For
     * example, com.seldelor.platform.model.Foo with object type "Bar" gives "Foo.Bar". The
     * interface must exist and live in that package.
     */
    static public String getCollationType(ModelObject obj) {
        String subType = getCollationSubtype(obj);
        String prefix = "com.seldelor.platform.model.";
        Class javaCls = getModelObjectInterface(obj);
        // prefix.length() is 28, so deeper packages survive: com.seldelor.platform.model.sub.Foo
        // gives sub.Foo.
        String type = (javaCls.getName()).substring(prefix.length());

        if (subType != null) {
            return type + "." + subType;
        }

        return type;
    }

    static public boolean hasCollationSubtype(ModelObject obj) {
        return getCollationSubtype(obj) != null;
    }

    /**
     * Returns null both when objectType was never set and when it was set to null.
     */
    static public String getCollationSubtype(ModelObject obj) {
        String subType = null;
        try {
            if (!obj.hasObjectType()) return null;

            subType = obj.getObjectType();
        } catch (AttributeNotSetException e) {
            return null;
        }

        return subType;
    }

    /**
     * Returns array of property descriptors for the given java interface.
     * If the given java interface is actually a class then all property descriptors from super classes will be included.
     */
    static public PropertyDescriptor[] getPropertyDescriptors(Class cls) throws IntrospectionException {
        // The first call introspects and stores the list, and later calls reuse it. toArray fills
        // a new array each time, so callers cannot change the cached list through it.
        List props = (List) propDescCache_.get(cls);

        if (props == null) {
            if (cls.isInterface()) {
                props = getInterfacePropertyDescriptorList(cls, null);

            } else {
                props = getClassPropertyDescriptorList(cls);
            }

            propDescCache_.put(cls, props);
        }

        return (PropertyDescriptor[]) props.toArray(new PropertyDescriptor[0]);
    }

    /**
     * Returns array of property descriptors for the given java interface,
     * walking up its base interfaces but stopping at interface baseCls,
     * whose descriptors are not included. Classes are handled as in
     * getPropertyDescriptors(Class). The result is not cached.
     */
    static public PropertyDescriptor[] getPropertyDescriptors(Class cls, Class baseCls) throws IntrospectionException {
        List props;

        if (cls.isInterface()) {
            props = getInterfacePropertyDescriptorList(cls, baseCls);

        } else {
            props = getClassPropertyDescriptorList(cls);
        }

        return (PropertyDescriptor[]) props.toArray(new PropertyDescriptor[0]);
    }

    /**
     * getBeanInfo on an interface reports only that interface's own properties, so each extended
     * interface is visited recursively. A null baseCls never matches, so the walk reaches the top.
     * An interface reached by two paths contributes its descriptors twice.
     */
    static List getInterfacePropertyDescriptorList(Class cls, Class baseCls)
      throws IntrospectionException {

        List l = new Vector();

        if (cls.equals(baseCls)) return l;

        BeanInfo beanInfo = Introspector.getBeanInfo(cls);
        PropertyDescriptor[] propDescs = beanInfo.getPropertyDescriptors();

        for (int i = 0; i < propDescs.length; i++) {
            l.add(propDescs[i]);
        }

        Class[] ifs = cls.getInterfaces();

        for (int i = 0; i < ifs.length; i++) {
            l.addAll(getInterfacePropertyDescriptorList(ifs[i], baseCls));
        }

        return l;
    }

    /**
     * For a class, getBeanInfo already includes superclass properties, so no recursion is needed.
     */
    static List getClassPropertyDescriptorList(Class cls)
      throws IntrospectionException {

        List l = new Vector();
        BeanInfo beanInfo = Introspector.getBeanInfo(cls);
        PropertyDescriptor[] propDescs = beanInfo.getPropertyDescriptors();

        for (int i = 0; i < propDescs.length; i++) {
            l.add(propDescs[i]);
        }

        return l;
    }
}
