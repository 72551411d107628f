/*
 * Creates model objects for interfaces and copies existing ones. When generated classes are
 * present and no proxy is demanded, a request is served by a class named after the interface plus
 * "Impl". Otherwise it gets a dynamic proxy whose handler is a ModelFactory instance keeping
 * attribute values in a map, so this class is both the static factory and the per-proxy handler.
 * Copying walks an object's public getters by reflection, recursing into nested model objects and
 * arrays of them down to a depth limit, with a map of originals to clones breaking cycles. The
 * generated-class probe runs once and resolved classes are cached in static state.
 */
package com.seldelor.platform.util;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.InterfaceIntrospector;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.topology.core.Relationship;
import com.seldelor.platform.model.topology.net.BindAddress;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Each proxy gets its own handler instance, and both the handler and the proxy's interface list
 * include Serializable, so a proxy can be written by Java serialization together with its
 * attribute map.
 */
public class ModelFactory implements InvocationHandler, Serializable
{
    //-----------------------
    static Class modelFactoryClass;
    /**
     * Lazily cached class references: each use site loads the class by name only while the field
     * is null, then reuses it.
     */
    static Class objectClass;
    static Class customBindAddressClass;
    static Class bindAddressClass;
    static Class relationshipClass;
    static Class serializableClass;
    static Class guidClass;
    static Class modelObjectClass;

    /**
     * modelFactoryClass is still null here, so this loads the class by name just to name the
     * logger.
     */
    private static final Logger LOG = LogFactory.getLogger(ModelFactory.modelFactoryClass == null ? (ModelFactory.modelFactoryClass = loadClass("com.seldelor.platform.util.ModelFactory")) : ModelFactory.modelFactoryClass);
    static final long serialVersionUID = 94301L;

    /**
     * Maps each model interface to its implementation class so the lookup by name runs once per
     * interface; interfaces whose lookup failed are not stored and are looked up again on every
     * request.
     */
    private static HashMap implClasses_ = new HashMap();
    /**
     * Both flags are set by initialize(); notInitialized_ turns false after the first probe
     * whatever its outcome, so the probe and its log message happen only once.
     */
    private static boolean notInitialized_ = true;
    private static boolean implementationsAvailable_ = false;

    /**
     * Sentinel depth meaning no limit: copyModelObjectAttributes never decrements it or stops at
     * it, and newInstance(Object, int, HashMap) creates a cycle map only for it.
     */
    public static int DEPTH_INFINITE = -7;
       
    /**
     * The Object methods that invoke answers itself; invoke compares each called method against
     * these references.
     */
    private static Method hashCodeMethod_;
    private static Method equalsMethod_;
    private static Method toStringMethod_;

    static 
    {
        try 
        {
            // A null parameter-type array selects the no-argument overload; a
            // NoSuchMethodException is rethrown as NoSuchMethodError so class initialization
            // fails.
            hashCodeMethod_ = (objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass).getMethod("hashCode", null);
            equalsMethod_ = (objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass).getMethod("equals", new Class[]{objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass});
            toStringMethod_ = (objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass).getMethod("toString", null);
        }
         catch (NoSuchMethodException e) 
        { 
            throw new NoSuchMethodError(e.getMessage());
        }
    }

    //-----------------------
    private static void initialize()      
    {
       // This one class stands for all generated implementations; if it is missing, every later
       // non-proxy request goes straight to a dynamic proxy without trying the per-interface
       // class.
       try 
       {
          //Make sure one of the generated classes exist         
          Class.forName("com.seldelor.platform.model.ModelObjectImpl");
          //Generated classes available
          implementationsAvailable_ = true;
       }
       catch (ClassNotFoundException e) 
       {
          LOG.info("Fast modelobject implementations not available. We will use slower " +
                   "dynamic proxies");
       }
       
       notInitialized_ = false;
    }


    //-----------------------
    public static Object newInstance(Class modelInterface, boolean useProxy)    
    {
       // A CustomBindAddress request is built as a BindAddress with port 0, and a BindAddress
       // request as one whose path is "(none)".
       if (modelInterface == (customBindAddressClass == null ? (customBindAddressClass = loadClass("com.seldelor.platform.model.topology.net.CustomBindAddress")) : customBindAddressClass))
       {
          BindAddress ba = (BindAddress)ModelFactory.newInstance1(bindAddressClass == null ? (bindAddressClass = loadClass("com.seldelor.platform.model.topology.net.BindAddress")) : bindAddressClass, useProxy);
          ba.setPortNumber(0);
          return ba;
       }
       else if (modelInterface == (bindAddressClass == null ? (bindAddressClass = loadClass("com.seldelor.platform.model.topology.net.BindAddress")) : bindAddressClass))
       {
          BindAddress ba = (BindAddress)ModelFactory.newInstance1(bindAddressClass == null ? (bindAddressClass = loadClass("com.seldelor.platform.model.topology.net.BindAddress")) : bindAddressClass, useProxy);
          ba.setPath("(none)");
          return ba;
       }
       else
       {
          Object instance = ModelFactory.newInstance1(modelInterface, useProxy);
          // Any interface extending Relationship gets its type attribute set to that interface's
          // full name, not to Relationship's.
          if ((relationshipClass == null ? (relationshipClass = loadClass("com.seldelor.platform.model.topology.core.Relationship")) : relationshipClass).isAssignableFrom(modelInterface))
             ((Relationship)instance).setType(modelInterface.getName());
          return instance;
       }
    }


    //-----------------------
    private static Object newInstance1(Class modelInterface, boolean useProxy)    
    {
       // A proxy is always returned when useProxy is true; otherwise the generated class is tried
       // first, and any lookup or construction failure falls through to the proxy below after a
       // warning.
       if (useProxy == false)
       {
          if (notInitialized_) 
             initialize();

          if (implementationsAvailable_) 
          {
             try
             {
                //Returns implementation class if exists
                //"modelInterface.getName()Impl"
                Class impl = (Class)implClasses_.get(modelInterface);
                if (impl == null)
                {
                   // Found purely by naming, e.g. interface a.b.Foo resolves to class a.b.FooImpl.
                   String implName = modelInterface.getName() + "Impl";
                   impl = Class.forName(implName);
                   implClasses_.put(modelInterface, impl);
                }
                // Only the class is cached; each call constructs a new instance through the
                // no-argument constructor.
                return impl.newInstance();
             }
             catch (ClassNotFoundException e) 
             {
                LOG.warning("Expected model object implementation class not available, falling back to dynamic proxy: "+modelInterface);
             }
             catch (InstantiationException e) 
             {
                LOG.warning("Zero argument constructor failed, falling back to dynamic proxy: "+modelInterface);
             }   
             catch (IllegalAccessException e) 
             {
                LOG.warning("Zero argument constructor has wrong access, falling back to dynamic proxy: "+modelInterface);
             }   
          }
       }

       //Either the implementation flag not set or 
       //implementation does not exist. Return new proxy instance.
       return Proxy.newProxyInstance(modelInterface.getClassLoader(),
             new Class[] { modelInterface,
                           (serializableClass == null ? (serializableClass = loadClass("java.io.Serializable")) : serializableClass) },
             new ModelFactory());
    }

    //-----------------------
    public static Object newInstance(Class modelInterface)
    {
       return newInstance(modelInterface, false);
    }

    //-----------------------
    public static Object newInstance(Object modelObject)
    {
       // Full deep copy: unlimited depth, with the cycle map created in the three-argument
       // overload.
       return newInstance(modelObject, DEPTH_INFINITE, null);
    }

    //-----------------------
    public static Object newInstance(Object modelObject, int depth, HashMap parentMap)
    {
       // Input that is not a model object comes back unchanged, so the caller receives the same
       // object rather than a copy.
       Class modelInterface = InterfaceIntrospector.getModelObjectInterface(modelObject);
       if (modelInterface == null) 
       {
          LOG.error("Argument is not a modelObject, returning object");
          return modelObject;
       }
              
       if ( parentMap != null)
       {
          // An object already in the map is an ancestor on the current copy path, so returning its
          // clone reproduces a reference cycle among the clones instead of recursing endlessly.
          if (parentMap.get(modelObject) != null)
          {
             return parentMap.get(modelObject);
          }
       } 

       // The empty target comes from the class-based factory, so the BindAddress and Relationship
       // defaults apply first and copied attributes then overwrite them.
       Object clonedObject = newInstance(modelInterface);
       
       // Only an unlimited top-level call gets a cycle map; a finite-depth call without one tracks
       // nothing and ends only because depth runs out.
       if (depth == DEPTH_INFINITE && parentMap == null)
       {
          parentMap = new HashMap();          
       }
       
       // The clone is registered before its attributes are copied, so recursion that reaches this
       // original again finds the clone in progress.
       if ( parentMap != null) 
          parentMap.put(modelObject, clonedObject);
       
       ModelFactory.copyModelObjectAttributes(modelObject, 
                                              clonedObject, 
                                              depth, 
                                              parentMap);
       LOG.debug("Created clone for "+modelInterface.getName());
       
      
       return clonedObject;
    }

    //-----------------------
    public static Object newInstance(Class modelInterface, Map attrValueMap)  throws Exception
    {
       // Always builds a proxy, even when generated classes exist; initialize() only runs the
       // one-time probe.
       if (notInitialized_) 
         ModelFactory.initialize();

       return Proxy.newProxyInstance(modelInterface.getClassLoader(),    
                     new Class[] { modelInterface,
                                   (serializableClass == null ? (serializableClass = loadClass("java.io.Serializable")) : serializableClass) },
                     new ModelFactory(attrValueMap));
    }



    //-----------------------
    private Map properties_ = new HashMap();
    //-----------------------

    
    //-----------------------
    public ModelFactory() 
    {}
   
    //-----------------------
    public ModelFactory(Map attrValueMap) 
    {
       // With a null map the handler keeps its own empty map; otherwise the given map itself
       // becomes the attribute store, so setter calls write into the caller's map.
       if (attrValueMap != null)
         properties_ = attrValueMap;
    }

    //-----------------------
    public Object invoke(Object obj, 
                         Method method, 
                         Object[] args) throws Throwable 
    {
       if (method.getDeclaringClass() == (objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass)) 
       {
          Class declaringClass = method.getDeclaringClass();
          if (declaringClass == (objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass)) 
          {
             // hashCode and equals depend only on the proxy reference, so two proxies holding
             // identical attributes are not equal; toString lists the attribute map.
             if (method.equals(hashCodeMethod_)) 
             {
                    return proxyHashCode(obj);
             } 
             else if (method.equals(equalsMethod_)) 
             {
                    return proxyEquals(obj, args[0]);
             } 
             else if (method.equals(toStringMethod_)) 
             {
                    return propertiesToString();
             } 
             else 
             {
                // Unexpected method on java.lang.Object, ignore and invoke normally
             }
          }
          return method.invoke(this, args);
       } 
       else 
       {
          // Other calls are dispatched by name alone: getAllAttributes first, since it would
          // otherwise be read as attribute "allAttributes", then the get, set and has prefixes,
          // each mapping the rest of the name to a key through toLowerFirst, e.g. getPortNumber
          // reads "portNumber" and getURI reads "URI".
          String methodName = method.getName();  
   
          // return attribute table
          if (methodName.equals("getAllAttributes"))
             return stripNullValues(properties_);

          if (methodName.startsWith("get"))
          {
             String propertyName = toLowerFirst(methodName.substring(3));
             Object returnVal = properties_.get(propertyName);
             // A key never set raises AttributeNotSetException naming the proxy class and method,
             // whereas a key set to null holds the NULL marker and reads back as null.
             if (returnVal == null)
                throw new AttributeNotSetException(obj.getClass().getName()+"."+methodName);
             if (NULL.equals(returnVal))
                return null;
             return returnVal;
          } 
          else if (methodName.startsWith("set"))
          {
             String propertyName = toLowerFirst(methodName.substring(3));
             // A null argument is stored as the NULL marker rather than as a Java null, so has
             // reports true and get returns null instead of throwing; only args[0] is read.
             if (args[0] == null)
                properties_.put(propertyName, NULL);
             else
                properties_.put(propertyName, args[0]);
             return null; // void method ...
          } 
          else if (methodName.startsWith("has"))
          {
             String propertyName = toLowerFirst(methodName.substring(3));
             // True for any stored key, including one explicitly set to null.
             return (properties_.get(propertyName) == null ? Boolean.FALSE : Boolean.TRUE);
          }
          else
          {
              // fallback to normal method invocation on Object ...
             return method.invoke(this, args);
          }
       }
    }

    //-----------------------
    private String propertiesToString() 
    {
       // Renders as {name=value;name=value} in map order; nested model objects and model arrays
       // show only their interface, which keeps output short and avoids walking into cyclic
       // graphs.
       StringBuffer str = new StringBuffer("{");
       
       Set keys = properties_.keySet();
       Iterator kIter = keys.iterator();
       boolean separator = false;
       while (kIter.hasNext())
       {
          String name = (String)kIter.next();
          Object val = properties_.get(name);
          
          if (separator) 
             str.append(";");
          else
             separator = true;
          
          str.append(name);
          str.append("=");
          if (val.getClass().isArray())
          {
             str.append(InterfaceIntrospector.getModelObjectInterface(val.getClass().getComponentType()));
             str.append("[]");
          }
          else if (val instanceof ModelObject)
          {  
             str.append(InterfaceIntrospector.getModelObjectInterface(val.getClass()));
          }   
          else
          {
              // The NULL marker prints through Object's default toString, since NullClass does not
              // override it.
              str.append(val.toString());
          }    
       }
       
       str.append("}");
       return str.toString();
    }

    //-----------------------
    private static void copyModelObjectAttributes(Object from, 
                                                  Object to, 
                                                  int    depth,
                                                  HashMap parentMap)
    {
       // Depth exhausted: the target receives only the source's guid, through getGuid and setGuid,
       // and nothing else. DEPTH_INFINITE is negative and excluded here. Example: with depth 1 the
       // top object copies all attributes, its nested model objects are cloned with depth 0 and
       // keep only their guid.
       if (depth <= 0 && depth != DEPTH_INFINITE && from instanceof ModelObject) 
       { // GUID attribute requires special handling
          try 
          {
             // method getGuid
             Method getmeth = from.getClass().getMethod("getGuid");
             Object value = getmeth.invoke(from, (Object[])null);
             Method setmeth = to.getClass().getMethod("setGuid", new Class[]{ (guidClass == null ? (guidClass = loadClass("com.seldelor.platform.model.Guid")) : guidClass) });
             setmeth.invoke(to, new Object[]{ value });
          } 
          catch (Exception e) 
          {
             // Sources without getGuid, or an unset guid, leave the target's guid untouched.
             LOG.debug("Skipping guid attribute: "+e);
          }
          return;
       }
       
       if (depth != DEPTH_INFINITE)
       {
          // Decremented once per level, so children are copied with one level less than their
          // parent.
          depth--;
       }

       // loop through all methods
       Method[] methods = from.getClass().getMethods();
       // getMethods includes inherited public methods; the declaring-class test keeps only getters
       // declared by a ModelObject type, which drops Object's getClass.
       for (int i=0; i<methods.length; i++) 
       {
          if (methods[i].getName().startsWith("get") && (modelObjectClass == null ? (modelObjectClass = loadClass("com.seldelor.platform.model.ModelObject")) : modelObjectClass).isAssignableFrom(methods[i].getDeclaringClass())) 
          {
             String attribute = (methods[i].getName()).substring(3);
             String setter = "set" + attribute;
             String getter = "get" + attribute;
             String hasser = "has" + attribute;

             // special handling is required for modelObject array
             try 
             {
                // check against AttributeNotSetException
                try
                {
                   Method hasMeth = from.getClass().getMethod(hasser, (Class[])null);
                   // The has method guards only when it returns primitive boolean and reports the
                   // attribute unset; without a has method the getter is tried directly.
                   if (hasMeth.getReturnType() == Boolean.TYPE) // is primitive boolean
                   {
                      if (!((Boolean)hasMeth.invoke(from, (Object[])null)).booleanValue())
                         continue;
                   }
                }
                catch (Exception e) {} // there was no has method

                // method will be either getting either an array or a single value
                Method getMeth = from.getClass().getMethod(getter, (Class[])null);
   
                Method setMeth = null;
                try 
                {
                   // The setter must take exactly the getter's return type; if none matches, the
                   // value goes into fields below.
                   setMeth = to.getClass().getMethod(setter, new Class[]{ getMeth.getReturnType() });
                } 
                catch (Exception e) {} // no set method exists
   
                // obtain value
                Object value = getMeth.invoke(from, (Object[])null);
   
                // Nested model objects are cloned with the decremented depth and the shared cycle
                // map; arrays of a model type are rebuilt element by element with the same
                // component type.
                if (value instanceof ModelObject)
                {
                   value = newInstance(value, depth, parentMap);
                }         
                
                if (value != null && value.getClass().isArray() && (modelObjectClass == null ? (modelObjectClass = loadClass("com.seldelor.platform.model.ModelObject")) : modelObjectClass).isAssignableFrom(value.getClass().getComponentType())) 
                {
                   int length = Array.getLength(value); 
                   Object newvalue = Array.newInstance(value.getClass().getComponentType(), length);
                   for (int m=0; m<length; m++) 
                   {
                      // Each element goes through newInstance, so repeated elements yield separate
                      // clones unless the element is an ancestor held in the cycle map.
                      Object clone = newInstance(Array.get(value, m), depth, parentMap);
                      Array.set(newvalue, m, clone);
                   }
                   value = newvalue;
                }          
   
                // set value
                if (setMeth != null) 
                {
                   // Scalars and non-model arrays are assigned as they are, so the clone shares
                   // them with the source.
                   setMeth.invoke(to, new Object[]{value});
                } 
                else if (attribute.indexOf("AllAttributes") == -1)
                {
                   // write into private fields if there is no set method
                   Field[] fields = to.getClass().getDeclaredFields(); 
                   // Without a setter, attribute PortNumber fills field portNumber_ with the value
                   // and sets portNumberDefined_ to TRUE; the backward scan stops once both are
                   // set. Only fields declared by the target's own class are searched, and
                   // getAllAttributes never reaches this branch.
                   String attr1 = attribute.substring(0, 1).toLowerCase() + attribute.substring(1) + "_";
                   String attr2 = attribute.substring(0, 1).toLowerCase() + attribute.substring(1) + "Defined_";
                   int setCount = 0;
                   int ii = fields.length-1;
                   while(ii >= 0 && setCount < 2)
                   {
                      if(fields[ii].getName().equals(attr1))
                      {
                         fields[ii].setAccessible(true);
                         fields[ii].set(to, value);
                         setCount++;
                      }
                      if(fields[ii].getName().equals(attr2))
                      {
                         fields[ii].setAccessible(true);
                         fields[ii].set(to, Boolean.TRUE);
                         setCount++;
                      }
                      ii--;
                   }            
                }
             }
             catch (Exception e) 
             {
                // attributes that are not set lead to AttributeNotSetException,
                // which is skipped silently
                if (e.getCause() != null) 
                {
                   // Reflection wraps the getter's own exception, so an unset attribute arrives as
                   // an AttributeNotSetException cause and is skipped without logging; other
                   // failures are logged, and in every case only that attribute is skipped.
                   if (!(e.getCause() instanceof AttributeNotSetException))
                   {
                      LOG.debug("Skipping attribute: "+e);      
                      LOG.debug("Skipping attribute cause: "+e.getCause());
                   }
                   
                }
                
             }
          }
       }    
       // Removing the source once done keeps the map limited to the current ancestor chain, so an
       // object shared by separate branches is cloned once per occurrence.
       if (parentMap != null) 
          parentMap.remove(from);
    }

    //----------------------------------------------------------
    //This method returns attr-value pair removing null values        
    Map stripNullValues(Map m) 
    {
       // A new map without the NULL-marked entries, so callers never see the marker and edits to
       // it leave the proxy's attributes unchanged; the values themselves are shared.
       Map newMap = new HashMap(13);
       Iterator iter = m.keySet().iterator();
       while(iter.hasNext()) 
       {
          Object k = iter.next();
          if (!NULL.equals(m.get(k)))
             newMap.put(k, m.get(k));
       }
       return newMap;     
    }

    //-----------------------
    private Integer proxyHashCode(Object proxy) 
    {
       return new Integer(System.identityHashCode(proxy));
    }

    //-----------------------
    private Boolean proxyEquals(Object proxy, Object other) 
    {
       return (proxy == other ? Boolean.TRUE : Boolean.FALSE);
    }

    //-----------------------
    private static final NullClass NULL = new NullClass();

    /**
     * Marker for attributes explicitly set to null, distinct from an absent key; equals matches
     * any NullClass instance, so a deserialized copy still counts as the marker.
     */
    private static class NullClass implements Serializable 
    {
       public boolean equals(Object obj) 
       {
           return (obj instanceof NullClass);
       }         
    }
    
    //----------------------------------------  
    /**
     * The property name of an accessor's suffix, as java.beans names it: the first letter is kept
     * only when the second is a capital too, so L2Interface gives l2Interface and URI stays URI.
     */
    private String toLowerFirst(String s)
    {
       // Suffixes shorter than two characters are lowercased whole, e.g. "X" gives "x" and a bare
       // get gives the empty key.
       if (s.length() < 2)
           return s.toLowerCase();
       if (!Character.isUpperCase(s.charAt(1)) )
           s = s.substring(0,1).toLowerCase()+s.substring(1);
       return s;
    }
    
    //----------------------------------------  
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            // Turns the checked exception into an unchecked error with the original as cause, so
            // the lazy class-cache expressions need no try blocks.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }    
}
