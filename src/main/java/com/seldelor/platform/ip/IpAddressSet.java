/*
 * Wraps one IpAddress as an IpSet that matches only addresses with the same dot notation.
 * Equality, hash and text all use that dot notation.
 */
package com.seldelor.platform.ip;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.net.IpAddress;

public class IpAddressSet implements IpSet
{
  IpAddress ip_;

  public IpAddressSet(IpAddress ip)
  {
    ip_ = ip;
  }

  public IpAddress getIp() { return ip_; }
  public void setIp(IpAddress ip) { ip_ = ip; }

  public boolean contains(IpAddress ip)
  {
    // If either address has no dot notation set, the exception is caught and the address counts as
    // not contained.
    try
    {
      return ip_.getDotNotation().equals(ip.getDotNotation());
    }
    catch (AttributeNotSetException ex)
    {
      return false;
    }
  }

  public int hashCode()
  {
    try
    {
      // Matches equals, which also compares dot notation. If the notation is unset, the hash falls
      // back to -1.
      return ip_.getDotNotation().hashCode();
    }
    catch (AttributeNotSetException ex)
    {
      return -1;
    }
  }

  public boolean equals(Object obj)
  {
    if (obj instanceof IpAddressSet)
    {
      IpAddressSet i=(IpAddressSet)obj;
      try
      {
        // Any exception, including one from an unset attribute, falls through to false.
        return (i.getIp().getDotNotation().equals(getIp().getDotNotation()));
      }
      catch (Exception ex)
      {
      }
    }
    return false;
  }

  public String toString()
  {
    try
    {
      return ip_.getDotNotation();
    }
    catch (AttributeNotSetException ex)
    {
      return null;
    }
  }
}
