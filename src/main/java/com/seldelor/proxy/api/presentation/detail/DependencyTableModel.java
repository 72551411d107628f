/*
 * Swing table model over a list shown in one of two modes fixed at construction. In dependency
 * mode each row is a DependencyBean and four columns are read from it; in host mode each row is a
 * ModelObject shown by its display name under the heading Dependent. The list is held by
 * reference, so getData returns the live list, and add and remove change it and fire the matching
 * row events so an attached JTable repaints.
 */
package com.seldelor.proxy.api.presentation.detail;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.proxy.common.DependencyBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
* custom table model for the dependencieslist.
*/
public class DependencyTableModel extends AbstractTableModel {
	private static final Logger logger = LogFactory.getLogger("DependencyTableModel");
	
    private List data = null;
    
    //if it is not host, it is a dependency
	private boolean isHost = false;
	
	public DependencyTableModel(List data, boolean isHost)
	{
		setData(data);
		this.isHost = isHost;
		
	}

    /**
     * Set the data List to use for this model
     */ 
    public void setData(List data) {
    	// A null list is replaced by an empty one, so getRowCount and add never see null. The
    	// data-changed event then makes any attached table reread every row.
    	this.data = data;

    	if(this.data == null) {
    	    this.data = new ArrayList(4);
    	}

    	fireTableDataChanged();
    }

    /**
     * Get the number of rows 
     */
    public int getRowCount() 
    {
    	return data.size();
    }

    /**
     * Get  the number of columns or 0 if this is being used for the hosts table
     */
    public int getColumnCount() 
    {
    	if (!isHost)
    	{
    		return 4;
    	}
    	else
    	{
    		return 0;
    	}	
    }

    /**
     * In dependency mode a row must be a DependencyBean, and in host mode a ModelObject. A wrong
     * row type or a failing getter is logged and gives null, and so does a column outside 0 to 3.
     */
    public Object getValueAt(int row, int col) 
    {

		Object value = null;
    	if (!isHost)
    	{
	    	//if all is well then we should be okay in assuming it is a 
	    	//dependency object we are dealing with
	    	try
	    	{
		    	DependencyBean ip = (DependencyBean)data.get(row);
		    	
		    	switch(col)
		    	{
		        	case 0:
		        	{
		        		value = ip.getDependencyType();
		        		break;
		        	}
		        	
		        	case 1:
		        	{
		        		value = ip.getDependencyString();
		        		break;
		        	}
		      	
		         	case 2:
		        	{
		        		value = ip.getProviderName();
		        		break;
		        	}
		        	case 3:
		        	{
		        		value = ip.getHowDiscoveryCreated();
		        		break;
		        	}
		        	
		    	}	        
		    } 
		    catch (Exception e)
		    {
		    	logger.error(e.toString(),e);
		    }
		}
		else
		{
			//running as a host;
			try
			{
				ModelObject mo = (ModelObject)data.get(row);
				return mo.getDisplayName();
			} 
			catch (Exception e) 
			{
				logger.error(e.toString(),e);
			}
		}
		return value;
    }
    
    /**
     * Handles both row types: a DependencyBean gives the object it wraps, a ModelObject row is
     * returned as it is, and any other element gives null.
     */
    public ModelObject getModelObject(int row)
	{
		Object obj = getElementAt(row);
		ModelObject mo = null;

		if (obj instanceof DependencyBean)
		{
			DependencyBean bean = (DependencyBean) obj;
			mo = bean.getModelObject();
		}
		else if(obj instanceof ModelObject)
		{
			mo = (ModelObject)obj;
		}
		return mo;
	}
    

    public String getColumnName(int col) {
	String retVal = null; 
     if (!isHost)
     {
    	switch(col)
    	{
       		case 0:
       		{
       			retVal = "Dependency Type";
       			break;
       		}
       		case 1:
       		{
       			retVal ="Participation";
       			break;
       		}
       		case 2:
       		{
       			retVal ="Other object Name";
       			break;
       		}
       		case 3:
       		{
       			retVal = "Created By";
       			break;
       		}
       	}
       }
       else
       {
       	//we are rendering a host which means we are one column
       	retVal = "Dependent";
       }	
       return retVal;
	}

	public Object getElementAt(int position) 
	{
    	return data.get(position);
	}


	public void add(DependencyBean ip)
	{
		data.add(ip);
		// The new row is always the last one, so the event covers only that index; after adding to
		// a two-row list, the event is for rows 2 to 2.
		fireTableRowsInserted(data.size() - 1,data.size() - 1);
	}
	
	/**
	 * Linear scan comparing Guids. Every element is cast to DependencyBean, so this works in
	 * dependency mode. Beans with no object are skipped, and a Guid that is not set is logged
	 * before the scan continues.
	 */
	public boolean isPresent(Guid id)
	{
		boolean found =false;
		Iterator it = data.iterator();
		while(it.hasNext())
		{
			DependencyBean db = (DependencyBean)it.next();
			ModelObject mo = db.getModelObject();
			if (mo==null)
			{
				continue;
			}	
			try
			{
				Guid newId = mo.getGuid();
				if(newId.equals(id))
				{
					found=true;
					break;
				}
		
			}
			catch (AttributeNotSetException e) 
			{
				logger.error(e.toString(),e);
			}
			
		}
		return found;
		
	}
	
	public void remove(int position)
	{
		data.remove(position);
		fireTableRowsDeleted(position,position);
	}
	
	public List getData() 
	{
		return data;
	}

}
