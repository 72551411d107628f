/*
 * Renders a value as blue underlined HTML text and keeps a DetailListener that the client uses to
 * open a configuration file. It declares its own private value and listener, and its accessors use
 * these instead of the inherited ones.
 */
package com.seldelor.proxy.api.presentation.detail.generator;

import com.seldelor.proxy.api.presentation.detail.DetailListener;
import com.seldelor.proxy.api.presentation.detail.data.Plain;

public class ConfigFileGenerator extends IGenerator {
	private static final long serialVersionUID = 1L;

	public String toString() {
        String retVal = "";

        // String.valueOf makes an unset value appear as "null" inside the markup.
        retVal = "<html><font color='blue'><u>" + String.valueOf(value) + "</u></font></html>";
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

    private DetailListener listener = null;
    private Object value;

    /**
     * The only constructor that sets version; the no-argument one leaves it 0.
     */
    public ConfigFileGenerator(long v){
        version = v;
    }

    private long version;
    public ConfigFileGenerator(){
    }
    
    /**
     * Calls super first so the inherited plain and value are set too, then keeps the value in this
     * class's own field, which getValue and toString read.
     */
    public void setValue(Plain plain, Object v) {
        super.setValue(plain, v);
        value = v;
    }

}
