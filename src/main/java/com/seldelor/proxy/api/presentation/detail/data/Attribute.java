/*
 * Plain serializable bean for one entry of the attribute names file. name is the attribute,
 * displayName is the text shown in its place, and className is the one class the entry applies to.
 */
package com.seldelor.proxy.api.presentation.detail.data;

import java.io.Serializable;

/**
 * One entry of the attribute names file: the display name of an attribute, for one class or, with
 * no class name, for all classes.
 */
public class Attribute implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String displayName;
	private String className;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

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
