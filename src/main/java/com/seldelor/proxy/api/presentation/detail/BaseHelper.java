/*
 * Gathers static helpers for the detail query code: getting a topology manager for a version and
 * session, detaching lazy objects, testing an object's type through its class name, and pruning
 * dependencies. No state is kept beyond the logger, so the methods can be called in any order.
 * Failures in the type tests and in pruning are logged and swallowed rather than thrown.
 */
package com.seldelor.proxy.api.presentation.detail;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.topology.app.AppServerCluster;
import com.seldelor.platform.model.topology.sys.ComputerSystem;
import com.seldelor.platform.util.ModelFactory;
import com.seldelor.proxy.common.ApplicationComponent;
import com.seldelor.proxy.common.DependencyBean;
import com.seldelor.securitymgr.client.SessionContext;
import com.seldelor.topomgr.TopologyManager;
import com.seldelor.topomgr.TopologyManagerFactory;
import com.seldelor.topomgr.proxy.ILocal;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Helpers shared by the query helpers of the detail panels.
 */
public class BaseHelper {

	private static final Logger logger = LogFactory.getLogger(BaseHelper.class);

	/**
	 * Each call asks the factory again; nothing is cached here.
	 */
	public static TopologyManager getTopologyManager(long version, SessionContext session) {
		return TopologyManagerFactory.getTopologyManager(version, session);
	}

	/**
	 * Detaches a lazy object from the topology service, so it no longer fetches attributes. Other
	 * objects are left as they are.
	 */
	public static void setLocalMode(ModelObject mo) {
		if (mo instanceof ILocal) {
			((ILocal) mo).setLocalMode();
		}
	}

	public static boolean isCluster(ModelObject mo) {
		return isOfType(mo, AppServerCluster.class);
	}

	public static boolean isHost(ModelObject mo) {
		return isOfType(mo, ComputerSystem.class);
	}

	/**
	 * A lite object is judged by the class it names. A null object or a class that cannot be
	 * loaded gives false.
	 */
	private static boolean isOfType(ModelObject mo, Class type) {
		if (mo == null) {
			return false;
		}
		try {
			// isAssignableFrom also accepts subclasses, so a name of any class that extends
			// AppServerCluster makes isCluster true.
			return type.isAssignableFrom(Class.forName(DataExtractor.getClassName(mo)));
		} catch (Exception e) {
			logger.error(e.toString(), e);
			return false;
		}
	}

	/**
	 * Replaces each lazy object by a plain copy of its own attributes, whose references keep only
	 * their guids. Other elements are kept as they are.
	 */
	public static List convertProxiesToModelAsList(List objects) {
		// The result is a new list of the same size and order, and the input list is never
		// changed.
		ArrayList retVal = new ArrayList(objects.size());
		Iterator it = objects.iterator();
		while (it.hasNext()) {
			Object o = it.next();
			if (o instanceof ILocal) {
				o = ModelFactory.newInstance(o, 1, null);
			}
			retVal.add(o);
		}
		return retVal;
	}

	/**
	 * Removes the dependencies both of whose ends are among the components, i.e. those inside the
	 * set of components itself. Components are ModelObjects or ApplicationComponents.
	 */
	public static void filterSelfDependencies(List components, List dependencyBeans) {
		// Collects the ids of all components first, so each dependency test is a set lookup and
		// not a scan of the components.
		Set ids = new HashSet();
		Iterator it = components.iterator();
		while (it.hasNext()) {
			Object o = it.next();
			try {
				if (o instanceof ApplicationComponent) {
					ids.add(((ApplicationComponent) o).getObjectId());
				} else if (o instanceof ModelObject) {
					ids.add(((ModelObject) o).getGuid());
				}
			} catch (Exception e) {
				logger.error(e.toString(), e);
			}
		}
		it = dependencyBeans.iterator();
		while (it.hasNext()) {
			DependencyBean bean = (DependencyBean) it.next();
			try {
				Guid provider = bean.getProvider().getGuid();
				Guid dependent = bean.getDependent().getGuid();
				// Both ends must be in the set. With components A and B, a dependency from A to B
				// is removed and one from A to C is kept.
				if (ids.contains(provider) && ids.contains(dependent)) {
					// Removing through the iterator changes the caller's list in place, without a
					// ConcurrentModificationException.
					it.remove();
				}
			} catch (Exception e) {
				logger.error(e.toString(), e);
			}
		}
	}
}
