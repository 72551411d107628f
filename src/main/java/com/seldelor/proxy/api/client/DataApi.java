package com.seldelor.proxy.api.client;

import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.domain.CMDBDomain;
import com.seldelor.platform.model.topology.meta.ObjectClass;
import com.seldelor.platform.model.topology.meta.UserDataMeta;
import com.seldelor.proxy.api.common.AttrNameValue;
import com.seldelor.reports.data.ChangeHistory;
import com.seldelor.topomgr.TopologyVersion;

import java.io.File;
import java.net.URI;

/**
 * This class presents a public API to be used by direct clients.
 */

public interface DataApi extends ApiBase {

	/**
	 * Entire object tree.
	 */
	public static final int DEPTH_INFINITE = -1;

	/**
	 * Root object and none of containing objects.
	 */
	public static final int DEPTH_PROXY = -2;

	/**
	 * Default transaction timeout.
	 */
	public static final int DEFAULT_TRANSACTION_TIMEOUT = 600;

	/**
	 * depth takes DEPTH_INFINITE (-1, the entire tree) or DEPTH_PROXY (-2, the root object only).
	 */
	public ModelObject[] find(String relUri, int depth, Guid sessionId,
			String[] attributes) throws ApiException;

	/**
	 * Lookup by id returns a single object and, unlike the URI form, takes no session id.
	 */
	public ModelObject find(Guid id, int depth, String[] attributes)
			throws ApiException;

	public ModelObject[] findJDO(String collectionName, String whereClause,
			String paramNames, int depth, Guid sessionId, String[] attributes)
			throws ApiException;

	public String findXML(String relUri, int depth, int maxdepth,
			Guid sessionId, String[] attributes) throws ApiException;

	public String findXML(Guid id, int depth, int maxdepth, String[] attributes)
			throws ApiException;

	public ModelObject[] join(String relUri, int depth, Guid sessionId,
			String[] attributes) throws ApiException;

	/**
	 * The returned DataResultSet is itself Remote and Serializable.
	 */
	public DataResultSet executeQuery(String query, Guid sessionId,
			String[] instanceIDs) throws ApiException;

	public ObjectClass getMetaData(String uri) throws ApiException;

	public ObjectClass getMetaData(String className,
			boolean inheritedAttributes) throws ApiException;

	public ObjectClass[] getAllMetaData() throws ApiException;

	public ObjectClass[] getAllMetaData(boolean inheritedAttributes)
			throws ApiException;

	public String[] getClassNames() throws ApiException;

	/**
	 * 
	 * Deletes objects by their object Ids.
	 * 
	 * @param ids
	 * @param sessionId
	 * @return
	 * @throws ApiException
	 */
	public int delete(Guid[] ids, Guid sessionId) throws ApiException;

	/**
	 * Deletes objects
	 * 
	 * @param objects
	 * @param sessionId
	 * @return
	 * @throws ApiException
	 */
	public int delete(ModelObject[] objects, Guid sessionId)
			throws ApiException;

	/**
	 * changeType takes one of CREATED, UPDATED, DELETED, UPDATECREATE or ANYCHANGE declared below.
	 */
	public ModelObject[] findChanges(String className, int depth,
			long timeStampFROM, long timeStampTO, int changeType)
			throws ApiException;

	public String findChangesInXml(String className, int depth,
			long timeStampFROM, long timeStampTO, int changeType)
			throws ApiException;

	/**
	 * Get ChangeRecord[] for objects identified by their ids.
	 * 
	 * @param ids
	 * @param timeStampFROM
	 * @param timeStampTO
	 * @return
	 * @throws ApiException
	 */
	public ChangeHistory[] getChangeHistory(Guid[] ids, long timeStampFROM,
			long timeStampTO) throws ApiException;

	/**
	 * Get object id, timeStamp, and changes for objects identified by their
	 * ids.
	 * 
	 * @param ids
	 * @param timeStampFROM
	 * @param timeStampTO
	 * @return
	 * @throws ApiException
	 */
	public ChangeHistory[] getChangeHistoryFlat(Guid[] ids,
			long timeStampFROM, long timeStampTO) throws ApiException;

	/**
	 * Get ChangeRecord[] for object identified by id.
	 * 
	 * @param id
	 * @param timeStampFROM
	 * @param timeStampTO
	 * @return
	 * @throws ApiException
	 */

	public ChangeHistory[] getChangeHistory(Guid id, long timeStampFROM,
			long timeStampTO) throws ApiException;

	/**
	 * Get object id, timeStamp, and changes for object identified by its id.
	 * 
	 * @param id
	 * @param timeStampFROM
	 * @param timeStampTO
	 * @return
	 * @throws ApiException
	 */
	public ChangeHistory[] getChangeHistoryFlat(Guid id, long timeStampFROM,
			long timeStampTO) throws ApiException;

	/**
	 * Get change history for a specified change number and onwards
	 * @param timeStampFROM
	 * @return
	 * @throws ApiException
	 */
	public ChangeHistory[] getPropagatedChanges(long timeStampFROM)
			throws ApiException;

	/**
	 * Get object id and timeStamp and changes for objects identified by their
	 * ids.
	 * 
	 * @param ids
	 * @param timeStampFROM
	 * @param timeStampTO
	 * @param changeType
	 * @return
	 * @throws ApiException
	 */
	public ChangeHistory[] getChangeHistoryFlat(Guid[] ids,
			long timeStampFROM, long timeStampTO, int changeType)
			throws ApiException;

	/**
	 * Get ChangeRecord[] for objects identified by their ids.
	 * 
	 * @param ids
	 * @param timeStampFROM
	 * @param timeStampTO
	 * @param changeType
	 * @return
	 * @throws ApiException
	 */
	public ChangeHistory[] getChangeHistory(Guid[] ids, long timeStampFROM,
			long timeStampTO, int changeType) throws ApiException;

	/**
	 * Get change history in XML format for a set of objects identified by their
	 * ids.
	 * 
	 * @param ids
	 * @param timeStampFROM
	 * @param timeStampTO
	 * @return
	 * @throws ApiException
	 */

	public String getChangeHistoryInXML(Guid[] ids, long timeStampFROM,
			long timeStampTO) throws ApiException;

	/**
	 * Get object id, timeStamp, and changes in XML format for objects
	 * identified by their ids.
	 * 
	 * @param ids
	 * @param timeStampFROM
	 * @param timeStampTO
	 * @return
	 * @throws ApiException
	 */
	public String getChangeHistoryFlatInXML(Guid[] ids, long timeStampFROM,
			long timeStampTO) throws ApiException;

	/**
	 * Get ChangeRecord[] in XML format for object identified by id.
	 * 
	 * @param id
	 * @param timeStampFROM
	 * @param timeStampTO
	 * @return
	 * @throws ApiException
	 */

	public String getChangeHistoryInXML(Guid id, long timeStampFROM,
			long timeStampTO) throws ApiException;

	/**
	 * Get object id, timeStamp, and changes in XML format for object identified
	 * by its id.
	 * 
	 * @param id
	 * @param timeStampFROM
	 * @param timeStampTO
	 * @return
	 * @throws ApiException
	 */
	public String getChangeHistoryFlatInXML(Guid id, long timeStampFROM,
			long timeStampTO) throws ApiException;

	/**
	 * Get change history in XML format for a specified change number and
	 * onwards.
	 * 
	 * @param sequence
	 * @return
	 * @throws ApiException
	 */
	public String getPropagatedChangesInXML(long sequence) throws ApiException;

	/**
	 * Get object id and timeStamp and changes in XML format for objects
	 * identified by their ids.
	 * 
	 * @param ids
	 * @param timeStampFROM
	 * @param timeStampTO
	 * @param changeType
	 * @return
	 * @throws ApiException
	 */
	public String getChangeHistoryFlatInXML(Guid[] ids, long timeStampFROM,
			long timeStampTO, int changeType) throws ApiException;

	/**
	 * Get ChangeRecord[] in XML format for objects identified by their ids.
	 * 
	 * @param ids
	 * @param timeStampFROM
	 * @param timeStampTO
	 * @param changeType
	 * @return
	 * @throws ApiException
	 */
	public String getChangeHistoryInXML(Guid[] ids, long timeStampFROM,
			long timeStampTO, int changeType) throws ApiException;

	/**
	 * Determines version of the current proxy.
	 * 
	 * @return
	 * @throws ApiException
	 */
	public TopologyVersion getVersion() throws ApiException;

	/**
	 * Redeclaring toString adds no obligation, since every implementing class already inherits one
	 * from Object.
	 */
	public String toString();

	// update and add methods

	public Guid update(ModelObject newObj, Guid distId) throws ApiException;

	/**
	 * Updates ModelObjects for a given distribution id.
	 * 
	 * @param objs
	 * @param distId
	 * @return
	 * @throws ApiException
	 */
	public Guid[] update(ModelObject[] objs, Guid distId) throws ApiException;

	/**
	 * Updates ModelObjects for a distribution id while resolving update
	 * conflicts. Attributes specified in update argument are retained where as
	 * attributes not specified in update argument are retained so that the
	 * database will be at the superset of all attributes involved.
	 * 
	 * This methods assumes both object being merged belong to the same id.
	 * 
	 * @param objs
	 * @param distId
	 * @return
	 * @throws ApiException
	 */
	public Guid[] updateMerge(ModelObject[] objs, Guid distId)
			throws ApiException;

	public Guid[] updateXML(String xml, Guid distId) throws ApiException;

	public Guid[] add(ModelObject[] objs, Guid distId) throws ApiException;

	// Transaction related operations
	public void beginTransaction(int seconds) throws ApiException;

	public void beginTransaction() throws ApiException;

	public void commitTransaction() throws ApiException;

	public void rollback() throws ApiException;

	/**
	 * Unlike the rest of this interface, getConnection, getSession and getDomain declare no
	 * ApiException. Implementations can only report failure from them through unchecked exceptions
	 * or the returned value.
	 */
	public ApiConnection getConnection();

	public ApiSession getSession();

	public void release() throws ApiException;

	public void close() throws ApiException;

	public void addArrayElements(Guid id, String attributeName,
			Guid[] elements, Guid affinity) throws ApiException;

	public void removeArrayElements(Guid id, String attributeName,
			Guid[] elements, Guid affinity) throws ApiException;

	// import/export

	/**
	 * Imports data from a topology file.
	 * 
	 * @param impfile
	 * @param clearTopology
	 * @param sessionId
	 * @throws ApiException
	 */
	public void importData(URI impfile, boolean clearTopology, Guid sessionId)
			throws ApiException;

	public void exportData(File fname, long exportFlag, Guid sessionId)
			throws ApiException;

	/**
	 * Change type codes for the changeType arguments of findChanges and getChangeHistory. They are
	 * compile-time constants, so their values are copied into calling classes, and changing one
	 * needs those callers recompiled.
	 */
	public static final int CREATED = 0;
	public static final int UPDATED = 1;
	public static final int DELETED = 2;
	public static final int UPDATECREATE = 3;
	public static final int ANYCHANGE = 4;

	/**
	 * Having no modifier still makes these methods public, because interface methods are
	 * implicitly public and abstract.
	 */
	void defineExtendedAttributeMeta(UserDataMeta metaData) throws ApiException;

	UserDataMeta[] getExtendedAttributeMeta(String className)
			throws ApiException;

	void setExtendedAttributes(Guid id, AttrNameValue[] nameValues)
			throws ApiException;

	AttrNameValue[] getExtendedAttributes(Guid id) throws ApiException;

	void removeExtendedAttributeMeta(String className, Guid id)
			throws ApiException;

	public String getInventorySummary(boolean reportUndefinedClasses,
			String domain) throws ApiException;

	public CMDBDomain getDomain(Guid domainID);

	public boolean isECMDB() throws ApiException;
}
