/*
 * Presents comparison results both as a tree of CompareResultRow nodes and as a flat table. The
 * main constructor builds a root row from the results and flattens the tree depth-first into
 * rowVector. After that, row indices map to nodes through rowVector, while tree calls walk each
 * node's children. Column headers come from the left and right objects of the results. Listener
 * registration and every edit method do nothing, and every cell is read-only, so the model does
 * not change once built.
 */
package com.seldelor.proxy.api.presentation.comparison;

import com.seldelor.comparison.CompareResults;
import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.ObjectRef;
import com.seldelor.proxy.api.presentation.common.TreeTableModel;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.event.TableModelListener;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

public class TreeTableModelImpl implements TreeTableModel
{
	private static final long serialVersionUID = 1L;
	private static final Logger logger = LogFactory
    .getLogger("TreeTableModelImpl");
	/**
	 * Stays null after the no-argument constructor, which also leaves no rows, a null root and
	 * zero columns.
	 */
	protected CompareResults[] results = null;
	/**
	 * Starts with room for 10 and grows by 10; holds every node in pre-order, with the root at
	 * index 0.
	 */
	protected Vector rowVector = new Vector(10,10);
	protected CompareResultRow rootRow = null;
	protected int nColumns = 0;
	
	public TreeTableModelImpl()
	{
		super();
	} 
	
   
    public TreeTableModelImpl(CompareResults[] results, long version1)
    {
		this.results = results;
		
		// One blank column, one for the left side of the first result, then one right side per
		// result: 3 results give 5 columns.
		nColumns = results.length + 2;
		
		CompareResultFactory factory = new CompareResultFactory((short) 0);
		// The root is titled "Comparison Results"; addKids runs after extractResults and walks
		// whatever children the root has at that point.
		rootRow = factory.getResultRow("Comparison Results", results, false, 0, version1);
		rootRow.extractResults();
		addKids(rootRow);
    }

   

	public void addTableModelListener (TableModelListener x)
	{
	}
	public void removeTableModelListener (TableModelListener x)
	{
	}
	public void setObjectAt (Object aValue, Object node, int column)
	{
	}

    public void setValueAt(Object arg0, int arg1, int arg2)
    {
        
    }

    public void setValueAt(Object arg0, Object arg1, int arg2)
    {
        
    }
    
    
    /*
     * Abstract table model method impl
     */
    
    public Class getColumnClass(int column)
    {
        
        return String.class;
    }
    public int getColumnCount()
    {
        return nColumns;
    }
    
    /**
     * Joins the name and the version, e.g. "App - Version:3"; a null object gives version 0.
     */
    protected String getColName(ObjectRef object, String objectName)
    {
    	long ver = 0;
    	if (object != null)
    		ver = object.getVersion();
    	
    	return objectName + " - Version:" + ver;
    }
    
    /**
     * With 3 results, column 1 is results[0]'s left side, column 2 is results[0]'s right, column 3
     * is results[1]'s right and column 4 is results[2]'s right.
     */
    public String getColumnName(int column)
    {
        String name = "";
        if (column == 0)
        {
        	name = "";
        }
        else if (column == 1)
        {
        	CompareResults firstOne = results[column - 1];
        	String n = String.valueOf(firstOne.getLeft());
        	name = getColName(firstOne.getLeftObj(), n);
        }
        else if (column == 2)
        {
        	CompareResults firstOne = results[column - 2];
        	String n = String.valueOf(firstOne.getRight());
        	name = getColName(firstOne.getRightObj(), n);
        }
        else
        {
            int i = column - 2;
        	CompareResults result = results[i];
            String n = String.valueOf(result.getRight());
            // Create columns for every version selected after the first
        	name = getColName(result.getRightObj(), n);
        }
        return name;
    }
    public Object getValueAt (int row, int col)
    {
        return getValueAt(rowToNode(row),col);
    }
    
    public CompareResultRow getRow(int row)
    {
        CompareResultRow compareResultRow = (CompareResultRow)rowToNode(row);
        
        return compareResultRow;
    }
    
    /**
     * Compares by identity in a linear scan, and returns -1 for a node not in the flattened list.
     */
    public int getRowForNode(CompareResultRow node)
    {
        for (int i = 0; i < rowVector.size();i++)
        {
            if ( rowVector.get(i)== node)
                return i;
        }
        
        return -1;
    }
    
    public Object getValueAt(Object node, int column)
    {
    	Object value = "";
        
        CompareResultRow row = (CompareResultRow)node;
        
        return row.getValue(column);
        
    }
    
    /**
     * Adds the row before recursing into its children, so each subtree fills a contiguous run of
     * rows right after its parent.
     */
    protected void addKids(CompareResultRow row)
    {
        rowVector.add(row);
        List children = row.getChildren();
        Iterator it = children.iterator();
        while (it.hasNext())
        {
            CompareResultRow cRow = (CompareResultRow)it.next();
            addKids(cRow);
        }
    }
    public List getChildren(Object parent)
    {
        return ((CompareResultRow)parent).getChildren();
    }
    /**
     * Any index outside 0..getRowCount()-1 ends in an IndexOutOfBoundsException, either the
     * explicit one or the array one thrown by elementAt.
     */
    protected Object rowToNode (int row)
    {
    	if (row > rowVector.size())
    		throw new IndexOutOfBoundsException ("row = " + row + " > " + rowVector.size());
        return rowVector.elementAt(row);
    }
    public boolean isCellEditable(Object node, int column)
    {
        return false;
    }
    public int getRowCount()
    {
        return rowVector.size();
    }
    public boolean isCellEditable (int r, int c)
    {
        return false;
    }
    public CompareResultRow getRoot()
    {
        return rootRow;
    }
    /* (non-Javadoc)
     * @see javax.swing.tree.TreeModel#getChild(java.lang.Object, int)
     */
    public Object getChild(Object parent, int index)
    {
        CompareResultRow row = (CompareResultRow) parent;
        List children = row.getChildren();
        return children.get(index);
    }
    /* (non-Javadoc)
     * @see javax.swing.tree.TreeModel#getChildCount(java.lang.Object)
     */
    public int getChildCount(Object parent)
    {
        CompareResultRow row = (CompareResultRow) parent;
        List children = row.getChildren();
        return children.size();
    }
    /* (non-Javadoc)
     * @see javax.swing.tree.TreeModel#isLeaf(java.lang.Object)
     */
    public boolean isLeaf(Object parent)
    {
        // A node is a leaf exactly when its child list is empty.
        return (getChildCount(parent) == 0);
    }

    /* (non-Javadoc)
     * @see javax.swing.tree.TreeModel#getIndexOfChild(java.lang.Object, java.lang.Object)
     */
    public int getIndexOfChild(Object parent, Object child)
    {
        CompareResultRow row = (CompareResultRow) parent;
        List children = row.getChildren();
       // Counts the children before the first one equal to child, using equals rather than
       // identity.
       int i = 0;
       
       Iterator it = children.iterator();
       while (it.hasNext())
       {
           Object realChild = it.next();
           if (child.equals(realChild) )
               break;
           i++;
       }
       return i;
    }

    /* (non-Javadoc)
     * @see javax.swing.tree.TreeModel#valueForPathChanged(javax.swing.tree.TreePath, java.lang.Object)
     */
    public void valueForPathChanged(TreePath path, Object newValue)
    {
        
    }
    /*
     * Tree model method impl
     */

    
    public void addTreeModelListener(TreeModelListener arg0)
    {
        
    }
    public void removeTreeModelListener(TreeModelListener arg0)
    {
        
    }
    
}
