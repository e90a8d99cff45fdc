package com.novell.application.install.util;

import java.io.File;

/**
 * Stand-in for the install engine's native helper library (no JNI here). It answers from this
 * machine: the current directory is the JVM's working directory; the local server name is the
 * system property "ni.server.name" (none by default, i.e. this machine is no server); a "disk" is
 * inserted when its path exists.
 */
public class NINativeRoutines
{
  public NINativeRoutines()
  {
  }

  public NINativeRoutines(Object owner)
  {
  }

  public String getServerName()
  {
    return System.getProperty("ni.server.name");
  }

  public String getCurrentDirectory()
  {
    return System.getProperty("user.dir");
  }

  public boolean nativeDiskInserted(String path)
  {
    return path != null && new File(path).exists();
  }
}
