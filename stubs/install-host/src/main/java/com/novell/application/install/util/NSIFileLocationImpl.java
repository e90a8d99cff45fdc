package com.novell.application.install.util;

import com.novell.service.file.nw.calls.FileServer;
import com.novell.service.nds.NdsClassName;
import com.novell.service.session.xplat.DirectoryHost;

import java.io.File;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

/**
 * Stand-in for the native part of a location in a directory tree ("Netware://Trees/<tree>/<context>"):
 * the local record of the trees logged in to, and creating and deleting the location's container,
 * done through the directory client's JNDI provider; and the local folders of servers' volumes.
 * The server the native-client stand-in serves (nds.server) has the volumes of its file server
 * (nds.volumes); another server SRV has those of the setting nds.volumes.SRV (same form,
 * "SYS=/srv/node1/sys;DATA=...").
 */
public class NSIFileLocationImpl
{
  /** Tree name (upper case) to whether this process is logged in to it. */
  static Hashtable domains = new Hashtable();

  String tree;
  String context;

  public NSIFileLocationImpl(String tree, String path)
  {
    this.tree = tree;
    String p = path == null ? "" : path;
    int i = p.toLowerCase().indexOf("trees/" + (tree == null ? "" : tree.toLowerCase()));
    context = i < 0 ? "" : p.substring(Math.min(p.length(), i + 7 + tree.length()));
  }

  public static boolean getDomain(String domainName)
  {
    return domains.containsKey(domainName.toUpperCase());
  }

  public static boolean getDomainValue(String domainName)
  {
    return Boolean.TRUE.equals(domains.get(domainName.toUpperCase()));
  }

  DirContext root() throws NamingException
  {
    Hashtable env = new Hashtable();
    env.put(Context.PROVIDER_URL, tree);
    env.put(Context.INITIAL_CONTEXT_FACTORY, "com.novell.service.nds.naming.NdsInitialContextFactory");
    return new InitialDirContext(env);
  }

  /** Creates the organizational unit container below base; true when done. */
  public boolean createContainer(String container, String base) throws InstallException
  {
    try
    {
      BasicAttributes a = new BasicAttributes(true);
      a.put("Object Class", new NdsClassName("Organizational Unit"));
      root().createSubcontext("OU=" + container + (base == null || base.equals("") ? "" : "." + base), a);
      return true;
    }
    catch (NamingException e)
    {
      throw new InstallException(e);
    }
  }

  /** Deletes the location's container; true when done. */
  public boolean deleteContainer() throws InstallException
  {
    try
    {
      root().destroySubcontext(context);
      return true;
    }
    catch (NamingException e)
    {
      throw new InstallException(e);
    }
  }

  /**
   * The local file of a path on a server's volume, "SRV/VOL:path" or
   * "netware://Servers/SRV/FileSystem/VOL/path"; null for any other path or an unknown volume.
   */
  public static File getServerFile(String path)
  {
    if (path == null)
      return null;
    String server, volume, rest;
    String p = path.replace('\\', '/');
    if (p.regionMatches(true, 0, "netware://Servers/", 0, 18))
    {
      String[] parts = p.substring(18).split("/", 4);
      if (parts.length < 3 || !parts[1].equalsIgnoreCase("FileSystem"))
        return null;
      server = parts[0];
      volume = parts[2];
      rest = parts.length > 3 ? parts[3] : "";
    }
    else
    {
      int slash = p.indexOf('/'), colon = p.indexOf(':');
      if (slash <= 0 || colon < slash || p.indexOf('/', slash + 1) >= 0 && p.indexOf('/', slash + 1) < colon)
        return null;
      server = p.substring(0, slash);
      volume = p.substring(slash + 1, colon);
      rest = p.substring(colon + 1);
    }
    File root = null;
    if (server.equalsIgnoreCase(DirectoryHost.getServerName()))
      root = FileServer.getVolumeRoot(volume);
    else
      for (String item : DirectoryHost.setting("nds.volumes." + server.toUpperCase(), "").split(";"))
        if (item.indexOf('=') > 0 && item.substring(0, item.indexOf('=')).trim().equalsIgnoreCase(volume))
          root = new File(item.substring(item.indexOf('=') + 1).trim());
    return root == null ? null : new File(root, rest);
  }
}
