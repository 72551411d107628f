package com.seldelor.proxy.api.client;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.domain.CMDBDomain;
import com.seldelor.platform.model.topology.meta.ObjectClass;
import com.seldelor.platform.model.topology.meta.UserDataMeta;
import com.seldelor.platform.model.topology.process.ManagementSoftwareSystem;
import com.seldelor.proxy.api.common.AttrNameValue;
import com.seldelor.proxy.api.edm.EDMInterface;
import com.seldelor.proxy.api.server.DataServerInterface;
import com.seldelor.proxy.api.util.ModelObjectFactory;
import com.seldelor.reports.data.ChangeHistory;
import com.seldelor.topomgr.ObjectNotExistsException;
import com.seldelor.topomgr.TopologyVersion;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;

public class DataApiImpl implements DataApi
{
	private static Logger LOG = LogFactory.getLogger(DataApiImpl.class);

	protected DataServerInterface  api_ = null;
	protected ApiConnection  conn_ = null;
	protected ApiSession     sess_ = null;
	protected String         session_id_ = null;
	protected String         host_ = null;
	protected int            port_ = -1;
	protected String         sourceName_ = null;
	public static final int  INDENT_DEFAULT = 4;
	protected int            indent_;
	public static final boolean EXPORT_DEFAULT = false;
	protected boolean            exportMode_;
	public static final boolean AUTOFILL_DEFAULT = false;
	protected boolean            autofill_;
	private static final Runtime runtime_ = Runtime.getRuntime();

	protected static final int FETCH_SIZE = 10; // number of model objects to fetch at a time
	protected static final int BUFFER_SIZE = 100;
	private TopologyVersion version_ = null;

	/**
	 * Fields are read once from the session. api_ is fixed here, so the "Session not initialized"
	 * checks fail only if the connection returned no server api.
	 */
	protected DataApiImpl(ApiSession sess)
	{
		sess_ = sess;
		conn_ = sess.getConnection();
		api_ = conn_.getServerApi();
		session_id_ = sess_.getSessionId();
	}

	public ApiConnection getConnection() { return conn_; }
	public ApiSession getSession() { return sess_; }

	/**
	 * Releases the session and the connection
	 */
	public void release() throws ApiException 
	{
		// The session goes first. If its release throws, the connection is left unreleased.
		sess_.release();
		conn_.release();
	}

	/**
	 * Closes the session and the connection
	 */
	public void close() throws ApiException
	{
		// The same order applies as in release: if closing the session throws, the connection
		// stays open.
		sess_.close();
		conn_.close();
	}

	public String getSessionId() { return session_id_; }

	/**
	 * Finds and returns model objects corresponding to search criteria.
	 *
	 * @param query Query to match against CMDB objects of given type.
	 * Query must be simple attribeete/value only.
	 * Can be of a multiple occurrence of 
	 * attribute/value pairs, separated by commas.
	 *
	 * @param depth depth to return the linked attributes.
	 * 1 refers to returning only the current level attributes.
	 * 0 refers to returning only guid.
	 * @param mss mss reference to use while retrieving objects
	 * @return Model objects matching query.
	 */
	public ModelObject[] find(String query,int depth,Guid mss,String[] permissions)
	throws ApiException
	{
		// With no guids and no JDO filter, the search runs on the query string alone.
		return findModel(query,depth,null,null,null,mss,permissions);
	}

	/**
	 * Get a single object given a guid
	 *
	 * @param guid Used to search for the CMDB object
	 *
	 * @param depth depth to return the linked attributes.
	 * 1 refers to returning only the current level attributes.
	 * 0 refers to returning only guid.
	 * @return Model objects matching given guid.
	 * @throw ApiException if no object is found
	 */
	public ModelObject find(Guid guid,int depth,String[] permissions)
	throws ApiException
	{
		// Only the first object found is returned; a missing object becomes an ApiException.
		ModelObject[] objs = findModel(null,depth,new Guid[] {guid},null,null,null,permissions);
		if (objs != null && objs.length > 0) return objs[0];
		throw new ApiException("Object does not exist, guid: " + guid);
	}

	/**
	 * Finds and returns model objects as XML. 
	 * @param query Query to match against CMDB objects of given type.
	 * Query must be simple attribeete/value only.
	 * Can be of a multiple occurrence of 
	 * attribute/value pairs, separated by commas.
	 *
	 * @param depth depth to return the linked attributes.
	 * 1 refers to returning only the current level attributes.
	 * 0 refers to returning only guid.
	 *
	 * @param indent Used for indentation while creating output XML, valid values
	 * 0 to 8, 0 means no indentation.
	 * @param mss mss reference to use while retrieving objects
	 * @return Model Objects matching query as XML.
	 */
	public String findXML(String query,int depth,int indent,Guid mss,String[] permissions)
	throws ApiException
	{
		// The query goes in the root-class slot, and no stream is given, so the whole XML is
		// returned as a string.
		return findXML(query,null,depth,indent,null,null,mss,permissions,null);
	}

	/**
	 * Get a single object as XML given a guid
	 *
	 * @param guid Used to search for the CMDB object
	 *
	 * @param depth depth to return the linked attributes.
	 * 1 refers to returning only the current level attributes.
	 * -1 refers to returning all linked attributes.
	 * 0 refers to returning only guid.
	 * @return model object matchings guid.
	 * @throw ApiException if no objects are found
	 */
	public String findXML(Guid guid, int depth,int indent,String[] permissions)
	throws ApiException
	{
		if (api_ == null) throw new ApiException("Session not initialized.");
		try
		{
			// Unlike findXML by query, this is one server call with no chunk buffering.
			String res = api_.findXML(session_id_,guid,depth,indent,null,permissions);
			return res;
		}
		catch(ObjectNotExistsException ex){throw new ApiException("Object does not exist, guid: "+guid);}
		catch(java.rmi.RemoteException ex) { throw new ApiException(ex.toString(),ex); }
	}

	/**
	 * Does a JDO query - only handles simple JDO 'where' clause type expressions
	 *
	 * @param root class name of root - e.g. 'NetworkInterface'.
	 *
	 * @param jdoQuery used to search for the CMDB object e.g Router.guid_ == '0-0-0-22932' or any expression valid in JDOQL
	 * @param jdoVarDecl declared variables used in jdoQuery
	 * @param depth depth to return the linked attributes.
	 * 1 refers to returning only the current level attributes.
	 * 0 refers to returning only guid.
	 * @param mss mss reference to use while retrieving objects
	 * @return Model objects matching jdoQuery.
	 */
	public ModelObject[] findJDO(String root,String jdoQuery, String jdoVarDecl, int depth,Guid mss,String[] permissions)throws ApiException
	{
		// The root class name goes in findModel's query slot, alongside the JDO filter and
		// variable declarations.
		return findModel(root,depth,null,jdoQuery,jdoVarDecl,mss,permissions);
	}

	/**
	 * STUB: do not use
	 */
	public ModelObject[]  join(String query,int depth,Guid mss,String[] permissions)
	throws ApiException
	{
		return null;
	}

	/**
	 * STUB: do not use
	 */
	public com.seldelor.proxy.api.client.DataResultSet executeQuery(String query,Guid mss,String[] permissions)
	throws ApiException
	{
		return null;
	}


	/**
	 * Get meta data for the given class.
	 * @param className Name of class queried for meta data.
	 * @return returns meta data for the given class.
	 */
	public ObjectClass getMetaData(String className) throws ApiException
	{
		return getMetaData(className,false);
	}

	/**
	 * Get meta data for the given class.
	 * @param className Name of class queried for meta data.
	 * @param flatten passed on to the server
	 * @return returns meta data for the given class.
	 */
	public ObjectClass getMetaData(String className, boolean flatten) throws ApiException
	{
		if (api_ == null) throw new ApiException("Session not initialized.");
		try{ return api_.getMetaData(className,flatten);}catch(java.rmi.RemoteException ex) { throw new ApiException(ex.toString(),ex); }
	}

	/**
	 * Gets meta data for all the classes.
	 * @return returns meta data for all the classes.
	 */
	public ObjectClass[] getAllMetaData() throws ApiException
	{
		return getAllMetaData(false);
	}

	/**
	 * Gets meta data for all the classes.
	 * @param flatten passed on to the server
	 * @return returns meta data for all the classes.
	 */
	public ObjectClass[] getAllMetaData(boolean flatten) throws ApiException
	{
		if (api_ == null) throw new ApiException("Session not initialized.");
		try{ return api_.getAllMeta(flatten);}catch(java.rmi.RemoteException ex) { throw new ApiException(ex.toString(),ex); }
	}

	/**
	 * Gets class names for which there is meta data
	 * @return Returns all class names.
	 */
	public String[] getClassNames() throws ApiException
	{
		if (api_ == null) throw new ApiException("Session not initialized.");
		try{ return api_.getClassNames(session_id_);}catch(java.rmi.RemoteException ex) { throw new ApiException(ex.toString(),ex); }
	}

	/**
	* Update an object
	* @return guid of the object uploaded, or null if none is returned
	*/
	public Guid update(ModelObject obj,Guid mss)
	throws ApiException
	{
		Guid[] ids = update(new ModelObject[]{obj},mss);
		// An empty or null guid array from the server gives null rather than an exception.
		if (ids != null && ids.length > 0) return ids[0];
		return null;
	}

	/**
	* Update or insert an array of objects.
	@param objs Objects to be stored.
	@param mss mss reference to use while retrieving objects
	@return guid of objects uploaded.
	*/
	public Guid[] update(ModelObject[] objs,Guid mss)
	throws ApiException
	{
		// The empty-array check runs before the session check, so an empty call fails the same way
		// even without a session.
		if (objs == null || objs.length == 0) throw new ApiException("Invalid empty object array");
		if (api_ == null) throw new ApiException("Session not initialized.");
		try{ return api_.update(session_id_,objs,mss);}catch(java.rmi.RemoteException ex) { throw new ApiException(ex.toString(),ex); }
	}

	/**
	 * Updates or inserts an array of objects but does a combined merge rather than replace.
	 * 
	@param objs model objects to be stored.
	@param mss mss reference to use while retrieving objects
	@return guid of objects uploaded.
	*/

	public Guid[] updateMerge(ModelObject[] objs,Guid mss)
	throws ApiException
	{
		if (objs == null || objs.length == 0) throw new ApiException("Invalid empty object array");
		if (api_ == null) throw new ApiException("Session not initialized.");
		try{ return api_.updateMerge(session_id_,objs,mss);}catch(java.rmi.RemoteException ex) { throw new ApiException(ex.toString(),ex); }
	}

	/**
	* Update or insert objects from XML.
	* @param xml xml to be added
	@param mss mss reference to use while retrieving objects
	@return guid of objects uploaded.
	*/
	public Guid[] updateXML(String xml,Guid mss)
	throws ApiException
	{
		if (api_ == null) throw new ApiException("Session not initialized.");
		// No empty-input check here; the XML string goes to the server as given.
		try{ return api_.insert(session_id_,xml,false,mss);}catch(java.rmi.RemoteException ex) { throw new ApiException(ex.toString(),ex); }
	}

	/**
	* Add an array of objects
	@param objs model objects to be added.
	@param mss mss reference to use while retrieving objects
	@return guid of objects uploaded.
	*/
	public Guid[] add(ModelObject[] objs,Guid mss)
	throws ApiException
	{
		if (api_ == null) throw new ApiException("Session not initialized.");
		if (objs == null || objs.length == 0) throw new ApiException("Invalid empty object array");
		try{ return api_.add(session_id_,objs,mss);}catch(java.rmi.RemoteException ex) { throw new ApiException(ex.toString(),ex); }
	}

	/**
	 * Delete object. For ManagementSoftwareSystem object, please use
	 * 'protected void delete(Guid mss) throws ApiException'. Please
	 * use the above mentioned api to delete only ManagementSoftwareSystem object
	 * @param the guid of an object to be deleted
	*/
	public int delete(Guid[] guids,Guid mss)
	throws ApiException
	{
		if (api_ == null) throw new ApiException("Session not initialized.");
		int i = 0;
		try
		{
			// All guids are resolved before any deletion, so a ManagementSoftwareSystem in the
			// batch stops the call before anything is deleted.
			ModelObject[] mos = findModel(null, 1, guids, null, null,null,null);
			// This fires only when none of the guids resolve. A partial match carries on to
			// deletion.
			if(mos.length == 0)
					throw new ApiException("Delete failed - one or more of the input guids not exist in CMDB");
			
			for(i = 0;i<mos.length;i++)
			{
				if(mos[i] instanceof ManagementSoftwareSystem)
					throw new ApiException("Delete failed - Api usage error: \"public void delete(Guid[] guids) throws ApiException\" " +
									"cannot be used to delete ManagementSoftwareSystem object.");
			}

			int count = 0;
			
			// Counts from each deleteById are summed. If a call fails part-way, the earlier calls
			// have already been sent.
			for(i = 0;i<guids.length;i++)
			{
				count += api_.deleteById(session_id_,guids[i],mss);
			}
			
			return count;
			
		}catch(java.rmi.RemoteException e)
		{
			// i is declared outside the loops, so it holds the index of the guid whose delete
			// failed.
			LOG.error("Delete failed for object id : " + guids[i], e);
			throw new ApiException("Delete failed", e);
		}
	}

	/**
	 * Delete object. For ManagementSoftwareSystem object, please use
	 * 'protected void delete(Guid mss) throws ApiException'. Please
	 * use the above mentioned api to delete only ManagementSoftwareSystem object
	 * @param objs the model objects to be deleted
	 * @return number of rows deleted
	*/
	public int delete(ModelObject[] objs,Guid mss)
	throws ApiException
	{
		if (api_ == null) throw new ApiException("Session not initialized.");
		int i = 0;
		try
		{
			// The type check runs over the whole array first, so no deletion starts when any entry
			// is a ManagementSoftwareSystem.
			for(i = 0;i<objs.length;i++)
			{
				if(objs[i] instanceof ManagementSoftwareSystem)
					throw new ApiException("Delete failed - Api usage error: \"public void delete(ModelObject[] objs) throws ApiException\" cannot be " +
									"used to delete ManagementSoftwareSystem object.");				
			}

			int count = 0;
			
			for(i = 0;i<objs.length;i++)
			{
				// Null entries are skipped and add nothing to the count.
				if(objs[i] != null)
					count += api_.deleteById(session_id_,objs[i].getGuid(),mss);
			}
			
			return count;
		}catch(Exception e)
		{
			LOG.error("Delete failed for object[" + i + "]: " + objs[i], e);
			throw new ApiException("Delete failed", e);
		}
	}


	/**
	 * Returns the TopologyVersion of the CMDB that this session is accessing
	 */
	public TopologyVersion getVersion()
	throws ApiException
	{
		try
		{
			// The first match is cached for this DataApiImpl. If no version matches, null is
			// returned and the server is asked again on the next call.
			if (version_ == null)
			{
				TopologyVersion[] versions = api_.getAllVersions(session_id_);
				for(int i = 0;i < versions.length;i++)
				{
					if(versions[i].getVersion() == sess_.getVersion())
					{
						version_ = versions[i];
						break;
					}
				}
				return version_;
			}
			return version_;
		}
		catch(Exception ex){ throw new ApiException("unable to get version",ex);}
	}

	/**
	 *	Returns the objects that have changed between start and end times.
	 *@param query for object for which attribute changes are to be obtained
	 *@param depth the depth till which the attribute changes are to be obtained
	 *@param start start time of changes to be make examined
	 *@param end end time of changes to be make examined
	 *@return objects in CMDB that have had attributes change within the time span
	*/
	public ModelObject[] findChanges(String query, int depth, long start, long end, int changeType)
	throws ApiException
	{
		try
		{
			return api_.findChanges(session_id_, query, depth, start, end, changeType);
		}
		catch(java.rmi.RemoteException e)
		{
			throw new ApiException(e.toString());
		}
	}

	/**
	 *	Returns, as XML, the objects that have changed between start and end times.
	 *@param query for object for which attribute changes are to be obtained
	 *@param depth the depth till which the attribute changes are to be obtained
	 *@param start start time of changes to be make examined
	 *@param end end time of changes to be make examined
	 *@return objects in CMDB that have had attributes change within the time span, as XML
	*/
	public String findChangesInXml(String query, int depth, long start, long end, int changeType)
	throws ApiException
	{
		try
		{
			return ModelObjectFactory.toXML(api_.findChanges(session_id_, query, depth, start, end, changeType));
		}
		catch(java.rmi.RemoteException e)
		{
			throw new ApiException(e.toString());
		}
	}


	/**
	*  Query for the change history of a objects 
	  * This interface will return historical information pertaining to object attributes.
	  * The results will be selected within the given
	  * start time stamp and end time stamp.
	  *@param Guids used to search for the CMDB objects
	  *@param start milliseconds. from Date.getTime()
	  *@param end milliseconds. from Date.getTime()
	  *@return an array of changehistory objects along with subordinate changes.
	 */
	public ChangeHistory []  getChangeHistory(Guid [] Guids, long start, long end)
	throws ApiException
	{
		if (api_ == null) throw new ApiException("Api not initialized.  See ConfigniaApi.login().");
		try
		{
			// The trailing true includes subordinate changes. The Flat variants pass false.
			return api_.getChangeHistoryInJava(session_id_, Guids, start, end, true);
		}
		catch (RemoteException ex)
		{
			LOG.error("Get change history failed", ex);
			throw new ApiException("Get change history failed", ex);
		}
	}
	
	/**
	*  Query for the change history of a objects 
	  * This interface will return historical information pertaining to object attributes.
	  * The results will be selected within the given
	  * start time stamp and end time stamp.
	  * Will not report changes in subordinate objects
	  *@param Guids used to search for the CMDB objects
	  *@param start milliseconds. from Date.getTime()
	  *@param end milliseconds. from Date.getTime()
	  *@return an array of changehistory objects.
	 */
	public ChangeHistory []  getChangeHistoryFlat(Guid [] Guids, long start, long end)
	throws ApiException
	{
		if (api_ == null) throw new ApiException("Api not initialized.  See ConfigniaApi.login().");
		try
		{
			return api_.getChangeHistoryInJava(session_id_, Guids, start, end, false);
		}
		catch (RemoteException ex)
		{
			LOG.error("Get change history failed", ex);
			throw new ApiException("Get change history failed", ex);
		}
	}

	/**
	*  Query for the change history of an object
	  * This interface will return historical information pertaining to object attributes.
	  * The results will be selected within the given
	  * start time stamp and end time stamp.
	  *@param guid used to search for the CMDB object
	  *@param start milliseconds. from Date.getTime()
	  *@param end milliseconds. from Date.getTime()
	  *@return an array of changehistory objects along with subordinate changes.
	 */
	public ChangeHistory []  getChangeHistory(Guid guid, long start, long end)
	throws ApiException
	{
		if (api_ == null) throw new ApiException("Api not initialized.  See ConfigniaApi.login().");
		try
		{
			return api_.getChangeHistoryInJava(session_id_, guid, start, end, true);
		}
		catch (RemoteException ex)
		{
			LOG.error("Get change history failed", ex);
			throw new ApiException("Get change history failed", ex);
		}
	}
	
	/**
	*  Query for the change history of an object
	  * This interface will return historical information pertaining to object attributes.
	  * The results will be selected within the given
	  * start time stamp and end time stamp.
	  * Will not report changes in subordinate objects
	  *@param guid used to search for the CMDB object
	  *@param start milliseconds. from Date.getTime()
	  *@param end milliseconds. from Date.getTime()
	  *@return an array of changehistory objects.
	 */
	public ChangeHistory []  getChangeHistoryFlat(Guid guid, long start, long end)
	throws ApiException
	{
		if (api_ == null) throw new ApiException("Api not initialized.  See ConfigniaApi.login().");
		try
		{
			return api_.getChangeHistoryInJava(session_id_, guid, start, end, false);
		}
		catch (RemoteException ex)
		{
			LOG.error("Get change history failed", ex);
			throw new ApiException("Get change history failed", ex);
		}
	}

	/**
	*  Query for the changes that the given change log record has been propagated to
	  *@param primaryKey key of the change log record
	  *@return the propagated changes
	 */
	public ChangeHistory []  getPropagatedChanges(long primaryKey)
	throws ApiException
	{
		if (api_ == null) throw new ApiException("Api not initialized.  See ConfigniaApi.login().");
		try
		{
			return api_.getPropagatedChangesInJava(session_id_, primaryKey);
		}
		catch (RemoteException ex)
		{
			LOG.error("Get change history failed", ex);
			throw new ApiException("Get propagated change history failed", ex);
		}
	}

	/**
	*  Query for the change history of an objects
	  * This interface will return historical information pertaining to object attributes.
	  * The results will be selected within the given
	  * start time stamp and end time stamp.
	  * Will not report changes in subordinate objects
	  *@param Guids used to search for the CMDB objects
	  *@param start milliseconds. from Date.getTime()
	  *@param end milliseconds. from Date.getTime()
	  *@param filterType type of changes to return
	  *@return an array of changehistory objects.
	 */
	public ChangeHistory []  getChangeHistoryFlat(Guid [] Guids, long start, long end, int filterType)
	throws ApiException
	{
		if (api_ == null) throw new ApiException("Api not initialized.  See ConfigniaApi.login().");
		try
		{
			return api_.getChangeHistoryInJava(session_id_, Guids, start, end, filterType,false);
		}
		catch (RemoteException e)
		{
			LOG.error("Get change history failed", e);
			throw new ApiException("Get change history failed", e);
		}
	}
	
	/**
	*  Query for the change history of an objects
	  * This interface will return historical information pertaining to object attributes.
	  * The results will be selected within the given
	  * start time stamp and end time stamp.
	  *@param Guids used to search for the CMDB objects
	  *@param start milliseconds. from Date.getTime()
	  *@param end milliseconds. from Date.getTime()
	  *@param filterType type of changes to return
	  *@return an array of changehistory objects along with subordinate changes.
	 */
	public ChangeHistory []  getChangeHistory(Guid [] Guids, long start, long end, int filterType)
	throws ApiException
	{
		if (api_ == null) throw new ApiException("Api not initialized.  See ConfigniaApi.login().");
		try
		{
			return api_.getChangeHistoryInJava(session_id_, Guids, start, end, filterType,true);
		}
		catch (RemoteException e)
		{
			LOG.error("Get change history failed", e);
			throw new ApiException("Get change history failed", e);
		}
	}
	
	/**
	*  Query for the change history of a objects 
	  * This interface will return historical information pertaining to object attributes.
	  * The results will be selected within the given
	  * start time stamp and end time stamp.
	  *@param Guids used to search for the CMDB objects
	  *@param start milliseconds. from Date.getTime()
	  *@param end milliseconds. from Date.getTime()
	  *@return change history in XML format
	 */
	public String getChangeHistoryInXML(Guid [] Guids, long start, long end)
	throws ApiException
	{
		if (api_ == null) throw new ApiException("Session not initialized.");
		try
		{
			return api_.getChangeHistory(session_id_, Guids, start, end, true);
		}
		catch (RemoteException ex)
		{
			LOG.error("Get change history failed", ex);
			throw new ApiException("Get change history failed", ex);
		}
	}
	
	/**
	*  Query for the change history of a objects 
	  * This interface will return historical information pertaining to object attributes.
	  * The results will be selected within the given
	  * start time stamp and end time stamp.
	  * Will not report changes in subordinate objects
	  *@param Guids used to search for the CMDB objects
	  *@param start milliseconds. from Date.getTime()
	  *@param end milliseconds. from Date.getTime()
	  *@return change history in XML format
	 */
	public String getChangeHistoryFlatInXML(Guid [] Guids, long start, long end)
	throws ApiException
	{
		if (api_ == null) throw new ApiException("Session not initialized.");
		try
		{
			return api_.getChangeHistory(session_id_, Guids, start, end, false);
		}
		catch (RemoteException ex)
		{
			LOG.error("Get change history failed", ex);
			throw new ApiException("Get change history failed", ex);
		}
	}

	/**
	*  Query for the change history of an object
	  * This interface will return historical information pertaining to object attributes.
	  * The results will be selected within the given
	  * start time stamp and end time stamp.
	  *@param guid used to search for the CMDB object
	  *@param start milliseconds. from Date.getTime()
	  *@param end milliseconds. from Date.getTime()
	  *@return change history in XML format
	 */
	public String getChangeHistoryInXML(Guid guid, long start, long end)
	throws ApiException
	{
		if (api_ == null) throw new ApiException("Session not initialized.");
		try
		{
			return api_.getChangeHistory(session_id_, guid, start, end, true);
		}
		catch (RemoteException ex)
		{
			LOG.error("Get change history failed", ex);
			throw new ApiException("Get change history failed", ex);
		}
	}
	
	/**
	*  Query for the change history of an object
	  * This interface will return historical information pertaining to object attributes.
	  * The results will be selected within the given
	  * start time stamp and end time stamp.
	  * Will not report changes in subordinate objects
	  *@param guid used to search for the CMDB object
	  *@param start milliseconds. from Date.getTime()
	  *@param end milliseconds. from Date.getTime()
	  *@return change history in XML format
	 */
	public String getChangeHistoryFlatInXML(Guid guid, long start, long end)
	throws ApiException
	{
		if (api_ == null) throw new ApiException("Session not initialized.");
		try
		{
			return api_.getChangeHistory(session_id_, guid, start, end, false);
		}
		catch (RemoteException ex)
		{
			LOG.error("Get change history failed", ex);
			throw new ApiException("Get change history failed", ex);
		}
	}

	/**
	*  Query for the changes that the given change log record has been propagated to
	  *@param primaryKey key of the change log record
	  *@return the propagated changes in XML format
	 */
	public String getPropagatedChangesInXML(long primaryKey)
	throws ApiException
	{
		if (api_ == null) throw new ApiException("Session not initialized.");
		try
		{
			return api_.getPropagatedChanges(session_id_, primaryKey);
		}
		catch (RemoteException ex)
		{
			LOG.error("Get change history failed", ex);
			throw new ApiException("Get propagated change history failed", ex);
		}
	}

	/**
	*  Query for the change history of an objects
	  * This interface will return historical information pertaining to object attributes.
	  * The results will be selected within the given
	  * start time stamp and end time stamp.
	  * Will not report changes in subordinate objects
	  *@param Guids used to search for the CMDB objects
	  *@param start milliseconds. from Date.getTime()
	  *@param end milliseconds. from Date.getTime()
 	  *@param filterType type of changes to return
	  *@return change history in XML format
	 */
	public String getChangeHistoryFlatInXML(Guid [] Guids, long start, long end, int filterType)
	throws ApiException
	{
		if (api_ == null) throw new ApiException("Session not initialized.");
		try
		{
			return api_.getChangeHistory(session_id_, Guids, start, end, filterType,false);
		}
		catch (RemoteException e)
		{
			LOG.error("Get change history failed", e);
			throw new ApiException("Get change history failed", e);
		}
	}

	/**
	*  Query for the change history of a objects 
	  * This interface will return historical information pertaining to object attributes.
	  * The results will be selected within the given
	  * start time stamp and end time stamp.
	  *@param Guids used to search for the CMDB objects
	  *@param start milliseconds. from Date.getTime()
	  *@param end milliseconds. from Date.getTime()
	  *@param filterType type of changes to return
	  *@return change history in XML format
	 */
	public String getChangeHistoryInXML(Guid [] Guids, long start, long end, int filterType)
	throws ApiException
	{
		if (api_ == null) throw new ApiException("Session not initialized.");
		try
		{
			return api_.getChangeHistory(session_id_, Guids, start, end, filterType,true);
		}
		catch (RemoteException e)
		{
			LOG.error("Get change history failed", e);
			throw new ApiException("Get change history failed", e);
		}
	}

	/** as a string **/
	public String toString() { return "DataApi, session: " + sess_ + ", connection: " + conn_; }

	/* Add an array of elements to an array attribute */
	public void addArrayElements(Guid object, String attrName, Guid[] elements, Guid mss) throws ApiException
	{
		if (api_ == null) throw new ApiException("Session not initialized.");
		try
		{ api_.addArrayElements(session_id_, object, attrName, elements, mss); }
		catch(java.rmi.RemoteException ex) { throw new ApiException(ex.toString(),ex); }
	}

	/* Remove an array of elements from an array attribute */
	public void removeArrayElements(Guid object, String attrName, Guid[] elements, Guid mss) throws ApiException
	{
		if (api_ == null) throw new ApiException("Session not initialized.");
		try
		{ api_.removeArrayElements(session_id_, object, attrName, elements, mss); }
		catch(java.rmi.RemoteException ex) { throw new ApiException(ex.toString(),ex); }
	}

	/**
	 * Imports data defined as topology objects in XML format.
	 * Each file is passed to 'updateXML'.
	 * @param source source directory or file to import data
	 * @param rebuildTopo not used.
	 * @param mss mss reference to use while retrieving objects
	 */
	public void importData(URI source, boolean rebuildTopo, Guid mss)
	throws ApiException
	{
		try
		{
			// Only the URI's path is used. The scheme and any host are not looked at.
			File f = new File(source.getPath());		
			if (!f.exists()) throw new ApiException("The file or directory does not exist.");
			// Only plain files directly inside the directory are imported, in listFiles order.
			// Subdirectories are not entered.
			if (f.isDirectory())
			{
				LOG.info("importing directory " + f.toString());
				File[] fileList = f.listFiles();
				for(int i = 0;i < fileList.length;i++)
				{
					// Each file is a separate updateXML call. A failure stops the import, and
					// files already sent stay imported.
					if (fileList[i].isFile())updateXML(readData(fileList[i].toString()),mss);
				}
			}
			// A path is never both a directory and a file, so only one branch runs.
			if (f.isFile())
			{
				LOG.info("importing file " + f.toString());
				updateXML(readData(f.toString()),mss);
			}

			LOG.info("import data complete");
		}
		catch(Exception ex)
		{
			LOG.error("Exception in importData",ex);
			// Only the message is kept; the cause is not chained.
			throw new ApiException(ex.toString());
		}
	}

	private String readData(String filepath) throws ApiException, IOException
	{
		FileReader fr=null;
		BufferedReader br=null;
		String tmp = "";
		String xml = "";
		LOG.info("Reading data in file " + filepath);
		try 
		{
			fr = new FileReader(filepath);
			br = new BufferedReader(fr);

			while((tmp=br.readLine()) != null) xml += tmp + "\n";
		}
		catch(FileNotFoundException ex)
		{
			LOG.error("FileNotFoundException in readData",ex);
			throw new ApiException("File not found " + ex.toString());
		}
		catch (IOException ex)
		{
			LOG.error("IOException in readData",ex);
			throw new ApiException(ex.toString());
		}
		finally
		{
			if(fr!=null)
			{
				try {fr.close();}
				catch (IOException ex)
				{
					LOG.error("Exception in readData",ex);
					throw new ApiException(ex.toString());
				}
			}
			if(br!=null)
			{
				try{br.close();}
				catch (IOException ex)
				{
					LOG.error("Exception in readData",ex);
					throw new ApiException(ex.toString());
				}
			}
		}
		return xml;
	}

	/**
	 * Exports data to files.
	 * @param directoryToWriteTo directory where CMDB objects will be exported to files in XML format
	 * @param maxFileSize maximum size in bytes of each file, 0 for no limit
	 * @param mss mss reference to use while retrieving objects
	 */
	public void exportData(File directoryToWriteTo, long maxFileSize,Guid mss)
	throws ApiException
	{
		try
		{
			LOG.info("Max File Size: " + maxFileSize);
			directoryToWriteTo.mkdirs();
			Iterator topLevelObjList = api_.getTopLevelClasses(session_id_).iterator();
			while(topLevelObjList.hasNext())
			{
				String name = null;
				FileOutputStream out1 = null;

				try
				{
					name = (String)topLevelObjList.next();
					// The meta ObjectClass and every class under the provision package are never
					// exported.
					if(
						!name.equals("com.seldelor.platform.model.topology.meta.ObjectClass") &&
						!name.startsWith("com.seldelor.platform.model.provision"))
					{
						LOG.debug("Getting results for class " + name);
						long now = (new java.util.Date()).getTime();
						// One file per top-level class, named after the fully qualified class name
						// plus ".xml". An existing file with that name is overwritten.
						out1 = new FileOutputStream(new File(directoryToWriteTo, name + ".xml"));
						if (maxFileSize == 0)
						{
							// Depth -1 asks for all linked attributes. If no object exists,
							// findXML returns null and the resulting exception is logged for this
							// class only; the loop moves on.
							out1.write(findXML(name, -1, INDENT_DEFAULT,mss,null).getBytes("ISO-8859-1"));
							
						}
						else
						{
							byte[] buffer = findXML(name, -1, INDENT_DEFAULT,mss,null).getBytes("ISO-8859-1");
							if (buffer.length < maxFileSize)
							{
								out1.write(buffer, 0, buffer.length);
							}
							else
							{
								// The cut is at a byte count, not at an XML boundary, so a file
								// may end mid-element. For example, a 5,000-byte result with
								// maxFileSize 4,096 keeps its first 4,096 bytes.
								out1.write(buffer, 0, (int)maxFileSize);
							}
						}
						long later = (new java.util.Date()).getTime();
						LOG.debug("Find: time taken " + (later-now) + " ms");
					}
				}
				catch(java.lang.IndexOutOfBoundsException e)
				{
					LOG.info("File was truncated for model object " + name);
				}
				catch(Exception e)
				{
					LOG.error("Error when getting results for class " + name, e);
					LOG.debug(e.toString(), e);
				}
				finally
				{
					if(out1 != null)
					{
						try
						{
							out1.close();
						}
						catch(Exception e)
						{
							LOG.error("Exception when closing output stream", e);
							// A close failure escapes the loop through the outer catch, so the
							// remaining classes are not exported.
							throw new ApiException("Exception: " + e.toString());
						}
					}
				}
			}
		}
		catch(Exception e)
		{
			LOG.error("Exception in exportData", e);
			throw new ApiException("Exception: " + e.toString());
		}
	}

	/**
	 * Begins a new transaction
	 * @param timeout timeout in seconds
	 *
	 */
	public void beginTransaction(int timeout)
	throws ApiException
	{
		if (api_ == null) throw new ApiException("Session not initialized.");
		try { api_.beginTransaction(session_id_,timeout); }
		catch (RemoteException ex) { throw new ApiException(ex.toString(),ex); }
	}

	/**
	 * Begins a new transaction
	 * Uses default timeout of 600 seconds
	 *
	 */
	public void beginTransaction()
	throws ApiException
	{
		if (api_ == null) throw new ApiException("Session not initialized.");
		// 600 seconds is ten minutes.
		try { api_.beginTransaction(session_id_,600); }
		catch (RemoteException ex) { throw new ApiException(ex.toString(),ex); }
	}

	/**
	 * Commits a transaction
	 *
	 */
	public void commitTransaction()
	throws ApiException
	{
		if (api_ == null) throw new ApiException("Session not initialized.");
		try { api_.commitTransaction(session_id_); }
		catch (RemoteException ex) { throw new ApiException(ex.toString(),ex); }
	}

	/**
	 * Roll back a transaction
	 *
	 */
	public void rollback()
	throws ApiException
	{
		if (api_ == null) throw new ApiException("Session not initialized.");
		try { api_.rollback(session_id_); }
		catch (RemoteException ex) { throw new ApiException(ex.toString(),ex); }
	}


	/**
	 * Finds and returns model objects corresponding to search criteria.
	 *
	 * @param query Query to match against the model objects.
	 *
	 * @param depth Depth to return the linked attributes.
	 * 1 refers to returning only the current level attributes.
	 * 0 refers to returning only guid.
	 * @param guids Guids of the model objects to search for
	 * @param jdoQuery used to search for the CMDB object e.g Router.guid_ == '0-0-0-22932' or any expression valid in JDOQL
	 * @param jdoVardecl declared variables used in jdoQuery
	 * @param mss mss reference to use while retrieving objects
	 * @return Model objects matching query.
	 */
	private ModelObject[] findModel(String query, int depth, Guid[] guids, String jdoQuery, String jdoVardecl,Guid mss,String[] permissions)
	throws ApiException
	{
		// Only a call with both query and guids null is rejected. findJDO passes its root class in
		// the query slot, so a JDO search passes this check.
		if (query == null && guids == null) throw new ApiException("Invalid query string: " + query);

		try
		{
			// Must run before nextDataResult, which pages through results for the same session id.
			api_.findInitData(session_id_,query,guids,jdoQuery,jdoVardecl,mss,permissions);
			int sz = 0;
			int cnt = 0;

			// Pages of 100 objects are read starting at offset ix. A page shorter than 100 marks
			// the end, so a total that is an exact multiple of 100 needs one extra empty page. For
			// example, 250 objects arrive as 100, 100 and 50 (cnt 3), while 200 arrive as 100, 100
			// and 0.
			sz = 100;
			java.util.ArrayList list = new java.util.ArrayList();

			int ix = 0;
			int tot = 0;

			for (;;ix += sz)
			{
				ModelObject[] m = api_.nextDataResult(session_id_,ix,sz,depth);
				++cnt;
				tot += m.length;
				//put m in a list
				list.add(m);
				if (m.length < sz)
				{
					//have reached the end
					ModelObject[] retval = new ModelObject[tot];

					// tot is reused here as the write offset into retval. Pages are copied back in
					// fetch order.
					tot = 0;

					for (int i = 0; i < cnt; i++)
					{
					  ModelObject[] m1 = (ModelObject[])list.get(i);
					  System.arraycopy(m1,0,retval,tot,m1.length);
					  tot += m1.length;
					}
					return retval;
				}
			}
		}
		catch(ObjectNotExistsException ex){return new ModelObject[0];}
		catch(java.rmi.RemoteException ex) { throw new ApiException(ex.toString(),ex); }
	}


	/**
	 * Finds and returns model objects as XML. 
	 * @param root Class name of root e.g. InternetProtocol
	 * @param query Query passed on to the buffering of results
	 * @param jdoQuery used to search for the CMDB object e.g Router.guid_ == '0-0-0-22932' or any expression valid in JDOQL
	 * @param jdoVarDecl declared variables used in jdoQuery
	 * @param depth depth to return the linked attributes.
	 * 1 refers to returning only the current level attributes.
	 * 0 refers to returning only guid.
	 *
	 * @param indent Used for indentation while creating output XML, valid values
	 * 0 to 8, 0 means no indentation.
	 * @param mss mss reference to use while retrieving objects
	 * @return XML.
	 */
	protected String findXML(String root,String query,int depth,int indent,String jdoQuery,String jdoVarDecl,Guid mss,String[] permissions, OutputStream os)
	throws ApiException
	{
		if (api_ == null) throw new ApiException("Session not initialized.");

		try
		{
			// Results are prepared FETCH_SIZE objects at a time. bufferResults then reads them
			// with nextXML.
			api_.findInitXML(session_id_,root,null,depth,FETCH_SIZE,indent,jdoQuery,jdoVarDecl,mss,permissions);
		}
		catch(ObjectNotExistsException ex){return null;}
		catch(java.rmi.RemoteException ex) { throw new ApiException(ex.toString(),ex); }
		
		return bufferResults(query,depth,os);
	}


	/**
	 * Rewrites chunk k (counting from 0) of a results document that comes in chunks, each a whole
	 * document of its own, so that the rewritten chunks joined in order and followed by
	 * "&lt;/results&gt;" are one document. bufferResults joins the server's nextXML chunks with
	 * it, ModelObjectFactory.toXML those of ApiModel.
	 * @param str the chunk
	 * @param k its place, 0 for the first
	 * @return the chunk without its last closing results tag and, unless it is the first, without
	 * its declaration and opening results tag
	 */
	public static String joinableChunk(String str, int k)
	{
		String startPattern = new String("results.xsd\">"); 
		String endPattern = new String("</results>"); 
		String header = new String("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n<results"); 
		String startPattern2 = new String("<results"); 
		// Only the first chunk keeps its opening results tag. Its leading "<results" is
		// swapped for the declaration plus "<results", so any attributes after it stay in
		// place.
		if (k == 0)
		{
			//first string is special, replace its opening <results with the header
			int i = str.indexOf(startPattern2);

			if (i >= 0)
			{
				//contains it, get rid of it
				str = header + " " + str.substring(i + startPattern2.length());
			}
			else
			// does not contain the init string, still need to set the header
				if (str.indexOf("results") == -1 && str.length() > 1)
					str = header + ">\n" + str;
		}
		else
			if (k > 0)
		{
			//throw away all preceeding <results> lines;
			int i = str.indexOf(startPattern);
			if (i >= 0) str = str.substring(i + startPattern.length());
		}

		//remove the last </results>
		int i = str.lastIndexOf(endPattern);
		if (i >= 0) str = str.substring(0,i);
		return str;
	}

	/**
	 * Buffer results as XML and returns back if there is no output stream.
	 * Writes results to output stream and returns null if there is one.
	 * @param query Query
	 * @param depth Depth
	 * @param os to write results, may be null
	 * @return XML.
	 */
	protected String bufferResults(String query,int depth,OutputStream os)
	throws ApiException
	{
		String res = null;
		String endPattern = new String("</results>"); 
		String emptyPattern = new String("<results/>"); 
		boolean exportMode = getExportMode();
		if (depth < 0) exportMode = true;
		try
		{
			int k;
			// sz starts at the closing tag's length, so the final buffer capacity also covers the
			// appended closing tag.
			int sz = endPattern.length();
			ArrayList list = new java.util.ArrayList();
			// Each pass takes one chunk from nextXML until it returns null. Chunks are rewritten
			// so that the joined output has one XML declaration, one opening results tag and one
			// closing tag.
			for (k = 0;  ; ++k)
			{
				String str = api_.nextXML(session_id_);

				if (str == null) break;
				str = joinableChunk(str, k);
				list.add(str); //buffer string
				// With a stream, the list holds the two most recent chunks, and older ones are
				// written in arrival order. For example, on the third chunk (k == 2) the first
				// chunk is written out. Only chunks kept in memory count towards sz.
				if (os != null && k > 1)
				{
					//put in stream;
					str = (String)list.remove(0);
					writeData(os,str);
				}
				else
					sz += str.length(); //not putting in stream, can count size

				// frequent garbagge collection
				runGC();
			}
			// The list is empty only when the first nextXML call returned null. "<results/>" is
			// then returned even when a stream was given, and nothing is written to it.
			if (list.size() == 0)
			{
				return emptyPattern;
			}

			//put the remaining strings in a string buffer
			StringBuffer buf = new StringBuffer(sz+500);

			for (int i = 0; i < list.size(); i++)
			{
				// set(i, null) hands back the chunk and drops the list's reference in one step, so
				// each chunk can be collected once it has been copied into the buffer.
				String str = (String)list.set(i,null);//get rid of it
				if (str != null)
				{
					buf.append(str);
				}
			}
			buf.append(endPattern);
			res = buf.toString();

			buf = null;
			// With a stream, the remaining chunks plus the closing tag are written and null is
			// returned. Without one, the whole document is returned.
			if (os != null)
			{
				writeData(os,res); //the last chunk

				res = null;
			}
			runGC();
		}
		catch(java.rmi.RemoteException ex) { throw new ApiException(ex.toString(),ex); }
		return res;
	}

	private static final int BUG_SIZE = 1048576; // 1 meg

	private void writeData(OutputStream os,String str)
	throws ApiException
	{
		try
		{
			// Writes in pieces of 1,048,576 characters, not bytes, since getBytes may produce more
			// bytes than characters. For example, 2,500,000 characters go out as 1,048,576, then
			// 1,048,576, then the last 402,848 after the loop.
			while (str.length() > BUG_SIZE)
			{
				//do it in pieces, the last piece will be done outside this while loop
				os.write(str.substring(0,BUG_SIZE).getBytes("ISO-8859-1"));
				str = str.substring(BUG_SIZE);
			}
			os.write(str.getBytes("ISO-8859-1"));
			// Flushed on every call, so each streamed chunk reaches the stream before the next one
			// is fetched.
			os.flush();
		}
		catch (java.nio.BufferOverflowException ex)
		{
			LOG.debug("Unable to write output2: " + ex,ex);
			LOG.debug("str.length:" + str.length());
			LOG.debug("charset:" + System.getProperty("file.encoding"));

			int len = str.length();
			if (len > 1000) len = 1000;
			LOG.debug("str:" + str + "<--");

			throw new ApiException("Unable to write output: " + ex);
		}
		catch (Exception ex)
		{
			LOG.debug("Unable to write output: " + ex,ex);
			throw new ApiException("Unable to write output: " + ex);
		}
	}


	/**
	 * Export mode is not supported here: the flag is ignored
	 * and getExportMode always returns false.
	 */
	void setExportMode(boolean flag) { }
	boolean getExportMode() { return false; }

	static void runGC()
	{
		// Called after every chunk. Any failure here is swallowed so that memory housekeeping
		// never aborts the fetch loop.
		try
		{
			showMem();

			runtime_.runFinalization();
			runtime_.gc();
			
			Thread.currentThread();
			
			Thread.yield();
			showMem();
		}
		catch (Exception e)
		{
			//to prevent interference with actual loop
		}
	}

	static void showMem()
	{
	}

	static void fixthis()
	{
		ModelObjectFactory.newInstance(ModelObject.class);
	}

	/**
	 * Delete object. Please use this api only to delete ManagementSoftwareSystem objects.
	 * @param mss guid of the ManagementSoftwareSystem object to be deleted
	 * @return number of rows deleted
	*/
	protected int delete_(Guid mss)
	throws ApiException
	{
		if (api_ == null) throw new ApiException("Session not initialized.");
		int i = 0;
		try
		{
			ModelObject[] mos = findModel(null, 1, new Guid[]{mss}, null, null,null,null);
			// Exactly one object must resolve for the single guid.
			if(mos.length != 1)
					throw new ApiException("Delete failed - one or more of the input guids not exist in CMDB");
			
			// i is still 0 here, so this checks the only object found.
			if(!(mos[i] instanceof ManagementSoftwareSystem))
				throw new ApiException("Delete failed - Api usage error: \"protected void delete(Guid mss) throws ApiException\" " +
								"should only be used to delete ManagementSoftwareSystem object.");
			// Deleted with a null mss reference. i is reused to hold the returned count.
			i = api_.deleteById(session_id_,mss,null);
			
			return i;
		}catch(java.rmi.RemoteException e)
		{
			LOG.error("Delete failed for MSS object id : " + mss, e);
			throw new ApiException("Delete failed ", e);
		}
	}
	
	/**
	 * Define meta information for transient attributes.
	 * @param udm meta information to define
	 * @return is void.
	 */
	public void defineExtendedAttributeMeta(UserDataMeta udm) throws ApiException
	{
		if (api_ == null) throw new ApiException("Session not initialized.");
		try
		{ 
			// Each extended-attribute call sends the session's current version, read fresh on
			// every call.
			long version = sess_.getVersion();
			api_.defineExtendedAttributeMeta(version, udm); 
		}
		catch(Exception ex) { throw new ApiException(ex.toString(),ex); }
	}
	
	/**
	 * get meta information for transient attributes.
	 * @param class name
	 * @return is array of UserDataMeta objects.
	 */
	public UserDataMeta[] getExtendedAttributeMeta(String classname) throws ApiException
	{
		if (api_ == null) throw new ApiException("Session not initialized.");
		try
		{ 
			long version = sess_.getVersion();
			UserDataMeta[] udm = api_.getExtendedAttributeMeta(version, classname); 
			return udm;
		}
		catch(Exception ex) { throw new ApiException(ex.toString(),ex); }
	}
	
	/**
	 * set transient attribute values.
	 * @param object Guid and Collection of NAme value pair of attribute.
	 */	
	public void setExtendedAttributes(Guid objGuid, AttrNameValue[] attrNameVal) throws ApiException
	{
		if (api_ == null) throw new ApiException("Session not initialized.");
		try
		{ 
			long version = sess_.getVersion();			
			api_.setExtendedAttributes(session_id_, version, objGuid, attrNameVal);
		}
		catch(Exception ex) { throw new ApiException(ex.toString(),ex); }
	}
	
	/**
	 * get transient values of given guid.
	 * @param object Guid.
	 */	
	public AttrNameValue[] getExtendedAttributes(Guid objGuid) throws ApiException
	{
		if (api_ == null) throw new ApiException("Session not initialized.");
		AttrNameValue[] nameValCol = null;
		try
		{ 
			long version = sess_.getVersion();				
			nameValCol = api_.getExtendedAttributes(session_id_, version, objGuid);
		}
		catch(Exception ex) { throw new ApiException(ex.toString(),ex); }
		return nameValCol;
	}	
	
	/**
	 * remove meta information for transient attributes.
	 * @param class name, mss
	 * @return is void.
	 */
	public void removeExtendedAttributeMeta(String classname, Guid acct) throws ApiException
	{
		if (api_ == null) throw new ApiException("Session not initialized.");
		try
		{
			long version = sess_.getVersion();		
			api_.removeExtendedAttributeMeta(session_id_, version, classname, acct);			
		}
		catch(Exception ex) { throw new ApiException(ex.toString(),ex); }
	}

	protected ModelObject[] find(Guid[] guids, String query, int depth, String jdoQuery, String jdoVardecl, Guid mss, String[] permissions)
	throws ApiException
	{
		try
		{
			// Fetches in one server call instead of paging like findModel. A missing object maps
			// to an empty array, as it does there.
			return api_.find(session_id_,guids,query,depth,jdoQuery,jdoVardecl,mss,permissions);
		}
		catch(ObjectNotExistsException ex){return new ModelObject[0];}
		catch(java.rmi.RemoteException ex) { throw new ApiException(ex.toString(),ex); }
	}

	/**
	 * Returns the domain for the given guid, or null if it cannot be found
	 */
	public CMDBDomain getDomain(Guid guid)
	{
		try
		{
			// The JDOQL ties a domain to the persistent object whose cmdbSource_ is that domain's
			// guid. The guid is placed between single quotes in the filter, and depth 2 returns
			// one level of linked attributes.
			ModelObject[] doms = findJDO("CMDBDomain","guid_ == po.cmdbSource_ && po.guid_ == '" + guid + "'", "com.seldelor.topomgr.jdo.PersistentObjectJdo po", 2, null,null);
	
			// No match (an empty array), a non-domain result or any search failure all end in
			// null.
			return (CMDBDomain)doms[0];
		}
		catch(Exception ex){ return null;}
	}
	
	/**
	 * Returns true if this is an ECMDB
	 */
	public boolean isECMDB() throws ApiException
	{
		if (api_ == null) throw new ApiException("Session not initialized.");
		try{ return api_.isECMDB(session_id_);}catch(java.rmi.RemoteException ex) { throw new ApiException(ex.toString(),ex); }
	}

	/**
	 * get basic meta data.
	 */
	public ResultMetaData getResultMetaData(String className, String[] attribs) throws ApiException
	{
		if (api_ == null) throw new ApiException("Session not initialized.");
		try{ return api_.getResultMetaData(session_id_,className,attribs);}catch(java.rmi.RemoteException ex) { throw new ApiException(ex.toString(),ex); }
	}	
	
	/**
	* Get the EDM to be used to retrieve relations-based data for processing.
	*/
	public EDMInterface getEDM() throws ApiException
	{
		if (api_ == null) throw new ApiException("Session not initialized.");
		
		EDMInterface edm = null;
		try
		{
			// ping checks the returned handle before it is handed out. A remote failure on either
			// call triggers one retry after a one-second pause.
			edm = api_.getEDM(session_id_);
			edm.ping();
			return edm;
		}
		catch(java.rmi.RemoteException ex1) 
		{ 
			LOG.debug("Unable to get EDM on first try, retrying... (" + ex1 + ")");

			// retry logic
			try { Thread.sleep(1000); } catch (Exception ex) {}
			try
			{
				edm = api_.getEDM(session_id_);
				edm.ping();
				return edm;
			}
			catch(java.rmi.RemoteException ex2) 
			{ 
				throw new ApiException("Unable to get EDM: " + ex2,ex2); 
			}
		}
	}
	
	public String getInventorySummary(boolean cached, String fileName)
	throws ApiException
	{
		return null;
	}
}
