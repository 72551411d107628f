package com.seldelor.authorizationmgr.client;

import java.rmi.RemoteException;
import java.security.Principal;

/**
 * <p>
 * The runtime authorization manager interface.<br>
 * &nbsp;
 * </p>
 */
public interface RuntimePolicyManager {
   
   /**
    * Grant runtime access to a permission for a guid.
    * 
    * @param principal A principal containing the guid of the user to grant access.
    * @param permissionName The name of the permission to grant runtime access to.
    * @param whereClauses The attribute name and VALUES for the "where" clause.
    * @throws AuthorizationManagerException Generic error in this service
    * @throws RemoteException Generic error in Java RMI calls
    */
   void addRuntimeAccess(Principal principal, String permissionName, String[] whereClauses)
   throws AuthorizationManagerException, RemoteException;


   /**
    * Revoke runtime access to a permission for a guid.
    * 
    * @param principal A principal containing the guid of the user to revoke access from.
    * @param permissionName The name of the permission for which to revoke runtime access.
    * @param whereClauses The attribute name and VALUES for the "where" clause.
    * @throws AuthorizationManagerException Generic error in this service
    * @throws RemoteException Generic error in Java RMI calls
    */
   void deleteRuntimeAccess(Principal principal, String permissionName, String[] whereClauses)
   throws AuthorizationManagerException, RemoteException;


   /**
    * Get the permissions a guid has runtime access to.
    * 
    * @param principal A principal containing the guid of the user.
    * @return The names of the permissions with runtime access. 
    * @throws AuthorizationManagerException Generic error in this service
    * @throws RemoteException Generic error in Java RMI calls
    */
   String[] getRuntimeAccess(Principal principal)
   throws AuthorizationManagerException, RemoteException;


   /**
    * Returns the runtime access decisions for the given access collections.<br>
    * &nbsp;
    * 
    * @param principal The principal whose access is checked.
    * @param accessCollections The list of access collections to check access permission to.
    * @return The runtime access decisions.
    * @throws AuthorizationManagerException Generic error in this service
    * @throws RemoteException Generic error in Java RMI calls
    */
   RuntimeAccessDecision[] getRuntimeAccessDecisions(Principal principal, String[] accessCollections)
   throws AuthorizationManagerException, RemoteException;


   /**
    * Add a runtime permission to a role.
    * 
    * @param permissionName The name of the permission to give to a role.
    * @param roleName The role name to which to give the permission.
    * @throws AuthorizationManagerException Generic error in this service
    * @throws RemoteException Generic error in Java RMI calls
    */
   void addRuntimePermissionToRole(String permissionName, String roleName)
   throws AuthorizationManagerException, RemoteException;

}
