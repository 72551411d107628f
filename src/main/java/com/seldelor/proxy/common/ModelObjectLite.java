package com.seldelor.proxy.common;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.InterfaceIntrospector;
import com.seldelor.platform.model.ModelObject;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * ModelObject Wrapper
 */

public class ModelObjectLite implements ModelObject {
	
    /**
     * Light ModelObject that holds a display name, class name, guid, type strings and an attribute
     * map; most other getters return fixed values, and their setters ignore the argument.
     */
    private static final long serialVersionUID = 2l;
    private final static Logger logger = LogFactory.getLogger("UiModelObject");
    /**
     * Only the full constructor sets this, so objects built any other way report 0.
     */
    private long objectModified;
    
    
    /**
     * Return the last modified time of this object.
     */
    public long getLastObjectModified() throws AttributeNotSetException {
    	return objectModified;
    }
      
	
    
    /**
     * Transient, so the map is null after deserialization; getAllAttributes then creates an empty
     * map, but set() drops values until it does.
     */
    private transient Map attributes = null;
    private String displayName = null;
    private String className = null;
    private String type = null;
    private Guid guid = null;
    private String collationType = null;
    private String subType = null;
    
    public String getCollationType() {
		return collationType;
	}

	public void setCollationType(String collationType) {
		this.collationType = collationType;
	}

	public String getSubType() {
		return subType;
	}

	public void setSubType(String subType) {
		this.subType = subType;
	}

	/**
     * Tell us if the display name has been set; always true.
     */
  public boolean hasDisplayName() {
      return true;
  }

  /**
     * Tell us if the context IP has been set; always true.
     */
    public boolean hasContextIp() {
        return true;
    }

    public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCreatedBy() {
		return "";
	}

	public long getLastModifiedTime() throws AttributeNotSetException {
		return 0;
	}

	public String getLastModifiedBy() throws AttributeNotSetException {
		return null;
	}

	public String getClassName() {
		return className;
	}

	public boolean getDeleted() {
		return false;
	}

	public boolean getObsolete() throws AttributeNotSetException {
		return false;
	}

	public int getUndiscoveredRuns() throws AttributeNotSetException {
		return 0;
	}     
    
    
    public ModelObjectLite(String objectName) {
        displayName = objectName;
        // Guid, class name and the type strings stay null with this constructor.
        attributes = new HashMap();
    }

    /**
     * Builds a new map and never changes the map it is given. Null values are left out, and
     * ModelObject values are replaced by light copies.
     */
    private Map stripAttributes(final Map attributes) {
		
		final HashMap newAttributes = new HashMap();
		 
        if (attributes != null) {
			
			final Set keyMap = attributes.keySet();
			
			if (keyMap != null) {
				
				final Iterator it = keyMap.iterator();
				
				while (it.hasNext()){

					final Object o = it.next();
					final Object value = attributes.get(o);
					
					if (value == null) {
                        continue;  // cant do anything!
                    }

                    final String clsName = value.getClass().getName();
                    				            
                    if (value instanceof ModelObject) {

                        try{
                            // convert model objects to lite objects
                        	final ModelObjectLite itemAttr = convertToLite(value);                        	    
                        	newAttributes.put(o,itemAttr);

                        }catch(AttributeNotSetException e){                        	
                            logger.error(e.toString(), e);
                        }
                    }else if(value.getClass().isArray())                                                 
					{
						final int length = Array.getLength(value);
						
						final Object[] resultArray = new Object[length];
						
						for(int i=0;i<length;i++)
						{
						  final Object obj = Array.get(value,i);
						  if(obj instanceof ModelObject)                            
							{	
								try{// convert model objects to lite objects
						            resultArray[i] = convertToLite(obj);                                    	                                   
								}catch(AttributeNotSetException e){
									logger.error(e.toString(), e);
								}                        	
							}else
							{
								resultArray[i] = obj;
							}
						 
						} 
					}
                    else if ("JdoJiniProxy".startsWith(clsName))                                                    
					{
						logger.debug("Found a rogue value which is of type JdoJiniProxyFactory, ignoring");						
					}
                    else
					{
						newAttributes.put(o,value);
					}	                                                
                
				}
			}
		}
        return newAttributes;
	}

	
	/**
	 * The value must be a ModelObject, or the cast fails. The copy keeps only the display name,
	 * guid and interface name, and its attribute map starts as null.
	 */
	private ModelObjectLite convertToLite(Object value) throws AttributeNotSetException {
        ModelObject mo = (ModelObject)value;
		ModelObjectLite lite = new ModelObjectLite(mo.getDisplayName(),
                                               mo.getGuid(),
                                               InterfaceIntrospector.getModelObjectInterface(mo).getName());
        return lite;
	}

	/**
     * Lightweight copy holding only the display name, guid and class name.
     */
    private ModelObjectLite(String objectName, Guid guid, String className) {
        this.displayName = objectName;
        this.guid = guid;
        this.className = className;
    }

    public ModelObjectLite(String objectName, String clazzName,Map attrs, Guid guid, String type, String collationType, String subType, long dataModified) {
		this.displayName = objectName;
        this.className = clazzName;
        this.attributes = attrs;
        this.type = type;
        this.collationType=collationType;
        this.subType=subType;
        this.guid = guid;
        this.objectModified = dataModified;
        // attrs is kept by reference rather than copied, so this key is added to the caller's map.
        // A null map leaves attributes null and stores no key.
        if (attrs != null) {
            // expose the modification time through the attribute map
            attrs.put("lastObjectModified", new Long(dataModified));                
        }			
	}    



	public String getObjectName() {
        return getDisplayName();
    }

    public Guid getGuid() throws AttributeNotSetException {
        return guid;
    }

    public void setGuid(Guid guid) {
        this.guid = guid;
    }

    public boolean hasGuid() {
        return false;
    }

    public String getDisplayName() {
        return displayName;
    }


    /**
     * Creates the map on first use when it is null (after clear(), after deserialization, or in a
     * light copy). The live map is returned, so changes to it change this object.
     */
    public Map getAllAttributes() {
    	if (this.attributes == null) {
    		this.attributes = new HashMap();
    	}
        return this.attributes;
    }

    public String getContextIp() {
        return "";
    }

    /**
     * Ignored while the map is null, unlike getAllAttributes, which creates the map.
     */
    public void set(String key, Object value) {
        if(attributes != null){
            attributes.put(key,value);
        }
    }

    /**
     * Returns null both for a missing key and when there is no map; exceptions thrown by the map
     * are logged and also give null.
     */
    public Object get(String key) {
        try{
            if(this.attributes == null) return null;
            return attributes.get(key);
        }catch(Exception e){
            logger.error(e.toString(), e);
            return null;
        }
    }
  
  public void setContextIp(final String contextIp) {
        // do nothing
    }

	/**
	 * Return the type of object that this is.
	 *
	 */
	public String getObjectType() {
		return "UiModelObject";
	}

	/**
	 * Set the object type for this object, this value should 
	 * NEVER be changed
	 *
	 */
	public void setObjectType(String objectType) {
		// do nothing
	}

	/**
	 * Tell us if the objectType has been set.
	 *
	 */
	public boolean hasObjectType() {
		return false;
	}  
  
	/**
	 * Return an identifier of the source of this object. This may be as simple as
	 * the name of the data loader, or the exact script used to create it.
	 *
	 */
	public String getCDMSource() {
		return null;
	}
	
	/**
	 * Set the identifier of the source of this data loader.  This may be as simple as
	 * the name of the data loader, or the exact script used to create it.
	 *
	 */
	public void setCDMSource(String cdmSource) {
		// do nothing
	}
  
	/**
	 * Tell us if the CDMSource has been set.
	 *
	 */
	public boolean hasCDMSource() {
		return false;
	}      
	
	public String getSourceToken() throws AttributeNotSetException {
		return null;		
	}

	public void setSourceToken(String sourceToken) {
	  // do nothing
	}

	public boolean hasSourceToken() {
		return false;
	}

	public String getLabel() throws AttributeNotSetException {
		return null;
	}

	public void setLabel(String label) {
		// do nothing
	}

	public boolean hasLabel() {
		return false;
	}

	public String getDescription() throws AttributeNotSetException {
		return null;
	}

	public void setDescription(String description) {
		// do nothing
	}

	public boolean hasDescription() {
		return false;
	}

	public int getAdminState() throws AttributeNotSetException {
		return 0;
	}

	public void setAdminState(int state) {
		// do nothing
	}

	public boolean hasAdminState() {
		return false;
	}

	/**
	 * Return the version number of this object.
	 */
	public long getVersion() {
		return -1;
	}
    
    /**
     * Empties the map before dropping it, so a map passed to the full constructor is emptied for
     * every holder of it.
     */
    public void clear() {
        if (attributes != null) {
            attributes.clear();
            attributes=null;
        }
    }    
    
    /**
     * clear() also runs here, so the shared-map effect above can happen whenever the object is
     * finalized.
     */
    protected void finalize() throws Throwable {
        super.finalize();
        logger.debug("UiModelObject cleanup called for");
        clear();
               
    }
}
