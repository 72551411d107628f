package com.seldelor.topomgr;

import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.topology.admin.AdminInfo;
import com.seldelor.securitymgr.client.AuthorizationException;

import java.rmi.RemoteException;
import java.util.Collection;

/**
 * Interface through which clients read persisted objects and run transactions.
 * <p>
 * Calls run in auto-commit mode unless setAutoCommit(false) was called; then the calls
 * between beginTransaction and commitTransaction or abortTransaction belong to one transaction.
 */
public interface TopologyManagerPersistence {

    /**
     * Returns the object with the given guid.
     *
     * @param guid The guid of the object.
     *
     * @throws ObjectNotExistsException if no object has this guid.
     * @throws InvalidParameterException if the guid is null.
     * @throws AuthorizationException if the session may not read the object.
     * @throws RemoteException if error occurs on server side.
     */
    ModelObject getObjectByGuid(Guid guid)
        throws ObjectNotExistsException, InvalidParameterException, AuthorizationException, RemoteException;

    /**
     * Returns the objects with the given guids, in the same order. An unknown guid gives a null
     * element.
     *
     * @param guids The guids of the objects.
     * @param lazy true to get objects that fetch their attributes on first use.
     *
     * @throws InvalidParameterException if the array is null.
     * @throws AuthorizationException if the session may not read the objects.
     * @throws RemoteException if error occurs on server side.
     */
    ModelObject[] getObjectsByGuids(Guid[] guids, boolean lazy)
        throws InvalidParameterException, AuthorizationException, RemoteException;

    /**
     * Query by example: returns the object of the template's class whose attributes equal all
     * attributes set on the template.
     *
     * @param template The object holding the attribute values to match.
     *
     * @throws ObjectNotExistsException if no object matches.
     * @throws InvalidParameterException if the template is null.
     * @throws AuthorizationException if the session may not read the object.
     * @throws RemoteException if error occurs on server side.
     */
    ModelObject getObject(ModelObject template)
        throws ObjectNotExistsException, InvalidParameterException, AuthorizationException, RemoteException;

    /**
     * Returns the administrative information kept for an object.
     *
     * @param guid The guid of the object described.
     *
     * @return the AdminInfo, or null if the object has none.
     *
     * @throws InvalidParameterException if the guid is null.
     * @throws AuthorizationException if the session may not read the object.
     * @throws RemoteException if error occurs on server side.
     */
    AdminInfo getAdminInfo(Guid guid)
        throws InvalidParameterException, AuthorizationException, RemoteException;

    /**
     * Returns all objects of a class.
     *
     * @param cls The model interface.
     * @param subclasses true to include the objects of sub-interfaces.
     * @param lazy true to get objects that fetch their attributes on first use.
     *
     * @throws InvalidParameterException if the class is null.
     * @throws AuthorizationException if the session may not read the objects.
     * @throws RemoteException if error occurs on server side.
     */
    Collection getAllObjects(Class cls, boolean subclasses, boolean lazy)
        throws InvalidParameterException, AuthorizationException, RemoteException;

    /**
     * Returns the objects of a class, sub-interfaces included, that match a filter. The filter
     * compares attributes with values, e.g. <code>type_=="realizes" &amp;&amp; source_=="guid"</code>;
     * a reference to another object compares by its guid.
     *
     * @param cls The model interface.
     * @param filter The filter.
     * @param variables Declarations of the variables used in the filter, or null.
     * @param lazy true to get objects that fetch their attributes on first use.
     *
     * @throws InvalidParameterException if the class is null or the filter cannot be read.
     * @throws AuthorizationException if the session may not read the objects.
     * @throws RemoteException if error occurs on server side.
     */
    Collection find(Class cls, String filter, String variables, boolean lazy)
        throws InvalidParameterException, AuthorizationException, RemoteException;

    /**
     * Switches auto-commit mode on or off; it is on by default.
     */
    void setAutoCommit(boolean autoCommit) throws RemoteException;

    /**
     * Opens a transaction.
     *
     * @return the transaction id, or 0 in auto-commit mode, where no transaction is opened.
     *
     * @throws TopologyException if a transaction is already open.
     * @throws AuthorizationException if the session may not open a transaction.
     * @throws RemoteException if error occurs on server side.
     */
    long beginTransaction() throws TopologyException, AuthorizationException, RemoteException;

    /**
     * Ends the open transaction and keeps its changes.
     *
     * @throws TopologyException if no transaction is open.
     * @throws AuthorizationException if the session may not end the transaction.
     * @throws RemoteException if error occurs on server side.
     */
    void commitTransaction() throws TopologyException, AuthorizationException, RemoteException;

    /**
     * Ends the open transaction and drops its changes.
     *
     * @throws TopologyException if no transaction is open.
     * @throws AuthorizationException if the session may not end the transaction.
     * @throws RemoteException if error occurs on server side.
     */
    void abortTransaction() throws TopologyException, AuthorizationException, RemoteException;
}
