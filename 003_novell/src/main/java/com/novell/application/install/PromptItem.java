package com.novell.application.install;

import com.novell.application.install.util.InstallLocale;

/**
 * A language the user can choose on the language screen.
 */
public class PromptItem
{
  public InstallLocale locale;
  public boolean selected;

  public PromptItem(InstallLocale locale, boolean selected)
  {
    this.locale = locale;
    this.selected = selected;
  }

  public String toString()
  {
    return locale.getDisplayName();
  }
}
