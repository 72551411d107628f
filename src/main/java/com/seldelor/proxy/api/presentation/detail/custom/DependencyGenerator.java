/*
 * Answers dependency questions about one object or host by scanning the topology. getDependency
 * picks a query by its type constant and then does one of three things: walks all applications or
 * business services and tests membership by guid, asks BizHelper for dependencies or hosts, or
 * runs a find filter on a host or dependency end. The private holds and contains helpers do the
 * membership tests by comparing guids. Nothing is cached between calls, so each query reads the
 * topology manager or the cache again and its cost grows with the number of applications and
 * services.
 */
package com.seldelor.proxy.api.presentation.detail.custom;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.topology.app.AppServer;
import com.seldelor.platform.model.topology.app.AppServerCluster;
import com.seldelor.platform.model.topology.app.Application;
import com.seldelor.platform.model.topology.app.FunctionalGroup;
import com.seldelor.platform.model.topology.app.SoftwareModule;
import com.seldelor.platform.model.topology.core.Dependency;
import com.seldelor.platform.model.topology.sys.BusinessSystem;
import com.seldelor.proxy.api.presentation.detail.BizHelper;
import com.seldelor.proxy.common.DependencyBean;
import com.seldelor.proxy.common.cache.CacheWrapper;
import com.seldelor.securitymgr.client.SessionContext;
import com.seldelor.topomgr.TopologyManager;
import com.seldelor.topomgr.TopologyManagerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The dependency queries behind the Dependencies tab: the applications and business services an
 * object or a host belongs to, the dependencies of components and the servers on a host.
 */
public class DependencyGenerator {

	private static final Logger logger = LogFactory.getLogger(DependencyGenerator.class);

	/**
	 * Query type constants for getDependency; any other value throws IllegalArgumentException.
	 */
	public static final int APPLICATIONS = 1;
	public static final int BUSINESS_SERVICES = 2;
	public static final int COMPONENT_DEPENDENCIES = 3;
	public static final int HOST_APPLICATIONS = 4;
	public static final int HOST_BUSINESS_SERVICES = 5;
	public static final int HOSTED_SERVERS = 6;

	private static final Class[] COMPONENT_TYPES = {AppServer.class, AppServerCluster.class, SoftwareModule.class};

	/**
	 * The model types that can depend on others (kind 1) or that others can depend on (kind 2):
	 * for both kinds, the software components of applications.
	 */
	public static Class[] getTypes(int kind) {
		// kind is ignored: both kinds, and any other value, give the same three types in a fresh
		// clone, so callers cannot change the shared array.
		return COMPONENT_TYPES.clone();
	}

	public static TopologyManager getTopologyManager(long version, SessionContext session) {
		return TopologyManagerFactory.getTopologyManager(version, session);
	}

	/**
	 * Runs one query about the object guid. APPLICATIONS and BUSINESS_SERVICES give the
	 * applications whose groups, and the business services whose components, hold the object;
	 * HOST_APPLICATIONS and HOST_BUSINESS_SERVICES those with a component on the host guid;
	 * COMPONENT_DEPENDENCIES gives DependencyBeans of the object, each naming the object at the
	 * other end; HOSTED_SERVERS the objects whose host is the host guid.
	 */
	public static List getDependency(int queryType, Guid guid, long version, SessionContext session,
		TopologyManager topologyManager) throws Exception {
		// One list serves every case; a query that matches nothing returns it empty, never null.
		List result = new ArrayList(4);
		switch (queryType) {
			case APPLICATIONS:
				Iterator apps = topologyManager.getAllObjects(Application.class, true, false).iterator();
				while (apps.hasNext()) {
					Application app = (Application) apps.next();
					// An application counts when any member of any of its functional groups has
					// the guid.
					if (holds(app, guid)) {
						result.add(app);
					}
				}
				break;
			case BUSINESS_SERVICES:
				Iterator services = topologyManager.getAllObjects(BusinessSystem.class, true, false).iterator();
				while (services.hasNext()) {
					BusinessSystem service = (BusinessSystem) services.next();
					// hasComponents is checked first, so services without components are skipped
					// before getComponents is read.
					if (service.hasComponents() && contains(service.getComponents(), guid)) {
						result.add(service);
					}
				}
				break;
			case COMPONENT_DEPENDENCIES:
				// Loads only this object through the cache by a one-element guid list, and copies
				// the values of the returned map into the list that BizHelper.getDependencies
				// takes.
				List objects = new ArrayList(CacheWrapper.getModelObjectsFromCache(version, session,
					Collections.singletonList(guid), true).values());
				Iterator beans = BizHelper.getDependencies(objects, version, session).iterator();
				while (beans.hasNext()) {
					DependencyBean bean = (DependencyBean) beans.next();
					// other is the far end: the provider when this object is the dependent, else
					// the dependent. For web depending on db, the bean seen from web gets
					// "Dependent" and providerName db.
					ModelObject other = bean.isDependent() ? bean.getProvider() : bean.getDependent();
					bean.setDependencyString(bean.isDependent() ? "Dependent" : "Provider");
					// providerName holds the far end's name whatever role it plays, so it names
					// the other object and not always the provider.
					bean.setProviderName(other.getDisplayName());
					bean.setModelObject(other);
					result.add(bean);
				}
				break;
			case HOST_APPLICATIONS:
				apps = topologyManager.getAllObjects(Application.class, true, false).iterator();
				while (apps.hasNext()) {
					Application app = (Application) apps.next();
					// The application's dependent hosts are fetched anew for every application,
					// one BizHelper call each.
					if (contains(BizHelper.getAppDependentHosts(version, session, app.getGuid()), guid)) {
						result.add(app);
					}
				}
				break;
			case HOST_BUSINESS_SERVICES:
				services = topologyManager.getAllObjects(BusinessSystem.class, true, false).iterator();
				while (services.hasNext()) {
					BusinessSystem service = (BusinessSystem) services.next();
					// Same per-item scan as for applications, one BizHelper call per business
					// service.
					if (contains(BizHelper.getBizServiceDependentHosts(service.getGuid(), version, session), guid)) {
						result.add(service);
					}
				}
				break;
			case HOSTED_SERVERS:
				// The filter matches objects whose host_ equals the guid's string form, which is
				// placed inside double quotes.
				result.addAll(topologyManager.find(ModelObject.class, "host_==\"" + guid + "\"", null, false));
				break;
			default:
				throw new IllegalArgumentException("Unknown dependency query " + queryType);
		}
		return result;
	}

	/**
	 * The dependencies whose source or target is one of the ids, each once.
	 */
	public static List handleComponentNonHosts(long version, SessionContext session, List ids) throws Exception {
		TopologyManager topologyManager = getTopologyManager(version, session);
		// Keyed by dependency guid, so a dependency found both as the source of one id and the
		// target of another is kept once; LinkedHashMap keeps the order of first discovery.
		Map dependencies = new LinkedHashMap();
		Iterator it = ids.iterator();
		while (it.hasNext()) {
			Guid id = (Guid) it.next();
			// Two finds per id, sources first and then targets.
			addDependencies(dependencies, topologyManager.find(Dependency.class, "source_==\"" + id + "\"", null, false));
			addDependencies(dependencies, topologyManager.find(Dependency.class, "target_==\"" + id + "\"", null, false));
		}
		return new ArrayList(dependencies.values());
	}

	private static void addDependencies(Map dependencies, Collection found) throws Exception {
		Iterator it = found.iterator();
		while (it.hasNext()) {
			Dependency dependency = (Dependency) it.next();
			// Putting the same guid again replaces the value but keeps its first position in the
			// LinkedHashMap.
			dependencies.put(dependency.getGuid(), dependency);
		}
	}

	/**
	 * Drops the objects whose name could not be read, which the cache names "unknown".
	 */
	public static void filterUnknownServers(Map idMap) {
		// Removing through the values iterator takes the whole entry out of the caller's map.
		Iterator it = idMap.values().iterator();
		while (it.hasNext()) {
			ModelObject mo = (ModelObject) it.next();
			try {
				if (mo == null || "unknown".equals(mo.getDisplayName())) {
					it.remove();
				}
			} catch (Exception e) {
				logger.error(e.toString(), e);
				// An object whose name throws is also dropped, after logging.
				it.remove();
			}
		}
	}

	/**
	 * The servers of the cluster guid; none if it is not a cluster with servers.
	 */
	public static List getClusterComponents(long version, SessionContext session, Guid guid) throws Exception {
		List components = new ArrayList(4);
		ModelObject mo = getTopologyManager(version, session).getObjectByGuid(guid);
		// instanceof also rejects a null lookup, so an unknown guid gives an empty list.
		if (mo instanceof AppServerCluster && ((AppServerCluster) mo).hasServers()) {
			AppServer[] servers = ((AppServerCluster) mo).getServers();
			for (int i = 0; i < servers.length; i++) {
				components.add(servers[i]);
			}
		}
		return components;
	}

	private static boolean holds(Application app, Guid guid) throws Exception {
		// hasGroups is tested before getGroups, and a null array is still guarded against.
		if (!app.hasGroups() || app.getGroups() == null) {
			return false;
		}
		FunctionalGroup[] groups = app.getGroups();
		for (int i = 0; i < groups.length; i++) {
			// Groups without members are skipped, and the first group holding the guid ends the
			// search.
			if (groups[i].hasMembers() && contains(groups[i].getMembers(), guid)) {
				return true;
			}
		}
		return false;
	}

	private static boolean contains(ModelObject[] objects, Guid guid) throws Exception {
		// A null array gives false and null elements are skipped; guid must not be null, since
		// equals is called on it.
		for (int i = 0; objects != null && i < objects.length; i++) {
			if (objects[i] != null && guid.equals(objects[i].getGuid())) {
				return true;
			}
		}
		return false;
	}

	private static boolean contains(List objects, Guid guid) throws Exception {
		// Copies the list into an array to reuse the array version; an element that is not a
		// ModelObject makes toArray throw ArrayStoreException.
		return contains((ModelObject[]) objects.toArray(new ModelObject[objects.size()]), guid);
	}
}
