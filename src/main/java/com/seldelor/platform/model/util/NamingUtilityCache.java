package com.seldelor.platform.model.util;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.meta.NamingRule;
import com.seldelor.platform.model.topology.meta.ObjectAttribute;
import com.seldelor.platform.model.topology.meta.ObjectClass;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Caches per-class metadata keyed by class name; a name that is not cached makes every getter
 * return null.
 */
public class NamingUtilityCache {

  private HashMap ruleMap = new HashMap();                  // HashMap for per-class naming rules

  private HashMap baseClassMap = new HashMap();             // per-class name of the base class

  private HashMap pointerMap = new HashMap();               // (per-class) HashMap of attributes that are pointers

  private HashMap containMap = new HashMap();               // (per-class) HashMap of attributes that
  // implicitly create {belongs_to:contains} relationships

  private HashMap attribMap = new HashMap();                // (per-class) HashMap of attribute name to ObjectAttribute for declared attributes

  private static Logger log_ = LogFactory.getLogger(NamingUtilityCache.class);

  /**
   * Build the internal HashMaps used to cache the class descriptor information.
   *
   * @param objectClassList List of ObjectClass
   */
  public NamingUtilityCache(List objectClassList) {
    // Fisrt loop through the list and cache naming rules, base class, and declared attributes

    for (int i = 0; i < objectClassList.size(); i++) {
      // An AttributeNotSetException skips only the rest of that class, and entries already stored
      // for it stay cached.
      try {
        ObjectClass objCls = (ObjectClass) objectClassList.get(i);
        String name = objCls.getName();
              
        if (objCls.hasNamingRules()) {        
          NamingRule[] rules = objCls.getNamingRules();
          ruleMap.put(name, rules);
        }

        if (objCls.hasBaseClass()) {
          String base = objCls.getBaseClass();
          baseClassMap.put(name, base);
        }
        
        if (objCls.hasObjectAttributes()) {            
          ObjectAttribute [] attrs = objCls.getObjectAttributes();
          HashMap aMap = new HashMap();
            
          for (int j = 0; j < attrs.length; j++)
            aMap.put(attrs[j].getName(), attrs[j]);
              
          attribMap.put(name, aMap);
        }
      } catch (AttributeNotSetException ex) {
        log_.error("Unexpected exception", ex);
      }
    }

    // Now loop through the list again and find all of the object links, both explicitly declare and
    // implied by a contain attribute.

    for (int i = 0; i < objectClassList.size(); i++) {
      // This pass runs after the first so that every base class's attributes are cached, whatever
      // order the list has.
      try {
        ObjectClass objCls = (ObjectClass) objectClassList.get(i);
        String name = objCls.getName();
        // Includes inherited attributes, so pointer and contains flags are set for them too.
        HashMap aMap = getClassAttributes(name);
        HashMap ptrMap = new HashMap();
        HashMap contMap = new HashMap();
            
        Set aNamesSet = aMap.keySet();
        Iterator iterator = aNamesSet.iterator();

        while (iterator.hasNext()) {           
          String aName = (String) iterator.next();
          ObjectAttribute attr = (ObjectAttribute) aMap.get(aName);
          // Model types count as pointers, except Guid and ModelObject. Flags are stored as the
          // strings "true" and "false".
          String aType = attr.getType();

          // Create the pointer type object links
          
          if (aType.startsWith("com.seldelor.platform.model") && !aType.equals("com.seldelor.platform.model.Guid") && !aType.equals("com.seldelor.platform.model.ModelObject"))
            ptrMap.put(aName, "true");
          else
            ptrMap.put(aName, "false");
                            
          // Create the implicit links that are created by "contains"

          if (attr.hasContained())
            contMap.put(aName, attr.getContained() + "");
          else
            contMap.put(aName, "false");
        }

        // Set the class levels pointer and contains maps

        pointerMap.put(name, ptrMap);
        containMap.put(name, contMap);
      } catch (AttributeNotSetException ex) {
        // A class that fails here gets no link maps, so getObjectLinks and getImplicitLinks return
        // null for it.
        log_.error("Unexpected exception", ex);
      }
    }
  }

  /**
   * Return naming rules for an individual class
   *
   * @param objCls class
   * @return NamingRule[] naming rules
   */
  public NamingRule[] getNamingRules(String objCls) {
    // Returns the cached array itself, or null when the class had no rules.
    return (NamingRule[])ruleMap.get(objCls);
  }

  /**
   * Return base class
   *
   * @param objCls class
   * @return String base class
   */
  public String getBaseClass(String objCls) {
    return (String)baseClassMap.get(objCls);
  }

  /**
   * Return map of object links
   *
   * @param objCls class
   * @return HashMap
   */
  public HashMap getObjectLinks(String objCls) {
    return (HashMap)pointerMap.get(objCls);
  }

  /**
   * Return map of implicit links
   *
   * @param objCls class
   * @return HashMap
   */
  public HashMap getImplicitLinks(String objCls) {
    return (HashMap)containMap.get(objCls);
  }

  /**
   * Helper routine to build a HashMap that contains all attributes defined for an
   * object class, including those inherited from base classes.
   *
   * @param objCls class
   * @return HashMap
   */
  private HashMap getClassAttributes(String objCls) {
    HashMap aMap = new HashMap();
    String base = objCls;

    // walk up through the parent class chain

    while (base != null) {
      HashMap tMap = (HashMap)attribMap.get(base);
          
      // Base entries are merged after subclass ones and do not replace them, so a subclass's
      // redefinition of an attribute wins.
      if (tMap != null)
        tMap.forEach(aMap::putIfAbsent);

      // A base chain that loops back on itself never ends this walk.
      base = (String)baseClassMap.get(base);
    }
    return aMap;
  }
}
