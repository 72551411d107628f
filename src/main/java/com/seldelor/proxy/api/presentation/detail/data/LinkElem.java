/*
 * Serializable type with no fields; only its serial version is declared.
 */
package com.seldelor.proxy.api.presentation.detail.data;

import java.io.Serializable;

/**
 * One element of a Link.
 */
public class LinkElem implements Serializable {
	private static final long serialVersionUID = 1L;
}
