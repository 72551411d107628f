/*
 * Leaf of a QueryFilter tree naming field var of class className; the class also becomes the
 * node's root. It has no operands or operator, so the structural getters throw, and genString
 * takes its text from the DataView.
 */
package com.seldelor.proxy.api.edm;

import java.rmi.RemoteException;

public class QueryVar extends QueryFilter
{
    public String className_;
    public String var_;
    
    public QueryVar( String[] domains, String className, String var )
    {
        super(domains, null, null, null, className);
        className_ = className;
        var_=var;

    }

    public String getVar(){
        return var_;
    }
    
    public String getClassName(){
        return className_;
    }
    
    public String[] getDomains()
    {
        return domains_;
    }
    
    
    /**
     * QueryFilter.genString reads the fields directly, so these throwing overrides do not affect
     * rendering.
     */
    public QueryFilter getLeft()
        throws EDMException
    {
        throw new EDMException("unsupported operation");
    }

    public QueryOp getOp()
        throws EDMException
    {
        throw new EDMException("unsupported operation");
    }

    public QueryFilter getRight()
            throws EDMException
    {
        throw new EDMException("unsupported operation");
    }
    
    public String genString(QueryContext qc, DataView view) throws EDMException
    {
        try {
            return view.VarToString(qc, var_, className_);
        } catch(RemoteException ex) {
            throw new EDMException(ex.getMessage(), ex);
        }
    }

    /**
	 * @return a string representing the variable
	 */
    public String toString()
	{
    	// Domains {"d"}, class "Foo" and var "name" give "Var: d:Foo.name"; with var null the
    	// result is "Var: d:Foo".
    	StringBuffer buffer = new StringBuffer();
		try
		{
			buffer.append("Var: ");
			buffer.append(getDomainsAsString());
			
			if(className_ != null)
				buffer.append(className_);
			
			if(var_ != null)
			{
				buffer.append(".");
				buffer.append(var_);
			}

		}
		catch (Exception e)
		{
		}
		return buffer.toString();
	}
}
