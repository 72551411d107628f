package com.seldelor.authorizationmgr.client;

import java.io.Serializable;
import java.security.Permission;

/**
 * <p>
 * Represents access to an attribute of a data object.
 * The guid of the data object is NOT specified, just the
 * resource type associated to the guid.
 * </p><p>
 * As this class extends <code>java.security.Permission</code>, it must
 * override <code>equals</code>, <code>hashCode</code>, and <code>implies</code>.
 * </p><p>
 * A single wildcard as the last element of the resource path grants access
 * to that resource type and any resources under it.<br>
 * &nbsp;
 * </p>
 * 
 * @see java.security.Permission
 */
public class DataObjectPermission extends Permission implements Serializable {

   /** Needed for classes implementing Serializable */
   static final long serialVersionUID = 3197290271425521686L;

   /** The type of resource */
   private final String resourceType;

   /** The attribute to which the action is applied */
   private final String attribute;

   /** The action(s) granted */
   private final String action;

   /**
    * If the last element of the resource type is a wildcard, this
    * contains an array of size-1 in order to facilitate comparisons.
    * It is set in the constructor.
    */
   private final String[] separatedResourceTypes;

   /**
    * True if the last element in the resource type is a single wildcard.
    * That is, the permission grants access to the
    * "<code>resourceType</code>" and any resources under it.
    * It is set in the constructor.
    */
   private final boolean inherit;


   /**
    * Constructs a new permission object.
    *
    * @param resourceType
    *           The type of resource.
    * @param attribute
    *           The attribute to which the action is applied.
    * @param action
    *           The action(s) granted.
    */
   public DataObjectPermission(String resourceType, String attribute, String action) {
      // Appending the empty string turns a null resource type into the text "null", because the
      // superclass call must come before the null checks below.
      super(resourceType + "");

      if (resourceType == null) {
         throw new IllegalArgumentException("The resource type is null.");
      }
      if (attribute == null) {
         throw new IllegalArgumentException("The attribute is null.");
      }
      if (action == null) {
         throw new IllegalArgumentException("The action is null.");
      }

      this.resourceType = resourceType;
      this.attribute = attribute;
      this.action = action;

      String[] separated = resourceType.split("/");
      // Only a whole last element "*" counts, so "a/b*" is an ordinary resource type. A lone "*"
      // leaves an empty array, which isParent accepts as parent of every resource type.
      if (separated[separated.length-1].equals("*")) {
         inherit = true;
         separatedResourceTypes = new String[separated.length-1];
         for (int i = 0; i < separatedResourceTypes.length; i++) {
            separatedResourceTypes[i] = separated[i];
         }

      } else {
         inherit = false;
         separatedResourceTypes = separated;
      }
   }
 

   /**
    * Constructs a new permission object with an empty attribute.
    *
    * @param resourceType
    *           The type of resource.
    * @param action
    *           The action(s) granted.
    */
   public DataObjectPermission(String resourceType, String action) {
      super(resourceType + "");

      if (resourceType == null) {
         throw new IllegalArgumentException("The resource type is null.");
      }
      if (action == null) {
         throw new IllegalArgumentException("The action is null.");
      }

      this.resourceType = resourceType;
      // With an empty attribute, this permission only implies others whose attribute is also
      // empty.
      this.attribute = "";
      this.action = action;

      String[] separated = resourceType.split("/");
      if (separated[separated.length-1].equals("*")) {
         inherit = true;
         separatedResourceTypes = new String[separated.length-1];
         for (int i = 0; i < separatedResourceTypes.length; i++) {
            separatedResourceTypes[i] = separated[i];
         }

      } else {
         inherit = false;
         separatedResourceTypes = separated;
      }
   }

      
   /**
    * "Implies" as used in a Permission refers to the concept of granting
    * all the rights that would be automatically granted by some other
    * permission.  Each type of Permission implements its own notion of implies.
    *
    * The rules for the DataObjectPermission are:<p>
    * if permission is a DataObjectPermission:
    * <ol>
    * <li>If this permission ends in a wildcard, the permission to be checked is at or
    * below our resource type in the resource hierarchy; otherwise it has the same
    * resource type and does not end in a wildcard
    * <li>The attribute is the same
    * <li>The action is the same
    * </ol>
    * Otherwise, return false.
    * &nbsp;
    * </p>
    * 
    * @param permission The permission to check.
    * @return true if the argument permission is included in-whole in
    *    what this permission allows.
    */
   public boolean implies(Permission permission) {
      if (!(permission instanceof DataObjectPermission)) {
         return false;
      }
      DataObjectPermission that = (DataObjectPermission) permission;

      // check resource type
      if (inherit) {
         if (!isParent(that)) {
            return false;
         }
      } else {
         if (that.inherit) {
            return false;
         }
         if (!isSame(that)) {
            return false;
         }
      }

      // Check the attribute
      if (!attribute.equals(that.attribute)) {
         // Attribute and action are compared as exact strings with no parsing of action lists, so
         // "read,write" does not imply "read".
         return false;
      }

      // Check the action
      if (!action.equals(that.action)) {
         return false;
      }

      return true;
   }
 

   /**
    * Two permissions are equal if they are of the same type and their
    * resource types, attributes and actions are equal.
    */
   public boolean equals(Object obj) {
      if (!(obj instanceof DataObjectPermission)) {
         return false;
      }

      DataObjectPermission that = (DataObjectPermission) obj;
      if (!this.resourceType.equals(that.resourceType)) {
         return false;
      }
      if (!this.attribute.equals(that.attribute)) {
         return false;
      }
      if (!this.action.equals(that.action)) {
         return false;
      }
         
      return true;        
   }


   /**
    * Return the hash code for this permission object.
    *
    * @return a hash code value for this permission object.
    */
   public int hashCode() {
      // Stays consistent with equals by using the same three strings. Concatenation lets
      // ("ab","c") and ("a","bc") collide, which only costs a hash collision.
      return (resourceType + attribute + action).hashCode();
   }
   
   
   /**
    * Getter method for the resource type. 
    *
    * @return The resource type for this permission instance.
    */
   public String getResourceType() {
      return resourceType;
   }


   /**
    * Getter method for the attribute.
    *
    * @return The attribute name for this permission instance.
    */
   public String getAttribute() {
      return attribute;
   }


   /**
    * Getter method for the actions.
    *
    * @return The action string used to initialize the receiver.
    */
   public String getActions(){
      return action;
   }


   /**
    * Returns true iff this is at or above the passed-in
    * permission <code>that</code> in the resource hierarchy.
    */
   private boolean isParent(DataObjectPermission that) {
      // A parent cannot have more path elements than its descendant
      if (that.separatedResourceTypes.length < separatedResourceTypes.length) {
         return false;
      }
      for (int i = 0; i < separatedResourceTypes.length; i++) {
         if (!that.separatedResourceTypes[i].equals(separatedResourceTypes[i])) {
            return false;
         }
      }

      return true;
   }


   /**
    * Returns true iff this is the same resource as
    * permission <code>that</code>.
    */
   private boolean isSame(DataObjectPermission that) {
      // The number of elements must be the same if both permissions are not "inherit" type
      if (that.separatedResourceTypes.length != separatedResourceTypes.length) {
         // Only reached when neither side has a wildcard, so equal length plus equal elements
         // means the same resource type.
         return false;
      }
      for (int i = 0; i < separatedResourceTypes.length; i++) {
         if (!that.separatedResourceTypes[i].equals(separatedResourceTypes[i])) {
            return false;
         }
      }

      return true;
   }

}
