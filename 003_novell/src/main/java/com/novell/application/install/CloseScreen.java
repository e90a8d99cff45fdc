/*
 * Shows a modal dialog with the installed product's name, a message and a Close button. The dialog
 * is owned by a frame titled with the product that is never shown itself. The constructor blocks
 * at setVisible until Close or the window's close box disposes the dialog, then disposes the owner
 * frame.
 */
package com.novell.application.install;

import com.novell.application.install.util.PropertiesMsgFile;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Last screen of the wizard: the product that was installed and a Close button. The constructor
 * returns when the user closes it, so the driver ends after it.
 */
public class CloseScreen extends JFrame implements ActionListener
{
  JDialog dialog;
  JButton close;

  public CloseScreen(String message, String product)
  {
    super(product);
    PropertiesMsgFile mf = Driver.getInstance().getMsgFile();
    // Modality is what makes the constructor wait for the user.
    dialog = new JDialog(this, mf.getMessage("CloseScreen.Title"), true);
    JPanel p = new JPanel(new BorderLayout(0, 10));
    p.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
    p.add(new JLabel(product), BorderLayout.NORTH);
    p.add(new JLabel(message), BorderLayout.CENTER);
    close = new JButton(mf.getMessage("FeButton.Close"));
    close.addActionListener(this);
    JPanel south = new JPanel();
    south.add(close);
    p.add(south, BorderLayout.SOUTH);
    dialog.getContentPane().add(p);
    // Closing the window disposes the dialog just like Close does, so the constructor resumes
    // either way.
    dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    dialog.pack();
    // A null reference centres the dialog on the screen.
    dialog.setLocationRelativeTo(null);
    dialog.setVisible(true);
    // The frame served only as the dialog's owner and is released once the dialog is gone.
    dispose();
  }

  public void actionPerformed(ActionEvent e)
  {
    dialog.dispose();
  }
}
