/*
 * Builds the agreement screen once. The licence text is read in the constructor, so a later change
 * to the file is not shown. The Driver supplies the title, the help file and the licence file
 * name.
 */
package com.novell.application.install;

import com.novell.application.install.util.MessageBox;
import com.novell.application.install.util.PropertiesMsgFile;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Licence agreement screen: the text of the root node's licence file (found like the other
 * install files, e.g. license/license.txt) and the choice to accept it. Next is refused until
 * the agreement is accepted.
 */
public class ProductLicenseAgreement extends PropertyPanel
{
  JTextArea text;
  JRadioButton accept, decline;

  public ProductLicenseAgreement()
  {
    // The empty title and the fixed help name are replaced right away by the Driver's values.
    super("", "licAgree.html", "licAgree");
    Driver d = Driver.getInstance();
    PropertiesMsgFile mf = d.getMsgFile();
    setTitle(d.getLicAgreeScreenTitle());
    setHelpFile(d.getLicAgreeScreenHelp());
    setLayout(new BorderLayout(0, 6));
    setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
    text = new JTextArea(readLicense(d, mf));
    text.setEditable(false);
    text.setLineWrap(true);
    text.setWrapStyleWord(true);
    // Putting the caret at 0 makes the scroll pane open at the first line of the text.
    text.setCaretPosition(0);
    accept = new JRadioButton(mf.getMessage("ProductLicenseAgreement.Accept"));
    // Decline starts selected, so onNext refuses until the user picks accept.
    decline = new JRadioButton(mf.getMessage("ProductLicenseAgreement.Decline"), true);
    ButtonGroup g = new ButtonGroup();
    g.add(accept);
    g.add(decline);
    JPanel choice = new JPanel(new BorderLayout());
    choice.add(accept, BorderLayout.NORTH);
    choice.add(decline, BorderLayout.SOUTH);
    add(new JScrollPane(text), BorderLayout.CENTER);
    add(choice, BorderLayout.SOUTH);
  }

  /**
   * findLicenseFile resolves the Driver's file name to a path, and the file's bytes are decoded as
   * UTF-8. If reading fails, the text area shows the NoFile message naming the file, so the screen
   * still comes up.
   */
  static String readLicense(Driver d, PropertiesMsgFile mf)
  {
    String name = d.getLicenseAgreeFile();
    String path = d.findLicenseFile(name);
    try
    {
      return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }
    catch (IOException e)
    {
      return mf.getMessage("ProductLicenseAgreement.NoFile", new Object[] {name});
    }
  }

  /**
   * Lets code outside the panel read or set the accept choice directly.
   */
  public JRadioButton getAcceptButton()
  {
    return accept;
  }

  public boolean onNext()
  {
    if (accept.isSelected())
      return true;
    PropertiesMsgFile mf = Driver.getInstance().getMsgFile();
    // The message box is owned by the wizard frame, and the false that follows keeps the user on
    // this screen.
    new MessageBox(Driver.getInstance().getDriverUI(), mf.getMessage("ProductLicenseAgreement.Title"),
                   mf.getMessage("ProductLicenseAgreement.MustAccept"));
    return false;
  }
}
