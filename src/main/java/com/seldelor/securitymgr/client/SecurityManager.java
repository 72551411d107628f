package com.seldelor.securitymgr.client;

import java.rmi.RemoteException;
import java.security.Permission;
import java.util.List;

/**
 * Remote authorization service; every call may throw RemoteException. Per the method docs,
 * internal contexts are allowed everything. SessionContext marks names beginning with "_" as
 * non-regular.
 */
public interface SecurityManager {

    /**
     * Authenticate (and authorize) the current user for the given permission.
     * If the user is authenticated but not authorized, throws
     * AuthorizationException, otherwise throws SessionTimeoutException if session is invalid.  If the sesionContext
     * is an internal one, every thing is allowed.
     * 
     * @param ctx Session Context.
     * @param target Operation to perform
     * @param permRef reference to protected or secure object 
     */
    public abstract void authorize(SessionContext ctx, String target, Permission permRef) throws RemoteException, AuthorizationException, SessionTimeoutException;

    /**
     * Authenticate (and authorize) the current user for the given permission.  Return list of authorized
     * principals for this permission.  If the user is authenticated but not authorized, throws
     * AuthorizationException, otherwise throws SessionTimeoutException if session is invalid.  If the sesionContext
     * is an internal one, every thing is allowed.
     * 
     * @param ctx Session Context.
     * @param permRefList list of protected or secured object references.
     */
    public abstract List authorize(SessionContext ctx, String[] permRefList) throws RemoteException, SessionTimeoutException, AuthorizationException;

    /**
     * Test if the given user/group is authorized to perform the operation on the secure object. 
     * @param usr  User to test for. 
     * @param userIsGroup is usr a group. true/false. 
     * @param target Operation to perform
     * @param permRef reference to protected or secure object 
     */
    public abstract Boolean isAuthorized(String usr, Boolean userIsGroup, String target, Permission permRef) throws RemoteException, SessionTimeoutException, AuthorizationException;

    //Return a list of AccessCollections
    public abstract List getAccessCollections(SessionContext ctx, String[] permRefList) throws RemoteException, SessionTimeoutException, AuthorizationException;

    /**
     * Checks each of the given operations against the listed resources for the caller in ctx. Like
     * the other methods, it can fail on an expired session or a refused caller.
     */
    public abstract List getAccessDecisions(SessionContext ctx, List resources, String[] operations) throws RemoteException,
            SessionTimeoutException, AuthorizationException;

}
