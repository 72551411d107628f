/*
 * Client-side implementation of the presentation API that forwards each call over RMI to the
 * server's presentation interface, which it takes from the session connection when constructed.
 * Every call passes the inherited session id, and the two impact queries also pass the session's
 * version. Remote failures are logged and rethrown as ApiException. Construction also reads the
 * classpath resource attributenames.xml and passes it to AttributeNameParser.init.
 */
package com.seldelor.proxy.api.client.presentation;

import com.seldelor.comparison.CompareOptions;
import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.ObjectRef;
import com.seldelor.platform.model.topology.app.Application;
import com.seldelor.platform.model.topology.sys.BusinessSystem;
import com.seldelor.proxy.api.client.ApiException;
import com.seldelor.proxy.api.client.ApiSession;
import com.seldelor.proxy.api.client.DataApiImpl;
import com.seldelor.proxy.api.presentation.common.ComparisonResult;
import com.seldelor.proxy.api.presentation.common.DetailPanelModel;
import com.seldelor.proxy.api.presentation.common.ImageStream;
import com.seldelor.proxy.api.presentation.common.ViewDefiner;
import com.seldelor.proxy.api.presentation.detail.xml.AttributeNameParser;
import com.seldelor.proxy.api.server.PresentationServerInterface;
import com.seldelor.proxy.viewmgr.data.TopologyGraphModel;
import com.seldelor.proxy.viewmgr.data.TopologyTreeModel;

import java.io.InputStream;
import java.rmi.RemoteException;

public class PresentationApiImpl extends DataApiImpl implements PresentationApi {
    
    private static final Logger logger = LogFactory.getLogger(PresentationApi.class);
    /**
     * Remote stub that every API method delegates to; the constructor assigns it from the
     * session's connection.
     */
    protected PresentationServerInterface presentationServer_ = null;
    
    public PresentationApiImpl(ApiSession sess) {
        super(sess);
        presentationServer_ = sess.getConnection().getPresentationApi();
        
        // Any failure while loading, parsing or closing the resource is logged and swallowed,
        // including a missing resource, so construction still completes and the remote methods
        // stay callable.
        try {
            logger.debug("Going to parse attributenames.xml");
            System.out.println("Going to parse attributenames.xml");
            InputStream is = this.getClass().getResourceAsStream("/attributenames.xml");
            AttributeNameParser.init(is);
            System.out.println("Done parsing");
            is.close();
        } catch( Exception e ) {
            logger.error( e.toString(), e );
        }  
    }

    public DetailPanelModel getDetailsPanel(ObjectRef ref) throws ApiException {
        try{
            // The reference is split into its GUID and version, so the server builds the panel for
            // that version of the object.
            return presentationServer_.getDetailsPanel(session_id_, ref.getObjectGuid(), ref.getVersion());
        } catch(RemoteException e){
            logger.error(e.toString(), e);
            throw new ApiException(e.toString());
        }
    }
    
	public ImageStream getGraphViewImage(ViewDefiner view) throws ApiException {
		try{
			return presentationServer_.getGraphViewImage(session_id_, view);
		} catch(RemoteException e){
            logger.error(e.toString(), e);
            throw new ApiException(e.toString());
		}
	}

	public TopologyGraphModel getGraphView(ViewDefiner graphView) throws ApiException {
		try{
			return presentationServer_.getGraphView(session_id_, graphView);
		} catch(RemoteException e){
            logger.error(e.toString(), e);
            throw new ApiException(e.toString());
		}
	}
       
    public TopologyTreeModel getTreeView(ViewDefiner treeView) throws ApiException {
		try{
			return presentationServer_.getTreeView(session_id_, treeView);
		} catch(RemoteException e){
            logger.error(e.toString(), e);
            throw new ApiException(e.toString());
		}
	}    
    
    public ComparisonResult compare(ObjectRef obj1, ObjectRef[] objs, CompareOptions opts) throws ApiException {
        try {
            return presentationServer_.compare(session_id_, obj1, objs, opts);               
        } catch(Exception e) {
        	logger.error(e.toString(), e);
        	throw new ApiException(e.toString(), e);
        }
    }
    
	public ComparisonResult compare(ModelObject left, ModelObject[] right, CompareOptions opts) throws ApiException {
		try {
			// Sends the model objects themselves rather than references, with the same error
			// handling as the reference form.
			return presentationServer_.compare(session_id_, left, right, opts);
		} catch (Exception e) {
			logger.error(e.toString(), e);
			throw new ApiException(e.toString(), e);
		}
	}

	public Application[] findImpactedBusinessApplications(Guid[] objects) throws ApiException {  
		try {
			// The version comes from the session, not from the GUIDs, so all objects are evaluated
			// at the session's version.
			return presentationServer_.findImpactedBusinessApplications(session_id_, objects, sess_.getVersion());
		} catch (Exception e) {
			logger.error(e.toString(), e);
			throw new ApiException(e.toString(), e);
		}
	}
	
	public BusinessSystem[] findImpactedBusinessServices(Guid[] objects) throws ApiException {  
		try {
			return presentationServer_.findImpactedBusinessServices(session_id_, objects, sess_.getVersion());
		} catch (RemoteException e) {
			logger.error(e.toString(), e);
			throw new ApiException(e.toString(), e);
		}
	}

}
