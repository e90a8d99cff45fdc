package com.novell.application.install;

import com.novell.application.install.util.CopyEngine;
import com.novell.application.install.util.FileLocation;
import com.novell.application.install.util.InstallException;
import com.novell.application.install.util.InstallLog;
import com.novell.application.install.util.PropertiesMsgFile;
import com.novell.application.install.util.RetryPrompter;

import java.io.File;
import java.io.Serializable;
import java.util.BitSet;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A group of files copied together: a folder tree (DirectoryFileGroup, archive type 2) or a zip
 * archive (ZipFileGroup, archive type 0). The subclasses record every file they write in the
 * file list, which is stored with the installed location so that the files can be removed.
 */
public class FileGroup extends InstallFile implements Serializable
{
  static final long serialVersionUID = 1L;

  public static final int ZIP = 0;
  public static final int DIRECTORY = 2;

  /** attributeLocation: take the file attributes from the files themselves. */
  public static final int ATTRIBUTES_FROM_FILES = 0;
  /** attributeLocation: take them from fileFlags. */
  public static final int ATTRIBUTES_FROM_GROUP = 1;
  /** attributeLocation: take them from the destination location. */
  public static final int ATTRIBUTES_FROM_LOCATION = 2;

  int archiveType;
  String archiveName;
  int attributeLocation;
  BitSet fileFlags = new BitSet();
  /** Comma-separated folder names that are not copied. */
  String excludeDirectories;

  /** Step at which the last copy failed; tells which media to ask for again. */
  protected transient int state;
  /** The copy engine's own step of that failure. */
  protected transient int copyEngineState;
  protected transient RetryPrompter retryPrompter;
  transient char separatorChar = File.separatorChar;
  transient Vector fileList;

  static final ClassInfo[] attributeList = attributes(InstallFile.attributeList,
    new ClassInfo("archiveName", String.class),
    new ClassInfo("archiveType", Integer.class),
    new ClassInfo("attributeLocation", Integer.class),
    new ClassInfo("excludeDirectories", String.class));

  public FileGroup()
  {
  }

  protected ClassInfo[] attributes()
  {
    return attributeList;
  }

  public void setAttribute(String name, Object val)
  {
    if (name.equals("archiveName"))
      archiveName = (String) val;
    else if (name.equals("archiveType"))
      archiveType = ((Integer) val).intValue();
    else if (name.equals("attributeLocation"))
      attributeLocation = ((Integer) val).intValue();
    else if (name.equals("excludeDirectories"))
      excludeDirectories = (String) val;
    else
      super.setAttribute(name, val);
  }

  public Object getAttribute(String name)
  {
    if (name.equals("archiveName"))
      return archiveName;
    if (name.equals("archiveType"))
      return new Integer(archiveType);
    if (name.equals("attributeLocation"))
      return new Integer(attributeLocation);
    if (name.equals("excludeDirectories"))
      return excludeDirectories;
    return super.getAttribute(name);
  }

  /** Resets the copy state before a copy. */
  public void initialize()
  {
    super.initialize();
    state = 0;
    copyEngineState = 0;
    fileList = null;
  }

  public void setArchiveType(int type)
  {
    archiveType = type;
  }

  public int getArchiveType()
  {
    return archiveType;
  }

  public String getArchiveName()
  {
    return archiveName;
  }

  public int getAttributeLocation()
  {
    return attributeLocation;
  }

  public BitSet getFileFlags()
  {
    return fileFlags;
  }

  public void setSeparatorChar(char c)
  {
    separatorChar = c;
  }

  /** True when the folder (a full source path) is one of the excluded folder names. */
  public boolean excludeDirectory(String path)
  {
    if (excludeDirectories == null)
      return false;
    String folder = new File(path).getName();
    StringTokenizer st = new StringTokenizer(excludeDirectories, ",");
    while (st.hasMoreTokens())
      if (st.nextToken().trim().equalsIgnoreCase(folder))
        return true;
    return false;
  }

  /** Splits "dir/sub/file" at the last separator into {"file", "dir/sub"}; null for "". */
  public String[] getPathAndFileName(String name, char sep)
  {
    if (name == null || name.equals(""))
      return null;
    int i = name.lastIndexOf(sep);
    if (i < 0)
      return new String[] {name, ""};
    return new String[] {name.substring(i + 1), name.substring(0, i)};
  }

  public void setFileList(Vector list)
  {
    fileList = list;
  }

  /** Starts recording written files; the argument is the record's format (2: path and flag). */
  public void openFileListZipStream(int format)
  {
    fileList = new Vector();
  }

  public void closeFileListZipStream()
  {
  }

  public void addFileToStringFileList(String path, String existedBefore)
  {
    if (fileList == null)
      fileList = new Vector();
    fileList.addElement(new String[] {path, existedBefore});
  }

  /** Stores the recorded files with the installed location. */
  public void setFileListInIP(InstallLocationProxy ipLocation)
  {
    if (fileList != null && ipLocation instanceof InstallLocation)
      ((InstallLocation) ipLocation).addInstalledFiles(fileList);
  }

  public long getDiskSpace()
  {
    InstallLocationProxy s = getSourceLocation(true);
    if (s == null)
      return 0;
    File root = new File(s.getFullPath());
    if (archiveType == ZIP)
      return archiveName == null ? 0 : new File(root, archiveName).length();
    return size(root);
  }

  long size(File f)
  {
    if (f.isFile())
      return f.length();
    long sum = 0;
    File[] list = f.listFiles();
    for (int i = 0; list != null && i < list.length; i++)
      if (!(list[i].isDirectory() && excludeDirectory(list[i].getPath())))
        sum += size(list[i]);
    return sum;
  }

  public long getNumberOfFiles()
  {
    InstallLocationProxy s = getSourceLocation(true);
    return s == null || archiveType == ZIP ? 1 : count(new File(s.getFullPath()));
  }

  long count(File f)
  {
    if (f.isFile())
      return 1;
    long n = 0;
    File[] list = f.listFiles();
    for (int i = 0; list != null && i < list.length; i++)
      if (!(list[i].isDirectory() && excludeDirectory(list[i].getPath())))
        n += count(list[i]);
    return n;
  }

  /**
   * The subclasses copy; this part returns how: CopyEngine.OVERWRITE_ALL when newer files may
   * be overwritten, else CopyEngine.KEEP_NEWER.
   */
  public int nodeAddCustom(InstallLocationProxy location) throws InstallException
  {
    return Driver.getInstance().getOverwriteNewerVersion() ? CopyEngine.OVERWRITE_ALL
           : CopyEngine.KEEP_NEWER;
  }

  /** True when the destination has no free space left. */
  public boolean outOfDiskSpace(FileLocation location)
  {
    return location != null && location.getDiskSpaceAvail() == 0;
  }

  public String myGetMessage(String key)
  {
    return Driver.getInstance().getMsgFile().getMessage(key);
  }

  public String myGetMessage(String key, String arg)
  {
    return Driver.getInstance().getMsgFile().getMessage(key, new Object[] {arg});
  }

  public String myGetMessage(String key, String arg1, String arg2)
  {
    return Driver.getInstance().getMsgFile().getMessage(key, new Object[] {arg1, arg2});
  }

  public void processLog(InstallLog log, String key, int severity)
  {
    log.writeLogFile(this, 1, 1, severity, new PropertiesMsgFile().getMessage(key));
  }
}
