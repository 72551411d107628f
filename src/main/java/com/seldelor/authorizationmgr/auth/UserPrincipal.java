/*
 * Holds a user name as a serializable Principal; getName returns whatever the constructor stored,
 * null included.
 */
package com.seldelor.authorizationmgr.auth;

import java.io.Serializable;
import java.security.Principal;

/**
 * <p>
 * A user, named for the authorization manager services.<br>
 * &nbsp;
 * </p>
 */
public class UserPrincipal implements Principal, Serializable {

   /** Needed for classes implementing Serializable */
   static final long serialVersionUID = 1L;

   /**
    * Protected and not final, so a subclass can change the name after construction.
    */
   protected String name;


   /**
    * Constructs a <code>UserPrincipal</code>.
    *
    * @param name The user name.
    */
   public UserPrincipal(String name) {
      this.name = name;
   }


   /**
    * @return The user name.
    */
   public String getName() {
      return name;
   }
}
