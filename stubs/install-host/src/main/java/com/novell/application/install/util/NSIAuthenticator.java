package com.novell.application.install.util;

import com.novell.java.security.Authenticator;
import com.novell.java.security.Identity;
import com.novell.service.security.NdsIdentityScope;
import com.novell.service.security.NdsPasswordIdentity;
import com.novell.service.security.Password;
import com.novell.service.security.XplatIdentityScope;
import com.novell.service.session.xplat.DirectoryHost;

/**
 * Stand-in for the install's native authenticator (the server OS's login library). Logins to a
 * tree go through the directory client's Authenticator (and so through the native-client
 * stand-in to LDAP); the server this machine stands in for is the native-client stand-in's
 * (settings nds.server, nds.tree, nds.serverObject). It names the user with administrator
 * rights for a context as the system property "ni.admin.user" gives it (the password is looked
 * up by CpData); without it there is none.
 */
public class NSIAuthenticator
{
  static String serverName, treeName, serverContext, lastUser;

  public NSIAuthenticator()
  {
  }

  /** The user with administrator rights to context, or null; message is the login prompt. */
  public String getUserWithAdminRights(String context, String message)
  {
    return System.getProperty("ni.admin.user");
  }

  public static void setServerNameVariable(String s)
  {
    serverName = s;
  }

  public static String getServerNameVariable()
  {
    return serverName;
  }

  public static void setTreeNameVariable(String s)
  {
    treeName = s;
  }

  public static String getTreeNameVariable()
  {
    return treeName;
  }

  public static void setServerContextVariable(String s)
  {
    serverContext = s;
  }

  public static String getServerContextVariable()
  {
    return serverContext;
  }


  /** The tree of the server named by the server variable (this one when unset), or null. */
  public static String getTreeName()
  {
    if (treeName != null)
      return treeName;
    return known() ? DirectoryHost.setting("nds.tree", "ACME_TREE") : null;
  }

  /** The context of the server's object ("SRV.ctx") in its tree, or null. */
  public static String getServerContext()
  {
    if (serverContext != null)
      return serverContext;
    if (!known())
      return null;
    String object = DirectoryHost.setting("nds.serverObject", DirectoryHost.getServerName());
    return object.indexOf('.') < 0 ? null : object.substring(object.indexOf('.') + 1);
  }

  static boolean known()
  {
    return serverName == null || serverName.equalsIgnoreCase(DirectoryHost.getServerName());
  }

  static NdsIdentityScope scope(String tree) throws Exception
  {
    return new NdsIdentityScope(tree, new NdsIdentityScope("[NDS]"));
  }

  /** Logs user (with its context, dotted) in to the tree domainName; domainType "TREE" or "SERVER". */
  public static boolean loginToDomain(String domainType, String domainName, String address,
                                      String addressType, String user, String password, String server)
  {
    if (domainName == null || user == null)
      return false;
    try
    {
      NdsPasswordIdentity id = new NdsPasswordIdentity(user, scope(domainName));
      id.setPassword(new Password(password == null ? "" : password));
      Authenticator.login(id);
      NSIFileLocationImpl.domains.put(domainName.toUpperCase(), Boolean.TRUE);
      return true;
    }
    catch (Exception e)
    {
      return false;
    }
  }

  /** True when a user is logged in to domainName; getLastIsAuthenticatedUserName names it. */
  public static boolean isAuthenticated(String domainName)
  {
    lastUser = null;
    try
    {
      Identity[] ids = Authenticator.getIdentities(new XplatIdentityScope("[NDS]"));
      for (int i = 0; i < ids.length; i++)
        if (ids[i].getScope().getName().equalsIgnoreCase(domainName))
          lastUser = ids[i].getName();
    }
    catch (Exception e)
    {
    }
    return lastUser != null;
  }

  public static String getLastIsAuthenticatedUserName()
  {
    return lastUser;
  }

  public static boolean logoutFromDomain(String domainName)
  {
    NSIFileLocationImpl.domains.remove(domainName.toUpperCase());
    if (!isAuthenticated(domainName))
      return false;
    try
    {
      Authenticator.logout(new NdsPasswordIdentity(lastUser, scope(domainName)));
      return true;
    }
    catch (Exception e)
    {
      return false;
    }
  }
}
