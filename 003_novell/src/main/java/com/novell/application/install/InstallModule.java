package com.novell.application.install;

import java.io.Serializable;

/**
 * Part of a product that the user may choose, e.g. a set of files.
 */
public class InstallModule extends InstallNode implements Serializable
{
  static final long serialVersionUID = 1L;

  public InstallModule()
  {
  }
}
