/*
 * Sizes each column and row from the preferred sizes of its components: sizes() finds both,
 * preferredLayoutSize() adds gaps and insets, and layoutContainer() places component i at row i /
 * Cols, column i % Cols. Placement follows component order only; names passed when adding are
 * ignored.
 */
package com.novell.service.security.net.ssl.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * A grid filled row by row whose columns are as wide as their widest component and whose rows are
 * as high as their highest one (a GridLayout makes every cell the same size). Width left over goes
 * to the last column.
 */
class FlexibleGridLayout implements LayoutManager {
  private int Rows;
  private int Cols;
  private int HGap;
  private int VGap;

  FlexibleGridLayout(int rows, int cols, int hgap, int vgap) {
    Rows = rows;
    Cols = cols;
    HGap = hgap;
    VGap = vgap;
  }

  public void addLayoutComponent(String name, Component comp) {}

  public void removeLayoutComponent(Component comp) {}

  private int[][] sizes(Container parent) {
    // Row count is the larger of the requested rows and the rounded-up count / Cols; e.g. 12
    // components in 2 columns give 6 rows.
    int rows = Math.max(Rows, (parent.getComponentCount() + Cols - 1) / Cols);
    int[] widths = new int[Cols];
    int[] heights = new int[rows];
    for(int i = 0; i < parent.getComponentCount(); i++) {
      Component c = parent.getComponent(i);
      // A hidden component still takes its cell but adds nothing to the sizes, so a row of hidden
      // ones has height 0.
      if(!c.isVisible()) {
        continue;
      }
      Dimension d = c.getPreferredSize();
      widths[i % Cols] = Math.max(widths[i % Cols], d.width);
      heights[i / Cols] = Math.max(heights[i / Cols], d.height);
    }
    return new int[][] { widths, heights };
  }

  public Dimension preferredLayoutSize(Container parent) {
    int[][] s = sizes(parent);
    Insets in = parent.getInsets();
    Dimension d = new Dimension(in.left + in.right, in.top + in.bottom);
    for(int i = 0; i < s[0].length; i++) {
      d.width += s[0][i] + (i > 0 ? HGap : 0);
    }
    for(int i = 0; i < s[1].length; i++) {
      // A zero-height row adds neither height nor gap.
      d.height += s[1][i] + (i > 0 && s[1][i] > 0 ? VGap : 0);
    }
    return d;
  }

  public Dimension minimumLayoutSize(Container parent) {
    return preferredLayoutSize(parent);
  }

  public void layoutContainer(Container parent) {
    int[][] s = sizes(parent);
    Insets in = parent.getInsets();
    // Extra width goes to the last column: preferred 200 in a 260-wide parent widens it by 60; a
    // narrower parent leaves sizes unchanged.
    s[0][Cols - 1] += Math.max(0, parent.getWidth() - preferredLayoutSize(parent).width);
    int y = in.top;
    for(int r = 0; r < s[1].length; r++) {
      int x = in.left;
      for(int col = 0; col < Cols; col++) {
        int i = r * Cols + col;
        if(i < parent.getComponentCount()) {
          parent.getComponent(i).setBounds(x, y, s[0][col], s[1][r]);
        }
        x += s[0][col] + HGap;
      }
      if(s[1][r] > 0) {
        y += s[1][r] + VGap;
      }
    }
  }
}
