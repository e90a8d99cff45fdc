package com.novell.application.console.consolesnapins;

import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A tool bar button of the console: an icon only, and it does not take the focus.
 */
class ToolBarButton extends JButton
{
  ToolBarButton(Icon icon)
  {
    super(icon);
    setFocusable(false);
    setMargin(new Insets(1, 1, 1, 1));
  }
}
