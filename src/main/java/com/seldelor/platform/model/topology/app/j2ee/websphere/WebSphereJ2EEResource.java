package com.seldelor.platform.model.topology.app.j2ee.websphere;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.app.j2ee.J2EEResource;

public interface WebSphereJ2EEResource extends J2EEResource {


	/**
	 * Node link shared by every WebSphere resource subtype, such as JDBC providers.
	 */
	public WebSphereNode getNode() throws AttributeNotSetException;

	public void setNode(WebSphereNode node);

	public boolean hasNode();


}
