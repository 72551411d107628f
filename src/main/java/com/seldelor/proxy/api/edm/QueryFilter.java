/*
 * Binary expression tree for queries: an inner node holds an operator with left and right
 * operands, and QueryVar leaves name a field of a class. Each node carries optional domains and a
 * root class. genString renders the tree as text with help from a DataView and records temporary
 * variables in a QueryContext. toString gives a readable form.
 */
package com.seldelor.proxy.api.edm;

import com.seldelor.proxy.api.server.ApiLookup;

import java.io.Serializable;
import java.rmi.RemoteException;

public class QueryFilter implements Serializable
{
    public QueryFilter left_;
    public QueryOp op_;
    public QueryFilter right_;
    public String[] domains_ = null;
    public String root_;    // the root class being searched

    /**
     * Constructs a QueryFilter with two operands and an operation
     */
    public QueryFilter ( QueryFilter left, QueryOp op, QueryFilter right )
    {
        domains_ = null;
        left_ = left;
        op_ = op;
        right_ = right;
        root_ = null;
        // Only this constructor derives root_, copying it from the right operand; a QueryVar on
        // the right supplies its class name.
        if(right!=null)
            root_ = right.getRoot();
    }

    /**
     * Constructs a QueryFilter
     */
    public QueryFilter ( String[] domains, QueryFilter left, QueryOp op, QueryFilter right )
    {
        domains_ = domains;
        left_ = left;
        op_ = op;
        right_ = right;
        // root_ stays null here; the five-argument form sets it explicitly.
        root_ = null;
    }
    
    /**
     * Constructs a QueryFilter
     */
    public QueryFilter ( String[] domains, QueryFilter left, QueryOp op, QueryFilter right, String rootClass )
    {
        domains_ = domains;
        left_ = left;
        op_ = op;
        right_ = right;
        root_ = rootClass;
    }

    
    public QueryFilter getLeft()
        throws EDMException
    {
        return left_;
    }

    public QueryOp getOp()
        throws EDMException
    {
        return op_;
    }

    public QueryFilter getRight()
            throws EDMException
    {
        return right_;
    }
    
    public String[] getDomains()
    {
        return domains_;
    }
    
    public void setDomains(String[] domains)
    {
        domains_ = domains;
    }

    public String genString(QueryContext qc, DataView view) throws EDMException
    {
    	String root = "";
    	try {
	    	// A node with neither operand renders as null. QueryVar overrides genString, so only a
	    	// plain QueryFilter without children reaches this branch.
	    	if(left_ == null && right_ == null)
	    	{
	    		//this is a QueryVar
	    		return null;
	    	}
	    	
	    	try {
	         	Class cls = ApiLookup.lookup(view.getRoot());
	            root = cls.getName();
	        } catch(ClassNotFoundException ex) {
	            // If lookup fails, root stays "", so every QueryVar operand whose class name is
	            // not empty gets a temporary variable.
	            System.out.println("Unable to find class: "+root);
	        }
	    	
	    	// Operands are registered in qc before anything is rendered, so their aliases already
	    	// exist when the children render through view.VarToString with the same context. The
	    	// fields are read directly rather than through getLeft and getRight, which QueryVar
	    	// overrides to throw.
	    	if(qc != null && left_ instanceof QueryVar)
	    	{
	    		QueryVar qv = (QueryVar)left_;
	    		String left_cls = qv.getClassName();
	    		if(!left_cls.equals(root))
	    			qc.genNewTmpVar(left_cls);
	    	}
	    		
	    	if(qc != null && right_ instanceof QueryVar)
	    	{
	    		QueryVar qv = (QueryVar)right_;
	    		String right_cls = qv.getClassName();
	    		if(!right_cls.equals(root))
	    			qc.genNewTmpVar(right_cls);
	    	}
	    	    	    	    	 	    	
	    	// Only the left operand is rendered here; view.OpToString supplies the operator text
	    	// and the right operand.
	    	return "("+left_.genString(qc, view)+view.OpToString(qc, op_, left_, right_)+" )";
    	} catch(RemoteException ex) {
    		// Remote failures from the view are rethrown as EDMException with the cause kept.
    		throw new EDMException(ex.getMessage(), ex);
    	}
    }

    /**
	 * @return a string representing the filter
	 */
    public String toString()
	{
    	// Domains {"a","b"}, a variable on each side and OP_EQ give "Q:a,b:(Var: ..., ==, Var:
    	// ...)". Missing parts leave empty slots, as in "Q(, and, )".
    	StringBuffer buffer = new StringBuffer();

		try
		{
		    buffer.append( "Q" );

            if(domains_!=null && domains_.length>0){
                buffer.append(":");
                buffer.append(getDomainsAsString());
            }
            buffer.append("(");
            if(left_!=null)
                buffer.append(left_.toString());
            
            buffer.append(", ");
            
            if(op_!=null)
                buffer.append(op_.toString());
            
            	buffer.append(", ");
            
            if(right_!=null)
                buffer.append(right_.toString());
            
            buffer.append(")");
		}
		catch (Exception e)
		{
		}
		// Any exception is swallowed, and the text built so far is returned.
		return buffer.toString();
	}
    
    
    
    /**
     * Null domains give "", {"a","b"} gives "a,b:", and an empty array gives ":".
     */
    public String getDomainsAsString(){
        StringBuffer buffer = new StringBuffer();
        try
        {
            if(domains_!=null){
                for(int i=0; i < domains_.length; i++){
                    if(i>0)
                        buffer.append(",");                    
                    buffer.append(domains_[i]);
                }
                buffer.append(":");
            }
        }
        catch (Exception e)
        {
        }
        return buffer.toString();
        
    }
    
    public String getRoot(){
        return root_;
    }
}
