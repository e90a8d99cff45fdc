package com.novell.utility.naming.ldap;

import com.novell.service.ldap.Ber;

import java.io.IOException;

import javax.naming.CommunicationException;
import javax.naming.NamingException;

/** 
 * This class represents the control contains results of a virtual 
 * list request. A server uses this control to return a list of 
 * LDAP entries.
 */

public class VirtualListResponseControl extends BasicResponseControl {

  /**
   * The control's assigned object identifier.
   */
  public static final String ID = "2.16.840.1.113730.3.4.10";

  private int targetPosition;
  private int contentCount;
  private  int result;
  private String contextID;

  /**
   * Constructs a Virtual List Response Control.
   * @param value    The control's ASN1 BER encoded value.
   */
  public VirtualListResponseControl(byte[] value) throws NamingException {
    super(ID, value);
    // The value is decoded at construction, so a malformed value makes the constructor throw.
    decode();
  }

  /**
   * Retrieves the offset position of the target entry in the returned list.
   */
  public int getOffset( ) {
    return targetPosition;
  }

  /**
   * Retrieves the total number of LDAP entries satisfying the filter.
   */
  public int getContentCount( ) {
    return contentCount;
  }

  /**
   * Retrieves the result of the virtual list request for the LDAPv3
   * search operation.
   */
  public int getResult( ) {
    return result;
  }

  /**
   * Retrieves the context ID the server used for returning the list.
   */
  public String getContextID( ) {
    return contextID;
  }

  // Decode the ASN.1 value of the Virtual List Response Control.
  private void decode() throws NamingException {
    try {
      Ber ber = new Ber( encodedValue, encodedValue.length, 0 );

      int b = ber.parseByte();
      // The value must start with the OCTET STRING tag, or decoding stops.
      if( b != 4 )
        throw new IOException("Encountered ASN.1 tag " + Integer.toString(b&0xFF)
          + " (expected tag 4)" );
      ber.parseLength();

      // Parse OCTET STRING encapsulation.
      ber.parseSeq(null);

      // These three fields are read in fixed order: target position, content count, then result.
      // All three are required.
      targetPosition = ber.parseInt();
      contentCount = ber.parseInt();
      result = ber.parseEnumeration();

      // The context ID is optional and is read only when an OCTET STRING tag follows. Otherwise
      // contextID stays null.
      if (ber.bytesLeft() > 0 &&  ber.peekByte() == 0x04)
        contextID = ber.parseString( true );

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
          .append("Offset: ").append(targetPosition).append(", ")
          .append("ContentCount: ").append(contentCount).append(", ")
          .append("Result: ").append(result).append(", ")
          .append("ContextID: ").append(contextID);
    return answer.toString();
  }
}
