/*
 * Declares the remote calls of the topology service: a readiness ping, the default session,
 * transaction control, reads of objects and their attributes by guid, template, class or filter,
 * event listener registration and object comparisons. Every data call ends with a
 * TransactionContext, so a caller that wants a transaction takes the id from beginTransaction,
 * carries it in the contexts of the later calls and ends it with commitTransaction or
 * abortTransaction. All methods declare RemoteException, as Java RMI requires of a Remote
 * interface, and the comparison calls are the only data calls that declare no
 * AuthorizationException.
 */
package com.seldelor.topomgr.jini;

import com.seldelor.comparison.CompareOptions;
import com.seldelor.comparison.CompareResults;
import com.seldelor.comparison.ObjectClassMismatchException;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.ObjectRef;
import com.seldelor.platform.model.topology.admin.AdminInfo;
import com.seldelor.securitymgr.client.AuthorizationException;
import com.seldelor.securitymgr.client.SessionContext;
import com.seldelor.topomgr.InvalidParameterException;
import com.seldelor.topomgr.ObjectNotExistsException;
import com.seldelor.topomgr.TopologyException;
import com.seldelor.topomgr.context.TransactionContext;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Map;

import net.jini.core.event.RemoteEventListener;

/**
 * Remote interface of the TopologyManager Service.
 * <p>
 * Each persistence call of TopologyManagerPersistence is here with a trailing
 * TransactionContext, which carries the version, the session and, outside auto-commit mode, the
 * transaction id. TopologyManagerFactory maps the calls by name and parameter types.
 */
public interface TopologyManagerServiceInterface extends Remote {

    /**
     * @return true once the service is ready for calls.
     */
    boolean ping() throws RemoteException;

    /**
     * @return the session that callers from another domain use.
     */
    SessionContext getDefaultSessionContext() throws RemoteException;

    /**
     * Opens a transaction for the session of the context.
     *
     * @return the transaction id, never 0.
     */
    long beginTransaction(TransactionContext ctx)
        throws TopologyException, AuthorizationException, RemoteException;

    /**
     * Ends the transaction of the context and keeps its changes.
     */
    void commitTransaction(TransactionContext ctx)
        throws TopologyException, AuthorizationException, RemoteException;

    /**
     * Ends the transaction of the context and drops its changes.
     */
    void abortTransaction(TransactionContext ctx)
        throws TopologyException, AuthorizationException, RemoteException;

    /**
     * Returns all attributes of an object, keyed by attribute name.
     */
    Map getAllObjectAttributes(Class cls, Guid guid, TransactionContext ctx)
        throws ObjectNotExistsException, InvalidParameterException, AuthorizationException, RemoteException;

    /**
     * Registers a listener for the events of the given id; events of the objects created,
     * modified and removed are sent to it with the TopologyEvent as the handback object.
     */
    void registerEventListener(RemoteEventListener listener, int eventId) throws RemoteException;

    /**
     * Takes the same listener and event id as the two-argument overload, plus a String name.
     */
    void registerEventListener(RemoteEventListener listener, int eventId, String name) throws RemoteException;

    /**
     * Takes a listener and event id pair as used at registration; there is no overload of it that
     * takes a name.
     */
    void deregisterEventListener(RemoteEventListener listener, int eventId) throws RemoteException;

    /**
     * Declares ObjectNotExistsException, which the array lookup, getAdminInfo, getAllObjects and
     * find do not declare.
     */
    ModelObject getObjectByGuid(Guid guid, TransactionContext ctx)
        throws ObjectNotExistsException, InvalidParameterException, AuthorizationException, RemoteException;

    /**
     * Looks up many guids in one call and returns an array; the lazy flag is also taken by
     * getAllObjects and find.
     */
    ModelObject[] getObjectsByGuids(Guid[] guids, boolean lazy, TransactionContext ctx)
        throws InvalidParameterException, AuthorizationException, RemoteException;

    /**
     * Looks an object up by a template ModelObject rather than by a guid, and declares
     * ObjectNotExistsException like getObjectByGuid.
     */
    ModelObject getObject(ModelObject template, TransactionContext ctx)
        throws ObjectNotExistsException, InvalidParameterException, AuthorizationException, RemoteException;

    /**
     * Returns the AdminInfo for a guid; unlike getObjectByGuid it declares no
     * ObjectNotExistsException.
     */
    AdminInfo getAdminInfo(Guid guid, TransactionContext ctx)
        throws InvalidParameterException, AuthorizationException, RemoteException;

    /**
     * Returns the objects of cls as an untyped Collection, with the subclasses and lazy flags
     * passed through to the service.
     */
    Collection getAllObjects(Class cls, boolean subclasses, boolean lazy, TransactionContext ctx)
        throws InvalidParameterException, AuthorizationException, RemoteException;

    /**
     * Takes the filter and the variables as plain strings and returns an untyped Collection, as
     * getAllObjects does.
     */
    Collection find(Class cls, String filter, String variables, boolean lazy, TransactionContext ctx)
        throws InvalidParameterException, AuthorizationException, RemoteException;

    /**
     * The comparisons that ComparisonServerFactory hands on; the context carries no session.
     */
    CompareResults compare(ObjectRef left, ObjectRef right, CompareOptions options, TransactionContext ctx)
        throws ObjectClassMismatchException, ObjectNotExistsException, InvalidParameterException, RemoteException;

    /**
     * One left object against an array of right ones; CompareEngineL2Test shows the engine's
     * one-to-many comparison returning ManyToManyCompareResults with one right result per array
     * element, in array order.
     */
    CompareResults compare(ObjectRef left, ObjectRef[] right, CompareOptions options, TransactionContext ctx)
        throws ObjectClassMismatchException, ObjectNotExistsException, InvalidParameterException, RemoteException;

    /**
     * Array against array; both sides are arrays of ObjectRef.
     */
    CompareResults compare(ObjectRef[] left, ObjectRef[] right, CompareOptions options, TransactionContext ctx)
        throws ObjectClassMismatchException, ObjectNotExistsException, InvalidParameterException, RemoteException;

    /**
     * Comparison of applications; CompareEngineL2Test shows the engine's compareApps pairing
     * functional groups by name and reporting the differences of their members under the key
     * components.
     */
    CompareResults compareApps(ObjectRef left, ObjectRef right, CompareOptions options, TransactionContext ctx)
        throws ObjectClassMismatchException, ObjectNotExistsException, InvalidParameterException, RemoteException;
}
