/*
 * Declares a permission by its name alone, as a get/set/has triple; DataPermission extends it
 * without adding attributes.
 */
package com.seldelor.platform.model.topology.process;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.core.ManagedElement;

/**
 * A permission that a role can grant.
 */
public interface Permission extends ManagedElement {
    /**
     * The name of the permission.
     */
    public String getPermissionName() throws AttributeNotSetException;
    public void setPermissionName(String permissionName);
    public boolean hasPermissionName();
}
