package com.novell.application.install;

import java.io.Serializable;

/**
 * Installed form of the root node.
 */
public class IpRootNode extends InstallContainer implements Serializable
{
  static final long serialVersionUID = 1L;

  public IpRootNode()
  {
  }
}
