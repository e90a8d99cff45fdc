package com.novell.application.install;

import com.novell.application.install.util.FileLocation;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.IdentityHashMap;
import java.util.Vector;

/**
 * A product database: the shipping profile (sp.db, the products that can be installed) or an
 * installed profile (ip.db, what is installed). The file holds the header string
 * PROFILE_HEADER and then the Java-serialized root node with its whole tree (children,
 * locations, filters, licences).
 */
public class Profile
{
  public static final int CREATE = 0;
  public static final int SHIPPING = 1;
  public static final int INSTALLED = 2;

  public static final String PROFILE_HEADER = "NI profile 1.0";

  String path;
  int mode;
  InstallNodeProxy top;

  /**
   * Opens a profile: CREATE starts an empty one at path, SHIPPING and INSTALLED read path.
   */
  public Profile(String path, int mode) throws ProfileException
  {
    this.path = path;
    this.mode = mode;
    if (mode == CREATE)
      return;
    File f = FileLocation.resolve(new File(path));
    if (!f.isFile())
      throw new ProfileException("Profile not found: " + path);
    try
    {
      ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(f)));
      try
      {
        String header = in.readUTF();
        if (!PROFILE_HEADER.equals(header))
          throw new ProfileException("Not a profile: " + path);
        top = (InstallNodeProxy) in.readObject();
      }
      finally
      {
        in.close();
      }
    }
    catch (IOException e)
    {
      throw new ProfileException(e);
    }
    catch (ClassNotFoundException e)
    {
      throw new ProfileException(e);
    }
    if (top instanceof InstallNode)
      ((InstallNode) top).setProfileOfTree(this);
  }

  public static String getProfileVersionString()
  {
    return PROFILE_HEADER;
  }

  public String getPath()
  {
    return path;
  }

  public Object getTopOfTree()
  {
    return top;
  }

  public void setTopOfTree(InstallNodeProxy node)
  {
    top = node;
    if (node instanceof InstallNode)
      ((InstallNode) node).setProfileOfTree(this);
  }

  /** Writes the profile to its file. */
  public void save() throws ProfileException
  {
    File f = new File(path);
    if (f.getAbsoluteFile().getParentFile() != null)
      f.getAbsoluteFile().getParentFile().mkdirs();
    try
    {
      ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(f)));
      try
      {
        out.writeUTF(PROFILE_HEADER);
        out.writeObject(top);
      }
      finally
      {
        out.close();
      }
    }
    catch (IOException e)
    {
      throw new ProfileException(e);
    }
  }

  public void close() throws ProfileException
  {
    close(false);
  }

  /** Closes the profile; with save set a created or installed profile is written first. */
  public void close(boolean save) throws ProfileException
  {
    if (save && mode != SHIPPING && top != null)
      save();
  }

  /** Every object of the tree once: nodes, their locations, filters and licences. */
  Vector allObjects()
  {
    IdentityHashMap seen = new IdentityHashMap();
    Vector result = new Vector();
    Vector todo = new Vector();
    if (top != null)
      todo.addElement(top);
    while (todo.size() > 0)
    {
      Object o = todo.remove(0);
      if (o == null || seen.containsKey(o))
        continue;
      seen.put(o, o);
      result.addElement(o);
      if (o instanceof InstallNode)
      {
        InstallNode n = (InstallNode) o;
        todo.addAll(n.locations);
        todo.addAll(n.filters);
        if (n.license != null)
          todo.addElement(n.license);
        for (int i = 0; i < n.getChildCnt(); i++)
          todo.addElement(n.getChild(i));
      }
    }
    return result;
  }

  /** Objects of the class (or a subclass) whose attribute field equals value. */
  public Enumeration findObjects(String className, String field, Object value) throws ProfileException
  {
    Class c;
    try
    {
      c = Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new ProfileException(e);
    }
    Vector found = new Vector();
    Vector all = allObjects();
    for (int i = 0; i < all.size(); i++)
    {
      Object o = all.elementAt(i);
      if (!c.isInstance(o))
        continue;
      Object v = o instanceof InstallObjectProxy ? ((InstallObjectProxy) o).getAttribute(field) : null;
      if (v == value || (v != null && v.equals(value)))
        found.addElement(o);
    }
    return found.elements();
  }

  /** The first node or object whose name (or ID name) is name. */
  public Object getObject(String name) throws ProfileException
  {
    Vector all = allObjects();
    for (int i = 0; i < all.size(); i++)
    {
      Object o = all.elementAt(i);
      if (o instanceof InstallNode && matches((InstallNode) o, name))
        return o;
      if (o instanceof InstallObjectProxy && name.equals(((InstallObjectProxy) o).getNodeID()))
        return o;
    }
    return null;
  }

  static boolean matches(InstallNode n, String name)
  {
    return name.equalsIgnoreCase(n.getName()) || name.equalsIgnoreCase(n.getIDName());
  }

  public static InstallNodeProxy findNode(Profile p, String name) throws ProfileException
  {
    return findNode(p, name, null, 0);
  }

  /**
   * The node of the profile named name (or with that ID name); when location is given, only a
   * node installed at that path. session numbers nodes of the same name and location (0 is
   * the first).
   */
  public static InstallNodeProxy findNode(Profile p, String name, String location, int session)
    throws ProfileException
  {
    if (p == null || name == null)
      throw new ProfileException("No profile or name to search");
    Vector all = p.allObjects();
    int count = 0;
    for (int i = 0; i < all.size(); i++)
    {
      Object o = all.elementAt(i);
      if (!(o instanceof InstallNode) || !matches((InstallNode) o, name))
        continue;
      InstallNode n = (InstallNode) o;
      if (location != null && !atLocation(n, location))
        continue;
      if (count++ == session)
        return n;
    }
    return null;
  }

  static boolean atLocation(InstallNode n, String location)
  {
    Vector d = n.destinations();
    for (int i = 0; i < d.size(); i++)
    {
      String p = ((InstallLocation) d.elementAt(i)).getFullPath();
      if (p != null && new File(p).getAbsolutePath().equals(new File(location).getAbsolutePath()))
        return true;
    }
    return false;
  }
}
