package com.seldelor.platform.model.topology.net;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.core.LogicalElement;

/**
 * An IP address, held in dotted notation.
 */
public interface IpAddress extends LogicalElement {
    public String getDotNotation() throws AttributeNotSetException;
    public void setDotNotation(String dotNotation);
    public boolean hasDotNotation();
}
