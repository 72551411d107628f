/*
 * Builds and serves a detail table whose rows are DetailTableData objects. The map-based
 * constructor chooses a list or normal layout from the table content. It then runs one extractor
 * per visible field and appends the rows each returns. The list-based constructor takes ready-made
 * rows instead. Column count and names come from the first row, and cell values come from each row
 * by column index. sort reorders the row list in place, preferring a comparator supplied by the
 * row over text comparison.
 */
package com.seldelor.proxy.api.presentation.common;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.Guid;
import com.seldelor.proxy.api.presentation.detail.DetailTableData;
import com.seldelor.proxy.api.presentation.detail.ListDataExtractor;
import com.seldelor.proxy.api.presentation.detail.NormalDataExtractor;
import com.seldelor.proxy.api.presentation.detail.data.Field;
import com.seldelor.proxy.api.presentation.detail.data.TableContent;
import com.seldelor.proxy.api.presentation.detail.generator.IGenerator;
import com.seldelor.proxy.api.presentation.detail.xml.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DetailTableModel implements Serializable
{
    private static final long serialVersionUID = 1L;
    private static final Logger logger = LogFactory
    .getLogger("DetailTableModel");

    private TableContent tableContent=null;
   
    private Map detailData;

    private Guid id;

    /**
     * Initialized at declaration, so the list already exists when the constructor passes this to
     * the extractors; the list constructor replaces it with the caller's list.
     */
    private List rows=new ArrayList(5);

    private long version;
    
    /**
     * Stays false unless the map-based constructor finds the list layout.
     */
    private boolean listTableModel=false;
    
   
    private String displayName;
    
    public TableContent getTableContent()
    {
        return tableContent;
    }

    public String getDisplayName()
    {
        return displayName;
    }


    public boolean isListTableModel()
    {
        return listTableModel;
    }


    
    
    
    
    public DetailTableModel(Map detailData, Guid id, TableContent tableContent, long version, String displayName)
    {
    	// Any exception during layout lookup or extraction is logged and swallowed. The object is
    	// still created, and rows keeps whatever was appended before the failure.
    	try {
    		this.detailData = detailData;
    		this.id = id;
    		this.version = version;
    		this.tableContent = tableContent;
    		// layout 2 is the list table layout
    		this.listTableModel = Util.getIntTableLayout(this.tableContent.getLayout()) == 2 ? true : false;
    		this.displayName=displayName;

    		List fieldList = tableContent.getFields();
    		
    		if (this.listTableModel)
    			extractListTableData(fieldList);
    		else
    			extractNormalTableData(fieldList);
    		
    	} catch (Exception e) {
    		logger.error(e.toString(), e);
    	}
    }
    
    /**
     * Uses the given list directly as the rows; detailData stays null, version stays 0 and
     * listTableModel stays false.
     */
    public DetailTableModel(List detailData, Guid id, TableContent tableContent ,String displayName)
    {
    	this.rows = detailData ; 
        this.id = id;
        this.tableContent = tableContent;
        this.displayName = displayName;
    }

    


    /**
     * For each non-hidden field, a NormalDataExtractor builds that field's rows from detailData.
     * Rows appear in field order, and a null result adds nothing.
     */
    private void extractNormalTableData(List fieldList)
    {
        Iterator it = fieldList.iterator();
        Field field = null;
        
        while (it.hasNext())
        {
            field = (Field) it.next();
            if ( field.getHidden() )
                continue;
            NormalDataExtractor dataExtractor = new NormalDataExtractor(field, detailData, id, tableContent,this,version);
            List rowsForField = dataExtractor.generateData();
            if (rowsForField != null)
                rows.addAll(rowsForField);
        }
    }
    

    /**
     * Same walk as extractNormalTableData, but with ListDataExtractor, for tables whose layout is
     * the list layout.
     */
    private void extractListTableData(List fieldList)
    {
        Iterator it = fieldList.iterator();
        Field field = null;
        
        while (it.hasNext())
        {
            field = (Field) it.next();
            if ( field.getHidden() )
                continue;
            ListDataExtractor dataExtractor = new ListDataExtractor(field, detailData, id, tableContent,this,version);
            List rowsForField = dataExtractor.generateData();
            if (rowsForField != null)
                rows.addAll(rowsForField);
        }
    }
    
    public int getRowCount()
    {
        return rows.size();
    }
    

    /**
     * Only the first row is read, so every row is taken to have its width; a table with no rows
     * reports 0 columns.
     */
    public int getColumnCount()
    {
       int colSize = 0;
       
       Iterator it = rows.iterator();
       
       if (it.hasNext() )
       {
          DetailTableData dtd = (DetailTableData) it.next();
          colSize= dtd.getColumnCount();
       }
       return colSize;
    }

    /**
     * Throws IndexOutOfBoundsException when row is outside 0..getRowCount()-1.
     */
    public Object getValueAt(int row, int column)
    {
        Object data = rows.get(row);
        
        Object value = null;    
       
        DetailTableData dtd = (DetailTableData)data;
            
        value = dtd.getValue(column);
        
        return value;
    }
    
    
    public DetailTableData getRow(int row)
    {
       
        
        DetailTableData dtd = (DetailTableData)rows.get(row);
            
       
        
        return dtd;
    }

    /**
     * Names come from the first row only; an empty table yields "" for every column.
     */
    public String getColumnName(int col)
    {
        String columnName = "";
        
        Iterator it = rows.iterator();
        
        if ( it.hasNext() )
        {
            DetailTableData dtd = (DetailTableData) it.next();
            columnName =  dtd.getColumnName(col);
        }
        
        return columnName;
    }
    
    
    /**
     * After sorting, each row index may return a different row, so indices held from before the
     * call no longer point at the same rows.
     */
    public void sort(int column, boolean ascending)
    {
    	DetailDataComparator comparator = new DetailDataComparator(column, ascending);
    	Collections.sort(rows, comparator);
    }

    /**
     * Orders DetailTableData rows by one column; if either object is of another type, the pair
     * compares as 0.
     */
    private class DetailDataComparator implements Comparator
    {
    	private boolean ascending;
    	private int col;
    	
    	public DetailDataComparator(int col, boolean ascending)
    	{
    		this.col = col;
    		this.ascending = ascending;
    	}
    	
		public int compare(Object o1, Object o2)
		{
			int retVal = 0;
			if (o1 instanceof DetailTableData && o2 instanceof DetailTableData)
			{
				DetailTableData d1 = (DetailTableData)o1;
				DetailTableData d2 = (DetailTableData)o2;
			
				// Check first if there is an internal comparator defined
				// for the two objects.
				Comparator comparator = d1.getComparator(col);
				// The comparator comes from the first row only and is used only when both rows
				// have a non-null actual value. For descending order the arguments are swapped
				// rather than the result negated.
				if ( comparator != null )
				{
					Object actual1 = d1.getActualValue(col);
					Object actual2 = d2.getActualValue(col);
					if ( actual1 != null && actual2 != null )
					{
                        logger.debug("Using internal comparator");
                        return ascending ? comparator.compare(actual1, actual2) : comparator.compare(actual2, actual1);
					}
				}
				
				//No internal comparator, now acquire textual value and sort on those
				Object val1 = d1.getValue(col);
				Object val2 = d2.getValue(col);
				// Generator cells are compared by the text of their getValue. If only one cell is
				// a generator, both fall through to String.valueOf of the cell objects, where a
				// null cell becomes "null".
				if (val1 instanceof IGenerator && val2 instanceof IGenerator)
				{
				    IGenerator gen1 = (IGenerator)val1;
                    IGenerator gen2 = (IGenerator)val2;
                    String str1 = String.valueOf(gen1.getValue());
                    String str2 = String.valueOf(gen2.getValue());
                    return compareStrings(str1, str2);
				}
				
				String string1 = String.valueOf(val1);
				String string2 = String.valueOf(val2);
				return compareStrings(string1,string2);
			}
			return retVal;
		}
		
		/**
		 * Descending order negates compareTo: "b" against "a" gives 1 when ascending and -1 when
		 * descending.
		 */
		private int compareStrings(String str1, String str2)
		{
		    if ( str1 == null || str2 == null )
		        return 0;
		    else
		    {
		        if (ascending)
		            return str1.compareTo(str2);
            	else
            		return (-1 * str1.compareTo(str2));
		    }
		}
    }
}
