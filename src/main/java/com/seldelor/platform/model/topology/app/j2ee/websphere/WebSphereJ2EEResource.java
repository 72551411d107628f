/*
 * Adds to J2EEResource a WebSphere node, a category string and a provider element, each as a
 * getter that declares AttributeNotSetException, a setter and a has triple.
 */
package com.seldelor.platform.model.topology.app.j2ee.websphere;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.app.j2ee.J2EEResource;
import com.seldelor.platform.model.topology.core.LogicalElement;

public interface WebSphereJ2EEResource extends J2EEResource {


	public WebSphereNode getNode() throws AttributeNotSetException;

	public void setNode(WebSphereNode node);

	public boolean hasNode();

	/**
	 * Category is a free string, and the interface fixes no set of allowed values.
	 */
	public String getCategory() throws AttributeNotSetException;

	public void setCategory(String category);

	public boolean hasCategory();

	/**
	 * The provider the resource is defined under, such as a JDBC provider.
	 */
	public LogicalElement getProvider() throws AttributeNotSetException;

	public void setProvider(LogicalElement provider);

	public boolean hasProvider();


}
