package com.novell.application.install;

import com.novell.application.install.util.ToolKit;

import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JPanel;

/**
 * A screen of the install. The panel managers call onTop when it is shown and onNext, onBack,
 * onCancel when the user leaves it; onNext returning false keeps the user on it. A panel can be
 * shown in the wizard, in the customize window, or both.
 */
public class PropertyPanel extends JPanel implements KeyListener
{
  public static final int WIZARD = 1;
  public static final int CUSTOMIZE = 2;

  protected Font font;
  protected PropertyPanelManager ppm;
  String title;
  String helpFile;
  String panelName;
  int displayFlags = WIZARD;

  public PropertyPanel()
  {
    this("", null, "");
  }

  public PropertyPanel(String title, String helpFile, String panelName)
  {
    this.title = title;
    this.helpFile = helpFile;
    this.panelName = panelName;
    font = ToolKit.getDefaultToolKit().getFont();
    setFont(font);
    addKeyListener(this);
  }

  public String getTitle()
  {
    return title;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public String getHelpFile()
  {
    return helpFile;
  }

  public void setHelpFile(String helpFile)
  {
    this.helpFile = helpFile;
  }

  public String getPanelName()
  {
    return panelName;
  }

  /** Called before the panel is registered; a panel that has nothing to show returns false. */
  public boolean okToRegisterPanel()
  {
    return true;
  }

  /** Fills the panel for a node (used by the choice screen). */
  public void initialize(InstallNodeProxy node)
  {
  }

  public PanelManager getPanelManager()
  {
    return Driver.getInstance().getPM();
  }

  void setPPM(PropertyPanelManager ppm)
  {
    this.ppm = ppm;
  }

  public void setDisplayableInWizard(boolean b)
  {
    displayFlags = b ? displayFlags | WIZARD : displayFlags & ~WIZARD;
  }

  public void setDisplayableInCustomize(boolean b)
  {
    displayFlags = b ? displayFlags | CUSTOMIZE : displayFlags & ~CUSTOMIZE;
  }

  public void unSetDisplayFlags(int flags)
  {
    displayFlags &= ~flags;
  }

  public boolean isDisplayableInWizard()
  {
    return (displayFlags & WIZARD) != 0;
  }

  public boolean isDisplayableInCustomize()
  {
    return (displayFlags & CUSTOMIZE) != 0;
  }

  /** Called by the panel managers when the panel comes up. */
  public void panelOnTop(boolean forward)
  {
    onTop(forward);
  }

  public void onTop(boolean forward)
  {
  }

  public boolean onNext()
  {
    return true;
  }

  public boolean onBack()
  {
    return true;
  }

  public boolean onCancel()
  {
    return true;
  }

  public void onHelp()
  {
  }

  public void keyTyped(KeyEvent e)
  {
  }

  public void keyPressed(KeyEvent e)
  {
  }

  /** Enter acts like the Next button of the wizard. */
  public void keyReleased(KeyEvent e)
  {
    if (e.getKeyCode() == KeyEvent.VK_ENTER && ppm != null && ppm.frame instanceof WizardFrame
        && ((WizardFrame) ppm.frame).isNextEnabled())
      ((WizardFrame) ppm.frame).onNext();
  }
}
