/*
 * Combines other IpSets into one set through include and exclude lists. An address belongs to it
 * if no excluded set contains it and at least one included set does. flatten replaces nested
 * composites with their leaf sets, giving a one-level composite.
 */
package com.seldelor.platform.ip;

import com.seldelor.platform.model.topology.net.IpAddress;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class IpCompositeSet implements IpSet
{
  Set includes_, excludes_;

  public IpCompositeSet()
  {
    includes_ = new HashSet();
    excludes_ = new HashSet();
  }

  /**
   * The given sets are copied into new HashSets, so later changes to the caller's sets do not
   * affect this one.
   */
  public IpCompositeSet(Set includes, Set excludes)
  {
    includes_ = new HashSet(includes);
    excludes_ = new HashSet(excludes);
  }

  /**
   * Returns the live set, so changes made through it change this composite.
   */
  public Set getIncludes() { return includes_; }

  public Set getExcludes() { return excludes_; }

  public Iterator getIncludesIterator() { return includes_.iterator(); }

  public Iterator getExcludesIterator() { return excludes_.iterator(); }

  public void includeSet(IpSet set)
  {
    includes_.add(set);
  }

  public void excludeSet(IpSet set)
  {
    excludes_.add(set);
  }

  public boolean contains(IpAddress ip)
  {
    Iterator exc=getExcludesIterator();
    while (exc.hasNext())
    {
      if (((IpSet)exc.next()).contains(ip))
      {
        return false;
      }
    }

    Iterator inc=getIncludesIterator();
    while (inc.hasNext())
    {
      if (((IpSet)inc.next()).contains(ip))
      {
        return true;
      }
    }

    // With no includes, nothing is contained.
    return false;
  }

  public IpCompositeSet flatten()
  {
    Set includes = flatten(includes_, true);
    Set excludes = flatten(excludes_, false);
    return new IpCompositeSet(includes, excludes);
  }

  /**
   * From a nested composite only the includes are kept, whether it sits among includes or among
   * excludes. Duplicates collapse by the leaf sets' equals and
   * hashCode.
   */
  Set flatten(Set sets, boolean includes)
  {
    Set result = new HashSet();
    Iterator iter=sets.iterator();
    while (iter.hasNext())
    {
      IpSet s=(IpSet)iter.next();
      if (s instanceof IpCompositeSet)
      {
        // The nested composite is flattened recursively, so deeper nesting also collapses into
        // leaf sets.
        result.addAll(((IpCompositeSet)s).flatten().getIncludes());
      }
      else
      {
        if (result.contains(s))
        {
        }
        else
        {
          result.add(s);
        }
      }
    }
    return result;
  }

  public String toString()
  {
    String result="";
    Iterator iiter=getIncludesIterator();
    boolean first=true;
    while (iiter.hasNext())
    {
      if (!first)
      {
        result += ", ";
      }
      first=false;
      result += iiter.next();
    }

    Iterator eiter=getExcludesIterator();
    while (eiter.hasNext())
    {
      if (!first)
      {
        result += ", ";
      }
      first=false;

      // Excluded sets are shown in parentheses after the includes. One include and one exclude
      // gives "a,  (b)", because ", " and " (" are joined.
      result += " ("+eiter.next()+")";
    }

    return result;
  }
}
