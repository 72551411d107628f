package com.seldelor.platform.model.topology.process;

import com.seldelor.platform.model.AttributeNotSetException;

/**
 * Interface CompositeDef.
 * Model object representing an CompositeDef.
 *
 */
public interface CompositeDef extends com.seldelor.platform.model.topology.core.ManagedElement {
    /** @return the value of Composite_name
     * @throws AttributeNotSetException if the attribute has not been set in the enclosing ModelObject.
     */
    public String getCompositeName() throws AttributeNotSetException;

    public void setCompositeName(String compositeName_);

    public boolean hasCompositeName();

    /** @return the value of Root_class
     * @throws AttributeNotSetException if the attribute has not been set in the enclosing ModelObject.
     */
    public String getRootClass() throws AttributeNotSetException;

    /**
     * The root class is held as a String, not as a type reference.
     */
    public void setRootClass(String rootClass_);

    public boolean hasRootClass();

    /** @return an array of CompositeAttributeDefs
     * @throws AttributeNotSetException if the attribute has not been set in the enclosing ModelObject.
     */
    public CompositeAttributeDef[] getAttributeDefs() throws AttributeNotSetException;

    public void setAttributeDefs(CompositeAttributeDef[] attributeDefs_);

    /**
     * Call this before getAttributeDefs. An unset attribute throws AttributeNotSetException, so
     * unset is a different state from an empty array.
     */
    public boolean hasAttributeDefs();

    /** @return an array of CompositeDefs
     * @throws AttributeNotSetException if the attribute has not been set in the enclosing ModelObject.
     */
    public CompositeDef[] getMemberTypes() throws AttributeNotSetException;

    /**
     * Member types are themselves CompositeDefs, so definitions can nest; no depth limit is
     * declared here.
     */
    public void setMemberTypes(CompositeDef[] memberTypes_);

    public boolean hasMemberTypes();

    /** @return the value of Template
     * @throws AttributeNotSetException if the attribute has not been set in the enclosing ModelObject.
     */
    public String getTemplate() throws AttributeNotSetException;

    public void setTemplate(String template_);

    /**
     * Template is a plain String; this tells an unset template apart from a set one.
     */
    public boolean hasTemplate();


}
