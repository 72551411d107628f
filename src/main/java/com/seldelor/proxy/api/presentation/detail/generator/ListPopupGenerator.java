/*
 * Backs a chooser of model objects: each object is wrapped in a CustomModelObject, and a prompt
 * string is put at index 0 when the list is not empty. getData hands out the whole array with the
 * prompt, while toString joins only the real entries.
 */
package com.seldelor.proxy.api.presentation.detail.generator;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.proxy.api.presentation.detail.CustomModelObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListPopupGenerator extends IGenerator {
	private static final long serialVersionUID = 1L;
    private List objects;
    private static final Logger logger=LogFactory.getLogger("ListPopupGenerator");
    private static final String element = "Choose one to view more details";

    /**
     * The version argument is not stored; the prompt is added only for a non-empty list.
     */
    public ListPopupGenerator(List data, long version){
        objects=convertModelObject(data);
        if( data!=null && !data.isEmpty()){

            objects.add(0,element);
        }
    }

    public String toString(){
        List list=objects;
        StringBuffer sBuf = new StringBuffer();
        // Starts at 1 to skip the prompt, and each entry is followed by a comma: [prompt, A, B]
        // gives "A,B,".
        for(int i=1;i<list.size();i++) {
        	Object o= list.get(i);
                sBuf.append(String.valueOf(o));
                sBuf.append(",");
        }
        return sBuf.toString();
    }

    public Object[] getData(){

        return objects.toArray();
    }

    /**
     * Each element is cast to ModelObject, so any other element type throws ClassCastException.
     */
    public List convertModelObject(List data){
        List retVal=new ArrayList(data.size());
        Iterator it=data.iterator();
        while( it.hasNext() ){
            retVal.add( new CustomModelObject((ModelObject)it.next() ));
        }
        return retVal;
    }


}
