/*
 * A JButton that uses the ToolKit font and reports a fixed 28-pixel height and a width set once at
 * construction from the label text.
 */
package com.novell.application.install.ui;

import com.novell.application.install.util.ToolKit;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JButton;

public class FeButton extends JButton {
   Font font = new ToolKit().getFont();
   int len;

   public FeButton(String buttonStr) {
      super(buttonStr);
      setFont(font);
      len = getFontMetrics(font).stringWidth(buttonStr);
      // A label 100 pixels wide gives 110; any label up to 80 pixels gives 94.
      if (len>80) // minimum width
         len = len+10;
      else
         len = 94;
   }

   public Insets getInsets () {
      return new Insets(2,0,2,0);
   }

   public java.awt.Dimension getPreferredSize() {
      return new java.awt.Dimension(len, 28);
   }

   public java.awt.Dimension getMinimumSize() {
      return new java.awt.Dimension(len, 28);
   }
}
