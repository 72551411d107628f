/*
 * Before compareObject runs, setOriginalObject must have been called on both this instance and the
 * other side. It then walks every attribute name and sends each pair of values to compareValues or
 * compareReferences. compareObjects handles one referenced pair by making two fresh instances of
 * the compare class that CompareEngine names for the shared model interface. It then calls
 * compareObject on them with nested true, so references are followed one level below the top
 * object and no further.
 */
package com.seldelor.comparison;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.InterfaceIntrospector;
import com.seldelor.platform.model.ModelObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Compares two model objects attribute by attribute; the per-interface compare classes that
 * CompareEngine loads by name extend it. A value that differs gives a PrimitiveCompareResults, a
 * byte array that differs a BlobCompareResults, each under the attribute name. References to other
 * model objects are compared only when non-attributes are included: a referenced object by its
 * own attributes, an array of them by pairing their elements by display name. The guid and the
 * bookkeeping of changes are not compared.
 */
public abstract class AttributeCompare extends ICompare
{
	private static Logger log_ = LogFactory.getLogger(AttributeCompare.class);

	/**
	 * Checked by name before any value is read, so these attributes are dropped even when only one
	 * side has them.
	 */
	private static final Set SKIPPED = new HashSet(Arrays.asList(new String[] {
		"guid", "createdBy", "lastModifiedTime", "lastModifiedBy", "lastObjectModified"}));

	/**
	 * The object this instance compares; compareObject reads it from both sides, so an unset side
	 * makes getAllAttributes fail on null.
	 */
	private ModelObject original_;

	public void setOriginalObject(ModelObject obj)
	{
		original_ = obj;
	}

	public ModelObject getOriginalObject()
	{
		return original_;
	}

	/**
	 * @param other the compare object of the right side
	 * @param nested true when this comparison is part of another; its references are then not
	 *            followed further
	 * @param includeNonAttrs true to compare the objects referred to as well
	 */
	public ObjectCompareResults compareObject(ICompare other, boolean nested, boolean includeNonAttrs)
	{
		ModelObject left = getOriginalObject();
		ModelObject right = other.getOriginalObject();
		ObjectCompareResults results = new ObjectCompareResults(left, right);
		Map leftAttrs = left.getAllAttributes();
		Map rightAttrs = right.getAllAttributes();
		// Taking the union in a TreeSet means an attribute held on one side only is still compared
		// against null, and names are visited alphabetically: left {a, b} and right {b, c} give a,
		// b, c.
		Set names = new TreeSet(leftAttrs.keySet());
		names.addAll(rightAttrs.keySet());
		for (Iterator it = names.iterator(); it.hasNext();) {
			String name = (String)it.next();
			if (SKIPPED.contains(name)) {
				continue;
			}
			Object a = leftAttrs.get(name);
			Object b = rightAttrs.get(name);
			CompareResults result;
			// One side being a reference is enough, so a reference against null still takes the
			// reference path.
			if (isReference(a) || isReference(b)) {
				// Nested comparisons never follow references, which keeps objects that refer to
				// each other from recursing without end.
				if (nested || !includeNonAttrs) {
					continue;
				}
				result = compareReferences(a, b);
			} else {
				result = compareValues(a, b);
			}
			// A null result and an empty result both mean no difference, so only differing
			// attributes are added under their names.
			if (result != null && !result.isEmpty()) {
				results.addNestedResults(name, result);
			}
		}
		return results;
	}

	/**
	 * Null when the values are equal.
	 */
	protected CompareResults compareValues(Object a, Object b)
	{
		// Taken only when both sides are byte arrays; a nested size entry is added, so 10 bytes
		// against 12 shows size 10 against 12.
		if (a instanceof byte[] && b instanceof byte[]) {
			byte[] x = (byte[])a;
			byte[] y = (byte[])b;
			if (Arrays.equals(x, y)) {
				return null;
			}
			BlobCompareResults blob = new BlobCompareResults(x, y);
			blob.addNestedResults("size", new PrimitiveCompareResults(new Integer(x.length), new Integer(y.length)));
			return blob;
		}
		// Elements are compared with equals; on a difference both sides are stored as list text
		// such as [x, y] instead of array identities.
		if (a instanceof Object[] && b instanceof Object[]) {
			if (Arrays.equals((Object[])a, (Object[])b)) {
				return null;
			}
			return new PrimitiveCompareResults(Arrays.asList((Object[])a).toString(), Arrays.asList((Object[])b).toString());
		}
		// Null matches only null; otherwise the left value's equals decides, so Integer 1 and Long
		// 1 count as different.
		if (a == null ? b == null : a.equals(b)) {
			return null;
		}
		return new PrimitiveCompareResults(a, b);
	}

	protected CompareResults compareReferences(Object a, Object b)
	{
		// An array on either side picks the array path; a null side stays null through the cast,
		// and compareArrays treats it as empty.
		if (a instanceof ModelObject[] || b instanceof ModelObject[]) {
			return compareArrays((ModelObject[])a, (ModelObject[])b);
		}
		return compareObjects((ModelObject)a, (ModelObject)b);
	}

	/**
	 * An object on one side only gives a result with the other side empty. Objects of different
	 * types are shown by name.
	 */
	protected CompareResults compareObjects(ModelObject a, ModelObject b)
	{
		// With one side missing, the result holds only the present object, showing it as added or
		// removed.
		if (a == null || b == null) {
			return new ObjectCompareResults(a, b);
		}
		// Types are matched by model interface, not by getClass.
		Class type = InterfaceIntrospector.getModelObjectInterface(a);
		if (type != InterfaceIntrospector.getModelObjectInterface(b)) {
			return new ObjectCompareResults(a, b);
		}
		try {
			// If the class cannot be loaded or made, the failure is logged and null comes back,
			// which compareObject treats as no difference.
			ICompare left = (ICompare)Class.forName(CompareEngine.getCompareClass(type.getName())).newInstance();
			ICompare right = (ICompare)Class.forName(CompareEngine.getCompareClass(type.getName())).newInstance();
			left.setOriginalObject(a);
			right.setOriginalObject(b);
			return left.compareObject(right, true, false);
		} catch (Exception ex) {
			log_.error("No comparison for " + type.getName(), ex);
			return null;
		}
	}

	/**
	 * Elements are paired by display name; the unpaired ones are listed on their side.
	 */
	protected CompareResults compareArrays(ModelObject[] a, ModelObject[] b)
	{
		MatchedObjectCompareResults results = new MatchedObjectCompareResults();
		List rights = new ArrayList();
		if (b != null) {
			rights.addAll(Arrays.asList(b));
		}
		for (int i = 0; a != null && i < a.length; i++) {
			ModelObject match = null;
			// Each left element takes the first unpaired right element with the same display name,
			// which is removed so it pairs only once: left [A, B] against right [B, C, B] pairs
			// the first B, lists A as left only, and C and the second B as right only.
			for (Iterator it = rights.iterator(); it.hasNext() && match == null;) {
				ModelObject candidate = (ModelObject)it.next();
				if (getName(a[i]).equals(getName(candidate))) {
					match = candidate;
					it.remove();
				}
			}
			if (match == null) {
				results.addNestedResultsLeft(new ObjectCompareResults(a[i], null));
			} else {
				CompareResults result = compareObjects(a[i], match);
				// Pairs without a difference are dropped, so only differing matches and the
				// unpaired elements appear.
				if (result != null && !result.isEmpty()) {
					results.addNestedResultsMatch(result);
				}
			}
		}
		for (Iterator it = rights.iterator(); it.hasNext();) {
			results.addNestedResultsRight(new ObjectCompareResults(null, it.next()));
		}
		return results;
	}

	private static boolean isReference(Object value)
	{
		return value instanceof ModelObject || value instanceof ModelObject[];
	}

	/**
	 * A display name that cannot be read still yields a string, so such elements can still be
	 * paired in order; a null name becomes the text null.
	 */
	private static String getName(ModelObject mo)
	{
		try {
			return String.valueOf(mo.getDisplayName());
		} catch (Exception ex) {
			return "";
		}
	}
}
