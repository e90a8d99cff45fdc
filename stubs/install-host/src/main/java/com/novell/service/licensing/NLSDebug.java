package com.novell.service.licensing;

/**
 * Stand-in of the licensing service's debug switch.
 */
public class NLSDebug
{
  static boolean on;

  public static void debugOn()
  {
    on = true;
  }
}
