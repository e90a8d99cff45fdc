package com.novell.service.registry;

/**
 * Stand-in of the Windows registry access library: a key or value is missing.
 */
public class RegistryException extends Exception
{
  public RegistryException(String message)
  {
    super(message);
  }
}
