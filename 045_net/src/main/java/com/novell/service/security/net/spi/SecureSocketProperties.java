/*
 * Provides a Properties table limited to a key list given by the subclass: each listed key starts
 * as an empty string, and put accepts only String pairs whose key matches a listed key, ignoring
 * case. Values can come from a properties stream through load or from system properties through
 * loadEnvProps. A helper finds the property file on the classpath or in the home, working or Java
 * lib directory. Keys missing from a source leave their current values unchanged, and the defaults
 * given to the constructor act as the Properties fallback.
 */
package com.novell.service.security.net.spi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public abstract class SecureSocketProperties extends Properties
  implements Cloneable
{
  protected String[] keys;
  /**
   * True only while _put runs inside put; transient, so it is not serialized.
   */
  private transient boolean InPut;

  protected SecureSocketProperties(String[] keys, SecureSocketProperties defaults)
  {
    this.keys = keys;
    this.defaults = defaults;

    // super.put skips the key check. A null keys array throws NullPointerException here.
    for (int i = 0; i < keys.length; i++)
      super.put(keys[i], "");
  }

  private Object _put(Object key, Object value)
  {
    return super.put(key, value);
  }

  /**
   * Turns a missing class into NoClassDefFoundError, so callers need not handle a checked
   * exception.
   */
  static Class classForName(String name)
  {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public abstract Object clone();

  protected static InputStream getPropertyFileInputStream(String fileName)
    throws FileNotFoundException, SecurityException
  {
    InputStream fis = null;
    String sep = "/";

    // The Class object is cached in the static field on first use. The leading "/" makes the
    // resource lookup start at the classpath root rather than this package.
    fis = (secureSocketPropertiesClass != null ? secureSocketPropertiesClass : (secureSocketPropertiesClass = classForName("com.novell.service.security.net.spi.SecureSocketProperties"))).getResourceAsStream(sep + fileName);

    if (fis != null)
      return fis;
    try
    {
      sep = File.separator;

      // Order of the search: user.home, then user.dir, then the lib folder under java.home.
      String[] filePaths = new String[] { 
        System.getProperty("user.home"), 
        System.getProperty("user.dir"), 
        System.getProperty("java.home") + sep + "lib" };

      int count = 0;
      File file;
      // The loop stops at the first candidate that exists, so a file found in user.dir leaves
      // count at 2. When none exists, file is the java.home candidate and the check below fails.
      do {
        file = new File(filePaths[(count++)] + sep + fileName);
      }while ((file.exists() == false) && (count < filePaths.length));

      if (file.exists())
        fis = new FileInputStream(file);
      else {
        StringBuffer errMsg = new StringBuffer();

        errMsg.append(fileName + " not found in\n");
        for (int i = 0; i < filePaths.length; i++) {
          errMsg.append(filePaths[i] + "\n");
        }

        throw new FileNotFoundException(errMsg.toString());
      }
    }
    catch (SecurityException e) {
      // A SecurityException during the search becomes a FileNotFoundException with the same
      // message.
      throw new FileNotFoundException(e.getMessage());
    }

    return fis;
  }

  /**
   * Reads into a scratch Properties so that only listed keys are copied; other keys in the stream
   * are ignored rather than rejected. The lookup uses the exact spelling from keys, so a stream
   * key in another case is not picked up.
   */
  public synchronized void load(InputStream in) throws IOException
  {
    Properties props = new Properties();

    props.load(in);

    for (int i = 0; i < this.keys.length; i++) {
      String value = props.getProperty(this.keys[i]);
      if (value != null)
        put(this.keys[i], value);
    }
  }

  /**
   * Uses super.put, which bypasses the key check and the InPut guard. A SecurityException ends the
   * loop quietly, so keys after the denied one are left unread.
   */
  protected void loadEnvProps()
  {
    try {
      for (int i = 0; i < this.keys.length; i++) {
        String value = System.getProperty(this.keys[i]);
        if (value != null)
          super.put(this.keys[i], value);
      }
    }
    catch (SecurityException localSecurityException)
    {
    }
  }

  public synchronized Object put(Object key, Object value)
  {
    // Guards against re-entry while the underlying table is being updated.
    if (this.InPut) {
      throw new RuntimeException("Error in JIT!");
    }
    // Null and any other non-String key or value fall through to the "Arguments must be Strings"
    // error.
    if (((key instanceof String)) && ((value instanceof String)))
    {
      int i = 0;
      for (int j = 0; j < this.keys.length; j++) {
        // Matching ignores case, but _put stores the caller's spelling, so "KEY" and "key" can end
        // up as separate entries.
        if (((String)key).equalsIgnoreCase(this.keys[j])) {
          i = 1;
          break;
        }
      }
      if (i != 0) {
        this.InPut = true;
        try {
          return _put(key, value);
        } finally {
          this.InPut = false;
        }
      }
      throw new IllegalArgumentException(key + ": unrecognized property");
    }

    throw new IllegalArgumentException("Arguments must be Strings");
  }

  /**
   * Goes through the checked put, so the same key and type rules apply.
   */
  public Object setProperty(String key, String value) {
    return put(key, value);
  }

  /**
   * Class object used as the anchor for resource lookup, filled on the first call to
   * getPropertyFileInputStream.
   */
  static Class secureSocketPropertiesClass = null;
}
