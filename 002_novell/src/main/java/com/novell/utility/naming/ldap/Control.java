package com.novell.utility.naming.ldap;

/** 
 * An interface for representing an LDAPv3 control.
 */

public interface Control {
  
  // Returns the object identifier of the control.
  public String getID();
  
  // Determines the criticality of the control.
  public boolean isCritical();
  
  // Retrieves the ASN.1 BER encoded value of the control.
  public byte[] getEncodedValue();
  
}
