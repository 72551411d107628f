package com.seldelor.proxy.common.cache;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.InterfaceIntrospector;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.topology.sys.ComputerSystem;
import com.seldelor.platform.util.Profiler;
import com.seldelor.proxy.common.ModelObjectLite;
import com.seldelor.proxy.common.exception.UserException;
import com.seldelor.securitymgr.client.AuthorizationException;
import com.seldelor.securitymgr.client.SessionContext;
import com.seldelor.topomgr.InvalidParameterException;
import com.seldelor.topomgr.TopologyManager;
import com.seldelor.topomgr.TopologyManagerFactory;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Turns ModelObjects into ModelObjectLite copies and caches the copies in ObjectCache, keyed by
 * version and Guid.
 */
public class CacheWrapper
{
	
	final private static Logger logger = LogFactory.getLogger( CacheWrapper.class );
	
	final private static String UNKNOWN_STRING = "unknown";	   
	
	/**
	 * Result maps Guid to ModelObjectLite. Cache hits come first, and all misses are fetched in
	 * one topology manager call. A failure of that call is thrown as getModelObjects throws it;
	 * any other failure is logged, so callers get whatever was collected.
	 */
	public static Map getModelObjectsFromCache(final long version,
			final SessionContext session,
			final List ids,
			final boolean getAttributes) throws RemoteException, UserException {
		
							
		final Map objects = new HashMap(25);
		try {
			
			final Iterator it = ids.iterator();
			final ArrayList objectsToGet = new ArrayList(4);
			while (it.hasNext()){
				try {
					// Every element must be a Guid; any other element causes an exception that is
					// logged, and that element is skipped.
					final Guid id = (Guid) it.next();
					ModelObjectLite uim = null;										
					uim = getFromGlobalCache(version,
								id);
					if (uim == null) {											
						objectsToGet.add(id);
											
					}
					else {
						objects.put(id, uim);
					}
				}
				catch (Exception e) {
					logger.error (e.toString(), e);
				}
			}
			if (!objectsToGet.isEmpty()) {
				final ModelObject[] mos = getModelObjects(version,
						session,
						objectsToGet);
				
				if (mos != null) {
					final Profiler profiler = new Profiler(1);
					for (int i = 0; i < mos.length; i++) {
						try {
							final ModelObject mo = mos[i];
							// The entry is keyed by the guid the object reports, not by the
							// requested id. A null element or a failed conversion is logged and
							// skipped.
							final Guid idGot = mo.getGuid();
							// version is passed as domainId, so only objects fetched for version 0
							// are cached.
							final ModelObjectLite uim = createUiModelObject(idGot, mo, version , true);
							objects.put(idGot, uim);
						}
						catch (Exception ee) {
							logger.error (ee.toString(), ee);

						}
					}
					logger.debug (profiler.collectStats("Module:getAllAttributes for " + mos.length));
				}
			}
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (UserException e) {
			throw e;
		}
		catch (Exception e) {
			logger.error (e.toString(), e);
		}
		
		
		return objects;
		
	}
	
	public static ModelObject[] getModelObjects(final long version,
			final SessionContext session,
			final List objectsToGet)
	throws RemoteException, UserException
	{
		
		try{                           
			// Each guid is requested once, and the array order follows the set's iteration order,
			// not the order of the list.
			final Set set = removeDuplicates(objectsToGet);
			
			final Iterator it = set.iterator();
			final Guid[] ids = new Guid[set.size()];
			int i = 0;
			while (it.hasNext()) {
				final Guid id = (Guid)it.next();
				ids[i++] = id;
			}
			
			final TopologyManager topologyManagerServiceInterface = getTopologyManager(version, session);
			
			final ModelObject[] modelObjects = topologyManagerServiceInterface.getObjectsByGuids(ids,true);
			
			return modelObjects;
			
		}
		catch(AuthorizationException ae){
			throw new UserException(ae.getMessage());
		}
		catch(InvalidParameterException ipe){
			throw new UserException(ipe.getMessage());
		}
		catch(Exception e){
			logger.error(e.toString(), e);
			throw new RemoteException(e.getMessage());
		}
	}
	
	public static ModelObjectLite createLiteObject(final ModelObject mo) {
		ModelObjectLite uim = null;
		try {
			// Version 0, so the copy is cached unless its display name is unknown. Returns null
			// when the guid cannot be read.
			uim = createUiModelObject(mo.getGuid(), mo, 0, true);
		}
		catch (AttributeNotSetException e) {
			logger.error(e.toString(), e);
		}
		return uim;
	}
	
	/**
	 * Utility to create a UI model object from the actual model object and add it to the
	 * global cache when the version is 0.
	 * <p>
	 * The cached ui model object is not cloned so this must be treated as read-only by the UI.
	 * <p>
	 * @param id the id of the original object
	 * @param mo the model object we want to convert
	 * @param domainId the version; the object is only cached when this is 0
	 * @param getAttributes if true copy the attributes of the model object
	 * @return the new ui model object, same as the object passed into the cache
	 */
	public static ModelObjectLite createUiModelObject (final Guid id, 
			final ModelObject mo, 
			final long domainId, 
			final boolean getAttributes) {
		
		final Profiler profiler = new Profiler(1);
		Map attributes = null;
		
		if (getAttributes) {
			attributes = mo.getAllAttributes();	
			
			profiler.collectStats("getAllAttributes: " + id);
						
		}
		
		// Stays "unknown" if the display name cannot be read, and addToGlobalCache then refuses to
		// cache the object.
		String displayName = UNKNOWN_STRING;
		try {
			displayName = mo.getDisplayName();        
		}
		catch (AttributeNotSetException e) {                		            
			logger.error(e.toString(), e);
			logger.error ("There was an error creating a UiModelObject for " + getId(mo) + " of class " + InterfaceIntrospector.getModelObjectInterface(mo).getName()); 
			
		}
		// For a ComputerSystem, its own type is used, falling back to "IpDevice" when that type is
		// null, empty or throws; for any other object, the interface name is used.
		String type = "IpDevice";
		
		final Class clz = InterfaceIntrospector.getModelObjectInterface(mo);
		
		if (ComputerSystem.class.isAssignableFrom(clz)) {
			final ComputerSystem cs = (ComputerSystem)mo;
			try{
				type = cs.getType();
				if(type==null || "".equals(type)) {
					type = "IpDevice";
				}                
			}catch(Exception ae){
				logger.info(ae.toString(), ae);
			}
		}else {
			type = clz.getName();
		}
		logger.debug ("creating a new ui model object and the type is " + type);
		
		// Used for resolving object type
		final String name = InterfaceIntrospector.getModelObjectInterface(mo).getName();
		String collationType = null;
		String subType = null;
		
		collationType = InterfaceIntrospector.getCollationType(mo);
		subType = InterfaceIntrospector.getCollationSubtype(mo);
		logger.debug("Interface introspector returned subtype as " + subType);
		// Stays 0 when the model object has no last-modified time.
		long objectModified = 0;
		try{
			objectModified = mo.getLastModifiedTime();
		}catch(AttributeNotSetException ae){
			logger.error(ae.toString(), ae);
		}
		
		final ModelObjectLite uim = new ModelObjectLite(displayName,
				name,
				attributes,
				id, 
				type,
				collationType,
				subType,
				objectModified);
		
		
		addToGlobalCache(domainId,
				id,
				uim);
		
		
		logger.debug ("returning " + uim + " for id " + id);
		
		return uim;
	}
	
	public static ModelObjectLite getFromGlobalCache(final long domainId, final Guid id) {
		
		return ObjectCache.getInstance().getObject(domainId, id);
		    
	}
	
	// collects the ids into a set to drop duplicates
    protected static Set removeDuplicates(final List objects) {
	    final HashSet set = new HashSet(10);
		final Iterator it = objects.iterator();
		while (it.hasNext()) {
			final Guid guid = (Guid)it.next();
			set.add(guid);
		}
		return set;
    }
    
    /**
     * Caches only when domainId is 0; for any other value nothing is stored.
     */
    protected static void addToGlobalCache(final long domainId, final Guid id, final ModelObjectLite uim) {
    	// objects with an unknown display name are not cached
    	if (domainId == 0) {
    		if (UNKNOWN_STRING.equals(uim.getDisplayName())) {
	    		logger.info("object with id " + id + " has unknown display name, not adding to cache.");
	    		return;
	    	}
			ObjectCache.getInstance().addObject(domainId, id, uim);
    	}
    	
		
    }
    
    protected static TopologyManager getTopologyManager(final long version, final SessionContext session) {
     	logger.debug("Getting topomgr for version " + version);
    	final TopologyManager topologyManager = TopologyManagerFactory.getTopologyManager(version, session);
        
        return topologyManager;
    }
    
    /**
     * Returns null when the guid is not set; the result is used only in a log message.
     */
    protected static Guid getId(final ModelObject mo) {
    	final Profiler profiler = new Profiler(1);
    	try {
    		final Guid id = mo.getGuid();
    		
    		profiler.collectStats("getId for " + id);
			
			return id;
		}
		catch (AttributeNotSetException e) {
			logger.error(e.toString(), e);			
		}
		
		return null;
    }
    
}
