/*
 * Describes a WebSphere cluster as an AppServerCluster with a parent cell, a name, a replication
 * group name and a prefer-local flag, each as a getter, setter and has triple.
 */
package com.seldelor.platform.model.topology.app.j2ee.websphere;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.app.AppServerCluster;

public interface WebSphereCluster extends AppServerCluster{

	public WebSphereCell getParent() throws AttributeNotSetException;

	public void setParent(WebSphereCell parent);

	public boolean hasParent();

	public String getName() throws AttributeNotSetException;

	public void setName(String name);

	public boolean hasName();

	public String getReplicationGroupName() throws AttributeNotSetException;

	public void setReplicationGroupName(String replicationGroupName);

	public boolean hasReplicationGroupName();

	/**
	 * The flag is a primitive boolean, so an unset value cannot show as null, and only
	 * hasPreferLocal tells unset apart from false.
	 */
	public boolean getPreferLocal() throws AttributeNotSetException;

	public void setPreferLocal(boolean preferLocal);

	public boolean hasPreferLocal();

}
