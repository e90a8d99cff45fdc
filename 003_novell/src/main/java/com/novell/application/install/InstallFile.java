/*
 * Copies one file from its source location to a destination and records it for later removal.
 * nodeValidate registers the destination path with the driver's conflict manager. nodeAddCustom
 * checks the source, copies through CopyEngine using the driver's overwrite rule, and adds {path,
 * existed flag} to the destination's installed form. The attribute methods handle sourceFileName
 * and destinationFileName and pass any other name to InstallNode. getDiskSpace and
 * getNumberOfFiles report this file's size and a count of one.
 */
package com.novell.application.install;

import com.novell.application.install.util.CopyEngine;
import com.novell.application.install.util.FileLocation;
import com.novell.application.install.util.InstallException;
import com.novell.application.install.util.PropertiesMsgFile;
import com.novell.application.install.util.StreamMetaData;

import java.io.File;
import java.io.InputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Vector;

/**
 * One file, copied from its source location to the destination location. A missing source file
 * stops the install with the message InstallFile.MissingFile, unless the driver was started with
 * /SKIP_MISSING_FILES; then the file is logged and passed over.
 */
public class InstallFile extends InstallNode implements Serializable
{
  static final long serialVersionUID = 1L;

  String sourceFileName;
  String destinationFileName;

  /**
   * The attribute list is InstallNode's list extended with the two file-name attributes.
   */
  static final ClassInfo[] attributeList = attributes(InstallNode.attributeList,
    new ClassInfo("sourceFileName", String.class),
    new ClassInfo("destinationFileName", String.class));

  public InstallFile()
  {
  }

  protected ClassInfo[] attributes()
  {
    return attributeList;
  }

  public void setAttribute(String name, Object val)
  {
    if (name.equals("sourceFileName"))
      sourceFileName = (String) val;
    else if (name.equals("destinationFileName"))
      destinationFileName = (String) val;
    else
      super.setAttribute(name, val);
  }

  public Object getAttribute(String name)
  {
    if (name.equals("sourceFileName"))
      return sourceFileName;
    if (name.equals("destinationFileName"))
      return destinationFileName;
    return super.getAttribute(name);
  }

  public String getSourceFileName()
  {
    return sourceFileName;
  }

  public String getDestinationFileName()
  {
    // Without a destination name the file keeps its source name; for example, source "a.dll" is
    // written as "a.dll".
    return destinationFileName == null ? sourceFileName : destinationFileName;
  }

  public long getDiskSpace()
  {
    InstallLocationProxy s = getSourceLocation(true);
    // Without a source location or file name the size is 0. File.length also gives 0 for a missing
    // file.
    if (s == null || sourceFileName == null)
      return 0;
    return new File(s.getFullPath(), sourceFileName).length();
  }

  public long getNumberOfFiles()
  {
    return 1;
  }

  /** Tells the conflict manager which destination file this node writes. */
  public void nodeValidate(InstallLocationProxy location) throws InstallException
  {
    ConflictManager cm = Driver.getInstance().getConflictManager();
    // Registration is skipped when the manager, location or source name is absent. The path is
    // keyed by the destination name, not the source name.
    if (cm != null && location != null && sourceFileName != null)
      cm.addFile(this, new File(location.getFullPath(), getDestinationFileName()).getPath());
  }

  public int nodeAddCustom(InstallLocationProxy lc) throws InstallException
  {
    Driver d = Driver.getInstance();
    PropertiesMsgFile mf = d.getMsgFile();
    InstallLocationProxy s = getSourceLocation(true);
    FileLocation sfl = s.getFileLocation();
    FileLocation dfl = lc.getFileLocation();
    // A missing source throws unless missing files are skipped. In that case the message is logged
    // and 0 is returned, with nothing copied or recorded.
    if (!sfl.fileExists(sourceFileName))
    {
      String msg = mf.getMessage("InstallFile.MissingFile", new Object[] {sourceFileName, sfl.getPath()});
      if (!d.skipMissingFiles())
        throw new InstallException(msg);
      d.getLogFile().writeLogFile(this, 1, 1, msg);
      return 0;
    }
    dfl.validate(false, true);
    String dest = getDestinationFileName();
    // The existed flag must be read before copying, because afterwards the file is always there.
    // removeInstalledFiles deletes only entries marked "0".
    String existed = dfl.fileExists(dest) ? "1" : "0";
    StreamMetaData md = sfl.getStreamMetaData(sourceFileName);
    CopyEngine ce = new CopyEngine();
    int rc;
    InputStream is = null;
    try
    {
      is = sfl.getInputStream(sourceFileName);
      // Newer destination files are kept unless the driver allows overwriting newer versions.
      rc = ce.copy(sfl, dfl, is, dest, md.getStreamSize(), d.getStatus(),
                   md.getStreamDateAndTime(), md.getStreamAttributes(), null,
                   d.getOverwriteNewerVersion() ? CopyEngine.OVERWRITE_ALL : CopyEngine.KEEP_NEWER);
    }
    finally
    {
      // The source stream is closed even if the copy throws. A close failure is ignored so it
      // cannot replace the copy's outcome.
      try
      {
        if (is != null)
          is.close();
      }
      catch (IOException e)
      {
      }
    }
    // A result of 1 is passed back without recording the file. Any other non-zero result becomes a
    // CopyFileError.
    if (rc == 1)
      return 1;
    if (rc != 0)
      throw new InstallException(mf.getMessage("FileGroup.CopyFileError", new Object[] {sourceFileName}));
    // The written path is stored in the destination's installed form, so removal can find it
    // later.
    Vector files = new Vector();
    files.addElement(new String[] {new File(dfl.getPath(), dest).getPath(), existed});
    ((InstallLocation) lc.getIPLocation()).addInstalledFiles(files);
    return 0;
  }
}
