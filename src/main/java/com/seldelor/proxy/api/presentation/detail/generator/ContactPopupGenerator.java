/*
 * PopupGenerator subtype that declares no members beyond its serial version.
 */
package com.seldelor.proxy.api.presentation.detail.generator;

/**
 * Popup for a contact of the admin info.
 */
public class ContactPopupGenerator extends PopupGenerator {
	private static final long serialVersionUID = 1L;
}
