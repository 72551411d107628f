/*
 * Stand-in for the presentation server of the CMDB server (not rebuilt here): serves the detail
 * panels, comparisons, views and impact queries of a ModelStore through the project's detail
 * panel, comparison and dependency classes. The view manager and the image renderer of the full
 * server are not rebuilt: views are built plainly from the stored objects and their references.
 */
package com.seldelor.stubs;

import com.seldelor.comparison.CompareEngine;
import com.seldelor.comparison.CompareOptions;
import com.seldelor.comparison.CompareResults;
import com.seldelor.comparison.UniformObjectCompareResults;
import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.ObjectRef;
import com.seldelor.platform.model.topology.app.Application;
import com.seldelor.platform.model.topology.core.Dependency;
import com.seldelor.platform.model.topology.core.Relationship;
import com.seldelor.platform.model.topology.sys.BusinessSystem;
import com.seldelor.proxy.api.presentation.common.ComparisonResult;
import com.seldelor.proxy.api.presentation.common.DetailPanelModel;
import com.seldelor.proxy.api.presentation.common.ImageStream;
import com.seldelor.proxy.api.presentation.common.ViewDefiner;
import com.seldelor.proxy.api.presentation.comparison.TreeTableModelImpl;
import com.seldelor.proxy.api.presentation.detail.BaseHelper;
import com.seldelor.proxy.api.presentation.detail.DataExtractor;
import com.seldelor.proxy.api.presentation.detail.DetailTableHelper;
import com.seldelor.proxy.api.presentation.detail.custom.DependencyGenerator;
import com.seldelor.proxy.api.presentation.detail.data.Layout;
import com.seldelor.proxy.api.presentation.detail.generator.DetailPanelModelGenerator;
import com.seldelor.proxy.api.presentation.detail.xml.AttributeNameParser;
import com.seldelor.proxy.api.presentation.detail.xml.ScreenContentParser;
import com.seldelor.proxy.api.presentation.detail.xml.ScreenLayoutParser;
import com.seldelor.proxy.api.server.PresentationServerInterface;
import com.seldelor.proxy.common.cache.ObjectCache;
import com.seldelor.proxy.viewmgr.data.GraphLinkComponent;
import com.seldelor.proxy.viewmgr.data.GraphNodeComponent;
import com.seldelor.proxy.viewmgr.data.TopologyGraphModel;
import com.seldelor.proxy.viewmgr.data.TopologyTreeModel;
import com.seldelor.proxy.viewmgr.data.TopologyTreeNode;
import com.seldelor.proxy.viewmgr.data.TreeNodeComponent;
import com.seldelor.proxy.viewmgr.data.ViewDescriptor;
import com.seldelor.securitymgr.client.SessionContext;
import com.seldelor.topomgr.TopologyManager;
import com.seldelor.topomgr.TopologyManagerFactory;
import com.seldelor.topomgr.events.ObjectCreatedEvent;
import com.seldelor.topomgr.events.ObjectModifiedEvent;
import com.seldelor.topomgr.events.ObjectRemovedEvent;
import com.seldelor.topomgr.events.TopologyManagerEventListener;

import java.io.InputStream;
import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The presentation server over a ModelStore.
 * <p>
 * A session id is the text of a session id of the SecurityManagerStub. The screen files
 * screenlayout.xml, screencontent.xml and attributenames.xml are read from the class path when
 * the first stub is made. The objects of a detail panel and of the impact queries are read
 * through the TopologyManager of the session, so the topology service must be running. The
 * detail panel classes keep copies of the objects in ObjectCache; a change of the store drops
 * them.
 */
public class PresentationServerStub implements PresentationServerInterface {

    private static final Logger log_ = LogFactory.getLogger(PresentationServerStub.class);

    private ModelStore store_;
    private SecurityManagerStub security_;

    public PresentationServerStub(ModelStore store, SecurityManagerStub security) throws Exception {
        store_ = store;
        security_ = security;
        // a cached copy holds the objects it refers to, so a change drops all the copies
        store.addListener(new TopologyManagerEventListener() {
            public void onObjectCreated(ObjectCreatedEvent event) {
                ObjectCache.getInstance().clearCache(0);
            }
            public void onObjectModified(ObjectModifiedEvent event) {
                ObjectCache.getInstance().clearCache(0);
            }
            public void onObjectRemoved(ObjectRemovedEvent event) {
                ObjectCache.getInstance().clearCache(0);
            }
        });
        ScreenLayoutParser.init(open("/screenlayout.xml"));
        ScreenContentParser.init(open("/screencontent.xml"));
        AttributeNameParser.init(open("/attributenames.xml"));
    }

    private static InputStream open(String resource) throws Exception {
        InputStream is = PresentationServerStub.class.getResourceAsStream(resource);
        if (is == null) {
            throw new IllegalStateException("Not on the class path: " + resource);
        }
        return is;
    }

    /**
     * Builds the layout of the object's class, the object's detail data and from them the panel,
     * as the detail panel classes need them. A class without a layout of its own takes that of its
     * nearest model super-interface with one, at the last the base layout of ModelObject.
     */
    public DetailPanelModel getDetailsPanel(String sessionId, Guid objectGuid, long version) throws RemoteException {
        SessionContext session = getSession(sessionId);
        try {
            ModelObject mo = getTopologyManager(version, session).getObjectByGuid(objectGuid);
            String className = DataExtractor.getClassName(mo);
            Layout layout = getLayout(Class.forName(className));
            if (layout == null) {
                throw new RemoteException("No screen layout for " + className);
            }
            Map detailData = new DetailTableHelper().getDetailData(version, mo, layout);
            return new DetailPanelModelGenerator(version, session).getDetailPanelModel(layout, detailData, objectGuid);
        }
        catch (RemoteException ex) {
            throw ex;
        }
        catch (Exception ex) {
            throw new RemoteException("Cannot build the detail panel of " + objectGuid, ex);
        }
    }

    /**
     * The layout of the class, else of the nearest of its super-interfaces, level by level, that
     * has one; null if none has.
     */
    private static Layout getLayout(Class cls) {
        List classes = new ArrayList();
        classes.add(cls);
        for (int i = 0; i < classes.size(); i++) {
            Class c = (Class) classes.get(i);
            Layout layout = ScreenLayoutParser.getInstance().getLayout(c.getName());
            if (layout != null) {
                return layout;
            }
            classes.addAll(Arrays.asList(c.getInterfaces()));
        }
        return null;
    }

    /**
     * The image is the text of the graph view, as the renderer is not rebuilt.
     */
    public ImageStream getGraphViewImage(String sessionId, ViewDefiner view) throws RemoteException {
        return new ImageStream("text/plain", getGraphView(sessionId, view).toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * One node group of the referring component and the objects related to it, and one link
     * group of their links.
     */
    public TopologyGraphModel getGraphView(String sessionId, ViewDefiner view) throws RemoteException {
        getSession(sessionId);
        ModelObject root = getRoot(view);
        ViewDescriptor descriptor = new ViewDescriptor(view.getViewName(), view.getVersion());
        List nodes = new ArrayList();
        List links = new ArrayList();
        nodes.add(newNode(root, descriptor));
        Iterator it = getRelated(root).entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Object[] link = (Object[]) entry.getValue();
            nodes.add(newNode((ModelObject) entry.getKey(), descriptor));
            GraphLinkComponent component = new GraphLinkComponent(getGuid((ModelObject) link[0]),
                getGuid((ModelObject) link[1]), ((Integer) link[3]).intValue());
            component.setLabel((String) link[2]);
            links.add(component);
        }
        List nodeGroups = new ArrayList();
        nodeGroups.add(newGroup(view.getViewName(), nodes));
        List linkGroups = new ArrayList();
        linkGroups.add(newGroup(view.getViewName(), links));
        TopologyGraphModel model = new TopologyGraphModel(nodeGroups, linkGroups);
        model.setGraphType(TopologyGraphModel.REGULAR_GRAPH);
        return model;
    }

    /**
     * The referring component with the objects related to it as its children.
     */
    public TopologyTreeModel getTreeView(String sessionId, ViewDefiner view) throws RemoteException {
        getSession(sessionId);
        ModelObject root = getRoot(view);
        ViewDescriptor descriptor = new ViewDescriptor(view.getViewName(), view.getVersion());
        TopologyTreeNode rootNode = new TopologyTreeNode(newTreeNode(root, descriptor));
        Iterator it = getRelated(root).keySet().iterator();
        while (it.hasNext()) {
            rootNode.add(new TopologyTreeNode(newTreeNode((ModelObject) it.next(), descriptor)));
        }
        return new TopologyTreeModel(rootNode);
    }

    /**
     * Reads the objects at the versions of their references, then compares as the other form.
     */
    public ComparisonResult compare(String sessionId, ObjectRef obj1, ObjectRef[] objs, CompareOptions opts)
        throws RemoteException {

        SessionContext session = getSession(sessionId);
        try {
            ModelObject left = getObject(obj1, session);
            ModelObject[] right = new ModelObject[objs.length];
            for (int i = 0; i < objs.length; i++) {
                right[i] = getObject(objs[i], session);
            }
            return compare(left, right, opts, obj1.getVersion());
        }
        catch (RemoteException ex) {
            throw ex;
        }
        catch (Exception ex) {
            throw new RemoteException("Cannot read the objects to compare", ex);
        }
    }

    public ComparisonResult compare(String sessionId, ModelObject left, ModelObject[] right, CompareOptions opts)
        throws RemoteException {

        getSession(sessionId);
        return compare(left, right, opts, 0);
    }

    /**
     * The engine compares left with each right object; each of those results is one column of the
     * table.
     */
    private ComparisonResult compare(ModelObject left, ModelObject[] right, CompareOptions opts, long version)
        throws RemoteException {

        CompareResults results;
        try {
            results = new CompareEngine().compare(left, right, opts != null && opts.isDeep());
        }
        catch (Exception ex) {
            throw new RemoteException(ex.getMessage(), ex);
        }
        if (!(results instanceof UniformObjectCompareResults)) {
            throw new RemoteException("The objects could not be compared");
        }
        CompareResults[] columns = ((UniformObjectCompareResults) results).getNestedResultsRight();
        return new ComparisonResult(columns, new TreeTableModelImpl(columns, version));
    }

    public Application[] findImpactedBusinessApplications(String sessionId, Guid[] objects, long version)
        throws RemoteException {

        List found = findImpacted(sessionId, objects, version,
            DependencyGenerator.HOST_APPLICATIONS, DependencyGenerator.APPLICATIONS);
        return (Application[]) found.toArray(new Application[found.size()]);
    }

    public BusinessSystem[] findImpactedBusinessServices(String sessionId, Guid[] objects, long version)
        throws RemoteException {

        List found = findImpacted(sessionId, objects, version,
            DependencyGenerator.HOST_BUSINESS_SERVICES, DependencyGenerator.BUSINESS_SERVICES);
        return (BusinessSystem[]) found.toArray(new BusinessSystem[found.size()]);
    }

    /**
     * Runs the host query for a host and the other query for any other object; each object found
     * is listed once.
     */
    private List findImpacted(String sessionId, Guid[] objects, long version, int hostQuery, int query)
        throws RemoteException {

        SessionContext session = getSession(sessionId);
        Map found = new LinkedHashMap();
        try {
            TopologyManager tm = getTopologyManager(version, session);
            for (int i = 0; i < objects.length; i++) {
                ModelObject mo = tm.getObjectByGuid(objects[i]);
                int queryType = (BaseHelper.isHost(mo) ? hostQuery : query);
                Iterator it = DependencyGenerator.getDependency(queryType, objects[i], version, session, tm).iterator();
                while (it.hasNext()) {
                    ModelObject impacted = (ModelObject) it.next();
                    found.put(impacted.getGuid(), impacted);
                }
            }
        }
        catch (Exception ex) {
            throw new RemoteException("Cannot find the impacted objects", ex);
        }
        return new ArrayList(found.values());
    }

    private SessionContext getSession(String sessionId) throws RemoteException {
        try {
            return security_.getSessionContext(Long.parseLong(sessionId));
        }
        catch (Exception ex) {
            throw new RemoteException("Invalid session: " + sessionId, ex);
        }
    }

    private static TopologyManager getTopologyManager(long version, SessionContext session) {
        return TopologyManagerFactory.getTopologyManager(version, session);
    }

    private static ModelObject getObject(ObjectRef ref, SessionContext session) throws Exception {
        return getTopologyManager(ref.getVersion(), session).getObjectByGuid(ref.getObjectGuid());
    }

    private ModelObject getRoot(ViewDefiner view) throws RemoteException {
        Guid guid = view.getReferringComponentId();
        ModelObject root = (guid == null ? null : store_.get(guid));
        if (root == null) {
            throw new RemoteException("No stored referring component: " + guid);
        }
        return root;
    }

    /**
     * The objects related to root, each with its link {from, to, label, link type}: those root's
     * attributes refer to, those whose attributes refer to root, and the other ends of the stored
     * relationships of root. A relationship is a link, not an object of its own.
     */
    private Map getRelated(ModelObject root) {
        Guid rootGuid = getGuid(root);
        Map related = new LinkedHashMap();
        Iterator names = root.getAllAttributes().entrySet().iterator();
        while (names.hasNext()) {
            Map.Entry entry = (Map.Entry) names.next();
            ModelObject[] refs = getReferences(entry.getValue());
            for (int i = 0; i < refs.length; i++) {
                addRelated(related, rootGuid, refs[i], new Object[] {root, refs[i], entry.getKey(),
                    new Integer(TopologyGraphModel.LOGICAL_DEPENDENCY_LINK)});
            }
        }
        Iterator it = store_.find(ModelObject.class, (String) null).iterator();
        while (it.hasNext()) {
            ModelObject mo = (ModelObject) it.next();
            if (mo instanceof Relationship) {
                Relationship rel = (Relationship) mo;
                Map attrs = rel.getAllAttributes();
                ModelObject source = (ModelObject) attrs.get("source");
                ModelObject target = (ModelObject) attrs.get("target");
                int linkType = (rel instanceof Dependency ? TopologyGraphModel.SERVICE_DEPENDENCY_LINK
                    : TopologyGraphModel.LOGICAL_DEPENDENCY_LINK);
                Object[] link = new Object[] {source, target, attrs.get("type"), new Integer(linkType)};
                if (source != null && target != null && rootGuid.equals(getGuid(source))) {
                    addRelated(related, rootGuid, target, link);
                }
                else if (source != null && target != null && rootGuid.equals(getGuid(target))) {
                    addRelated(related, rootGuid, source, link);
                }
                continue;
            }
            Iterator attrs = mo.getAllAttributes().entrySet().iterator();
            while (attrs.hasNext()) {
                Map.Entry entry = (Map.Entry) attrs.next();
                ModelObject[] refs = getReferences(entry.getValue());
                for (int i = 0; i < refs.length; i++) {
                    if (rootGuid.equals(getGuid(refs[i]))) {
                        addRelated(related, rootGuid, mo, new Object[] {mo, root, entry.getKey(),
                            new Integer(TopologyGraphModel.LOGICAL_DEPENDENCY_LINK)});
                    }
                }
            }
        }
        return related;
    }

    /**
     * Keeps the stored copy of each object once, with its first link; root itself is left out.
     */
    private void addRelated(Map related, Guid rootGuid, ModelObject mo, Object[] link) {
        Guid guid = getGuid(mo);
        if (guid == null || guid.equals(rootGuid)) {
            return;
        }
        ModelObject stored = store_.get(guid);
        ModelObject key = (stored == null ? mo : stored);
        Iterator it = related.keySet().iterator();
        while (it.hasNext()) {
            if (guid.equals(getGuid((ModelObject) it.next()))) {
                return;
            }
        }
        related.put(key, link);
    }

    private static ModelObject[] getReferences(Object value) {
        List refs = new ArrayList();
        if (value instanceof ModelObject) {
            refs.add(value);
        }
        else if (value != null && value.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(value); i++) {
                if (Array.get(value, i) instanceof ModelObject) {
                    refs.add(Array.get(value, i));
                }
            }
        }
        return (ModelObject[]) refs.toArray(new ModelObject[refs.size()]);
    }

    private static GraphNodeComponent newNode(ModelObject mo, ViewDescriptor descriptor) {
        GraphNodeComponent node = new GraphNodeComponent(getName(mo), getName(mo), 0,
            DataExtractor.getClassName(mo), getGuid(mo), 0, descriptor);
        node.setIsHost(BaseHelper.isHost(mo));
        return node;
    }

    private static TreeNodeComponent newTreeNode(ModelObject mo, ViewDescriptor descriptor) {
        return new TreeNodeComponent(getName(mo), getName(mo), 0, DataExtractor.getClassName(mo),
            getGuid(mo), 0, descriptor);
    }

    private static Map newGroup(String name, List contents) {
        Map group = new HashMap();
        group.put("groupName", name);
        group.put("groupContents", contents);
        group.put("groupActions", new ArrayList());
        return group;
    }

    private static Guid getGuid(ModelObject mo) {
        try {
            return (mo == null ? null : mo.getGuid());
        }
        catch (AttributeNotSetException ex) {
            return null;
        }
    }

    private static String getName(ModelObject mo) {
        try {
            return mo.getDisplayName();
        }
        catch (AttributeNotSetException ex) {
            return null;
        }
    }
}
