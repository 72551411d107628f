/*
 * Matches every address between a start and an end address, both bounds included. Each bound is
 * compared after IpUtils.dotToBin turns the dot notation into a long.
 */
package com.seldelor.platform.ip;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.net.IpAddress;

public class IpRangeSet implements IpSet
{
  IpAddress start_, end_;

  public IpRangeSet(IpAddress start, IpAddress end)
  {
    start_ = start;
    end_ = end;
  }

  public IpAddress getStart() { return start_; }

  public IpAddress getEnd() { return end_; }

  public void setStart(IpAddress ip) { start_ = ip; }

  public void setEnd(IpAddress ip) { end_ = ip; }

  public boolean contains(IpAddress ip)
  {
    try
    {
      // The bounds are converted again on every call, so a change made through setStart or setEnd
      // takes effect at once.
      long start=IpUtils.dotToBin(start_.getDotNotation());
      long end=IpUtils.dotToBin(end_.getDotNotation());
      long ipbin=IpUtils.dotToBin(ip.getDotNotation());
      if ((ipbin < start) || (ipbin > end))
      {
        return false;
      }
      return true;

    }
    catch (AttributeNotSetException e)
    {
      return false;
    }
  }

  public int hashCode()
  {
    try
    {
      // Because the two string hashes are added, a range and its reverse get the same hash, but
      // equals still tells them apart.
      return (start_.getDotNotation().hashCode()+end_.getDotNotation().hashCode());
    }
    catch (AttributeNotSetException ex)
    {
      return -1;
    }
  }

  public boolean equals(Object obj)
  {
    if (obj instanceof IpRangeSet)
    {
      IpRangeSet i=(IpRangeSet)obj;
      try
      {
        // Start must match start and end must match end. Any exception returns false.
        return (i.getStart().getDotNotation().equals(getStart().getDotNotation())
          && i.getEnd().getDotNotation().equals(getEnd().getDotNotation()));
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
      return start_.getDotNotation()+"-"+end_.getDotNotation();
    }
    catch (AttributeNotSetException ex)
    {
      return null;
    }
  }
}
