/*
 * An IP address held in dotted notation, with its fully qualified domain names kept as an array of
 * elements.
 */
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

    /**
     * The fully qualified domain names of the address.
     */
    public LogicalElement[] getFqdns() throws AttributeNotSetException;
    /**
     * Typed as LogicalElement, so any logical element fits; IpInterface.getFqdn instead holds a
     * single name as a plain String.
     */
    public void setFqdns(LogicalElement[] fqdns);
    public boolean hasFqdns();
}
