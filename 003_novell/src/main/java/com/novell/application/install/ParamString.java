package com.novell.application.install;

/**
 * Value of a command-line parameter and the index of the last argument it used.
 */
public class ParamString
{
  public String str;
  public int i;
}
