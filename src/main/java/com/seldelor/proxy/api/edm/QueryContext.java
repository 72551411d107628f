/*
 * Per-query state for turning a filter tree into query text. Each class other than the root gets a
 * temporary variable x1, x2 and so on, stored as an alias under its class name, with a typed
 * declaration recorded for each new variable. Filter rendering registers the aliases first.
 * VarToString then prefixes fields with them, and getVarDecl joins the declarations.
 */
package com.seldelor.proxy.api.edm;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.proxy.api.server.ApiLookup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

class QueryContext implements Serializable {
	
    
	private static final Logger log_ = LogFactory.getLogger(QueryContext.class);
	
	/**
	 * Maps a class name to its alias. genNewTmpVar keys it by the name as passed, and
	 * genNewTmpVarForArray keys it by the resolved name.
	 */
	private HashMap aliases_;
	private ArrayList varDecls_;	
    
    String tmpVar_;
    int tmpVarIx_;
    QueryFilter pred_;
    
    QueryContext(QueryFilter pred)
    {
    	aliases_ = new HashMap();
    	varDecls_ = new ArrayList();
    	tmpVar_ = null;
    	tmpVarIx_ = 0;
        pred_ = pred;
    }

    /**
     * Joins the declarations with "; ", so "A  x1" and "B  x2" give "A  x1; B  x2". With no
     * declarations it returns an empty string.
     */
    String getVarDecl()
    {
    	String varDecl = "";
		if(varDecls_.size() > 1)
		{
			for(int i=0;i<varDecls_.size()-1;i++)
			{
				varDecl = varDecl + (String)varDecls_.get(i) + "; ";
			}
			varDecl = varDecl + (String)varDecls_.get(varDecls_.size()-1);
		}
		else if(varDecls_.size() == 1)
		{
			varDecl = (String)varDecls_.get(0);
		} else {
        	varDecl = "";
        }
		
		return varDecl;    	
    }
    
    String getTmpVar()
    {
        return tmpVar_;
    }
    
    void setTmpVar(String tmp)
    {
        tmpVar_ = tmp;
    }
		
	String genNewTmpVarForArray(QueryOp op) throws EDMException
	{
	    String name = op.getArrayClass();
	    
	    try {
         	Class cls = ApiLookup.lookup(name);
            name = cls.getName();
        } catch(ClassNotFoundException ex) {
            System.out.println("Unable to find class: "+name);
        }
	    
	    // Unlike genNewTmpVar, this resolves the class before checking for an alias, so the key is
	    // the looked-up name, or the raw name if lookup failed.
	    if(aliases_.containsKey(name))
		{
			// A reused alias leaves tmpVar_ and the declarations unchanged.
			return (String)aliases_.get(name);
		}
	    
	    // The counter is shared with genNewTmpVar, so aliases from both methods form one sequence:
	    // the first new class gets x1, the next x2.
	    tmpVar_ = "x"+(++tmpVarIx_);	    
		aliases_.put(name,tmpVar_);

		// The declaration maps platform.model to topomgr.jdo and adds Jdo. For example
		// com.seldelor.platform.model.Foo gives "com.seldelor.topomgr.jdo.FooJdo  x1".
		name = name.replaceFirst("platform.model", "topomgr.jdo");
		varDecls_.add(name+"Jdo  "+tmpVar_);
	    		
		return tmpVar_;
	}
	
	String genNewTmpVar(String name) throws EDMException
	{		
		if(aliases_.containsKey(name))
		{
			return (String)aliases_.get(name);
		}
	    
	    tmpVar_ = "x"+(++tmpVarIx_);	    
		aliases_.put(name,tmpVar_);
		
		try {
         	Class cls = ApiLookup.lookup(name);
            name = cls.getName();
        } catch(ClassNotFoundException ex) {
            log_.debug("Unable to find class: "+name);
            System.out.println("Unable to find class: "+name);
        }
        	    	
        // replaceFirst treats "platform.model" as a regular expression and rewrites only its first
        // match.
        name = name.replaceFirst("platform.model", "topomgr.jdo");
		varDecls_.add(name+"Jdo  "+tmpVar_);
	    		
		return tmpVar_;
	}
    
    /**
     * Returns alias.var for an aliased class, or the bare alias when var is null. For the root or
     * any unregistered class it returns var unchanged, which may be null.
     */
    public String VarToString(String var, String className)
    {
        if(aliases_.containsKey(className))
        {
            if(var == null)
            {
                return (String)aliases_.get(className);
            }
            return (String)aliases_.get(className)+"."+var;
        }
        
        return var;
    }
    
}
