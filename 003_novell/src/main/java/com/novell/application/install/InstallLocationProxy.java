package com.novell.application.install;

import com.novell.application.install.util.FileLocation;
import com.novell.application.install.util.InstallException;

import java.util.BitSet;

/**
 * A folder files are installed from (source) or to (destination), with the disk space counts
 * the summary and the validation use.
 */
public interface InstallLocationProxy extends InstallObjectProxy
{
  public String getIDName();

  public void setPath(String path);

  public String getPath();

  /** The path with a relative destination resolved against the install's base folder. */
  public String getFullPath();

  public FileLocation getFileLocation();

  public void validate() throws InstallException;

  public void validate(boolean prompt) throws InstallException;

  public String getServerName();

  public String getDiskName();

  public long getClusterSize() throws InstallException;

  public long getDiskSpaceAvail();

  public void initDiskSpace();

  public void addDiskSpaceNeeded(long bytes);

  public long getDiskSpaceNeeded();

  public void initNumberOfFiles();

  public void addNumberOfFiles(long count);

  public long getNumberOfFiles();

  public InstallLocationProxy getParentLocation();

  /** The location's form in the installed profile, which records the installed files. */
  public InstallLocationProxy getIPLocation();

  public BitSet getFileAttributes();

  public boolean source();

  public void setSource();

  public boolean destination();

  public void setDestination();

  public void unSetDestination();

  public void setAbsolute();

  public void unSetDisplayInMain();

  public void unSetDisplayInCustom();
}
