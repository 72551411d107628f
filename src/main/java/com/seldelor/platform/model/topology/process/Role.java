package com.seldelor.platform.model.topology.process;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.core.ManagedElement;

/**
 * A named role within an application, aggregating permissions.
 */
public interface Role extends ManagedElement
{
    /**
     * The name of the application to which the Role applies.
     */
    public String getApplicationName() throws AttributeNotSetException;
    public void setApplicationName(String applicationName);
    /**
     * Application name and role name are separate attributes, each with its own has-check.
     */
    public boolean hasApplicationName();

    /**
     * The name of the Role.
     */
    public String getRoleName() throws AttributeNotSetException;
    public void setRoleName(String roleName);
    public boolean hasRoleName();

    /**
     *  The permissions aggregated within the Role.
     */
    public Permission[] getPermissions() throws AttributeNotSetException;
    /**
     * Permissions are passed and returned as an array. Call hasPermissions() first to avoid the
     * declared AttributeNotSetException.
     */
    public void setPermissions(Permission[] permissions);
    public boolean hasPermissions();
}
