/*
 * A WebSphere JMS destination whose only attribute of its own is its JNDI name, read and written
 * through get, set and has methods.
 */
package com.seldelor.platform.model.topology.app.j2ee.websphere;

import com.seldelor.platform.model.AttributeNotSetException;

/**
 * A JMS destination (queue or topic) defined in WebSphere.
 */
public interface WebSphereJMSDestination extends WebSphereJ2EEResource {
	/**
	 * The property name is JNDIName, with the leading capitals kept.
	 */
	public String getJNDIName() throws AttributeNotSetException;

	/**
	 * The parameter is called name, but it sets the JNDIName property; hasJNDIName is the check to
	 * make before calling the getter.
	 */
	public void setJNDIName(String name);

	public boolean hasJNDIName();
}
