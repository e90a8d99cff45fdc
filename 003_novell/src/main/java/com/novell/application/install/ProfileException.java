package com.novell.application.install;

/**
 * A profile cannot be read, written or searched.
 */
public class ProfileException extends Exception
{
  public ProfileException(String message)
  {
    super(message);
  }

  public ProfileException(Throwable cause)
  {
    super(cause == null ? null : cause.getMessage(), cause);
  }
}
