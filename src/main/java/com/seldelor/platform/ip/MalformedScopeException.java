/*
 * A ScopeException subtype for a malformed scope. Each of its four constructors passes its
 * arguments to the matching superclass constructor.
 */
package com.seldelor.platform.ip;

public class MalformedScopeException extends ScopeException
{
  public MalformedScopeException()
  {
  }

  public MalformedScopeException(String message)
  {
    super(message);
  }

  public MalformedScopeException(String message, Throwable e)
  {
    super(message, e);
  }

  public MalformedScopeException(Throwable e)
  {
    super(e);
  }
}
