package com.seldelor.securitymgr.client;

import java.io.Serializable;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

/**
 * Serializable login result: the new session context plus the user's password expiry,
 * failed-attempt count and attributes.
 */
public class LoginProfile implements Serializable {

    /**
     * The value computed for this class before groupMembership_ was added, so profiles sent by
     * services built without that field still read; they then report no groups.
     */
    private static final long serialVersionUID = 6184783197632451200L;

    SessionContext ctx_ = new SessionContext();
    String username_;
    GregorianCalendar passwordExpiry_;
    int numberInvalidLoginAttempts_;
    Properties userAttributes_;
    Set groupMembership_;

    public LoginProfile(long session, String usrname, GregorianCalendar expiry, int invalidlogins, Properties attrs) {
        // Setting the name on the context also decides isRegularUser, so names starting with "_"
        // yield non-regular sessions.
        ctx_.setSessionId(session);
        ctx_.setUserName(usrname);
        username_ = usrname;
        passwordExpiry_ = expiry;
        numberInvalidLoginAttempts_ = invalidlogins;
        // Attributes are kept by reference, so later changes to attrs show through getAttributes.
        userAttributes_ = attrs;
    }

    public SessionContext getSession() {
        return ctx_;
    }

    public String getUser() {
        return username_;
    }

    public GregorianCalendar getPasswordExpiry() {
        return passwordExpiry_;
    }

    public int getInvalidLoginAttempts() {
        return numberInvalidLoginAttempts_;
    }

    public Properties getAttributes() {
        return userAttributes_;
    }

    // XXX: Lookup the issues regarding set versus list..
    public LoginProfile(long session, String usrname, GregorianCalendar expiry, int invalidlogins, Properties attrs, Set groups) {
        ctx_.setSessionId(session);
        ctx_.setUserName(usrname);
        username_ = usrname;
        passwordExpiry_ = expiry;
        numberInvalidLoginAttempts_ = invalidlogins;
        userAttributes_ = attrs;
        groupMembership_ = groups;
    }

    /**
     * Builds a fresh set on each call holding the groups given at construction, so callers can
     * modify it without affecting the profile.
     */
    public Set getGroupMembership() {
        Set retVal = new HashSet();
        if (groupMembership_ != null) {
            retVal.addAll(groupMembership_);
        }
        return retVal;
    }

}
