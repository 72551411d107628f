/*
 * Stores one value through setValue and renders it with String.valueOf, so an unset value shows as
 * the text null.
 */
package com.seldelor.proxy.api.presentation.detail.generator;

import com.seldelor.proxy.api.presentation.detail.data.Plain;

public class TextAreaGenerator extends IGenerator {

	private Object val;
	private static final long serialVersionUID = 1;

	public String toString() {
		return String.valueOf(val);
	}

	public Object getValue() {
		return val;
	}

	public void setValue(Plain p, Object _v) {
		super.setValue(p, _v);
		this.val = _v;
	}

}
