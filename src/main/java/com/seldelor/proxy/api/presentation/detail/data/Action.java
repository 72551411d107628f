/*
 * Plain serializable bean for one action of the screen content file. Field.addAction puts it into
 * the same list as plain and link elements, keeping file order.
 */
package com.seldelor.proxy.api.presentation.detail.data;

import java.io.Serializable;

/**
 * An action offered on a value: its label and the client action class that carries it out.
 */
public class Action implements Serializable {
	private static final long serialVersionUID = 1L;

	private String displayName;
	private String className;

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}
}
