/*
 * Keeps an ordered list of Auth credentials, picks them out by type and by whether their scope
 * covers an IP address, and can seal the whole list into an AuthSealedObject and restore it. seal
 * moves the list into newSo_ and sets authArray_ to null. Until unSeal runs, size returns 0,
 * getAuthArray returns null and get(Class, IpAddress) returns null, while add, remove and get(int)
 * need an unsealed map. getAuthArray and setAuthArray expose the list as an array.
 */
package com.seldelor.platform.security.auth;

import com.seldelor.platform.ip.IpSet;
import com.seldelor.platform.ip.ScopeToIpSet;
import com.seldelor.platform.ip.ScopedProps;
import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.discovery.scope.Scope;
import com.seldelor.platform.model.topology.net.IpAddress;

import java.io.Serializable;
import java.security.Key;
import java.util.ArrayList;
import java.util.Iterator;

import javax.crypto.SealedObject;

/**
 * This object contains a list of authentication entries (SNMP credentials,
 * simple username/password credentials, etc..) and supports sealing them.
 */
public class AuthMap implements Serializable {
    /**
     * Entries stay in insertion order; duplicates and nulls are accepted by add. The field is null
     * while the map is sealed.
     */
    private ArrayList authArray_ = new ArrayList();

    private SealedObject so_ = null;

    private String salt_ = null;

    /**
     * Sealed form built by seal. It is kept after unSeal, so the map can be unsealed again and
     * toString can show it.
     */
    private AuthSealedObject newSo_ = null;

    static final long serialVersionUID = 4420641612573459474L;

    public void add(Auth obj) {
        authArray_.add(obj);
    }

    /**
     * Retrieve a specific authentication entry from the map.
     */
    public Auth get(int index) {
        return (Auth) authArray_.get(index);
    }

    /**
     * Retrieve a group of authentication entries from the map that meet the
     * criteria. The two criteria that must reach are the Class of auth block
     * that is being requested and if the scope matches up with the given ip
     * address
     * 
     * @param cl -
     *            the type of auth class we are looking for
     * @param ip -
     *            the ip address to check to see if it matches the scope
     * @return ArrayList containing of authBlocks that match the criteria
     */
    public ArrayList get(Class cl, IpAddress ip) {
        ArrayList authList = null;

        // A sealed map yields null rather than an empty list, so callers must tell the two apart.
        if (authArray_ != null) {
            authList = new ArrayList();

            Auth at;
            Iterator it = authArray_.iterator();

            while (it.hasNext()) {
                at = (Auth) it.next();

                // isInstance also matches subclasses, so asking for Auth.class returns every
                // non-null entry whose scope allows it.
                if (at != null && cl.isInstance(at)) {
                    String scopeName = at.getScopeName();

                    // Entries without a scope name, and any query with a null IP, skip the scope
                    // test and are always returned.
                    if (scopeName != null && ip != null) {
                        boolean contained = false;
                        try {
                            Scope scope = ScopedProps
                                    .getScopeByName(scopeName);

                            if (scope != null) {
                                IpSet ipSet = ScopeToIpSet.convert(scope);
                                contained = ipSet.contains(ip);
                            }

                        } catch (Exception e) {
                            Logger logger = LogFactory
                                    .getLogger(AuthMap.class);
                            logger.error("Error fetching scope [" + scopeName
                                    + "]", e);
                        }

                        // contained stays false when the scope name is unknown, when the scope's
                        // IP set excludes the address, or when the lookup threw. In each case the
                        // entry is left out. For example, an SnmpAuth whose scope name makes
                        // getScopeByName return null is never returned for any non-null IP.
                        if (!contained) {
                            continue;
                        }
                    }

                    // Add it to our temp list which we are going to return
                    authList.add(at);
                }
            }
        }

        return authList;
    }

    /**
     * Static helper method that will return a string containing the sensitive
     * information. For example, the SnmpAuth object would return the community
     * string and the SimpleAuth would return the password.
     */
    public static String getData(Auth auth) {
        // Picks the secret field by concrete type. Any other subclass, or a null argument, gives
        // null.
        if (auth instanceof SimpleAuth) {
            return ((SimpleAuth) auth).getPassword();
        } else if (auth instanceof SnmpAuth) {
            return ((SnmpAuth) auth).getCommunityString();
        } else {
            return null;
        }
    }

    public void remove(int index) {
        if (authArray_ != null)
            authArray_.remove(index);
    }

    public int size() {
        if (authArray_ != null)
            return authArray_.size();
        else
            return 0;
    }

    public void seal() throws Exception {
        // Already sealed: a second call does nothing and keeps the existing newSo_.
        if (authArray_ == null) {
            return;
        }
        // Sealing serializes the list as it is now, so changes made to the entries afterwards do
        // not reach the sealed copy.
        newSo_ = new AuthSealedObject(authArray_);
        so_ = null;
        // Dropping the plain list is what makes the map count as sealed for size, get and
        // getAuthArray.
        authArray_ = null;
    }

    public void seal(Key key) {
    }

    /**
     * Rebuilds the list by decrypting. With neither sealed form present, the list is left as it
     * was.
     */
    public void unSeal() throws Exception {
        if (so_ != null) {
            // A raw SealedObject together with its stored salt takes precedence, and its wrapper
            // replaces newSo_.
            newSo_ = new AuthSealedObject(so_, salt_);
            authArray_ = (ArrayList) newSo_.getObject();
        } else if (newSo_ != null) {
            authArray_ = (ArrayList) newSo_.getObject();
        }
    }

    public void unSeal(Key key) {
    }

    public Auth[] getAuthArray() {
        if (authArray_ == null) {
            return null;
        } else {
            // Returns a new array each time, but the Auth objects in it are the same instances the
            // map holds.
            return (Auth[]) authArray_.toArray(new Auth[0]);
        }
    }

    public void setAuthArray(Auth[] authArray) {
        // Always replaces the list, so a null argument leaves an empty list. newSo_ is not
        // touched.
        this.authArray_ = new ArrayList();
        if (authArray == null)
            return;

        for (int i = 0; i < authArray.length; i++) {
            authArray_.add(authArray[i]);
        }

        return;
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("AuthArray : ");
        if (authArray_ == null) {
            buf.append("null");
        } else {
            for (int i = 0; i < authArray_.size(); i++) {
                buf.append("[" + authArray_.get(i) + "]");
            }
        }
        // Entries print through their own toString, which masks the secret in SimpleAuth and
        // SnmpAuth.
        buf.append(" SealedObject [" + newSo_ + "]");
        return buf.toString();
    }
}
