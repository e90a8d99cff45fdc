/*
 * Lists the given PromptItems in a single-selection list with one already selected; onNext writes
 * the choice back into the items and switches the driver's prompts, locale, message file and font
 * to it.
 */
package com.novell.application.install;

import com.novell.application.install.ui.MultiLineLabel;
import com.novell.application.install.util.InstallLocale;
import com.novell.application.install.util.PropertiesMsgFile;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Language screen: the user picks the language of the install from the given PromptItems.
 * Next switches the driver's messages and font to that language.
 */
public class SelectLanguage extends PropertyPanel
{
  Vector languages;
  JList list;

  public SelectLanguage(Vector languages)
  {
    super("", "welcome.html", "language");
    this.languages = languages;
    PropertiesMsgFile mf = Driver.getInstance().getMsgFile();
    setTitle(mf.getMessage("SelectLanguage.Title"));
    setLayout(new BorderLayout(0, 10));
    setBorder(BorderFactory.createEmptyBorder(10, 6, 6, 6));
    MultiLineLabel text = new MultiLineLabel(mf.getMessage("SelectLanguage.Text"));
    text.setFont(font);
    list = new JList(languages);
    list.setFont(font);
    list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // If several items are marked selected, the last one wins, because each setSelectedIndex
    // replaces the single selection.
    for (int i = 0; i < languages.size(); i++)
      if (((PromptItem) languages.elementAt(i)).selected)
        list.setSelectedIndex(i);
    // With no marked item the first is preselected so Next can go on; an empty list stays at -1.
    if (list.getSelectedIndex() < 0 && languages.size() > 0)
      list.setSelectedIndex(0);
    add(text, BorderLayout.NORTH);
    add(new JScrollPane(list), BorderLayout.CENTER);
  }

  public JList getList()
  {
    return list;
  }

  public boolean onNext()
  {
    int chosen = list.getSelectedIndex();
    // Returning false keeps the wizard on this screen while nothing is chosen.
    if (chosen < 0)
      return false;
    Driver d = Driver.getInstance();
    // Marks only the chosen item, so the list preselects it when built again.
    for (int i = 0; i < languages.size(); i++)
      ((PromptItem) languages.elementAt(i)).selected = i == chosen;
    PromptItem pi = (PromptItem) languages.elementAt(chosen);
    d.prompts = languages;
    // The locale is set as default before the message file is built, and setFont runs last, once
    // locale and messages are in place.
    d.displayLocale = new InstallLocale(pi.locale.getLanguageCode(), pi.locale.getCountryCode(), null);
    InstallLocale.setDefault(d.displayLocale);
    d.mf = new PropertiesMsgFile(d.displayLocale, "NIMsg");
    d.promptForLocale = false;
    d.setFont();
    return true;
  }
}
