package com.novell.service.registry;

import java.util.Hashtable;

/**
 * Stand-in of a Windows registry key, kept in memory (this machine has no registry; the install
 * only reaches it on Windows). Sub keys are looked up by their path relative to this key.
 */
public class RegistryKey
{
  String name;
  Hashtable subKeys = new Hashtable();

  RegistryKey(String name)
  {
    this.name = name;
  }

  /** The sub key at a path such as "SOFTWARE\\Vendor"; it must exist. */
  public RegistryKey lookup(String path) throws RegistryException
  {
    RegistryKey k = this;
    String[] parts = path.split("\\\\");
    for (int i = 0; i < parts.length; i++)
    {
      RegistryKey next = (RegistryKey) k.subKeys.get(parts[i].toLowerCase());
      if (next == null)
        throw new RegistryException("Registry key not found: " + path);
      k = next;
    }
    return k;
  }

  public void delete(String subKey) throws RegistryException
  {
    if (subKeys.remove(subKey.toLowerCase()) == null)
      throw new RegistryException("Registry key not found: " + subKey);
  }
}
