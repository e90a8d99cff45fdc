package com.novell.service.licensing;

import java.util.Hashtable;

/**
 * Stand-in of an installed licence certificate of the licensing service. Its tag data can only
 * be read from a certificate the service verified; this stand-in verifies none, so a
 * certificate made from raw bytes carries no tags.
 */
public class NLSCertificate
{
  byte[] data;
  Hashtable tags = new Hashtable();

  public NLSCertificate(byte[] data)
  {
    this.data = data;
  }

  /** The value of a tag (e.g. 6, installed units; 31, file server assignment), or null. */
  public Object getTagData(int tag)
  {
    return tags.get(new Integer(tag));
  }

  public String toString()
  {
    return "NLSCertificate (" + (data == null ? 0 : data.length) + " bytes, not verified)";
  }
}
