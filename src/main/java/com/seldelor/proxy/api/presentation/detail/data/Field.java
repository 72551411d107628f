/*
 * Serializable bean for one field of a TableContent, built up by add calls while the screen
 * content file is read. Plain, action and link elements share one list, while the nested reference
 * is held apart.
 */
package com.seldelor.proxy.api.presentation.detail.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One field of a table: plain attributes of the object shown, and at most one nested reference
 * followed from it. A hidden field is not shown; it only names objects the detail data must hold.
 */
public class Field implements Serializable {
	private static final long serialVersionUID = 1L;

	private List plainList = new ArrayList(5);
	/**
	 * Null until addNested is called, which is the case for a field that follows no reference.
	 */
	private Nested nested = null;
	private boolean hidden = false;

	/**
	 * Holds the plain, action and link elements of the field in file order.
	 */
	public List getPlainList() {
		return plainList;
	}

	public void addPlain(Plain plain) {
		plainList.add(plain);
	}

	public void addAction(Action action) {
		plainList.add(action);
	}

	public void addLink(Link link) {
		plainList.add(link);
	}

	/**
	 * A later nested element replaces an earlier one.
	 */
	public void addNested(Nested nested) {
		this.nested = nested;
	}

	public Nested getNested() {
		return nested;
	}

	public boolean getHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
}
