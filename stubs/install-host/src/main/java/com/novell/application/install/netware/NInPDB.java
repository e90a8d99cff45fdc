package com.novell.application.install.netware;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Stand-in for the server OS's product database (SYS:SYSTEM\PRODUCTS.DAT) reached through the
 * install engine's native helper. It keeps the records in a properties file: the system property
 * "ni.products.dat", else products.dat in the working directory; the server name of the
 * one-argument constructor selects "<name>-products.dat" beside it. A record is
 * id.version, id.description, id.configNLM, id.configText, id.uninstallNLM. All calls return 0
 * on success and -1 on an error, like the native helper.
 */
public class NInPDB
{
  String serverName;
  File file;
  Properties records;
  String[] ids = new String[0];
  int current = -1;
  String version, description, configNLM, configText, uninstallNLM;

  public NInPDB()
  {
  }

  public NInPDB(String serverName)
  {
    this.serverName = serverName;
  }

  File defaultFile()
  {
    File f = new File(System.getProperty("ni.products.dat", "products.dat"));
    if (serverName == null)
      return f;
    return new File(f.getAbsoluteFile().getParentFile(), serverName + "-" + f.getName());
  }

  public int open()
  {
    return open(null);
  }

  /** path names the database as the server OS does; this machine uses defaultFile(). */
  public int open(String path)
  {
    file = defaultFile();
    records = new Properties();
    if (file.isFile())
    {
      try
      {
        InputStream in = new FileInputStream(file);
        try
        {
          records.load(in);
        }
        finally
        {
          in.close();
        }
      }
      catch (IOException e)
      {
        return -1;
      }
    }
    ids = (String[]) productIds();
    return 0;
  }

  Object[] productIds()
  {
    java.util.TreeSet s = new java.util.TreeSet();
    for (java.util.Iterator i = records.keySet().iterator(); i.hasNext();)
    {
      String k = (String) i.next();
      if (k.endsWith(".version"))
        s.add(k.substring(0, k.length() - 8));
    }
    return s.toArray(new String[0]);
  }

  public int close()
  {
    if (records == null)
      return -1;
    records = null;
    return 0;
  }

  /** Forgets the open database without writing it. */
  public void reset()
  {
    records = null;
    current = -1;
  }

  /** Reads a product record; "" reads the first one. Returns -1 when there is none. */
  public int getProductInfo(String id)
  {
    if (records == null)
      return -1;
    if (id.equals(""))
    {
      if (ids.length == 0)
        return -1;
      id = ids[0];
    }
    current = java.util.Arrays.asList(ids).indexOf(id);
    String v = records.getProperty(id + ".version");
    if (v == null)
    {
      // a new record, written by updateProductInfo
      ids = append(ids, id);
      current = ids.length - 1;
      version = description = configNLM = configText = uninstallNLM = "";
      return -1;
    }
    version = v;
    description = records.getProperty(id + ".description", "");
    configNLM = records.getProperty(id + ".configNLM", "");
    configText = records.getProperty(id + ".configText", "");
    uninstallNLM = records.getProperty(id + ".uninstallNLM", "");
    return 0;
  }

  static String[] append(String[] a, String s)
  {
    String[] b = new String[a.length + 1];
    System.arraycopy(a, 0, b, 0, a.length);
    b[a.length] = s;
    return b;
  }

  /** Writes the current record; a record whose version is "" is removed. */
  public int updateProductInfo()
  {
    if (records == null || current < 0)
      return -1;
    String id = ids[current];
    String[] keys = {".version", ".description", ".configNLM", ".configText", ".uninstallNLM"};
    String[] values = {version, description, configNLM, configText, uninstallNLM};
    for (int i = 0; i < keys.length; i++)
    {
      if (version.equals(""))
        records.remove(id + keys[i]);
      else
        records.setProperty(id + keys[i], values[i] == null ? "" : values[i]);
    }
    try
    {
      OutputStream out = new FileOutputStream(file);
      try
      {
        records.store(out, "product database stand-in");
      }
      finally
      {
        out.close();
      }
    }
    catch (IOException e)
    {
      return -1;
    }
    return 0;
  }

  public void setProductVersion(String v)
  {
    version = v;
  }

  public void setProductDescription(String d)
  {
    description = d;
  }

  public void setConfigNLM(String s)
  {
    configNLM = s;
  }

  public void setConfigTextFile(String s)
  {
    configText = s;
  }

  public void setUninstallNLM(String s)
  {
    uninstallNLM = s;
  }

  /** The current record's version as its characters, zero-filled to at least 8 bytes. */
  public byte[] getProductVersion()
  {
    byte[] b = new byte[Math.max(8, version.length() + 1)];
    System.arraycopy(version.getBytes(), 0, b, 0, version.length());
    return b;
  }

  public String getStringProductVersion()
  {
    return version;
  }

  public String getStringCurProductID()
  {
    return current < 0 ? "" : ids[current];
  }

  /** The next record's ID as a zero-terminated byte string; a leading 0 means none. */
  public byte[] getNextProductID()
  {
    String next = getStringNextProductID();
    byte[] b = new byte[next.length() + 1];
    System.arraycopy(next.getBytes(), 0, b, 0, next.length());
    return b;
  }

  public String getStringNextProductID()
  {
    return current + 1 < ids.length ? ids[current + 1] : "";
  }
}
