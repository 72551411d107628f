/*
 * Stand-in for the object store of the CMDB server (not rebuilt here): its database of
 * discovered model objects, kept in memory. The stand-in servers (topology service, API server,
 * presentation server) share one ModelStore, which also holds the copies kept as versions.
 */
package com.seldelor.stubs;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.GuidFormatException;
import com.seldelor.platform.model.InterfaceIntrospector;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.util.ModelFactory;
import com.seldelor.platform.xml.XMLException;
import com.seldelor.platform.xml.XMLUtils;
import com.seldelor.topomgr.events.ObjectCreatedEvent;
import com.seldelor.topomgr.events.ObjectModifiedEvent;
import com.seldelor.topomgr.events.ObjectRemovedEvent;
import com.seldelor.topomgr.events.TopologyEvent;
import com.seldelor.topomgr.events.TopologyManagerEventListener;

import java.beans.Introspector;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * In-memory store of model objects, keyed by guid.
 * <p>
 * A change is made at once (transaction id 0) or inside a transaction, whose changes only that
 * transaction sees until it is committed; an aborted transaction's changes are dropped. Each
 * change that reaches the store is told to the listeners as an ObjectCreatedEvent,
 * ObjectModifiedEvent (one per changed attribute) or ObjectRemovedEvent.
 * <p>
 * As the server does, the store sets what a model object has no setter for: an object it takes
 * in is stored as a copy with the display name it came with, else one made from its attributes,
 * and with the time it was stored as its lastModifiedTime. A reference from one object to
 * another is read as the stored object of its guid (see resolve).
 */
public class ModelStore {

    private static final Logger log_ = LogFactory.getLogger(ModelStore.class);

    private static final String DISPLAY_NAME = "displayName";
    private static final String LAST_MODIFIED = "lastModifiedTime";

    // Guid -> ModelObject, in the order stored
    private Map objects_ = new LinkedHashMap();

    // Long transaction id -> Map of Guid -> ModelObject, null for a removal
    private Map transactions_ = new HashMap();
    private long lastTransactionId_ = 0;

    // TopologyManagerEventListener
    private List listeners_ = new ArrayList();

    // Long version -> ModelStore, made on first use
    private Map versions_;

    /**
     * The stores of the versions by their number, 0 being this live store. The API server adds
     * and deletes the versions; the topology service reads them.
     * @return the map itself, synchronized
     */
    public synchronized Map getVersions() {
        if (versions_ == null) {
            versions_ = Collections.synchronizedMap(new TreeMap());
            versions_.put(new Long(0), this);
        }
        return versions_;
    }

    /**
     * Loads the objects of a results-XML file, the referenced objects in it included. The
     * lastModified time an object has in the file is kept, where it is not 0.
     * @param file the file
     * @return the number of objects loaded
     */
    public int load(File file) throws IOException, SAXException, ParserConfigurationException, XMLException {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
        // document id -> object, for every object of the document
        HashMap objects = new HashMap();
        new XMLUtils(doc).toModel(objects, new Class[] {ModelObject.class});
        Iterator it = objects.values().iterator();
        while (it.hasNext()) {
            put((ModelObject) it.next(), 0, true);
        }
        log_.info("Loaded " + objects.size() + " objects from " + file);
        return objects.size();
    }

    public ModelObject get(Guid guid) {
        return get(guid, 0);
    }

    /**
     * @return the object as the transaction sees it, or null
     */
    public synchronized ModelObject get(Guid guid, long transactionId) {
        Map changes = getChanges(transactionId);
        if (changes != null && changes.containsKey(guid)) {
            return (ModelObject) changes.get(guid);
        }
        return (ModelObject) objects_.get(guid);
    }

    /**
     * @param cls the class of the objects, sub-interfaces included
     * @param filter a filter as read by ModelFilter; null for all objects of the class
     * @throws IllegalArgumentException if the filter cannot be read
     */
    public List find(Class cls, String filter) {
        return find(cls, new ModelFilter(filter), 0);
    }

    public synchronized List find(Class cls, ModelFilter filter, long transactionId) {
        Map view = new LinkedHashMap(objects_);
        Map changes = getChanges(transactionId);
        if (changes != null) {
            view.putAll(changes);
        }
        List result = new ArrayList();
        Iterator it = view.values().iterator();
        while (it.hasNext()) {
            ModelObject obj = (ModelObject) it.next();
            if (obj != null && cls.isInstance(obj) && filter.matches(obj, this, transactionId)) {
                result.add(obj);
            }
        }
        return result;
    }

    public Guid put(ModelObject obj) {
        return put(obj, 0);
    }

    /**
     * Stores an object, replacing the one with its guid. An object without a guid gets a new one.
     * @return the guid of the object
     */
    public Guid put(ModelObject obj, long transactionId) {
        return put(obj, transactionId, false);
    }

    /**
     * @param keepTime whether a lastModifiedTime other than 0 that the object has is kept
     */
    private Guid put(ModelObject obj, long transactionId, boolean keepTime) {
        if (!obj.hasGuid()) {
            obj.setGuid(newGuid());
        }
        Guid guid = getGuid(obj);
        Map attrs = new HashMap(obj.getAllAttributes());
        if (!obj.hasDisplayName()) {
            attrs.put(DISPLAY_NAME, displayName(obj));
        }
        Object time = attrs.get(LAST_MODIFIED);
        if (!keepTime || !(time instanceof Long) || ((Long) time).longValue() == 0) {
            attrs.put(LAST_MODIFIED, new Long(System.currentTimeMillis()));
        }
        change(guid, newObject(obj, attrs), transactionId);
        return guid;
    }

    /**
     * @param depth 0 for the guid only, 1 for the own attributes, and so on; negative for all
     * @return a copy of the object down to that depth, each reference read as the stored object
     * the transaction sees (resolve); with no limit, an object met twice is copied once
     */
    public ModelObject copy(ModelObject obj, int depth, long transactionId) {
        return copy(obj, depth, transactionId, (depth < 0 ? new HashMap() : null));
    }

    /**
     * @param copies guid -> the copy made of its object, null where the depth is limited
     */
    private ModelObject copy(ModelObject obj, int depth, long transactionId, Map copies) {
        Guid guid = (obj.hasGuid() ? getGuid(obj) : null);
        if (copies != null && copies.containsKey(guid)) {
            return (ModelObject) copies.get(guid);
        }
        // ModelFactory keeps the map as the copy's attributes, so a copy that refers back to
        // this one can be made before they are filled in
        Map attrs = new HashMap();
        ModelObject copy = newObject(obj, attrs);
        if (copies != null && guid != null) {
            copies.put(guid, copy);
        }
        if (depth == 0) {
            if (guid != null) {
                attrs.put("guid", guid);
            }
            return copy;
        }
        Iterator it = obj.getAllAttributes().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Object value = entry.getValue();
            if (value instanceof ModelObject) {
                value = copy(resolve((ModelObject) value, transactionId), depth - 1, transactionId, copies);
            }
            else if (value instanceof ModelObject[]) {
                Object[] refs = (Object[]) value;
                value = Array.newInstance(value.getClass().getComponentType(), refs.length);
                for (int i = 0; i < refs.length; i++) {
                    Array.set(value, i, copy(resolve((ModelObject) refs[i], transactionId), depth - 1, transactionId, copies));
                }
            }
            attrs.put(entry.getKey(), value);
        }
        return copy;
    }

    /**
     * @return an object of the model interface of obj over the attributes, which ModelFactory
     * keeps as they are
     */
    private static ModelObject newObject(ModelObject obj, Map attrs) {
        Class cls = InterfaceIntrospector.getModelObjectInterface(obj);
        try {
            return (ModelObject) ModelFactory.newInstance(cls, attrs);
        }
        catch (Exception ex) {
            throw new IllegalArgumentException("Cannot make a " + cls.getName() + ": " + ex);
        }
    }

    /**
     * @return the object of the reference's guid as the transaction sees it; the reference
     * itself if it has no guid or the store does not hold its object
     */
    public ModelObject resolve(ModelObject ref, long transactionId) {
        ModelObject stored = (ref.hasGuid() ? get(getGuid(ref), transactionId) : null);
        return (stored == null ? ref : stored);
    }

    public ModelObject remove(Guid guid) {
        return remove(guid, 0);
    }

    /**
     * @return the object removed, or null if there was none
     */
    public ModelObject remove(Guid guid, long transactionId) {
        ModelObject old = get(guid, transactionId);
        if (old != null) {
            change(guid, null, transactionId);
        }
        return old;
    }

    /**
     * @return the id of the new transaction, never 0
     */
    public synchronized long beginTransaction() {
        long id = ++lastTransactionId_;
        transactions_.put(new Long(id), new LinkedHashMap());
        return id;
    }

    /**
     * Makes the changes of the transaction and ends it.
     * @throws IllegalArgumentException if no such transaction is open
     */
    public void commitTransaction(long transactionId) {
        List events = new ArrayList();
        synchronized (this) {
            Map changes = endTransaction(transactionId);
            Iterator it = changes.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                events.addAll(apply((Guid) entry.getKey(), (ModelObject) entry.getValue()));
            }
        }
        fire(events);
    }

    /**
     * Drops the changes of the transaction and ends it.
     * @throws IllegalArgumentException if no such transaction is open
     */
    public synchronized void abortTransaction(long transactionId) {
        endTransaction(transactionId);
    }

    public synchronized void addListener(TopologyManagerEventListener listener) {
        listeners_.add(listener);
    }

    public synchronized void removeListener(TopologyManagerEventListener listener) {
        listeners_.remove(listener);
    }

    private void change(Guid guid, ModelObject obj, long transactionId) {
        List events;
        synchronized (this) {
            if (transactionId != 0) {
                Map changes = getChanges(transactionId);
                if (changes == null) {
                    throw new IllegalArgumentException("No such transaction: " + transactionId);
                }
                changes.put(guid, obj);
                return;
            }
            events = apply(guid, obj);
        }
        fire(events);
    }

    private Map getChanges(long transactionId) {
        return (Map) transactions_.get(new Long(transactionId));
    }

    private Map endTransaction(long transactionId) {
        Map changes = (Map) transactions_.remove(new Long(transactionId));
        if (changes == null) {
            throw new IllegalArgumentException("No such transaction: " + transactionId);
        }
        return changes;
    }

    /**
     * Stores or, for a null object, removes; returns the events of the change.
     */
    private List apply(Guid guid, ModelObject obj) {
        List events = new ArrayList();
        ModelObject old = (ModelObject) (obj == null ? objects_.remove(guid) : objects_.put(guid, obj));
        if (obj == null) {
            if (old != null) {
                events.add(new ObjectRemovedEvent(guid, getName(old), getClassName(old), null, 0));
            }
        }
        else if (old == null) {
            events.add(new ObjectCreatedEvent(guid, getName(obj), getClassName(obj), null, 0));
        }
        else {
            Map oldAttrs = old.getAllAttributes();
            Map newAttrs = obj.getAllAttributes();
            Set names = new HashSet(oldAttrs.keySet());
            names.addAll(newAttrs.keySet());
            // the time of the change is no change of an attribute
            names.remove(LAST_MODIFIED);
            Iterator it = names.iterator();
            while (it.hasNext()) {
                String name = (String) it.next();
                if (!same(oldAttrs.get(name), newAttrs.get(name))) {
                    events.add(new ObjectModifiedEvent(guid, getName(obj), getClassName(obj), null,
                        name, oldAttrs.get(name), newAttrs.get(name), 0));
                }
            }
        }
        return events;
    }

    private void fire(List events) {
        List listeners;
        synchronized (this) {
            listeners = new ArrayList(listeners_);
        }
        for (int i = 0; i < events.size(); i++) {
            TopologyEvent event = (TopologyEvent) events.get(i);
            for (int j = 0; j < listeners.size(); j++) {
                TopologyManagerEventListener listener = (TopologyManagerEventListener) listeners.get(j);
                try {
                    if (event instanceof ObjectCreatedEvent) {
                        listener.onObjectCreated((ObjectCreatedEvent) event);
                    }
                    else if (event instanceof ObjectModifiedEvent) {
                        listener.onObjectModified((ObjectModifiedEvent) event);
                    }
                    else {
                        listener.onObjectRemoved((ObjectRemovedEvent) event);
                    }
                }
                catch (RuntimeException ex) {
                    log_.error("Event listener failed: " + listener, ex);
                }
            }
        }
    }

    /**
     * Objects compare by guid, arrays element by element, other values by equals.
     */
    private static boolean same(Object a, Object b) {
        if (a instanceof Object[] && b instanceof Object[]) {
            Object[] x = (Object[]) a;
            Object[] y = (Object[]) b;
            if (x.length != y.length) {
                return false;
            }
            for (int i = 0; i < x.length; i++) {
                if (!same(x[i], y[i])) {
                    return false;
                }
            }
            return true;
        }
        if (a instanceof ModelObject || b instanceof ModelObject) {
            String x = ModelFilter.text(a);
            return x != null && x.equals(ModelFilter.text(b));
        }
        return a == null ? b == null : a.equals(b);
    }

    private static Guid newGuid() {
        try {
            return new Guid(UUID.randomUUID().toString().replace("-", ""));
        }
        catch (GuidFormatException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    private static Guid getGuid(ModelObject obj) {
        try {
            return obj.getGuid();
        }
        catch (AttributeNotSetException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    private static String getName(ModelObject obj) {
        try {
            return obj.hasDisplayName() ? obj.getDisplayName() : null;
        }
        catch (AttributeNotSetException e) {
            return null;
        }
    }

    /**
     * @return the object's name, else its label; for a class without either, the first text
     * attribute that its own model interface declares (an IpAddress's dotNotation); else its guid
     */
    private static String displayName(ModelObject obj) {
        Map attrs = obj.getAllAttributes();
        if (attrs.get("name") instanceof String) {
            return (String) attrs.get("name");
        }
        if (attrs.get("label") instanceof String) {
            return (String) attrs.get("label");
        }
        Method[] methods = InterfaceIntrospector.getModelObjectInterface(obj).getDeclaredMethods();
        Set names = new TreeSet();
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getName().startsWith("get") && methods[i].getReturnType() == String.class) {
                names.add(Introspector.decapitalize(methods[i].getName().substring(3)));
            }
        }
        Iterator it = names.iterator();
        while (it.hasNext()) {
            Object value = attrs.get(it.next());
            if (value instanceof String) {
                return (String) value;
            }
        }
        return getGuid(obj).toString();
    }

    private static String getClassName(ModelObject obj) {
        Class cls = InterfaceIntrospector.getModelObjectInterface(obj);
        return cls == null ? obj.getClass().getName() : cls.getName();
    }
}
