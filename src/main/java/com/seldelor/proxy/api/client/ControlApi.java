/*
 * Adds server control to the data api: discovery, topology rebuild and removal, anchor hosts and
 * port, topology versions and bulkloads. Every call can fail with ApiException. A bulkload needs a
 * fixed order of calls. startBulkload takes the lock and returns a transaction id, and that id
 * must later go to endBulkload. While one bulkload runs, another start raises
 * ResourceInUseException.
 */
package com.seldelor.proxy.api.client;

import com.seldelor.semaphore.ResourceInUseException;
import com.seldelor.topomgr.TopologyVersion;

/**
 * Control of the server: discovery, the topology, its versions and bulkloads.
 */
public interface ControlApi extends DataApi
{
	/**
	 * Starts a discovery run over the given scope
	 */
	public void startDiscovery(String[] scope, String runName) throws ApiException;

	public void abortDiscovery() throws ApiException;

	/**
	 * @return the state of the discovery
	 */
	public String getStatus() throws ApiException;

	public void rebuildTopology() throws ApiException;

	public void gcTopology() throws ApiException;

	/**
	 * Removes every object of the topology
	 */
	public void clearTopology() throws ApiException;

	public void setAnchorHosts(String[] hosts) throws ApiException;

	public void setAnchorPort(int port) throws ApiException;

	public String[] getAnchorHosts() throws ApiException;

	public int getAnchorPort() throws ApiException;

	/**
	 * Keeps a copy of the topology as a new version
	 * @return the id of the new version
	 */
	public long createVersion(String name, String description) throws ApiException;

	/**
	 * Creates a new version with no objects
	 * @return the id of the new version
	 */
	public long createEmptyVersion(String name, String description) throws ApiException;

	/**
	 * versionID is a long id, like those that createVersion and createEmptyVersion return.
	 */
	public void deleteVersion(long versionID) throws ApiException;

	public TopologyVersion[] getAllVersions() throws ApiException;

	public void disableDiscovery() throws ApiException;

	public void enableDiscovery() throws ApiException;

	public void disableEvents() throws ApiException;

	public void enableEvents() throws ApiException;

	public void processChanges() throws ApiException;

	/**
	 * Takes the bulkload lock
	 * @param timeoutInSeconds how long the lock is held at most
	 * @return the id of the bulkload transaction
	 * @throws ResourceInUseException if a bulkload is already running
	 */
	public long startBulkload(long timeoutInSeconds) throws ApiException, ResourceInUseException;

	/**
	 * Ends the bulkload of the given transaction
	 */
	public void endBulkload(long transactionId) throws ApiException;
}
