package com.novell.service.security.net.ssl.gui;

import java.awt.Component;
import java.awt.Point;
import java.awt.Window;

/**
 * How the certificate dialog is shown. Null values stand for the defaults: a hidden frame as
 * parent, the standard caption and text, no extra tabs, centred on the parent.
 */
public class CertificateDisplayParameters {
  protected Window Parent;
  protected String Caption;
  protected Component InfoComponent;
  protected TabInfo[] AdditionalTabs;
  protected Point Location;

  public CertificateDisplayParameters(Window parent) {
    Parent = parent;
  }

  public Window getParent() {
    return Parent;
  }

  public String getCaption() {
    return Caption;
  }

  public Component getInfoComponent() {
    return InfoComponent;
  }

  public TabInfo[] getAdditionalTabs() {
    return AdditionalTabs;
  }

  /** The dialog's position relative to its parent. */
  public Point getLocation() {
    return Location;
  }
}
