/*
 * Stand-in for the API server of the CMDB server (not rebuilt here): serves the data and control
 * api of the api client over a ModelStore and copies of it (the versions), signs users in through
 * the SecurityManagerStub, keeps a change log of the store and an authorization database, serves
 * an EDM per session and passes the presentation calls to the stand-in presentation server.
 * Discovery is not rebuilt: a run is only recorded.
 */
package com.seldelor.stubs;

import com.seldelor.authorizationmgr.auth.UserPrincipal;
import com.seldelor.authorizationmgr.client.AccessDecision;
import com.seldelor.authorizationmgr.client.Resource;
import com.seldelor.authorizationmgr.client.RuntimeAccessDecision;
import com.seldelor.changemgr.ChangeManagerEnums;
import com.seldelor.comparison.CompareOptions;
import com.seldelor.platform.jini.ServiceAccessor;
import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.InterfaceIntrospector;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.ObjectRef;
import com.seldelor.platform.model.topology.app.Application;
import com.seldelor.platform.model.topology.meta.ObjectAttribute;
import com.seldelor.platform.model.topology.meta.ObjectClass;
import com.seldelor.platform.model.topology.meta.UserDataMeta;
import com.seldelor.platform.model.topology.process.AccessCollection;
import com.seldelor.platform.model.topology.process.Person;
import com.seldelor.platform.model.topology.process.Role;
import com.seldelor.platform.model.topology.sys.BusinessSystem;
import com.seldelor.platform.util.ModelFactory;
import com.seldelor.platform.util.Props;
import com.seldelor.platform.xml.OIDExpander;
import com.seldelor.platform.xml.XMLException;
import com.seldelor.platform.xml.XMLUtils;
import com.seldelor.proxy.api.client.ApiException;
import com.seldelor.proxy.api.client.ApiPrincipal;
import com.seldelor.proxy.api.client.DataApi;
import com.seldelor.proxy.api.client.ObjectAlreadyExistsException;
import com.seldelor.proxy.api.client.ResultMetaData;
import com.seldelor.proxy.api.common.AttrNameValue;
import com.seldelor.proxy.api.edm.EDMInterface;
import com.seldelor.proxy.api.presentation.common.ComparisonResult;
import com.seldelor.proxy.api.presentation.common.DetailPanelModel;
import com.seldelor.proxy.api.presentation.common.ImageStream;
import com.seldelor.proxy.api.presentation.common.ViewDefiner;
import com.seldelor.proxy.api.server.ApiLookup;
import com.seldelor.proxy.api.server.DataServerInterface;
import com.seldelor.proxy.api.server.PresentationServerInterface;
import com.seldelor.proxy.ssl.RMISSLClientSocketFactory;
import com.seldelor.proxy.ssl.RMISSLServerSocketFactory;
import com.seldelor.proxy.viewmgr.data.TopologyGraphModel;
import com.seldelor.proxy.viewmgr.data.TopologyTreeModel;
import com.seldelor.reports.data.ChangeHistory;
import com.seldelor.securitymgr.client.LoginProfile;
import com.seldelor.semaphore.ResourceInUseException;
import com.seldelor.topomgr.ObjectNotExistsException;
import com.seldelor.topomgr.TopologyVersion;
import com.seldelor.topomgr.events.ObjectCreatedEvent;
import com.seldelor.topomgr.events.ObjectModifiedEvent;
import com.seldelor.topomgr.events.ObjectRemovedEvent;
import com.seldelor.topomgr.events.TopologyManagerEventListener;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.io.StringWriter;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The api server over a ModelStore, bound as "ApiServer" in a registry at the API port. It passes
 * the presentation calls of a session on to the presentation server it is given.
 * <p>
 * A session is given by a login of a user of the SecurityManagerStub and is opened on a topology
 * version, 0 being the live store. A session reads and writes its version's store, inside its
 * transaction while one is open. Every change that reaches the live store is kept in the change
 * log, which the change calls read. The authorization calls are served from an
 * AuthorizationStub; a person is assigned to an access collection of a version as one of its
 * members. Each session has its EDM (EDMStub) over its version.
 * <p>
 * Usage: ApiServerStub [results-XML file ...]. The files are loaded into the store first.
 */
public class ApiServerStub implements DataServerInterface, PresentationServerInterface {

    public static final String BINDING = "ApiServer";
    public static final String SECURE_BINDING = "SecureApiServer";

    /**
     * The attributes of a UserDataMeta that name the class and the extended attribute
     */
    public static final String META_CLASS = "className";
    public static final String META_NAME = "name";

    /**
     * The setting of the port of the registry of "SecureApiServer"; unset for none
     */
    public static final String SSL_PORT_PROPERTY = "com.seldelor.api.sslPort";

    public static final String DISCOVERY_NONE = "No discovery run";
    public static final String DISCOVERY_RUNNING = "In progress";
    public static final String DISCOVERY_ABORTED = "Aborted";
    public static final String DISCOVERY_DISABLED = "disabled";

    private static final Logger log_ = LogFactory.getLogger(ApiServerStub.class);

    private static final String MODEL_PACKAGE = "com/seldelor/platform/model";

    private SecurityManagerStub security_;

    // serves the presentation calls
    private PresentationServerInterface presentation_;

    // Long version -> ModelStore; 0 is the live store (ModelStore.getVersions)
    private Map stores_;

    // String session id -> Session
    private Map sessions_ = new HashMap();
    private long lastSessionId_ = 0;

    private long lastVersion_ = 0;

    // Long version -> List of UserDataMeta
    private Map extendedMeta_ = new HashMap();
    // Long version -> Map of Guid -> AttrNameValue[]
    private Map extendedValues_ = new HashMap();

    // the last discovery run, its state, and whether discovery may start
    private String discoveryRun_;
    private String discoveryState_;
    private boolean discoveryEnabled_ = true;

    // the running bulkload, 0 for none, and the time its lock ends
    private long bulkloadId_ = 0;
    private long bulkloadEnd_;
    private long lastBulkloadId_ = 0;

    // Change, oldest first
    private List changes_ = new ArrayList();
    private long lastChangeKey_ = 0;

    // fully qualified names of the model interfaces, read from the class path on first use
    private static List modelClasses_;

    // roles, permissions and access
    private AuthorizationStub authorization_ = new AuthorizationStub();

    // the saved filters of the EDM, String name -> filter
    private Map edmFilters_ = new HashMap();

    private Registry registry_;

    /**
     * What the server keeps of a session.
     */
    private static class Session {
        String user_;
        long version_;
        // the session of the SecurityManagerStub the user signed in with, null for a principal
        String securitySid_;
        long transactionId_ = 0;
        // the objects found by findInitData, read by nextDataResult
        List found_;
        // the document of findInitXML, read chunk by chunk by nextXML
        XMLUtils xml_;
        // the EDM of the session, made by getEDM
        EDMStub edm_;

        Session(String user, long version, String securitySid) {
            user_ = user;
            version_ = version;
            securitySid_ = securitySid;
        }
    }

    /**
     * One change of the change log; what is a ChangeManagerEnums type code.
     */
    private static class Change {
        long key_;
        long time_ = System.currentTimeMillis();
        int what_;
        Guid guid_;
        String name_;
        String className_;
        String attribute_;
        String oldValue_;
        String newValue_;
    }

    /**
     * @param presentation the server the presentation calls are passed to
     */
    public ApiServerStub(ModelStore store, SecurityManagerStub security, PresentationServerInterface presentation) {
        security_ = security;
        presentation_ = presentation;
        stores_ = store.getVersions();
        store.addListener(new TopologyManagerEventListener() {
            public void onObjectCreated(ObjectCreatedEvent event) {
                log(ChangeManagerEnums.TYPE_CREATED, event.getObjectGuid(), event.getObjectName(), event.getClassName(), null, null, null);
            }
            public void onObjectModified(ObjectModifiedEvent event) {
                log(ChangeManagerEnums.TYPE_UPDATED, event.getObjectGuid(), event.getObjectName(), event.getClassName(),
                    event.getAttrName(), text(event.getOldVal()), text(event.getNewVal()));
            }
            public void onObjectRemoved(ObjectRemovedEvent event) {
                log(ChangeManagerEnums.TYPE_DELETED, event.getObjectGuid(), event.getObjectName(), event.getClassName(), null, null, null);
            }
        });
    }

    /**
     * Binds the server in a registry.
     * @param registry a registry on this machine
     */
    public void start(Registry registry) throws RemoteException {
        registry_ = registry;
        registry_.rebind(BINDING, UnicastRemoteObject.exportObject(this, 0));
        log_.info("Api server bound");
    }

    /**
     * Binds the server as "SecureApiServer" in a registry, reached through the project's SSL
     * socket factories. RMI exports an object once, so what is bound is a proxy that passes each
     * call to this server.
     * @param registry a registry on this machine made with the SSL socket factories
     */
    public void startSecure(Registry registry) throws RemoteException {
        Remote secure = (Remote) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] {DataServerInterface.class, PresentationServerInterface.class}, new InvocationHandler() {
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    try {
                        return method.invoke(ApiServerStub.this, args);
                    }
                    catch (InvocationTargetException ex) {
                        throw ex.getCause();
                    }
                }
            });
        registry.rebind(SECURE_BINDING, UnicastRemoteObject.exportObject(secure, 0,
            new RMISSLClientSocketFactory(), new RMISSLServerSocketFactory()));
        log_.info("Secure api server bound");
    }

    /**
     * Withdraws the server from the registry.
     */
    public void stop() throws RemoteException, NotBoundException {
        registry_.unbind(BINDING);
        UnicastRemoteObject.unexportObject(this, true);
    }

    /**
     * Starts the topology and security services of StubServer and, over the same store and
     * users, the api server in a registry at the API port and, if the setting
     * com.seldelor.api.sslPort is given, over SSL in a registry at that port (the server key is
     * etc/serverkeys of the settings home).
     */
    public static void main(String[] args) throws Exception {
        ModelStore store = new ModelStore();
        StubServer services = new StubServer(store);
        ApiServerStub api = new ApiServerStub(store, services.getSecurity(), new PresentationServerStub(store, services.getSecurity()));
        for (int i = 0; i < args.length; i++) {
            store.load(new File(args[i]));
        }
        services.start(LocateRegistry.createRegistry(ServiceAccessor.getRegistryPort()));
        api.start(LocateRegistry.createRegistry(Props.getApiPort()));
        System.out.println("Stand-in api server ready at port " + Props.getApiPort());
        int sslPort = Props.getIntProperty(SSL_PORT_PROPERTY);
        if (sslPort != 0) {
            api.startSecure(LocateRegistry.createRegistry(sslPort, new RMISSLClientSocketFactory(), new RMISSLServerSocketFactory()));
            System.out.println("Secure stand-in api server ready at port " + sslPort);
        }
    }

    // ---- session

    public String login(long ssid, long version) throws ApiException {
        Session old;
        synchronized (this) {
            old = (Session) sessions_.get(String.valueOf(ssid));
        }
        if (old == null) {
            throw new ApiException("No such session: " + ssid);
        }
        return newSession(old.user_, version, old.securitySid_);
    }

    public String login(String user, String password, String clientIP, long version) throws ApiException {
        LoginProfile profile;
        try {
            profile = security_.login(user, password);
        }
        catch (Exception ex) {
            log_.info("Login refused for " + user + " from " + clientIP);
            throw new ApiException("Login failed: " + ex.getMessage());
        }
        return newSession(user, version, String.valueOf(profile.getSession().getSessionId()));
    }

    /**
     * The container has signed the user in already. Such a session has no session of the
     * SecurityManagerStub, so the presentation calls are refused to it.
     */
    public String login(ApiPrincipal principal, String clientIP, long version) throws ApiException {
        return newSession(principal.getName(), version, null);
    }

    private synchronized String newSession(String user, long version, String securitySid) throws ApiException {
        if (!stores_.containsKey(new Long(version))) {
            throw new ApiException("No such version: " + version);
        }
        String sid = String.valueOf(++lastSessionId_);
        sessions_.put(sid, new Session(user, version, securitySid));
        log_.debug("Session " + sid + " opened for " + user + " on version " + version);
        return sid;
    }

    private synchronized Session session(String sid) throws RemoteException {
        Session s = (Session) sessions_.get(sid);
        if (s == null) {
            throw new RemoteException("Invalid session: " + sid);
        }
        return s;
    }

    private synchronized ModelStore store(Session s) throws RemoteException {
        ModelStore store = (ModelStore) stores_.get(new Long(s.version_));
        if (store == null) {
            throw new RemoteException("No such version: " + s.version_);
        }
        return store;
    }

    // ---- find

    public String findXML(String sid, Guid guid, int depth, int indent, Guid mss, String[] perms)
        throws RemoteException, ObjectNotExistsException {

        Session s = session(sid);
        ModelObject obj = store(s).get(guid, s.transactionId_);
        if (obj == null) {
            throw new ObjectNotExistsException();
        }
        try {
            XMLUtils xml = new XMLUtils(new ModelObject[] {obj}, className(obj), depth, -1, null, resolver(s));
            xml.setIndent(indent);
            xml.next();
            return xml.toXml();
        }
        catch (XMLException ex) {
            throw new RemoteException("Cannot write the object", ex);
        }
    }

    public void findInitData(String sid, String queryOrRootClass, Guid[] guids, String jdoFilter, String jdoVarDecl,
        Guid mss, String[] perms) throws RemoteException, ObjectNotExistsException {

        Session s = session(sid);
        List found = find(s, queryOrRootClass, guids, jdoFilter);
        synchronized (this) {
            s.found_ = found;
        }
    }

    public ModelObject[] nextDataResult(String sid, int offset, int pageSize, int depth) throws RemoteException {
        Session s = session(sid);
        List found;
        synchronized (this) {
            found = s.found_;
        }
        if (found == null) {
            throw new RemoteException("No find to read");
        }
        int end = Math.min(found.size(), offset + pageSize);
        return copy(s, found.subList(Math.min(offset, end), end), depth);
    }

    public void findInitXML(String sid, String rootClass, Guid[] guids, int depth, int fetchSize, int indent,
        String jdoFilter, String jdoVarDecl, Guid mss, String[] perms) throws RemoteException, ObjectNotExistsException {

        Session s = session(sid);
        List found = find(s, rootClass, guids, jdoFilter);
        try {
            XMLUtils xml = new XMLUtils((ModelObject[]) found.toArray(new ModelObject[found.size()]), rootClass, depth,
                fetchSize, null, resolver(s));
            xml.setIndent(indent);
            synchronized (this) {
                s.xml_ = xml;
            }
        }
        catch (XMLException ex) {
            throw new RemoteException("Cannot write the objects", ex);
        }
    }

    public String nextXML(String sid) throws RemoteException {
        Session s = session(sid);
        synchronized (this) {
            try {
                if (s.xml_ != null && s.xml_.next()) {
                    return s.xml_.toXml();
                }
                s.xml_ = null;
                return null;
            }
            catch (XMLException ex) {
                throw new RemoteException("Cannot write the objects", ex);
            }
        }
    }

    public ModelObject[] find(String sid, Guid[] guids, String query, int depth, String jdoFilter, String jdoVarDecl,
        Guid mss, String[] perms) throws RemoteException, ObjectNotExistsException {

        Session s = session(sid);
        return copy(s, find(s, query, guids, jdoFilter), depth);
    }

    /**
     * @return the objects of the guids given, else those of the class and filter given
     * @throws ObjectNotExistsException if none of the guids is found or the class is unknown
     */
    private List find(Session s, String className, Guid[] guids, String filter)
        throws RemoteException, ObjectNotExistsException {

        ModelStore store = store(s);
        if (guids != null) {
            List found = new ArrayList();
            for (int i = 0; i < guids.length; i++) {
                ModelObject obj = store.get(guids[i], s.transactionId_);
                if (obj != null) {
                    found.add(obj);
                }
            }
            if (found.isEmpty()) {
                throw new ObjectNotExistsException();
            }
            return found;
        }
        Class cls;
        try {
            cls = ApiLookup.lookup(className);
        }
        catch (ClassNotFoundException ex) {
            throw new ObjectNotExistsException();
        }
        try {
            return store.find(cls, new ModelFilter(filter), s.transactionId_);
        }
        catch (IllegalArgumentException ex) {
            throw new RemoteException("Invalid filter: " + ex.getMessage());
        }
    }

    /**
     * @param depth 0 for the guid only, 1 for the own attributes, and so on; negative for all
     * @return copies of the objects down to that depth, each reference read as the stored
     * object the session sees
     */
    private ModelObject[] copy(Session s, List objs, int depth) throws RemoteException {
        ModelStore store = store(s);
        ModelObject[] copies = new ModelObject[objs.size()];
        for (int i = 0; i < copies.length; i++) {
            copies[i] = store.copy((ModelObject) objs.get(i), depth, s.transactionId_);
        }
        return copies;
    }

    /**
     * @return what writes each reference of a document as the stored object the session sees
     */
    private OIDExpander resolver(final Session s) throws RemoteException {
        final ModelStore store = store(s);
        return new OIDExpander() {
            public ModelObject expand(ModelObject obj) {
                return store.resolve(obj, s.transactionId_);
            }
        };
    }

    // ---- metadata

    public ObjectClass getMetaData(String className, boolean flatten) throws RemoteException {
        try {
            return objectClass(ApiLookup.lookup(className), flatten);
        }
        catch (ClassNotFoundException ex) {
            throw new RemoteException(ex.getMessage());
        }
    }

    public ObjectClass[] getAllMeta(boolean flatten) throws RemoteException {
        List names = modelClasses();
        ObjectClass[] meta = new ObjectClass[names.size()];
        for (int i = 0; i < meta.length; i++) {
            meta[i] = getMetaData((String) names.get(i), flatten);
        }
        return meta;
    }

    public String[] getClassNames(String sid) throws RemoteException {
        session(sid);
        List names = modelClasses();
        return (String[]) names.toArray(new String[names.size()]);
    }

    /**
     * @return the classes of the objects the session's version holds
     */
    public Collection getTopLevelClasses(String sid) throws RemoteException {
        Session s = session(sid);
        List objs = store(s).find(ModelObject.class, new ModelFilter((String) null), s.transactionId_);
        Set names = new TreeSet();
        for (int i = 0; i < objs.size(); i++) {
            names.add(className((ModelObject) objs.get(i)));
        }
        return new ArrayList(names);
    }

    /**
     * @param attribs the attributes to list, or null for all of the class
     */
    public ResultMetaData getResultMetaData(String sid, String className, String[] attribs) throws RemoteException {
        session(sid);
        Class cls;
        try {
            cls = ApiLookup.lookup(className);
        }
        catch (ClassNotFoundException ex) {
            throw new RemoteException(ex.getMessage());
        }
        Map props = properties(cls, true);
        String[] names = (attribs != null ? attribs : (String[]) props.keySet().toArray(new String[props.size()]));
        String[] types = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            PropertyDescriptor prop = (PropertyDescriptor) props.get(names[i]);
            if (prop == null) {
                throw new RemoteException("No attribute " + names[i] + " in " + cls.getName());
            }
            types[i] = prop.getPropertyType().getCanonicalName();
        }
        return new ResultMetaData(cls.getName(), names, types);
    }

    /**
     * The stand-in keeps one store, no domains of other CMDBs.
     */
    public boolean isECMDB(String sid) throws RemoteException {
        session(sid);
        return false;
    }

    /**
     * @return the EDM of the session, exported on the first call
     */
    public EDMInterface getEDM(String sid) throws RemoteException {
        Session s = session(sid);
        synchronized (this) {
            if (s.edm_ == null) {
                EDMStub edm = new EDMStub(this, sid, s.user_, edmFilters_);
                UnicastRemoteObject.exportObject(edm, 0);
                s.edm_ = edm;
            }
            return s.edm_;
        }
    }

    private static ObjectClass objectClass(Class cls, boolean flatten) throws RemoteException {
        ObjectClass meta = (ObjectClass) ModelFactory.newInstance(ObjectClass.class);
        meta.setName(cls.getName());
        Class[] bases = cls.getInterfaces();
        for (int i = 0; i < bases.length; i++) {
            if (ModelObject.class.isAssignableFrom(bases[i])) {
                meta.setBaseClass(bases[i].getName());
                break;
            }
        }
        Map props = properties(cls, flatten);
        List attrs = new ArrayList();
        Iterator it = props.values().iterator();
        while (it.hasNext()) {
            PropertyDescriptor prop = (PropertyDescriptor) it.next();
            ObjectAttribute attr = (ObjectAttribute) ModelFactory.newInstance(ObjectAttribute.class);
            attr.setName(prop.getName());
            attr.setType(prop.getPropertyType().getCanonicalName());
            attrs.add(attr);
        }
        meta.setObjectAttributes((ObjectAttribute[]) attrs.toArray(new ObjectAttribute[attrs.size()]));
        return meta;
    }

    /**
     * @param flatten whether the properties of the base interfaces are included
     * @return property name -> PropertyDescriptor, in name order
     */
    private static Map properties(Class cls, boolean flatten) throws RemoteException {
        PropertyDescriptor[] props;
        try {
            props = (flatten ? InterfaceIntrospector.getPropertyDescriptors(cls)
                : Introspector.getBeanInfo(cls).getPropertyDescriptors());
        }
        catch (IntrospectionException ex) {
            throw new RemoteException("Cannot read the attributes of " + cls.getName(), ex);
        }
        Map byName = new TreeMap();
        for (int i = 0; i < props.length; i++) {
            if (props[i].getPropertyType() != null) {
                byName.put(props[i].getName(), props[i]);
            }
        }
        return byName;
    }

    /**
     * @return the names of the model interfaces found on the class path, in name order
     */
    private static synchronized List modelClasses() throws RemoteException {
        if (modelClasses_ != null) {
            return modelClasses_;
        }
        Set files = new TreeSet();
        try {
            Enumeration urls = ApiServerStub.class.getClassLoader().getResources(MODEL_PACKAGE);
            while (urls.hasMoreElements()) {
                URL url = (URL) urls.nextElement();
                if (url.getProtocol().equals("jar")) {
                    Enumeration entries = ((JarURLConnection) url.openConnection()).getJarFile().entries();
                    while (entries.hasMoreElements()) {
                        files.add(((JarEntry) entries.nextElement()).getName());
                    }
                }
                else {
                    Path dir = Paths.get(url.toURI());
                    Stream paths = Files.walk(dir);
                    Iterator it = paths.iterator();
                    while (it.hasNext()) {
                        files.add(MODEL_PACKAGE + "/" + dir.relativize((Path) it.next()).toString().replace(File.separatorChar, '/'));
                    }
                    paths.close();
                }
            }
        }
        catch (Exception ex) {
            throw new RemoteException("Cannot list the model classes", ex);
        }
        List names = new ArrayList();
        Iterator it = files.iterator();
        while (it.hasNext()) {
            String file = (String) it.next();
            if (file.startsWith(MODEL_PACKAGE + "/") && file.endsWith(".class") && file.indexOf('$') < 0) {
                String name = file.substring(0, file.length() - ".class".length()).replace('/', '.');
                try {
                    Class cls = Class.forName(name);
                    if (cls.isInterface() && ModelObject.class.isAssignableFrom(cls)) {
                        names.add(name);
                    }
                }
                catch (Throwable ex) {
                    log_.debug("Skipping class " + name + ": " + ex);
                }
            }
        }
        modelClasses_ = names;
        return names;
    }

    // ---- write

    public Guid[] update(String sid, ModelObject[] objs, Guid mss) throws RemoteException {
        Session s = session(sid);
        ModelStore store = store(s);
        Guid[] guids = new Guid[objs.length];
        for (int i = 0; i < objs.length; i++) {
            guids[i] = store.put(objs[i], s.transactionId_);
        }
        return guids;
    }

    /**
     * The attributes of each object are set on the stored object of its guid, whose other
     * attributes stay.
     */
    public Guid[] updateMerge(String sid, ModelObject[] objs, Guid mss) throws RemoteException {
        Session s = session(sid);
        ModelStore store = store(s);
        ModelObject[] merged = new ModelObject[objs.length];
        for (int i = 0; i < objs.length; i++) {
            ModelObject old = (objs[i].hasGuid() ? store.get(guid(objs[i]), s.transactionId_) : null);
            if (old == null) {
                merged[i] = objs[i];
            }
            else {
                Map attrs = new HashMap(old.getAllAttributes());
                attrs.putAll(objs[i].getAllAttributes());
                merged[i] = newObject(InterfaceIntrospector.getModelObjectInterface(objs[i]), attrs);
            }
        }
        return update(sid, merged, mss);
    }

    /**
     * Stores the objects of the document as update does.
     */
    public Guid[] insert(String sid, String xml, boolean flag, Guid mss) throws RemoteException {
        ModelObject[] objs;
        try {
            XMLUtils doc = new XMLUtils(xml);
            doc.next();
            objs = doc.toModel();
        }
        catch (XMLException ex) {
            throw new RemoteException("Cannot read the objects: " + ex.getMessage(), ex);
        }
        return update(sid, objs, mss);
    }

    public Guid[] add(String sid, ModelObject[] objs, Guid mss) throws RemoteException, ApiException {
        Session s = session(sid);
        ModelStore store = store(s);
        for (int i = 0; i < objs.length; i++) {
            if (objs[i].hasGuid() && store.get(guid(objs[i]), s.transactionId_) != null) {
                throw new ObjectAlreadyExistsException("Object already exists: " + guid(objs[i]));
            }
        }
        return update(sid, objs, mss);
    }

    public int deleteById(String sid, Guid id, Guid mss) throws RemoteException {
        Session s = session(sid);
        return (store(s).remove(id, s.transactionId_) == null ? 0 : 1);
    }

    public void addArrayElements(String sid, Guid object, String attrName, Guid[] elements, Guid mss) throws RemoteException {
        changeArray(sid, object, attrName, elements, true);
    }

    public void removeArrayElements(String sid, Guid object, String attrName, Guid[] elements, Guid mss) throws RemoteException {
        changeArray(sid, object, attrName, elements, false);
    }

    /**
     * Stores the object with the objects of the guids added to, or removed from, its array
     * attribute.
     */
    private void changeArray(String sid, Guid id, String attrName, Guid[] elements, boolean add) throws RemoteException {
        Session s = session(sid);
        ModelStore store = store(s);
        ModelObject obj = store.get(id, s.transactionId_);
        if (obj == null) {
            throw new RemoteException("No object " + id);
        }
        Class cls = InterfaceIntrospector.getModelObjectInterface(obj);
        PropertyDescriptor prop = (PropertyDescriptor) properties(cls, true).get(attrName);
        if (prop == null || !prop.getPropertyType().isArray()) {
            throw new RemoteException("No array attribute " + attrName + " in " + cls.getName());
        }
        Map attrs = new HashMap(obj.getAllAttributes());
        List values = new ArrayList();
        if (attrs.get(attrName) != null) {
            values.addAll(Arrays.asList((Object[]) attrs.get(attrName)));
        }
        for (int i = 0; i < elements.length; i++) {
            if (add) {
                ModelObject element = store.get(elements[i], s.transactionId_);
                if (element == null) {
                    throw new RemoteException("No object " + elements[i]);
                }
                values.add(element);
            }
            else {
                Iterator it = values.iterator();
                while (it.hasNext()) {
                    if (elements[i].toString().equals(ModelFilter.text(it.next()))) {
                        it.remove();
                    }
                }
            }
        }
        attrs.put(attrName, values.toArray((Object[]) Array.newInstance(prop.getPropertyType().getComponentType(), values.size())));
        store.put(newObject(cls, attrs), s.transactionId_);
    }

    private static ModelObject newObject(Class cls, Map attrs) throws RemoteException {
        try {
            return (ModelObject) ModelFactory.newInstance(cls, attrs);
        }
        catch (Exception ex) {
            throw new RemoteException("Cannot make a " + cls.getName(), ex);
        }
    }

    // ---- transactions

    /**
     * The timeout is not kept: a transaction stays open until it is committed or rolled back.
     */
    public void beginTransaction(String sid, int timeoutSeconds) throws RemoteException {
        Session s = session(sid);
        ModelStore store = store(s);
        synchronized (this) {
            if (s.transactionId_ != 0) {
                throw new RemoteException("A transaction is open already");
            }
            s.transactionId_ = store.beginTransaction();
        }
    }

    public void commitTransaction(String sid) throws RemoteException {
        Session s = session(sid);
        store(s).commitTransaction(endTransaction(s));
    }

    public void rollback(String sid) throws RemoteException {
        Session s = session(sid);
        store(s).abortTransaction(endTransaction(s));
    }

    private synchronized long endTransaction(Session s) throws RemoteException {
        long id = s.transactionId_;
        if (id == 0) {
            throw new RemoteException("No transaction is open");
        }
        s.transactionId_ = 0;
        return id;
    }

    // ---- changes

    private synchronized void log(int what, Guid guid, String name, String className, String attribute, String oldValue, String newValue) {
        Change c = new Change();
        c.key_ = ++lastChangeKey_;
        c.what_ = what;
        c.guid_ = guid;
        c.name_ = name;
        c.className_ = className;
        c.attribute_ = attribute;
        c.oldValue_ = oldValue;
        c.newValue_ = newValue;
        changes_.add(c);
    }

    /**
     * @param changeType a change type code of DataApi
     * @param what a ChangeManagerEnums type code
     */
    private static boolean matches(int changeType, int what) {
        switch (changeType) {
            case DataApi.CREATED: return what == ChangeManagerEnums.TYPE_CREATED;
            case DataApi.UPDATED: return what == ChangeManagerEnums.TYPE_UPDATED;
            case DataApi.DELETED: return what == ChangeManagerEnums.TYPE_DELETED;
            case DataApi.UPDATECREATE: return what != ChangeManagerEnums.TYPE_DELETED;
            default: return true;
        }
    }

    /**
     * @param guids the objects whose changes are wanted, null for all
     * @param changeType a change type code of DataApi
     * @return the changes in the time range, oldest first
     */
    private synchronized List changes(Set guids, long from, long to, int changeType) {
        List found = new ArrayList();
        for (int i = 0; i < changes_.size(); i++) {
            Change c = (Change) changes_.get(i);
            if (c.time_ >= from && c.time_ <= to && matches(changeType, c.what_) && (guids == null || guids.contains(c.guid_))) {
                found.add(c);
            }
        }
        return found;
    }

    /**
     * A deleted object is given as an object of its class with its guid only.
     */
    public ModelObject[] findChanges(String sid, String className, int depth, long from, long to, int changeType)
        throws RemoteException {

        Session s = session(sid);
        ModelStore store = store(s);
        Class cls;
        try {
            cls = ApiLookup.lookup(className);
        }
        catch (ClassNotFoundException ex) {
            throw new RemoteException(ex.getMessage());
        }
        List changes = changes(null, from, to, changeType);
        Map found = new LinkedHashMap();
        for (int i = 0; i < changes.size(); i++) {
            Change c = (Change) changes.get(i);
            try {
                if (cls.isAssignableFrom(ApiLookup.lookup(c.className_))) {
                    found.put(c.guid_, c);
                }
            }
            catch (ClassNotFoundException ex) {
                log_.debug("Skipping change of unknown class " + c.className_);
            }
        }
        List objs = new ArrayList();
        Iterator it = found.values().iterator();
        while (it.hasNext()) {
            Change c = (Change) it.next();
            ModelObject obj = store.get(c.guid_, s.transactionId_);
            if (obj == null) {
                try {
                    obj = (ModelObject) ModelFactory.newInstance(ApiLookup.lookup(c.className_));
                }
                catch (ClassNotFoundException ex) {
                    throw new RemoteException(ex.getMessage());
                }
                obj.setGuid(c.guid_);
            }
            objs.add(obj);
        }
        return copy(s, objs, depth);
    }

    public ChangeHistory[] getChangeHistoryInJava(String sid, Guid[] ids, long from, long to, boolean withSubordinates)
        throws RemoteException {

        return getChangeHistoryInJava(sid, ids, from, to, DataApi.ANYCHANGE, withSubordinates);
    }

    public ChangeHistory[] getChangeHistoryInJava(String sid, Guid id, long from, long to, boolean withSubordinates)
        throws RemoteException {

        return getChangeHistoryInJava(sid, new Guid[] {id}, from, to, DataApi.ANYCHANGE, withSubordinates);
    }

    /**
     * The subordinates of an object are the objects its attributes refer to.
     */
    public ChangeHistory[] getChangeHistoryInJava(String sid, Guid[] ids, long from, long to, int changeType,
        boolean withSubordinates) throws RemoteException {

        Session s = session(sid);
        ModelStore store = store(s);
        Set guids = new HashSet(Arrays.asList(ids));
        for (int i = 0; withSubordinates && i < ids.length; i++) {
            ModelObject obj = store.get(ids[i], s.transactionId_);
            Iterator it = (obj == null ? new ArrayList() : obj.getAllAttributes().values()).iterator();
            while (it.hasNext()) {
                Object value = it.next();
                Object[] values = (value instanceof Object[] ? (Object[]) value : new Object[] {value});
                for (int j = 0; j < values.length; j++) {
                    if (values[j] instanceof ModelObject && ((ModelObject) values[j]).hasGuid()) {
                        guids.add(guid((ModelObject) values[j]));
                    }
                }
            }
        }
        return history(changes(guids, from, to, changeType));
    }

    /**
     * @return the changes logged after the change of the given key
     */
    public synchronized ChangeHistory[] getPropagatedChangesInJava(String sid, long primaryKey) throws RemoteException {
        session(sid);
        List found = new ArrayList();
        for (int i = 0; i < changes_.size(); i++) {
            if (((Change) changes_.get(i)).key_ > primaryKey) {
                found.add(changes_.get(i));
            }
        }
        return history(found);
    }

    public String getChangeHistory(String sid, Guid[] ids, long from, long to, boolean withSubordinates) throws RemoteException {
        return toXml(getChangeHistoryInJava(sid, ids, from, to, withSubordinates));
    }

    public String getChangeHistory(String sid, Guid id, long from, long to, boolean withSubordinates) throws RemoteException {
        return toXml(getChangeHistoryInJava(sid, id, from, to, withSubordinates));
    }

    public String getChangeHistory(String sid, Guid[] ids, long from, long to, int changeType, boolean withSubordinates)
        throws RemoteException {

        return toXml(getChangeHistoryInJava(sid, ids, from, to, changeType, withSubordinates));
    }

    public String getPropagatedChanges(String sid, long primaryKey) throws RemoteException {
        return toXml(getPropagatedChangesInJava(sid, primaryKey));
    }

    private static ChangeHistory[] history(List changes) {
        ChangeHistory[] history = new ChangeHistory[changes.size()];
        for (int i = 0; i < history.length; i++) {
            Change c = (Change) changes.get(i);
            history[i] = new ChangeHistory(c.name_, c.what_, c.time_, c.className_, c.attribute_, c.oldValue_,
                c.newValue_, c.guid_, c.key_, null, null);
        }
        return history;
    }

    /**
     * @return a changeHistory document with a change element for each record
     */
    private static String toXml(ChangeHistory[] history) throws RemoteException {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = doc.createElement("changeHistory");
            doc.appendChild(root);
            for (int i = 0; i < history.length; i++) {
                Element change = doc.createElement("change");
                change.setAttribute("primaryKey", String.valueOf(history[i].getPrimaryKey()));
                change.setAttribute("objectId", String.valueOf(history[i].getObjectId()));
                change.setAttribute("className", history[i].getActualType());
                change.setAttribute("objectName", history[i].getObjectName());
                change.setAttribute("whatHappened", history[i].getWhatHappened());
                change.setAttribute("when", String.valueOf(history[i].getWhen().getTimeInMillis()));
                change.setAttribute("attributeName", history[i].getAttributeName());
                change.setAttribute("oldValue", history[i].getOldValue());
                change.setAttribute("newValue", history[i].getNewValue());
                root.appendChild(change);
            }
            StringWriter out = new StringWriter();
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.transform(new DOMSource(doc), new StreamResult(out));
            return out.toString();
        }
        catch (Exception ex) {
            throw new RemoteException("Cannot write the change history", ex);
        }
    }

    /**
     * @return the text of an attribute value as the change log keeps it; array elements are
     * joined with commas
     */
    private static String text(Object value) {
        if (!(value instanceof Object[])) {
            return ModelFilter.text(value);
        }
        Object[] values = (Object[]) value;
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < values.length; i++) {
            buf.append(i == 0 ? "" : ",").append(ModelFilter.text(values[i]));
        }
        return buf.toString();
    }

    private static Guid guid(ModelObject obj) throws RemoteException {
        try {
            return obj.getGuid();
        }
        catch (AttributeNotSetException ex) {
            throw new RemoteException(ex.getMessage());
        }
    }

    private static String className(ModelObject obj) {
        return InterfaceIntrospector.getModelObjectInterface(obj).getName();
    }

    // ---- extended attributes

    /**
     * @return the meta data defined in the version
     */
    private List extendedMeta(long version) {
        List list = (List) extendedMeta_.get(new Long(version));
        if (list == null) {
            list = new ArrayList();
            extendedMeta_.put(new Long(version), list);
        }
        return list;
    }

    /**
     * The meta data names the class and the attribute by its attributes className and name.
     */
    public synchronized void defineExtendedAttributeMeta(long version, UserDataMeta meta) {
        extendedMeta(version).add(meta);
    }

    public synchronized UserDataMeta[] getExtendedAttributeMeta(long version, String className) {
        List found = new ArrayList();
        Iterator it = extendedMeta(version).iterator();
        while (it.hasNext()) {
            UserDataMeta meta = (UserDataMeta) it.next();
            if (className.equals(meta.getAllAttributes().get(META_CLASS))) {
                found.add(meta);
            }
        }
        return (UserDataMeta[]) found.toArray(new UserDataMeta[found.size()]);
    }

    /**
     * @return the names of the extended attributes defined for the class
     */
    private Set extendedNames(long version, String className) {
        UserDataMeta[] metas = getExtendedAttributeMeta(version, className);
        Set names = new HashSet();
        for (int i = 0; i < metas.length; i++) {
            names.add(metas[i].getAllAttributes().get(META_NAME));
        }
        return names;
    }

    /**
     * Replaces the extended attribute values of the object; each must be defined for its class.
     */
    public synchronized void setExtendedAttributes(String sid, long version, Guid id, AttrNameValue[] values) throws RemoteException {
        String className = extendedClass(sid, version, id);
        Set names = extendedNames(version, className);
        for (int i = 0; i < values.length; i++) {
            if (!names.contains(values[i].name)) {
                throw new RemoteException("No extended attribute " + values[i].name + " is defined for " + className);
            }
        }
        Map byGuid = (Map) extendedValues_.get(new Long(version));
        if (byGuid == null) {
            byGuid = new HashMap();
            extendedValues_.put(new Long(version), byGuid);
        }
        byGuid.put(id, values);
    }

    /**
     * @return the values last set of the attributes still defined for the object's class
     */
    public synchronized AttrNameValue[] getExtendedAttributes(String sid, long version, Guid id) throws RemoteException {
        Set names = extendedNames(version, extendedClass(sid, version, id));
        Map byGuid = (Map) extendedValues_.get(new Long(version));
        AttrNameValue[] values = (byGuid == null ? null : (AttrNameValue[]) byGuid.get(id));
        List found = new ArrayList();
        for (int i = 0; values != null && i < values.length; i++) {
            if (names.contains(values[i].name)) {
                found.add(values[i]);
            }
        }
        return (AttrNameValue[]) found.toArray(new AttrNameValue[found.size()]);
    }

    public synchronized void removeExtendedAttributeMeta(String sid, long version, String className, Guid acct) throws RemoteException {
        session(sid);
        extendedMeta(version).removeAll(Arrays.asList(getExtendedAttributeMeta(version, className)));
    }

    /**
     * @return the class of the object of the version
     */
    private String extendedClass(String sid, long version, Guid id) throws RemoteException {
        session(sid);
        ModelStore store = (ModelStore) stores_.get(new Long(version));
        ModelObject obj = (store == null ? null : store.get(id));
        if (obj == null) {
            throw new RemoteException("No object " + id + " in version " + version);
        }
        return className(obj);
    }

    // ---- control

    /**
     * Records the run; the discovery itself is not rebuilt, so the run stays in progress until it
     * is aborted.
     */
    public synchronized void startDiscovery(String sid, String[] scope, String runName) throws RemoteException {
        session(sid);
        if (!discoveryEnabled_) {
            throw new RemoteException("Discovery is disabled");
        }
        if (DISCOVERY_RUNNING.equals(discoveryState_)) {
            throw new RemoteException("Discovery run " + discoveryRun_ + " is in progress");
        }
        discoveryRun_ = runName;
        discoveryState_ = DISCOVERY_RUNNING;
        log_.info("Discovery run " + runName + " started on " + Arrays.asList(scope));
    }

    public synchronized void abortDiscovery(String sid) throws RemoteException {
        session(sid);
        if (DISCOVERY_RUNNING.equals(discoveryState_)) {
            discoveryState_ = DISCOVERY_ABORTED;
        }
    }

    /**
     * @return the state of the last run: none, in progress or aborted, with its name
     */
    public synchronized String status(String sid) throws RemoteException {
        session(sid);
        return (discoveryRun_ == null ? DISCOVERY_NONE : discoveryState_ + ": " + discoveryRun_)
            + (discoveryEnabled_ ? "" : " (" + DISCOVERY_DISABLED + ")");
    }

    /**
     * The stand-in keeps no topology apart from its objects, so there is nothing to rebuild.
     */
    public void rebuildTopology() {
        log_.info("Topology rebuilt");
    }

    /**
     * Removes every object of the session's version.
     */
    public void clearTopology(String sid) throws RemoteException {
        Session s = session(sid);
        ModelStore store = store(s);
        List objs = store.find(ModelObject.class, new ModelFilter((String) null), s.transactionId_);
        for (int i = 0; i < objs.size(); i++) {
            store.remove(guid((ModelObject) objs.get(i)), s.transactionId_);
        }
    }

    /**
     * Keeps a copy of the objects of the session's version; the name and description are only
     * logged.
     */
    public long createVersion(String name, String description, String sid) throws RemoteException {
        Session s = session(sid);
        List objs = store(s).find(ModelObject.class, new ModelFilter((String) null), s.transactionId_);
        ModelStore copy = new ModelStore();
        ModelObject[] copies = copy(s, objs, -1);
        for (int i = 0; i < copies.length; i++) {
            copy.put(copies[i]);
        }
        return addVersion(copy, name, description);
    }

    public long createEmptyVersion(String name, String description, String sid) throws RemoteException {
        session(sid);
        return addVersion(new ModelStore(), name, description);
    }

    private synchronized long addVersion(ModelStore store, String name, String description) {
        long version = ++lastVersion_;
        stores_.put(new Long(version), store);
        log_.info("Version " + version + " created: " + name + ", " + description);
        return version;
    }

    /**
     * The live version 0 is never deleted.
     */
    public synchronized void deleteVersion(long versionId, String sid) throws RemoteException {
        session(sid);
        if (versionId == 0 || stores_.remove(new Long(versionId)) == null) {
            throw new RemoteException("No version to delete: " + versionId);
        }
    }

    public synchronized TopologyVersion[] getAllVersions(String sid) throws RemoteException {
        session(sid);
        TopologyVersion[] versions = new TopologyVersion[stores_.size()];
        Iterator it = new TreeSet(stores_.keySet()).iterator();
        for (int i = 0; it.hasNext(); i++) {
            versions[i] = new TopologyVersion(((Long) it.next()).longValue());
        }
        return versions;
    }

    public synchronized void disableDiscovery() {
        discoveryEnabled_ = false;
    }

    public synchronized void enableDiscovery() {
        discoveryEnabled_ = true;
    }

    /**
     * Changes reach the change log as they are made, so none wait to be processed.
     */
    public void processChanges() {
        log_.info("Changes processed");
    }

    /**
     * @return the id of the bulkload, which holds the lock until it ends or the timeout passes
     */
    public synchronized long startBulkload(long timeoutMinutes) throws ResourceInUseException {
        if (bulkloadId_ != 0 && System.currentTimeMillis() < bulkloadEnd_) {
            throw new ResourceInUseException("Bulkload " + bulkloadId_ + " is running");
        }
        bulkloadId_ = ++lastBulkloadId_;
        bulkloadEnd_ = System.currentTimeMillis() + timeoutMinutes * 60000;
        return bulkloadId_;
    }

    public synchronized void endBulkload(long transactionId) throws RemoteException {
        if (transactionId == 0 || transactionId != bulkloadId_) {
            throw new RemoteException("No such bulkload: " + transactionId);
        }
        bulkloadId_ = 0;
    }

    // ---- authorization

    public void addAccess(UserPrincipal user, Resource resource, String role, String[] perms) throws RemoteException {
        if (resource == null) {
            throw new RemoteException("No resource given");
        }
        authorization_.addAccess(AuthorizationStub.name(user), resource, role, perms);
    }

    public void deleteAccess(UserPrincipal user, Resource resource, String role, String[] perms) throws RemoteException {
        if (resource == null) {
            throw new RemoteException("No resource given");
        }
        authorization_.deleteAccess(AuthorizationStub.name(user), resource, role, perms);
    }

    public Resource[] getEntitlements(UserPrincipal user, String[] perms) throws RemoteException {
        return authorization_.getEntitlements(AuthorizationStub.name(user), perms);
    }

    public Resource[] getEntitlementsForRole(UserPrincipal user, String role) throws RemoteException {
        return authorization_.getEntitlementsForRole(AuthorizationStub.name(user), role);
    }

    public AccessDecision[] getAccessDecisions(UserPrincipal user, Resource[] resources, String[] perms) throws RemoteException {
        return authorization_.getAccessDecisions(AuthorizationStub.name(user), resources, perms);
    }

    public String[] getDataPermissions(UserPrincipal user, Resource[] resources) throws RemoteException {
        return authorization_.getDataPermissions(AuthorizationStub.name(user), resources);
    }

    public void addRuntimeAccess(UserPrincipal user, String role, String[] perms) throws RemoteException {
        authorization_.addAccess(AuthorizationStub.name(user), null, role, perms);
    }

    public void deleteRuntimeAccess(UserPrincipal user, String role, String[] perms) throws RemoteException {
        authorization_.deleteAccess(AuthorizationStub.name(user), null, role, perms);
    }

    public String[] getRuntimeAccess(UserPrincipal user) throws RemoteException {
        return authorization_.getRuntimeAccess(AuthorizationStub.name(user));
    }

    public RuntimeAccessDecision[] getRuntimeAccessDecisions(UserPrincipal user, String[] perms) throws RemoteException {
        return authorization_.getRuntimeAccessDecisions(AuthorizationStub.name(user), perms);
    }

    public String[] getRoles(UserPrincipal user) throws RemoteException {
        return authorization_.getRoles(AuthorizationStub.name(user));
    }

    /**
     * Adds the person, which must be an object of the session's version, to the members of each
     * access collection of the version. The role is kept by the authorization calls, not here.
     */
    public void assignPersonInRoleToAccessCollection(String sid, Person user, Role role, Guid[] accessCollections)
        throws RemoteException {

        changeMembers(sid, user, accessCollections, true);
    }

    public void removePersonInRoleToAccessCollection(String sid, Person user, Role role, Guid[] accessCollections)
        throws RemoteException {

        changeMembers(sid, user, accessCollections, false);
    }

    /**
     * Stores each access collection with the person added to, or removed from, its members.
     */
    private void changeMembers(String sid, Person person, Guid[] accessCollections, boolean add) throws RemoteException {
        Session s = session(sid);
        ModelStore store = store(s);
        Guid guid = guid(person);
        if (store.get(guid, s.transactionId_) == null) {
            throw new RemoteException("No person " + guid + " in version " + s.version_);
        }
        for (int i = 0; i < accessCollections.length; i++) {
            ModelObject obj = store.get(accessCollections[i], s.transactionId_);
            if (!(obj instanceof AccessCollection)) {
                throw new RemoteException("No access collection " + accessCollections[i] + " in version " + s.version_);
            }
            List members = new ArrayList();
            Object[] old = (Object[]) obj.getAllAttributes().get("members");
            for (int j = 0; old != null && j < old.length; j++) {
                if (!guid.toString().equals(ModelFilter.text(old[j]))) {
                    members.add(old[j]);
                }
            }
            if (add) {
                members.add(person);
            }
            Map attrs = new HashMap(obj.getAllAttributes());
            attrs.put("members", members.toArray(new ModelObject[members.size()]));
            store.put(newObject(InterfaceIntrospector.getModelObjectInterface(obj), attrs), s.transactionId_);
        }
    }

    public void deleteRole(String role) throws RemoteException {
        authorization_.deleteRole(role);
    }

    public void deletePermission(String permission) throws RemoteException {
        authorization_.deletePermission(permission);
    }

    public void deletePermissionFromRole(String role, String permission) throws RemoteException {
        authorization_.deletePermissionFromRole(role, permission);
    }

    public void addDataPermissionToRole(String role, String permission) throws RemoteException {
        authorization_.addPermissionToRole(role, permission, false);
    }

    public void addRuntimePermissionToRole(String role, String permission) throws RemoteException {
        authorization_.addPermissionToRole(role, permission, true);
    }

    // ---- presentation

    /**
     * @return the id of the session of the SecurityManagerStub, which the presentation server
     * takes
     */
    private String securitySid(String sid) throws RemoteException {
        Session s = session(sid);
        if (s.securitySid_ == null) {
            throw new RemoteException("The presentation calls need a session signed in with a password");
        }
        return s.securitySid_;
    }

    public DetailPanelModel getDetailsPanel(String sid, Guid objectGuid, long version) throws RemoteException {
        return presentation_.getDetailsPanel(securitySid(sid), objectGuid, version);
    }

    public ImageStream getGraphViewImage(String sid, ViewDefiner view) throws RemoteException {
        return presentation_.getGraphViewImage(securitySid(sid), view);
    }

    public TopologyGraphModel getGraphView(String sid, ViewDefiner view) throws RemoteException {
        return presentation_.getGraphView(securitySid(sid), view);
    }

    public TopologyTreeModel getTreeView(String sid, ViewDefiner view) throws RemoteException {
        return presentation_.getTreeView(securitySid(sid), view);
    }

    public ComparisonResult compare(String sid, ObjectRef obj1, ObjectRef[] objs, CompareOptions opts) throws RemoteException {
        return presentation_.compare(securitySid(sid), obj1, objs, opts);
    }

    public ComparisonResult compare(String sid, ModelObject left, ModelObject[] right, CompareOptions opts) throws RemoteException {
        return presentation_.compare(securitySid(sid), left, right, opts);
    }

    public Application[] findImpactedBusinessApplications(String sid, Guid[] objects, long version) throws RemoteException {
        return presentation_.findImpactedBusinessApplications(securitySid(sid), objects, version);
    }

    public BusinessSystem[] findImpactedBusinessServices(String sid, Guid[] objects, long version) throws RemoteException {
        return presentation_.findImpactedBusinessServices(securitySid(sid), objects, version);
    }
}
