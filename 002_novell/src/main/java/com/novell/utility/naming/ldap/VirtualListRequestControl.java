package com.novell.utility.naming.ldap;

import com.novell.service.ldap.Ber;

import java.io.IOException;

import javax.naming.CommunicationException;
import javax.naming.NamingException;

/** 
 * This class represents an request controls for an LDAP search operation. 
 * Using this control, a client requests that a list of LDAP entries 
 * returned.  Those entries depend on the search request, but 
 * the entries returned are trimmed to fit the specified virtual list range.
 */

public class VirtualListRequestControl extends BasicControl {
  
  /**
   * The control's assigned object identifier.
   */
  public static final String ID = "2.16.840.1.113730.3.4.9";

  private int beforeCount;
  private int afterCount;
  private int contentCount;
  private int offsetPosition;
  private String offsetEntry;
  private String contextID;

  /**
   * Constructs a Virtual List Control.
   * @param beforeCnt  number of entries to return before the target entry.
   * @param afterCnt   number of entries to return after the target entry.
   * @param posIndex   index of entry in the list given the defined filter.
   * @param contentCount  estimated number of entries in the list; 0 if unknown.
   * @param contextID  this has the value of the current search context Id.
   * @param critical True means ensure the operation fails if
   *                 control cannot be satisfied.
   */
  public VirtualListRequestControl(boolean critical,
                                   int posIndex,
                                   int beforeCnt,
                                   int afterCnt,
                                   int contentCount,
                                   String contextID) throws NamingException {
    super(ID, critical);
    offsetPosition = posIndex;
    beforeCount = beforeCnt;
    afterCount = afterCnt;
    this.contentCount = contentCount;
    this.contextID = contextID;
    // A null offsetEntry makes encode send the position form. Here the position is posIndex and
    // the count is contentCount.
    offsetEntry = null;
    encode();
  }

  /**
   * Constructs a Virtual List Control.
   * @param beforeCnt  number of entries to return before the target entry.
   * @param afterCnt   number of entries to return after the target entry.
   * @param offsetEntryString  String name to locate in the list.
   * @param contextID  this has the value of the current search context Id.
   * @param critical True means ensure the operation fails if
   *                 control cannot be satisfied.
   */
  public VirtualListRequestControl(boolean critical,
                                   String offsetEntryString,
                                   int beforeCnt,
                                   int afterCnt,
                                   String contextID)
                                   throws NamingException {
    super(ID, critical);
    offsetEntry = offsetEntryString;
    beforeCount = beforeCnt;
    afterCount = afterCnt;
    this.contextID = contextID;
    // With an entry string given, the position is zeroed. contentCount keeps its default of 0 and
    // is not encoded in this form.
    offsetPosition = 0;
    encode();
  }

  /**
   * Retrieves the entry count preceding the selected result entry.
   */
  public int getBeforeCount( ) {
    return beforeCount;
  }

  /**
   * Retrieves the searched entry count following the selected result entry.
   */
  public int getAfterCount( ) {
    return afterCount;
  }

  /**
   * Retrieves the offset position of the target entry.
   * The offset entry might be used rather than offset position.
   */
  public int getOffsetPosition( ) {
    return offsetPosition;
  }

  /**
   * Retrieves the offset entry name given by client, used when an entry
   * rather than an offset position is provided.
   */
  public String getOffsetEntry( ) {
    return offsetEntry;
  }

  /**
   * Retrieves the context ID the server used for returning the selected list.
   */
  public String getContextID( ) {
    return contextID;
  }

  /**
   * Retrieves this VirtualListRequestControl's object identifier string.
   */
  public String getID() {
    // This returns the class's fixed ID.
    return ID;
  }

  /**
   * Sets entry count preceding the selected result entry.
   */
  public synchronized void setBeforeCount( int countBefore) throws NamingException {
    beforeCount = countBefore;
    // Every setter re-encodes, so encodedValue always matches the current fields.
    encode();
  }

  /**
   * Sets the searched entry count following the selected result entry.
   */
  public synchronized void setAfterCount( int countAfter) throws NamingException {
    afterCount = countAfter;
    encode();
  }

  /**
   * Sets the index or offset of the target entry in the list.
   */
  public synchronized void setOffsetPosition(int offset) throws NamingException {
    offsetPosition = offset;
    // Setting a position switches the control back to the position form by clearing the entry
    // string.
    offsetEntry = null;
    encode();
  }

  /**
   * Sets the name of the target entry to locate in the list.
   */
  public synchronized void setOffsetEntry(String offset) throws NamingException {
    offsetEntry = offset;
    // Setting an entry string switches the control to the entry form and zeroes the position.
    offsetPosition = 0;
    encode();
  }

  /**
   * Sets the contentCount, used together with the offset position.
   */
  public void setContentCount(int count) throws NamingException {
    // This only matters in the position form, because the entry form does not encode the count.
    contentCount = count;
    encode();
  }
  /**
   * Sets context ID returned from the server, i.e. this is obtained in
   * VirtualListResponseControl.
   */
  public void setContextID(String id) throws NamingException {
    contextID = id;
    // A null ID leaves the optional context ID out of the encoding.
    encode();
  }

  // Encode the ASN.1 value of the control.
  private void encode() throws NamingException {
    try {
      Ber ber = new Ber();
      {
        // OCTET STRING wrapping the value
        ber.beginSeq(4);
        {
          // The order inside the SEQUENCE is fixed: before count, after count, then the target,
          // then the optional context ID.
          ber.beginSeq(48);
          {
            ber.encodeInt( beforeCount );
            ber.encodeInt( afterCount );
            // The target is either a position with a content count or an entry string, never both.
            // For example, position 5, before 2, after 3 and count 0 encode as {2, 3, [0]{5, 0}}.
            if ( offsetEntry == null ) {
              // Context-specific constructed tag 0: offset and content count
              ber.beginSeq( 160 );
              {
                ber.encodeInt( offsetPosition );
                ber.encodeInt( contentCount );
              }
              ber.endSeq();
            } else {
               // The entry string uses context-specific primitive tag [1].
               ber.encodeString( offsetEntry, 129, true );
            }

            if ( contextID != null ) {
              // The context ID is written as a plain OCTET STRING after the target.
              ber.encodeString(contextID, true);
            }
          }
          ber.endSeq();
        }
        ber.endSeq();
      }
      // Only the written bytes are copied out of the encoder's buffer.
      encodedValue = new byte[ ber.getDataLen() ];
      System.arraycopy( ber.getBuf(), 0, encodedValue, 0, ber.getDataLen() );

    } catch( IOException ie) {
      // Encoding failures become CommunicationException, with the cause kept.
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
          .append("Before: ").append(beforeCount).append(", ")
          .append("After: ").append(afterCount).append(", ")
          .append("ContentCount: ").append(contentCount).append(", ")
          .append("OffsetPos: ").append(offsetPosition).append(", ")
          .append("OffsetEntry: ").append(offsetEntry).append(", ")
          .append("ContextID: ").append(contextID);
    return answer.toString();
  }
}
