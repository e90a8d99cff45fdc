package com.novell.application.install;

import com.novell.application.install.ui.MultiLineLabel;
import com.novell.application.install.util.InstallException;
import com.novell.application.install.util.InstallLocale;
import com.novell.application.install.util.PropertiesMsgFile;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * First screen of the wizard: the root node's welcome title and text. When it is first shown it
 * puts the language screen after itself, with the languages that have a message file.
 */
public class Welcome extends PropertyPanel
{
  /** Languages the install may be shown in; those with an NIMsg file are offered. */
  static final String[] LANGUAGES = {"en", "de", "fr", "es", "it", "pt", "ja"};

  Driver driver;
  MultiLineLabel text;
  boolean languageAdded;

  public Welcome()
  {
    super("", "welcome.html", "welcome");
    driver = Driver.getInstance();
    setTitle(driver.getWelcomeScreenTitle());
    setHelpFile(driver.getWelcomeScreenHelp());
    setLayout(new BorderLayout(0, 10));
    JLabel heading = new JLabel(driver.getWelcomeScreenTitle());
    heading.setFont(font.deriveFont(font.getStyle() | java.awt.Font.BOLD, font.getSize() + 2f));
    text = new MultiLineLabel(driver.getWelcomeScreenText());
    text.setFont(font);
    setBorder(BorderFactory.createEmptyBorder(10, 6, 6, 6));
    add(heading, BorderLayout.NORTH);
    add(text, BorderLayout.CENTER);
  }

  /** The languages with a message file; the current display language is selected. */
  static Vector availableLanguages(InstallLocale current)
  {
    Vector v = new Vector();
    for (int i = 0; i < LANGUAGES.length; i++)
    {
      String file = "/com/novell/application/install/messages/NIMsg"
                    + (LANGUAGES[i].equals("en") ? "" : "_" + LANGUAGES[i]) + ".properties";
      if (Welcome.class.getResource(file) == null)
        continue;
      InstallLocale l = new InstallLocale(LANGUAGES[i], "", null);
      v.addElement(new PromptItem(l, LANGUAGES[i].equals(current.getLanguageCode())));
    }
    return v;
  }

  public void onTop(boolean forward)
  {
    if (languageAdded || driver.getSilentMode())
      return;
    languageAdded = true;
    try
    {
      PropertyPanel language = driver.rootNode.getLanguageScreen(availableLanguages(driver.getLocale()));
      getPanelManager().addPanel("welcome", language);
    }
    catch (InstallException e)
    {
      driver.getLogFile().writeLogFile(this, 1, 1, e);
    }
  }
}
