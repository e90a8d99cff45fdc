package com.novell.application.install;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * Registry of the install's panels by the name of their owner (a node ID, "welcome",
 * "licAgree", "summary", ...). Registering a panel also puts it into the wizard's current list,
 * unless the add mode is off (the customize window registers panels without showing them).
 * A panel registered with a parent panel name is shown in the customize window of that panel.
 */
public class PanelManager
{
  Hashtable registry = new Hashtable();
  Hashtable subPanels = new Hashtable();
  PropertyPanelManager ppm;
  boolean addMode = true;

  public PanelManager()
  {
  }

  public void setPPM(PropertyPanelManager ppm)
  {
    this.ppm = ppm;
  }

  public void setPPMAddMode(boolean mode)
  {
    addMode = mode;
  }

  /** Empties the wizard's current list; the registry stays. */
  public void initialize()
  {
    if (ppm != null)
      ppm.initialize();
  }

  Vector panels(String id, boolean create)
  {
    Vector v = (Vector) registry.get(id);
    if (v == null && create)
    {
      v = new Vector();
      registry.put(id, v);
    }
    return v;
  }

  public void addPanel(String id, PropertyPanel panel)
  {
    Vector v = panels(id, true);
    if (!v.contains(panel))
      v.addElement(panel);
    if (addMode && ppm != null)
      ppm.addPanel(panel);
  }

  /** Registers panel under id as a panel of the customize window of the panel parentName. */
  public void addPanel(String id, String parentName, PropertyPanel panel)
  {
    Vector v = panels(id, true);
    if (!v.contains(panel))
      v.addElement(panel);
    Vector s = (Vector) subPanels.get(parentName);
    if (s == null)
    {
      s = new Vector();
      subPanels.put(parentName, s);
    }
    if (!s.contains(panel))
      s.addElement(panel);
  }

  public Vector getSubPanels(String parentName)
  {
    Vector s = parentName == null ? null : (Vector) subPanels.get(parentName);
    return s == null ? new Vector() : s;
  }

  /** Puts the panels registered under id into the wizard's current list again. */
  public void registerPanels(String id, boolean rewalk)
  {
    Vector v = panels(id, false);
    if (v == null || ppm == null)
      return;
    for (int i = 0; i < v.size(); i++)
      ppm.addPanel((PropertyPanel) v.elementAt(i));
  }

  /** Puts the panels registered under id that are meant for customizing into another list. */
  public void registerCustomPanels(String id, PropertyPanelManager other)
  {
    Vector v = panels(id, false);
    if (v == null)
      return;
    for (int i = 0; i < v.size(); i++)
    {
      PropertyPanel p = (PropertyPanel) v.elementAt(i);
      if (p.isDisplayableInCustomize())
        other.addPanel(p);
    }
  }

  public void removePanels(String id)
  {
    Vector v = (Vector) registry.remove(id);
    if (v == null)
      return;
    for (int i = 0; i < v.size(); i++)
    {
      PropertyPanel p = (PropertyPanel) v.elementAt(i);
      if (ppm != null)
        ppm.removePanel(p);
      for (java.util.Enumeration e = subPanels.elements(); e.hasMoreElements();)
        ((Vector) e.nextElement()).removeElement(p);
    }
  }

  /** Number of panels registered under id, or -1 when none was ever registered. */
  public int getPanelCount(String id)
  {
    Vector v = panels(id, false);
    return v == null ? -1 : v.size();
  }

  public String getPanelTitle(String id, int i)
  {
    Vector v = panels(id, false);
    return v == null || i >= v.size() ? "" : ((PropertyPanel) v.elementAt(i)).getTitle();
  }

  public JFrame getCurrentFrame()
  {
    return Driver.getInstance().getDriverUI();
  }

  public void setCancelVisible(boolean visible)
  {
    WizardFrame w = Driver.getInstance().getDriverUI();
    if (w != null)
      w.setCancelVisible(visible);
  }
}
