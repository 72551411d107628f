/*
 * Stand-in for the TopologyManager service of the CMDB server (not rebuilt here): serves the
 * objects of a ModelStore to TopologyManager clients and sends them the store's change events.
 */
package com.seldelor.stubs;

import com.seldelor.comparison.CompareOptions;
import com.seldelor.comparison.CompareResults;
import com.seldelor.comparison.ObjectClassMismatchException;
import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.InterfaceIntrospector;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.ObjectRef;
import com.seldelor.platform.model.topology.admin.AdminInfo;
import com.seldelor.platform.util.Props;
import com.seldelor.securitymgr.client.AuthorizationException;
import com.seldelor.securitymgr.client.SessionContext;
import com.seldelor.topomgr.InvalidParameterException;
import com.seldelor.topomgr.ObjectNotExistsException;
import com.seldelor.topomgr.TopologyException;
import com.seldelor.topomgr.context.TransactionContext;
import com.seldelor.topomgr.events.ObjectCreatedEvent;
import com.seldelor.topomgr.events.ObjectModifiedEvent;
import com.seldelor.topomgr.events.ObjectRemovedEvent;
import com.seldelor.topomgr.events.TopologyEvent;
import com.seldelor.topomgr.events.TopologyManagerEventListener;
import com.seldelor.topomgr.jini.TopologyManagerServiceControlInterface;
import com.seldelor.topomgr.jini.TopologyManagerServiceInterface;
import com.seldelor.topomgr.proxy.JdoJiniProxyFactory;

import java.io.IOException;
import java.rmi.MarshalledObject;
import java.rmi.RemoteException;
import java.rmi.server.RemoteObject;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.jini.core.event.RemoteEvent;
import net.jini.core.event.RemoteEventListener;

/**
 * The TopologyManager service over a ModelStore.
 * <p>
 * Each call must carry a session given by the SecurityManagerStub, else it is refused with an
 * AuthorizationException. A context reads the store of its version (see ModelStore.getVersions),
 * and an unknown version is refused; outside auto-commit mode it reads and ends the store
 * transaction of its id. Lazy objects are JdoJiniProxyFactory proxies that fetch their
 * attributes from this service, so the service must be exported before it hands them out.
 * As a listener of the store, it sends the store's events on to the registered listeners.
 */
public class TopologyManagerStub implements TopologyManagerServiceInterface,
    TopologyManagerServiceControlInterface, TopologyManagerEventListener {

    private static final Logger log_ = LogFactory.getLogger(TopologyManagerStub.class);

    private ModelStore store_;
    private SecurityManagerStub security_;

    // Object[] {RemoteEventListener, Integer event id, String name}
    private List registrations_ = new ArrayList();
    private long sequenceNumber_ = 0;

    public TopologyManagerStub(ModelStore store, SecurityManagerStub security) {
        store_ = store;
        security_ = security;
    }

    public void onObjectModified(ObjectModifiedEvent event) {
        notifyListeners(event);
    }

    public void onObjectCreated(ObjectCreatedEvent event) {
        notifyListeners(event);
    }

    public void onObjectRemoved(ObjectRemovedEvent event) {
        notifyListeners(event);
    }

    public boolean ping() {
        return true;
    }

    /**
     * @return a session of the internal account
     */
    public SessionContext getDefaultSessionContext() throws RemoteException {
        try {
            return security_.login("_topomgr", Props.getInternalPassword()).getSession();
        }
        catch (Exception ex) {
            throw new RemoteException("Internal login failed", ex);
        }
    }

    public long beginTransaction(TransactionContext ctx) throws AuthorizationException, InvalidParameterException {
        return checkSession(ctx).beginTransaction();
    }

    public void commitTransaction(TransactionContext ctx) throws TopologyException, AuthorizationException {
        ModelStore store = checkSession(ctx);
        try {
            store.commitTransaction(ctx.getTransactionId());
        }
        catch (IllegalArgumentException ex) {
            throw new TopologyException(ex.getMessage());
        }
    }

    public void abortTransaction(TransactionContext ctx) throws TopologyException, AuthorizationException {
        ModelStore store = checkSession(ctx);
        try {
            store.abortTransaction(ctx.getTransactionId());
        }
        catch (IllegalArgumentException ex) {
            throw new TopologyException(ex.getMessage());
        }
    }

    public Map getAllObjectAttributes(Class cls, Guid guid, TransactionContext ctx)
        throws ObjectNotExistsException, InvalidParameterException, AuthorizationException {

        ModelObject obj = getObjectByGuid(guid, ctx);
        if (!cls.isInstance(obj)) {
            throw new ObjectNotExistsException();
        }
        return new HashMap(obj.getAllAttributes());
    }

    public void registerEventListener(RemoteEventListener listener, int eventId) {
        registerEventListener(listener, eventId, null);
    }

    public synchronized void registerEventListener(RemoteEventListener listener, int eventId, String name) {
        log_.debug("Registering event listener " + name);
        registrations_.add(new Object[] {listener, new Integer(eventId), name});
    }

    public synchronized void deregisterEventListener(RemoteEventListener listener, int eventId) {
        Iterator it = registrations_.iterator();
        while (it.hasNext()) {
            Object[] registration = (Object[]) it.next();
            if (registration[0].equals(listener) && ((Integer) registration[1]).intValue() == eventId) {
                it.remove();
            }
        }
    }

    public ModelObject getObjectByGuid(Guid guid, TransactionContext ctx)
        throws ObjectNotExistsException, InvalidParameterException, AuthorizationException {

        ModelStore store = checkSession(ctx);
        if (guid == null) {
            throw new InvalidParameterException("No guid given");
        }
        ModelObject obj = store.get(guid, transactionId(ctx));
        if (obj == null) {
            throw new ObjectNotExistsException();
        }
        return store.copy(obj, -1, transactionId(ctx));
    }

    public ModelObject[] getObjectsByGuids(Guid[] guids, boolean lazy, TransactionContext ctx)
        throws InvalidParameterException, AuthorizationException, RemoteException {

        ModelStore store = checkSession(ctx);
        if (guids == null) {
            throw new InvalidParameterException("No guids given");
        }
        ModelObject[] objs = new ModelObject[guids.length];
        for (int i = 0; i < guids.length; i++) {
            ModelObject obj = (guids[i] == null ? null : store.get(guids[i], transactionId(ctx)));
            objs[i] = (obj == null ? null : handOut(obj, lazy, store, ctx));
        }
        return objs;
    }

    public ModelObject getObject(ModelObject template, TransactionContext ctx)
        throws ObjectNotExistsException, InvalidParameterException, AuthorizationException {

        ModelStore store = checkSession(ctx);
        if (template == null) {
            throw new InvalidParameterException("No template given");
        }
        List found = store.find(InterfaceIntrospector.getModelObjectInterface(template),
            new ModelFilter(template.getAllAttributes()), transactionId(ctx));
        if (found.isEmpty()) {
            throw new ObjectNotExistsException();
        }
        return store.copy((ModelObject) found.get(0), -1, transactionId(ctx));
    }

    public AdminInfo getAdminInfo(Guid guid, TransactionContext ctx)
        throws InvalidParameterException, AuthorizationException {

        ModelStore store = checkSession(ctx);
        if (guid == null) {
            throw new InvalidParameterException("No guid given");
        }
        List found = store.find(AdminInfo.class, new ModelFilter("objGuid_==\"" + guid + "\""), transactionId(ctx));
        return (found.isEmpty() ? null : (AdminInfo) store.copy((ModelObject) found.get(0), -1, transactionId(ctx)));
    }

    public Collection getAllObjects(Class cls, boolean subclasses, boolean lazy, TransactionContext ctx)
        throws InvalidParameterException, AuthorizationException, RemoteException {

        ModelStore store = checkSession(ctx);
        if (cls == null) {
            throw new InvalidParameterException("No class given");
        }
        List found = store.find(cls, new ModelFilter((String) null), transactionId(ctx));
        List result = new ArrayList();
        for (int i = 0; i < found.size(); i++) {
            ModelObject obj = (ModelObject) found.get(i);
            if (subclasses || InterfaceIntrospector.getModelObjectInterface(obj) == cls) {
                result.add(handOut(obj, lazy, store, ctx));
            }
        }
        return result;
    }

    /**
     * Variables are not read: a filter that uses them cannot be read.
     */
    public Collection find(Class cls, String filter, String variables, boolean lazy, TransactionContext ctx)
        throws InvalidParameterException, AuthorizationException, RemoteException {

        ModelStore store = checkSession(ctx);
        if (cls == null) {
            throw new InvalidParameterException("No class given");
        }
        List found;
        try {
            found = store.find(cls, new ModelFilter(filter), transactionId(ctx));
        }
        catch (IllegalArgumentException ex) {
            throw new InvalidParameterException(ex.getMessage());
        }
        List result = new ArrayList();
        for (int i = 0; i < found.size(); i++) {
            result.add(handOut((ModelObject) found.get(i), lazy, store, ctx));
        }
        return result;
    }

    /**
     * Refuses a context without a valid session, or of a version the store does not keep.
     * @return the store of the context's version
     */
    private ModelStore checkSession(TransactionContext ctx) throws AuthorizationException, InvalidParameterException {
        if (ctx == null || !security_.isValid(ctx.getSessionContext())) {
            throw new AuthorizationException("Invalid session");
        }
        ModelStore store = (ModelStore) store_.getVersions().get(new Long(ctx.getVersion()));
        if (store == null) {
            throw new InvalidParameterException("No such version: " + ctx.getVersion());
        }
        return store;
    }

    /**
     * @return the store transaction the context reads, 0 in auto-commit mode
     */
    private static long transactionId(TransactionContext ctx) {
        return (ctx.getAutoCommit() ? 0 : ctx.getTransactionId());
    }

    /**
     * @return a lazy proxy of the stored object, or a copy whose references are read as the
     * stored objects of the context
     */
    private ModelObject handOut(ModelObject obj, boolean lazy, ModelStore store, TransactionContext ctx)
        throws RemoteException {

        return (lazy ? lazy(obj, ctx) : store.copy(obj, -1, transactionId(ctx)));
    }

    /**
     * @return a proxy that holds the guid, names and type, and fetches the other attributes
     * from this service on first use
     */
    private ModelObject lazy(ModelObject obj, TransactionContext ctx) throws RemoteException {
        Map attrs = obj.getAllAttributes();
        try {
            return (ModelObject) JdoJiniProxyFactory.newInstance(
                InterfaceIntrospector.getModelObjectInterface(obj).getName(),
                (obj.hasObjectType() ? obj.getObjectType() : null),
                (attrs.get("type") instanceof String ? (String) attrs.get("type") : null),
                obj.getGuid(),
                (obj.hasDisplayName() ? obj.getDisplayName() : null),
                (attrs.get("deleted") instanceof Boolean ? (Boolean) attrs.get("deleted") : null),
                ctx,
                (TopologyManagerServiceInterface) RemoteObject.toStub(this));
        }
        catch (AttributeNotSetException ex) {
            throw new RemoteException("Cannot make a lazy object", ex);
        }
        catch (InstantiationException ex) {
            throw new RemoteException("Cannot make a lazy object", ex);
        }
    }

    /**
     * Sends the event to each registered listener, with the event as the handback object. A
     * listener that cannot be reached is dropped.
     */
    private void notifyListeners(TopologyEvent event) {
        List registrations;
        long sequenceNumber;
        synchronized (this) {
            registrations = new ArrayList(registrations_);
            sequenceNumber = ++sequenceNumber_;
        }
        if (registrations.isEmpty()) {
            return;
        }
        Object source;
        MarshalledObject handback;
        try {
            source = RemoteObject.toStub(this);
            handback = new MarshalledObject(event);
        }
        catch (IOException ex) {
            log_.error("Cannot send event " + event, ex);
            return;
        }
        for (int i = 0; i < registrations.size(); i++) {
            Object[] registration = (Object[]) registrations.get(i);
            RemoteEventListener listener = (RemoteEventListener) registration[0];
            int eventId = ((Integer) registration[1]).intValue();
            try {
                listener.notify(new RemoteEvent(source, eventId, sequenceNumber, handback));
            }
            catch (Exception ex) {
                log_.warning("Dropping event listener " + registration[2], ex);
                deregisterEventListener(listener, eventId);
            }
        }
    }

    // Comparisons need no session: ComparisonServerFactory sends a context without one.

    public CompareResults compare(ObjectRef left, ObjectRef right, CompareOptions options, TransactionContext ctx)
        throws ObjectClassMismatchException, ObjectNotExistsException, InvalidParameterException, RemoteException {
        return new ComparisonStub(store_).compare(left, right, options, ctx);
    }

    public CompareResults compare(ObjectRef left, ObjectRef[] right, CompareOptions options, TransactionContext ctx)
        throws ObjectClassMismatchException, ObjectNotExistsException, InvalidParameterException, RemoteException {
        return new ComparisonStub(store_).compare(left, right, options, ctx);
    }

    public CompareResults compare(ObjectRef[] left, ObjectRef[] right, CompareOptions options, TransactionContext ctx)
        throws ObjectClassMismatchException, ObjectNotExistsException, InvalidParameterException, RemoteException {
        return new ComparisonStub(store_).compare(left, right, options, ctx);
    }

    public CompareResults compareApps(ObjectRef left, ObjectRef right, CompareOptions options, TransactionContext ctx)
        throws ObjectClassMismatchException, ObjectNotExistsException, InvalidParameterException, RemoteException {
        return new ComparisonStub(store_).compareApps(left, right, options, ctx);
    }
}
