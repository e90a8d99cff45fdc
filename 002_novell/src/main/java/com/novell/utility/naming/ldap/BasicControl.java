package com.novell.utility.naming.ldap;

/** 
 * A control: its object identifier, its criticality and its ASN.1 BER encoded value.
 */

public class BasicControl implements Control {

  private String id;
  private boolean criticality;

  // The subclasses encode their value into it, or decode it.
  protected byte[] encodedValue;

  public BasicControl(String id, boolean criticality) {
    this(id, criticality, null);
  }

  public BasicControl(String id, boolean criticality, byte[] value) {
    this.id = id;
    this.criticality = criticality;
    encodedValue = value;
  }

  public String getID() {
    return id;
  }

  public boolean isCritical() {
    return criticality;
  }

  public byte[] getEncodedValue() {
    return encodedValue;
  }
}
