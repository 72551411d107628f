/*
 * Serializable bean that collects LinkElem entries through addLinkElem, in the order they are
 * added. The list starts with room for two.
 */
package com.seldelor.proxy.api.presentation.detail.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A link element of the screen content file, holding its link elements in file order.
 */
public class Link implements Serializable {
	private static final long serialVersionUID = 1L;

	private List linkElems = new ArrayList(2);

	public void addLinkElem(LinkElem linkElem) {
		linkElems.add(linkElem);
	}
}
