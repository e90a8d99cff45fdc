package com.novell.utility.naming.ldap;

import com.novell.service.ldap.Ber;

import java.io.IOException;

import javax.naming.CommunicationException;
import javax.naming.NamingException;

/** 
 * This class represents the control contains result of a sort request. 
 * A server uses this control to return the result of the sort request
 * for an LDAP Search.  It is returned along with the search result.
 */

public class SortResponseControl extends BasicResponseControl {

  /**
   * The control's assigned object identifier.
   */
  public static final String ID = "1.2.840.113556.1.4.474";

  private int result;
  private String attributeID;

  /**
   * Constructs a Sort Response Control.
   * @param value    The response control's ASN1 BER encoded value.
   */
  public SortResponseControl(byte[] value) throws NamingException {
    super(ID, value);
    // The value is decoded at construction, so malformed bytes make the constructor throw.
    decode();
  }

  /**
   * Retrieves the result of the sort request for the LDAPv3
   * search operation. 
   */
  public int getResult() {
    return result;
  }

  /**
   * Retrieves the attribute ID that caused the sort control to fail,
   * or null if the server returned none.
   */
  public String getAttributeID() {
    return attributeID;
  }

  // Decode the ASN.1 value of the results of the Sort Request Control.
  private void decode() throws NamingException {
    try {
      Ber ber = new Ber( encodedValue, encodedValue.length, 0 );

      int b = ber.parseByte();
      // The value must start with the OCTET STRING tag, or decoding stops.
      if( b != 4 )
        throw new IOException("Encountered ASN.1 tag " + Integer.toString(b&0xFF)
          + " (expected tag 4)" );
      ber.parseLength();

      // Parsing OCTET STRING encapsulation.
      ber.parseSeq(null);

      // The result comes first and is mandatory.
      result = ber.parseEnumeration();

      // The attribute ID is optional and is read only when the next tag is context-specific
      // primitive [0]. Checking bytesLeft first keeps peekByte from reading past the end. When the
      // ID is absent, attributeID stays null.
      if (ber.bytesLeft() > 0 &&  ber.peekByte() == 0x80)
        attributeID = ber.parseString( true );
    } catch( IOException ie) {
      // Decoding failures become CommunicationException, with the cause kept.
      NamingException ne = new CommunicationException( ie.getMessage() );
      ne.setRootCause(ie);
      throw ne;
    }
  }

  /**
   * Returns the string representation of this control and its
   * value in a human-friendly manner.
   */
  public String toString() {
    StringBuffer answer = new StringBuffer();
    answer.append(super.toString()).append("\n")
      .append("    ID: ").append( ID).append(", ")
      .append("Result: ").append(result).append(", ")
      .append("AttributeID: ").append(attributeID);
    return answer.toString();
  }
}
