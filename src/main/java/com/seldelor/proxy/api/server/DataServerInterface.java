/*
 * Remote interface: it extends java.rmi.Remote, so every method declares RemoteException, and
 * non-remote arguments and results cross the wire by serialization. The methods cover sessions,
 * finding, metadata, writing, transactions, change history, extended attributes, discovery and
 * version control, and authorization. Finding can be paged: findInitData or findInitXML set up the
 * results under a session, and nextDataResult or nextXML then read them by offset or by chunk.
 * Authorization methods take a UserPrincipal rather than a session id.
 */
package com.seldelor.proxy.api.server;

import com.seldelor.authorizationmgr.auth.UserPrincipal;
import com.seldelor.authorizationmgr.client.AccessDecision;
import com.seldelor.authorizationmgr.client.Resource;
import com.seldelor.authorizationmgr.client.RuntimeAccessDecision;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.topology.meta.ObjectClass;
import com.seldelor.platform.model.topology.meta.UserDataMeta;
import com.seldelor.platform.model.topology.process.Person;
import com.seldelor.platform.model.topology.process.Role;
import com.seldelor.proxy.api.client.ApiException;
import com.seldelor.proxy.api.client.ApiPrincipal;
import com.seldelor.proxy.api.client.ResultMetaData;
import com.seldelor.proxy.api.common.AttrNameValue;
import com.seldelor.proxy.api.edm.EDMInterface;
import com.seldelor.reports.data.ChangeHistory;
import com.seldelor.semaphore.ResourceInUseException;
import com.seldelor.topomgr.ObjectNotExistsException;
import com.seldelor.topomgr.TopologyVersion;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;

/**
 * The data and control services of the api server, bound as "ApiServer" (and "SecureApiServer"
 * over SSL). Most calls name the session a login gave; mss is the account or distribution the
 * objects belong to, often null. A session is opened on a topology version and sees that
 * version's objects.
 */
public interface DataServerInterface extends Remote
{
	// ---- session

	/**
	 * Opens a new session for the user of an existing one
	 * @return the new session id
	 */
	public String login(long ssid, long version) throws RemoteException, ApiException;

	/**
	 * @return the session id
	 * @throws ApiException if the user or password is wrong
	 */
	public String login(String user, String password, String clientIP, long version) throws RemoteException, ApiException;

	/**
	 * Opens a session for a user a container has already signed in
	 * @return the session id
	 */
	public String login(ApiPrincipal principal, String clientIP, long version) throws RemoteException, ApiException;

	// ---- find

	/**
	 * @return the object as XML
	 * @throws ObjectNotExistsException if there is no object with that guid
	 */
	public String findXML(String sid, Guid guid, int depth, int indent, Guid mss, String[] perms)
		throws RemoteException, ObjectNotExistsException;

	/**
	 * Finds the objects of a class (by its name), of guids, or of a class and a filter, for
	 * nextDataResult to read.
	 * @throws ObjectNotExistsException if the class is unknown or no guid is found
	 */
	public void findInitData(String sid, String queryOrRootClass, Guid[] guids, String jdoFilter, String jdoVarDecl,
		Guid mss, String[] perms) throws RemoteException, ObjectNotExistsException;

	/**
	 * @return the objects found by findInitData from offset on, at most pageSize of them
	 */
	public ModelObject[] nextDataResult(String sid, int offset, int pageSize, int depth) throws RemoteException;

	/**
	 * Finds the objects of a class, as findInitData does, for nextXML to read as XML
	 * @param fetchSize the number of objects in one chunk
	 * @throws ObjectNotExistsException if the class is unknown
	 */
	public void findInitXML(String sid, String rootClass, Guid[] guids, int depth, int fetchSize, int indent,
		String jdoFilter, String jdoVarDecl, Guid mss, String[] perms) throws RemoteException, ObjectNotExistsException;

	/**
	 * @return the next chunk of the XML results document, or null when all was read
	 */
	public String nextXML(String sid) throws RemoteException;

	/**
	 * Finds objects as findInitData does, in one call
	 */
	public ModelObject[] find(String sid, Guid[] guids, String query, int depth, String jdoFilter, String jdoVarDecl,
		Guid mss, String[] perms) throws RemoteException, ObjectNotExistsException;

	// ---- metadata

	/**
	 * @param flatten whether the attributes of the base classes are listed too
	 */
	public ObjectClass getMetaData(String className, boolean flatten) throws RemoteException;

	/**
	 * Takes no session id, unlike most calls here; flatten has the same meaning as in getMetaData.
	 */
	public ObjectClass[] getAllMeta(boolean flatten) throws RemoteException;

	/**
	 * @return the fully qualified names of the model classes
	 */
	public String[] getClassNames(String sid) throws RemoteException;

	/**
	 * @return the fully qualified names (String) of the classes exported at the top level
	 */
	public Collection getTopLevelClasses(String sid) throws RemoteException;

	/**
	 * The class and attributes are given by name, with the session id first as in the other
	 * session-bound calls.
	 */
	public ResultMetaData getResultMetaData(String sid, String className, String[] attribs) throws RemoteException;

	/**
	 * Returns a plain flag for the session; no object data is passed in.
	 */
	public boolean isECMDB(String sid) throws RemoteException;

	/**
	 * Only the session id is passed, and the EDMInterface comes back over RMI as the return value.
	 */
	public EDMInterface getEDM(String sid) throws RemoteException;

	// ---- write

	/**
	 * Stores the objects, each replacing the one with its guid
	 * @return the guids of the objects
	 */
	public Guid[] update(String sid, ModelObject[] objs, Guid mss) throws RemoteException;

	/**
	 * Stores the objects, each merged into the one with its guid
	 * @return the guids of the objects
	 */
	public Guid[] updateMerge(String sid, ModelObject[] objs, Guid mss) throws RemoteException;

	/**
	 * Stores the objects of a results-XML document
	 * @return the guids of the objects
	 */
	public Guid[] insert(String sid, String xml, boolean flag, Guid mss) throws RemoteException;

	/**
	 * Stores new objects
	 * @return the guids of the objects
	 * @throws ApiException if an object with the guid of one of them exists
	 */
	public Guid[] add(String sid, ModelObject[] objs, Guid mss) throws RemoteException, ApiException;

	/**
	 * @return the number of objects deleted
	 */
	public int deleteById(String sid, Guid id, Guid mss) throws RemoteException;

	/**
	 * Changes one array attribute of one object, named by guid and attribute name, by the given
	 * element guids.
	 */
	public void addArrayElements(String sid, Guid object, String attrName, Guid[] elements, Guid mss) throws RemoteException;

	/**
	 * Counterpart of addArrayElements with the same arguments; the elements are named by guid.
	 */
	public void removeArrayElements(String sid, Guid object, String attrName, Guid[] elements, Guid mss) throws RemoteException;

	// ---- transactions

	public void beginTransaction(String sid, int timeoutSeconds) throws RemoteException;

	/**
	 * Takes only the session id, so the transaction is the one beginTransaction opened for that
	 * session.
	 */
	public void commitTransaction(String sid) throws RemoteException;

	/**
	 * Unlike commitTransaction, it can also throw ApiException.
	 */
	public void rollback(String sid) throws RemoteException, ApiException;

	// ---- changes

	/**
	 * @param changeType one of the change type codes of DataApi
	 * @return the objects of the class changed that way between from and to
	 */
	public ModelObject[] findChanges(String sid, String className, int depth, long from, long to, int changeType) throws RemoteException;

	/**
	 * @param withSubordinates whether the changes of the objects the given ones contain are listed too
	 */
	public ChangeHistory[] getChangeHistoryInJava(String sid, Guid[] ids, long from, long to, boolean withSubordinates) throws RemoteException;

	/**
	 * Single-guid form of the overload above, with the same time range and subordinates flag.
	 */
	public ChangeHistory[] getChangeHistoryInJava(String sid, Guid id, long from, long to, boolean withSubordinates) throws RemoteException;

	/**
	 * Adds a changeType code, as in findChanges, to the guid-array form.
	 */
	public ChangeHistory[] getChangeHistoryInJava(String sid, Guid[] ids, long from, long to, int changeType, boolean withSubordinates) throws RemoteException;

	/**
	 * @return the changes recorded after the change of the given key
	 */
	public ChangeHistory[] getPropagatedChangesInJava(String sid, long primaryKey) throws RemoteException;

	/**
	 * As getChangeHistoryInJava, in XML
	 */
	public String getChangeHistory(String sid, Guid[] ids, long from, long to, boolean withSubordinates) throws RemoteException;

	/**
	 * Single-guid form of the XML change history.
	 */
	public String getChangeHistory(String sid, Guid id, long from, long to, boolean withSubordinates) throws RemoteException;

	/**
	 * XML form of the overload that takes a changeType code.
	 */
	public String getChangeHistory(String sid, Guid[] ids, long from, long to, int changeType, boolean withSubordinates) throws RemoteException;

	/**
	 * XML form of getPropagatedChangesInJava, keyed by the same primary key.
	 */
	public String getPropagatedChanges(String sid, long primaryKey) throws RemoteException;

	// ---- extended attributes

	public void defineExtendedAttributeMeta(long version, UserDataMeta meta) throws RemoteException;

	/**
	 * Takes the version explicitly and no session id, like defineExtendedAttributeMeta.
	 */
	public UserDataMeta[] getExtendedAttributeMeta(long version, String className) throws RemoteException;

	/**
	 * Takes both a session id and a version, and names the object by guid.
	 */
	public void setExtendedAttributes(String sid, long version, Guid id, AttrNameValue[] values) throws RemoteException;

	/**
	 * Reads back the name and value pairs for one object by guid, with the same session and
	 * version arguments as setExtendedAttributes.
	 */
	public AttrNameValue[] getExtendedAttributes(String sid, long version, Guid id) throws RemoteException;

	/**
	 * Unlike the other extended attribute calls, it also takes an account guid, acct.
	 */
	public void removeExtendedAttributeMeta(String sid, long version, String className, Guid acct) throws RemoteException;

	// ---- control

	public void startDiscovery(String sid, String[] scope, String runName) throws RemoteException;

	/**
	 * Takes only the session id, without the scope or runName given to startDiscovery.
	 */
	public void abortDiscovery(String sid) throws RemoteException;

	/**
	 * @return the state of the discovery
	 */
	public String status(String sid) throws RemoteException;

	/**
	 * Takes no session id, like disableDiscovery, enableDiscovery and processChanges.
	 */
	public void rebuildTopology() throws RemoteException;

	/**
	 * Unlike rebuildTopology, this call is made under a session.
	 */
	public void clearTopology(String sid) throws RemoteException;

	/**
	 * @return the id of the new version
	 */
	public long createVersion(String name, String description, String sid) throws RemoteException;

	/**
	 * Same arguments and result type as createVersion.
	 */
	public long createEmptyVersion(String name, String description, String sid) throws RemoteException;

	/**
	 * Takes an id returned by createVersion or createEmptyVersion; in these version calls the
	 * session id comes last.
	 */
	public void deleteVersion(long versionId, String sid) throws RemoteException;

	/**
	 * Returns TopologyVersion records; a version id from them is what the login overloads take.
	 */
	public TopologyVersion[] getAllVersions(String sid) throws RemoteException;

	/**
	 * Takes no arguments and no session id; it is paired with enableDiscovery.
	 */
	public void disableDiscovery() throws RemoteException;

	/**
	 * Counterpart of disableDiscovery.
	 */
	public void enableDiscovery() throws RemoteException;

	/**
	 * Takes no arguments and no session id, returns nothing, and declares only RemoteException.
	 */
	public void processChanges() throws RemoteException;

	/**
	 * @return the id of the bulkload transaction
	 * @throws ResourceInUseException if a bulkload is already running
	 */
	public long startBulkload(long timeoutMinutes) throws RemoteException, ResourceInUseException;

	/**
	 * Takes the transaction id that startBulkload returned; neither call passes a session id.
	 */
	public void endBulkload(long transactionId) throws RemoteException;

	// ---- authorization

	public void addAccess(UserPrincipal user, Resource resource, String role, String[] perms) throws RemoteException;

	/**
	 * Mirror of addAccess, with the same user, resource, role and permission arguments.
	 */
	public void deleteAccess(UserPrincipal user, Resource resource, String role, String[] perms) throws RemoteException;

	/**
	 * Takes a user and permission names and returns Resource objects.
	 */
	public Resource[] getEntitlements(UserPrincipal user, String[] perms) throws RemoteException;

	/**
	 * Like getEntitlements, but keyed by one role name instead of permission names.
	 */
	public Resource[] getEntitlementsForRole(UserPrincipal user, String role) throws RemoteException;

	/**
	 * Takes resources and permissions together and returns AccessDecision objects.
	 */
	public AccessDecision[] getAccessDecisions(UserPrincipal user, Resource[] resources, String[] perms) throws RemoteException;

	/**
	 * Returns permission names as strings for the user and resources.
	 */
	public String[] getDataPermissions(UserPrincipal user, Resource[] resources) throws RemoteException;

	/**
	 * Runtime grants take a role and permissions but no Resource, unlike addAccess.
	 */
	public void addRuntimeAccess(UserPrincipal user, String role, String[] perms) throws RemoteException;

	/**
	 * Counterpart of addRuntimeAccess with the same arguments.
	 */
	public void deleteRuntimeAccess(UserPrincipal user, String role, String[] perms) throws RemoteException;

	/**
	 * Takes only the user and returns plain strings.
	 */
	public String[] getRuntimeAccess(UserPrincipal user) throws RemoteException;

	/**
	 * Runtime counterpart of getAccessDecisions, again with no Resource argument.
	 */
	public RuntimeAccessDecision[] getRuntimeAccessDecisions(UserPrincipal user, String[] perms) throws RemoteException;

	/**
	 * Returns the role names for the user as strings.
	 */
	public String[] getRoles(UserPrincipal user) throws RemoteException;

	/**
	 * Unlike the other authorization calls, it takes a session id, and it takes Person and Role
	 * model objects rather than a UserPrincipal and a role name.
	 */
	public void assignPersonInRoleToAccessCollection(String sid, Person user, Role role, Guid[] accessCollections) throws RemoteException;

	/**
	 * Counterpart of assignPersonInRoleToAccessCollection with the same arguments; access
	 * collections are named by guid.
	 */
	public void removePersonInRoleToAccessCollection(String sid, Person user, Role role, Guid[] accessCollections) throws RemoteException;

	/**
	 * The role and permission management calls from here on name roles and permissions by plain
	 * strings, with no user or session.
	 */
	public void deleteRole(String role) throws RemoteException;

	/**
	 * Takes a permission name only.
	 */
	public void deletePermission(String permission) throws RemoteException;

	/**
	 * Removes the link between one role and one permission, both named by string.
	 */
	public void deletePermissionFromRole(String role, String permission) throws RemoteException;

	/**
	 * Pairs with addRuntimePermissionToRole; both take a role name and a permission name.
	 */
	public void addDataPermissionToRole(String role, String permission) throws RemoteException;

	/**
	 * Runtime counterpart of addDataPermissionToRole.
	 */
	public void addRuntimePermissionToRole(String role, String permission) throws RemoteException;
}
