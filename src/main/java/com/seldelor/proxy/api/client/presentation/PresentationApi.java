package com.seldelor.proxy.api.client.presentation;

import com.seldelor.comparison.CompareOptions;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.ObjectRef;
import com.seldelor.platform.model.topology.app.Application;
import com.seldelor.platform.model.topology.sys.BusinessSystem;
import com.seldelor.proxy.api.client.ApiBase;
import com.seldelor.proxy.api.client.ApiException;
import com.seldelor.proxy.api.presentation.common.ComparisonResult;
import com.seldelor.proxy.api.presentation.common.DetailPanelModel;
import com.seldelor.proxy.api.presentation.common.ImageStream;
import com.seldelor.proxy.api.presentation.common.ViewDefiner;
import com.seldelor.proxy.viewmgr.data.TopologyGraphModel;
import com.seldelor.proxy.viewmgr.data.TopologyTreeModel;

/**
 * Client view of the presentation services. Every method reports failure as an ApiException.
 */
public interface PresentationApi extends ApiBase {
	
	/**
	 * Get a presentation details panel (a display name and a series of tabs)
	 * @param ref obj a model object or reference from which the panel can be created 
	 * @return the details panel model
	 * @throws ApiException 
	 *
	 */
	public abstract DetailPanelModel getDetailsPanel(ObjectRef ref) throws ApiException;

    /**
	  * Gets a view and returns it as an image.
	  *
	  * @param	view	the view definition
	  * @return	an image stream
	  */
	 public abstract ImageStream getGraphViewImage(ViewDefiner view) throws ApiException;

    /**
	 * Gets a view and returns it as a graph model
	 *
	 * @param	graphView	the view definition
	 * @return	a graph view model
	 */
	public TopologyGraphModel getGraphView(ViewDefiner graphView) throws ApiException;
	
    /**
    * Gets a view and returns it as a tree model
    *
    * @param	treeView	the view definition
    * @return	a tree view model
    */
   public TopologyTreeModel getTreeView(ViewDefiner treeView) throws ApiException;
	
	/**
	 * Compares obj1 against each entry of objs using opts, with the objects given as references.
	 */
	public ComparisonResult compare(ObjectRef obj1, ObjectRef[] objs, CompareOptions opts) throws ApiException;
	
	/**
	 * The same comparison, with the model objects passed themselves instead of references.
	 */
	public ComparisonResult compare(ModelObject left, ModelObject[] right, CompareOptions opts) throws ApiException;
	
    /**
     * Takes object guids. The implementation adds the session's version to the call.
     */
    public Application[] findImpactedBusinessApplications(Guid[] objects) throws ApiException;  
	
    public BusinessSystem[] findImpactedBusinessServices(Guid[] objects) throws ApiException;  
		
}
