package com.seldelor.proxy.api.client;

/**
 * The data api of a CMDB session.
 */
public interface CMDBApi extends DataApi
{
}
