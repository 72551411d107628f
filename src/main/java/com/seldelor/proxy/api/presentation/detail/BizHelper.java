/*
 * Builds the component, dependency and host lists shown for an application or a business service
 * from topology model objects. Application lookups expand functional groups into
 * ApplicationComponent entries, and business-service lookups wrap each component in a
 * BizServiceWrapper; both are filled from CacheWrapper lite objects, and software modules are
 * flagged with their parent app server. getDependencies and getHosts accept lists of either
 * ModelObject or ApplicationComponent, expand app server clusters into their member servers, and
 * are the shared step behind the four public entry points. Results are deduplicated with equals.
 * The two component loaders rethrow failures as RemoteException, while the entry points log them
 * and return what they have.
 */
package com.seldelor.proxy.api.presentation.detail;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.InterfaceIntrospector;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.topology.app.AppServer;
import com.seldelor.platform.model.topology.app.AppServerCluster;
import com.seldelor.platform.model.topology.app.Application;
import com.seldelor.platform.model.topology.app.FunctionalGroup;
import com.seldelor.platform.model.topology.app.SoftwareModule;
import com.seldelor.platform.model.topology.core.Dependency;
import com.seldelor.platform.model.topology.sys.BusinessSystem;
import com.seldelor.proxy.api.presentation.detail.custom.DependencyGenerator;
import com.seldelor.proxy.common.ApplicationComponent;
import com.seldelor.proxy.common.BizServiceWrapper;
import com.seldelor.proxy.common.DependencyBean;
import com.seldelor.proxy.common.ModelObjectLite;
import com.seldelor.proxy.common.cache.CacheWrapper;
import com.seldelor.proxy.common.exception.UserException;
import com.seldelor.securitymgr.client.SessionContext;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Utility class to facilitate calculation of application
 * component's dependent components and depedent hosts.
 * 
 */

public class BizHelper extends BaseHelper {

	private static final Logger logger =LogFactory.getLogger(BizHelper.class);

	/**
	 * Walks every functional group of the application and makes one ApplicationComponent per
	 * member, keyed by the member's guid, then fills each entry from a single batched cache fetch.
	 * A member listed in two groups yields two entries. A missing attribute is logged and the
	 * converted empty list is returned; every other failure, including a member absent from the
	 * cache map, surfaces as RemoteException.
	 */
	public static List getApplicationComponents(Guid guid,long version, SessionContext session) throws RemoteException {
		ArrayList retVal = new ArrayList(4);
		try {
			Application bs = (Application)DependencyGenerator.getTopologyManager(version,session).getObjectByGuid(guid);
			
			
			FunctionalGroup[] fgs =bs.getGroups(); 
			ArrayList ids = new ArrayList(4);
			ArrayList comps = new ArrayList(4);
			if (fgs != null) {
				for (int i=0 ; i<fgs.length ; i++) {
					ModelObject[] componentIds = fgs[i].getMembers();
					if (componentIds != null) {
						logger.debug("For functional group " + fgs[i].getGroupName() + " # of objects is " + componentIds.length);
						for (int j=0; j< componentIds.length; j++) {
							ModelObject id = componentIds[j];
							ids.add(id.getGuid());
							comps.add(new ApplicationComponent(fgs[i].getGroupName(),id.getGuid()));
						}
					}
				}
			}

			logger.debug("size of components in this application: " + ids.size());

			Map uims = CacheWrapper.getModelObjectsFromCache(version,session,ids,true);
			Iterator it = comps.iterator();
			while (it.hasNext()) {
				ApplicationComponent  component =  (ApplicationComponent)it.next();
				ModelObjectLite objectLite   =(ModelObjectLite )uims.get(component.getObjectId());
				component.setModelObject(objectLite);
				// Class names are resolved with Class.forName so that any subtype of
				// SoftwareModule counts as a module; a class not on the classpath ends in
				// RemoteException.
				String className = objectLite.getClassName(); 
				Class clazz = Class.forName(className);
				if (SoftwareModule.class.isAssignableFrom(clazz)) {
					component.setModule(true);
					// The module's parent app server is stored as a lite object on the component
					// so that getHosts can later add that server's host as well.
					ModelObject parent =(ModelObject )objectLite .get("parent");
					if (parent !=null) {
						ModelObjectLite uim =CacheWrapper.createUiModelObject(parent.getGuid(),(parent ) ,version,true);
						component.setParentAppServer(uim );
					}
				}
			}
			return comps;
		}
		catch(AttributeNotSetException e) {
			logger.info(e.getMessage());
		}
		catch(Exception e){
			logger.error(e.toString(),e);
			throw new RemoteException(e.getMessage());
		}

		// Reached only after AttributeNotSetException, when retVal is still empty.
		return  convertAndReturn(retVal);
	}

	/**
	 * The list should be an ArrayList of UiModelObjects or ArrayList of ArrayList of UiModelObjects
	 * @param bizServicesForComponents
	 */
	private static List convertAndReturn(List bizServicesForComponents ) {
		// Flattens one level: an element that is itself a Collection contributes its members, and
		// any other element is kept as is. A null list gives an empty result. The flat list is
		// then passed to the inherited convertProxiesToModelAsList.
		ArrayList retVal = new ArrayList();
		if (bizServicesForComponents != null) {
			Iterator it = bizServicesForComponents.iterator();
			while (it.hasNext()) {
				Object o = it.next();
				if (o instanceof Collection) {
					retVal.addAll((Collection)o);
				}
				else {
					retVal.add(o);
				}
			}
		}
		return convertProxiesToModelAsList(retVal);

	}



	/**
	 * Returns the dependency beans between the application's components and other objects, after
	 * filterSelfDependencies has been applied to them. Any failure is logged and yields an empty
	 * list rather than an exception.
	 */
	public static ArrayList getAppDependentComponents(long version , Guid guid, SessionContext session) {
		ArrayList retVal    = new ArrayList(4);
		try {
			List comp = getApplicationComponents(guid,version,session);
			if (comp != null) {
				logger.debug("# of components is " + comp.size());
			}
			List dependencies = getDependencies(comp, version,session);
			if (dependencies != null) {
				logger.debug("# of dependencies is " + dependencies.size());  
			}
			filterSelfDependencies(comp,dependencies);
			retVal.addAll(dependencies);
		}
		catch(Exception e){
			logger.error(e.toString(),e);
		}
		return retVal;
	}




	/**
	 * Accepts ModelObject or ApplicationComponent elements and skips elements of any other type.
	 * Each cluster also contributes the guids of its member servers, so their dependencies are
	 * included.
	 */
	public static List getDependencies(List comp, long version, SessionContext session) throws Exception{
		List retVal = new ArrayList(4);
		Iterator it = comp.iterator();
		ArrayList ids = new ArrayList(4);
		while (it.hasNext()) {
			Object obj =it.next();
			Guid id = null;
			boolean isCluster = false;
			if (obj instanceof ModelObject) {
				ModelObject mo = (ModelObject)obj;
				id = mo.getGuid();
				logger.debug("Handling id " + id);  
				ids.add(id);
				isCluster = isCluster(mo);
			}
			else if (obj instanceof ApplicationComponent) {
				ApplicationComponent component = (ApplicationComponent)obj;
				id = component.getObjectId();
				logger.debug("Handling id " + id);   
				ids.add(id);
				isCluster = isCluster(component.getModelObject());
			}
			if (isCluster) {
				List cIds = getAppServerIdsFromCluster(id,version,session);
				if (cIds != null) {
					ids.addAll(cIds);
				}
			} 
		}
		logger.debug("# of componetns to get dependencies " + ids.size()); 
		// Dependencies for all collected ids are requested in one call. Both endpoints of each
		// dependency are then fetched together from the cache, so each object is looked up once.
		List  dep = DependencyGenerator.handleComponentNonHosts(version,session,ids);
		logger.debug("No of dependencies got are : " + dep.size());
		retVal.addAll(dep);


		it = retVal.iterator();
		ArrayList idsToGet = new ArrayList(4);
		while (it.hasNext()) {
			Dependency dependency =(Dependency )it.next();
			idsToGet.add(dependency.getTarget().getGuid());
			idsToGet.add(dependency.getSource().getGuid());
		}

		Map idMap = CacheWrapper.getModelObjectsFromCache(version,session,idsToGet,false);
		// filterUnknownServers is given the map before any lookup; a dependency whose target or
		// source is not in the map afterwards produces no bean.
		DependencyGenerator.filterUnknownServers(idMap);
		it = retVal.iterator();
		ArrayList beans = new ArrayList(4);
		while (it.hasNext()) {
			Dependency dependency =(Dependency )it.next();
			ModelObject provider = null;
			ModelObject dependent = null;
			try {
				provider = (ModelObject)idMap.get(dependency.getTarget().getGuid());
				dependent = (ModelObject)idMap.get(dependency.getSource().getGuid());
			}
			catch(Exception e){
				logger.error(e.toString(),e);
			}
			if( provider != null && dependent != null) {
				DependencyBean bean = new DependencyBean();
				bean.setProviderName(provider.getDisplayName());
				bean.setProvider(provider);
				bean.setDependency(dependency);
				bean.setDependentName(dependent.getDisplayName());
				bean.setDependent(dependent);
				bean.setCreatedBy(dependent.getCreatedBy());
				Guid providerId = provider.getGuid();
				// The flag is set from the provider's side: if the target is one of the input ids,
				// the bean is marked not dependent, otherwise dependent. Example: with ids {A}, a
				// dependency with source A and target B has provider B, which is not in ids, so
				// dependent is true; source C and target A gives provider A, so dependent is
				// false.
				if (ids.contains(providerId)) {
					bean.setDependent(false);
				}
				else {
					bean.setDependent(true);
				}
				// Duplicates are dropped by DependencyBean equality, and the first occurrence is
				// kept.
				if (!beans.contains(bean)) {
					beans.add(bean);
				}
			}
		}
		return  beans;
	}

	/**
	 * Returns the guids of the cluster's servers, or an empty list when it has none. Any failure,
	 * such as the guid not naming a cluster, is logged and the guids collected so far are
	 * returned.
	 */
	public static List getAppServerIdsFromCluster(Guid id,long version, SessionContext session) {
		ArrayList clusterIds = new ArrayList(4);
		try {
			AppServerCluster cluster = (AppServerCluster)DependencyGenerator.getTopologyManager(version,session).getObjectByGuid(id);
			if (cluster.hasServers()) {
				AppServer[] servers =cluster.getServers();
				if (servers != null) {
					for (int i=0 ;i <servers.length; i++) {
						clusterIds.add(servers[i].getGuid());
					}
				}
			}
		}
		catch(Exception e){
			logger.error(e.toString(),e);
		}
		return clusterIds;
	}




	/**
	 * Collects the hosts of the application's components, including module parents and cluster
	 * members, then flattens and converts the result. Failures are logged and leave the list
	 * empty.
	 */
	public static ArrayList getAppDependentHosts(long version, SessionContext session, Guid id) {

		logger.debug("getAppDependentHosts called");    
		ArrayList retVal    = new ArrayList(4);
		try {
			List comp = getApplicationComponents(id,version,session);
			retVal.addAll(getHosts(comp,version,session));
		}
		catch(Exception e){
			logger.error(e.toString(),e);
		}
		return (ArrayList) convertAndReturn(retVal);

	}

	/**
	 * Accepts a list of application components and returns the associated hosts,
	 * including the hosts of cluster servers.
	 * @param components
	 * @param version
	 * @param session
	 */
	public static List getHosts(List components,long version, SessionContext session) throws Exception {

		// Hosts are collected in this order: the element itself when it is a host, the host of a
		// module's parent app server, the element's own host, then the hosts of a cluster's
		// servers. Each is added only if not already present by equals. An
		// AttributeNotSetException skips the rest of that element only. A failure while expanding
		// a cluster is logged without stopping the loop, and other exceptions propagate.
		ArrayList retVal = new ArrayList(4);
		Iterator it = components.iterator();
		while (it.hasNext()) {
			try {
				Object object  =it.next();
				ModelObject mo = null;
				ModelObject parent = null;
				boolean isCluster= false;
				boolean isHost = false;
				Guid id = null;
				if (object instanceof ModelObject) {
					mo = (ModelObject   )object;
					isCluster = isCluster(mo);
					isHost = isHost(mo);
					id = mo.getGuid();
				}
				else if (object instanceof ApplicationComponent) {
					ApplicationComponent component = (ApplicationComponent)object;
					mo = component.getModelObject();
					isCluster = isCluster(mo );
					isHost = isHost(mo );
					id = mo.getGuid();
					parent =component.getParentAppServer();
				}

				if (isHost) {
					if (!retVal.contains(mo )) {
						retVal.add(mo );
					}
				}
				if (parent !=null) {
					logger.debug("handling getHosts for " + parent.getDisplayName());  
					ModelObject parentHost = getHost(parent);
					if (parentHost != null ) {
						if (!retVal.contains(parentHost)) {
							retVal.add(parentHost);
						}
					}
				}

				logger.debug("handling getHosts for " + mo.getDisplayName());      

				ModelObject host = getHost(mo);
				if(host !=null) {
					if (!retVal.contains(host)) {
						retVal.add(host);
					}
				}


				if (isCluster ) {
					try {
						List ids= getAppServerIdsFromCluster( id, version, session) ;
						Map map = CacheWrapper.getModelObjectsFromCache(version,session,ids,true);


						// The servers are loaded from the cache as lite objects because getHost
						// only reads hosts from ModelObjectLite.
						Iterator itChild = map.values().iterator();
						while (itChild.hasNext()) {
							ModelObject server =(ModelObject  )itChild.next();
							ModelObject serverHost = getHost(server);
							if (serverHost != null && !retVal.contains(serverHost)) {
								retVal.add(serverHost);
							}
						}
					}
					catch(Exception e){
						logger.error(e.toString(),e);
					}
				}
			}
			catch(AttributeNotSetException e){
				logger.info(e.toString());
			}
		}
		return convertAndReturn(retVal);
	}

	/**
	 * Only lite objects are read for the host attribute. Any other ModelObject is logged and gives
	 * null, as does a lite object with no host.
	 */
	public static ModelObject getHost(ModelObject mo) throws Exception{
		if (!(mo instanceof ModelObjectLite)) {
			logger.error("mo is not of type UiModelObject....");      
			return null;
		}
		ModelObjectLite uim = (ModelObjectLite )mo;
		ModelObject host =(ModelObject )uim.get("host");
		if (host != null) {
			// The result of getAllAttributes is not used; the call is made on the host before it
			// is passed to setLocalMode.
			host.getAllAttributes();
			setLocalMode(host );
		}
		return host;
	}

	/**
	 * Wraps each business-system component's lite object in a BizServiceWrapper, in the order of
	 * the cache map's values rather than the component array. AttributeNotSetException is caught
	 * inside, so the wrappers built so far are still returned; any other failure becomes
	 * RemoteException.
	 */
	public static ArrayList getBizServiceComponents( long version, SessionContext session, Guid guid) throws RemoteException, UserException   {
		logger.debug("getBusinessServiceComponents called");      
		ArrayList retVal = new ArrayList(4);
		try {
			BusinessSystem bs = (BusinessSystem)getTopologyManager(version,session).getObjectByGuid(guid);
			try {
				ModelObject[] components = bs.getComponents();
				ArrayList ids = new ArrayList(4);
				if (components != null) {
					for (int i=0 ; i<components.length ; i++) {
						ids.add(components[i].getGuid());
					}

					Map uims = CacheWrapper.getModelObjectsFromCache(version,session,ids,true);

					Collection values = uims.values();
					Iterator it = values.iterator();
					while (it.hasNext()) {
						ModelObjectLite modelObjectLite =(ModelObjectLite)it.next();
						BizServiceWrapper wrapper = new BizServiceWrapper(modelObjectLite,null);
						// Only an exact class-name match marks the wrapper as an application, so
						// subclasses of Application are not flagged here, unlike the module check
						// below, which accepts subtypes.
						if (modelObjectLite.getClassName().equals(Application.class.getName())) {
							wrapper.setApplication(modelObjectLite);
						}
						String className = modelObjectLite.getClassName(); 
						Class clazz = Class.forName(className);
						if (SoftwareModule.class.isAssignableFrom(clazz)) {
							wrapper.setModule(true);
							ModelObject parent =(ModelObject )modelObjectLite .get("parent");
							if (parent !=null) {
								ModelObjectLite uim =CacheWrapper.createUiModelObject(parent.getGuid(),(parent ) ,version,true);
								wrapper.setParentAppServer(uim );
							}
						}
						retVal.add(wrapper);
					}
				}
			}
			catch(AttributeNotSetException e) {
				logger.info(e.getMessage());
			}
		}
		catch(Exception e){
			logger.error(e.toString(),e);
			throw new RemoteException(e.getMessage());
		}

		logger.debug( "Size of elements returned " + retVal.size());   
		return retVal;
	}

	/**
	 * Gathers each component, its parent app server and, for applications, their own components,
	 * then labels each dependency bean with an application name. applicationMap maps both an
	 * application's guid and each of its components' guids to that application.
	 */
	public static ArrayList getBizServiceDependentComponents(long version, SessionContext session, Guid guid) {
		ArrayList retVal = new ArrayList(4);
		try {
			List comp = getBizServiceComponents(version,session,guid );
			logger.debug( "Size of elements returned " + comp.size());   

			Iterator it       = comp.iterator();
			List modelObjects = new ArrayList(comp.size());
			HashMap applicationMap = new HashMap(comp.size());
			while (it.hasNext()) {
				logger.debug("Adding modelObject");  
				BizServiceWrapper wrapper= (BizServiceWrapper)it.next();
				ModelObjectLite modelObjectLite =wrapper.getModelObject();
				modelObjects.add(modelObjectLite);
				ModelObject parent = wrapper.getParentAppServer();
				if (parent != null) {
					modelObjects.add(parent);
				}
				ModelObjectLite application = wrapper.getApplication();
				if (application != null) {
					Guid key = modelObjectLite.getGuid();
					applicationMap.put(key, application);
					List appComponents = handleApplicationsInsizeBizService (modelObjectLite, guid,version,session);
					if (appComponents != null) {
						modelObjects.addAll(appComponents);
						Iterator iterator = appComponents.iterator();
						while (iterator.hasNext()) {
							ModelObject mo =(ModelObject)iterator.next();
							applicationMap.put(mo.getGuid(),application);
						}
					}
				}

			}

			logger.debug( "Going to get dependencies for size " + modelObjects.size());   
			List dependencies = BizHelper.getDependencies(modelObjects,version ,session );
			if(dependencies != null) {
				Iterator dependencyIterator = dependencies.iterator();
				while(dependencyIterator.hasNext()) {
					DependencyBean dependencyBean =(DependencyBean)dependencyIterator.next();
					Guid key =dependencyBean.getProvider().getGuid();
					boolean appNameSet = false;
					// The provider is tried first, and the dependent only when that gave no name.
					// Example: for application X with component C, a dependency with source C and
					// target D has provider D, which is not in the map, and dependent C, which is,
					// so the bean gets X's display name.
					if(applicationMap.containsKey(key)) {
						ModelObjectLite application =(ModelObjectLite)applicationMap.get(key); 
						if (application != null) {
							appNameSet= true;
							dependencyBean.setApplicationName(application.getDisplayName());
						}
					}
					if (!appNameSet) {
						key =dependencyBean.getDependent().getGuid();
						if(applicationMap.containsKey(key)) {
							ModelObjectLite application =(ModelObjectLite)applicationMap.get(key); 
							if (application != null) {
								dependencyBean.setApplicationName(application.getDisplayName());
							}
						}
					}
				}

			}
			retVal.addAll(dependencies);
		}
		catch(Exception e){
			logger.error(e.toString(),e);
		}
		return retVal;


	}


	/**
	 * Returns the model objects of the application's components when the
	 * given object is an application, otherwise an empty list.
	 */
	public static List handleApplicationsInsizeBizService (ModelObjectLite modelObjectLite,Guid guid,long version, SessionContext session) throws Exception {
		// The guid argument is only used to look up an object whose interface is logged. The
		// components are fetched by the lite object's own guid through getApplicationComponents,
		// and each ApplicationComponent is reduced to its model object.
		ArrayList modelObjects = new ArrayList();    
		if (modelObjectLite.getClassName().equals(Application.class.getName())) {
			ModelObject object =getTopologyManager(version,session).getObjectByGuid(guid);
			logger.debug("Interface is "+ InterfaceIntrospector.getModelObjectInterface(object));  
			List appComponents = getApplicationComponents(modelObjectLite.getGuid(),version,session);
			if(appComponents != null) {
				Iterator iterator = appComponents.iterator();
				while (iterator.hasNext()) {
					ApplicationComponent  applicationComponent=(ApplicationComponent )iterator.next();
					ModelObject mo = applicationComponent.getModelObject();
					modelObjects.add(mo);
				}
			}
		}
		return modelObjects;
	}

	/**
	 * Builds the same objects as getBizServiceDependentComponents, without the application labels,
	 * and passes them to getHosts. handleApplicationsInsizeBizService returns an empty list for
	 * non-applications, so it adds nothing for them. Failures are logged and give an empty list.
	 */
	public static ArrayList getBizServiceDependentHosts(Guid guid, long version,SessionContext session) throws RemoteException, UserException {

		ArrayList retVal = new ArrayList(4);
		try {
			List comp = getBizServiceComponents(version,session,guid);
			Iterator it = comp.iterator();
			ArrayList modelObjects = new ArrayList(comp.size());
			while (it.hasNext()) {
				BizServiceWrapper wrapper= (BizServiceWrapper)it.next();
				ModelObject parent = wrapper.getParentAppServer();
				if (parent != null) {
					modelObjects.add(parent);
				}
				ModelObjectLite modelObjectLite =wrapper.getModelObject();
				modelObjects.add(modelObjectLite);
				List appComponents = handleApplicationsInsizeBizService (modelObjectLite, guid,version,session);
				if (appComponents != null) {
					modelObjects.addAll(appComponents);
				}
			}

			retVal.addAll(getHosts(modelObjects,version,session));
		}
		catch(Exception e){
			logger.error(e.toString(),e);
		}
		return retVal;

	}


}
