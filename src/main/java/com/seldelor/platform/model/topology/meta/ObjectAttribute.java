/*
 * Describes one attribute of a model class: its property name, its Java type as a string, whether
 * it points at contained objects and, for an enumerated attribute, the Enumeration that labels its
 * values. ObjectClass lists these for each class, and NamingRule picks from them to build guids.
 */
package com.seldelor.platform.model.topology.meta;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.ModelObject;

/**
 * Meta-data for one attribute of a model class.
 */
public interface ObjectAttribute extends ModelObject {
    /**
     * The property name of the attribute.
     */
    public String getName() throws AttributeNotSetException;
    /**
     * Matches the property part of the accessor names, such as JNDIName for getJNDIName.
     */
    public void setName(String name);
    public boolean hasName();

    /**
     * The fully qualified Java type of the attribute, such as java.lang.String or
     * com.seldelor.platform.model.Guid.
     */
    public String getType() throws AttributeNotSetException;
    /**
     * Held as a class name string, not a Class object, so it has to be resolved by name before
     * use.
     */
    public void setType(String type);
    public boolean hasType();

    /**
     * True when the attribute points at objects contained in the owner.
     */
    public boolean getContained() throws AttributeNotSetException;
    /**
     * A primitive boolean, so test hasContained before treating false as not contained.
     */
    public void setContained(boolean contained);
    public boolean hasContained();

    /**
     * The enumeration that gives display strings to the values of the attribute; unset when the
     * attribute is not enumerated.
     */
    public Enumeration getEnumType() throws AttributeNotSetException;
    /**
     * Check hasEnumType first: the getter is declared to throw when the attribute is not
     * enumerated.
     */
    public void setEnumType(Enumeration enumType);
    public boolean hasEnumType();
}
