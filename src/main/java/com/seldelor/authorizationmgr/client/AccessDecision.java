package com.seldelor.authorizationmgr.client;

/**
 * <p>
 * One AccessDecision per Resource per <code>getAccessDecisions</code> request.
 * Is a <code>Resource</code> wrapper that adds the decision.<br>
 * &nbsp;
 * </p>
 * 
 * @see <code>DataPolicyManager.getAccessDecisions(Principal principal, List accessCollections, String[] accessTypes)</code>
 */
public class AccessDecision extends Resource {

   /** The resource being decided */
   protected Resource resource;

   /** The decision */
   protected boolean decision;


   /**
    * Constructs an <code>AccessDecision</code>.
    * 
    * @param resource
    *           The resource being decided.
    * @param decision
    *           The decision.
    */
   public AccessDecision(Resource resource, boolean decision) {
      // Copies the name and guid of the given resource into the inherited fields, so a null
      // resource fails here with a NullPointerException.
      super(resource);
      this.resource = resource;
      this.decision = decision;
   }


   /**
    * Returns the <code>Resource</code> being decided.
    * 
    * @return The resource being decided.
    */
   public Resource getResource() {
      return resource;
   }


   /**
    * Sets the <code>Resource</code> being decided.
    * 
    * @param resource
    *           The resource being decided.
    */
   public void setResource(Resource resource) {
      // Only the wrapped resource is replaced; the inherited name and guid keep the values copied
      // at construction.
      this.resource = resource;
   }


   /**
    * Returns the decision.
    * 
    * @return The decision.
    */
   public boolean getAccessDecision() {
      return decision;
   }


   /**
    * Sets the decision.
    * 
    * @param accessDecision
    *           The decision.
    */
   public void setAccessDecision(boolean accessDecision) {
      this.decision = accessDecision;
   }


   /**
    * The hash code depends on the Resource only.
    */
   public int hashCode() {
      // The decision is left out so equal objects share a hash; changing the resource while the
      // object is in a hash-based collection makes it unreachable there.
      return resource.hashCode();
   }


   /**
    * Two AccessDecisions are equal if their Resources and
    * decisions are equal.
    */
   public boolean equals(Object obj) {
      if (obj instanceof AccessDecision) {
         AccessDecision that = (AccessDecision) obj;
         if (resource.equals(that.resource) && decision == that.decision) {
            return true;
         }
      }
      return false;
   }
}
