/*
 * PopupGenerator subtype with one extra property, the site name, which is set and read through
 * plain accessors.
 */
package com.seldelor.proxy.api.presentation.detail.generator;

/**
 * Popup for a site of the admin info; it keeps the site name so the client can show the site.
 */
public class SitePopupGenerator extends PopupGenerator {
	private static final long serialVersionUID = 1L;

	/**
	 * Null until setSiteName is called.
	 */
	private String siteName = null;

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public String getSiteName() {
		return siteName;
	}
}
