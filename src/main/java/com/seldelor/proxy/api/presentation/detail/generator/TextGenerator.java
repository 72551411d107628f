/*
 * Holds a value for display as trimmed text, showing null or the string "null" as empty text.
 */
package com.seldelor.proxy.api.presentation.detail.generator;

import com.seldelor.proxy.api.presentation.detail.data.Plain;

public class TextGenerator extends IGenerator {

	protected Object value;
	private static final long serialVersionUID = 1;

	public String toString() {
		if (value == null || "null".equals(value)) {
			// toString overwrites the stored value, so getValue returns "" afterwards.
			value = "";
		}
		return String.valueOf(value).trim();
	}

	public static String getComponent(String name) {
		if (name == null || "null".equals(name))
			name = "";
		return name;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Plain p, Object _v) {
		super.setValue(p, _v);
		this.value = _v;
	}

}
