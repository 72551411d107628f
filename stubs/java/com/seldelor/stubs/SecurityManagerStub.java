/*
 * Stand-in for the Security Manager service of the CMDB server (not rebuilt here): logins and
 * sessions. Its users are the internal accounts, whose password is the internal password of
 * the settings, and the users named in the settings.
 */
package com.seldelor.stubs;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.util.Props;
import com.seldelor.securitymgr.client.AuthorizationException;
import com.seldelor.securitymgr.client.InvalidSessionException;
import com.seldelor.securitymgr.client.InvalidUserException;
import com.seldelor.securitymgr.client.LoginProfile;
import com.seldelor.securitymgr.client.SessionContext;
import com.seldelor.securitymgr.client.User;
import com.seldelor.securitymgr.jini.SecurityManagerServiceInterface;

import java.rmi.RemoteException;
import java.security.Principal;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Logs users in against the users of the settings and keeps their sessions.
 * <p>
 * Settings: com.seldelor.stubs.users lists the user names, comma separated, and
 * com.seldelor.stubs.password.&lt;user&gt; gives each password. The internal accounts of
 * User.protectedUsers_ (names starting with _) have the password Props.getInternalPassword().
 * The user and group administration calls are not served.
 */
public class SecurityManagerStub implements SecurityManagerServiceInterface {

    public static final String USERS_PROPERTY = "com.seldelor.stubs.users";
    public static final String PASSWORD_PROPERTY = "com.seldelor.stubs.password.";

    private static final Logger log_ = LogFactory.getLogger(SecurityManagerStub.class);

    // user name -> User
    private Map users_ = new HashMap();

    // Long session id -> SessionContext
    private Map sessions_ = new HashMap();
    private long lastSessionId_ = 0;

    public SecurityManagerStub() {
        for (int i = 0; i < User.protectedUsers_.length; i++) {
            if (User.protectedUsers_[i].startsWith("_")) {
                addUser(User.protectedUsers_[i], Props.getInternalPassword());
            }
        }
        String users = Props.getStringProperty(USERS_PROPERTY);
        if (users != null) {
            String[] names = users.split(",");
            for (int i = 0; i < names.length; i++) {
                String name = names[i].trim();
                addUser(name, Props.getStringProperty(PASSWORD_PROPERTY + name));
            }
        }
    }

    private void addUser(String name, String password) {
        users_.put(name, new User(name, password));
    }

    public boolean ping() {
        return true;
    }

    /**
     * @throws InvalidUserException if the user is unknown
     * @throws AuthorizationException if the password is wrong
     */
    public synchronized LoginProfile login(String username, String password)
        throws InvalidUserException, AuthorizationException {

        User user = (User) users_.get(username);
        if (user == null) {
            throw new InvalidUserException("Unknown user: " + username);
        }
        if (!user.comparePassword(password)) {
            user.incrementNumberInvalidLoginAttempts();
            log_.info("Wrong password for user " + username);
            throw new AuthorizationException("Wrong password for user " + username);
        }
        int invalidLogins = user.getNumberInvalidLoginAttempts();
        user.resetNumberInvalidLoginAttempts();

        LoginProfile profile = new LoginProfile(++lastSessionId_, username,
            user.getPasswordExpiry(), invalidLogins, user.getProperties());
        sessions_.put(new Long(lastSessionId_), profile.getSession());
        log_.debug("User " + username + " logged in, session " + lastSessionId_);
        return profile;
    }

    public LoginProfile login(String username, String password, String clientHostname)
        throws InvalidUserException, AuthorizationException {

        return login(username, password);
    }

    public synchronized void logout(SessionContext ctx) {
        sessions_.remove(new Long(ctx.getSessionId()));
    }

    public synchronized SessionContext getSessionContext(long sessionId) throws InvalidSessionException {
        SessionContext ctx = (SessionContext) sessions_.get(new Long(sessionId));
        if (ctx == null) {
            throw new InvalidSessionException("No such session: " + sessionId);
        }
        return ctx;
    }

    /**
     * @return true if the context is a session given by a login and not logged out
     */
    public synchronized boolean isValid(SessionContext ctx) {
        SessionContext session = (ctx == null ? null : (SessionContext) sessions_.get(new Long(ctx.getSessionId())));
        return session != null && session.getUserName().equals(ctx.getUserName());
    }

    private static RemoteException notServed(String method) {
        return new RemoteException(method + " is not served by the stand-in security service");
    }

    public SessionContext login(Principal usr) throws RemoteException {
        throw notServed("login(Principal)");
    }

    public User getUser(SessionContext ctx, String username) throws RemoteException {
        throw notServed("getUser");
    }

    public Set getUsers(SessionContext ctxt) throws RemoteException {
        throw notServed("getUsers");
    }

    public void newUser(SessionContext ctx, String username, String password, int sessionTimeout, Properties attr) throws RemoteException {
        throw notServed("newUser");
    }

    public void newUser(SessionContext ctx, String username, String password, Set userGroups, int sessionTimeout, Properties attr) throws RemoteException {
        throw notServed("newUser");
    }

    public void setUserPassword(SessionContext ctx, String username, String password) throws RemoteException {
        throw notServed("setUserPassword");
    }

    public void setSessionTimeout(SessionContext ctx, String username, int sessionTimeout) throws RemoteException {
        throw notServed("setSessionTimeout");
    }

    public void setUserPasswordSecurely(SessionContext ctx, String username, String oldpwd, String newpwd) throws RemoteException {
        throw notServed("setUserPasswordSecurely");
    }

    public void removeUser(SessionContext ctx, String username) throws RemoteException {
        throw notServed("removeUser");
    }

    public void setUserAttributes(SessionContext ctx, String username, Properties attrs) throws RemoteException {
        throw notServed("setUserAttributes");
    }

    public Set getGroups(SessionContext ctx) throws RemoteException {
        throw notServed("getGroups");
    }

    public Set getGroupMembership(SessionContext ctx, String group) throws RemoteException {
        throw notServed("getGroupMembership");
    }

    public void newGroup(SessionContext ctx, String group) throws RemoteException {
        throw notServed("newGroup");
    }

    public void removeGroup(SessionContext ctx, String group) throws RemoteException {
        throw notServed("removeGroup");
    }

    public void addMembership(SessionContext ctx, String username, Set groups) throws RemoteException {
        throw notServed("addMembership");
    }

    public void removeMembership(SessionContext ctx, String username, Set groups) throws RemoteException {
        throw notServed("removeMembership");
    }

    public Set getMembership(SessionContext ctx, String username) throws RemoteException {
        throw notServed("getMembership");
    }

    public Set removeUsers(SessionContext ctx, Set users) throws RemoteException {
        throw notServed("removeUsers");
    }
}
