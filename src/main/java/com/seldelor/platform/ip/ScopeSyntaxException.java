/*
 * Its only constructor takes the message, which is passed up to ScopeException.
 */
package com.seldelor.platform.ip;

/**
 * Thrown when a scope spec is not well formed. A subtype of ScopeException.
 */
public class ScopeSyntaxException extends ScopeException
{
  public ScopeSyntaxException(String message)
  {
    super(message);
  }
}
