package com.seldelor.proxy.api.presentation.detail.generator;

import com.seldelor.proxy.api.presentation.detail.DetailListener;
import com.seldelor.proxy.api.presentation.detail.data.Plain;

import java.io.Serializable;

/**
 * Base generator. It holds the field's Plain, its value and one listener, and subclasses render
 * through toString.
 */
public class IGenerator implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	public void setValue(Plain plain, Object v) {
        this.plain = plain;
        this.value = v;
    }

    public Object getValue(){
        return this.value;
    }

    /**
     * Holds only one listener; each call replaces the previous one.
     */
    public void addListener(DetailListener actionListener){
    	this.listener = actionListener;
    }

    /**
     * The listener that tells the client what to open for this value; null if none was added.
     */
    public DetailListener getListener(){
    	return this.listener;
    }
    
    /**
     * Needs a prior setValue with a non-null Plain; otherwise plain is null here.
     */
    public String getAttributeName() {
        return this.plain.getFieldName();
    }

    protected Plain plain=null;
    //getValue returns the argument of setValue()
    protected Object value=null;

    protected DetailListener listener = null;
}
