/*
 * Hosts a PropertyPanelManager's panels in a modal dialog with Back, Next and Done buttons. The
 * constructor creates the manager, so callers can fill it through getPropertyPanelManager before
 * initializeWindow. initializeWindow builds the dialog, shows the first panel and blocks until the
 * dialog closes. Each button press goes through actionPerformed, which moves through the manager
 * and then enables Back and Next from its previous and next indices, where -1 means none.
 */
package com.novell.application.install;

import com.novell.application.install.util.PropertiesMsgFile;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Modal customize window: it shows the panels of its panel manager that are meant for
 * customizing, with Back, Next and Done. Done closes it once the shown panel accepts.
 */
public class AdvancedFrame extends Frame implements ActionListener
{
  Frame owner;
  PropertyPanelManager ppm;
  JDialog dialog;
  JButton back, next, done;

  public AdvancedFrame(Frame owner)
  {
    this.owner = owner;
    ppm = new PropertyPanelManager(this);
  }

  public PropertyPanelManager getPropertyPanelManager()
  {
    return ppm;
  }

  /** Shows the window with its first panel and returns when it is closed. */
  public void initializeWindow()
  {
    PropertiesMsgFile mf = Driver.getInstance().getMsgFile();
    // The dialog is modal, so the final setVisible call blocks until Done disposes it.
    dialog = new JDialog(owner, true);
    back = new JButton(mf.getMessage("FeButton.Back"));
    next = new JButton(mf.getMessage("FeButton.Next"));
    done = new JButton(mf.getMessage("FeButton.Done"));
    back.addActionListener(this);
    next.addActionListener(this);
    done.addActionListener(this);
    JPanel buttons = new JPanel();
    buttons.add(back);
    buttons.add(next);
    buttons.add(done);
    dialog.getContentPane().setLayout(new BorderLayout());
    dialog.getContentPane().add(ppm, BorderLayout.CENTER);
    dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
    // The first panel must be shown before enableButtons and getTitle read the manager's position.
    ppm.showNext();
    enableButtons();
    dialog.setTitle(ppm.getTitle(-1));
    dialog.setSize(560, 420);
    dialog.setLocationRelativeTo(owner);
    dialog.setVisible(true);
  }

  void enableButtons()
  {
    back.setEnabled(ppm.getPrevious() != -1);
    next.setEnabled(ppm.getNext() != -1);
  }

  public void setTitle(String title)
  {
    super.setTitle(title);
    // Before initializeWindow there is no dialog, so the title is only set on the frame.
    if (dialog != null)
      dialog.setTitle(title);
  }

  public void actionPerformed(ActionEvent e)
  {
    // Back moves only when onBack agrees. Next leaves the move to the manager's onNext. Done
    // closes when no panel is shown or the shown panel's onNext accepts; otherwise control falls
    // through to refresh the buttons.
    if (e.getSource() == back && ppm.onBack())
      ppm.showPrevious();
    else if (e.getSource() == next)
      ppm.onNext();
    else if (e.getSource() == done && (ppm.getCurrentPanel() == null || ppm.getCurrentPanel().onNext()))
    {
      dialog.dispose();
      // Returning skips enableButtons on a dialog that is already disposed.
      return;
    }
    enableButtons();
  }
}
