/*
 * A read-only, transparent JTextArea styled like a JLabel, so that label text wraps at word
 * boundaries. It passes focus straight on, so keyboard traversal never stops on it.
 */
package com.novell.application.install.ui;

import com.novell.application.install.util.ToolKit;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

public class MultiLineLabel extends JTextArea implements FocusListener {

  public MultiLineLabel() {
    this("");
  }

  public MultiLineLabel(String s) {
    super(s);

    // The colours are copied from a throwaway JLabel so this matches label colours under the
    // current look and feel.
    Component c = new JLabel("test");
    setBackground(c.getBackground());
    setForeground(c.getForeground());
	setFont(ToolKit.getDefaultToolKit().getFont());

    setLineWrap(true);
    setEditable(false);
    setOpaque(false);
    setWrapStyleWord(true);
    setBorder(new EmptyBorder(0, 0, 0, 0));
    addFocusListener(this);
  }

  /**
   * The extra int arguments are ignored.
   */
  public MultiLineLabel(String s, int i, int j) { this(s); }
  public MultiLineLabel(String s, int i, int j, int k) { this(s); }
  public MultiLineLabel(String s, int i) { this(s); }

  public void setLabel(String s) { setText(s); }
  public void setText(String s) { super.setText(s); }

  /**
   * Moves focus to the next component as soon as it arrives.
   */
  public void focusGained(FocusEvent e) { this.transferFocus(); }
  public void focusLost(FocusEvent e) { }
}
