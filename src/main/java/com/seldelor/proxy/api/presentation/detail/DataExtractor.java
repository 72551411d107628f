/*
 * Turns the attributes of a ModelObject into display values and picks the UI generator for
 * array-valued attributes of a detail view. getValue and getValueForModelObject read attributes
 * through getAllAttributes and use detailData, a map from Guid to ModelObject, to swap a
 * referenced object for the object stored under its Guid. handleArray picks a generator by array
 * length or, when the Nested layout asks for flattening, collects leaf values through flattenData.
 * The other helpers split layout lists into Nested and Plain parts, check object types against the
 * layout and build DetailListener objects carrying the target object and version.
 */
package com.seldelor.proxy.api.presentation.detail;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.InterfaceIntrospector;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.topology.meta.EnumerationValue;
import com.seldelor.platform.model.topology.meta.ObjectAttribute;
import com.seldelor.platform.model.topology.meta.ObjectClass;
import com.seldelor.proxy.api.presentation.detail.data.Action;
import com.seldelor.proxy.api.presentation.detail.data.Layout;
import com.seldelor.proxy.api.presentation.detail.data.Nested;
import com.seldelor.proxy.api.presentation.detail.data.Plain;
import com.seldelor.proxy.api.presentation.detail.generator.ComponentGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.IGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.ListGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.ListPopupGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.PopupGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.TextGenerator;
import com.seldelor.proxy.api.presentation.detail.xml.AttributeNameParser;
import com.seldelor.proxy.api.presentation.detail.xml.ScreenLayoutParser;
import com.seldelor.proxy.common.ModelObjectLite;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * this class holds all the data required for a Detail
 * Graphical Component.
 */
public abstract class DataExtractor 
{
	private static final Logger logger = LogFactory.getLogger("DataExtractor");
	
	public abstract int getRow();
	
	public static String getTypeDisplayName(ModelObject mo) 
	{	
        String className = getClassName(mo);
        
        // The screen layout is looked up by class name, so an object whose class has no layout
        // gets an empty display name.
        Layout layout = ScreenLayoutParser.getInstance().getLayout(className);
        
        if (layout != null) {
	       return layout.getDisplayName();
        }
        
        return "";
	}

    /**
     * A ModelObjectLite carries its class name as a string and needs no introspection; any other
     * object is resolved to its model interface and that interface's fully qualified name is
     * returned.
     */
    public static String getClassName(ModelObject mo) 
    {
        if(mo == null) {
            return "";
        }

        if(mo instanceof ModelObjectLite) {
            ModelObjectLite uim = (ModelObjectLite)mo;
            return uim.getClassName();
        }

        return InterfaceIntrospector.getModelObjectInterface(mo).getName();
    }

	/**
	 * Returns the display value of one attribute in one of three ways: a referenced ModelObject is
	 * replaced by the detailData entry for its Guid, an array becomes a new Object[] of the same
	 * length with each element resolved that way, and any other value goes through convertEnums. A
	 * null object, null attribute map, missing attribute, Guid absent from detailData or any
	 * exception gives null.
	 */
	public static Object  getValue(ModelObject modelObject, String fieldName, Map detailData)
	{
		Object value = null;
		
		if(modelObject==null)
		{
			return value;
		}
		
		try
		{
			Map attributes = modelObject.getAllAttributes();
			if (attributes != null) 
			{
				value = attributes.get(fieldName);
			
				if (value == null)
				{
					logger.info("Value is null for "+fieldName+" in class "+getClassName(modelObject));
					return value;
				}
				

				// The attribute's object is used only for its Guid; what is returned is the object
				// detailData maps that Guid to.
				if(value instanceof ModelObject)
				{
					ModelObject modelValue = (ModelObject)value;
					Guid id = getId(modelValue);
					ModelObject actualValue = (ModelObject)detailData.get(id);
					if(actualValue == null)
					{
						logger.info("Value is null for "+fieldName+" in class "+getClassName(modelValue));
					}
					return actualValue;
				}
				else if(value.getClass().isArray())
				{
					
					// Array.getLength and Array.get handle primitive and object arrays alike. For
					// example, an array of two references and one int gives an Object[3] holding
					// the two looked-up objects and the converted int, in the same order; a missed
					// lookup leaves a null slot, so indexes still match the source.
					int length = Array.getLength(value);
					Object[] resultArray = new Object[length];
					for(int i=0;i<length;i++)
					{
						
						Object obj = Array.get(value, i);
						if(obj instanceof ModelObject)
						{
							ModelObject arrayObject =(ModelObject)obj;
							Guid id = getId(arrayObject);
							ModelObject actualValue = (ModelObject)detailData.get(id);
							if(actualValue == null)
					        {
								logger.info("Value in array is null for "+fieldName+" in class "+getClassName(arrayObject));
					        }	
		
							else
							{
								Class aClass = actualValue.getClass();
								logger.debug("actualValue is of type "+aClass.getName());
							}
							resultArray[i] = actualValue;
						
						}
						else
						{
							resultArray[i] = convertEnums(fieldName,modelObject,obj);
						}
					}
					return resultArray;

				}
				else
				{
					Object enumValue = convertEnums(fieldName,modelObject,value);
					return enumValue;
				}
			}
			else
			{
				logger.error("getallattributes returned null for "+modelObject);
				return null;
			}
		}
		catch(Exception e)
		{
			// Any exception, including a Guid that is not set, is logged and the method falls
			// through to return null.
			logger.error(e.toString(),e);
		}
		
		return null;		
		
	}
	
	
	protected static Guid getId(ModelObject mo)throws Exception
	{
		return mo.getGuid();
	}
	
	/**
	 * Picks the generator for an array-valued attribute. If the Nested layout asks for flattening,
	 * flattenData gathers the values into a ListGenerator. Otherwise more than one element gives a
	 * ListPopupGenerator, exactly one gives a PopupGenerator showing that object's display name
	 * with a popup listener, and zero gives an empty TextGenerator. Outside the flatten case,
	 * value must be an array of ModelObjects, because the elements are cast.
	 */
	protected IGenerator handleArray(Object value, long version, Nested  nested, Map detailData)
	{
		
		if(nested!=null && nested.getFlattenData())
		{
			ArrayList  list = new ArrayList();
			
			flattenData(list,value,nested,detailData);
			ListGenerator gen = new ListGenerator();
			gen.setValue(null,list);
			return gen;
			
		}
		int length = Array.getLength(value);
		
		if(length>1)
		{
		
				ListPopupGenerator lpg = new ListPopupGenerator(convertToArray(value),version);
				return lpg;
			
		}
		else
		{
			
	    		if(length==1)
				{
					PopupGenerator pg = new PopupGenerator(version);
					ModelObject obj = (ModelObject)Array.get(value, 0);
					Plain plain = new Plain();
					plain.setDisplayType("popup");
					DetailListener listener = getDetailListener(plain,obj,version);
					String displayName = "";
					// A display name that is not set is logged, and the popup shows an empty
					// string instead of failing.
					try
					{
						displayName = obj.getDisplayName();
					}
					catch(AttributeNotSetException e)
					{
						logger.error(e.toString(),e);
					}
					
					
					pg.setValue(plain, displayName);
					pg.addListener(listener);
					return pg;
				}
	    		else
				{
					
					return new TextGenerator();
				}
		}
			
	}
	
	/**
	 * Walks the Nested chain depth first, following only the first Nested child at each level, and
	 * appends leaf values to list in the order they are met. Above the leaf, each ModelObject,
	 * alone or as an array element, is replaced by its attribute named by the child's field name
	 * and the walk recurses; other values are dropped. At the leaf, the first Plain's field is
	 * read from each ModelObject and other values are added as they are. An exception is logged
	 * and ends the walk, keeping what was already added.
	 */
	protected void flattenData(List list,Object value,Nested nested,Map detailData)
	{
	    try
	    {
	    	List nestedList = nested.getNested();
	    	
	    	if(nestedList.isEmpty())
	    	{
	    		//have a data list we should show
	    		List plainList = nested.getPlainList();
	    		if(plainList.size()>0)
	    		{
	    			Plain plain = (Plain)plainList.get(0);
	    			if(value  instanceof ModelObject)
			    	{
			    	    ModelObject modelValue = (ModelObject)value;
			    		Object obj = getValueForModelObject(modelValue,plain.getFieldName(),detailData);
			    		list.add(obj);
			    		
			    	}
	    			else if(value.getClass().isArray())
			    	{
			    		int length = Array.getLength(value);
			    		
			    		for(int i=0;i<length;i++)
		    			{
		    			    Object obj=Array.get(value, i);
			    			if(obj  instanceof ModelObject)
					    	{
			    				Object valueObj = getValueForModelObject((ModelObject)obj,plain.getFieldName(),detailData);
			    				list.add(valueObj);
					    		
					    	}
			    			else
			    			{
			    				list.add(obj);
			    			}
		    			}
			    		
			    	}	
			    	else
			    	{
			    		list.add(value);
			    	}
	    		}
	    	}
	    	else
	    	{
	    		Nested innerNested = (Nested)nestedList.get(0);
	    		if(value  instanceof ModelObject)
		    	{
		    		flattenData(list,getValueForModelObject((ModelObject)value,innerNested.getFieldName(),detailData),innerNested,detailData);
		    	}
		    	else if(value.getClass().isArray())
		    	{
		    		int length = Array.getLength(value);
		    		
		    		for(int i=0;i<length;i++)
	    			{
	    			    Object obj=Array.get(value, i);
		    			if(obj  instanceof ModelObject)
				    	{
			    			flattenData(list,getValueForModelObject((ModelObject)obj,innerNested.getFieldName(),detailData),innerNested,detailData);
				    	}
	    			}
	    		}	
		    	
	    	}
		    	
		    	
	    }
	    catch(Exception e)
	    {
	    	logger.error(e.toString(),e);
	    }	    
	}
	
	/**
	 * Returns one raw attribute of the object detailData holds for this Guid, with no enum
	 * conversion and no reference lookup. detailData must have an entry for the Guid; otherwise
	 * the call throws, and the caller's catch handles it.
	 */
	protected Object getValueForModelObject(ModelObject modelValue,String fieldName,Map detailData) throws Exception
	{
	    Guid id = getId(modelValue);
		ModelObject actualValue = (ModelObject)detailData.get(id);
		Map valueMap = actualValue.getAllAttributes();
		Object displayValue = valueMap.get(fieldName);
		return displayValue;
	}
	
	protected List getEmptyRows(Nested nested)
	{
		List plainList = nested.getPlainList();
		return getEmptyTableData(plainList,nested);
	}
	
	
	protected List getEmptyTableData(List plainList, Nested nested)
	{
		return null;
	}
	
	
	
	
	/**
	 * Copies the elements into a new list in index order; each must be a ModelObject, or the cast
	 * throws here.
	 */
	protected List convertToArray(Object value)
	{
		ArrayList list = new ArrayList(4);
		
		int length = Array.getLength(value);
		
		for(int i=0;i<length;i++)
		{
		    ModelObject arrayObject =(ModelObject)Array.get(value, i);
			list.add(arrayObject);
		}
		
		return list;
		
	}
	
	/**
	 * Accepts the object only when its class is the layout's declared class or a subtype of it.
	 * That class comes from the ModelObjectLite class name, or else from the object's model
	 * interface. A mismatch is logged at info and gives false; a class name that cannot be loaded,
	 * or any other exception, is logged and also gives false.
	 */
	protected boolean isValidType(ModelObject mo,Nested nested)
	{
		boolean valid = false;
		
		try
		{
		      	String definedClassName = nested.getClassName();
		      	Class definedClass = Class.forName(definedClassName);
		      	Class actualClass = null;
		      	if(mo instanceof ModelObjectLite) 
		      	{
		      	    ModelObjectLite uim = (ModelObjectLite)mo;
		      	    actualClass = Class.forName(uim.getClassName());
		      	}
		      	else
		      	{
		      	    actualClass = InterfaceIntrospector.getModelObjectInterface(mo);
		      	}
		      	
		        valid =  definedClass.isAssignableFrom(actualClass);
		        if(!valid)
		        {
		        	logger.info("When handling object "+mo.getDisplayName()+" the expected class was "+definedClass+" and the server returned "+actualClass+".  Ignoring this result ");
		        }
		}
		catch(Exception e)
		{
			logger.error(e.toString(),e);
		}

		return valid;
		
	}
	
	/**
	* returns a listener
	*/	
	public static DetailListener getActionListener(Action action,ModelObject modelObject,long version)
	{
		try
		{
			DetailListener listener = new DetailListener();
			listener.setModelObject(modelObject);
			listener.setVersion(version);
	        listener.setDisplayType(1);
	        return listener;
		}
		catch(Exception e)
		{
			logger.error(e.toString(),e);
		}
		
		return null;
	
	}

	/**
	 * Descends through the first Nested child at each level to the deepest Nested, then takes that
	 * level's first Plain. It returns the Plain's own display name, or, when that is null, the
	 * name AttributeNameParser gives for its field in the deepest Nested's class. An empty Plain
	 * list gives an empty string.
	 */
	protected String getFieldName(Nested nested)
	{
	    String displayName = "";
        
        while(!nested.getNested().isEmpty())
        {
        	List nestedList = nested.getNested();
        	Iterator nestedIterator = nestedList.iterator();
        	if(nestedIterator.hasNext())
        	{
        		nested = (Nested)nestedIterator.next();
        	
        	}
        }
        
        List plainList = nested.getPlainList();
        if(plainList!=null)
        {
        	Iterator it = plainList.iterator();
        	if(it.hasNext())
        	{
        		Plain p = (Plain)it.next();
        	    displayName = p.getDisplayName();
        		if(displayName==null) 
        		{
        			displayName = AttributeNameParser.getInstance().getDisplayName(p.getFieldName(),nested.getClassName());
        	
        		}
        	}
        }
        
      return displayName;
        
	}
	
	
	
	/**
	* convert the values of an enum int to the correct display string.  to convert them, we have to find the
	* attribute metadata for the object we are looking at.
	*/
	protected static Object convertEnums(String attributeName, ModelObject modelObject, Object value)
	{
	    logger.debug("convertEnums called");
	    // The input value is the result whenever no matching enumeration entry is found.
	    Object retVal = value;
	    try
	    {
	    	logger.debug("handling "+attributeName+" of class "+InterfaceIntrospector.getModelObjectInterface(modelObject));
	    	ObjectClass ocm = null;    

			if(ocm!=null)
			{
			    
			    ObjectAttribute[] oams = ocm.getObjectAttributes();
			    if(oams!=null)
			    {
			        for(int i=0;i<oams.length;i++)
			        {
			            ObjectAttribute oam = oams[i];
			            if(oam.getName().equals(attributeName))
			            {
			            		logger.debug("Found the attribute");
			            		//found the right oam
			            		if(oam.hasEnumType())
			            		{
			            			logger.debug("oam has enums for value .... "+value+" of class "+value.getClass().getName());
			            			EnumerationValue[] enums = oam.getEnumType().getValues();
				            		//oam has enums
				            		if(enums!=null)
				            		{
				            			for(int j=0;j<enums.length;j++)
				            			{
				            			    EnumerationValue oem = enums[j];
				            			    //enum values may come across as strings
				            			    int en = Integer.parseInt(String.valueOf(value));
				            			    if(oem.getValue()==en)
				            			    {
				            			    	logger.debug("Hit the enum");
				            			        //found the right oem
				            			       return oem.getDisplayString();
				            			        
				            			    }
				            			}
				            		}
			            		}
			            }
			        }
			    }
			}    
	    }
	    catch(Exception e)
	    {
	    	// Failures are logged at info only and the original value is returned.
	    	logger.info(e.toString());
	    }
	    
	    return retVal;
	    
	}
	
  
	/**
	* return a detail listener.
	*/
	protected DetailListener getDetailListener(Plain plain, ModelObject arrayObject, long version)
	{
		try
		{
			DetailListener listener = new DetailListener();
	        if(listener!=null)
	        {
		        // ComponentGenerator maps the Plain's display-type string, such as popup, to the
		        // int code the listener carries.
		        listener.setDisplayType(ComponentGenerator.getIntDisplayType(plain.getDisplayType()));
				listener.setModelObject(arrayObject);
				listener.setVersion(version);
				
	        }
	        return listener;
		}
		catch(Exception e)
		{
			logger.error(e.toString(),e);
		}
		
		return null;
	}
	
	
	
	
	
	/**
	 * Keeps only the Nested entries of a mixed layout list, in their original order. A null list
	 * gives the shared immutable Collections.EMPTY_LIST, so callers must not add to the result.
	 */
	protected List getNestedList(List fullList)
	{
    	if(fullList==null)
    	{
    		return Collections.EMPTY_LIST;
    	}
    	
    	Iterator it = fullList.iterator();
    	
    	ArrayList nestedList = new ArrayList(4);
    	
    	while(it.hasNext())
    	{
    	    Object o = it.next();
    	    
    	    if(o instanceof Nested)
    	    {
    	    	nestedList.add(o);
    	    	
    	    }
    	   
    	} 
    	
    	return nestedList;
    	
	}
	
	
	/**
	 * The same filtering as getNestedList, but keeping the Plain entries.
	 */
	protected List getPlainList(List fullList)
	{
    	if(fullList==null)
    	{
    		return Collections.EMPTY_LIST;
    	}
    	
    	Iterator it = fullList.iterator();
    	
    	ArrayList nestedList = new ArrayList(4);
    	
    	while(it.hasNext())
    	{
    	    Object o = it.next();
    	    
    	    if(o  instanceof Plain)
    	    {
    	    	nestedList.add(o);
    	    	
    	    }
    	   
    	} 
    	
    	return nestedList;
    	
	}
	
	
	
}
