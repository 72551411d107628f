package com.seldelor.securitymgr.client;

import java.io.PrintStream;
import java.io.Serializable;
import java.security.Principal;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Properties;

/**
 * Internals of User object.. 
 */
/*
 * ToDO: Determine what additional functionality we want, no great user story...
 * 1. Remote and local...
 * 2. Add History ... 
 * 3. Add invalid attempts.
 * 4. Other stuff..
 */
public class User implements Principal, Serializable {


    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5724-M19\n(C)Copyright Example Vendor 2006.\n" + "All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication \n" + "or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

    /*
    * NEVER CHANGE THIS LIST!!!!!!!!!!!!!
    */
    public static String[] protectedUsers_ = new String[] { "administrator", "_topomgr", "_discmgr", "_pfm" };
    /*
    * DO NOT EDIT/DELETE THESE USERS
    */
    public static String[] nonEditableUsers_ = new String[] { "administrator" };

    // The user's username
    String username_;

    // The expiry date for the password
    GregorianCalendar passwordExpiry_;

    // The password
    String password_;

    // The number of invalid login attempts that have been made
    int numberInvalidLoginAttempts_;

    // The properties associated with the user
    Properties userAttributes_;

    // session timeout value of the user.
    int sessionTimeout_;

    public void setSessionTimeout(int mins) {
        sessionTimeout_ = mins;
    }

    public int getSessionTimeout() {
        return sessionTimeout_;
    }

    public void setPassword(String password) {

        if (password != null) {
            password_ = password;
            passwordExpiry_ = new GregorianCalendar();
            passwordExpiry_.add(Calendar.DATE, 90);
        }
    }

    public User(String username, String password, Properties attr) {
        super();

        if (username == null) {
            throw new java.lang.IllegalArgumentException();
        }

        username_ = username;
        if (password != null) {
            password_ = password;
            passwordExpiry_ = new GregorianCalendar();
            //XXX: needs to come from somewhere.
            passwordExpiry_.add(Calendar.DATE, 90);
        }

        numberInvalidLoginAttempts_ = 0;
        userAttributes_ = new Properties();
        if (attr != null) {
            userAttributes_.putAll(attr);
        }
        if (userAttributes_.get("sessionTimeout") != null) {
            setSessionTimeout((new Integer((String) userAttributes_.get("sessionTimeout"))).intValue());
        } else {
            setSessionTimeout(-1);
        }
    }

    /**
     * Create instance of a user object.
     * 
     * @param username The username
     * @param password The password is optional, a password can be added via setPassword method latter
     */
    public User(String username, String password) {
        super();

        if (username == null) {
            throw new java.lang.IllegalArgumentException();
        }

        username_ = username;
        if (password != null) {
            password_ = password;
            passwordExpiry_ = new GregorianCalendar();
            //XXX: needs to come from somewhere.
            passwordExpiry_.add(Calendar.DATE, 90);
        }

        numberInvalidLoginAttempts_ = 0;
        userAttributes_ = new Properties();
        setSessionTimeout(-1);
    }

    /**
     * Create instance of user object with username.
     * @param username The username.
     */
    public User(String username) {
        super();

        if (username == null) {
            throw new java.lang.IllegalArgumentException();
        }

        username_ = username;
        numberInvalidLoginAttempts_ = 0;
        userAttributes_ = new Properties();
        setSessionTimeout(-1);
    }

    /**
     * Is this user equal the passed in user
     * @param o The User to compare this user's username to
     * @return true if usernames are identical
     */
    public boolean equals(Object o) {
        if (o == null || !(o instanceof User)) {
            return false;
        }

        User usr = (User) o;

        if (username_ == null || usr.getName() == null) {
            return false;
        }

        return username_.equals(usr.getName());
    }

    /**
     * Get the username for this user
     * @return The username of the user
     */
    public String getName() {
        return username_;
    }

    /**
     * Returns a hash code for this user instance
     */
    public int hashCode() {
        return username_.hashCode();

    }

    /**
     * Compare the paramater password to the user's password.
     * @param password String to compare the password to
     * @return true if the user's password is the same as the passed in password
     */
    public boolean comparePassword(String password) {
        if (password == null) {
            return false;
        }

        return password.equals(password_);
    }

    /**
     * Get the date that the user's password will/did expire
     * @return A GregorianCalender object that represents the expiry date.
     */
    public GregorianCalendar getPasswordExpiry() {
        return passwordExpiry_;
    }

    /**
     * Set the user's password expiry date
     * @param expiry GregorianCalendar representing the date the user will update their password
     */
    public void setPasswordExpiry(GregorianCalendar expiry) {
        if (expiry != null) {
            passwordExpiry_ = expiry;
        }
    }

    /**
     * Returns if the user's password is expired or not. if not expired false is returned.
     * @return true if user's password is expired, false if not expired yet
     */
    public boolean isPasswordExpired() {
        GregorianCalendar today = new GregorianCalendar();

        if (passwordExpiry_.before(today)) {
            return true;
        }

        return false;
    }

    /**
     * Returns a string representing the format YYYY/MM/DD
     */
    public String getPasswordExpiryString() {
        String str = new StringBuffer().append(passwordExpiry_.get(Calendar.YEAR)).append("/").append(passwordExpiry_.get(Calendar.MONTH) + 1).append("/").append(passwordExpiry_.get(Calendar.DATE)).toString();

        return str;
    }

    /**
     * Get the number of invalid user login attempts made by this user
     * @return integer value of the number of failed user login attempts
     */
    public int getNumberInvalidLoginAttempts() {
        return numberInvalidLoginAttempts_;
    }

    /**
     * Increment the number of invalid user login attempts
     * 
     */
    public void incrementNumberInvalidLoginAttempts() {
        numberInvalidLoginAttempts_++;
    }

    /**
     * Reset the number of invalid user login attempts to zero
     */
    public void resetNumberInvalidLoginAttempts() {
        numberInvalidLoginAttempts_ = 0;
    }

    /**
     * Get the user name of the current user
     * @return String extension of name of user 
     */
    public String toString() {
        return username_;
    }

    /**
     * Returns a handle to the set of properties associated with
     * the user
     */
    public Properties getProperties() {
        return userAttributes_;
    }

    public void setProperties(Properties attrs) {
        userAttributes_.clear();
        if (attrs != null) {
            userAttributes_.putAll(attrs);
        }
    }

    /**
     * Displays on the printer the current user.
     *
     * @param printer is the PrintStream instance object that all the output will be sent to. 
     * @param header is the String to be placed before each line on the printer.
     */
    public void print(PrintStream printer, String header) {
        printer.print(new StringBuffer().append(header).append("Username = ").append(username_).toString());
        header = new StringBuffer().append(header).append("\t").toString();
        printer.println(new StringBuffer().append(header).append("Number of Invalid login attempts = ").append(numberInvalidLoginAttempts_).toString());
        // the password itself is masked
        printer.println(new StringBuffer().append(header).append("Password = ").append("********").append(";").append(passwordExpiry_.get(Calendar.YEAR)).append("/").append(passwordExpiry_.get(Calendar.MONTH) + 1).append("/").append(passwordExpiry_.get(Calendar.DATE)).toString());

        printer.println(new StringBuffer().append(header).append("User Attributes: ").toString());
        userAttributes_.list(printer);
        printer.println("------------------------------");
    }

}
