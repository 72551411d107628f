/*
 * CMDB data api that adds nothing to DataApiImpl; it only hands its session on.
 */
package com.seldelor.proxy.api.client;

/**
 * The data api of a CMDB session, served as DataApiImpl serves it.
 */
public class CMDBApiImpl extends DataApiImpl implements CMDBApi
{
	protected CMDBApiImpl(ApiSession sess)
	{
		super(sess);
	}
}
