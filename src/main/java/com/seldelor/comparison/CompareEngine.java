/*
 * Compares model objects and builds nested result trees. The single-pair compare first checks the
 * pair with Comparable, then dispatches on the left object's type: clusters are reduced to their
 * servers, applications are compared by attributes and then group by group, matched by group name,
 * composites by attributes, root and members, and anything else goes to a per-interface ICompare
 * class loaded by reflection. Comparisons of arrays or lists pick a master element and compare
 * every other element against it, putting each result on the left or the right side. Type
 * mismatches propagate as ObjectClassMismatchException; most other failures are logged and give
 * null, or RemoteException in the composite and application paths.
 */
package com.seldelor.comparison;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.InterfaceIntrospector;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.topology.app.AppServer;
import com.seldelor.platform.model.topology.app.AppServerCluster;
import com.seldelor.platform.model.topology.app.Application;
import com.seldelor.platform.model.topology.app.FunctionalGroup;
import com.seldelor.platform.model.topology.process.Composite;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

public class CompareEngine {
    private static Logger log_ = LogFactory.getLogger(CompareEngine.class);
    /**
     * These two prefixes drive getCompareClass(String): the model package prefix is cut off an
     * interface name and the compare package is put in its place.
     */
    protected static final String COMPARE_PKG = "com.seldelor.comparison";
    protected static final String MODEL_PKG = "com.seldelor.platform.model";

    public CompareEngine(){
    }
    /**
     * Maps the object's model interface to a compare class name, creates a fresh instance through
     * its no-arg constructor and binds the object to it. A name that does not resolve to a
     * loadable, creatable class makes this throw.
     */
    private ICompare getCompareClass(ModelObject object1)
                                throws  InstantiationException,
                                        IllegalAccessException,
                                        ClassNotFoundException {
		String compareClass1 = getCompareClass(InterfaceIntrospector.getModelObjectInterface(object1).getName());
		ICompare compare1 = (ICompare)Class.forName(compareClass1).newInstance();
		compare1.setOriginalObject(object1);

		return compare1;
    }

    /**
     * Null arguments throw CompareParameterException before any work. A type mismatch is rethrown
     * as is; any other failure, such as a missing compare class or a failed cast, is logged at
     * debug level and null is returned, so callers must handle a null result.
     */
    public CompareResults compare(ModelObject object1, ModelObject object2, boolean includeNonAttrs)
                            throws  ObjectClassMismatchException,
                                    CompareParameterException,
                                    RemoteException {
    	
    	if ((object1 == null) || (object2 == null)) {
    	    throw new CompareParameterException();
    	}	
		    
    	try
    	{
			if (!isComparable(object1, object2)) {
				throw new ObjectClassMismatchException("Objects are of different types");
			}

			// Dispatch looks only at object1; object2 is cast to the same type, and a
			// ClassCastException there falls into the generic catch and yields null.
			if (object1 instanceof AppServerCluster) {
				return compareClusters(object1, object2, includeNonAttrs);
			} else if (object1 instanceof Application) {
				return compareApps((Application)object1, (Application)object2, includeNonAttrs);
			} else if (object1 instanceof Composite) {
				return compareComposite((Composite)object1, (Composite)object2, includeNonAttrs);
			} else {
				// regular ModelObject <--> ModelObject comparison
			    ICompare compare2 = getCompareClass(object2);
			    // The compare class is chosen by object1, and object2's compare instance is handed
			    // to it as the other side.
			    ICompare compare1 = getCompareClass(object1);
                ObjectCompareResults results = compare1.compareObject(compare2, false, includeNonAttrs);
			return results;            
			}
		} catch (ObjectClassMismatchException ex) {
			throw ex;
		} catch (Exception ex) {
			log_.debug("compare() failed", ex);
			return null;
		}
	}

	/**
	 * Wraps the single object in a one-element array so that it becomes the only left entry and
	 * the master of the array comparison.
	 */
	public CompareResults compare(ModelObject object1, ModelObject[] object2, boolean deep) throws
		ObjectClassMismatchException,
		CompareParameterException,
		RemoteException {
		if ((object1 == null) || (object2 == null)) {
			throw new CompareParameterException();
		}
		ModelObject[] objs1 = new ModelObject[1];
		objs1[0] = object1;
		return compare(objs1, object2, deep);
	}

	/**
	 * The first element of objs1 is the master; every element of either array that does not equal
	 * it is compared against it, giving left results for objs1 and right results for objs2.
	 * Example: objs1 = {a, b}, objs2 = {c} yields left compare(a, b) and right compare(a, c),
	 * while a itself is skipped. An empty objs1 makes objs1[0] throw, which the generic catch
	 * turns into null.
	 */
	public CompareResults compare(ModelObject[] objs1, ModelObject[] objs2, boolean includeNonAttrs)
                                    throws  ObjectClassMismatchException,
                                            CompareParameterException,
                                            RemoteException {
		if ((objs1 == null) || (objs2 == null)) {
			throw new CompareParameterException();
		}
		UniformObjectCompareResults results = new UniformObjectCompareResults();
		try
		{
			ModelObject mo = objs1[0];
			// A cluster master hands the whole comparison to compareClusters, which compares the
			// clusters' servers rather than the clusters themselves.
			if (mo instanceof AppServerCluster) {
				return compareClusters(objs1, objs2, includeNonAttrs);
			}

			// Compare every other object of both arrays against the first one
			for (int i = 0; i < objs1.length; i++) {
				if (! mo.equals(objs1[i])) {
					// Each pair goes through the single-pair compare, so type checks and dispatch
					// apply per element, and one mismatch aborts the whole array comparison.
					results.addNestedResultsLeft(compare(mo, objs1[i], includeNonAttrs));
				}
			}
			for (int i = 0; i < objs2.length; i++) {
				if (! mo.equals(objs2[i])) {
					results.addNestedResultsRight(compare(mo, objs2[i], includeNonAttrs));
				}
			}
		} catch (ObjectClassMismatchException ex) {
			throw ex;
		} catch (Exception ex) {
			log_.debug("compare() failed", ex);
			return null;
		}
		return results;
	}

	/**
	 * Wraps both clusters in one-element arrays for the array form.
	 */
	CompareResults compareClusters(ModelObject obj1, ModelObject obj2, boolean deep)
                                    throws  ObjectClassMismatchException,
                                            CompareParameterException,
                                            RemoteException {
        ModelObject[] l1 = new ModelObject[1];
        l1[0] = obj1;
        ModelObject[] l2 = new ModelObject[1];
        l2[0] = obj2;
		return compareClusters(l1, l2, deep);
	}

	/**
	 * Wraps the left cluster in a one-element array for the array form.
	 */
	CompareResults compareClusters(ModelObject obj1, ModelObject[] objs, boolean deep)
                                    throws  ObjectClassMismatchException,
                                            CompareParameterException,
                                            RemoteException {
        ModelObject[] l1 = new ModelObject[1];
        l1[0] = obj1;
		return compareClusters(l1, objs, deep);
	}

	/**
	 * Servers of every cluster on both sides are pooled into one set, so duplicates collapse and
	 * left and right membership is not kept.
	 */
	CompareResults compareClusters(ModelObject[] objs1, ModelObject[] objs2, boolean deep)
                                    throws  ObjectClassMismatchException,
                                            CompareParameterException,
                                            RemoteException {
		if ((objs1 == null) || (objs2 == null)) {
			throw new CompareParameterException();
		}
		UniformObjectCompareResults results = new UniformObjectCompareResults();
		try
		{
			// Cluster attributes themselves are not compared, only their elements.

			AppServerCluster cluster1 = (AppServerCluster)objs1[0];
	
			// Collect the elements of all clusters and compare them against the first one

			Set rightTargets = new HashSet();
			// A cluster with no servers makes getClusterElements throw, which ends the comparison
			// inside this try.
			for (int i = 0; i < objs1.length; i++) {
				AppServerCluster cluster = (AppServerCluster)objs1[i];
				ModelObject[] elements = getClusterElements(cluster);
				for (int j = 0; j < elements.length; j++) {
					rightTargets.add(elements[j]);
				}
			}
			for (int i = 0; i < objs2.length; i++) {
				AppServerCluster cluster = (AppServerCluster)objs2[i];
				ModelObject[] elements = getClusterElements(cluster);
				for (int j = 0; j < elements.length; j++) {
					rightTargets.add(elements[j]);
				}
			}
			// Example: clusters {s1, s2} and {s3} pool into three servers; the first one the
			// HashSet yields becomes master, and compare(l, r) skips it and records the other two
			// as right-side results.
			ModelObject [] r = (ModelObject[])rightTargets.toArray(new ModelObject[0]);
			ModelObject l = r[0];
			return compare(l, r, deep);
		} catch (ObjectClassMismatchException ex) {
			// A type mismatch among servers is reported with a cluster-specific message that
			// replaces the original one.
			throw new ObjectClassMismatchException("Clusters contain different types of elements");
		} catch (Exception ex) {
			log_.debug("compare() failed", ex);
			return null;
		}
	}

	/**
	 * An unset, null or empty server list all become CompareParameterException, so callers never
	 * receive an empty array.
	 */
	ModelObject[] getClusterElements(AppServerCluster cluster)
                                throws CompareParameterException {
        try {
            AppServer[] as = cluster.getServers();
            if (as == null || as.length == 0)
                throw new CompareParameterException("Cluster has no elements");
            return as;
        } catch (AttributeNotSetException ex) {
            throw new CompareParameterException("Cluster has no elements");
        }
	}

	/**
	 * Compares two composites
	 */
	public CompareResults compareComposite(Composite composite1, Composite composite2, boolean deep)
                            throws RemoteException, ObjectClassMismatchException {
	    // Compares the composites' own attributes, then adds a "root" group and a "members" group
	    // to those results. Any failure, a type mismatch included, is logged at error level and
	    // rethrown as RemoteException.
	    ObjectCompareResults results = null;
	    try {
	        ICompare c1 = getCompareClass(composite1);
	        ICompare c2 = getCompareClass(composite2);
	        
            results = c1.compareObject(c2, false, deep);
	        
			// Compare the roots
	        ModelObject root1 = null;
	        ModelObject root2 = null;
	        
	        if (composite1.hasRoot())
	            root1 = composite1.getRoot();
	        if (composite2.hasRoot())
	            root2 = composite2.getRoot();
		    
		    MatchedObjectCompareResults groupResults = new MatchedObjectCompareResults();
	        // A root on only one side is recorded as one-sided, roots on both sides are compared
	        // as a match, and with neither root the empty group is still added.
	        if (root1 == null && root2 != null) {
	            groupResults.addNestedResultsRight(new ObjectCompareResults(null, root2));
	        } else if (root1 != null && root2 == null) {
	            groupResults.addNestedResultsLeft(new ObjectCompareResults(root1, null));
	        } else if (root1 != null) {
		        ICompare root1Compare = getCompareClass(root1);
		        ICompare root2Compare = getCompareClass(root2);
		        
		        groupResults.addNestedResultsMatch(root1Compare.compareObject(root2Compare, false, deep));
		    }
		    results.addNestedResults("root", groupResults);
		    
	        ModelObject[] members1 = null;
	        ModelObject[] members2 = null;
	        
	        if (composite1.hasMembers())
	            members1 = composite1.getMembers();
	        if (composite2.hasMembers())
	            members2 = composite2.getMembers();
		    
			// The master is composite1's first member, or composite2's if composite1 has none;
			// with no members on either side it is null, but both lists are then empty and no
			// comparison runs.
			ModelObject master = getMasterFromArrays(members1, members2);
			ArrayList list1 = new ArrayList();
			ArrayList list2 = new ArrayList();
			if (members1 != null) {
				for (int i = 0; i < members1.length; i++) {
					list1.add(members1[i]);
				}
			}
			if (members2 != null) {
				for (int i = 0; i < members2.length; i++) {
					list2.add(members2[i]);
				}
			}
			// Members are not paired by position; each is compared against the single master.
			CompareResults masterResults = compareArraysOfModelObjects(list1, master, deep, list2);
			results.addNestedResults("members", masterResults);
		} catch (Exception e) {
		    log_.error(e.toString(),e);
			throw new RemoteException(e.toString());
		}

		return results;
	}

	/**
	 * The applications' own attributes are compared with includeNonAttrs forced to false, and deep
	 * is used only for the group comparisons. An unset groups attribute counts as no groups. A
	 * type mismatch propagates; any other failure becomes RemoteException.
	 */
	public CompareResults compareApps(Application application1, Application application2, boolean deep)
                            throws RemoteException, ObjectClassMismatchException {
	    try { 
			FunctionalGroup [] groups1 = null;
			FunctionalGroup [] groups2 = null;
	        try {
	            if (application1.hasGroups())
	                groups1 = application1.getGroups();
	        } catch (AttributeNotSetException ex) {
	            // Attribute not set
	        }
	        try {
	            if (application2.hasGroups())
	                groups2 = application2.getGroups();
	        } catch (AttributeNotSetException ex) {
	            // Attribute not set
	        }
		    
	        ICompare c1 = getCompareClass(application1);
	        ICompare c2 = getCompareClass(application2);

	        ObjectCompareResults results = c1.compareObject(c2, false, false);
		    
	        // With no groups on either side, no "groups" entry is added to the results.
	        if (groups1 == null && groups2 == null)
				return results;
				
		    compareGroupSets(groups1, groups2, deep, results);
	
			return results;
		} catch (ObjectClassMismatchException e) {
	     	throw e;
		} catch (Exception e) {
			throw new RemoteException(e.toString());
		}
	}

	/**
	 * Pairs groups by equal group name: each left group takes the first right group with that
	 * name, unmatched left groups are recorded as left-only and leftover right groups as
	 * right-only, all under "groups" in results.
	 */
	protected void compareGroupSets(FunctionalGroup[] groups1, FunctionalGroup[] groups2, boolean deep,
		ObjectCompareResults results) throws ObjectClassMismatchException, CompareParameterException,
		RemoteException {

        List groups1Unaccounted = new Vector();
        List groups2Unaccounted = new Vector();

		if (groups1 != null) {
			for (int i = 0; i < groups1.length; i++) {
				groups1Unaccounted.add(groups1[i]);
			}
		}
		if (groups2 != null) {
			for (int i = 0; i < groups2.length; i++) {
				groups2Unaccounted.add(groups2[i]);
			}
		}

        MatchedObjectCompareResults groupResults = new MatchedObjectCompareResults();

		// Gather list of (g1, g2) to compare for name matches
		List group2Copy = new Vector(groups2Unaccounted);
		Iterator iter = groups1Unaccounted.iterator();
		while (iter.hasNext()) {
			FunctionalGroup g1 = (FunctionalGroup)iter.next();
			boolean matched = false;
			Iterator iter2 = group2Copy.iterator();
			while (iter2.hasNext()) {
				FunctionalGroup g2 = (FunctionalGroup)iter2.next();
				// A failure reading names or comparing a pair, including a mismatch from
				// compareGroups, is logged and that candidate is skipped, so the left group can
				// end up left-only and the right group right-only.
				try {
					if (g1.getGroupName().equals(g2.getGroupName())) {
						groupResults.addNestedResultsMatch(compareGroups(g1, g2, deep));
						groups2Unaccounted.remove(g2); // Matched, remove them
						matched = true;
						break;
					}
				} catch (Exception ex) {
					log_.debug("compareApp exception", ex);
				}
			}
			if (!matched) {
				groupResults.addNestedResultsLeft(new ObjectCompareResults(g1, null));
			}
		}
		
	    // Groups on the right side without a match
	    iter = groups2Unaccounted.iterator();
	    while (iter.hasNext()) {
	        FunctionalGroup g2 = (FunctionalGroup)iter.next();
			groupResults.addNestedResultsRight(new ObjectCompareResults(null, g2));
	    }

	    results.addNestedResults("groups", groupResults);
	}

	/**
	 * The master is the first member of g1, falling back to g2, and null is returned when neither
	 * has members. A cluster master sends both member lists to compareClusters; otherwise every
	 * other member is compared against the master. Any failure in either path becomes
	 * ObjectClassMismatchException naming the group, or "unknown" when the name is unset.
	 */
	protected CompareResults compareGroups(FunctionalGroup g1, FunctionalGroup g2, boolean includeNonAttrs)
		throws ObjectClassMismatchException,
			CompareParameterException,
			RemoteException {
		ModelObject master = getMasterFromGroups(g1, g2);
		if (master == null) {
			return null;
		}
		List g1Objs = getComponentsFromGroup(g1);
		List g2Objs = getComponentsFromGroup(g2);

		ObjectCompareResults groupResults = new ObjectCompareResults(g1, g2);
		CompareResults res;
		try {
			boolean clusterGroups = false;

			if (master instanceof AppServerCluster) {
				clusterGroups = true;
			}

			if (clusterGroups) {
				ModelObject [] l = (ModelObject[])g1Objs.toArray(new ModelObject[0]);
				ModelObject [] r =  (ModelObject[])g2Objs.toArray(new ModelObject[0]);
				res = compareClusters(l, r, includeNonAttrs);
			} else {
				res = compareArraysOfModelObjects(g1Objs, master, includeNonAttrs, g2Objs);
			}
		} catch (Exception ex) {
			String groupName = "unknown";
			try {
				groupName = g1.getGroupName();
			} catch (AttributeNotSetException ex2) {
				// Ignore errors
			}
		    // The original exception is not chained, so only the group name reaches the caller.
		    throw new ObjectClassMismatchException("Groups '" + groupName + "' contain different types of elements");
		}
		groupResults.addNestedResults("components", res);
		return groupResults;
	}

	/**
	 * Same master scheme as the array compare, but on lists with a given master: left list results
	 * go on the left, right list results on the right. Elements equal to the master are skipped,
	 * and type mismatches from compare propagate uncaught.
	 */
	private CompareResults compareArraysOfModelObjects(List g1Objs, ModelObject master, boolean includeNonAttrs, List g2Objs)
																						throws ObjectClassMismatchException, CompareParameterException, RemoteException {
		UniformObjectCompareResults compResults = new UniformObjectCompareResults();
		CompareResults res = compResults;
		for (Iterator iter = g1Objs.iterator(); iter.hasNext();) {
			ModelObject obj = (ModelObject)iter.next();
			if (obj.equals(master)) {
				continue;
			}
			compResults.addNestedResultsLeft(compare(master, obj, includeNonAttrs));
		}

		for (Iterator iter = g2Objs.iterator(); iter.hasNext();) {
			ModelObject obj = (ModelObject)iter.next();
			if (obj.equals(master)) {
				continue;
			}
			compResults.addNestedResultsRight(compare(master, obj, includeNonAttrs));
		}

		return res;
	}

	/**
	 * Returns the first element of the first non-empty array, trying compIds before compIds2, or
	 * null when both are null or empty.
	 */
	protected ModelObject getMasterFromArrays(ModelObject[] compIds, ModelObject[] compIds2)
	{
		try
		{
			if (compIds != null && compIds.length > 0) {
				return compIds[0];
			} else if (compIds2 != null && compIds2.length > 0) {
				return compIds2[0];
			}
		} catch (Exception ex) {
			log_.debug("getMasterFromArrays exception", ex);
		}
		return null;
	}

	/**
	 * Same fallback order on the groups' members; an unset or empty members attribute on g1 moves
	 * on to g2.
	 */
	protected ModelObject getMasterFromGroups(FunctionalGroup g1, FunctionalGroup g2)
	{
		try
		{
			if (g1 != null) {
				ModelObject[] compIds = g1.getMembers();
				if (compIds != null && compIds.length > 0) {
					return compIds[0];
				}
			}
		} catch (AttributeNotSetException ex) {
			log_.debug("getMasterFromGroups exception", ex);
		}
		try
		{
			if (g2 != null) {
				ModelObject[] compIds = g2.getMembers();
				if (compIds != null && compIds.length > 0) {
					return compIds[0];
				}
			}
		} catch (AttributeNotSetException ex) {
			log_.debug("getMasterFromGroups exception", ex);
		}
		return null;
	}

	/**
	 * Never returns null: a null group, null members or an unset members attribute all give an
	 * empty list.
	 */
	protected List getComponentsFromGroup(FunctionalGroup g)
	{
		List comps = new Vector();
		if (g == null) {
			return comps;
		}
	    try {
	       ModelObject[] compIds = g.getMembers();
	       if (compIds != null) {
				for (int i = 0; i < compIds.length; i++) {
					comps.add(compIds[i]);
				}
			}
	    } catch (AttributeNotSetException ex) {
	        // Attribute not set
			log_.debug("getComponentsFromGroup exception", ex);
	    }
		return comps;
	}

	/**
	 * Delegates to the static Comparable check; compare() calls this instance method, so a
	 * subclass can widen or narrow which pairs it accepts.
	 */
	protected boolean isComparable(ModelObject mo1, ModelObject mo2)
	{
		return Comparable.isComparable(mo1, mo2);
	}

	// Maps a model interface name to the name of its compare class
	public static String getCompareClass(String cls) {
		// Example: the interface MODEL_PKG + ".topology.app.Application" maps to
		// "com.seldelor.comparison.topology.app.ApplicationCompare". The prefix is removed by
		// length alone, without checking that it matches. A null or shorter name throws here, is
		// printed, and null is returned, which then fails the class lookup in
		// getCompareClass(ModelObject).
		try {
			return COMPARE_PKG+cls.substring(MODEL_PKG.length())+"Compare";
		} catch (Exception ex) {
			System.out.println(cls);
			return null;
		}
	}
}
