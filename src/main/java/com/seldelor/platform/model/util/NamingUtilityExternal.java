package com.seldelor.platform.model.util;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.GuidFactory;
import com.seldelor.platform.model.InterfaceIntrospector;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.topology.meta.NamingRule;
import com.seldelor.platform.model.topology.meta.ObjectAttribute;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Computes name strings and guids for a graph of model objects using the naming rules held in the
 * cache. Each object is named once through its own class and every base class, then the objects it
 * links to are walked. An object can end up with several guids, one per valid rule and per
 * combination of the names of the objects it refers to.
 */
public class NamingUtilityExternal implements NamingUtility
{
  //~ Static/Instance variables ------------------------------------------------------------------

  /** Declared here so we can reuse this instance. */
  protected NamingUtilityCache  cache;

  protected static Logger       log_ = LogFactory.getLogger(NamingUtilityExternal.class);

  /* Prefix prepended to every name before the guid is computed */
  protected String              preFix = "ibm-cdm:///";
  protected static final String NAMESPACE = "ibm-cdm:";
  // namespace guid used for all generated guids
  protected static final byte[]  NAMESPACE_GUID =
  {
      0x11, 0x35, (byte) 0xe7, (byte) 0xf1, 0x51, 0x7b, 0x3a, 0x73,
      (byte) 0x86, (byte) 0xfb, (byte) 0x97, (byte) 0xd7, (byte) 0xa6, (byte) 0xf3, 0x1b, 0x2 };

  /**
   * Upper-case hex digits for transformChar, e.g. '/' (0x2F) becomes "%2F".
   */
  protected static final String hexString_ = "0123456789ABCDEF";

  //~ Constructors -------------------------------------------------------------------------------

  /**
   * Constructor
   * @param objectClassList List of objectClassSchemas
   */
  protected NamingUtilityExternal(List objectClassList, String name)
  {
      // Store this in the cache so we don't have to keep generating it.
      cache = new NamingUtilityCache(objectClassList);
  }

  /**
   * Generates GuidResults from the Naming utility.
   * @return A list of generated GuidResults.
   * @param mo The root modelObject
   * @param dependencyMap dependencyMap between objects.
   */
  public List computeGuidResults(ModelObject mo, HashMap dependencyMap)
  {
      // Callers must tell a null result (unusable input or state) apart from an empty list.
      if (cache == null) {
          log_.error("Meta cache has not been initialized. Returning null");
          return null;
      }
      log_.debug("Entry : computeGuids : for " + mo);
      // stores guids for each ModelObject
      HashMap guidMap = new HashMap();
      // stores names for each ModelObject
      HashMap nameMap = new HashMap();
      // stores list of objects that have been traversed
      HashSet traversedList = new HashSet();
      // stores list of objects that have been traversed for child links
      HashSet traversedChildList = new HashSet();
      // passed through the traversal
      HashMap sanCheck = new HashMap();
      // returns the final list of guid results
      ArrayList returnList = new ArrayList();
      if (guidMap == null || nameMap == null || traversedList == null || traversedChildList == null
              || returnList == null)
      {
          log_
                  .error("Error initializing internal structures for NamingUtility. Returning null.");
          return null;
      }

      // Null input returns null rather than an empty list.
      if (mo == null || dependencyMap == null)
      {
          log_.error("Cannot accept null parameters.");
          if (mo == null)
          {
              log_.error("ModelObject passed in is null.");
          }
          else
          {
              log_.error("DependencyMap is null.");
          }
          return null;
      }
      String objCls = null;
      // get the class of the modelobject
      objCls = InterfaceIntrospector.getModelObjectInterface(mo).getName();
      // Traverse through all naming rules
      if (objCls != null)
      {
          // Rules run before pointers. The root's names are then in nameMap before any linked
          // child needs it as a parent, and traversedList is shared so no object is named twice.
          traverseAllRules(objCls, mo, dependencyMap, guidMap, nameMap, null, traversedList,
                  returnList, sanCheck);
          // Traverse through all implicit links
          traversePointers(objCls, mo, dependencyMap, guidMap, nameMap, traversedList,
                  traversedChildList, returnList, sanCheck);
      }
      else
      {
          log_.error("Could not determine the class of the object");
      }
      // final check.. tests to see whether we have generated guids for the
      // object that was passed in.
      Set objects = guidMap.keySet();
      Iterator iter = objects.iterator();
      while (iter.hasNext())
      {
          ModelObject motemp = (ModelObject) iter.next();
          if (motemp == mo)
          {
              log_.debug("Computed names for the object that was passed in");
          }
      }

      // A referenced object is named inside the call that needs it, and its GuidResult is added
      // first, so it comes before the objects that refer to it.
      return returnList;
  }

  /**
   * Recursively traverse through all the naming rules of a given object.
   * @param dependencyMap dependencyMap between objects.
   * @param guidMap guidMap for each ModelObject
   * @param nameMap nameMap for each ModelObject
   * @param parentPtr parent pointer
   * @param traversedList List of objects that have been traversed
   * @param returnList List of GuidResults that have been generated
   * @param mo modelobject
   * @param objCls class of the modelobject
   */
  protected void traverseAllRules(String objCls, ModelObject mo, HashMap dependencyMap,
          HashMap guidMap, HashMap nameMap, ModelObject parentPtr, HashSet traversedList,
          ArrayList returnList, HashMap sanCheck)
  {
      // If this object has been traversed already, then don't do it again
      if (traversedList.contains(mo))
          return;
      // Marked before naming so cycles end. When a reference leads back here, the inner call
      // returns at once with no nameMap entry, and that rule counts as invalid.
      traversedList.add(mo);
      NamingRule[] rules = null;
      String objClsBase = objCls;
      boolean invalidRule = false;
      String nameOfRuleAttribute = "";
      String attribType = "";
      // True once the "ClassName/" segment has been added to the name of the current rule. Reset
      // after each valid rule.
      boolean currentClassName = false;
      Map attribMap = null;
      try
      {
          attribMap = mo.getAllAttributes();
      }
      catch (Exception ex)
      {
          log_.error("getAllAttributes failed");
          log_.error(ex);
      }
      // Null entries make any rule that refers to this object invalid, because later lookups find
      // no names for it.
      if (attribMap == null)
      {
          log_.error("Unable to get attributes for " + mo);
          log_.error("Setting Guids list for this object to null.");
          nameMap.put(mo, null);
          guidMap.put(mo, null);
          GuidResult gr = new GuidResult(mo, null, false);
          returnList.add(gr);
          return;
      }
      ArrayList guidList = new ArrayList();
      ArrayList nameList = new ArrayList();
      ArrayList tempNamesList = new ArrayList();
      ArrayList parentNames = null;
      if (guidList == null || nameList == null || tempNamesList == null)
      {
          log_.error("Error initializing internal structures for NamingUtility.");
          log_.error("Setting Guids list for this object to null.");
          nameMap.put(mo, null);
          guidMap.put(mo, null);
          GuidResult gr = new GuidResult(mo, null, false);
          returnList.add(gr);
          return;
      }
      // Loop here until there are no more base classes.
      for (; objClsBase != null; objClsBase = cache.getBaseClass(objClsBase))
      {
          // get all the naming rules that are defined for this object
          rules = cache.getNamingRules(objClsBase);
          // Move on to the base class. A class with no rules adds no names.
          if (rules == null)
          {
              // no rules - could be an abstract class without naming attributes.
              continue;
          }

          // Start of the simple class name, e.g. "a.b.Foo" gives 4 and substring "Foo"; 0 if there
          // is no dot. A rule inherited from a base class is named with the base class, not the
          // object's own class.
          int lastDotSeparator = objClsBase.lastIndexOf(".") + 1;
          for (int ii = 0; ii < rules.length; ii++)
          {
              ArrayList dependencyList = null;
              invalidRule = false;
              try
              {
                  // First loop through the naming attributes to see if the rule is valid
                  ObjectAttribute[] attrs = rules[ii].getNameAttributes();
                  StringBuffer formatRule = new StringBuffer();
                  //debug only
                  for (int jj = 0; jj < attrs.length; jj++)
                  {
                      nameOfRuleAttribute = attrs[jj].getName();
                      formatRule.append(nameOfRuleAttribute + " ");
                  }
                  // Validation pass. A rule is used only if every attribute has a value and every
                  // reference already has names in nameMap; the build pass below reads those names
                  // without checking again.
                  for (int jj = 0; jj < attrs.length; jj++)
                  {
                      if (invalidRule == true)
                      {
                          break;
                      }

                      try
                      {
                          nameOfRuleAttribute = attrs[jj].getName();
                          attribType = attrs[jj].getType();
                          // A reference is an attribute named "parent" or one whose type is any
                          // model class except Guid.
                          if (nameOfRuleAttribute.equals("parent")
                                  || (attribType.startsWith("com.seldelor.platform.model") && !attribType
                                          .equals("com.seldelor.platform.model.Guid")))
                          {
                              ModelObject mop = resolveReference(attribMap, nameOfRuleAttribute);
                              parentNames = (ArrayList) nameMap.get(mop);
                              // The referenced object already has names, so this attribute is
                              // valid with no more work.
                              if (parentNames == null || parentNames.isEmpty() == true)
                              {

                                  if (mop == null && nameOfRuleAttribute.equals("parent"))
                                  {
                                      log_.debug("parent pointer is not set");
                                  }

                                  // traversePointers passes parentPtr when this object was reached
                                  // through a containment link.
                                  if (mop == null && nameOfRuleAttribute.equals("parent")
                                          && parentPtr != null)
                                  {
                                      mop = parentPtr;
                                  }

                                  if (mop != null)
                                  {
                                      String objClsP = null;
                                      // get the class of the modelobject
                                      objClsP = InterfaceIntrospector.getModelObjectInterface(mop)
                                              .getName();
                                      if (objClsP != null)
                                      {
                                          // A bare ModelObject has no naming rules here; it can
                                          // only be used if it already has a guid.
                                          if (objClsP.equals("com.seldelor.platform.model.ModelObject"))
                                          {
                                              if (mop.hasGuid() == false)
                                              {
                                                  invalidRule = true;
                                              }
                                          }
                                          else
                                          {
                                              // Names the referenced object on demand, with no
                                              // parent pointer of its own. If that object is
                                              // already marked as traversed, this returns at once
                                              // and the names may still be missing.
                                              traverseAllRules(objClsP, mop, dependencyMap, guidMap,
                                                      nameMap, null, traversedList, returnList,
                                                      sanCheck);
                                              parentNames = (ArrayList) nameMap.get(mop);
                                              if (parentNames == null || parentNames.isEmpty())
                                              {
                                                  invalidRule = true;
                                              }
                                          }
                                      }
                                      else
                                      {
                                          invalidRule = true;

                                          log_.error("Could not determine the class of the object");
                                      }

                                  }
                                  else
                                  {
                                      // Invalid Rule
                                      invalidRule = true;
                                  }
                              }
                          }
                          else
                          {

                              Object attribVal = attribMap.get(nameOfRuleAttribute);
                              // An empty string value counts as unset.
                              if (attribVal == null || attribVal.toString().equals("") == true)
                              {
                                  invalidRule = true;
                              }
                          }

                      }
                      /*
                       * This occurs when the modelobject does not have the ability to set the
                       * attribute value.
                       */
                      catch (AttributeNotSetException ex)
                      {
                          // Only this rule is dropped; the remaining rules are still tried.
                          invalidRule = true;
                      }
                  }// for jj loop for all attrs of a rule

                  if (invalidRule == false)
                  {
                      // build the names for this object from the valid rule
                      formatRule.setLength(0);
                      for (int jj = 0; jj < attrs.length; jj++)
                      {
                          nameOfRuleAttribute = attrs[jj].getName();
                          formatRule.append(nameOfRuleAttribute + " ");
                      }

                      StringBuffer modelObjectName = new StringBuffer();
                      modelObjectName.append(preFix);
                      for (int jj = 0; jj < attrs.length; jj++)
                      {
                          nameOfRuleAttribute = attrs[jj].getName();
                          attribType = attrs[jj].getType();
                          // A parent without names, a bare ModelObject, is written by its guid
                          // like an attribute typed as plain ModelObject.
                          ModelObject parentRef = null;
                          if (nameOfRuleAttribute.equals("parent"))
                          {
                              parentRef = resolveReference(attribMap, nameOfRuleAttribute);
                              if (parentRef == null)
                              {
                                  parentRef = parentPtr;
                              }
                          }
                          if (parentRef != null ? nameMap.get(parentRef) != null
                                  : (attribType.startsWith("com.seldelor.platform.model") && !attribType
                                          .equals("com.seldelor.platform.model.Guid") && !attribType
                                          .equals("com.seldelor.platform.model.ModelObject")))
                          {

                              parentNames = null;
                              ModelObject mop = resolveReference(attribMap, nameOfRuleAttribute);
                              // fall back to the parent pointer if the parent attribute is not set
                              if (mop == null && nameOfRuleAttribute.equals("parent")
                                      && parentPtr != null)
                              {
                                  mop = parentPtr;
                              }
                              parentNames = (ArrayList) nameMap.get(mop);
                              // One list is stored for every guid of this rule. Objects added
                              // later in the rule therefore also show up under guids already put
                              // in dependencyMap.
                              if (dependencyList == null)
                              {
                                  dependencyList = new ArrayList();
                              }
                              dependencyList.add(mop);

                              // Relies on the validation pass having stored names for this
                              // reference.
                              Iterator kk = parentNames.iterator();
                              // Without partial names, each name of the reference starts one
                              // partial name. If value attributes were already written into
                              // modelObjectName, a comma separates them, e.g. "Foo/name=a,P".
                              if (tempNamesList.isEmpty() == true)
                              {
                                  if (jj != 0)
                                  {
                                      modelObjectName.append(",");
                                  }

                                  while (kk.hasNext())
                                  {
                                      String tempName = "";
                                      String tempName1 = "";
                                      tempName = modelObjectName.toString() + kk.next();
                                      if (jj != attrs.length - 1)
                                      {
                                          tempNamesList.add(tempName);
                                      }
                                      else
                                      {
                                          // With no value attribute yet, the class segment follows
                                          // the reference. Rule [parent] gives "P,Foo/".
                                          if (currentClassName == false)
                                          {
                                              tempName1 = tempName
                                                      + ","
                                                      + transform(objClsBase
                                                              .substring(lastDotSeparator)) + "/";
                                          }
                                          else
                                          {
                                              tempName1 = tempName;
                                          }
                                          Guid aGuid = getGUID(NAMESPACE_GUID, tempName1);
                                          guidList.add(aGuid);
                                          nameList.add(tempName1.substring(preFix.length()));
                                          dependencyMap.put(aGuid, dependencyList);
                                      }

                                  }
                              }
                              else
                              {
                                  // Copy and clear forms the cross product: each partial name is
                                  // joined with each name of the reference. For example, 2 partial
                                  // names and 3 parent names give 6. On the last attribute the
                                  // list is only read, to emit guids.
                                  ArrayList tempNamesListCopy = null;
                                  if (jj != (attrs.length - 1))
                                  {
                                      tempNamesListCopy = new ArrayList(tempNamesList);
                                      tempNamesList.clear();
                                  }
                                  while (kk.hasNext())
                                  {
                                      String kkString = kk.next().toString();
                                      Iterator ll;
                                      if (jj != (attrs.length - 1))
                                      {
                                          ll = tempNamesListCopy.iterator();
                                      }
                                      else
                                      {
                                          ll = tempNamesList.iterator();
                                      }
                                      while (ll.hasNext())
                                      {
                                          String tempName = "";
                                          String tempName1 = "";
                                          tempName = ll.next().toString() + "," + kkString;
                                          if (jj != (attrs.length - 1))
                                          {
                                              tempNamesList.add(tempName);
                                          }
                                          else
                                          {
                                              if (currentClassName == false)
                                              {
                                                  tempName1 = tempName
                                                          + ","
                                                          + transform(objClsBase
                                                                  .substring(lastDotSeparator))
                                                          + "/";
                                              }
                                              else
                                              {
                                                  tempName1 = tempName;
                                              }
                                              Guid aGuid = getGUID(NAMESPACE_GUID, tempName1);
                                              guidList.add(aGuid);
                                              nameList.add(tempName1.substring(preFix.length()));
                                              dependencyMap.put(aGuid, dependencyList);
                                          }
                                      }
                                  }
                              }
                          }
                          else
                          {

                              String attribVal = "";
                              // An attribute typed as plain ModelObject adds that object's own
                              // guid, otherwise the first guid computed here for it. If there is
                              // neither, the value is empty and the name ends in "attr=".
                              if (parentRef != null || attribType.equals("com.seldelor.platform.model.ModelObject"))
                              {
                                  ModelObject motemp = parentRef != null ? parentRef
                                          : resolveReference(attribMap, nameOfRuleAttribute);
                                  if (motemp.hasGuid() && motemp.getGuid() != null)
                                  {
                                      attribVal = motemp.getGuid().toString();
                                  }
                                  else if (motemp != null)
                                  {
                                      ArrayList guidListt = (ArrayList) guidMap.get(motemp);
                                      if (guidListt != null && guidListt.size() > 0)
                                      {
                                          // picks the first name as the one to use
                                          attribVal = guidListt.get(0).toString();
                                      }
                                  }
                              }
                              else
                              {
                                  // Validation has ensured this value is non-null and non-empty.
                                  attribVal = attribMap.get(nameOfRuleAttribute).toString();
                              }

                              // No partial names yet, so write straight into the single name:
                              // "Foo/name=a", and later value attributes add "+port=80".
                              if (tempNamesList.isEmpty() == true)
                              {
                                  if (currentClassName == false)
                                  {
                                      if (dependencyList == null)
                                      {
                                          dependencyList = new ArrayList();
                                      }
                                      dependencyList.add(mo);
                                      modelObjectName.append(transform(objClsBase
                                              .substring(lastDotSeparator)));
                                      modelObjectName.append("/");
                                      currentClassName = true;
                                  }
                                  else
                                  {
                                      modelObjectName.append("+");
                                  }
                                  modelObjectName.append(transform(nameOfRuleAttribute));
                                  modelObjectName.append("=");
                                  modelObjectName.append(transform(attribVal));

                                  if (jj == attrs.length - 1)
                                  {
                                      Guid aGuid = getGUID(NAMESPACE_GUID, modelObjectName
                                              .toString());
                                      guidList.add(aGuid);

                                      dependencyMap.put(aGuid, dependencyList);
                                      nameList.add(modelObjectName.substring(preFix.length()));
                                  }
                              }
                              else
                              {
                                  // Extend every partial name, adding the class segment first if
                                  // it has not been added yet.
                                  ArrayList tempNamesListCopy = null;
                                  Iterator ll;
                                  if (jj != (attrs.length - 1))
                                  {
                                      tempNamesListCopy = new ArrayList(tempNamesList);
                                      tempNamesList.clear();
                                      ll = tempNamesListCopy.iterator();
                                  }
                                  else
                                  {
                                      ll = tempNamesList.iterator();
                                  }
                                  while (ll.hasNext())
                                  {

                                      String tempName = "";
                                      String tempName1 = "";
                                      if (currentClassName == false)
                                      {
                                          tempName = ll.next().toString() + ","
                                                  + transform(objClsBase.substring(lastDotSeparator))
                                                  + "/" + transform(nameOfRuleAttribute) + "="
                                                  + transform(attribVal);
                                      }
                                      else
                                      {
                                          tempName = ll.next().toString() + "+"
                                                  + transform(nameOfRuleAttribute) + "="
                                                  + transform(attribVal);
                                      }

                                      if (jj != (attrs.length - 1))
                                      {
                                          tempNamesList.add(tempName);
                                      }
                                      else
                                      {

                                          Guid aGuid = getGUID(NAMESPACE_GUID, tempName);

                                          guidList.add(aGuid);
                                          dependencyMap.put(aGuid, dependencyList);
                                          nameList.add(tempName.substring(preFix.length()));
                                      }
                                  }
                                  // The class segment is now in every partial name; this object
                                  // joins the rule's dependencies.
                                  if (currentClassName == false)
                                  {
                                      currentClassName = true;
                                      if (dependencyList == null)
                                      {
                                          dependencyList = new ArrayList();
                                      }
                                      dependencyList.add(mo);
                                  }

                              }
                          }

                      }// end of for jj loop
                      // Each rule starts fresh. guidList and nameList keep growing across all
                      // rules and base classes.
                      tempNamesList.clear();
                      currentClassName = false;
                  }// if invalid rule is false
              }
              /* This occurs when this naming attributes are not set */
              catch (AttributeNotSetException ex)
              {
                  log_.error("Rule does not have naming attributes set");
                  log_.error(ex);
              }
              invalidRule = false;
          }// for ii loop
      }

      // restore namelist and guidlist to maps

      nameMap.put(mo, nameList);
      // An empty list is stored, unlike the attribute-failure path, which stores null. Both make
      // rules that refer to this object invalid.
      if (nameList.isEmpty() == true)
      {
          log_.info("NO valid Guids for " + mo);
      }
      guidMap.put(mo, guidList);

      GuidResult gr = new GuidResult(mo, guidList, false);

      returnList.add(gr);

  }

  /**
   * Recurse through object (singleton pointer/arrays)
   * @param dependencyMap dependencyMap between objects.
   * @param guidMap HashMap to store guidlist for all objects
   * @param nameMap HashMap to store namelist for all objects
   * @param traversedList List of objects that have been traversed
   * @param returnList List of GuidResults that have been generated
   * @param sanCheck HashMap passed on to the traversal
   * @param mo modelobject
   * @param objCls class of the modelobject
   */
  protected void traversePointers(String objCls, ModelObject mo, HashMap dependencyMap,
          HashMap guidMap, HashMap nameMap, HashSet traversedList, HashSet traversedChildList,
          ArrayList returnList, HashMap sanCheck)
  {
      // If this object has been traversed already, then don't do it again
      if (traversedChildList.contains(mo))
          return;

      // A set separate from traversedList, so an object already named during rule recursion is
      // still walked once for its links.
      traversedChildList.add(mo);
      // Get all the attributes of this object
      Map attribMap = null;
      // list of all implicit links for this object
      HashMap contMap = cache.getImplicitLinks(objCls);

      ModelObject parentPtr = null;
      try
      {
          attribMap = mo.getAllAttributes();
      }
      catch (Exception ex)
      {
          log_.error("getAllAttributes failed");
          log_.error(ex);
      }
      if (attribMap == null)
      {
          log_.error("Unable to get attributes for " + mo);
          return;
      }
      Set attribKeys = attribMap.keySet(); // Attribute Names
      Iterator akIterator = attribKeys.iterator();
      while (akIterator.hasNext())
      {
          String attribName = (String) akIterator.next();
          // check all implicit links for this object if it is an forward/inverse
          String isContained = (String) contMap.get(attribName);
          // "true" marks a containment link. Objects reached through it use this object as the
          // fallback parent, but only if they have not been named yet.
          if (isContained != null && isContained.equals("true"))
          {
              parentPtr = mo;
          }
          else
          {
              parentPtr = null;
          }
          // get the value inside the attribute
          Object attribObject = attribMap.get(attribName);
          if (attribObject != null)
          {
              // An array-valued attribute must be a ModelObject array; any other array type makes
              // this cast throw ClassCastException.
              if (attribObject.getClass().isArray())
              {
                  ModelObject newmo[] = (ModelObject[]) attribObject;
                  for (int xx = 0; xx < newmo.length; xx++)
                  {
                      if (newmo[xx] != null)
                      {
                          // Get the object's descriptor
                          String objClsNew = InterfaceIntrospector.getModelObjectInterface(newmo[xx])
                                  .getName();
                          // Only model classes other than Guid and plain ModelObject are named and
                          // walked.
                          if (objClsNew.startsWith("com.seldelor.platform.model")
                                  && !objClsNew.equals("com.seldelor.platform.model.Guid")
                                  && !objClsNew.equals("com.seldelor.platform.model.ModelObject"))
                          {
                              // Same order as for the root: name the child first, then follow its
                              // links.
                              traverseAllRules(objClsNew, newmo[xx], dependencyMap, guidMap,
                                      nameMap, parentPtr, traversedList, returnList, sanCheck);
                              traversePointers(objClsNew, newmo[xx], dependencyMap, guidMap, nameMap,
                                      traversedList, traversedChildList, returnList, sanCheck);
                          }
                      }
                  }
              }
              // Check if the attribute is of type ModelObject.
              else if (attribObject instanceof ModelObject)
              {
                  // Get the object's descriptor
                  String objClsNew = InterfaceIntrospector
                          .getModelObjectInterface((ModelObject) attribObject).getName();
                  if (objClsNew.startsWith("com.seldelor.platform.model")
                          && !objClsNew.equals("com.seldelor.platform.model.Guid")
                          && !objClsNew.equals("com.seldelor.platform.model.ModelObject"))
                  {
                      traverseAllRules(objClsNew, (ModelObject) attribObject, dependencyMap, guidMap,
                              nameMap, parentPtr, traversedList, returnList, sanCheck);
                      traversePointers(objClsNew, (ModelObject) attribObject, dependencyMap,
                              guidMap, nameMap, traversedList, traversedChildList, returnList,
                              sanCheck);
                  }
              }
          }
      }
  }

  /**
   * Returns the object that a reference attribute of a naming rule points at. Every read of a
   * reference in traverseAllRules goes through here: attributes named "parent" and attributes
   * whose type is a model class other than Guid, plain ModelObject included. Here the value held
   * in the attribute map is the object itself (null when unset). Subclasses that hold references
   * in another form override this; within one computeGuidResults call they must return the same
   * instance each time for the same reference, because names and guids are keyed by the object.
   * @param attribMap attributes of the object being named
   * @param attribName name of the reference attribute
   * @return the referenced object, or null
   */
  protected ModelObject resolveReference(Map attribMap, String attribName)
  {
      return (ModelObject) attribMap.get(attribName);
  }

  /**
   * Returns a Guid for the given String.
   * @param nameSpaceGuid - The byte[] representation of the Guid that represents the namespace
   * that Guids will be created for.
   * @param name - The name of the object.
   * @return aGuid
   */
  protected static Guid getGUID(byte[] nameSpaceGuid, String name)
  {
      // If the factory throws NoSuchAlgorithmException, null is returned, and callers still add it
      // to their guid lists.
      Guid aGuid = null;
      try
      {
          GuidFactory aGuidFactory = new GuidFactory(nameSpaceGuid);
          aGuid = aGuidFactory.createGuid(name);

      }
      catch (NoSuchAlgorithmException ex)
      {
          log_.error("Unable to create Guid");
          log_.error(ex);
      }
      return aGuid;
  }

  /**
   * Transforms an incoming string by escaping LDAP special characters and
   * then percent-escaping it for use in a URI.
   * @param input String to be transformed.
   */
  protected static String transform(String input)
  {
      // Two stages: backslash-escape the characters a name component must not hold raw, then
      // percent-encode for the URI. For example, " a,b" becomes "\ a\,b" and then "%5C%20a%5C,b".
      // Unescaped commas, slashes and '+' then appear only as separators added by the caller.
      StringBuffer output = new StringBuffer();
      int pos = 0;
      // Empty input gives -1, the loop does not run, and "" is returned.
      int last = input.length() - 1;

      // Special handling of leading/trailing spaces and pound signs
      for (int i = 0; i < input.length(); i++) {
          char c = input.charAt(i);
          switch (c) {
              // rule1: leading and trailing spaces must be escaped
              // by prepending with a backslash (\\)
              case ' ':
                  // pos always equals i. A single space is both leading and trailing and is
                  // escaped once: " " gives "%5C%20".
                  if (pos == 0 || pos == last)
                      output.append("\\ ");
                  else
                      output.append(" ");
                  break;

              // rule2: leading pound signs must be escaped
              case '#':
                  // Only a '#' at position 0 is escaped; later ones are left for the URI stage,
                  // which encodes every '#' as %23.
                  if (pos == 0)
                      output.append("\\#");
                  else
                      output.append("#");
                  break;

              // rule3: following special chars must be escaped
              case '\"':
              case '+':
              case ',':
              case ';':
              case '<':
              case '>':
              case '\\':
                  // A backslash becomes two, and each then becomes %5C: "\" gives "%5C%5C".
                  output.append("\\" + c);
                  break;
              default:
                  output.append(c);
                  break;
          }

          pos++;
      }

      String ldapTransform = output.toString();
      output = new StringBuffer();

      // '+' and ',' are not in these lists, so the output keeps them with their escaping
      // backslash, e.g. "%5C+".
      for (int i = 0; i < ldapTransform.length(); i++) {
          char c = ldapTransform.charAt(i);
          switch (c) {
              // These chars are not allowed unescaped in a URI
                  case ' ':
                  case '<':
                  case '#':
                  case '%':
                  case '[':
                  case ']':
                  case '\\':
                  case '>':
                  case '^':
                  case '`':
                  case '{':
                  case '|':
                  case '}':
                  case '\"':
                  case '~':
                      output.append(transformChar(c));
                      break;
                      // These reserved chars are escaped as well
                  case '/':
                  case '=':
                  case ':':
                  case '?':
                  case ';':
                  case '@':
                  case '&':
                      output.append(transformChar(c));
                      break;

                  default:
                      {
                          // convert to numeric int and check for 'control' chars
                          int ic = c;
                              // 00-1F and 7F-FF chars
                              if ((ic >= 0x00 && ic <= 0x1f) || (ic >= 0x7f && ic <= 0xff))
                              {
                                  output.append(transformChar(c));
                              }
                              else
                              {
                                  // No need to translate
                                  output.append(c);
                              }
                          }
            }
      }

      String uriTransform = output.toString();

      return uriTransform;
  }

  /**
   * Helper method: percent-encodes the low byte of the given char.
   */
  protected static String transformChar(char ch)
  {
      StringBuffer sb = new StringBuffer(3);
      // Uses only the low 8 bits, e.g. '~' (0x7E) gives "%7E". transform never passes anything
      // above 0xFF here.
      int val = ch;
      sb.append("%");
      sb.append(hexString_.charAt((val & 0xf0) >>> 4));
      sb.append(hexString_.charAt(val & 0x0f));

      return sb.toString();
  }

}
