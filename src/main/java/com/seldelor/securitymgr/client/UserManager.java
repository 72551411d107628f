/*
 * Remote contract for managing users, groups and memberships and for opening and closing sessions;
 * every method can throw RemoteException. Only the login methods and getSessionContext work
 * without a SessionContext, so a caller gets a context from one of them and passes it to the other
 * calls. Those calls declare AuthorizationException and, apart from logout,
 * SessionTimeoutException. Group and membership sets are raw Set types, so their element type is
 * not fixed here.
 */
package com.seldelor.securitymgr.client;

import java.rmi.RemoteException;
import java.security.Principal;
import java.util.Properties;
import java.util.Set;

public interface UserManager {

    public abstract User getUser(SessionContext ctx, String username) throws RemoteException, AuthorizationException, InvalidUserException, SessionTimeoutException;

    public abstract Set getUsers(SessionContext ctxt) throws RemoteException, AuthorizationException, SessionTimeoutException;

    /**
     * Creates a user without groups; the overload that also takes a group set additionally
     * declares InvalidGroupException.
     */
    public abstract void newUser(SessionContext ctx, String username, String password, int sessionTimeout, Properties attr) throws RemoteException, DuplicateUserException, AuthorizationException, SessionTimeoutException;

    public abstract void setUserPassword(SessionContext ctx, String username, String password) throws RemoteException, InvalidUserException, AuthorizationException, SessionTimeoutException;

    public abstract void setSessionTimeout(SessionContext ctx, String username, int sessionTimeout) throws RemoteException, InvalidUserException, AuthorizationException, SessionTimeoutException;

    /**
     * Unlike setUserPassword, this variant takes the current password as well as the new one.
     */
    public abstract void setUserPasswordSecurely(SessionContext ctx, String username, String oldpwd, String newpwd) throws RemoteException, InvalidUserException, AuthorizationException, SessionTimeoutException;

    public abstract void removeUser(SessionContext ctx, String username) throws RemoteException, InvalidUserException, AuthorizationException, SessionTimeoutException;

    public abstract void setUserAttributes(SessionContext ctx, String username, Properties attrs) throws RemoteException, InvalidUserException, AuthorizationException, SessionTimeoutException;

    /**
     * Both credential logins return a LoginProfile whose getSession() gives the context; the
     * three-argument form also passes the client host name.
     */
    public abstract LoginProfile login(String username, String password) throws RemoteException, InvalidUserException, AuthorizationException;

    public abstract LoginProfile login(String username, String password, String clientHostname) throws RemoteException, InvalidUserException, AuthorizationException;

    /**
     * Logs in an already identified Principal and returns the context directly, with no profile
     * and without declaring InvalidUserException.
     */
    public abstract SessionContext login(Principal usr) throws RemoteException, AuthorizationException;

    public abstract void logout(SessionContext ctx) throws RemoteException, AuthorizationException;

    /**
     * Looks up an existing session by the id that SessionContext.getSessionId returns, declaring
     * InvalidSessionException instead of timeout or authorization errors.
     */
    public abstract SessionContext getSessionContext(long sessionId) throws RemoteException, InvalidSessionException;

    public abstract void newUser(SessionContext ctx, String username, String password, Set userGroups, int sessionTimeout, Properties attr) throws RemoteException, DuplicateUserException, AuthorizationException, SessionTimeoutException, InvalidGroupException;

    public abstract Set getGroups(SessionContext ctx) throws RemoteException, AuthorizationException, SessionTimeoutException;

    /**
     * Takes a group name, whereas getMembership takes a user name.
     */
    public abstract Set getGroupMembership(SessionContext ctx, String group) throws RemoteException, AuthorizationException, InvalidGroupException, SessionTimeoutException;

    public abstract void newGroup(SessionContext ctx, String group) throws RemoteException, AuthorizationException, SessionTimeoutException, DuplicateGroupException;

    public abstract void removeGroup(SessionContext ctx, String group) throws RemoteException, AuthorizationException, SessionTimeoutException, InvalidGroupException;

    public abstract void addMembership(SessionContext ctx, String username, Set groups) throws RemoteException, InvalidUserException, AuthorizationException, InvalidGroupException, SessionTimeoutException;

    public abstract void removeMembership(SessionContext ctx, String username, Set groups) throws RemoteException, InvalidUserException, AuthorizationException, InvalidGroupException, SessionTimeoutException;

    public abstract Set getMembership(SessionContext ctx, String username) throws RemoteException, InvalidUserException, AuthorizationException, SessionTimeoutException;

    public abstract Set removeUsers(SessionContext ctx, Set users) throws RemoteException, AuthorizationException, SessionTimeoutException;
}
