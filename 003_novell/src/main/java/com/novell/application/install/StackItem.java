package com.novell.application.install;

import java.awt.Image;

/**
 * One step of the wizard on the back stack: the node, the driver state, the walk as it was
 * and the image shown.
 */
public class StackItem
{
  public InstallNodeProxy n;
  public int s;
  public int panelIndex;
  public int panelCount;
  public WalkTreeStack w;
  public Image image;

  public StackItem()
  {
  }

  public StackItem(InstallNodeProxy n, int s, int panelIndex, int panelCount, WalkTreeStack w, Image image)
  {
    this.n = n;
    this.s = s;
    this.panelIndex = panelIndex;
    this.panelCount = panelCount;
    this.w = w == null ? null : w.copy();
    this.image = image;
  }

  void copyTo(StackItem to)
  {
    to.n = n;
    to.s = s;
    to.panelIndex = panelIndex;
    to.panelCount = panelCount;
    to.w = w == null ? null : w.copy();
    to.image = image;
  }
}
