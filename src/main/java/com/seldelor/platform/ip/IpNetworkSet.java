/*
 * Presents an IpNetwork, given by subnet address and netmask, as an IpSet. Membership is decided
 * by IpUtils.validateIp, and equality needs both the subnet address and the netmask to match.
 */
package com.seldelor.platform.ip;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.net.IpAddress;
import com.seldelor.platform.model.topology.net.IpNetwork;

public class IpNetworkSet implements IpSet
{
  IpNetwork network_;

  public IpNetworkSet(IpNetwork network)
  {
    network_ = network;
  }

  public IpNetwork getNetwork() { return network_; }

  public void setNetwork(IpNetwork network) { network_ = network; }

  public boolean contains(IpAddress ip)
  {
    try
    {
      // Any exception from unset attributes or from validation makes the address count as not
      // contained.
      return IpUtils.validateIp(ip.getDotNotation(), network_.getSubnetAddress(), network_.getNetmask());
    }
    catch (Exception ex)
    {
      return false;
    }
  }

  public int hashCode()
  {
    try
    {
      // Only the subnet address is hashed. Networks with the same subnet but different netmasks
      // share a hash yet are not equal, which is still consistent with equals.
      return network_.getSubnetAddress().hashCode();
    }
    catch (AttributeNotSetException ex)
    {
      return -1;
    }
  }

  public boolean equals(Object obj)
  {
    if (obj instanceof IpNetworkSet)
    {
      IpNetworkSet i=(IpNetworkSet)obj;
      try
      {
        return (i.getNetwork().getSubnetAddress().equals(getNetwork().getSubnetAddress()) && i.getNetwork().getNetmask().equals(getNetwork().getNetmask()));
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
      return network_.getSubnetAddress()+"/"+network_.getNetmask();
    }
    catch (AttributeNotSetException ex)
    {
      return null;
    }
  }
}
