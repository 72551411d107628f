/*
 * Stand-in for a data view of the EDM of the CMDB server (not rebuilt here): a query view over the
 * objects of one model class of a session's topology version, read through the find call of the
 * stand-in api server. It sits in this package because a view makes the QueryContext, which only
 * this package can, to render filters.
 */
package com.seldelor.proxy.api.edm;

import com.seldelor.platform.model.ModelObject;
import com.seldelor.proxy.api.server.DataServerInterface;
import com.seldelor.stubs.DataResultSetStub;
import com.seldelor.stubs.EDMStub;
import com.seldelor.topomgr.ObjectNotExistsException;

import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;

/**
 * A view whose name and root are a model class, over the local data source.
 * <p>
 * A filter is rendered by genString into the filter text of the find calls, e.g.
 * <code>((type_=="web" ) &amp;&amp; (name_=="w1" ) )</code>: a QueryVar gives its attribute with a
 * trailing _, a comparison ==, or OP_EQUALS, takes the var of its right QueryVar as the value, and
 * OP_AND joins two filters. The other operations, and attributes of classes other than the root,
 * which need variables, are not served.
 */
public class DataViewStub implements DataView {

    private DataServerInterface server_;
    private String sid_;
    private String root_;
    // the most rows a query returns, 0 for all
    private int resultSize_ = 0;

    /**
     * @param server the api server, whose find calls read the objects
     * @param sid the session whose version is read
     * @param root the model class of the view
     */
    public DataViewStub(DataServerInterface server, String sid, String root) {
        server_ = server;
        sid_ = sid;
        root_ = root;
    }

    public String getName() {
        return root_;
    }

    public String getDataSourceName() {
        return EDMStub.LOCAL_ADAPTER;
    }

    public String getRoot() {
        return root_;
    }

    public void setResultSize(int resultNodes) {
        resultSize_ = resultNodes;
    }

    public int getResultSize() {
        return resultSize_;
    }

    /**
     * @return the rows a query over the view reads: its number of objects
     */
    public int getCost(QueryFilter filter) throws RemoteException {
        try {
            return find(null).length;
        }
        catch (EDMException ex) {
            throw new RemoteException(ex.getMessage(), ex);
        }
    }

    /**
     * @param filter the filter, null for every object of the view
     */
    public DataResultSet executeQuery(QueryFilter filter) throws EDMException, RemoteException {
        return executeQuery(render(filter));
    }

    public DataResultSet executeQuery(QueryFilter filter, boolean cursor) throws EDMException, RemoteException {
        return executeQuery(filter);
    }

    /**
     * The rows of every result come by value, as with the non-RMI calls.
     */
    public DataResultSet executeNonRMIQuery(String query) throws EDMException, RemoteException {
        return executeQuery(query);
    }

    public DataResultSet executeNonRMIQuery(QueryFilter filter, boolean cursor) throws EDMException, RemoteException {
        return executeQuery(filter);
    }

    public DataResultSet executeNonRMIQuery(QueryFilter filter) throws EDMException, RemoteException {
        return executeQuery(filter);
    }

    /**
     * @param query a filter text of the find calls, null for every object of the view
     */
    public DataResultSet executeQuery(String query) throws EDMException, RemoteException {
        ModelObject[] rows = find(query);
        if (resultSize_ > 0 && rows.length > resultSize_) {
            rows = Arrays.copyOf(rows, resultSize_);
        }
        return new DataResultSetStub(rows, server_.getResultMetaData(sid_, root_, null));
    }

    public DataResultSet executeQuery() throws EDMException, RemoteException {
        return executeQuery((String) null);
    }

    public DataResultSet executeQuery(boolean cursor) throws EDMException, RemoteException {
        return executeQuery();
    }

    private ModelObject[] find(String query) throws EDMException, RemoteException {
        try {
            return server_.find(sid_, null, root_, 1, query, null, null, null);
        }
        catch (ObjectNotExistsException ex) {
            throw new EDMException("No model class " + root_, ex);
        }
    }

    /**
     * @return the filter text of the filter, without its brackets, which the find calls do not
     * read and a conjunction does not need; null for a null filter
     */
    private String render(QueryFilter filter) throws EDMException {
        if (filter == null) {
            return null;
        }
        QueryContext qc = new QueryContext(filter);
        String text = filter.genString(qc, this);
        if (qc.getVarDecl().length() > 0) {
            throw new EDMException("Only attributes of " + root_ + " are served, not " + qc.getVarDecl());
        }
        StringBuffer plain = new StringBuffer();
        boolean quoted = false;
        for (int i = 0; text != null && i < text.length(); i++) {
            char c = text.charAt(i);
            quoted ^= (c == '"');
            if (quoted || (c != '(' && c != ')')) {
                plain.append(c);
            }
        }
        return plain.toString();
    }

    public String OpToString(QueryContext qc, QueryOp op, QueryFilter left, QueryFilter right) throws EDMException {
        switch (op.getOp()) {
            case QueryOp.OP_EQ:
            case QueryOp.OP_EQUALS:
                if (!(right instanceof QueryVar)) {
                    throw new EDMException("The value of a comparison is a QueryVar");
                }
                return "==" + LitToString(((QueryVar) right).getVar());
            case QueryOp.OP_AND:
                return " && " + right.genString(qc, this);
            default:
                throw new EDMException("Operation not served: " + op);
        }
    }

    /**
     * @param qc the aliases, null for none
     */
    public String VarToString(QueryContext qc, String var, String className) {
        String attr = (var == null ? null : var + "_");
        return (qc == null ? attr : qc.VarToString(attr, className));
    }

    public String LitToString(String lit) {
        return "\"" + lit + "\"";
    }

    /**
     * Withdraws the view from RMI if it was exported.
     */
    public void close() throws RemoteException {
        try {
            UnicastRemoteObject.unexportObject(this, true);
        }
        catch (NoSuchObjectException ex) {
            // not exported
        }
    }
}
