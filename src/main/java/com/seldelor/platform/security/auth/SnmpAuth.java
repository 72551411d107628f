/*
 * SNMP credential holding a community string, which AuthMap.getData returns as its secret, plus a
 * display name, description and an order that defaults to -1. toString never shows the community
 * string, and clone is Object's shallow field copy.
 */
package com.seldelor.platform.security.auth;

/**
 * This object data structure will store the information that is required to
 * store simple SNMP authentication data
 */
public class SnmpAuth extends Auth implements Cloneable {

    private String comString_ = null;

    private String name_ = null;

    private String description_ = null;

    private int order_ = -1;

    static final long serialVersionUID = 8327388554971275376L;

    public SnmpAuth() {
    }

    public SnmpAuth(String comString) {
        // Name and description stay null.
        this.comString_ = comString;
    }

    public SnmpAuth(String comString, String name, String desc) {
        this.comString_ = comString;
        this.name_ = name;
        this.description_ = desc;
    }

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
     * Get/Set the community string
     */
    public String getCommunityString() {
        return this.comString_;
    }

    public void setCommunityString(String str) {
        this.comString_ = str;
    }

    /**
     * The object MUST support the Cloneable interface
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String toString() {
        // Prints scope_, which is null when only a scope name was set or after getScopeName has
        // converted it.
        return ("[********]/" + scope_);
    }
}
