package com.novell.utility.naming.ldap;

import com.novell.service.ldap.Ber;

import java.io.IOException;

import javax.naming.CommunicationException;
import javax.naming.NamingException;

/** 
 * This class represents a request control for an LDAP Search operation. 
 * Using this control, a client requests with an LDAP Search operation
 * that the list of entries returned to be sorted in a specified attribute
 * order. The order is normally as defined by the associated syntax definition
 * for the attribute, but it may be different for specific matching rules.
 */

public class SortRequestControl extends BasicControl {

  /**
   * The control's assigned object identifier.
   */
  public static final String ID = "1.2.840.113556.1.4.473";

  private SortKey[] keys;

  /**
   * Constructs a Sort Control.
   * @param key     The non-null sort key.
   * @param critical True means ensure the operation fails if
   *                 control cannot be satisfied.
   */
  public SortRequestControl (boolean critical, SortKey key)
                               throws NamingException {
    this(critical, new SortKey[] {key} );
  }

  /**
   * Constructs a Sort Control from its array of keys.
   * @param keys     The non-null array of sort keys.
   * @param critical True means ensure the operation fails if
   *                 control cannot be satisfied.
   */
  public SortRequestControl (boolean critical, SortKey[] keys)
                               throws NamingException {
    super(ID, critical);
    // The value is encoded only here. Changes made later to the array returned by getKeys do not
    // alter encodedValue.
    this.keys = keys;
    encode();
  }

  /**
   * Retrieves the sort array as set in the constructor. The 
   * array is returned by reference; changes to the array's 
   * elements will be reflected in the array managed by this 
   * control.
   */

  public SortKey[] getKeys( ) {
    return keys;
  }

  // Encode the ASN.1 value of the control.
  private void encode() throws NamingException {
    try {
      Ber ber = new Ber( 3 );
      {
        // OCTET STRING wrapping the value
        ber.beginSeq(4);
        {
          // SEQUENCE of sort keys
          ber.beginSeq(48);
          {
            // Each key becomes its own SEQUENCE inside the outer SEQUENCE, with keys kept in array
            // order.
            for ( int i = 0; i < keys.length; i++) {
              String markerLabel = keys[i].getMatchingRule();
              ber.beginSeq(48);
              {
                ber.encodeString( keys[i].getAttributeID(), true);

                // The matching rule is written with context-specific primitive tag [0] only when
                // it is set.
                if( markerLabel != null && markerLabel.length() > 0)
                  ber.encodeString( markerLabel, 128, true);

                // The reverse flag uses context-specific primitive tag [1] and is always written,
                // as true when the key is descending.
                ber.encodeBoolean(
                  (!keys[i].isAscending()),
                  129);
              }
              ber.endSeq();
            }
          }
          ber.endSeq();
        }
        ber.endSeq();
      }
      // Only the bytes actually written are copied out of the encoder's buffer.
      encodedValue = new byte[ ber.getDataLen() ];
      System.arraycopy( ber.getBuf(), 0, encodedValue, 0, ber.getDataLen() );
    } catch( IOException ie) {
      // Encoding failures reach callers as CommunicationException, with the IOException kept as
      // the root cause.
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
          .append("    ID: ").append( ID).append("\n")
          .append("    keys:\n");

    for (int i=0; i < keys.length; i++) {
          answer.append("      ").append(keys[i].toString());
    }
    return answer.toString();
  }
}
