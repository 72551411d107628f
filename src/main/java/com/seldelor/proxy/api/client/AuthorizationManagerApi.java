package com.seldelor.proxy.api.client;

import com.seldelor.authorizationmgr.client.AccessDecision;
import com.seldelor.authorizationmgr.client.Resource;
import com.seldelor.authorizationmgr.client.RuntimeAccessDecision;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.topology.process.Person;
import com.seldelor.platform.model.topology.process.Role;

import java.security.Principal;

/**
 *  Interface for managing entitlements or access control, use ApiSession to create. 
 * Use com.seldelor.authorizationmgr.client.Resource to create entitlements.
 */
public abstract interface AuthorizationManagerApi {


	/**
	 * get the session associated with this api
	 * 
	 * @return the session for this AuthorizationManagerApi
	 */
	public abstract ApiSession getSession();

	/**
	 * Add entitlement for a user for a given application role
	 * 
	 * @param user the user to add entitlement for
	 * @param entitlement the resource / entitlement
	 * @param applicationRole the application role, use com.seldelor.authorizationmgr.client.RoleResource
	 * @param permissions the permissions
	 * @throws ApiException if unable to add entitlement
	 */
	public abstract void addAccess(java.security.Principal user, Resource entitlement,
			String applicationRole, String permissions[]) throws ApiException;

	/**
	 *  Remove entitlement for a user for a given application role
	 * 
	 * @param user the user to remove entitlement for
	 * @param entitlement the resource / entitlement
	 * @param applicationRole the application role, use com.seldelor.authorizationmgr.client.RoleResource
	 * @param permissions the permissions
	 * @throws ApiException if unable to remove entitlement
	 */
	public abstract void deleteAccess(java.security.Principal user,
			Resource entitlement, String applicationRole, String permissions[])
			throws ApiException;

	/**
	 * Gets entitlements for the user and the permissions they want on the resource
	 * 
	 * @param user the user to get entitlements for
	 * @param permissions the permissions to see if entitled to 
	 * @return an array of entitlements
	 * @throws ApiException if unable to get entitlements
	 */
	public abstract Resource[] getEntitlements(java.security.Principal user,
			String permissions[]) throws ApiException;

	/**
	 * Gets entitlements based on role for the user
	 * 
	 * @param user the user to get entitlements for
	 * @param roles the role to get entitlements for
	 * @return an array of entitlements
	 * @throws ApiException if unable to get entitlements
	 */
	public abstract Resource[] getEntitlementsForRole(java.security.Principal user,
			String roles) throws ApiException;


	/**Checks to see if the user is entitled to the given resources with the given permissions.
	 * 
	 * @param user the user to check
	 * @param resource the entitlements/resources to test
	 * @param permissions the permissions to check on a resource
	 * 
	 * @return the access decisions for the given parameters
	 * @throws ApiException if unable to perform check
	 */
	public abstract AccessDecision[] getAccessDecisions(java.security.Principal user, Resource resource[],
		String permissions[]) throws ApiException;

	/**
	 * Checks all resource in an array, the permissions returned are types of resources
	 *  
	 * @param user the user to check
	 * @param resource the resources to check
	 * @return a String array of permissions corresponding to array resource passed 
	 * @throws ApiException if unable to perform check
	 */
	public abstract String[] getDataPermissions(java.security.Principal user,
			Resource resource[]) throws ApiException;

	/**Allow the user the given permissions on the runtime
	 * @param user the user to add runtime access for
	 * @param runtimeName the name of the runtime
	 * @param permission the permissions for this runtime
	 * @throws ApiException
	 */
	public abstract void addRuntimeAccess(java.security.Principal user,
			String runtimeName, String permission[]) throws ApiException;

	/**Remove the given permissions on the runtime from the user
	 * @param user the user to remove runtime access from
	 * @param runtimeClassName the runtime class
	 * @param permission the permissions for the runtime
	 * @throws ApiException
	 */
	public abstract void deleteRuntimeAccess(java.security.Principal user,
			String runtimeClassName, String permission[]) throws ApiException;

	
	/**Returns the runtime access of the user
	 * @param user the user to check
	 * @return array of string of runtime access for the user
	 * @throws ApiException
	 */
	public abstract String[] getRuntimeAccess(java.security.Principal user) throws ApiException;


	/**Checks to see what permissions the user has on a runtime
	 * @param user the user to check
	 * @param perms the permissions to check
	 * 
	 * @return array of runtime access decisions
	 * @throws ApiException if unable to run runtime check
	 */
	public abstract RuntimeAccessDecision[] getRuntimeAccessDecisions(
			java.security.Principal user, String perms[])
			throws ApiException;

	
	/**
	 * Like every method here, a failure is reported only as ApiException. Implementations are
	 * obtained through ApiSession.createAuthorizationManagerApi().
	 */
	public abstract String[] getRoles(Principal principal)
			throws ApiException;

	/**
	 * @param user
	 * @param role
	 * @param roleModels
	 * @param collectionKeys
	 * @throws ApiException
	 */
	public abstract void assignPersonInRoleToAccessCollection(
			Person user, Role role, Guid roleModels[], long collectionKeys[])
			throws ApiException;

	/**
	 * @param user
	 * @param role
	 * @param roleModels
	 * @param collectionKeys
	 * @throws ApiException
	 */
	public abstract void removePersonInRoleToAccessCollection(Person user,
			Role role, Guid roleModels[], long collectionKeys[])
			throws ApiException;

	/**
	 * The role is identified by its name string alone. No Role object or Guid is involved, unlike
	 * the access-collection methods above.
	 */
	public abstract void deleteRole(String roleName)
			throws ApiException;

	/**
	 * The permission is identified by its name string alone, with no role given.
	 * deletePermissionFromRole is the variant that removes it from one role only.
	 */
	public abstract void deletePermission(String permissionName)
			throws ApiException;

    /**
     * remove permissions from a role
     * @param role
     * @param permission
     */
    public abstract void deletePermissionFromRole(String role, String permission) throws ApiException;

	/**
	 * Both arguments are role names, and the second is passed as assignedRole. In
	 * addRuntimePermissionToRole, by contrast, the second argument is a permission name.
	 */
	public abstract void addDataPermissionToRole(String roleName,
			String assignedRole) throws ApiException;

	/**
	 * @param roleName
	 * @param permission
	 * @throws ApiException 
	 */
	public abstract void addRuntimePermissionToRole(String roleName,
			String permission) throws ApiException;
}
