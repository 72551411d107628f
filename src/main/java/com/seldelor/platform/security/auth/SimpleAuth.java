/*
 * Username and password credential that can also carry a trust store and a key store SSLAuth, plus
 * a display name, description and order value. AuthMap.getData returns its password as the secret.
 * Fields are plain values set through constructors or setters without checks, and the scope
 * binding comes from Auth.
 */
package com.seldelor.platform.security.auth;

/**
 * This class will wrap the username/password authentication block that can be
 * used by web scanners or collection types that require such authentication
 * data.
 */
public class SimpleAuth extends Auth implements Cloneable {

    /**
     * Private variable/data-members
     */
    private String username_ = null;

    private String password_ = null;

    private String name_ = null;

    private String description_ = null;

    /**
     * Stays -1 until setOrder is called; any int is accepted.
     */
    private int order_ = -1;

    /**
     * SSL Data for storing SSL credentials. We keep them internally in this
     * class to make only one call to get all of the credentials at one time.
     */
    private SSLAuth truststoreAuth_;

    private SSLAuth keystoreAuth_;

    public void setName(String name) {
        name_ = name;
    }

    public String getName() {
        return name_;
    }

    public void setDescription(String desc) {
        description_ = desc;
    }

    public String getDescription() {
        return description_;
    }

    public void setOrder(int c) {
        order_ = c;
    }

    public int getOrder() {
        return order_;
    }

    /**
     * Empty constructor
     */
    public SimpleAuth() {
    }

    /**
     * Constructor taking the username and password
     */
    public SimpleAuth(String usr, String pass) {
        // Name, description and SSL data stay null, and order stays -1.
        this.username_ = usr;
        this.password_ = pass;
    }

    public SimpleAuth(String usr, String pass, String name, String desc) {
        this.username_ = usr;
        this.password_ = pass;
        this.name_ = name;
        this.description_ = desc;
    }

    static final long serialVersionUID = -9008026807879281276L;

    /**
     * Return identifier (username) that will be used for this simple
     * authentication method
     * 
     * @return String
     */
    public String getUserName() {
        return username_;
    }

    /**
     * Return password to be used to access the device specified by the scope
     * 
     * @return String
     */
    public String getPassword() {
        return password_;
    }

    public void setUserName(String name) {
        username_ = name;
    }

    public void setPassword(String pwd) {
        password_ = pwd;
    }

    /**
     * Optional method for setting the trust store auth credentials for this
     * authentication block.
     */
    public void setTrustStoreSSLAuth(SSLAuth truststore) {
        // Stores the reference itself, so later changes to the SSLAuth show through this
        // credential and through its clones.
        truststoreAuth_ = truststore;
    }

    /**
     * Optional method for setting the key store auth credentials for this
     * authentication block.
     */
    public void setKeyStoreSSLAuth(SSLAuth keystore) {
        // A null argument is accepted and simply clears the key store data.
        keystoreAuth_ = keystore;
    }

    /**
     * Return the trust store SSL Auth that was set in the authentication
     * creation. A null may be returned in the case that there was no ssl auth
     * info set
     */
    public SSLAuth getTrustStoreSSLAuth() {
        return truststoreAuth_;
    }

    /**
     * Return the key store SSL Auth that was set in the authentication
     * creation. A null may be returned in the case that there was no ssl auth
     * info set
     */
    public SSLAuth getKeyStoreSSLAuth() {
        return keystoreAuth_;
    }

    public String toString() {
        // A fixed mask replaces the password. scope_ is null when only a name was set or after
        // getScopeName converted it, so null often prints here.
        return ("[" + this.username_ + "][XXXXX]/" + scope_);
    }

    /** The object MUST support the Cloneable interface */
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies fields shallowly. Strings are immutable, so sharing them is
        // harmless, but both copies point to the same SSLAuth objects and share the inherited
        // scope fields.
        return super.clone();
    }
}
