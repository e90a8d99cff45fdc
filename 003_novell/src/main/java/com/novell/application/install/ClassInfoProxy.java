package com.novell.application.install;

/**
 * Describes one attribute of a node class: its name and value class.
 */
public interface ClassInfoProxy
{
  public String getName();

  public Class getType();
}
