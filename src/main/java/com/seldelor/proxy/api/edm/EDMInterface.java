package com.seldelor.proxy.api.edm;

import com.seldelor.proxy.api.client.ResultMetaData;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;

/**
 * Remote entry point for data access: adapters, views, saved filters and domains.
 */
public interface EDMInterface extends Serializable, Remote{
	
	public DataResultSet localFind(String className,int limit,String[]domains,QueryFilter filter)throws EDMException, RemoteException;
    
    public ResultMetaData getLocalMetaData(String className, String[] domains)throws EDMException, RemoteException;

    /**
     * The three buffers and the parameter list act as outputs that the call fills in, rather than
     * being returned.
     */
    public boolean getLocalQueryString(String className,StringBuffer selectString,StringBuffer fromString,StringBuffer whereString,ArrayList queryParameters)throws EDMException, RemoteException;
    
    public String[] getAdapterNames() throws RemoteException;
    
    public DataAdapter getLocalAdapter()throws EDMException, RemoteException;
    
    public DataAdapter getAdapter(String dataSourceName)throws EDMException, RemoteException;
    
    public String[] getModelNames(boolean withDomains)throws EDMException, RemoteException;
    
    public String[] getAllViewNames()throws EDMException, RemoteException;
    
    /**
	 * Create a filter
     * @throws EDMException
     * @throws RemoteException
	 */
	public void createFilter(String filterName, String root, String[] domains) throws EDMException, RemoteException;
	
	/**
	 * Execute a filter and return a res
	 * @param filterName - the filter name (which contains the query, root and domains)
	 * @return DataResultSet
     * @throws EDMException
     * @throws RemoteException
	 */
	public DataResultSet executeFilter(String filterName) throws EDMException, RemoteException;
	
    /**
     * Same as executeFilter(String) but with a stream flag, which the single-argument form does
     * not take.
     */
    public DataResultSet executeFilter(String filterName, boolean stream) throws EDMException, RemoteException;
    
	/**
	 * Drop filter.
	 * @param filterName - the filter name (which contains the query, root and domains)
     * @throws EDMException
     * @throws RemoteException
	 */
	public void dropFilter(String filterName) throws EDMException, RemoteException;
	
	/**
	 * Get all filters for user (that user can access)
     * @param user
	 * @return the filter names
     * @throws EDMException
     * @throws RemoteException
	 */
	public String[] getAllFilters(String user) throws EDMException, RemoteException;
	
	/**
	 * Get a filter's query by name
     * @param filtername
	 * @return the filter query
     * @throws EDMException
     * @throws RemoteException
	 */
	public String getFilterQuery(String filtername) throws EDMException, RemoteException;
    
    public boolean getFilterScope(String filtername) throws EDMException, RemoteException;
    
    /**
     * Unlike getDataView, this also takes the domains to query.
     */
    public DataView getDataViewNonRMI(String dataSourceName, String[] domains)throws EDMException, RemoteException;
    
    public DataView getDataView(String dataSourceName)throws EDMException, RemoteException;
    
    public boolean ping() throws RemoteException;
    
    /**
     * The database user and password travel as plain arguments of a remote call.
     */
    public void createDomain(String domain, String location, String dbDriver, String user, String password)throws EDMException, RemoteException;
    
    public void dropDomain(String domain)throws EDMException, RemoteException;
    
    public String[] getDomainNames()throws RemoteException;
    
}
