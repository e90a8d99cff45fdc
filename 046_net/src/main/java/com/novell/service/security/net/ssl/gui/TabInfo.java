/*
 * Holds one extra tab's name, content and tooltip exactly as given, null included, and returns
 * them through three getters.
 */
package com.novell.service.security.net.ssl.gui;

import java.awt.Component;

/**
 * A tab an application adds to the certificate dialog.
 */
public class TabInfo {
  private String TabName;
  private Component Content;
  private String ToolTip;

  public TabInfo(String tabName, Component content, String toolTip) {
    TabName = tabName;
    Content = content;
    ToolTip = toolTip;
  }

  public String getTabName() {
    return TabName;
  }

  public Component getContent() {
    return Content;
  }

  public String getToolTip() {
    return ToolTip;
  }
}
