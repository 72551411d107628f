/*
 * Describes one model class by its name, base class, declared attributes and naming rules. To get
 * the full attribute set, follow getBaseClass from class to class, adding each class's declared
 * attributes, until you reach a root class, where hasBaseClass is false. The naming rules, tried
 * in order, pick which of those attributes make up an object's guid.
 */
package com.seldelor.platform.model.topology.meta;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.ModelObject;

/**
 * Meta-data for one model class: its name, its base class, its attributes and the naming rules
 * used to compute guids for its objects.
 */
public interface ObjectClass extends ModelObject {
    /**
     * The fully qualified name of the model interface.
     */
    public String getName() throws AttributeNotSetException;
    public void setName(String name);
    public boolean hasName();

    /**
     * The naming rules of the class, tried in order.
     */
    public NamingRule[] getNamingRules() throws AttributeNotSetException;
    public void setNamingRules(NamingRule[] namingRules);
    public boolean hasNamingRules();

    /**
     * The fully qualified name of the base class; unset for a root class.
     */
    public String getBaseClass() throws AttributeNotSetException;
    /**
     * A name, not an ObjectClass reference, so each step of the walk to the root has to look up
     * the base class by name.
     */
    public void setBaseClass(String baseClass);
    public boolean hasBaseClass();

    /**
     * The attributes the class declares itself.
     */
    public ObjectAttribute[] getObjectAttributes() throws AttributeNotSetException;
    public void setObjectAttributes(ObjectAttribute[] objectAttributes);
    public boolean hasObjectAttributes();
}
