/*
 * Checked exception for scope problems, with wrap to turn any Throwable into one.
 */
package com.seldelor.platform.ip;

import com.seldelor.platform.util.StringUtils;

public class ScopeException extends Exception
{
  public ScopeException()
  {
  }

  public ScopeException(String message)
  {
    super(message);
  }

  public ScopeException(String message, Throwable e)
  {
    super(message, e);
  }

  public ScopeException(Throwable e)
  {
    // When only a cause is given, its StringUtils text becomes the message.
    this(StringUtils.toString(e), e);
  }

  public static ScopeException wrap(Throwable e)
  {
    // A null argument still gives a usable exception with a fixed message.
    if (e==null)
    {
      return new ScopeException("(caught null exception)");
    }

    if (e instanceof ScopeException)
    {
      // Any ScopeException, including a subtype such as MalformedScopeException, is returned as is
      // and not wrapped again.
      return (ScopeException)e;
    }

    return new ScopeException(StringUtils.toString(e, false), e);
  }
}
