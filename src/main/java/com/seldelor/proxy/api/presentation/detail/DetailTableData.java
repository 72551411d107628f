/*
 * Holds one table row for a detail view. Column names and display values sit in two parallel lists
 * added in step, and actual values and comparators are kept per column, keyed by column number.
 * Only the Guid of the source object is kept, not the object itself. The class is Serializable, so
 * what is stored in it must be serializable for a row to serialize.
 */
package com.seldelor.proxy.api.presentation.detail;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.ModelObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * contains the data held within a table for a detail.  this lets us not 
 * have to keep the ModelObject around if we don't need it.  other interesting
 * user friendly data lives here.
 */
public class DetailTableData  implements Serializable
{

	private List  columnList = new ArrayList(5);
	private List valueList = new ArrayList(5);
	private Map actualValueMap  = new HashMap(5);
    private Map comparatorMap = new HashMap(5);
	private Guid guid = null;
	
	private static final Logger logger = LogFactory.getLogger("DetailTableData");

	
	public Guid getGuid()
	{
		return guid;
	}
	
	/**
	 * Null values are not stored, so getActualValue returns null both for a null value and for a
	 * column never set; addComparator follows the same rule.
	 */
	public void addActualValue(int columnNo,Object value)
	{
		if(value!=null)
		{
			actualValueMap.put(new Integer(columnNo), value);
		}
	}
	
	public Object getActualValue(int columnNo)
	{
		return actualValueMap.get(new Integer(columnNo));
	}
    
    public Comparator getComparator(int col)
    {
        return (Comparator)comparatorMap.get(new Integer(col));
    }
	
    public void addComparator(int columnNo, Comparator comparator)
    {
        if(comparator != null) {
            comparatorMap.put(new Integer(columnNo), comparator);
        }
    }
    
    
	/**
	 * Only the Guid is kept. A null object leaves the previous Guid in place, and a Guid that is
	 * not set prints a stack trace and also leaves it unchanged.
	 */
	public void setModelObject(ModelObject v)
	{
		if(v==null)
		{
			return;
		}

		try 
		{
			guid = v.getGuid();
		} 
		catch (AttributeNotSetException e) 
		{
			e.printStackTrace();
		}
	
	}
	
	
    public int getColumnCount() 
    {
    	return columnList.size();
    }

	public void addColumn(String column)
	{
		columnList.add(column);
	}
	
	public void addValue(Object obj)
	{
		valueList.add(obj);
	}

	public String  getColumnName(int position) 
	{
    	return (String)columnList.get(position);
	}


	/**
	 * An out-of-range position is logged and gives null, whereas getColumnName throws for one and
	 * getColumn returns null without logging.
	 */
	public Object getValue(int position) 
	{
		Object value = null;
		try 
		{
			value  = valueList.get(position);
		} 
		catch (Exception e) 
		{
			logger.error(e.toString(),e);
		}
		
		return value;
	}

	public Object getColumn(int positon) 
	{
		
		Object column = null;
		try 
		{
			column = columnList.get(positon);
		} 
		catch (Exception e) 
		{

		}
		return column;
	}
	
    
   	/**
   	 * Returns the live list, so changes the caller makes show up in getValue.
   	 */
   	public List getAllValues()
	{
		return valueList;
	}	
}
