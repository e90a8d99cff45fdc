package com.novell.application.install;

import java.io.Serializable;

/**
 * Link of the product tree; every parent holds one per child and every child one per parent.
 */
public class NNL implements NNLProxy, Serializable
{
  static final long serialVersionUID = 1L;

  InstallNode parent;
  InstallNode child;
  boolean optional = true;
  transient boolean skip;

  public NNL(InstallNode parent, InstallNode child)
  {
    this.parent = parent;
    this.child = child;
  }

  public boolean skipProcessing()
  {
    return skip;
  }

  public void setSkipProcessing(boolean skip)
  {
    this.skip = skip;
  }

  public boolean optional()
  {
    return optional;
  }

  public void setOptional(boolean optional)
  {
    this.optional = optional;
  }

  public InstallNodeProxy getParentNode()
  {
    return parent;
  }

  public InstallNodeProxy getChildNode()
  {
    return child;
  }
}
