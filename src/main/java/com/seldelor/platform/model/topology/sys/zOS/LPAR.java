/*
 * Declares a logical partition as a ComputerSystem with one more attribute, its identifier LPARID,
 * held as text; the machine it runs on comes from the inherited hostSystem.
 */
package com.seldelor.platform.model.topology.sys.zOS;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.sys.ComputerSystem;

/**
 * A logical partition of a zSeries machine. The machine it runs on is its hostSystem.
 */
public interface LPAR extends ComputerSystem {
    /**
     * The partition identifier. The property name is LPARID.
     */
    public String getLPARID() throws AttributeNotSetException;
    public void setLPARID(String value);
    public boolean hasLPARID();
}
