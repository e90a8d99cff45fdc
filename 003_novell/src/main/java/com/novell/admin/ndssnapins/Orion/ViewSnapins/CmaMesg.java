/*
 * Encodes and decodes framed messages exchanged over data streams. Each frame is a two-byte
 * little-endian length, one type byte, then that many payload bytes. The constructor reads one
 * frame from an input stream. The static send helpers build a space-separated text payload and
 * pass it to sendMesg, which writes the frame and flushes it.
 */
package com.novell.admin.ndssnapins.Orion.ViewSnapins;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class CmaMesg
{
  /**
   * These codes travel in the single type byte of each frame.
   */
  public static final int TYPE_VIEW_POLL = 1;

  public static final int TYPE_VIEW_DATA = 2;

  public static final int TYPE_DELTA_DATA = 3;

  public static final int TYPE_RESOURCE_INIT = 4;

  public static final int TYPE_RESOURCE_POLL = 5;

  public static final int TYPE_RESOURCE_DATA = 6;

  public static final int TYPE_ALERT_REPLY = 7;

  public static final int TYPE_RESOURCE_MIG = 8;

  public static final int TYPE_RESOURCE_ONLINE = 9;

  public static final int TYPE_RESOURCE_OFFLINE = 10;

  public static final int TYPE_KEEP_ALIVE = 11;

  /**
   * The length as read from the header; it counts the trailing NUL byte when the peer framed the
   * payload the way sendMesg does.
   */
  private int bufLen;

  private byte[] buffer;

  private int mesgType;

  public CmaMesg(DataInputStream theInput) throws Exception
  {
    // Read in the length of the buffer (two bytes, low byte first)
    bufLen = theInput.readUnsignedByte();
    bufLen |= (theInput.readUnsignedByte() << 8);

    // Read in the message type
    mesgType = theInput.readByte();

    // Read in the message buffer if one exists
    if (bufLen != 0)
    {
      buffer = new byte[bufLen];
      theInput.readFully(buffer);
    }
    else
      buffer = null;
  }

  // Return the message type
  public int getMesgType()
  {
    return mesgType;
  }

  // Return a buffer within the message
  public String getBuffer()
  {
    String result = null;

    // An empty frame yields null, not ""; otherwise the bytes are decoded with the default
    // charset, keeping any trailing NUL.
    if ( bufLen != 0 )
      result = new String(buffer);

    return result;
  }

  /**
   * Being static and synchronized, it locks the class, so frames sent from different threads never
   * interleave, even on different streams.
   */
  public synchronized static void sendMesg(DataOutputStream theOut, int theType, String theBuffer) throws Exception
  {
    // A null buffer throws NullPointerException here; the 16-bit header limits the payload to
    // under 65535 characters.
    int bufLen = theBuffer.length();
    
    // Send the length of the buffer
    if (bufLen != 0)
    {
      // writeByte keeps the low 8 bits: for "12 3" the length 4 plus the NUL gives 5, written as
      // bytes 5 then 0.
      theOut.writeByte(bufLen + 1);
      theOut.writeByte((bufLen + 1) >> 8);
    }
    else
      theOut.writeShort(0);

    // Send the mesg type
    theOut.writeByte(theType);

    if (bufLen != 0)
      theOut.writeBytes(theBuffer + "\000");

    // Send the mesg
    theOut.flush();
  }
  
  public static void sendViewPoll(DataOutputStream theOut) throws Exception
  {
    // An empty payload produces a three-byte frame: the two zero length bytes and the type.
    sendMesg(theOut, TYPE_VIEW_POLL, "");
  }
  
  public static void sendKeepAlive(DataOutputStream theOut) throws Exception
  {
    sendMesg(theOut, TYPE_KEEP_ALIVE, "");
  }
  
  public static void sendResourceInit(DataOutputStream theOut, int theId, String theResourceName) throws Exception
  {
    sendMesg(theOut, TYPE_RESOURCE_INIT, Integer.toString(theId) + " " + theResourceName);
  }
  
  public static void sendResourcePoll(DataOutputStream theOut, int theId, int theRevision) throws Exception
  {
    sendMesg(theOut, TYPE_RESOURCE_POLL, Integer.toString(theId) + " " + Integer.toString(theRevision));
  }
  
  public static void sendResourceOnline(DataOutputStream theOut, int theId, int theNode) throws Exception
  {
    sendMesg(theOut, TYPE_RESOURCE_ONLINE, Integer.toString(theId) + " " + Integer.toString(theNode));
  }
  
  public static void sendResourceOffline(DataOutputStream theOut, int theId) throws Exception
  {
    sendMesg(theOut, TYPE_RESOURCE_OFFLINE, Integer.toString(theId));
  }
  
  public static void sendResourceMig(DataOutputStream theOut, int theId, int theNode) throws Exception
  {
    sendMesg(theOut, TYPE_RESOURCE_MIG, Integer.toString(theId) + " " + Integer.toString(theNode));
  }
  
  public static void sendAlertReply(DataOutputStream theOut, int theId, int theAlertType) throws Exception
  {
    sendMesg(theOut, TYPE_ALERT_REPLY, Integer.toString(theId) + " " + Integer.toString(theAlertType));
  }

} // end class CmaMesg
