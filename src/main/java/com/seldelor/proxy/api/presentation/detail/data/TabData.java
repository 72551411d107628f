/*
 * Serializable bean the layout parser creates for each tabData element. Its name and displayName
 * are copied from the same-named xml attributes, and it is then added to the enclosing tab.
 */
package com.seldelor.proxy.api.presentation.detail.data;

import java.io.Serializable;

/**
 * One table of a layout tab: the name of its table content and the title it is shown under.
 */
public class TabData implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String displayName;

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
}
