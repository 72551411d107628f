/*
 * Compatibility api served wholly by DataApiImpl; the constructor only passes the session to it.
 */
package com.seldelor.proxy.api.client;

/**
 * Compatibility Api for older methods, served as DataApiImpl serves them.
 */
public class CompatibilityApiImpl extends DataApiImpl implements CompatibilityApi
{
	protected CompatibilityApiImpl(ApiSession sess)
	{
		super(sess);
	}
}
