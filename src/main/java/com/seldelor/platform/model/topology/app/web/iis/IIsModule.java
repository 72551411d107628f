/*
 * Extends the web module contract with get, has and set methods linking the module to an
 * IIsWebVirtualDir.
 */
package com.seldelor.platform.model.topology.app.web.iis;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.app.web.WebModule;

public interface IIsModule extends WebModule {
	public void setWebVirtualDir(IIsWebVirtualDir dir);
	public IIsWebVirtualDir getWebVirtualDir()
	throws AttributeNotSetException;
	public boolean hasWebVirtualDir();
}
