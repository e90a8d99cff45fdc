package com.novell.application.install;

/**
 * Properties screen of a server-connection licence (shown when customizing): the same screen as
 * {@link NLSCustomUI}, for an {@link FCLLicense}.
 */
public class FCLCustomUI extends NLSCustomUI
{
  public FCLCustomUI(FCLLicense license, String products, String title, String helpFile, String name)
  {
    super(license, products, title, helpFile, name);
  }
}
