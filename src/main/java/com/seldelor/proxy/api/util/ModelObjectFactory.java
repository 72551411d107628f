package com.seldelor.proxy.api.util;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.InterfaceIntrospector;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.util.ModelFactory;
import com.seldelor.proxy.api.client.ApiException;
import com.seldelor.proxy.api.client.ApiModel;
import com.seldelor.proxy.api.client.DataApiImpl;

/**
 * Static helpers that hand off to InterfaceIntrospector, ModelFactory and ApiModel; the
 * constructor is protected, so only subclasses or this package can create an instance.
 */
public class ModelObjectFactory { 

    /**
     * Takes the value of ModelFactory.DEPTH_INFINITE when this class is initialized; it is not
     * final, so assigning it here has no effect on ModelFactory.
     */
    public static int DEPTH_INFINITE=ModelFactory.DEPTH_INFINITE;
    
    /**
     * Get the interface of a Model Object.
     * 
     * @param clz the class to check
     * @return the interface class
     */
    public static Class getModelObjectInterface(Class clz) {
        return InterfaceIntrospector.getModelObjectInterface(clz);
    }
    
    /**
     * Get the interface of a ModelObject
     * 
     * @param mo the object
     * @return the object's interface class
     */
    public static Class getModelObjectInterface(ModelObject mo) {
        return InterfaceIntrospector.getModelObjectInterface(mo);
    }       
    
    /**
     * The whole XML string goes to ApiModel, and the objects it parses are returned as they are.
     */
    public static ModelObject[] fromXML(String xml) throws ApiException {
        ApiModel m = new ApiModel(xml);
        return m.toModel();
    }
    
    /**
     * Uses the wrapper tag "results", an indent of 4 and a depth of 2.
     */
    public static String toXML(ModelObject[] objects) throws ApiException {
        return toXML(objects,"results",4,2);
    }
    
    public static String toXML(ModelObject[] objects, String tag, int indent, int depth) throws ApiException {
        ApiModel m = new ApiModel(objects,tag,depth,100,null);
        m.setIndent(indent);
        StringBuffer buf = new StringBuffer();
        // Each chunk is a whole document; they are joined into one as DataApiImpl.bufferResults
        // joins the server's. If next() is false on the first call, the result is an empty string.
        for (int k = 0; m.next(); k++) {
            buf.append(DataApiImpl.joinableChunk(m.toXml(null), k));
        }
        if (buf.length() > 0) {
            buf.append("</results>");
        }
        return buf.toString();
    }    
    
    /**
     * Call this to create an instance of a ModelObject, the clz must implement ModelObject.
     * 
     * @param clz the class to create
     * @return the new instance
     * @see ModelFactory#newInstance(Class)
     */
    public static Object newInstance(Class clz) {
        return ModelFactory.newInstance(clz);
    }

    /**
     * Call this to create an instance of a ModelObject, the clz must implement ModelObject.
     * 
     * @param clz the class to create
     * @param useProxy passed through to ModelFactory
     * @return the new instance
     * @see ModelFactory#newInstance(Class, boolean)
     */
    public static Object newInstance(Class clz, boolean useProxy) {
        return ModelFactory.newInstance(clz, useProxy);
    }

    public static Object newInstance(String coreId) {
        return null;
    }

    /**
     * Passes a null third argument; the caller chooses how deep the copy goes.
     */
    public static Object newInstance(Object mo, int depth) {
        return ModelFactory.newInstance(mo,depth,null);
    }
    
    public static Object newInstance(Object mo) {
        // Same as the two-argument form with the depth set to ModelFactory.DEPTH_INFINITE.
        return ModelFactory.newInstance(mo,ModelFactory.DEPTH_INFINITE,null);
    }    
    
    private static final Logger LOG=LogFactory.getLogger(ModelObjectFactory.class);

    protected ModelObjectFactory() {
    }
    
}
