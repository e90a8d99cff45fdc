package com.novell.application.install;

/**
 * Node that only holds other nodes, like the root of a profile.
 */
public class InstallContainer extends InstallNode
{
  static final long serialVersionUID = 1L;

  public InstallContainer()
  {
  }
}
