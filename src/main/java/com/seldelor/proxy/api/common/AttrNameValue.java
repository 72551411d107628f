/*
 * Stores a name and a value as public fields that can be read and changed directly; the
 * constructor only assigns them, null included.
 */
package com.seldelor.proxy.api.common;

import java.io.Serializable;

/**
 * Name and value of one extended (user defined) attribute of an object.
 */
public class AttrNameValue implements Serializable {

	static final long serialVersionUID = 1L;

	public String name;

	public String value;

	public AttrNameValue(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
