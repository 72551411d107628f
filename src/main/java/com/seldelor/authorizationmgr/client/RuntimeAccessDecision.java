package com.seldelor.authorizationmgr.client;

import java.io.Serializable;

/**
 * <p>
 * A runtime access decision for a permission.<br>
 * &nbsp;
 * </p>
 * 
 * @see <code>RuntimePolicyManager.getRuntimeAccessDecisions(Principal principal, String[] permissions)</code>
 */
public class RuntimeAccessDecision implements Serializable {

   /** Needed for classes implementing Serializable */
   static final long serialVersionUID = 5602500032142728161L;


   /** The decision */
   protected boolean decision;


   /** The permission basis for the decision */
   protected String permission;


   /**
    * Constructs a <code>RuntimeAccessDecision</code>.
    * 
    * @param permission
    *           The permission used as the basis for the decision.
    * @param decision
    *           The decision.
    */
   public RuntimeAccessDecision(String permission, boolean decision) {
      this.permission = permission;
      this.decision = decision;
   }


   /**
    * Returns the decision.
    * 
    * @return The decision.
    */
   public boolean getRuntimeAccessDecision() {
      return decision;
   }


   /**
    * Sets the decision.
    * 
    * @param decision
    *           The decision.
    */
   public void setRuntimeAccessDecision(boolean decision) {
      this.decision = decision;
   }


   /**
    * Returns the permission relevant to the decision.
    *
    * @return The permission used as the basis for the decision.
    */
   public String getPermission() {
      return permission;
   }


   /**
    * Sets the permission used as the basis for the decision.
    */
   public void setPermission(String permission) {
      // Changing the permission changes the hash code, so do not call this while the object sits
      // in a hash-based collection.
      this.permission = permission;
   }


   /**
    * The hash code depends on the permission only.
    */
   public int hashCode() {
      // The decision is left out so objects equal under equals share a hash; a null permission
      // throws NullPointerException here.
      return permission.hashCode();
   }


   /**
    * Two RuntimeAccessDecisions are equal if their permission and
    * decisions are equal.
    */
   public boolean equals(Object obj) {
      if (obj instanceof RuntimeAccessDecision) {
         RuntimeAccessDecision that = (RuntimeAccessDecision) obj;
         // The permission of this object must be non-null; a null permission on the other object
         // simply compares unequal.
         if (permission.equals(that.permission) && decision == that.decision) {
            return true;
         }
      }
      return false;
   }
}
