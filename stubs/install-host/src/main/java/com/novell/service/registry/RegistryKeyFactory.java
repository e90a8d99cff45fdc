package com.novell.service.registry;

import java.util.Hashtable;

/**
 * Stand-in of the registry access library's entry point: one in-memory root key per hive
 * (e.g. 0x80000002, HKEY_LOCAL_MACHINE).
 */
public class RegistryKeyFactory
{
  static Hashtable hives = new Hashtable();

  public RegistryKeyFactory()
  {
  }

  /** The root key of a hive; access is the requested rights mask. */
  public static synchronized RegistryKey getRegistryKey(int hive, int access)
  {
    Integer h = new Integer(hive);
    RegistryKey k = (RegistryKey) hives.get(h);
    if (k == null)
    {
      k = new RegistryKey(Integer.toHexString(hive));
      hives.put(h, k);
    }
    return k;
  }
}
