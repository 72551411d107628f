package com.seldelor.authorizationmgr.client;

import java.io.Serializable;

/**
 * <p>
 * A resource for which <code>DataPolicyManager</code> controls access.
 * </p><p>
 * A resource named <code>DEFAULT</code> always reports <code>DEFAULT</code>
 * as its guid.<br>
 * &nbsp;
 * </p>
 * 
 * @see DataPolicyManager
 */
public class Resource implements Serializable {

   /** Needed for classes implementing Serializable */
   static final long serialVersionUID = 6769285595650086185L;

   /** The name and guid of the default access collection */
   public static final String DEFAULT = "DefaultAccessCollection";

   protected String name;
   protected String guid;


   /**
    * Constructs a <code>Resource</code>.
    *
    * @param name
    *           The name for the resource type to give access to.
    * @param guid
    *           The guid for the specific resource to give access to.
    */
   public Resource(String name, String guid) {
      this.name = name;
      this.guid = guid;
   }


   /**
    * Constructs a <code>Resource</code> as a copy of another one.
    *
    * @param resource
    *           The resource to copy.
    */
   public Resource(Resource resource) {
      // The guid field is copied directly, so a copy of a DEFAULT resource keeps its stored guid,
      // not DEFAULT.
      this.name = resource.name;
      this.guid = resource.guid;
   }


   /**
    * Returns the name of this resource.
    */
   public String getName() {
      return name;
   }
   
   
   /**
    * Sets the guid of this resource.
    */
   public void setGuid(String guid) {
      this.guid = guid;
   }
   
      
   /**
    * Sets the name of this resource.
    */
   public void setName(String name) {
      this.name = name;
   }


   /**
    * Returns the guid of this resource.
    */
   public String getGuid() {
      // The default collection reports DEFAULT whatever guid is stored; a null name throws
      // NullPointerException here.
      if (name.equals(DEFAULT)) {
         return DEFAULT;
      } else {
         return guid;
      }
   }


   /**
    * The hash code depends on the name and guid.
    */
   public int hashCode() {
      // Concatenation turns a null name or guid into "null" instead of throwing.
      return (name + guid).hashCode();
   }


   /**
    * Two resources are equal if their names and
    * guids are equal.
    */
   public boolean equals(Object obj) {
      if (obj instanceof Resource) {
         Resource that = (Resource) obj;
         // Compares the stored guid, not getGuid, so two DEFAULT resources with different stored
         // guids are unequal. Both fields of this object must be non-null.
         if (name.equals(that.name) && guid.equals(that.guid)) {
            return true;
         }
      }
      return false;
   }
}
