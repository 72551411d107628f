/*
 * Declares a configuration directive as a name and value pair tied to a WebModule, where each
 * attribute has a getter declared to throw AttributeNotSetException, a has check and a setter.
 */
package com.seldelor.platform.model.topology.app.web;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.core.LogicalElement;

public interface ConfigDirective extends LogicalElement {
    // Attribute getters
   
    public String getName() throws AttributeNotSetException;
    public boolean hasName();
    public String getValue() throws AttributeNotSetException;
    public boolean hasValue();
    public WebModule getModule() throws AttributeNotSetException;
    public boolean hasModule();
    
    // Attribute setters
    public void setName(String name);
    public void setValue(String value);
    public void setModule(WebModule module);
}
