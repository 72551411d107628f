/*
 * Declares a link between two model objects, each a get/set/has triple: the management software
 * system mss, and the object obj that it knows about.
 */
package com.seldelor.platform.model.topology.process;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.topology.core.ManagedElement;

/**
 * Links an object to the management software system that knows about it.
 */
public interface MSSObjectLink extends ManagedElement {
    /**
     * The management software system. The property name is mss, in lower case, unlike
     * ExternalReference.getMSS.
     */
    public ModelObject getMss() throws AttributeNotSetException;
    /**
     * Typed as a plain ModelObject, so no particular system interface is enforced when it is set.
     */
    public void setMss(ModelObject mss);
    public boolean hasMss();

    /**
     * The object the management software system knows about.
     */
    public ModelObject getObj() throws AttributeNotSetException;
    public void setObj(ModelObject obj);
    public boolean hasObj();
}
