package com.seldelor.comparison;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.InterfaceIntrospector;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.topology.process.Composite;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Decides whether model objects share a collation type and may therefore be compared attribute by
 * attribute.
 */
public class Comparable {
	

	private static final Logger logger = LogFactory.getLogger(Comparable.class); 
	public static boolean isComparable(ModelObject obj1, ModelObject obj2) {
		List objs = new Vector();
		objs.add(obj1);
		objs.add(obj2);
		return isComparable(objs);
	}

	public static boolean isComparable(List objs) {
		if (objs.size() < 2) {
			return true; // Nothing to compare
		}

		Iterator iter = objs.iterator();
		String type = InterfaceIntrospector.getCollationType((ModelObject)iter.next());
		while (iter.hasNext()) {
			ModelObject obj = (ModelObject)iter.next();
			String objType = InterfaceIntrospector.getCollationType(obj);
			// A differing type makes the list incomparable unless it forms a compatible WebLogic
			// or WebSphere server pair, in which case the remaining objects are still checked.
			if (!objType.equals(type)) {
				// Allow WebLogicAdminServer and WebLogicServer to be compared
				if ((objType.equals("topology.app.j2ee.weblogic.WebLogicAdminServer") || 
					objType.equals("topology.app.j2ee.weblogic.WebLogicServer")) &&
					(type.equals("topology.app.j2ee.weblogic.WebLogicAdminServer") ||
					type.equals("topology.app.j2ee.weblogic.WebLogicServer"))) {
					continue;
				}
				
				// Allow NodeAgent, Deployment Manager and Servers to be compared
				// together
				if ((objType.equals("topology.app.j2ee.websphere.WebSphereServer") ||
						objType.equals("topology.app.j2ee.websphere.WebSphereNodeAgent") ||
						objType.equals("topology.app.j2ee.websphere.WebSphereDeploymentManager")) &&
				(type.equals("topology.app.j2ee.websphere.WebSphereServer") ||
						type.equals("topology.app.j2ee.websphere.WebSphereNodeAgent") ||
						type.equals("topology.app.j2ee.websphere.WebSphereDeploymentManager")))
				{
					continue;
				}

				return false; // They are different types
			}

			// If we're comparing composites, verify their types
			try {
				// For composites, each entry's composite type is compared with that of entry 0.
				// A missing type counts as comparable.
				if (objType.equals("topology.process.Composite")) {
					Composite obj1 = (Composite)objs.get(0);
					Composite obj2 = (Composite)obj;
					String type1 = obj1.getType();
					String type2 = obj2.getType();
					logger.debug("type1 " +type1+"type2 "+type2);
					if (!type1.equals(type2)) {
						return false;
					}
				}
			} catch (AttributeNotSetException e) {
				// Catches the case of a missing type
				continue;
			}
		}

		return true;
	}
}
