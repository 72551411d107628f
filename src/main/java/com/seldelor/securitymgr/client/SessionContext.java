/*
 * Serializable holder of a session's numeric id and user name, which also works out from the name
 * whether the session belongs to a regular user.
 */
package com.seldelor.securitymgr.client;

import java.io.Serializable;

public class SessionContext implements Serializable {

    private long sessionId_;
    private String userName_;
    private boolean isRegularUser_ = true;

    public String getUserName() {
        return userName_;
    }

    public void setUserName(String userName) {
        userName_ = userName;
        // A name starting with an underscore, such as "_pfm", marks a non-regular user; a null
        // name throws NullPointerException.
        isRegularUser_ = !userName.startsWith("_");
    }

    public boolean isRegularUser() {
        return isRegularUser_;
    }

    public void setSessionId(long sid) {
        sessionId_ = sid;
    }

    public long getSessionId() {
        return sessionId_;
    }

}
