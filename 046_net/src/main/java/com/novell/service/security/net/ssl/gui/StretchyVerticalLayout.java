/*
 * Stacks components in container order at full inner width; preferred and minimum size share
 * size(), which takes the widest component and sums heights, and layoutContainer gives the
 * stretchy component the difference between the container's height and the preferred height.
 */
package com.novell.service.security.net.ssl.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the components out top to bottom, each as wide as the container and as high as it prefers;
 * the stretchy component takes the height left over.
 */
class StretchyVerticalLayout implements LayoutManager {
  private Component Stretchy;

  void setStretchyComponent(Component c) {
    Stretchy = c;
  }

  public void addLayoutComponent(String name, Component comp) {}

  public void removeLayoutComponent(Component comp) {
    // Clearing the reference when that component is removed keeps a removed component from being
    // treated as stretchy.
    if(comp == Stretchy) {
      Stretchy = null;
    }
  }

  public Dimension preferredLayoutSize(Container parent) {
    return size(parent, true);
  }

  public Dimension minimumLayoutSize(Container parent) {
    return size(parent, false);
  }

  private Dimension size(Container parent, boolean preferred) {
    Insets in = parent.getInsets();
    Dimension d = new Dimension(0, 0);
    for(int i = 0; i < parent.getComponentCount(); i++) {
      Component c = parent.getComponent(i);
      Dimension cd = preferred ? c.getPreferredSize() : c.getMinimumSize();
      d.width = Math.max(d.width, cd.width);
      d.height += cd.height;
    }
    d.width += in.left + in.right;
    d.height += in.top + in.bottom;
    return d;
  }

  public void layoutContainer(Container parent) {
    Insets in = parent.getInsets();
    int width = parent.getWidth() - in.left - in.right;
    int extra = parent.getHeight() - preferredLayoutSize(parent).height;
    int y = in.top;
    for(int i = 0; i < parent.getComponentCount(); i++) {
      Component c = parent.getComponent(i);
      int h = c.getPreferredSize().height;
      if(c == Stretchy) {
        // Extra may be negative: with a preferred total of 300, a 400-high container adds 100 to
        // the stretchy component and a 250-high one takes 50 from it, never below 0.
        h = Math.max(0, h + extra);
      }
      c.setBounds(in.left, y, width, h);
      y += h;
    }
  }
}
