/*
 * Queries the topology manager of a given version and session for VLAN data around interfaces.
 * getVlansForBridgePorts scans every VlanInterface and groups the VLANs of those on the requested
 * ports, with one VLanInterfaceWrapper per port. getVlanPorts finds the VlanInterfaces of one VLAN
 * and loads objects from CacheWrapper in three rounds: first the interfaces, then their VLANs and
 * L2 interfaces, then the parents of those L2 interfaces. All three rounds are merged into one
 * map. Both methods get the manager through getTopologyManager and time their work with Profiler.
 */
package com.seldelor.proxy.api.presentation.detail;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.topology.net.L2Interface;
import com.seldelor.platform.model.topology.net.Vlan;
import com.seldelor.platform.model.topology.net.VlanInterface;
import com.seldelor.platform.util.Profiler;
import com.seldelor.proxy.common.ModelObjectLite;
import com.seldelor.proxy.common.VLanInterfaceWrapper;
import com.seldelor.proxy.common.cache.CacheWrapper;
import com.seldelor.proxy.common.exception.UserException;
import com.seldelor.securitymgr.client.AuthorizationException;
import com.seldelor.securitymgr.client.SessionContext;
import com.seldelor.topomgr.InvalidParameterException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class QueryHelper extends BaseHelper{

	private static final Logger logger = LogFactory
	.getLogger(QueryHelper.class);

	/**
	 * Returns an empty map when ids is null or empty. A thrown exception is only logged, so any
	 * entries added before the failure are kept in the returned map.
	 */
	public static Map getVlansForBridgePorts(long version,SessionContext session,HashSet ids)
	{
		Profiler p = new Profiler(1);
		
		Map resultMap = new HashMap(10);
		
		
		if(ids != null && ids.size() > 0 )
		{
			try
			{
				// query all VlanInterface instances and keep those on the given ports

				Collection coll = getTopologyManager(version,session).getAllObjects (VlanInterface.class, false, true);

				// Every VlanInterface is fetched and then filtered here, so the cost grows with
				// the number of all interfaces, not with the size of ids.
				if(coll != null && coll.size() > 0)
				{

					Iterator it = coll.iterator();

					while (it.hasNext()) 
					{
						VlanInterface vlanInterface = (VlanInterface) it.next();
					
						if (vlanInterface.hasInterface()) 
						{
							L2Interface l2interface = vlanInterface.getInterface();
						
							Guid portId = l2interface.getGuid();
						
							if(ids.contains(portId))
							{
								
								VLanInterfaceWrapper wrapper  = (VLanInterfaceWrapper)resultMap.get(portId);
								
								// The wrapper is created by the first VlanInterface seen for a
								// port, so only that one can set the trunk; later ones for the
								// same port only add VLANs.
								if(wrapper == null)
								{
									wrapper = new VLanInterfaceWrapper(portId);
									
									if(vlanInterface.hasTrunkInterface()) 
										wrapper.setTrunk(vlanInterface.getTrunkInterface());
									
									logger.debug("Adding a wrapper for id " + portId);
									
									resultMap.put(portId,wrapper);		
								}
								
								ArrayList vlans = wrapper.getVlans();
								
								if(vlans == null)
								{
									vlans = new ArrayList(4);
									wrapper.setVlans(vlans);
								}
								
									if(vlanInterface.hasVlan()) {
										Vlan vlan = vlanInterface.getVlan();
										// The result of this call is discarded; it is made before
										// the VLAN goes to setLocalMode and is stored.
										vlan.getAllAttributes();
										setLocalMode(vlan);
										vlans.add(vlan);								
									}
							}
						}
					}
				}
			}
			catch(Exception e)
			{
				logger.error(e.toString(),e);
			}
		}
		logger.debug(p.collectStats("VLanPortsQuery"));
		
		return resultMap;
	}

	/**
	 * Find all vlan ports which belong to a particular vlan and return a map
	 * which contains interface guids paired with vlans [if applicable] to which
	 * they belong.
	 *
	 * @param vlanId
	 * @return
	 * @throws AuthorizationException
	 * @throws InvalidParameterException
	 * @throws RemoteException
	 * @throws UserException
	 */
	public static Map getVlanPorts(Guid vlanId, long version,SessionContext session)
	throws AuthorizationException, InvalidParameterException,
	RemoteException, UserException {
		try {
			Map retVal = null;
			logger.debug("vlan id is " + vlanId);

			Class targetClass = VlanInterface.class;

			// Example: a vlanId whose string form is abc gives the query vlan_.id_=="abc".
			String queryString = "vlan_.id_==\"" + vlanId + "\"";

			Profiler profiler = new Profiler(1);
			Collection values = getTopologyManager(version,session).find(
					targetClass, queryString, null, false);
			profiler.collectStats("[Getting the VlanInterfaces.]");
			logger.debug("vlan interfaces returned are " + values.size());
			
			Iterator it = values.iterator();
			ArrayList ids = new ArrayList(4);
			while (it.hasNext()) 
			{
				VlanInterface interfac = (VlanInterface)it.next();
				ids.add(interfac.getGuid());
				
			}

			profiler = new Profiler(1);
			
			/* first layer */
			
			retVal = CacheWrapper.getModelObjectsFromCache(version,session,ids,true);
			// get all the VlanInterfaces,vlans and their parents
			logger.debug("# of vlan interfaces is " + ids.size());
			profiler.collectStats("[Getting attributes for VlanInterfaces]");

			/* second layer */
			
			ArrayList otherIds = new ArrayList(4);
			// Cached values are read as ModelObjectLite. Their vlan and interface entries give the
			// ids for the second round, and the L2 interface ids are also kept apart for the third
			// round.
			values = retVal.values();
			it= values.iterator();
			ArrayList interIds = new ArrayList(4);
			while(it.hasNext())
			{
				ModelObjectLite uim = (ModelObjectLite)it.next();
				ModelObject vlan = (ModelObject)uim.get("vlan");
				if(vlan != null)				
				{
					otherIds.add(vlan.getGuid());
				}
				ModelObject inter = (ModelObject) uim.get("interface");
				if(inter != null)
				{
					Guid i = inter.getGuid();
					otherIds.add(i);
					interIds.add(i);
				}
			}
			
			profiler = new Profiler(1);
			// putAll merges into the first-round map, so a guid returned twice keeps the later
			// entry.
			retVal.putAll(CacheWrapper.getModelObjectsFromCache(version,session,otherIds,true));			
			logger.debug("size of vlans && l2 interfaces is "+otherIds.size());
			profiler.collectStats("[Getting attributes for vlans and l2interfaces]");	

			/* third layer */
			it = interIds.iterator();
			ArrayList parentIds = new ArrayList(4);
			while (it.hasNext()) {
				Guid i = (Guid)it.next();
				// Interfaces missing from the merged map are skipped, and so are those without a
				// parent.
				ModelObjectLite inter =(ModelObjectLite)retVal.get(i);
				if(inter != null)
				{
					ModelObject parent = (ModelObject)inter.get("parent");
					if(parent != null)
					{
						parentIds.add(parent.getGuid());
					}
				}
			}
			
			profiler = new Profiler(1);
			retVal.putAll(CacheWrapper.getModelObjectsFromCache(version,session,parentIds,true));
			logger.debug("size of parents is "+parentIds.size());
			profiler.collectStats("[getting attributes for parents of l2interfaces]");
	
			// Callers read the VlanInterface ids under interfaceIds and the merged guid-to-object
			// map under detailMap.
			HashMap resultMap = new HashMap();
			resultMap.put("interfaceIds",ids);
			resultMap.put("detailMap",retVal);
			
			return resultMap;

		} catch (AttributeNotSetException e) 
		{
			logger.error(e.toString(), e);
		}
		// Reached only after an AttributeNotSetException; the declared exceptions pass through to
		// the caller.
		return null;
	}
	

}
