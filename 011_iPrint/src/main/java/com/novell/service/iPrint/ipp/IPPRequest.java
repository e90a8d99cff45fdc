package com.novell.service.iPrint.ipp;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Builds an IPP request body in memory; every multi-byte field is written most significant byte
 * first.
 */
public class IPPRequest extends IPP {

   /** Buffer in which to build the request. */
   ByteArrayOutputStream  rqstBaos;

   /** DataOutputStream wraps the above stream. */
   DataOutputStream rqstOut;

   /** Error text. */
   String error;

   /**
    * Initial capacity only; the buffer grows as needed.
    */
   private static final int RQST_BUFF_SIZE = 4096;

   //------------------------------------------------------------------------------
   // IPPRequest Constructor
   //------------------------------------------------------------------------------/
   public IPPRequest(int rqstBuffSize) {
      // A negative size makes ByteArrayOutputStream throw IllegalArgumentException.
      rqstBaos = new ByteArrayOutputStream(rqstBuffSize);
      rqstOut = new DataOutputStream(rqstBaos);
      }

   public IPPRequest() {
      this(RQST_BUFF_SIZE);
      }
      
   /*
   -------------------------------------------------------------------------------
   Add Integer or Enum Attribute, both types are represented by the same datatypes
   in the protocol. User must total care to add the correct type of integer.
   Parameters: valueTag is the syntax to use.
               name is attribute name (keyword).
               value is the value, or null.

   The attribute is sent with the no-value tag if the value is null.

   Return:     none
   -------------------------------------------------------------------------------
   */
   public void addIntegerAttribute(byte valueTag, String name, Object value)
      throws IPPException {
      // Stays 0 when value is null; no value bytes are then sent.
      int intValue = 0;
      // Handle the Name
      byte [] genString;
      try {
         genString = name.getBytes("UTF8");
         }
      catch (UnsupportedEncodingException e){
         throw new IPPException("Unable to add integer attribute: name not valid UTF string", IPPError.IPP_ERR_INVALID_UTF8_STRING, e);
         }
      // handle the value
      if (value != null) {
         // Integer, Short, Byte and Boolean are accepted; any other type throws before any byte is
         // written.
         if ( value instanceof Integer ) {
            intValue = ((Integer)value).intValue();
            }
         else if ( value instanceof Short ) {
            intValue = ((Short)value).intValue();
            }
         else if ( value instanceof Byte) {
            intValue = ((Byte)value).intValue();
            }
         else if ( value instanceof Boolean ) {
            intValue = ((Boolean)value).booleanValue() ? 1 : 0;
            }
         else {
            throw new IPPException("Unable to add integer attribute: unrecognised object type", IPPError.IPP_ERR_INVALID_PARAM);
            }
         // The tag is buffered before the switch checks it, so an unsupported tag throws with a
         // partial attribute already in the request.
         addByte(valueTag);
         }
      else {
         // Send value-tag no-value
         addByte((byte)IPP.OUTOFBAND_NO_VALUE);
         }

      // Tags 33 and 35 take a 4-byte value, 34 a 1-byte value; any other tag is rejected.
      switch (valueTag) {
         case IPP.INTEGER_INTEGER:
         case IPP.INTEGER_ENUM:
            // Integer and Enum, 4 byte value
            // attribute-name-length(integer)
            addShort((short)genString.length);
            // attribute-name (UTF8 string)
            addString(genString);
            if (value != null) {
               // attribute-value-length(integer)
               addShort((short) 4);
               // attribute-value (integer/enum)
               addInt(intValue);
               }
            else {
               // No value: the no-value tag is followed by the name and a zero value length.
               addShort((short) 0);
               }
            break;

         case IPP.INTEGER_BOOLEAN:
            // Boolean, 1 byte value
            // attribute-name-length(integer)
            addShort((short) genString.length);
            // attribute-name (UTF8 string)
            addString(genString);
            // Only the low byte of intValue is sent, so a Boolean gives 0 or 1 but an Integer 256
            // would give 0.
            if (value != null) {
               // attribute-value-length(integer)
               addShort((short) 1);
               // attribute-value (boolean)
               addByte((byte) intValue);
               }
            else {
                 addShort((short) 0);
               }
              break;

            default:
              error = "IPPRequest.addIntegerAttribute - Bad Value Tag Identifier";
              IPPError.printDebugString(error);
              throw new IPPException(error, IPPError.IPP_ERR_BAD_VALUE_TAG_IDENTIFIER);
         }

      IPPError.printDebugString("INTEGER/ENUM - " + name + ":" + value);
      }

   /******************************************************************************
   IPPRequest::addAdditionalIntegerValue
   ------------------------------------------------------------------------------/
   Add Additional Integer or Enum. This type of integer if added just like the first integer value,
   the data types are handled identically

   FORMAT:           value-tag name-length name value-length value

   value-tag      = integer (1 byte)
   name-length     = 0x0000 (2 bytes)
   name           = (0 length)
   value-length   = integer (2 bytes)
   value          = integer (4 bytes)

   ARGUMENTS:
   IN:valueTag  is the syntax to use.
      value is the value. User must total care to add the correct type of integer.
   OUT: none

   RETURNS:    none
   ------------------------------------------------------------------------------/
   */
   public void addAdditionalIntegerValue(byte valueTag, Object value)
      throws IPPException {
      int intValue = 0;
      // handle the value
      if (value != null) {
         if ( value instanceof Integer ) {
            intValue = ((Integer)value).intValue();
            }
         else if ( value instanceof Short ) {
            intValue = ((Short)value).intValue();
            }
         else if ( value instanceof Byte) {
            intValue = ((Byte)value).intValue();
            }
         else if ( value instanceof Boolean ) {
            intValue = ((Boolean)value).booleanValue() ? 1 : 0;
            }
         else {
            throw new IPPException("Unable to add integer attribute: unrecognised object type", IPPError.IPP_ERR_INVALID_PARAM);
            }
         }
      
      // NOTE: Additional values for these types are added exactly as the first value
      // value-tag      = integer (1 byte)
      switch (valueTag) {
         // Additional values carry an empty name; the name-length field is 0.
         case IPP.INTEGER_INTEGER:
         case IPP.INTEGER_ENUM:
            // Integer and Enum, 4 byte value
            addByte(valueTag);
            // name-length     = 0x0000 (2 bytes)
            addShort((short) 0);
            // name           = (0 length)
            if (value != null) {
               // value-length   = integer (2 bytes)
               addShort((short) 4);
               // value         = integer (4 bytes)
               addInt(intValue);
               }
            else {
               // A null additional value keeps the given tag rather than the no-value tag, and is
               // sent with a zero length.
               addShort((short) 0);
               }
            break;

         case IPP.INTEGER_BOOLEAN:
            // Boolean, 1 byte value
            addByte(valueTag);
            // name-length     = 0x0000 (2 bytes)
            addShort((short) 0);
            // name           = (0 length)
            if (value != null) {
               // value-length   = integer (2 bytes)
               addShort((short) 1);
               // value         = integer (1byte)
               addByte((byte) intValue);
               }
            else {
               addShort((short) 0);
               }
            break;

            default:
              error = "IPPRequest.addAdditionalIntegerValue - Bad Value Tag Identifier";
              IPPError.printDebugString(error);
              throw new IPPException(error, IPPError.IPP_ERR_BAD_VALUE_TAG_IDENTIFIER);
         }

      IPPError.printDebugString("INTEGER/ENUM Additional value = " + value);
      }

   /*
   -------------------------------------------------------------------------------
   Add String Attribute:
   Parameters: valueTag is the syntax to use.
               name is attribute name (keyword).
               value is the value, or null.

   The attribute is sent with the no-value tag if the value is null.

   Return:     none
   -------------------------------------------------------------------------------
   */
   public void addStringAttribute(byte valueTag, String name, String value)
      throws IPPException {
      // Just call the other call with sensitive data flag == false
      addStringAttribute(valueTag, name, value, false);
      }
   
   /**
    * Sensitive values are written without appearing in the debug log; the tag and name are still
    * logged.
    */
   public void addStringAttribute(byte valueTag, String name, String value, boolean isSensitive)
      throws IPPException {
      byte [] genString;
      switch (valueTag) {
         // string syntaxes

         case IPP.CHARACTERSTRING_TEXT_NO_LANG:
         case IPP.CHARACTERSTRING_NAME_NO_LANG:
         case IPP.CHARACTERSTRING_KEYWORD:
         case IPP.CHARACTERSTRING_URI:
         case IPP.CHARACTERSTRING_URISCHEME:
         case IPP.CHARACTERSTRING_CHARSET:
         case IPP.CHARACTERSTRING_NATURAL_LANG:
         case IPP.CHARACTERSTRING_MIMEMEDIATYPE:
            // A null value writes the no-value tag but still writes the name and a zero length, so
            // the entry keeps its layout.
            if (value != null) {
                     // value-tag
                     addByte(valueTag);
               }
              else {
                  // Send value-tag no-value
                  addByte((byte)IPP.OUTOFBAND_NO_VALUE);
               }

            // attribute-name-length(integer)
            try {
               genString = name.getBytes("UTF8");
               }
            catch (UnsupportedEncodingException ee){
               throw new IPPException("Unable to add integer attribute: name not valid UTF string", IPPError.IPP_ERR_INVALID_UTF8_STRING, ee);
               }
            // The length field is 16 bits: a 40000-byte name gives (short)-25536, which addShort
            // writes as 9C 40, still 40000 unsigned; beyond 65535 only the low 16 bits remain.
            addShort((short)genString.length);
            // attribute-name (UTF8 string)
            addString(genString);

            if (value != null) {
               // attribute-value-length(integer)
               try {
                  genString = value.getBytes("UTF8");
                  }
               catch (UnsupportedEncodingException ee2){
                  throw new IPPException("Unable to add integer attribute: value not valid UTF string", IPPError.IPP_ERR_INVALID_UTF8_STRING, ee2);
                  }
               addShort((short)genString.length);
               // attribute-value (UTF8 string), kept out of the debug log when sensitive
               if ( isSensitive ) {
                  // writeString skips the content logging that addString does.
                  writeString(genString);
                  }
               else {
                  addString(genString);
                  }
               }
            else {
               addShort((short)0);
               }
            break;

            default:
              error = "IPPRequest.addAdditionalIntegerValue - Bad Value Tag Identifier";
              IPPError.printDebugString(error);
              throw new IPPException(error, IPPError.IPP_ERR_BAD_VALUE_TAG_IDENTIFIER);
         }

      // Do not print the values if this is sensitive
      if ( !isSensitive ) {
         // Sensitive values never reach the debug log.
         IPPError.printDebugString("STRING - " + name + ":" + value);
         }

      return;
      }

   /******************************************************************************
IPPRequest::addAdditionalStringValue
------------------------------------------------------------------------------/
   Add Additional String.String attributes are made of 3 parts: syntax (value-tag),
string name (attribute-name) and string value(attribute-value)

FORMAT:         value-tag name-length name value-length value

value-tag      = byte (1 byte)
name-length     = 0x0000 (2 bytes)
name           = (0 length)
value-length   = integer (2 bytes)
value          = character string
------------------------------------------------------------------------------/
*/
   public void addAdditionalStringValue(byte valueTag, String value)
      throws IPPException {
      switch (valueTag) {
         // string syntaxes
      case IPP.CHARACTERSTRING_TEXT_NO_LANG:
      case IPP.CHARACTERSTRING_NAME_NO_LANG:
      case IPP.CHARACTERSTRING_KEYWORD:
      case IPP.CHARACTERSTRING_URI:
      case IPP.CHARACTERSTRING_URISCHEME:
      case IPP.CHARACTERSTRING_CHARSET:
      case IPP.CHARACTERSTRING_NATURAL_LANG:
      case IPP.CHARACTERSTRING_MIMEMEDIATYPE:
         // value-tag
         addByte(valueTag);

         // attribute-name-length(integer) is 0
         addShort((short)0);
         // No attribute-name
         // attribute-value-length(integer)
         byte [] genString;
         try {
            // A null value throws NullPointerException here, after the tag and the zero name
            // length are already buffered.
            genString = value.getBytes("UTF8");
            }
         catch (UnsupportedEncodingException ee2){
            throw new IPPException("Unable to add integer attribute: value not valid UTF string", IPPError.IPP_ERR_INVALID_UTF8_STRING, ee2);
            }
         addShort((short)genString.length);
         
         // attribute-value (UTF8 string)
         addString(genString);
         break;

         default:
            error = "IPPRequest.addAdditionalIntegerValue - Bad Value Tag Identifier";
            IPPError.printDebugString(error);
            throw new IPPException(error, IPPError.IPP_ERR_BAD_VALUE_TAG_IDENTIFIER);
         }
      IPPError.printDebugString("STRING - Additional value " + value);
   }

   /******************************************************************************
 IPPRequest::addOctetAttribute
------------------------------------------------------------------------------/
   Add a Octet String Attribute for UTF strings.
Parameters: valueTag is the syntax to use
      name is attribute name
      value is a UTF-8 string.

------------------------------------------------------------------------------/
*/
   public void addOctetAttribute(byte valueTag, String name, String value)
      throws IPPException {
      try {
         // The length comes from the encoded bytes, not the character count, so each multi-byte
         // character counts in full.
         byte [] genString = value.getBytes("UTF8");
         addOctetAttribute (valueTag, name, genString, (short)genString.length);
         }
      catch (UnsupportedEncodingException ee2){
         throw new IPPException("Unable to add Octet String attribute: value not valid UTF8 string", IPPError.IPP_ERR_INVALID_UTF8_STRING, ee2);
         }
      }

   /******************************************************************************
 IPPRequest::addOctetAttribute
------------------------------------------------------------------------------/
   Add a Generic Octet String Attribute.
Parameters: valueTag is the syntax to use
      name is attribute name
      value is a binary octet string
      valueLen is the length of the above string.

------------------------------------------------------------------------------/
*/
   public void addOctetAttribute(byte valueTag, String name, byte [] value, short valueLen)
      throws IPPException {
      byte [] genString;
      // attribute-name-length(integer)
      try {
         genString = name.getBytes("UTF8");
         }
      catch (UnsupportedEncodingException en){
         throw new IPPException("Unable to add integer attribute: name not valid UTF8 string", IPPError.IPP_ERR_INVALID_UTF8_STRING, en);
         }
      // Only the octet tags listed below are accepted; any other tag throws before anything is
      // written.
      switch (valueTag) {
         // octet string syntaxes, e.g. binary, date-time, resolution, rangeOfInteger

         case IPP.OCTETSTRING_UNSPECIFIEDFORMAT:
         case IPP.OCTETSTRING_DATETIME:
         case IPP.OCTETSTRING_RESOLUTION:
         case IPP.OCTETSTRING_RANGEOFINTEGER:
         case IPP.OCTETSTRING_TEXT_WITH_LANG:
         case IPP.OCTETSTRING_NAME_WITH_LANG:
            if (value != null) {
               // value-tag
               addByte(valueTag);
               }
            else {
               // Set marker that there is no value
               addByte((byte)IPP.OUTOFBAND_NO_VALUE);
               }
            addShort((short)genString.length);
            // attribute-name (UTF8 string)
            addString(genString);

            if (value != null) {
               // attribute-value-length(integer)
               addShort(valueLen);
               // attribute-value (octet string)
               addOctetString (value, valueLen);
               }
            else {
               // Set the length at 0
               addShort((short)0);
               }

            // Only the byte count is logged, never the octet content.
            if (value != null) {
               IPPError.printDebugString("OCTET - " + name + ": (" + valueLen + " bytes of binary data)");
               }
            else {
               IPPError.printDebugString("OCTET - " + name + ": NULL value");
               }
            break;

            default:
              error = "IPPRequest.addAdditionalIntegerValue - Bad Value Tag Identifier";
              IPPError.printDebugString(error);
              throw new IPPException(error, IPPError.IPP_ERR_BAD_VALUE_TAG_IDENTIFIER);
         }
      }

   /******************************************************************************
 IPPRequest::addAdditionalOctetValue
------------------------------------------------------------------------------/
   Add an additional value to a Generic Octet String Attribute.
Parameters: valueTag is the syntax to use
      value is a binary octet string
      valueLen is the length of the above string.

------------------------------------------------------------------------------/
*/
   public void addAdditionalOctetValue(byte valueTag, byte [] value, short valueLen)
      throws IPPException {
      // Unlike the first value, there is no null branch here, so value must be non-null.
      switch (valueTag) {
         // octet string syntaxes, e.g. binary, date-time, resolution, rangeOfInteger

         case IPP.OCTETSTRING_UNSPECIFIEDFORMAT:
         case IPP.OCTETSTRING_DATETIME:
         case IPP.OCTETSTRING_RESOLUTION:
         case IPP.OCTETSTRING_RANGEOFINTEGER:
         case IPP.OCTETSTRING_TEXT_WITH_LANG:
         case IPP.OCTETSTRING_NAME_WITH_LANG:
         // value-tag
         addByte(valueTag);

         // No attribute-name
         // attribute-name-length(integer), all zeros sets length to zero
         addShort((short)0);

         // attribute-value-length(integer)
         addShort(valueLen);

         // attribute-value (octet string)
         addOctetString (value, valueLen);

         IPPError.printDebugString("OCTET - Additional value (" + valueLen + " bytes of binary data)");
         break;

         default:
              error = "IPPRequest.addAdditionalIntegerValue - Bad Value Tag Identifier";
              IPPError.printDebugString(error);
              throw new IPPException(error, IPPError.IPP_ERR_BAD_VALUE_TAG_IDENTIFIER);
         }
      }

   /*
   -------------------------------------------------------------------------------
   Routines to add the required type to the request. Filled in Big-Endian order
   -------------------------------------------------------------------------------
   */
   public void addByte(byte data)
      throws IPPException {
      // Integer.toHexString sign-extends, so (byte)0x80 is logged as ffffff80; write still sends
      // only the low 8 bits.
      IPPError.printDebugString("IPPRequest.addByte (0x" + Integer.toHexString(data) + ")");
      try {
      rqstOut.write(data);
      }
   catch (IOException e){throw new IPPException("IPPRequest.addByte failed", IPPError.IPP_ERR_IO_ERROR, e);}
      }
   public void addShort(short data)
      throws IPPException {
      IPPError.printDebugString("IPPRequest.addShort (0x" + Integer.toHexString(data) + ")");
      try {
      // Most significant byte first: 0x1234 goes out as 12 34.
      rqstOut.write(HIBYTE(data));
      rqstOut.write(LOBYTE(data));
      }
   catch (IOException e){throw new IPPException("IPPRequest.addShort failed", IPPError.IPP_ERR_IO_ERROR, e);}
      }
   public void addInt(int data)
      throws IPPException {
      IPPError.printDebugString("IPPRequest.addInt (0x" + Integer.toHexString(data) + ")");
      // Example: 0x01020304 is written as 01 02 03 04.
      short hiShort = HISHORT(data);
      short loShort = LOSHORT(data);
      try {
      rqstOut.write(HIBYTE(hiShort));
      rqstOut.write(LOBYTE(hiShort));
      rqstOut.write(HIBYTE(loShort));
      rqstOut.write(LOBYTE(loShort));
      }
   catch (IOException e){throw new IPPException("IPPRequest.addInt failed", IPPError.IPP_ERR_IO_ERROR, e);}
      }
   public void addString(byte [] string)
      throws IPPException {
      try {
      // Decoding is for the log only; the bytes written are unchanged.
      IPPError.printDebugString("IPPRequest.addString (" + new String(string, "UTF8") + ")");
      }
      catch (UnsupportedEncodingException ee) {
      IPPError.printDebugString("IPPRequest.addString (" + "NON_UTF8_STRING" + ")");
      }
      writeString(string);
      }
   // Writes the string without logging its contents
   private void writeString(byte [] string)
      throws IPPException {
      try {
      rqstOut.write(string, 0, string.length);
      }
   catch (IOException e){throw new IPPException("IPPRequest.addString failed", IPPError.IPP_ERR_IO_ERROR, e);}
      }
   /**
    * valueLen must be between 0 and value.length, otherwise the write throws
    * IndexOutOfBoundsException, which is not wrapped in IPPException. Only the first valueLen
    * bytes are sent.
    */
   public void addOctetString(byte [] value, short valueLen)
      throws IPPException {
      IPPError.printDebugString("IPPRequest.addOctetString (" + valueLen + " binary bytes)");
      try {
      rqstOut.write(value, 0, valueLen);
      }
   catch (IOException e){throw new IPPException("IPPRequest.addOctetString failed", IPPError.IPP_ERR_IO_ERROR, e);}
      }

/*
-------------------------------------------------------------------------------
Some random utilities
-------------------------------------------------------------------------------
*/
private byte HIBYTE(short in) {
   // The mask keeps the result to 8 bits regardless of the short's sign.
   return (byte)((in >> 8) & 0xFF); }

private byte LOBYTE(short in) {
   return (byte)(in & 0xFF); }

private short HISHORT (int in) {
   return (short)((in >> 16) & 0xFFFF); }

private short LOSHORT (int in) {
   return (short)(in & 0xFFFF); }

}
