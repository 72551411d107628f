/*
 * Extends Subsystem with one integer type code and three group-name strings. Each uses a getter
 * declared to throw AttributeNotSetException, a setter, and a has check.
 */
package com.seldelor.platform.model.topology.sys.zOS;

import com.seldelor.platform.model.AttributeNotSetException;

public interface IMSSubsystem extends Subsystem {
    /**
     * The type is a plain int with no constants declared for it, so callers detect absence with
     * hasIMSSubsysType, not a sentinel value.
     */
    int getIMSSubsysType() throws AttributeNotSetException;

    void setIMSSubsysType(int IMSSubsysType);

    boolean hasIMSSubsysType();

    String getIRLMGroupName() throws AttributeNotSetException;

    void setIRLMGroupName(String IRLMGroupName);

    boolean hasIRLMGroupName();

    String getCQSGroupName() throws AttributeNotSetException;

    void setCQSGroupName(String CQSGroupName);

    boolean hasCQSGroupName();

    String getIMSPlexGroupName() throws AttributeNotSetException;

    void setIMSPlexGroupName(String IMSPlexGroupName);

    boolean hasIMSPlexGroupName();
}
