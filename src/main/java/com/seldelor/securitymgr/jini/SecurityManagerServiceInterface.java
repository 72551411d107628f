/*
 * Declares the remote calls of the security service: user accounts and passwords, groups and
 * membership, login and logout, and session lookup. Login turns a username and password,
 * optionally with the client host name, or a Principal into a LoginProfile or SessionContext.
 * Nearly every later call takes that SessionContext and can fail with SessionTimeoutException or
 * AuthorizationException, so a client logs in first and passes the context on. getSessionContext
 * rebuilds a context from a numeric session id.
 */
package com.seldelor.securitymgr.jini;

import com.seldelor.securitymgr.client.AuthorizationException;
import com.seldelor.securitymgr.client.DuplicateGroupException;
import com.seldelor.securitymgr.client.DuplicateUserException;
import com.seldelor.securitymgr.client.InvalidGroupException;
import com.seldelor.securitymgr.client.InvalidSessionException;
import com.seldelor.securitymgr.client.InvalidUserException;
import com.seldelor.securitymgr.client.LoginProfile;
import com.seldelor.securitymgr.client.SessionContext;
import com.seldelor.securitymgr.client.SessionTimeoutException;
import com.seldelor.securitymgr.client.User;
import com.seldelor.securitymgr.client.UserManager;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.security.Principal;
import java.util.Properties;
import java.util.Set;

/**
 * Remote interface of the Security Manager Service: user and session administration, login
 * included.
 * <p>
 * The UserManager calls are declared here again: a call through an RMI stub must be declared by
 * a remote interface, and UserManager is not one.
 */
public interface SecurityManagerServiceInterface extends UserManager, Remote {

    /**
     * @return true once the service is ready for calls.
     */
    public abstract boolean ping() throws RemoteException;

    /**
     * Reads one account under the caller's context; a name with no account raises
     * InvalidUserException.
     */
    public abstract User getUser(SessionContext ctx, String username) throws RemoteException, AuthorizationException, InvalidUserException, SessionTimeoutException;

    /**
     * Returns a raw Set; nothing here fixes the element type.
     */
    public abstract Set getUsers(SessionContext ctxt) throws RemoteException, AuthorizationException, SessionTimeoutException;

    /**
     * Creates an account with its own session timeout and attribute Properties. The overload that
     * also takes userGroups assigns groups as well and can fail with InvalidGroupException.
     */
    public abstract void newUser(SessionContext ctx, String username, String password, int sessionTimeout, Properties attr) throws RemoteException, DuplicateUserException, AuthorizationException, SessionTimeoutException;

    /**
     * Replaces a password on the caller's authority, without the old password;
     * setUserPasswordSecurely takes the old one as well.
     */
    public abstract void setUserPassword(SessionContext ctx, String username, String password) throws RemoteException, InvalidUserException, AuthorizationException, SessionTimeoutException;

    /**
     * Changes the per-user timeout that newUser set.
     */
    public abstract void setSessionTimeout(SessionContext ctx, String username, int sessionTimeout) throws RemoteException, InvalidUserException, AuthorizationException, SessionTimeoutException;

    public abstract void setUserPasswordSecurely(SessionContext ctx, String username, String oldpwd, String newpwd) throws RemoteException, InvalidUserException, AuthorizationException, SessionTimeoutException;

    /**
     * Removes a single user; removeUsers takes a Set.
     */
    public abstract void removeUser(SessionContext ctx, String username) throws RemoteException, InvalidUserException, AuthorizationException, SessionTimeoutException;

    public abstract void setUserAttributes(SessionContext ctx, String username, Properties attrs) throws RemoteException, InvalidUserException, AuthorizationException, SessionTimeoutException;

    /**
     * Needs no SessionContext, so a client starts here; it declares no SessionTimeoutException,
     * since there is no session yet.
     */
    public abstract LoginProfile login(String username, String password) throws RemoteException, InvalidUserException, AuthorizationException;

    /**
     * Adds the client's host name to the two-argument login.
     */
    public abstract LoginProfile login(String username, String password, String clientHostname) throws RemoteException, InvalidUserException, AuthorizationException;

    /**
     * Logs in from a Principal with no password and returns a SessionContext rather than a
     * LoginProfile; it declares no InvalidUserException.
     */
    public abstract SessionContext login(Principal usr) throws RemoteException, AuthorizationException;

    /**
     * Unlike the other calls that take a context, it declares no SessionTimeoutException.
     */
    public abstract void logout(SessionContext ctx) throws RemoteException, AuthorizationException;

    /**
     * The only call keyed by a numeric session id rather than a SessionContext.
     */
    public abstract SessionContext getSessionContext(long sessionId) throws RemoteException, InvalidSessionException;

    public abstract void newUser(SessionContext ctx, String username, String password, Set userGroups, int sessionTimeout, Properties attr) throws RemoteException, DuplicateUserException, AuthorizationException, SessionTimeoutException, InvalidGroupException;

    public abstract Set getGroups(SessionContext ctx) throws RemoteException, AuthorizationException, SessionTimeoutException;

    /**
     * Takes a group name and lists its members; getMembership takes a username instead.
     */
    public abstract Set getGroupMembership(SessionContext ctx, String group) throws RemoteException, AuthorizationException, InvalidGroupException, SessionTimeoutException;

    public abstract void newGroup(SessionContext ctx, String group) throws RemoteException, AuthorizationException, SessionTimeoutException, DuplicateGroupException;

    public abstract void removeGroup(SessionContext ctx, String group) throws RemoteException, AuthorizationException, SessionTimeoutException, InvalidGroupException;

    /**
     * Both membership calls take a whole Set of groups for one user, and either can fail on the
     * user or on a group.
     */
    public abstract void addMembership(SessionContext ctx, String username, Set groups) throws RemoteException, InvalidUserException, AuthorizationException, InvalidGroupException, SessionTimeoutException;

    public abstract void removeMembership(SessionContext ctx, String username, Set groups) throws RemoteException, InvalidUserException, AuthorizationException, InvalidGroupException, SessionTimeoutException;

    public abstract Set getMembership(SessionContext ctx, String username) throws RemoteException, InvalidUserException, AuthorizationException, SessionTimeoutException;

    /**
     * Removes several users at once and returns a Set; unlike removeUser it declares no
     * InvalidUserException.
     */
    public abstract Set removeUsers(SessionContext ctx, Set users) throws RemoteException, AuthorizationException, SessionTimeoutException;
}
