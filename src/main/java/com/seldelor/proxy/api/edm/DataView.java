/*
 * Remote handle on one named data source that runs queries given as a QueryFilter tree, a query
 * string or no argument, some with a cursor flag, and returns DataResultSet objects. It also
 * renders filter parts as query text: QueryFilter.genString asks it for the root class and the
 * operator text, and QueryVar.genString asks it for variable text.
 */
package com.seldelor.proxy.api.edm;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;

public interface DataView extends Serializable, Remote {
	public String getName() throws RemoteException;
	
	public String getDataSourceName() throws RemoteException;
	
	public DataResultSet executeQuery(QueryFilter filter) throws EDMException, RemoteException;
	
	public DataResultSet executeQuery(QueryFilter filter, boolean cursor) throws EDMException, RemoteException;
	
	public DataResultSet executeNonRMIQuery(String query) throws EDMException, RemoteException;
	
	public DataResultSet executeNonRMIQuery(QueryFilter filter, boolean cursor) throws EDMException, RemoteException;
	
	public DataResultSet executeNonRMIQuery(QueryFilter filter) throws EDMException, RemoteException;
	
	public DataResultSet executeQuery(String query) throws EDMException, RemoteException;
	
	public DataResultSet executeQuery() throws EDMException, RemoteException;
	
	public DataResultSet executeQuery(boolean cursor) throws EDMException, RemoteException;
	
	public void setResultSize(int resultNodes)throws RemoteException;
	
	public int getResultSize()throws RemoteException;
	
	public int getCost(QueryFilter filter)throws RemoteException;
	
	/**
	 * QueryFilter.genString resolves this name through ApiLookup and compares it with each
	 * QueryVar operand's class to decide which operands get a temporary variable.
	 */
	public String getRoot()throws RemoteException;
    
    /**
     * QueryFilter.genString appends this result right after the left operand's text and before "
     * )", so it must supply the operator and the right operand's text.
     */
    public String OpToString(QueryContext qc, QueryOp op, QueryFilter left, QueryFilter right)throws EDMException, RemoteException;
    
    public String VarToString(QueryContext qc, String var, String className)throws RemoteException;
    
    public String LitToString(String lit)throws RemoteException;
	
    public void close()throws EDMException, RemoteException;
}
