/*
 * A SASSocketException subtype that carries only an optional message and adds no behavior.
 */
package com.novell.service.security.net.nssl;

public class UnknownComponentException extends SASSocketException
{
  public UnknownComponentException()
  {
  }

  public UnknownComponentException(String message)
  {
    super(message);
  }
}
