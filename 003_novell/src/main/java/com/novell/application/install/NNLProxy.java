package com.novell.application.install;

/**
 * Node-to-node link between a parent and a child of the product tree.
 */
public interface NNLProxy
{
  /** True when the child is passed over, e.g. because its filters do not match. */
  public boolean skipProcessing();

  /** True when the parent does not need the child (it may be removed on its own). */
  public boolean optional();

  public InstallNodeProxy getParentNode();

  public InstallNodeProxy getChildNode();
}
