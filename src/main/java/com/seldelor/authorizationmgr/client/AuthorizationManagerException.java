/*
 * A checked exception for failures of the authorization manager services, built with no message or
 * with one handed straight to Exception.
 */
package com.seldelor.authorizationmgr.client;

/**
 * <p>
 * Generic error of the authorization manager services.<br>
 * &nbsp;
 * </p>
 *
 * @see DataPolicyManager
 * @see RuntimePolicyManager
 */
public class AuthorizationManagerException extends Exception {

   /** Needed for classes implementing Serializable */
   static final long serialVersionUID = 1L;

   public AuthorizationManagerException() {
      super();
   }

   public AuthorizationManagerException(String msg) {
      super(msg);
   }
}
