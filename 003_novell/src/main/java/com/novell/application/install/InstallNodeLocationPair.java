package com.novell.application.install;

/**
 * A node of the walk with the destination location it installs to.
 */
public class InstallNodeLocationPair
{
  public InstallNodeProxy node;
  public InstallLocationProxy location;

  public InstallNodeLocationPair(InstallNodeProxy node, InstallLocationProxy location)
  {
    this.node = node;
    this.location = location;
  }
}
