/*
 * Decides whether a class named by a string is assignable to one of the provider types from
 * DependencyGenerator, loading those types the first time it is asked.
 */
package com.seldelor.proxy.api.presentation.detail;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.proxy.api.presentation.detail.custom.DependencyGenerator;

public class ServerDependencyCheck {

	private static final Logger logger = LogFactory.getLogger("DependencyCheck");

	private static Class[] providers = null;

	private static Class[] dependents = null;
	
	/**
	 * Set after the first call to init, so DependencyGenerator is queried at most once; the
	 * synchronized method keeps that single.
	 */
	private static boolean init = false;
	
	private static void init() {
		
		try
		{
			dependents = DependencyGenerator.getTypes(1);			
			providers = DependencyGenerator.getTypes(2);
			
		}
		catch(Exception e)
		{
			logger.error(e.toString(),e);
		}
	}

	public synchronized static boolean shouldEnableAddDependency(String clazz) {
		
		if(!init)
		{
			init();
			init = true;
		}
		
		boolean enable = false;
		try {
			// An unknown class name throws here and is logged, so the method returns false; a null
			// providers array also gives false.
			Class objectClass = Class.forName(clazz);
			if(providers != null)
			{
				for(int i=0;i<providers.length;i++)
				{
					if(providers[i].isAssignableFrom(objectClass))
					{
						enable = true;
						break;
					}
				}
			}
		} catch (Exception e) {
			logger.error(e.toString(),e);
		}
		return enable;
	}

}
