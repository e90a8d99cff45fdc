package com.novell.application.install;

import com.novell.application.install.util.FileLocation;
import com.novell.application.install.util.InstallException;
import com.novell.application.install.util.NSIFileLocationImpl;
import com.novell.application.install.util.ResponseFile;

import java.io.File;
import java.io.Serializable;
import java.util.BitSet;
import java.util.Vector;

/**
 * Source or destination folder of a node. A relative destination path is taken below the
 * install's base folder (Driver.getNITargetBaseDirectory), a relative source path below the
 * folder of the shipping profile; a path on a server's volume ("SRV/VOL:path") stays as it is.
 * The response file can set the path of a location by its name, in the section [Locations]. The
 * installed form of a destination records the files that were copied to it, so that they can be
 * removed again.
 */
public class InstallLocation extends InstallObject implements InstallLocationProxy, Serializable
{
  static final long serialVersionUID = 1L;

  public static final String RFSECTION = "Locations";

  String name;
  String path;
  boolean isSource;
  boolean isDestination = true;
  boolean absolute;
  boolean displayInMain = true;
  boolean displayInCustom = true;
  BitSet fileAttributes = new BitSet();
  InstallNode owner;
  /** Installed files: {path, "1" when the file was there before}; only in installed profiles. */
  Vector installedFiles = new Vector();

  transient FileLocation fileLocation;
  transient long diskSpaceNeeded;
  transient long numberOfFiles;

  static final ClassInfo[] attributeList = {
    new ClassInfo("name", String.class),
    new ClassInfo("path", String.class)};

  public InstallLocation()
  {
  }

  protected ClassInfo[] attributes()
  {
    return attributeList;
  }

  public Object getAttribute(String attr)
  {
    if (attr.equals("name"))
      return name;
    if (attr.equals("path"))
      return path;
    return null;
  }

  public void setAttribute(String attr, Object value)
  {
    if (attr.equals("name"))
      name = (String) value;
    else if (attr.equals("path"))
      setPath((String) value);
  }

  public String getIDName()
  {
    return name;
  }

  public String getNodeID()
  {
    return name;
  }

  public void setPath(String path)
  {
    this.path = path;
    fileLocation = null;
  }

  public String getPath()
  {
    return path;
  }

  public String getFullPath()
  {
    if (path == null || absolute || new File(path).isAbsolute() || NSIFileLocationImpl.getServerFile(path) != null)
      return path;
    Driver d = Driver.getInstance();
    if (d == null)
      return path;
    String base;
    if (isSource)
    {
      File sp = d.dbPath == null ? null : new File(d.dbPath).getAbsoluteFile().getParentFile();
      base = sp == null ? d.getCurrentDirectory() : sp.getPath();
    }
    else
      base = d.getNITargetBaseDirectory();
    return base + File.separator + path;
  }

  public FileLocation getFileLocation()
  {
    if (fileLocation == null)
      fileLocation = new FileLocation(getFullPath());
    return fileLocation;
  }

  public void validate() throws InstallException
  {
    validate(false);
  }

  public void validate(boolean prompt) throws InstallException
  {
    getFileLocation().validate(prompt, isDestination);
  }

  /** Server of a "netware://Servers/<server>/..." path; null for a local folder. */
  public String getServerName()
  {
    String p = path == null ? "" : path;
    String prefix = "netware://servers/";
    if (!p.toLowerCase().startsWith(prefix))
      return null;
    String rest = p.substring(prefix.length());
    int slash = rest.indexOf('/');
    return slash < 0 ? rest : rest.substring(0, slash);
  }

  public String getDiskName()
  {
    return getFileLocation().getDiskName();
  }

  public long getClusterSize() throws InstallException
  {
    return 4096;
  }

  public long getDiskSpaceAvail()
  {
    return getFileLocation().getDiskSpaceAvail();
  }

  public void initDiskSpace()
  {
    diskSpaceNeeded = 0;
  }

  public void addDiskSpaceNeeded(long bytes)
  {
    diskSpaceNeeded += bytes;
  }

  public long getDiskSpaceNeeded()
  {
    return diskSpaceNeeded;
  }

  public void initNumberOfFiles()
  {
    numberOfFiles = 0;
  }

  public void addNumberOfFiles(long count)
  {
    numberOfFiles += count;
  }

  public long getNumberOfFiles()
  {
    return numberOfFiles;
  }

  public InstallLocationProxy getParentLocation()
  {
    return null;
  }

  public InstallLocationProxy getIPLocation()
  {
    if (serialIpObject == null)
    {
      InstallLocation ip = new InstallLocation();
      ip.name = name;
      ip.path = getFullPath();
      ip.absolute = true;
      ip.isSource = isSource;
      ip.isDestination = isDestination;
      ip.fileAttributes = (BitSet) fileAttributes.clone();
      serialIpObject = ip;
    }
    return (InstallLocationProxy) serialIpObject;
  }

  public InstallObjectProxy serialClone()
  {
    return getIPLocation();
  }

  public BitSet getFileAttributes()
  {
    return fileAttributes;
  }

  public boolean source()
  {
    return isSource;
  }

  public void setSource()
  {
    isSource = true;
    fileLocation = null;
  }

  public boolean destination()
  {
    return isDestination;
  }

  public void setDestination()
  {
    isDestination = true;
    fileLocation = null;
  }

  public void unSetDestination()
  {
    isDestination = false;
    fileLocation = null;
  }

  public void setAbsolute()
  {
    absolute = true;
  }

  public void unSetDisplayInMain()
  {
    displayInMain = false;
  }

  public void unSetDisplayInCustom()
  {
    displayInCustom = false;
  }

  /** Takes the path the response file gives for this location. */
  public void initialize()
  {
    Driver d = Driver.getInstance();
    ResponseFile rsp = d == null ? null : d.getResponseFile();
    String p = rsp == null || name == null ? null : rsp.getString(RFSECTION, name);
    if (p != null)
      setPath(p);
  }

  public void saveSettingsToResponseFile()
  {
    Driver d = Driver.getInstance();
    if (d != null && d.getResponseFile() != null && name != null && isDestination)
      d.getResponseFile().putString(RFSECTION, name, getFullPath());
  }

  /** Adds copied files to the record: each entry is {path, "1" if it existed before}. */
  public void addInstalledFiles(Vector files)
  {
    for (int i = 0; i < files.size(); i++)
    {
      String[] f = (String[]) files.elementAt(i);
      boolean known = false;
      for (int j = 0; j < installedFiles.size() && !known; j++)
        known = ((String[]) installedFiles.elementAt(j))[0].equals(f[0]);
      if (!known)
        installedFiles.addElement(f);
    }
  }

  public Vector getInstalledFiles()
  {
    return installedFiles;
  }

  /**
   * Deletes the recorded files the install created (not those that were there before), then
   * the folders they leave empty below this location.
   */
  public void removeInstalledFiles()
  {
    File root = new FileLocation(getFullPath()).file(null).getAbsoluteFile();
    for (int i = 0; i < installedFiles.size(); i++)
    {
      String[] f = (String[]) installedFiles.elementAt(i);
      if (!"0".equals(f[1]))
        continue;
      File file = new FileLocation(f[0]).file(null).getAbsoluteFile();
      file.delete();
      for (File dir = file.getParentFile(); dir != null && !dir.equals(root)
           && dir.getPath().startsWith(root.getPath()); dir = dir.getParentFile())
        if (!dir.delete())
          break;
    }
    installedFiles.removeAllElements();
  }

  public String toString()
  {
    return (isSource ? "source " : "destination ") + (name == null ? "" : name + "=") + path;
  }
}
