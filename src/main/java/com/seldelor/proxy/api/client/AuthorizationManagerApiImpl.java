package com.seldelor.proxy.api.client;

import com.seldelor.authorizationmgr.auth.UserPrincipal;
import com.seldelor.authorizationmgr.client.AccessDecision;
import com.seldelor.authorizationmgr.client.Resource;
import com.seldelor.authorizationmgr.client.RuntimeAccessDecision;
import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.topology.process.AccessCollection;
import com.seldelor.platform.model.topology.process.DataPermission;
import com.seldelor.platform.model.topology.process.Permission;
import com.seldelor.platform.model.topology.process.Person;
import com.seldelor.platform.model.topology.process.Role;
import com.seldelor.proxy.api.server.DataServerInterface;
import com.seldelor.securitymgr.client.User;

import java.rmi.RemoteException;
import java.security.Principal;
import java.util.ArrayList;

/**
* Class AuthorizationManagerApiImpl implements AuthorizationManagerApi. It calls the server AuthzAPI.
*/

public class AuthorizationManagerApiImpl implements AuthorizationManagerApi {

    private static final Logger LOG = LogFactory.getLogger(com.seldelor.proxy.api.client.AuthorizationManagerApiImpl.class);
    /**
       ApiSession
    */
    ApiSession sess_ = null;
     /**
       Connection
     */
	ApiConnection conn_ = null;
    /**
	  session_id for created connection.
	*/
	String session_id_ = null;
    /**
	  Server api interface.
	*/
	DataServerInterface api_ = null;


    /**
       Constructs the object from session that was set up.
       @param sess is the session
    */
	public AuthorizationManagerApiImpl(ApiSession sess)  {
		// The order matters because the connection comes from the session and the server API comes
		// from the connection. A null session fails here with NullPointerException.
		this.sess_ = sess;
		this.conn_ = sess.getConnection();
		this.api_ = conn_.getServerApi();
		this.session_id_ = sess_.getSessionId();
	}

    /**
       Get the API session
       @return  ApiSession
    */
	public ApiSession getSession() {
		return sess_;
	}


    /**
       This method stores the AccessStructure object in the db. It is an upsert operation.
       @param user- user Principal to add the access permissions
       @param resource - resource object
       @param role - role name
       @param permissions - array of permission names
       @exception ApiException if call to the Server fails
	*/

	public void addAccess(Principal user, 
				Resource resource, 
				String role, 
				String[] permissions) throws ApiException {
		try {
			// A failed authorization check throws ApiException directly and is not logged here. A
			// RemoteException from the check is logged and wrapped like a failure of the main
			// call.
			checkPermission("Admin", "addAccess", true);
			// Only the principal's name is sent. It is wrapped in a new UserPrincipal so that the
			// server always receives that type, whatever Principal implementation the caller
			// passes.
			api_.addAccess(new UserPrincipal(user.getName()),
					resource,
					role,
					permissions);
		} catch (RemoteException e) {
			LogException("AuthorizationManagerApiImpl.addAccess", e);
			throw new ApiException(e.getMessage(), e);
		} 
	}

      /**
          This method deletes the AccessStructure object for the specified resource, role, and permissions.
         @param user
         @param resource
         @param role 
         @param permissions
         @throws ApiException oif call is failed.
      */

	public void deleteAccess(Principal user, 
			Resource resource, 
			String role, 
			String[] permissions) throws ApiException {
		try {
			checkPermission("Admin", "deleteAccess", true);
			api_.deleteAccess(new UserPrincipal(user.getName()),
					resource,
					role,
					permissions);
		} catch (RemoteException e) {
			LogException("AuthorizationManagerApiImpl.deleteAccess", e);
			throw new ApiException(e.getMessage(), e);
		} 
	}

    /**
       This method returns an array of Resource objects that uniquely specify 
       resources accessible by the user for the specified permissions.
       @param user
       @param permissions
       @return Resource [] array of Resource object
       @throws ApiException if call to the server failed.
    */

	public Resource[] getEntitlements(Principal user,
							String[] permissions) throws ApiException {
		try {
			// Read calls make no Admin check. The server's result is returned as is.
			Resource[] result = api_.getEntitlements(new UserPrincipal(user.getName()),
											permissions);
			return result;
		} catch (RemoteException e) {
			LogException("AuthorizationManagerApiImpl.getEntitlements", e);
			throw new ApiException(e.getMessage(), e);
		} 
	} 


	public Resource[] getEntitlementsForRole(Principal user,
               			String role) throws ApiException {
		try {
			Resource[] result = api_.getEntitlementsForRole(new UserPrincipal(user.getName()),
										role);
			return result;
		} catch (RemoteException e) {
			LogException("AuthorizationManagerApiImpl.getEntitlementsForRole", e);
			throw new ApiException(e.getMessage(), e);
		} 
	}

     /**
        This checks permission for the given user. Returns a decision for each of the permissions passed as a parameter.
         @param user
         @param resources- array of  resource objects
         @param permissions - array of permissions
         @return AccessDecision array
         @throws ApiException if call to server failed;
     */

	public AccessDecision[] getAccessDecisions(Principal user,
								Resource[] resources,
								String[] permissions) throws ApiException {
		try {
			AccessDecision[] result = api_.getAccessDecisions(new UserPrincipal(user.getName()),
												resources,
												permissions);
			return result;
		} catch (RemoteException e) {
			LogException("AuthorizationManagerApiImpl.getAccessDecisions", e);
			throw new ApiException(e.getMessage(), e);
		} 
	}

      /**
          This method returns an array of data permissions for the given user and resources.
          @param user
          @param resources
          @return String[] of permissions
          @throws ApiException is thrown,if call to the server failed.
      */
	public String[] getDataPermissions(Principal user,
						Resource[] resources) throws ApiException {
		try {
			String[] result = api_.getDataPermissions(new UserPrincipal(user.getName()),
											resources);
			return result;
		} catch (RemoteException e) {
			LogException("AuthorizationManagerApiImpl.getDataPermissions", e);
			throw new ApiException(e.getMessage(), e);
		} 
	}

	      /**
        This method adds runtime permissions
         
         @param user
         @param role - role name
         @param permissions 
         @throws ApiException if call to the server failed.
      */
	public void addRuntimeAccess(Principal user, 
			String role, 
			String[] permissions) throws ApiException {
		try {
			checkPermission("Admin", "addRuntimeAccess", true);
			api_.addRuntimeAccess(new UserPrincipal(user.getName()),
					role,
					permissions);
		} catch (RemoteException e) {
			LogException("AuthorizationManagerApiImpl.addRuntimeAccess", e);
			throw new ApiException(e.getMessage(), e);
		} 
	}

      /**
          This method. deletes runtime permissions
          @param user
          @param role - role name
          @param permissions 
          @throws ApiException if call to the server failed.
      */

	public void deleteRuntimeAccess(Principal user, 
			String role, 
			String[] permissions) throws ApiException {
		try {
			checkPermission("Admin", "deleteRuntimeAccess", true);
			api_.deleteRuntimeAccess(new UserPrincipal(user.getName()),
					role,
					permissions);
		} catch (RemoteException e) {
			LogException("AuthorizationManagerApiImpl.deleteRuntimeAccess", e);
			throw new ApiException(e.getMessage(), e);
		} 
	}



      /**
          This method returns an array of runtime permissions the the user.
          @param user - principal
          @return String []- array of permissions.
          @throws ApiException if call to the server failed. 
      */
	public String[] getRuntimeAccess(Principal user) throws ApiException {

		try {
			String[] result = api_.getRuntimeAccess(new UserPrincipal(user.getName()));
			return result;
		} catch (RemoteException e) {
			LogException("AuthorizationManagerApiImpl.getRuntimeAccess", e);
			throw new ApiException(e.getMessage(), e);
		} 

	}

    /**
       This method returns the runtime access decisions for the user.
       The result is a decision for each requested permission, i.e. is the user authorized
       for a particular permission.
       @param user
       @param permissions
       @return RuntimeAccessDecision array
       @throws ApiException if call to the server failed
    */
	public RuntimeAccessDecision[] getRuntimeAccessDecisions(Principal user, 
                 String[] permissions) throws ApiException {

		try {
			RuntimeAccessDecision[] result = 
				api_.getRuntimeAccessDecisions(new UserPrincipal(user.getName()), permissions);
			return result;
		} catch (RemoteException e) {
			LogException("AuthorizationManagerApiImpl.getRuntimeAccessDecisions", e);
			throw new ApiException(e.getMessage(), e);
		} 

	}

    /**
       This method returns the user roles.
       @param user
       @return String [] roles
       @throws ApiException if call to server failedx
    */
	public String[] getRoles(Principal user) throws ApiException {
		try {
		String[] result = api_.getRoles(new UserPrincipal(user.getName()));
			return result;
		} catch (RemoteException e) {
			LogException("AuthorizationManagerApiImpl.getRoles", e);
			throw new ApiException(e.getMessage(), e);
		} 
	}

     /**
       Assigns the person in the role to the access collections, both in the authz database
        and in the database of every given version.
       @param user person
       @param  role for person
       @param  guids -guids for entitlement records
       @param versionId for api
       @throws ApiException
    */
    public void assignPersonInRoleToAccessCollection(Person user, Role role, Guid[] guids, long[] versionId)
										throws ApiException {
        // Both public entry points share processPersonRoleToAccessCollection and differ only in
        // the direction flag. An empty or null versionId array is logged and returns without
        // error, so callers get no signal that nothing was changed.
        String methodName = "AuthorizationManagerApi.assignPersonInRoleToAccessCollection";
        boolean assignAccess = true;

        if(versionId == null || versionId.length == 0) {
			LogException(methodName, new ApiException("Empty versionId array"));
            return;
        } 
        processPersonRoleToAccessCollection(user, role, guids, versionId, methodName, assignAccess);
    }

    /**
       This private method is called from assignPersonInRole... and removePerson...
         @param user
         @param role
         @param guids - array of guids entity to affect
         @param versionId
         @param methodFromName
         @param assignAccess - if true assign, false - revoke
         @throws ApiException if call to the server failed
    */
    private void processPersonRoleToAccessCollection(Person user, Role role, Guid[] guids,
                    long[] versionId, String methodFromName, boolean assignAccess) throws ApiException {
        ApiSession[] sessions = null;
        String methodName = "processPersonRoleToAccessCollection from " + methodFromName;

        /* try to add entries to the authz database. */
        try {
            // Authz entries are written first, using only the first version's data to resolve the
            // access collections. If any later step fails, the outer catch reverses these entries
            // by calling setAccess with the flag negated.
            setAccess(user, role, guids, versionId[0], assignAccess);
        } catch (AttributeNotSetException e) {
            // A role without permissions surfaces here as AttributeNotSetException and is rethrown
            // as a plain ApiException without the original as its cause. At this point nothing has
            // been written to any version database.
            e.printStackTrace();
            throw new ApiException("Attribute Not Set Exception ");
        }

        /* Assign or remove the person in the access collections of every version's database. */
        LOG.debug(methodName + "number of versions = " + versionId.length);
        try {
            LOG.debug("Creating connections");
			// Each version gets its own copied session, so every version database has a separate
			// transaction. All sessions are closed in the finally block.
			sessions = new ApiSession[versionId.length];
            for (int i=0; i<versionId.length; i++) {
                sessions[i] = sess_.copy(versionId[i]);
            }

			LOG.debug("Ready to call ApiServer: number of sessions = " + sessions.length);
			
			// The loop counter is declared outside the try so that, after a failure, it tells the
			// catch block how many sessions were already handled.
			int i = 0;
			try {
				for(i=0; i<sessions.length; i++) {
					LOG.debug("Before to call ApiServer: session# = "+i);
					String sessionId = sessions[i].getSessionId();
					LOG.debug("Before to call ApiServer: session# = "+i);
					// Every version runs its change inside its own transaction, and nothing is
					// committed until all versions have succeeded. This lets a failure part way
					// through be undone with rollback instead of with compensating calls.
					api_.beginTransaction(sessionId, 600);
                    if (assignAccess) {
					    api_.assignPersonInRoleToAccessCollection(sessionId, user, role, guids);
                    }
                    else {
					    api_.removePersonInRoleToAccessCollection(sessionId, user, role, guids);
                    }
					LOG.debug("Back from assigning in the Server for session #" + i);
				}
			}
			catch(Exception ae) {
				// Sessions 0 to i are rolled back, session i too, as it failed inside its
				// transaction. A rollback failure is logged and skipped so the remaining sessions
				// still get rolled back.
				LogException(methodName, ae);
                /* Take off the access set in the database. */
				for (int j=0; j<=i; j++) {
					try {
						api_.rollback(sessions[j].getSessionId());
					}
					catch(ApiException aeRemove) {
						LogException(methodName + " trying to roll back",aeRemove);
					}
				}
				// Rethrowing passes control to the outer catch, which also reverses the authz
				// entries written by setAccess.
				throw ae;
			}
			try {
				// Commits run one session at a time. A failure at session i leaves sessions 0 to
				// i-1 committed.
				for(i=0; i<sessions.length; i++) {
					api_.commitTransaction(sessions[i].getSessionId());
				}
			}
			catch(Exception aeCom) {
				LogException(methodName, aeCom);
				/* Undo the change in the sessions already committed. */
				for (int j=0; j<i; j++) {
					try {
						String sessionId = sessions[j].getSessionId();
                        if (assignAccess) {
						    api_.removePersonInRoleToAccessCollection(sessionId, user, role, guids);
                        }
                        else {
						    api_.assignPersonInRoleToAccessCollection(sessionId, user, role, guids);
                        }
					}
					catch(Exception aeRemove) {
						LogException(methodName + " cleaning after unsuccessfull commitTrans", aeRemove);
					}
				}
				throw aeCom;
			}

        }
		catch(Exception aeF) {
			LogException(methodName, aeF);
            /* Take off the access set in the authz database. */
			try {
				// This compensates the first setAccess: on assign it deletes the entries, and on
				// remove it adds them back. The original failure is then rethrown wrapped in an
				// ApiException.
				setAccess(user, role, guids, versionId[0], !assignAccess);
			} catch (AttributeNotSetException e) {
				e.printStackTrace();
				throw new ApiException("Attribute Not Set Exception ");
			}

			throw new ApiException(aeF.getMessage(), aeF);
		}
		finally {
			if(sessions != null) {
				for (int i=0; i<sessions.length; i++) {
					if(sessions[i] != null) {
						sessions[i].close();
					}
				}
			}
        }
    }

    /**
        This API only sets the entries on the authz database. depending on assign variable. Can be ***Access or ***RuntimeAccess.
        @param user
        @param role for user
        @param guids -set of guids for Access Collections
        @param versionId for the table
        @param assign - set if assign (not just delete)
        @exception AttributeNotSetException
        @throws ApiException when call to api failed.
    */
    private void setAccess(Person user, Role role, Guid[] guids, long versionId, 
                boolean assign) throws AttributeNotSetException, ApiException {
        String methodName = "AuthorizationManagerApi.setAccess";
        /* Constructing User from Person */
        Principal theUser = new User(user.getEntityName());

        
        /* Getting the permissions associated with Role */
        Permission []perms = role.getPermissions();

        /* List of all data permission names */
        String []permNames = null;
        /* List of all runtime permission names */
        String []permRTNames = null;

           /* No permissions set */
        if(perms == null) {
			// A null permission array is an error, but an empty array is not. With an empty array
			// both name arrays stay null, so nothing is added on assign.
			LOG.error("No Permissions specified for the Role");
			throw new AttributeNotSetException("AuthorizationManagerApi.setAccess:Permissions are not set");
        }

        ArrayList permNamesAr = new ArrayList();
        ArrayList permRTNamesAr = new ArrayList();
        for (int j=0; j<perms.length; j++) {
            // Null elements are skipped. A permission counts as runtime either by type or when its
            // class name contains "RuntimePermission". Any other permission type is only logged
            // and takes part in neither list.
            if(perms[j] != null) {
                Permission perm = perms[j];
                LOG.debug("Permission: "+perm.getPermissionName());
                if(perms[j] instanceof DataPermission) {
                    LOG.debug("Adding to the array Data permission: "+perm.getPermissionName());
                    permNamesAr.add(perm.getPermissionName());
                }
                else if(perms[j] instanceof com.seldelor.authorizationmgr.client.RuntimePermission ||
                        perms[j].getClass().getName().indexOf("RuntimePermission") >= 0) {
                    LOG.debug("Adding to the array Runtime permission: "+perm.getPermissionName());
                    permRTNamesAr.add(perm.getPermissionName());
                }
                else {
                    LOG.debug("The object Java type is "+perm.getClass().getName()+" "+perm.toString());
                    LOG.debug("The object in array Java type is "+perms[j].getClass().getName()+" "+perms[j].toString());
                }
            }
        }
        // The name arrays stay null when no permission of that kind was found. The assign branch
        // tests for this before making any call.
        if(permNamesAr.size() > 0) {
            permNames = (String[])(permNamesAr.toArray(new String[permNamesAr.size()]));
        }
        if(permRTNamesAr.size() > 0) {
            permRTNames = (String[])(permRTNamesAr.toArray(new String[permRTNamesAr.size()]));
        }

        /* Data API for the given version */

        ApiSession versionSess = sess_.copy(versionId);
        DataApi dataApiDef = versionSess.createDataApi();
        try {
            for(int i=0; i<guids.length; i++) {
                LOG.debug("Looking for AccessCollections");
                // A guid that does not resolve to an access collection is skipped silently.
                AccessCollection ac = (AccessCollection)dataApiDef.find(guids[i], 1, null);
                if (ac != null) {
                    /* The Resource, the way to tell Authz API which access collection it is */
                    Resource resource = new Resource(ac.getName(), String.valueOf(guids[i]));

                    // Runtime access does not depend on the resource, yet on assign it is added
                    // once for every collection found.
                    if (assign) {
                        if(permNames != null && permNames.length > 0)
                            addAccess(theUser, resource, role.getRoleName(), permNames);
                        LOG.debug("Returned from addAccess");
                        if(permRTNames != null && permRTNames.length > 0)
                            addRuntimeAccess(theUser, role.getRoleName(), permRTNames);
                        LOG.debug("Returned from addRuntimeAccess");
                    }
                    else {
                        deleteAccess(theUser, resource, role.getRoleName(), permNames);
                        LOG.debug("Returned from deleteAccess");
                        deleteRuntimeAccess(theUser, role.getRoleName(), permRTNames);
                        LOG.debug("Returned from dleteRuntimeAccess");
                    }
                }
            }
        }
        finally {
            // The data API is released even when a server call throws part way through the guid
            // list.
            try {
                dataApiDef.release();
            }
            finally {
                versionSess.close();
            }
        }
    }

    /* This API removes the access set before. 
       @param user
       @param role
       @param guids - array of guids for entities
       @param versionId - for tables
       @throws ApiException 
       */
    public void removePersonInRoleToAccessCollection(Person user, Role role, Guid[] guids, 
                        long[] versionId) throws ApiException {

        String methodName = "AuthorizationManagerApi.removePersonInRoleToAccessCollection";
        boolean assignAccess = false;
        
        if(versionId == null || versionId.length == 0) {
            LogException(methodName, new ApiException("Empty versionId array"));
            return;
        } 

        processPersonRoleToAccessCollection(user, role, guids, versionId, 
                        methodName, assignAccess);
    }

    /**
       Dumps the exception to the log.
        @param functionName string
        @param apiException exception
    */
    protected void LogException(String functionName, Exception apiException) {
            // The banner lines set the entry apart in the log. The cause is logged separately and
            // may be null.
            LOG.error("************************************************************************");
            LOG.error("in "+functionName+", got an api exception");
            LOG.error(apiException);
            LOG.error("cause exception: ");
            LOG.error(apiException.getCause());
            LOG.error("************************************************************************");
    }

    /**
     Deletes a role.
     @param role string - name of the role
        @throws ApiException if call to the server did not work.
     */
	public void deleteRole(String role) throws ApiException {
		try {
			checkPermission("Admin", "deleteRole", true);
			api_.deleteRole(role);
		} catch (RemoteException e) {
			LogException("AuthorizationManagerApiImpl.deleteRole", e);
			throw new ApiException(e.getMessage(), e);
		} 
	}

     /**
       Deletes the permission specified by name
       @param permission string
       @exception ApiException is thrown if call to the server failed.
    */
	public void deletePermission(String permission) throws ApiException {
		try {
			checkPermission("Admin", "deletePermission", true);
			api_.deletePermission(permission);
		} catch (RemoteException e) {
			LogException("AuthorizationManagerApiImpl.deletePermission", e);
			throw new ApiException(e.getMessage(), e);
		} 
	}

     /**
        This method deletes permission from a role
        @param role name
        @param permission name
        @exception ApiException if call to the server failed.
      */
	public void deletePermissionFromRole(String role, String permission) throws ApiException {
		try {
			checkPermission("Admin", "deletePermissionFromRole", true);
			api_.deletePermissionFromRole(role, permission);
		} catch (RemoteException e) {
			LogException("AuthorizationManagerApiImpl.deletePermissionFromRole", e);
			throw new ApiException(e.getMessage(), e);
		} 
	}

      /**
       This method adds data permission to a role
        @param role name 
        @param permission name
      */
	public void addDataPermissionToRole(String role, String permission) throws ApiException {
		try {
			checkPermission("Admin", "addDataPermissionToRole", true);
			api_.addDataPermissionToRole(role, permission);
		} catch (RemoteException e) {
			LogException("AuthorizationManagerApiImpl.addDataPermissionToRole", e);
			throw new ApiException(e.getMessage(), e);
		} 
	}

     /**
       This method adds runtime permission to a role
        @param role name 
        @param permission name
     */

	public void addRuntimePermissionToRole(String role, String permission) throws ApiException {
		try {
			checkPermission("Admin", "addRuntimePermissionToRole", true);
			api_.addRuntimePermissionToRole(role, permission);
		} catch (RemoteException e) {
			LogException("AuthorizationManagerApiImpl.addRuntimePermissionToRole", e);
			throw new ApiException(e.getMessage(), e);
		} 
	}

	/* Throws unless the session user's runtime decision for the permission equals hasPerm. */
	private void checkPermission(String permission, String methodName, boolean hasPerm) throws ApiException,
																											RemoteException {
		// The session principal's name is used when a principal is present. Otherwise the
		// session's user string is used.
		Principal p = sess_.getPrincipal();
		String user = null;
		if(p != null) {
			user = p.getName();
		}
		else {
			user = sess_.getUser();
		}
        LOG.debug("Checking for "+permission+" permission required to call "+methodName+" for user: "+user);
		// Exactly one permission is asked for, so only the first decision is examined.
		RuntimeAccessDecision[] rad = api_.getRuntimeAccessDecisions(new UserPrincipal(user), new String[]{permission});
		// An empty decision array counts as a denial. With hasPerm true, the user must be granted
		// the permission for the call to go ahead.
		if(rad.length == 0 || rad[0].getRuntimeAccessDecision() != hasPerm) {
			throw new ApiException("Authorization error: user not authorized to call "+methodName);
		}
	}

}
