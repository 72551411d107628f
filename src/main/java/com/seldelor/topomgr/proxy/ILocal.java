/*
 * Adds operations to attribute proxies for unsetting attributes, copying the whole attribute
 * cache, and switching or dropping the backing service.
 */
package com.seldelor.topomgr.proxy;

import com.seldelor.topomgr.jini.TopologyManagerServiceInterface;

import java.util.Map;

public interface ILocal {
  public void setLocalMode();
  public void unsetAttribute(String name);
  public Map getAllAttributesInCache();
  public void setAllAttributesInCache(Map m);
  public void setService(TopologyManagerServiceInterface service);
}
