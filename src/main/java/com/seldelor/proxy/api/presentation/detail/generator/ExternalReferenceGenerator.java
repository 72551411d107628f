/*
 * Shows a fixed "More details" link for a referenced object and keeps the listener, value, Guid,
 * version and the lite model object that the client needs to follow it.
 */
package com.seldelor.proxy.api.presentation.detail.generator;

import com.seldelor.platform.model.Guid;
import com.seldelor.proxy.api.presentation.detail.DetailListener;
import com.seldelor.proxy.api.presentation.detail.data.Plain;
import com.seldelor.proxy.common.ModelObjectLite;

import java.util.Map;

public class ExternalReferenceGenerator extends IGenerator {
	private static final long serialVersionUID = 1L;

	public String toString() {
        String retVal = "";

        // The text is the same whatever the value is.
        retVal = "<html><font color='blue'><u>More details</u></font></html>";
        return retVal;
    }


    public DetailListener getListener(){
    	return listener;
    }
    public void addListener(DetailListener actionListener){
    	this.listener = actionListener;
    }
    public Object getValue() {
        return value;
    }

    public Guid getGuid(){
        return guid;
    }

    public long getVersion(){
        return version;
    }
    private DetailListener listener = null;
    private Object value;
    private ModelObjectLite uiModelObject ;
    private Guid guid;
    private long version;
    /**
     * A null map leaves uiModelObject null; otherwise the entry under guid is cast to
     * ModelObjectLite.
     */
    public ExternalReferenceGenerator(Map detailData, Guid guid, long v){
        uiModelObject = null;
    	if (detailData != null) {
            uiModelObject = (ModelObjectLite)detailData.get(guid);
        }
        this.guid = guid;
        version = v;
    }

    /**
     * Sets the inherited fields via super and also this class's own value field, which getValue
     * returns.
     */
    public void setValue(Plain plain, Object v) {
        super.setValue(plain, v);
        value = v;
    }


    public ModelObjectLite getUiModelObject(){
        return uiModelObject;
    }

}
