/*
 * Declares the RMI calls a client uses to fetch what it displays: an object's detail panel at a
 * topology version, a view as an image, graph or tree built from one ViewDefiner, comparisons of
 * one object with several, and the applications or business systems affected by a set of object
 * guids. Every call takes the caller's session id first and declares RemoteException, as any
 * method of a Remote interface must.
 */
package com.seldelor.proxy.api.server;

import com.seldelor.comparison.CompareOptions;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.ObjectRef;
import com.seldelor.platform.model.topology.app.Application;
import com.seldelor.platform.model.topology.sys.BusinessSystem;
import com.seldelor.proxy.api.presentation.common.ComparisonResult;
import com.seldelor.proxy.api.presentation.common.DetailPanelModel;
import com.seldelor.proxy.api.presentation.common.ImageStream;
import com.seldelor.proxy.api.presentation.common.ViewDefiner;
import com.seldelor.proxy.viewmgr.data.TopologyGraphModel;
import com.seldelor.proxy.viewmgr.data.TopologyTreeModel;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote interface of the presentation server: the detail panels, views, comparisons and impact
 * queries the client shows. Each call carries the id of the caller's API session.
 */
public interface PresentationServerInterface extends Remote {

    /**
     * The tabbed detail panel of the object at the version.
     */
    DetailPanelModel getDetailsPanel(String sessionId, Guid objectGuid, long version) throws RemoteException;

    /**
     * Takes the same ViewDefiner as getGraphView and returns the view as an ImageStream rather
     * than a model.
     */
    ImageStream getGraphViewImage(String sessionId, ViewDefiner view) throws RemoteException;

    /**
     * The graph of the view's referring component and the objects related to it.
     */
    TopologyGraphModel getGraphView(String sessionId, ViewDefiner view) throws RemoteException;

    /**
     * Returns the view as a TopologyTreeModel, built from the same kind of ViewDefiner the graph
     * calls take.
     */
    TopologyTreeModel getTreeView(String sessionId, ViewDefiner view) throws RemoteException;

    /**
     * Compares obj1 with each of objs.
     */
    ComparisonResult compare(String sessionId, ObjectRef obj1, ObjectRef[] objs, CompareOptions opts)
        throws RemoteException;

    /**
     * Overload that takes the objects themselves, as ModelObject values, instead of ObjectRef
     * references.
     */
    ComparisonResult compare(String sessionId, ModelObject left, ModelObject[] right, CompareOptions opts)
        throws RemoteException;

    /**
     * The applications with a component that runs on or is one of the objects.
     */
    Application[] findImpactedBusinessApplications(String sessionId, Guid[] objects, long version)
        throws RemoteException;

    /**
     * Takes the same guids and version as findImpactedBusinessApplications and returns
     * BusinessSystem results.
     */
    BusinessSystem[] findImpactedBusinessServices(String sessionId, Guid[] objects, long version)
        throws RemoteException;
}
