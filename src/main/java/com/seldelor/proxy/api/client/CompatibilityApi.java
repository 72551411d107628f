package com.seldelor.proxy.api.client;

/**
 * Compatibility Api for older methods
 */
public interface CompatibilityApi extends DataApi
{
}
