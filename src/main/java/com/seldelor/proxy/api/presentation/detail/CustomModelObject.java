/*
 * Wraps a ModelObject in a Serializable holder whose toString gives the display name, or an empty
 * string if reading it throws.
 */
package com.seldelor.proxy.api.presentation.detail;

import com.seldelor.platform.model.ModelObject;

import java.io.Serializable;

public class CustomModelObject implements Serializable{
	private ModelObject mo = null;

	public CustomModelObject(ModelObject mo ) {
		this.mo = mo ;
	}

	public ModelObject  getModelObject() {
		return mo;
	}

	public String toString() {
		String retVal = "";
		try {
			retVal = mo .getDisplayName();
		}
		catch(Exception e) {

		}
		return retVal;
	}

}
