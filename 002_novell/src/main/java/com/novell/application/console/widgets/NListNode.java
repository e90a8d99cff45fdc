/*
 * A JLabel used as a list entry, whose identity for equals and toString is its label text, and
 * which draws an XOR focus rectangle over itself after setFocus(true).
 */
package com.novell.application.console.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;

public class NListNode extends JLabel {
  private boolean focused = false;

  public NListNode() {
  }

  public NListNode(String title, Icon icon, int horizontalAlignment) {
    super(title, icon, horizontalAlignment);
  }

  public NListNode(String title, Icon icon) {
    super(title, icon, LEFT);
  }

  public NListNode(String title) {
    super(title, LEFT);
  }

  public NListNode(String title, int horizontalAlignment) {
    super(title, horizontalAlignment);
  }

  /**
   * Any object whose toString matches the label text counts as equal, including a plain String.
   */
  public boolean equals(Object item) {
    return (getText().equals(item.toString()));
  }

  public String toString() {
    return (getText());
  }

  public void setFocus(boolean state) {
    focused = state;
  }

  public void paint(Graphics g) {
    super.paint(g);

    // draw a focus rectangle
    if (focused == true) {
      Dimension size = getSize();
      g.setXORMode(Color.black);
      g.drawRect(2, 2, size.width - 4, size.height - 4);
    }

  }
}
