/*
 * Joins AddressSpace with Version and adds one ACBName attribute in the same get, set and has
 * form.
 */
package com.seldelor.platform.model.topology.sys.zOS;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.core.Version;

public interface CICSRegion extends AddressSpace, Version {
    String getACBName() throws AttributeNotSetException;

    void setACBName(String acbName);

    boolean hasACBName();
}
