package com.novell.application.install;

import java.awt.CardLayout;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * The list of panels a window shows now, one at a time. In the wizard it shows the panels meant
 * for the wizard, in the customize window those meant for customizing. Next and Back move
 * within the list; at its ends the window asks the driver for the next step.
 */
public class PropertyPanelManager extends JPanel
{
  Frame frame;
  Vector panels = new Vector();
  PropertyPanel current;
  AdvancedFrame advancedFrame;
  CardLayout cards = new CardLayout();
  int cardCount;

  public PropertyPanelManager(Frame frame)
  {
    this.frame = frame;
    setLayout(cards);
  }

  boolean wizard()
  {
    return !(frame instanceof AdvancedFrame);
  }

  boolean shows(PropertyPanel p)
  {
    return wizard() ? p.isDisplayableInWizard() : p.isDisplayableInCustomize();
  }

  /** Empties the list. */
  public void initialize()
  {
    panels.removeAllElements();
    current = null;
  }

  public void addPanel(PropertyPanel p)
  {
    if (panels.contains(p))
      return;
    panels.addElement(p);
    p.setPPM(this);
    if (p.getParent() != this)
      add(p, "card" + (cardCount++));
  }

  public void removePanel(PropertyPanel p)
  {
    panels.removeElement(p);
  }

  public int getPanelCount()
  {
    return panels.size();
  }

  public PropertyPanel getPanel(int i)
  {
    return (PropertyPanel) panels.elementAt(i);
  }

  public PropertyPanel getCurrentPanel()
  {
    return current;
  }

  /** Index of the next panel to show after the current one, or -1. */
  public int getNext()
  {
    int from = current == null ? -1 : panels.indexOf(current);
    for (int i = from + 1; i < panels.size(); i++)
      if (shows(getPanel(i)))
        return i;
    return -1;
  }

  /** Index of the panel before the current one (the last one when none is current), or -1. */
  public int getPrevious()
  {
    int from = current == null ? panels.size() : panels.indexOf(current);
    if (from < 0)
      from = panels.size();
    for (int i = from - 1; i >= 0; i--)
      if (shows(getPanel(i)))
        return i;
    return -1;
  }

  void show(int i, boolean forward)
  {
    current = getPanel(i);
    current.setPPM(this);
    if (current.getParent() != this)
      add(current, "card" + (cardCount++));
    current.setVisible(true);
    for (int c = 0; c < getComponentCount(); c++)
      if (getComponent(c) != current)
        getComponent(c).setVisible(false);
    current.panelOnTop(forward);
    if (frame instanceof WizardFrame)
    {
      WizardFrame w = (WizardFrame) frame;
      w.setTitle(getTitle(-1));
      PanelManager pm = Driver.getInstance().getPM();
      w.setAdvancedVisible(pm != null && pm.getSubPanels(current.getPanelName()).size() > 0);
    }
    else if (frame != null)
      frame.setTitle(getTitle(-1));
    revalidate();
    repaint();
  }

  public void showNext()
  {
    int i = getNext();
    if (i != -1)
      show(i, true);
  }

  public void showPrevious()
  {
    int i = getPrevious();
    if (i != -1)
      show(i, false);
  }

  /**
   * The current panel accepts its input. If another panel follows in the list it is shown and
   * false is returned; true means the list is done.
   */
  public boolean onNext()
  {
    if (current != null && !current.onNext())
      return false;
    int i = getNext();
    if (i != -1 && current != null)
    {
      show(i, true);
      if (frame instanceof WizardFrame)
        ((WizardFrame) frame).setBackVisible(true);
      return false;
    }
    return true;
  }

  public boolean onBack()
  {
    return current == null || current.onBack();
  }

  public boolean onCancel()
  {
    return current == null || current.onCancel();
  }

  public void onHelp()
  {
    if (current != null)
      current.onHelp();
  }

  /** Opens the customize window with the panels registered under the current panel. */
  public boolean onAdvanced()
  {
    if (current == null)
      return false;
    PanelManager pm = Driver.getInstance().getPM();
    Vector sub = pm.getSubPanels(current.getPanelName());
    if (sub.size() == 0)
      return false;
    advancedFrame = new AdvancedFrame(frame);
    for (int i = 0; i < sub.size(); i++)
      advancedFrame.getPropertyPanelManager().addPanel((PropertyPanel) sub.elementAt(i));
    return true;
  }

  public AdvancedFrame getAdvancedFrame()
  {
    return advancedFrame;
  }

  public String getTitle(int i)
  {
    PropertyPanel p = i < 0 ? current : getPanel(i);
    return p == null || p.getTitle() == null ? "" : p.getTitle();
  }

  public String getHelpFile(int i)
  {
    PropertyPanel p = i < 0 ? current : getPanel(i);
    return p == null || p.getHelpFile() == null ? "noHelp.html" : p.getHelpFile();
  }

  public void setNextEnabled(boolean b)
  {
    if (frame instanceof WizardFrame)
      ((WizardFrame) frame).setNextEnabled(b);
  }

  public void setNextLabel(String label)
  {
    if (frame instanceof WizardFrame)
      ((WizardFrame) frame).setNextLabel(label);
  }

  public void setAdvancedLabel(String label)
  {
    if (frame instanceof WizardFrame)
      ((WizardFrame) frame).setAdvancedLabel(label);
  }
}
