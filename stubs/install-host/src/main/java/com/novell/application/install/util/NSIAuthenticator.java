package com.novell.application.install.util;

/**
 * Stand-in for the install's native directory authenticator (server OS only). It names the
 * user with administrator rights for a context as the system property "ni.admin.user" gives it
 * (the password is looked up by CpData); without it there is none.
 */
public class NSIAuthenticator
{
  public NSIAuthenticator()
  {
  }

  /** The user with administrator rights to context, or null; message is the login prompt. */
  public String getUserWithAdminRights(String context, String message)
  {
    return System.getProperty("ni.admin.user");
  }
}
