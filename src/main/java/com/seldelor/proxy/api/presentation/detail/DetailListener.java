package com.seldelor.proxy.api.presentation.detail;

import com.seldelor.platform.model.ModelObject;

import java.io.Serializable;

/**
 * this is serializable and is used to hold enough info for a listener
 * on the server to be able to find what graphical action to take
 * and what modelobject we are acting on.
 */
public class  DetailListener  implements Serializable
{
	/**
	 * displaytype holds the int produced by ComponentGenerator. The modelObject field is
	 * serialized with the listener, so its runtime object must be serializable too.
	 */
	protected int displaytype;
	protected ModelObject modelObject;
	protected long version;

	public void setDisplayType(int type)
	{
		displaytype = type;
	}
	
	public void setModelObject(ModelObject mo)
	{
		modelObject = mo;
	}
	
	public  int getDisplaytype()
	{
		return displaytype;
	}
	
	public ModelObject getModelObject()
	{
		return modelObject;
	}

	public long getVersion()
	{
		return version;
	}

	public void setVersion(long version)
	{
		this.version = version;
	}
}
