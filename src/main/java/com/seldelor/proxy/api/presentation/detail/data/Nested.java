/*
 * Serializable bean that forms one level of a tree. Each Nested keeps its own plain attributes and
 * any number of child Nested references, so a field can be followed several references deep.
 */
package com.seldelor.proxy.api.presentation.detail.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A reference attribute followed from the object above it, with the class expected there, the
 * plain attributes shown of the objects it reaches and the references followed further.
 */
public class Nested implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The attribute read on the object above to reach the objects this level shows.
	 */
	private String fieldName;
	private String className;
	private boolean flattenData = false;
	/**
	 * Child references in the order they were added. Unlike Field, which keeps only one nested
	 * element, a Nested keeps them all.
	 */
	private List nestedList = new ArrayList(2);
	private List plainList = new ArrayList(5);

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	/**
	 * When set, the values reached are shown as one list instead of as popups.
	 */
	public boolean getFlattenData() {
		return flattenData;
	}

	public void setFlattenData(boolean flattenData) {
		this.flattenData = flattenData;
	}

	public List getNested() {
		return nestedList;
	}

	public void addNested(Nested nested) {
		nestedList.add(nested);
	}

	public List getPlainList() {
		return plainList;
	}

	public void addPlain(Plain plain) {
		plainList.add(plain);
	}
}
