/*
 * Extends Subsystem with two string attributes, DataSharingGroupName and GroupAttachName. Each has
 * a getter that may throw AttributeNotSetException, a setter, and a has check.
 */
package com.seldelor.platform.model.topology.sys.zOS;

import com.seldelor.platform.model.AttributeNotSetException;

public interface DB2Subsystem extends Subsystem {
    String getDataSharingGroupName() throws AttributeNotSetException;

    void setDataSharingGroupName(String dataSharingGroupName);

    boolean hasDataSharingGroupName();

    String getGroupAttachName() throws AttributeNotSetException;

    void setGroupAttachName(String groupAttachName);

    boolean hasGroupAttachName();
}
