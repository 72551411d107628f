/*
 * Holds one value and renders it as blue, underlined HTML text. The value can be given a single
 * detail listener. setValue passes the value to the base class and then keeps its own copy, which
 * getValue and toString read back.
 */
package com.seldelor.proxy.api.presentation.detail.generator;

import com.seldelor.proxy.api.presentation.detail.DetailListener;
import com.seldelor.proxy.api.presentation.detail.data.Plain;

public class PopupGenerator extends IGenerator {

	private long version;
	private Object value;
	private static final long serialVersionUID = 1;
	private DetailListener listener = null;

	public PopupGenerator(long version) {
		super();
		this.version = version;
	}

	@Override
	public String toString() {
		String tmp = "";
		// A null value renders as empty underlined text rather than the word null.
		if (value != null)
			tmp = String.valueOf(value);
		return "<html>" + "<font color='blue'>" + "<u>" + tmp + "</u></font></html>";
	}

	@Override
	public void addListener(DetailListener actionListener) {
		// Only one listener is kept, so each call replaces the previous one.
		this.listener = actionListener;
	}

	@Override
	public Object getValue() {
		return value;
	}

	public PopupGenerator() {
		super();
	}

	@Override
	public void setValue(Plain plain, Object o) {
		super.setValue(plain, o);
		value = o;
	}

	@Override
	public DetailListener getListener() {
		return listener;
	}

}
