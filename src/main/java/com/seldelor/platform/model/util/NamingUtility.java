package com.seldelor.platform.model.util;

import com.seldelor.platform.model.ModelObject;

import java.util.HashMap;
import java.util.List;

/**
 * NamingUtility allows the version and variants to support different kinds
 * of naming infrastructures.
 * 
 **/
public interface NamingUtility {
	/**
	 * Given a <code>ModelObject</code> the NamingUtility will return a list 
	 * of name(s) that can uniquely identify the <code>ModelObject</code>. The 
	 * names depend on the naming infrastructure used.
	 *  If the NamingUtilty is being used to compute the Guids of a <code>RefObject</code>, then the 
	 * migrationCacheMap which contains guids of <code>ModelObject</code>s (dependents of <code>RefObject</code>) will guarantee 
	 * uniqueness of the guids and names returned. The map should contain the guids of <code>ModelObject</code>s, 
	 * not the <code>RefObject</code>.
	 * @param ModelObj
	 * @param migrationcacheMap
	 * @return names
	 */
	public List computeGuidResults(ModelObject ModelObj, HashMap migrationcacheMap);
}
