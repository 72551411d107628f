/*
 * A one-method contract; each implementation decides on its own terms whether an IpAddress model
 * object belongs to it.
 */
package com.seldelor.platform.ip;

import com.seldelor.platform.model.topology.net.IpAddress;

/**
 * A set of IP addresses that can be asked whether it holds an address.
 */
public interface IpSet
{
  public boolean contains(IpAddress ip);
}
