/*
 * Holds the scope binding that every credential type shares, either as a Scope object or as a
 * scope name. getScopeName turns a set Scope into its name once and then drops the object, so
 * after the first successful call only scopeName_ is kept. setScopeName replaces both fields.
 * Subclasses read scope_ directly in their toString.
 */
package com.seldelor.platform.security.auth;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.discovery.scope.Scope;

import java.io.Serializable;

/**
 * Generic Authentication object used to store/retrieve authentication
 * information. This is the parent object that will be extended by specific
 * types of authentication objects (SNMP, Simple)
 */
public abstract class Auth implements Serializable {
    /**
     * The specific forms of authentication may be applied to a scope. If so,
     * the scope's will be valid only for those ip's that belong to the scopes
     */
    protected Scope scope_ = null;

    /**
     * Logger class to be used for logging errors & debug statements
     */
    private static final Logger log_ = LogFactory.getLogger(Auth.class);

    /**
     * The name of the scope that this auth block applies to. This can either be
     * be used in conjuction with the scope_ object or used by itself as a lazy
     * means to lookup the scope.
     */
    protected String scopeName_ = null;

    /**
     * Serialization version id
     */
    static final long serialVersionUID = 2499200109795835360L;

    /**
     * Retrieve the name of the scope that was set. If none is specified then
     * null will be returned
     */
    public String getScopeName() {
        // A name that is already set always wins over a Scope object, so the conversion runs only
        // while the name is still null.
        if (scopeName_ == null && scope_ != null) {
            try {
                scopeName_ = scope_.getName();
                // The object is dropped once its name is taken, so later calls return the cached
                // name and subclasses then see scope_ as null.
                scope_ = null;
            } catch (Exception e) {
                // On failure neither field changes, so this call returns null and the next call
                // tries the conversion again.
                log_.debug("Unable to get name from scope " + scope_);
            }
        }

        return scopeName_;
    }

    /**
     * Set the name of the scope to be used. Any previously set scope object is
     * cleared.
     * 
     * @param scopeName - name of the scope to be used
     */
    public void setScopeName(String scopeName) {
        this.scopeName_ = scopeName;
        // The name and the object are never kept together by this setter, so getScopeName returns
        // exactly this value, null included.
        this.scope_ = null;
    }

}
