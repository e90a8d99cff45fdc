package com.novell.application.install;

import java.io.Serializable;

/**
 * Node that groups products which are installed together.
 */
public class InstallBundle extends InstallNode implements Serializable
{
  static final long serialVersionUID = 1L;

  public InstallBundle()
  {
  }
}
