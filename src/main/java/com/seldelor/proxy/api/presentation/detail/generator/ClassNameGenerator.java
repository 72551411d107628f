/*
 * Renders the short class name of a model object. It uses the object stored in the detail-data map
 * under a Guid, or null when built with the no-argument constructor.
 */
package com.seldelor.proxy.api.presentation.detail.generator;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.proxy.api.presentation.detail.DataExtractor;

import java.util.Map;

public class ClassNameGenerator extends IGenerator {
	private static Logger logger=LogFactory.getLogger("ClassNameGenerator");
	private static final long serialVersionUID = 1L;

	/**
	 * Leaves modelObject null, so toString passes null to getClassName.
	 */
	public ClassNameGenerator(){
	}

	public String toString(){
        return getClassName(modelObject);
    }

    /**
     * Keeps only the text after the last dot of DataExtractor's class name, for example "a.b.Host"
     * becomes "Host". A name with no dot gives an empty string rather than the name. Any exception
     * thrown while stripping is logged, and the empty string is returned.
     */
    public static String getClassName(ModelObject modelObject){
        String className=DataExtractor.getClassName(modelObject);
        String strippedClassName="";
        try{
            int lastIndex=className.lastIndexOf(".");
            if( lastIndex!=-1)
                strippedClassName=className.substring( lastIndex+1, className.length() );
        }
        catch(Exception e){

            logger.error(e.toString(),e);
        }
        return strippedClassName;
    }

    /**
     * The map is keyed by Guid, and the entry is cast to ModelObject.
     */
    public ClassNameGenerator(Map detailData,Guid id){
        modelObject=(ModelObject)detailData.get(id);
    }

    //data to be displayed
    private ModelObject modelObject=null;

}
