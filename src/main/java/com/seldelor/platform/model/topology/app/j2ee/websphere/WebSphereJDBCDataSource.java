/*
 * A WebSphere JDBC data source whose only attribute of its own is its name, read and written
 * through get, set and has methods.
 */
package com.seldelor.platform.model.topology.app.j2ee.websphere;

import com.seldelor.platform.model.AttributeNotSetException;

/**
 * A JDBC data source defined under a WebSphere JDBC provider.
 */
public interface WebSphereJDBCDataSource extends WebSphereJ2EEResource {
	/**
	 * Test hasName first, since the getter is declared to throw AttributeNotSetException.
	 */
	public String getName() throws AttributeNotSetException;

	public void setName(String name);

	public boolean hasName();
}
