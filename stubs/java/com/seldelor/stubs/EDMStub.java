/*
 * Stand-in for the EDM (data access) of the CMDB server (not rebuilt here): adapters, views and
 * saved filters over the topology version of one session of the stand-in api server.
 */
package com.seldelor.stubs;

import com.seldelor.proxy.api.client.ResultMetaData;
import com.seldelor.proxy.api.edm.DataAdapter;
import com.seldelor.proxy.api.edm.DataResultSet;
import com.seldelor.proxy.api.edm.DataView;
import com.seldelor.proxy.api.edm.DataViewStub;
import com.seldelor.proxy.api.edm.EDMException;
import com.seldelor.proxy.api.edm.EDMInterface;
import com.seldelor.proxy.api.edm.QueryFilter;
import com.seldelor.proxy.api.server.ApiLookup;
import com.seldelor.proxy.api.server.DataServerInterface;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The EDM of a session, exported by the ApiServerStub.
 * <p>
 * There is one data source, the local adapter: the objects of the session's version. Its views
 * are the model classes of those objects (DataViewStub). A filter made by createFilter selects
 * every object of its root class; the filters are kept for all sessions. The stand-in keeps no
 * domains, so none may be given.
 */
public class EDMStub implements EDMInterface {

    public static final String LOCAL_ADAPTER = "local";

    private DataServerInterface server_;
    private String sid_;
    private String user_;
    // String name -> Filter, shared by the sessions
    private Map filters_;

    private static class Filter {
        String root_;
        String owner_;
    }

    private static class LocalAdapter implements DataAdapter {
        public String toString() {
            return LOCAL_ADAPTER;
        }
    }

    /**
     * @param server the api server, whose find calls read the objects
     * @param sid the session
     * @param user the user of the session, the owner of the filters it makes
     * @param filters the saved filters, String name -> Filter, shared by the sessions
     */
    public EDMStub(DataServerInterface server, String sid, String user, Map filters) {
        server_ = server;
        sid_ = sid;
        user_ = user;
        filters_ = filters;
    }

    public boolean ping() {
        return true;
    }

    public String[] getAdapterNames() {
        return new String[] {LOCAL_ADAPTER};
    }

    public DataAdapter getLocalAdapter() {
        return new LocalAdapter();
    }

    public DataAdapter getAdapter(String dataSourceName) throws EDMException {
        if (!LOCAL_ADAPTER.equals(dataSourceName)) {
            throw new EDMException("No data source " + dataSourceName);
        }
        return getLocalAdapter();
    }

    /**
     * @return the names of the model classes
     */
    public String[] getModelNames(boolean withDomains) throws RemoteException {
        return server_.getClassNames(sid_);
    }

    /**
     * @return the model classes of the session's objects
     */
    public String[] getAllViewNames() throws RemoteException {
        Collection names = server_.getTopLevelClasses(sid_);
        return (String[]) names.toArray(new String[names.size()]);
    }

    /**
     * @param dataSourceName the view, a model class
     * @return the view, exported; DataView.close withdraws it
     */
    public DataView getDataView(String dataSourceName) throws EDMException, RemoteException {
        DataView view = getDataViewNonRMI(dataSourceName, null);
        UnicastRemoteObject.exportObject(view, 0);
        return view;
    }

    /**
     * @return the view, sent by value; its queries then call the api server
     */
    public DataView getDataViewNonRMI(String dataSourceName, String[] domains) throws EDMException {
        noDomains(domains);
        try {
            return new DataViewStub(server_, sid_, ApiLookup.lookup(dataSourceName).getName());
        }
        catch (ClassNotFoundException ex) {
            throw new EDMException("No view " + dataSourceName, ex);
        }
    }

    /**
     * @param limit the most rows, 0 for all
     * @param filter the filter, null for every object of the class
     */
    public DataResultSet localFind(String className, int limit, String[] domains, QueryFilter filter)
        throws EDMException, RemoteException {

        DataView view = getDataViewNonRMI(className, domains);
        view.setResultSize(limit);
        return view.executeQuery(filter);
    }

    public ResultMetaData getLocalMetaData(String className, String[] domains) throws EDMException, RemoteException {
        noDomains(domains);
        return server_.getResultMetaData(sid_, className, null);
    }

    public boolean getLocalQueryString(String className, StringBuffer selectString, StringBuffer fromString,
        StringBuffer whereString, ArrayList queryParameters) throws EDMException {

        throw new EDMException("The stand-in gives no query strings");
    }

    // ---- filters

    public void createFilter(String filterName, String root, String[] domains) throws EDMException {
        noDomains(domains);
        Filter filter = new Filter();
        try {
            filter.root_ = ApiLookup.lookup(root).getName();
        }
        catch (ClassNotFoundException ex) {
            throw new EDMException("No model class " + root, ex);
        }
        filter.owner_ = user_;
        synchronized (filters_) {
            if (filters_.containsKey(filterName)) {
                throw new EDMException("Filter exists: " + filterName);
            }
            filters_.put(filterName, filter);
        }
    }

    public DataResultSet executeFilter(String filterName) throws EDMException, RemoteException {
        return getDataViewNonRMI(filter(filterName).root_, null).executeQuery();
    }

    public DataResultSet executeFilter(String filterName, boolean stream) throws EDMException, RemoteException {
        return executeFilter(filterName);
    }

    public void dropFilter(String filterName) throws EDMException {
        synchronized (filters_) {
            if (filters_.remove(filterName) == null) {
                throw new EDMException("No filter " + filterName);
            }
        }
    }

    /**
     * @return the filters the user made
     */
    public String[] getAllFilters(String user) {
        List names = new ArrayList();
        synchronized (filters_) {
            Iterator it = filters_.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                if (((Filter) entry.getValue()).owner_.equals(user)) {
                    names.add(entry.getKey());
                }
            }
        }
        return (String[]) names.toArray(new String[names.size()]);
    }

    /**
     * @return the query of the filter: empty, as it selects every object of its root
     */
    public String getFilterQuery(String filtername) throws EDMException {
        filter(filtername);
        return "";
    }

    public boolean getFilterScope(String filtername) throws EDMException {
        throw new EDMException("The stand-in keeps no filter scopes");
    }

    private Filter filter(String name) throws EDMException {
        synchronized (filters_) {
            Filter filter = (Filter) filters_.get(name);
            if (filter == null) {
                throw new EDMException("No filter " + name);
            }
            return filter;
        }
    }

    // ---- domains

    private static void noDomains(String[] domains) throws EDMException {
        if (domains != null && domains.length > 0) {
            throw new EDMException("The stand-in keeps no domains");
        }
    }

    public void createDomain(String domain, String location, String dbDriver, String user, String password) throws EDMException {
        throw new EDMException("The stand-in keeps no domains");
    }

    public void dropDomain(String domain) throws EDMException {
        throw new EDMException("The stand-in keeps no domains");
    }

    public String[] getDomainNames() {
        return new String[0];
    }
}
