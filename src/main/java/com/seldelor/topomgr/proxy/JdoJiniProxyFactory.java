/*
 * Builds dynamic proxies that implement a model class together with PersistentObject, Serializable
 * and ILocal, backed by a per-object attribute cache keyed by property name. invoke maps getX,
 * setX and hasX calls onto that cache and forwards any other method to the service by reflection.
 * A cache miss triggers one getAllAttributes round trip. That call merges the service's map
 * beneath the values already cached and sets gotAll_, after which the cache alone answers. The
 * sentinel NULL marks a stored null, and UNSET marks an attribute known to be absent. Getters
 * return null for NULL and throw AttributeNotSetException for UNSET or missing entries.
 */
package com.seldelor.topomgr.proxy;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.topomgr.PersistentObject;
import com.seldelor.topomgr.context.TransactionContext;
import com.seldelor.topomgr.jini.TopologyManagerServiceInterface;

import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JdoJiniProxyFactory implements InvocationHandler, Serializable {
  static final long serialVersionUID = 94302L;
  
  private static Logger log_ = LogFactory.getLogger(JdoJiniProxyFactory.class);
  private static Logger simpleLog_ = LogFactory.getSimpleLogger(JdoJiniProxyFactory.class.getName());
  
  private TopologyManagerServiceInterface service_;
  private TransactionContext txCtx_;
  private Class cls_;
  private Guid guid_;
  private HashMap propertyCache_ = new HashMap();
  private boolean gotAll_ = false;
  private static Method getAll_;
  private static final NullClass NULL = new NullClass();
  private static final UnsetClass UNSET = new UnsetClass();
  
  /**
   * Both factory methods and every invoke call this, and the null check makes every call after the
   * first a no-op.
   */
  private static void init() throws Exception 
    {
    // Already initialized
    if(getAll_ != null) return;
    Class mobjClass = Class.forName("com.seldelor.platform.model.ModelObject");
    getAll_ = mobjClass.getMethod("getAllAttributes", (Class[])null);
    }
  
  /**
   * Creates a proxy with no initial attribute map, using the target class's loader so the proxy
   * can see that interface. Any lookup failure is logged and reported as a bare
   * InstantiationException.
   */
  public static Object newInstance(String clsName, String type, String hwType, 
    Guid guid, String name, Boolean md, 
    TransactionContext txCtx,
    TopologyManagerServiceInterface service) throws InstantiationException {
    try 
      {
      init();
      Class cls = Class.forName(clsName);              
        
      return 
        Proxy.newProxyInstance(cls.getClassLoader(),
          new Class[] {cls, PersistentObject.class, 
            Serializable.class, ILocal.class},
          new JdoJiniProxyFactory(cls,
            type, hwType, guid, name, md, (Map)null, 
            txCtx, service));        
      }
    catch(Exception ex)
      {
      log_.error("JdoJiniProxyFactory.newInstance() failed", ex);
      throw new InstantiationException();
      }
    }
  
  /**
   * Same as the other factory method, except that entries of m fill cache names the constructor
   * left empty.
   */
  public static Object newInstance(String clsName, String type, String hwType,
    Guid guid, String name, Boolean md, Map m,
    TransactionContext txCtx,
    TopologyManagerServiceInterface service) throws InstantiationException {
    try 
      {
      init();
      Class cls = Class.forName(clsName);              
        
      return 
        Proxy.newProxyInstance(cls.getClassLoader(),
          new Class[] {cls, PersistentObject.class, 
            Serializable.class, ILocal.class},
          new JdoJiniProxyFactory(cls,
            type, hwType, guid, name, md, m, txCtx, service));        
      }
    catch(Exception ex)
      {
      log_.error("JdoJiniProxyFactory.newInstance() failed", ex);
      throw new InstantiationException();
      }
    }
  
  public JdoJiniProxyFactory() {}
  
  public JdoJiniProxyFactory(Class cls, String type, String hwType, 
    Guid guid, String name, Boolean md, Map m,
    TransactionContext txCtx,
    TopologyManagerServiceInterface service)  {
    service_ = service;
    txCtx_ = txCtx;
    cls_ = cls;
    guid_ = guid;
    
    // Always set these
    setAttribute("guid", guid);
    
    // A null type, name or deleted flag is stored as UNSET rather than left missing.
    // getAllAttributes copies cached values over the service's map, so these stay unset even after
    // a fetch. A null hwType leaves "type" missing, so the service's value can fill it.
    if(type != null)
    {      
      setAttribute("objectType", type);      
    }
    else
    {      
      setAttribute("objectType", UNSET);
    }
    
    if(hwType != null)
    {
      setAttribute("type", hwType);
    }
  
    if(name != null) 
      {
      setAttribute("displayName", name);
      }
    else
      {
      setAttribute("displayName", UNSET);
      }
  
    if(md != null)
      {
      setAttribute("deleted", md);
      }
    else
      {
      setAttribute("deleted", UNSET);
      }  
      
    // Entries of m are only written for names that are missing or UNSET, so constructor arguments
    // win over m.
    if(m != null)
    {
      updateAttributesInCache(m);
    }  
    }																
      
  public Object invoke(Object proxy, Method method, Object[] args)  	                                  
    throws Throwable 
    {  
    // equals and hashCode use the guid, and other Object methods such as toString run on this
    // handler, which prints the cache.
    if(method.getDeclaringClass() == Object.class) 
      {
      // Take care of the well know methods
      if(method.getName().equals("equals"))
        {        
        return new Boolean(objEquals(args[0]));
        }
      else if(method.getName().equals("hashCode"))
        {        
        return new Integer((int)objHashCode());
        }
      else
        {
        return method.invoke(this, args);
        }
      }
      
    try 
      {      
      init();
      String name = method.getName();  
      
      // Exact names must be tested before the prefixes. getAllAttributesInCache starts with "get",
      // and setService starts with "set". If the prefix branches came first, setService would
      // store an attribute named "service".
      if(name.equals("getAllAttributes")) 
        {
        // The caller gets a new map without UNSET entries, with NULL turned back into null.
        return removeUNSETs(getAllAttributes());
        } 
      else if (name.equals("getAllAttributesInCache"))
        {
        return getAllAttributesInCache();
        }
      else if (name.equals("setAllAttributesInCache"))
        {
        setAllAttributesInCache((Map)args[0]);
        return null;
        }
      else if(name.startsWith("get")) 
        {
        name = getNameFromMethod(name);
        return getAttribute(name);
        } 
      else if(name.equals("setLocalMode"))
        {
        setLocalMode();
        return null;
        }
      else if(name.equals("setService"))
        {
        setService((TopologyManagerServiceInterface)args[0]);
        return null;
        }
      else if(name.equals("unsetAttribute"))
        {
        unsetAttribute((String)args[0]);
        return null;
        }
      else if (name.startsWith("set")) 
        {
        name = getNameFromMethod(name);
        setAttribute(name, args[0]);
        return null;
        } 
      else if (name.startsWith("has")) 
        {
        name = getNameFromMethod(name);
        return new Boolean(hasAttribute(name));
        } 
      else 
        {
        // The method is invoked reflectively on service_, so the service object must implement the
        // method's declaring interface.
        return method.invoke(service_, args);  
        }   
      }
    catch(AttributeNotSetException aex) {
      throw aex;
    }
    catch(InvocationTargetException itex) {
      Throwable cause = itex.getCause();                  
      throw cause;
    }
    catch(Exception ex) {
      log_.error("JdoJiniProxyFactory.invoke() failed", ex);
      throw ex;
    }
  }
  
  /**
   * With no service, getAllAttributes returns only the cache and leaves gotAll_ false, so a later
   * setService can still fetch.
   */
  private void setLocalMode() {
    log_.info("Setting to local mode");
    service_ = null;
    txCtx_ = null;
  }
  
  private void setService(TopologyManagerServiceInterface service) {
    service_ = service;
  }
  
  /**
   * Hashing the guid matches objEquals, which compares only guids.
   */
  private long objHashCode() {
    return guid_.hashCode();
  }
  
  private  boolean objEquals(Object obj) {
    if(obj == null) return false;
    
    // Any ModelObject with an equal guid counts as equal, even a proxy of another class. The
    // hasGuid check avoids asking for a guid that is not set.
    if(!ModelObject.class.isAssignableFrom(obj.getClass())) {
      return false;
    }
    
    try {
      ModelObject mo = (ModelObject)obj;
      if(!mo.hasGuid()) return false;
      
      Guid objGuid = mo.getGuid();
      return guid_.equals(objGuid);
    }
    catch(Exception ex) {
      log_.error("Failed to get object ID", ex);
      return false;
    }
  }
  
  private boolean hasAttribute(String name) throws Exception {  
    // If its not in the cache, then issue a getAllAttributes immediately to 
    // fill in the cache
    if(!hasAttributeInCache(name)) {            
      log_.debug("Triggering getAllAttributes because of " + name);
      getAllAttributes();
      
      // If its still not in the cache then mark it UNSET in the cache        
      if(!hasAttributeInCache(name)) {                 
        setAttributeInCache(name, UNSET);
      }        
    }
    
    Object val = getAttributeInCacheRaw(name);    
    // A value stored as NULL counts as present. Only a missing or UNSET value gives false.
    return (val != null && !UNSET.equals(val));
  }
  
  /**
   * For example, getFoo on a fresh proxy misses the cache and fetches everything. If the service
   * has no "foo", UNSET is stored and getAttributeInCache throws AttributeNotSetException.
   */
  private Object getAttribute(String name) throws AttributeNotSetException, Exception {
    log_.debug("**JdoJiniProxyFactory.getAttribute() for attribute " + name);
    log_.debug("**class name: " + cls_.getName());
         
    if(hasAttributeInCache(name)) {
      return getAttributeInCache(name);
    }
    else {
      getAllAttributes();
      if(!hasAttributeInCache(name)) {                     
        setAttributeInCache(name, UNSET);
      }      
      return getAttributeInCache(name);
    }       
  }
  
  private Map getAllAttributes() throws Exception {           
    log_.debug("JdoJiniProxyFactory.getAllAttributes()");
    log_.debug("**class name: " + cls_.getName());
    
    // Once the fetch has succeeded, the live cache itself is returned, not a copy.
    if(gotAll_) {      
      log_.debug("gotAll_ is true");
      return propertyCache_;
    }
    else { 
      try {                
        if(service_ == null) return propertyCache_;
        // Cached values, including UNSET markers, then replace the service's values for the same
        // names, writing into the returned map.
        Map m = service_.getAllObjectAttributes(cls_, guid_,
          txCtx_);
        
        // Overwrite with any that we already have
        m = overwriteFromCache(m);
        
        // So that all attributes will be set in cache
        updateAttributesInCache(m);
        
        // The flag is set only after a successful fetch. If the fetch throws, it stays false and
        // the next miss retries.
        gotAll_ = true;        
        return m;
      } 
      catch(Exception ex) {
        throw ex;
      }      
    }
  } 
  
  private Map getAllAttributesInCache() {
    return propertyCache_;
  }
  
  private void setAllAttributesInCache(Map attributesMap) {
    // The caller's map becomes the cache itself. A map that is not a HashMap causes a
    // ClassCastException.
    propertyCache_ = (HashMap) attributesMap;
  }
  
  private Map removeUNSETs(Map m) {
    Map newMap = new HashMap(13);
    Iterator iter = m.keySet().iterator();
    while(iter.hasNext()) {
      Object key = iter.next();
      if(UNSET.equals(m.get(key))) continue;
      newMap.put(key, NULL.equals(m.get(key)) ? null : m.get(key));
    }
    return newMap;
  }
  
  private void updateAttributesInCache(Map m) {
    Iterator iter = m.keySet().iterator();
    while(iter.hasNext()) {
      // Keys must be Strings because of this cast.
      String name = (String) iter.next();
      setAttributeInCacheIfNotSet(name, m.get(name));
    }
  }
  
  private void setAttribute(String name, Object val) {
    setAttributeInCache(name, val);
  }
  
  private void unsetAttribute(String name) {
    setAttributeInCache(name, UNSET);
  }
  
  private boolean hasAttributeInCache(String name) {
    return propertyCache_.containsKey(name);
  }
  
  private Object getAttributeInCache(String name) throws AttributeNotSetException {
    return checkNull(getAttributeInCacheRaw(name));
  }
  
  private Object getAttributeInCacheRaw(String name) {
    return propertyCache_.get(name);
  }
  
  private void setAttributeInCache(String name, Object val) {
    if(val == null) {
      // Storing NULL instead of null makes containsKey report the name as present.
      val = NULL;
    }
    propertyCache_.put(name, val);
  }
  
  private void setAttributeInCacheIfNotSet(String name, Object val) {
    if(val == null) val = NULL;
    
    try {          
      // The catch fills in only names that are missing or UNSET. A stored NULL makes
      // getAttributeInCache return null without throwing, so it counts as set.
      getAttributeInCache(name);
    }
    catch(AttributeNotSetException ex) {
      setAttributeInCache(name, val);
    }
  }
  
  private Map overwriteFromCache(Map m) {
    Iterator iter = propertyCache_.keySet().iterator();
    while(iter.hasNext()) {
      Object k = iter.next();       
      m.put(k, propertyCache_.get(k));
    }
    return m;
  }
   
  private Object checkNull(Object obj) throws AttributeNotSetException {
    // Missing and UNSET both mean the attribute is not set, while NULL stands for a real null
    // value.
    if(obj == null || UNSET.equals(obj)) {
      throw new AttributeNotSetException();
    }
    
    if(NULL.equals(obj)) {      
      return null;
    }
    else {
      return obj;
    }
  }
    
  public String toString() {
    return propertyCache_.toString();
  }
  
  public void finalize() {
    propertyCache_.clear();
    propertyCache_ = null;
  }
  
  /**
   * For example, "getDisplayName" gives "displayName", "getCD" keeps "CD" because its second
   * letter is upper case, and "getX" gives "x".
   */
  private String getNameFromMethod(String m) {
    String name = m.substring(3);
    
    // Names whose second letter is upper case (CD, SN, MM, etc) keep their case
    if((name.length() < 2)
      || (!Character.isUpperCase(name.charAt(1)))) {
      name = toLowerFirst(name);
    }
    return name;
  }
  
  private String toLowerFirst(String s) {
    String first = s.substring(0, 1);
    String remain = s.substring(1);
    return first.toLowerCase() + remain;
  }
  
  /**
   * equals tests only the type, so a deserialized copy, which is a new instance, still matches the
   * sentinel.
   */
  private static class UnsetClass implements Serializable {
    static final long serialVersionUID = 943022L;
    
    public boolean equals(Object obj) {
      return (obj instanceof UnsetClass);
    }
  }
  
  private static class NullClass implements Serializable {
    static final long serialVersionUID = 943021L;
    
    public boolean equals(Object obj) {
      return (obj instanceof NullClass);
    }
  }
}
