package com.seldelor.authorizationmgr.client;

import java.rmi.RemoteException;
import java.security.Principal;
import java.util.List;

/**
 * <p>
 * The data framework authorization manager interface.<br>
 * &nbsp;
 * </p>
 */
public interface DataPolicyManager {
   
   /**
    * Grant access to a resource for a guid.
    * 
    * @param principal A principal containing the guid of the user to grant access.
    * @param resource The resource.
    * @param action The action.
    * @param whereClauses The attribute name and VALUES for the "where" clause.
    * @throws AuthorizationManagerException Generic error in this service
    * @throws RemoteException Generic error in Java RMI calls
    */
   void addAccess(Principal principal, Resource resource, String action, String[] whereClauses)
   throws AuthorizationManagerException, RemoteException;


   /**
    * Revoke access to a resource for a guid.
    * 
    * @param principal A principal containing the guid of the user to revoke access from.
    * @param resource The resource.
    * @param action The action.
    * @param whereClauses The attribute name and VALUES for the "where" clause.
    * @throws AuthorizationManagerException Generic error in this service
    * @throws RemoteException Generic error in Java RMI calls
    */
   void deleteAccess(Principal principal, Resource resource, String action, String[] whereClauses)
   throws AuthorizationManagerException, RemoteException;


   /**
    * Get the resources a guid has any of the given actions on.
    * 
    * @param principal A principal containing the guid of the user.
    * @param actions The actions to check.
    * @return A list of Resources, one for each resource the guid is allowed to access. 
    * @throws AuthorizationManagerException Generic error in this service
    * @throws RemoteException Generic error in Java RMI calls
    */
   Resource[] getEntitlements(Principal principal, String[] actions)
   throws AuthorizationManagerException, RemoteException;


   /**
    * Get the resources available through a role.<br>
    * &nbsp;
    * 
    * @param principal A principal containing the guid of the user.
    * @param roleName The role name to check.
    * @return A list of Resources, one for each resource the role gives access to. 
    * @throws AuthorizationManagerException Generic error in this service
    * @throws RemoteException Generic error in Java RMI calls
    */
   Resource[] getEntitlementsForRole(Principal principal, String roleName)
   throws AuthorizationManagerException, RemoteException;


   /**
    * Returns the access decisions for the given resources and actions.
    * 
    * @param principal The principal whose access is checked.
    * @param resources A list of resources to check access permission to.
    * @param actions A list of actions to check on the resources.
    * @return The access decisions.
    * @throws AuthorizationManagerException Generic error in this service
    * @throws RemoteException Generic error in Java RMI calls
    */
   AccessDecision[] getAccessDecisions(Principal principal, List resources, String[] actions)
   throws AuthorizationManagerException, RemoteException;


   /**
    * Returns the actions the principal has on the given resources.
    * 
    * @param principal A principal whose access to test.
    * @param resources The list of resources to search.
    * @return The actions.
    * @throws AuthorizationManagerException Generic error in this service
    * @throws RemoteException Generic error in Java RMI calls
    */
   String[] getActions(Principal principal, List resources)
   throws AuthorizationManagerException, RemoteException;


   /**
    * Returns the roles of a principal.<br>
    * &nbsp;
    * 
    * @param principal A principal whose roles to return.
    * @return The role names.
    * @throws AuthorizationManagerException Generic error in this service
    * @throws RemoteException Generic error in Java RMI calls
    */
   String[] getRoles(Principal principal)
   throws AuthorizationManagerException, RemoteException;


   /**
    * Deletes a role from the system.
    * 
    * @param roleName The role name to delete.
    * @throws AuthorizationManagerException Generic error in this service
    * @throws RemoteException Generic error in Java RMI calls
    */
   void deleteRole(String roleName)
   throws AuthorizationManagerException, RemoteException;


   /**
    * Deletes a permission from the system.
    * 
    * @param name The name of the permission.
    * @throws AuthorizationManagerException Generic error in this service
    * @throws RemoteException Generic error in Java RMI calls
    */
   void deletePermission(String name)
   throws AuthorizationManagerException, RemoteException;


   /**
    * Deletes a permission from a role.
    * 
    * @param name The name of the permission to remove.
    * @param roleName The role to have the permission deleted.
    * @throws AuthorizationManagerException Generic error in this service
    * @throws RemoteException Generic error in Java RMI calls
    */
   void deletePermissionFromRole(String name, String roleName)
   throws AuthorizationManagerException, RemoteException;


   /**
    * Add a data permission to a role.
    * 
    * @param permissionName The name of the permission to give to a role.
    * @param roleName The role name to which to give the permission.
    * @throws AuthorizationManagerException Generic error in this service
    * @throws RemoteException Generic error in Java RMI calls
    */
   void addDataPermissionToRole(String permissionName, String roleName)
   throws AuthorizationManagerException, RemoteException;

}
