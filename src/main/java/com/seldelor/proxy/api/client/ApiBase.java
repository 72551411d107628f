package com.seldelor.proxy.api.client;

/**
 * Common base of the apis a session creates.
 */
public interface ApiBase
{
}
