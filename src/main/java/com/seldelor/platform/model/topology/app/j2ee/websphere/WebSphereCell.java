/*
 * Describes a WebSphere cell as a J2EEDomain with typed attributes: its clusters and nodes, its
 * management and security parts, its host and configuration, and what is deployed or defined in
 * it. Each attribute is a getter that declares AttributeNotSetException, a setter and a has query,
 * so callers can test an attribute before reading it. Clusters point back to their cell through
 * their own parent attribute, which is set separately from this cell's cluster array.
 */
package com.seldelor.platform.model.topology.app.j2ee.websphere;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.app.ConfigFile;
import com.seldelor.platform.model.topology.app.j2ee.J2EEDomain;
import com.seldelor.platform.model.topology.core.LogicalContent;
import com.seldelor.platform.model.topology.core.LogicalElement;
import com.seldelor.platform.model.topology.sys.ComputerSystem;

public interface WebSphereCell extends J2EEDomain {
	/**
	 * Clusters and nodes, like the other many-valued attributes here, come only as whole arrays,
	 * with no methods to add or remove a single entry.
	 */
	public WebSphereCluster[] getClusters() throws AttributeNotSetException;

	public void setClusters(WebSphereCluster[] clusters);

	public boolean hasClusters();

	public WebSphereNode[] getNodes() throws AttributeNotSetException;

	public void setNodes(WebSphereNode[] nodes);

	public boolean hasNodes();

	public WebSphereGlobalSecuritySettings getGlobalSecuritySettings()
			throws AttributeNotSetException;

	public void setGlobalSecuritySettings(
			WebSphereGlobalSecuritySettings globalSecuritySettings);

	public boolean hasGlobalSecuritySettings();

	public WebSphereDeploymentManager getDeploymentManager()
			throws AttributeNotSetException;

	public void setDeploymentManager(
			WebSphereDeploymentManager deploymentManager);

	public boolean hasDeploymentManager();

	/**
	 * The host is typed as a ComputerSystem, which links the cell to the system layer of the
	 * topology model.
	 */
	public ComputerSystem getHost() throws AttributeNotSetException;

	public void setHost(ComputerSystem host);

	public boolean hasHost();

	/**
	 * The config file is a single ConfigFile, while getConfigContents below holds a LogicalContent
	 * array, so the two are separate attributes.
	 */
	public ConfigFile getConfigFile() throws AttributeNotSetException;

	public void setConfigFile(ConfigFile configFile);

	public boolean hasConfigFile();
	
	/**
	 * Type, discovery protocol and root directory are plain strings, and the interface places no
	 * format or allowed values on them.
	 */
	public String getType() throws AttributeNotSetException;
	
	public void setType(String type);

	public boolean hasType();
	
	public String getDiscoveryProtocol() throws AttributeNotSetException;
	
	public void setDiscoveryProtocol(String discoveryProtocol);
	
	public boolean hasDiscoveryProtocol();
	
	public String getRootDirectory() throws AttributeNotSetException;

	public void setRootDirectory(String rootDirectory); 

	public boolean hasRootDirectory();
	
	public LogicalContent[] getConfigContents() throws AttributeNotSetException;

	public void setConfigContents(LogicalContent[] contents);

	public boolean hasConfigContents();
	
	public WebSphereVirtualHost[] getVirtualHosts() throws AttributeNotSetException;

	public void setVirtualHosts(WebSphereVirtualHost[] virtualHosts);

	public boolean hasVirtualHosts();

	public WebSphereVariable[] getVariables() throws AttributeNotSetException;

	public void setVariables(WebSphereVariable[] variables);

	public boolean hasVariables();

	public WebSphereSharedLibrary[] getLibraries()
			throws AttributeNotSetException;

	public void setLibraries(WebSphereSharedLibrary[] libraries);
	
	public boolean hasLibraries();

	/**
	 * The objects deployed in the cell, such as its EJB and web modules.
	 */
	public LogicalElement[] getDeployedObjects() throws AttributeNotSetException;

	public void setDeployedObjects(LogicalElement[] deployedObjects);

	public boolean hasDeployedObjects();

	/**
	 * The resources of the cell, such as JDBC data sources and JMS destinations.
	 */
	public LogicalElement[] getResources() throws AttributeNotSetException;

	public void setResources(LogicalElement[] resources);

	public boolean hasResources();

	/**
	 * Named endpoints, like deployed objects and resources, are plain LogicalElement arrays, so
	 * the interface does not restrict which element kinds they hold.
	 */
	public LogicalElement[] getNamedEndpoints() throws AttributeNotSetException;

	public void setNamedEndpoints(LogicalElement[] namedEndpoints);

	public boolean hasNamedEndpoints();
}
