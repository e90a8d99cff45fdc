/*
 * Reads one IPP response from an IPPHttp connection and turns its attributes into
 * IPPAttributeGroup objects held in the attrGroupPtr list. readAttributes is the public entry
 * point and delegates to readResponse. readResponse skips interim 100 headers, checks the version,
 * and reads the status code and request id. It then loops over tag bytes until an
 * end-of-attributes tag or a failed byte read. Group tags go through createGroup, which appends to
 * the shared list, while value tags create or extend attributes in the current group. The status
 * code decides between a normal return and an IPPException only after the attribute loop ends, so
 * groups parsed before that point stay in the list even when the response reports an error.
 */
package com.novell.service.iPrint.ipp;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class represents a set of IPP Attibutes
 * @class public class IPPAttributeSet 
 */

public class IPPAttributeSet extends IPP {
  
    /**
     * Holds IPPAttributeGroup objects in the order their start tags arrived. readAttributes never
     * clears it, so repeated reads into one set accumulate groups. Inside readResponse a local
     * of the same name hides this field, and groups reach the list only through createGroup.
     */
    ArrayList attrGroupPtr;
    /**
     * Holds the message of the most recent failure found by readResponse. Most error paths store
     * their text here just before throwing. This class never resets it, so after a later
     * successful read it still holds the last failure message.
     */
    String error = null;



    /**
     * Constuct an IPPAttributeSet object
     */
    public IPPAttributeSet(){
        // The list exists from construction, so createGroup can append without a null check, and a
        // set that was never read holds an empty list rather than null.
        attrGroupPtr = new ArrayList();
    } 

    /**
     * Read IPPAttributes from http. If reading fails, httpRef is disconnected before the
     * exception is rethrown.
     * @param httpRef an IPPHttp object
     * @return void 
     * @throws IPPException
     */
    public void readAttributes(IPPHttp httpRef) throws IPPException {
        // Only IPPException is caught, and httpRef is disconnected for every one of them. That
        // includes exceptions raised after a complete parse because the status code was an error
        // class. Runtime exceptions pass through without the disconnect. The same exception object
        // is rethrown, so callers see the original message and code.
        try {
            readResponse(httpRef);
        } catch (IPPException e) {
            httpRef.disconnect();
            throw e;
        }
    }

    /**
     * Parses one response body in wire order: a 2-byte version, a 2-byte status code, a 4-byte
     * request id, then a stream of tag bytes. After a value tag come a 2-byte name length, the
     * name, a 2-byte value length and the value. The local attrGroupPtr and attributePtr carry the
     * current group and attribute from one loop pass to the next. The method returns normally only
     * for a status below 0x300 and otherwise throws IPPException.
     */
    private void readResponse(IPPHttp httpRef) throws IPPException {

        int dataBuffLen = 1<<11;//2048;
        byte[] dataBuff = new byte[dataBuffLen];
        int numWritten = 0;
        boolean endFlag = false;

        /* object container for future objects */
        IPPAttributeGroup attrGroupPtr = null;
        // attributePtr survives across loop passes and across group tags. A value whose name
        // length is zero is appended to whatever attribute was created last, so a multi-valued
        // attribute arrives as one named value followed by unnamed ones. A new group tag does not
        // reset it, so an unnamed value right after a group tag joins the last attribute of the
        // previous group.
        IPPAttribute attributePtr = null;
        // valuePtr is rebuilt for every value tag and then handed to attributePtr. It is declared
        // once here so that all cases of the tag switch can share it.
        IPPValue valuePtr = null;

        IPPError.printDebugString("IPPAttributeSet.readAttributes()");
		
        // Interim HTTP 100 responses carry no body, so headers are read again until the status
        // differs from 100. IPP body parsing starts only after a final header.
        do{
            httpRef.httpReadResponseHeader();
        }
        while(httpRef.recvHTTPStatus == 100);

        IPPError.printDebugString("IPPAttributeSet.readAttributes() trying getShort");
        // The first two body bytes are the IPP version. A null from getShort is treated as a
        // failed read and ends parsing with IPP_ERR_GET_SHORT before any group is created.
        Short tmpShort = httpRef.getShort();
        IPPError.printDebugString("IPPAttributeSet.readAttributes() got getShort");
        if (tmpShort == null){
            error = "IPPAttributeSet.readAttributes - getShort(version) failed";
            IPPError.printDebugString(error);
            throw new IPPException(error, IPPError.IPP_ERR_GET_SHORT);
        }
	
        short version =tmpShort.shortValue();
	
        // Only the two version constants listed are accepted. Every path inside the accepted
        // branch ends in a return or a throw, so control never falls through into default.
        switch( version) {
            case IPP.IPP_VERSION_1_0:
            case IPP.IPP_VERSION_1_1:
                // The version is logged in hex so it can be compared directly against the wire
                // bytes.
                IPPError.printDebugString("IPPAttributeSet.readAttributes (VERSION=0x" + Integer.toHexString(version)+ ")");

                /* Read the status code */
                tmpShort = httpRef.getShort();
                if (tmpShort == null){
                    error = "IPPAttributeSet.readAttributes - getShort(status code) failed";
                    IPPError.printDebugString(error);
                    throw new IPPException(error, IPPError.IPP_ERR_GET_SHORT);
                }
                // The status code is held until the whole attribute stream has been parsed.
                // interpretIppStatus only logs its meaning, and the decision to throw is made
                // after the loop.
                short statusCode =tmpShort.shortValue(); 
                interpretIppStatus(statusCode);
                // The request id is read to advance past its four bytes. It is only logged and
                // never compared against anything here.
                Integer tmpInteger = httpRef.getInt();
                if (tmpInteger == null){
                    error = "IPPAttributeSet.readAttributes - getInt(request id) failed";
                    IPPError.printDebugString(error);
                    throw new IPPException(error, IPPError.IPP_ERR_GET_INT);
                }
                int requestID =tmpInteger.intValue();

                IPPError.printDebugString("IPPAttributeSet.readAttributes (REQUESTID=0x" + Integer.toHexString(requestID) + ")");

                /* Read Header Attributes as long as the end-of-attributes
                   delimiter is not encountered, or the end of the buffer
                   is reached.
                */
                Byte tmpByte;
                // The loop ends in one of two ways: the end-of-attributes tag sets endFlag, or
                // getByte returns null. In the second case nothing is raised here and control goes
                // straight to the status check, so a stream that stops between tags is handled
                // like one that ended with the end tag.
                while (!endFlag && ((tmpByte = httpRef.getByte()) != null) ){
                    byte delimiter = tmpByte.byteValue();

                    // Each tag byte selects one of three kinds of step. A group delimiter opens a
                    // new group. A value tag reads one name/value pair into the current group. The
                    // reserved tag, or any tag not listed, aborts parsing with
                    // IPP_ERR_BAD_DELIMITER.
                    switch ( delimiter) {

                        // A reserved delimiter is rejected rather than skipped, because the parser
                        // has no layout for the bytes that would follow it.
                        case IPP.DELIMITER_RESERVED: // reserved delimiter
                            error = "IPPAttributeSet.readAttributes - (DELIMITER_RESERVED - not supported)";
                            IPPError.printDebugString(error);
                            throw new IPPException(error, IPPError.IPP_ERR_BAD_DELIMITER);

                        case IPP.DELIMITER_END_OF_ATTR_TAG:

                            IPPError.printDebugString("(END OF ATTRS)");
                            // Setting endFlag instead of returning lets the while condition stop
                            // the loop, so the status check below still runs after the last group.
                            endFlag = true;
                            break;

		
                        // All seven group delimiters are handled the same way. createGroup appends
                        // a new group to the field list, and the returned group becomes current,
                        // so later named attributes go into it. A response that repeats a group
                        // tag, for example one job group per job, yields one group per occurrence
                        // in arrival order.
                        case IPP.DELIMITER_OPERATION_ATTR_TAG:

                            IPPError.printDebugString("(START OPERATION ATTRS)");
                            attrGroupPtr = createGroup( delimiter );
                            break;

                        case IPP.DELIMITER_JOB_ATTR_TAG:

                            IPPError.printDebugString("(START JOB ATTRS)");
                            attrGroupPtr = createGroup( delimiter);
                            break;

                        case IPP.DELIMITER_PRINTER_ATTR_TAG:

                            IPPError.printDebugString("(START PRINTER ATTRS)");
                            attrGroupPtr = createGroup( delimiter);
                            break;

                        case IPP.DELIMITER_UNSUPPORTED_ATTR_TAG:

                            IPPError.printDebugString("(START OF UNSUPPORTED ATTRS)");
                            attrGroupPtr = createGroup( delimiter);
                            break;

                        case IPP.DELIMITER_IDS_ATTR_TAG:

                            IPPError.printDebugString("(START IDS ATTRS)");
                            attrGroupPtr = createGroup( delimiter);
                            break;

                        case IPP.DELIMITER_REPOSITORY_ATTR_TAG:
				
                            IPPError.printDebugString("(START REPOSITORY ATTRS)");
                            attrGroupPtr = createGroup( delimiter);
                            break;

                        case IPP.DELIMITER_RESOURCE_ATTR_TAG:
				
                            IPPError.printDebugString("(START RESOURCE ATTRS)");
                            attrGroupPtr = createGroup( delimiter);
                            break;

                        /* OUT-OF-BAND ATTRIBUTES */
                        /* OUT-OF-BAND ATTRIBUTES */
                        /* OUT-OF-BAND ATTRIBUTES */

                        case IPP.OUTOFBAND_UNSUPPORTED:
                        // The four out-of-band tags share one path. Unlike the other value tags,
                        // their value is decoded according to its declared length: 0 gives an
                        // empty IPPValue, 1 a byte, 2 a short, 4 an int, and any other length a
                        // string of that many bytes.
                        case IPP.OUTOFBAND_DEFAULT:
                        case IPP.OUTOFBAND_UNKNOWN:
                        case IPP.OUTOFBAND_NO_VALUE:

                            /* Read name-length from the ipp req */
                            tmpShort = httpRef.getShort();
                            // This first short is the name length. A null return means the stream
                            // could not supply two more bytes, and parsing stops.
                            if ( tmpShort == null ){
                                error = "IPPAttributeSet.readAttributes - getShort(OUTOFBAND_??) failed";
                                IPPError.printDebugString(error);
                                throw new IPPException(error, IPPError.IPP_ERR_GET_SHORT);
                            }
                            //get the length for later use
                            short len = tmpShort.shortValue();
                            // attrName, len, byteVal and intVal1 are declared inside this first
                            // case but are assigned and read by later cases too. Java allows this
                            // because all cases of a switch share one block, and every case
                            // assigns these variables before reading them.
                            String attrName;
                            // A name length of zero marks an additional value of the previous
                            // attribute. No attribute is created, the placeholder name appears
                            // only in debug output, and the group check is skipped. Whether there
                            // is an attribute to receive the value is then decided by the
                            // attributePtr check further down.
                            if (len == 0 ) {
                                attrName = "Additional Value";
                            }
                            else {
                                /* Read in name */
                                attrName = httpRef.getString(len);
                                if ( attrName == null){
                                    error = "IPPAttributeSet.readAttributes - getString(OUTOFBAND_??) failed";
                                    IPPError.printDebugString(error);
                                    throw new IPPException(error, IPPError.IPP_ERR_GET_STRING);
                                }

                                // A named value that arrives before any group delimiter has no
                                // group to join. This check, and each attributePtr check below,
                                // throws with the literal code 262144 rather than an IPPError
                                // constant, and without setting the error field.
                                if ( attrGroupPtr != null ) {
                                    /* add Attribute to attributeGroupPtr */
                                    attributePtr = attrGroupPtr.createAttribute( delimiter, attrName );
                                }
                                else {
                                    throw new IPPException("Attribute Group not created", 262144);
			    }
			}
                        /* Read in value length */
                        tmpShort = httpRef.getShort();
                        // This second short is the value length. For out-of-band tags it drives
                        // the decoding below, whereas most other cases read it only to move past
                        // it.
                        if ( tmpShort == null ){
                            error = "IPPAttributeSet.readAttributes - getShort(OUTOFBAND_??) failed";
                            IPPError.printDebugString(error);
                            throw new IPPException(error, IPPError.IPP_ERR_GET_SHORT);
                        }

                        //resset the value for later use
                        len = tmpShort.shortValue(); 
                        byte byteVal;
                        int intVal1;
                        // Example: a value length of 4 reads one int through getInt, while a
                        // length of 3 falls to default and is read as a 3-byte string. A length of
                        // 0 reads no further bytes.
                        switch( len ) {
                            case 0:
                                IPPError.printDebugString("OUTOFBAND " + attrName + ":NO VALUE GIVEN");
                                // An empty IPPValue still gets appended, so the attribute records
                                // that a value was present even though the value carries no data.
                                valuePtr = new IPPValue();
                                break;
                            // The 1-, 2- and 4-byte cases each keep the Java type of the read
                            // (byte, short or int) in the IPPValue, so consumers must check which
                            // type they receive.
                            case 1:
                                /* Read in the value */
                                tmpByte = httpRef.getByte();
                                if ( tmpByte == null ){
                                    error = "IPPAttributeSet.readAttributes - getByte(OUT_OF_BAND_??) failed";
                                    IPPError.printDebugString(error);
                                    throw new IPPException(error, IPPError.IPP_ERR_GET_BYTE);
                                }
                                byteVal = tmpByte.byteValue();
                                IPPError.printDebugString("OUTOFBAND " + attrName + ":" + tmpByte.toString());
                                valuePtr = new IPPValue( byteVal);
                                break;

                            case 2:
                                tmpShort = httpRef.getShort();
                                if ( tmpShort == null ){
                                    error = "IPPAttributeSet.readAttributes - getShort(OUT_OF_BAND_??) failed";
                                    IPPError.printDebugString(error);
                                    throw new IPPException(error, IPPError.IPP_ERR_GET_SHORT);
                                }
                                short shortVal = tmpShort.shortValue();
                                IPPError.printDebugString("OUTOFBAND " + attrName + ":" + tmpShort.toString());
                                valuePtr = new IPPValue( shortVal);
                                break;
		
                            case 4:
                                tmpInteger = httpRef.getInt();
                                if ( tmpInteger == null ){
                                    error = "IPPAttributeSet.readAttributes - getInt(OUT_OF_BAND_??) failed";
                                    IPPError.printDebugString(error);
                                    throw new IPPException(error, IPPError.IPP_ERR_GET_INT);
                                }
                                intVal1 = tmpInteger.intValue();
                                IPPError.printDebugString("OUTOFBAND " + attrName + ":" + tmpInteger.toString());
                                valuePtr = new IPPValue( intVal1);
                                break;

                            default:
                                /* Read in the value as a string */
                                String attrVal = httpRef.getString(len);
                                if ( attrVal == null ){
                                    error = "IPPAttributeSet.readAttributes - getString(OUTOFBAND_??) failed";
                                    IPPError.printDebugString(error);
                                    throw new IPPException(error, IPPError.IPP_ERR_GET_STRING);
                                }				
                                IPPError.printDebugString("OUTOFBAND " + attrName + ":" + attrVal);
                                valuePtr = new IPPValue( attrVal);
                                break;
                        }

                        // attributePtr is null only when no attribute has been created yet in this
                        // response, that is, when the first value tag carried a zero name length.
                        // That case throws with the same message and code as a missing group.
                        if ( attributePtr != null ) {
                            attributePtr.addAttributeValue( valuePtr );
                        }
                        else {
                            throw new IPPException( "Attribute Group not created", 262144);
			}
                        break;

                    /* END OF OUT OF BAND ATTRIBUTES */
                    /* END OF OUT OF BAND ATTRIBUTES */
                    /* END OF OUT OF BAND ATTRIBUTES */

                    /* START INT/ENUM */
                    /* START INT/ENUM */
                    /* START INT/ENUM */

                        case IPP.INTEGER_RESERVED:
                        // Integer and enum tags are always read as one 4-byte int. The value
                        // length is read only to move past it, and the int is read whatever that
                        // length says.
                        case IPP.INTEGER_INTEGER:
                        case IPP.INTEGER_ENUM:

                            /* Read name-length from the ipp req */
                            tmpShort = httpRef.getShort();
                            if ( tmpShort == null ){
                                error = "IPPAttributeSet.readAttributes - getShort(INTEGER_??) failed";
                                IPPError.printDebugString(error);
                                throw new IPPException(error, IPPError.IPP_ERR_GET_SHORT);
                            }
                            //get the length for later use
                            len = tmpShort.shortValue();
				
                            // The same zero-length-name rule applies here: the int is appended to
                            // the last attribute created in this response.
                            if (len == 0 ) {
                                attrName = "Additional Value";
                            }
                            else {
                                /* Read in name */
                                attrName = httpRef.getString(len);
                                if ( attrName == null ){
                                    error = "IPPAttributeSet.readAttributes - getString(INTEGER_??) failed";
                                    IPPError.printDebugString(error);
                                    throw new IPPException(error, IPPError.IPP_ERR_GET_STRING);
                                }

                                if ( attrGroupPtr != null ) {
                                    /* add Attribute to attributeGroupPtr */
                                    attributePtr = attrGroupPtr.createAttribute( delimiter, attrName );
                                }
                                else {
                                    throw new IPPException("Attribute Group not created", 262144);
			    }
			}
                        /* Read -skip (next) value length */
                        tmpShort = httpRef.getShort();
                        if ( tmpShort == null ){
                            error = "IPPAttributeSet.readAttributes - getShort(INTEGER_??) failed";
                            IPPError.printDebugString(error);
                            throw new IPPException(error, IPPError.IPP_ERR_GET_SHORT);
                        }
                        //get the length for later use
                        len = tmpShort.shortValue();			

                        /* Read in value */
                        tmpInteger = httpRef.getInt();
                        // The int is stored unchanged in an IPPValue, so an enum value keeps its
                        // numeric code and no name is attached to it here.
                        if ( tmpInteger == null ){
                            error = "IPPAttributeSet.readAttributes - getInt(INTEGER_??) failed";
                            IPPError.printDebugString(error);
                            throw new IPPException(error, IPPError.IPP_ERR_GET_INT);
                        }
                        intVal1 = tmpInteger.intValue();
                        IPPError.printDebugString("INTEGER/ENUM " + attrName + ":" + Integer.toString(intVal1));
                        valuePtr = new IPPValue( intVal1);
	
                        // With a named tag, attributePtr was just set by createAttribute. With an
                        // unnamed tag, it still points at the earlier attribute that receives this
                        // value.
                        if ( attributePtr != null ) {
                            attributePtr.addAttributeValue( valuePtr );
                        }
                        else {
                            throw new IPPException("Attribute Group not created", 262144);
			}
                        break;

                    /* END INT/ENUM */
                    /* END INT/ENUM */
                    /* END INT/ENUM */

                    /* START BOOLEAN */
                    /* START BOOLEAN */
                    /* START BOOLEAN */

                        case IPP.INTEGER_BOOLEAN:

                            /* Read name-length from the ipp req */
                            tmpShort = httpRef.getShort();
                            // A boolean value occupies one byte. After the value length has been
                            // skipped, that byte is stored as a byte-valued IPPValue, so callers
                            // see the raw byte rather than a Java boolean.
                            if ( tmpShort == null ){
                                error = "IPPAttributeSet.readAttributes - getShort(INTEGER_BOOLEAN) failed";
                                IPPError.printDebugString(error);
                                throw new IPPException(error, IPPError.IPP_ERR_GET_SHORT);
                            }
                            //get the length for later use
                            len = tmpShort.shortValue();
				
                            // As in the cases above, a zero name length reuses the previous
                            // attribute, so a multi-valued boolean list is a run of one-byte
                            // values.
                            if (len == 0 ) {
                                attrName = "Additional Value";
                            }
                            else {
                                /* Read in name */
                                attrName = httpRef.getString(len);
                                if ( attrName == null ){
                                    error = "IPPAttributeSet.readAttributes - getString(INTEGER_BOOLEAN) failed";
                                    IPPError.printDebugString(error);
                                    throw new IPPException(error, IPPError.IPP_ERR_GET_STRING);
                                }

                                if ( attrGroupPtr != null ) {
                                    /* add Attribute to attributeGroupPtr */
                                    attributePtr = attrGroupPtr.createAttribute( delimiter, attrName );
                                }
                                else {
                                    throw new IPPException("Attribute Group not created", 262144);
			    }
			}
                        /* Read -skip (next) value length */
                        tmpShort = httpRef.getShort();
                        if ( tmpShort == null ){
                            error = "IPPAttributeSet.readAttributes - getShort(INTEGER_BOOLEAN) failed";
                            IPPError.printDebugString(error);
                            throw new IPPException(error, IPPError.IPP_ERR_GET_SHORT);
                        }
                        //get the length for later use
                        len = tmpShort.shortValue();			

                        /* Read in the value */
                        tmpByte = httpRef.getByte();
                        if ( tmpByte == null ){
                            error = "IPPAttributeSet.readAttributes - getByte(INTEGER_BOOLEAN) failed";
                            IPPError.printDebugString(error);
                            throw new IPPException(error, IPPError.IPP_ERR_GET_BYTE);
                        }
                        // Only the single value byte is consumed. If the declared value length
                        // were larger than one, the remaining bytes would be read as the next tag.
                        byteVal = tmpByte.byteValue();
                        IPPError.printDebugString("BOOLEAN " + attrName + ":" + Byte.toString(byteVal));
                        valuePtr = new IPPValue( byteVal);

                        if ( attributePtr != null ) {
                            attributePtr.addAttributeValue( valuePtr );
                        }
                        else {
                            throw new IPPException("Attribute Group not created", 262144);
		    }
		    break;
		    /* END BOOLEAN */
		    /* END BOOLEAN */
		    /* END BOOLEAN */

                        /* STARTING OCTET */
                        /* STARTING OCTET */
                        /* STARTING OCTET */

                        case IPP.OCTETSTRING_UNSPECIFIEDFORMAT:

                            // For octet strings with unspecified format, the value length is the
                            // one length that matters: getOpaqueData receives it directly and the
                            // bytes are kept as read.
                            tmpShort = httpRef.getShort();
                            if ( tmpShort == null ){
                                error = "IPPAttributeSet.readAttributes - getShort(OCTETSTRING_UNSPECIFIEDFORMAT) failed";
                                IPPError.printDebugString(error);
                                throw new IPPException(error, IPPError.IPP_ERR_GET_SHORT);
                            }
                            //get the length for later use
                            len = tmpShort.shortValue();

                            if (len == 0) {
                                attrName = "Additional Value";
                            } else {
                                /* Read in the name */
                                attrName = httpRef.getString(len);
                                if ( attrName == null ){
                                    error = "IPPAttributeSet.readAttributes - getString(OCTETSTRING_UNSPECIFIEDFORMAT) failed";
                                    IPPError.printDebugString(error);
                                    throw new IPPException(error, IPPError.IPP_ERR_GET_STRING);
                                }

                                if ( attrGroupPtr != null ) {
                                    /* add Attribute to attributeGroupPtr */
                                    attributePtr = attrGroupPtr.createAttribute( delimiter, attrName );
                                }
                                else {
                                    throw new IPPException("Attribute Group not created", 262144);
			    }
			}
                        /* Read (next) value length */
                        tmpShort = httpRef.getShort();
                        if ( tmpShort == null ){
                            error = "IPPAttributeSet.readAttributes - getShort(OCTETSTRING_UNSPECIFIEDFORMAT) failed";
                            IPPError.printDebugString(error);
                            throw new IPPException(error, IPPError.IPP_ERR_GET_SHORT);
                        }
                        //get the length for later use
                        len = tmpShort.shortValue();
			
                        /* Read in the raw octets */
                        byte[] temp = httpRef.getOpaqueData(len);
                        // Two null checks guard this value: a null array from getOpaqueData, and a
                        // null value field after wrapping. Both are reported as a short response
                        // with IPP_ERR_SHORT_RESPONSE, and neither writes the error field.
                        if (temp == null) {
                            throw new IPPException("Unable to read attribute value, short repsonse from server", IPPError.IPP_ERR_SHORT_RESPONSE);
			}
                        valuePtr = new IPPValue( temp);
                        if (valuePtr.value == null) {
                            throw new IPPException("Unable to read attribute value, short repsonse from server", IPPError.IPP_ERR_SHORT_RESPONSE);
                        }

                        // The value is attached to its attribute before the debug print, so a
                        // failure while decoding the print text cannot drop it.
                        if (attributePtr != null) {
                            attributePtr.addAttributeValue( valuePtr );
                        } else { 
                            throw new IPPException("Attribute Group not created", 262144);
			}

                        // The bytes are decoded as UTF-8 only to build the debug message.
                        // UnsupportedEncodingException is logged at SEVERE through
                        // java.util.logging and swallowed, so parsing continues with the next tag.
                        // The cast relies on the IPPValue built from a byte array keeping that
                        // array in its value field.
                        try {
                            IPPError.printDebugString("OCTETSTRING UNSPECIFIED FORMAT " + attrName + ":" + new String((byte[]) valuePtr.value, "UTF8"));
                        } catch (UnsupportedEncodingException ex) {
                            Logger.getLogger(IPPAttributeSet.class.getName()).log(Level.SEVERE, null, ex);
                        }
			
                        break;
                        /* END OF OCTET */
                        /* END OF OCTET */
                        /* END OF OCTET */


                        /* STARTING DATETIME */
                        /* STARTING DATETIME */
                        /* STARTING DATETIME */

                        case IPP.OCTETSTRING_DATETIME:
				
                            /* Read-name length from ipp req */
                            tmpShort = httpRef.getShort();
                            // A date-time value is 11 bytes read in fixed pieces: an int (bytes
                            // 1-4), an int (bytes 5-8), a short (bytes 9-10) and a byte (byte 11),
                            // which gives 4+4+2+1 = 11. The value length is skipped, and the four
                            // pieces are passed to IPPDateTime without being split further.
                            if ( tmpShort == null ){
                                error = "IPPAttributeSet.readAttributes - getShort(OCTETSTRING_DATETIME) failed";
                                IPPError.printDebugString(error);
                                throw new IPPException(error, IPPError.IPP_ERR_GET_SHORT);
                            }
                            //get the length for later use
                            len = tmpShort.shortValue();

                            // A zero name length again appends the date-time to the previous
                            // attribute rather than creating a new one.
                            if (len == 0) {
                                attrName = "Additional Value";
                            } else {

                                /* Read in name */
                                attrName = httpRef.getString( len);
					
                                if (attrName == null) {
                                    error = "IPPAttributeSet.readAttributes - getString(OCTETSTRING_DATETIME) failed";
                                    IPPError.printDebugString(error);
                                    throw new IPPException(error, IPPError.IPP_ERR_GET_STRING);
                                }

                                if ( attrGroupPtr != null ) {
                                    /* add attribute to attributeGroupPtr */
                                    attributePtr = attrGroupPtr.createAttribute( delimiter, attrName );
                                }
                                else {
                                    throw new IPPException("Attribute Group not created", 262144);
			    }
			}

                        /* Read-skip value length for date/time */
                        tmpShort = httpRef.getShort();
                        if ( tmpShort == null ){
                            error = "IPPAttributeSet.readAttributes - getShort(OCTETSTRING_DATETIME) failed";
                            IPPError.printDebugString(error);
                            throw new IPPException(error, IPPError.IPP_ERR_GET_SHORT);
                        }
                        //get the length for later use
                        len = tmpShort.shortValue();		

                        /* Read in octets 1-4 */
                        tmpInteger = httpRef.getInt();
                        // The first four bytes are read as one int, so the separate fields packed
                        // into them stay combined until IPPDateTime handles them.
                        if ( tmpInteger == null ){
                            error = "IPPAttributeSet.readAttributes - getInt(OCTETSTRING_DATETIME) failed";
                            IPPError.printDebugString(error);
                            throw new IPPException(error, IPPError.IPP_ERR_GET_INT);
                        }
                        intVal1 = tmpInteger.intValue();

                        /* Read in octets 5-8 */
                        tmpInteger = httpRef.getInt();
                        if ( tmpInteger == null ){
                            error = "IPPAttributeSet.readAttributes - getInt(OCTETSTRING_DATETIME) failed";
                            IPPError.printDebugString(error);
                            throw new IPPException(error, IPPError.IPP_ERR_GET_INT);
                        }
                        int mon = tmpInteger.intValue();

                        /* Read in octets 9-10 */
                        tmpShort = httpRef.getShort();
                        if ( tmpShort == null ){
                            error = "IPPAttributeSet.readAttributes - getShort(OCTETSTRING_DATETIME) failed";
                            IPPError.printDebugString(error);
                            throw new IPPException(error, IPPError.IPP_ERR_GET_SHORT);
                        }
                        // Bytes 9-10 are read as a signed short, so a value with the top bit set
                        // appears here as negative.
                        short shortVal = tmpShort.shortValue();

                        /* Read in octet 11 */
                        tmpByte = httpRef.getByte();
                        if ( tmpByte == null ){
                            error = "IPPAttributeSet.readAttributes - getByte(OCTETSTRING_DATETIME) failed";
                            IPPError.printDebugString(error);
                            throw new IPPException(error, IPPError.IPP_ERR_GET_BYTE);
                        }
                        byteVal = tmpByte.byteValue();

                        // The debug line prints the four pieces as raw numbers separated by
                        // colons, not as a formatted date.
                        IPPError.printDebugString("DATETIME " + attrName + " " + Integer.toString(intVal1) + ":" + Integer.toString(mon) +
                                                  ":" + Short.toString(shortVal) + ":" + Byte.toString(byteVal) + " (see rfc 1903)");
                        // The pieces go to IPPDateTime in read order, so reordering the reads
                        // above would change which bytes each constructor argument receives.
                        valuePtr = new IPPValue(new IPPDateTime(intVal1, mon, shortVal, byteVal) );

                        if ( attributePtr != null ) {
                            attributePtr.addAttributeValue( valuePtr );
                        } else {
                            throw new IPPException("Attribute Group not created", 262144);
			}
                        break;
			/* END DATETIME */
			/* END DATETIME */
			/* END DATETIME */

			/* STARTING RESOLUTION */
			/* STARTING RESOLUTION */
			/* STARTING RESOLUTION */

                        case IPP.OCTETSTRING_RESOLUTION:
				
                            /* Read in name-length from ipp req */
                            tmpShort = httpRef.getShort();
                            // A resolution value is 9 bytes: a cross-feed int, a feed int and a
                            // units byte, read in that order after the skipped value length. For
                            // example, 300 and 600 followed by a units byte give
                            // IPPResolution(300, 600, units).
                            if ( tmpShort == null ){
                                error = "IPPAttributeSet.readAttributes - getShort(OCTETSTRING_RESOLUTION) failed";
                                IPPError.printDebugString(error);
                                throw new IPPException(error, IPPError.IPP_ERR_GET_SHORT);
                            }
                            //get the length for later use
                            len = tmpShort.shortValue();
			

                            // A zero name length appends this resolution to the previous
                            // attribute, which is how a list of supported resolutions arrives.
                            if (len == 0) {
                                attrName = "Additional Value";
                            } else {
                                /* Read in name */
                                attrName = httpRef.getString(len);
					
                                if (attrName == null){
                                    error = "IPPAttributeSet.readAttributes - getString(OCTETSTRING_RESOLUTION) failed";
                                    IPPError.printDebugString(error);
                                    throw new IPPException(error, IPPError.IPP_ERR_GET_STRING);
                                }

                                if ( attrGroupPtr != null ) {
                                    /* add attribute to attributeGroupPtr */
                                    attributePtr = attrGroupPtr.createAttribute( delimiter, attrName );
                                }
                                else {
                                    throw new IPPException("Attribute Group not created", 262144);
			    }
			}
                        /* Read in next value length */	
                        tmpShort = httpRef.getShort();
                        if ( tmpShort == null ){
                            error = "IPPAttributeSet.readAttributes - getShort(OCTETSTRING_RESOLUTION) failed";
                            IPPError.printDebugString(error);
                            throw new IPPException(error, IPPError.IPP_ERR_GET_SHORT);
                        }
                        //get the length for later use
                        len = tmpShort.shortValue();

                        /* Read in cross-feed-direction */
                        tmpInteger = httpRef.getInt();
                        if ( tmpInteger == null ){
                            error = "IPPAttributeSet.readAttributes - getInt(OCTETSTRING_RESOLUTION) failed";
                            IPPError.printDebugString(error);
                            throw new IPPException(error, IPPError.IPP_ERR_GET_INT);
                        }
                        intVal1 = tmpInteger.intValue();

                        /* Read in feed-direction */
                        tmpInteger = httpRef.getInt();
                        if ( tmpInteger == null ){
                            error = "IPPAttributeSet.readAttributes - getInt(OCTETSTRING_RESOLUTION) failed";
                            IPPError.printDebugString(error);
                            throw new IPPException(error, IPPError.IPP_ERR_GET_INT);
                        }
                        // intVal2 is declared here but is reused by the range case below, which
                        // shares the switch block.
                        int intVal2 = tmpInteger.intValue();

                        /* Read in units */
                        tmpByte = httpRef.getByte();
                        if ( tmpByte == null ){
                            error = "IPPAttributeSet.readAttributes - getByte(OCTETSTRING_RESOLUTION) failed";
                            IPPError.printDebugString(error);
                            throw new IPPException(error, IPPError.IPP_ERR_GET_BYTE);
                        }
                        byteVal = tmpByte.byteValue();

                        IPPError.printDebugString("RESOLUTION " + attrName + " " +
                                                  "CrossFeed=" + Integer.toString(intVal1) + "," +
                                                  "valueFeed=" + Integer.toString(intVal2) + "," +
                                                  "units=" + Byte.toString(byteVal));
                        // The argument order matches the read order, cross-feed first, so swapping
                        // the two getInt calls would transpose every resolution.
                        valuePtr = new IPPValue(new IPPResolution(intVal1, intVal2, byteVal));

                        if (attributePtr != null){
                            attributePtr.addAttributeValue( valuePtr);
                        } else {
                            throw new IPPException("Attribute Group not created", 262144);
			}
			
                        break;

                    /* END RESOLUTION */
                    /* END RESOLUTION */
                    /* END RESOLUTION */

                    /* BEGIN INTEGER RANGE */
                    /* BEGIN INTEGER RANGE */
                    /* BEGIN INTEGER RANGE */

                        case IPP.OCTETSTRING_RANGEOFINTEGER:

                            /* Read name-length from ipp req */
                            tmpShort = httpRef.getShort();
                            // A range is two ints, 8 bytes after the skipped value length, read
                            // lower bound first and then upper bound. For example, a range of 1 to
                            // 5 becomes IPPRange(1, 5). This code does not check that lower is at
                            // most upper.
                            if ( tmpShort == null ){
                                error = "IPPAttributeSet.readAttributes - getShort(OCTETSTRING_RANGEOFINTEGER) failed";
                                IPPError.printDebugString(error);
                                throw new IPPException(error, IPPError.IPP_ERR_GET_SHORT);
                            }
                            //get the length for later use
                            len = tmpShort.shortValue();

                            if (len == 0) {
                                attrName = "Additional Value";
                            }
                            else{
                                /* Read in name */
                                attrName = httpRef.getString(len);
					
                                if ( attrName == null ) {
                                    error = "IPPAttributeSet.readAttributes - getString(OCTETSTRING_RANGEOFINTEGER) failed";
                                    IPPError.printDebugString(error);
                                    throw new IPPException(error, IPPError.IPP_ERR_GET_STRING);
                                }
                                if ( attrGroupPtr != null ) {
                                    /* add attribute to attributeGroupPtr */
                                    attributePtr = attrGroupPtr.createAttribute( delimiter, attrName );
                                }
                                else {
                                    throw new IPPException("Attribute Group not created", 262144);
			    }                               
			}

                        /* Read-skip value length for two integers */
                        tmpShort = httpRef.getShort();
                        if ( tmpShort == null ){
                            error = "IPPAttributeSet.readAttributes - getShort(OCTETSTRING_RANGEOFINTEGER) failed";
                            IPPError.printDebugString(error);
                            throw new IPPException(error, IPPError.IPP_ERR_GET_SHORT);
                        }
                        //get the length for later use
                        len = tmpShort.shortValue();

                        /* Read in lower-bound */
                        tmpInteger = httpRef.getInt();
                        if ( tmpInteger == null ){
                            error = "IPPAttributeSet.readAttributes - getInt(OCTETSTRING_RANGEOFINTEGER) failed";
                            IPPError.printDebugString(error);
                            throw new IPPException(error, IPPError.IPP_ERR_GET_INT);
                        }
                        // The lower bound goes into intVal1, so the IPPRange constructor gets it
                        // as its first argument.
                        intVal1 = tmpInteger.intValue();

                        /* Read in upper-bound */
                        tmpInteger = httpRef.getInt();
                        if ( tmpInteger == null ){
                            error = "IPPAttributeSet.readAttributes - getInt(OCTETSTRING_RANGEOFINTEGER) failed";
                            IPPError.printDebugString(error);
                            throw new IPPException(error, IPPError.IPP_ERR_GET_INT);
                        }
                        intVal2 = tmpInteger.intValue();			

                        // The debug line shows the bounds as lower:upper, in the same order they
                        // were read.
                        IPPError.printDebugString("INTEGER RANGE " + attrName + " " +
                                                  Integer.toString(intVal1) + ":" +
                                                  Integer.toString(intVal2));
                        valuePtr = new IPPValue( new IPPRange(intVal1, intVal2));

                        if ( attributePtr != null ) {
                            attributePtr.addAttributeValue( valuePtr );
                        }
                        else {
                            throw new IPPException("Attribute Group not created", 262144);
			}                        
                        break;
                    /* END INTEGER RANGE */
                    /* END INTEGER RANGE */
                    /* END INTEGER RANGE */

                    /* BEGIN TAG_TEXTWITHLANG */
                    /* BEGIN TAG_TEXTWITHLANG */
                    /* BEGIN TAG_TEXTWITHLANG */

                        case IPP.OCTETSTRING_TEXT_WITH_LANG:
                        // Text and name with language share a nested layout inside the value: a
                        // 2-byte language length, the language, a 2-byte text length, then the
                        // text. The outer value length is read first and only skipped, because the
                        // two inner lengths drive the reads.
                        case IPP.OCTETSTRING_NAME_WITH_LANG:
                            /* Read name-length from ipp req */
                            tmpShort = httpRef.getShort();
                            if ( tmpShort == null ){
                                error = "IPPAttributeSet.readAttributes - getShort(OCTETSTRING_????_WITH_LANG) failed";
                                IPPError.printDebugString(error);
                                throw new IPPException(error, IPPError.IPP_ERR_GET_SHORT);
                            }
                            //get the length for later use
                            len = tmpShort.shortValue();

                            // A zero name length adds this language-tagged string to the previous
                            // attribute.
                            if (len == 0) {
                                attrName = "Additional Value";
                            } else {

                                /* Read in name */
                                attrName = httpRef.getString(len);
					
                                if ( attrName == null ) {
                                    error = "IPPAttributeSet.readAttributes - getString(OCTETSTRING_????_WITH_LANG) failed";
                                    IPPError.printDebugString(error);
                                    throw new IPPException(error, IPPError.IPP_ERR_GET_STRING);
                                }

                                if ( attrGroupPtr != null ) {
                                    /* add attribute to attributeGroupPtr */
                                    attributePtr = attrGroupPtr.createAttribute( delimiter, attrName );
                                }
                                else {
                                    throw new IPPException("Attribute Group not created", 262144);
			    }
			}

                        /* Read-skip value length */
                        tmpShort = httpRef.getShort();
                        if ( tmpShort == null ){
                            error = "IPPAttributeSet.readAttributes - getShort(OCTETSTRING_????_WITH_LANG) failed";
                            IPPError.printDebugString(error);
                            throw new IPPException(error, IPPError.IPP_ERR_GET_SHORT);
                        }
                        //get the length for later use
                        len = tmpShort.shortValue();			
			
                        /* Read natural-language length */
                        tmpShort = httpRef.getShort();
                        // len is overwritten here. The outer value length from the previous read
                        // is discarded, and this short is the language length.
                        if ( tmpShort == null ){
                            error = "IPPAttributeSet.readAttributes - getShort(OCTETSTRING_????_WITH_LANG) failed";
                            IPPError.printDebugString(error);
                            throw new IPPException(error, IPPError.IPP_ERR_GET_SHORT);
                        }
                        //get the length for later use
                        len = tmpShort.shortValue();
			
                        // attrVal and attrVal2 are declared in this case but attrVal is also
                        // assigned in the character-string case below, which is legal because all
                        // cases share the switch block.
                        String attrVal;
                        String attrVal2;
                        /* Read in natural-language */
                        if ( (attrVal = httpRef.getString(len)) == null ) {
                            error = "IPPAttributeSet.readAttributes - getString(OCTETSTRING_????_WITH_LANG) failed";
                            IPPError.printDebugString(error);
                            throw new IPPException(error, IPPError.IPP_ERR_GET_STRING);
                        }

                        /* Read text length */
                        tmpShort = httpRef.getShort();
                        // The text length comes right after the language string. For example, an
                        // outer length of 9 matches 2 + 2 ("en") + 2 + 3 ("abc"), and here len
                        // becomes 3.
                        if ( tmpShort == null ){
                            error = "IPPAttributeSet.readAttributes - getShort(OCTETSTRING_????_WITH_LANG) failed";
                            IPPError.printDebugString(error);
                            throw new IPPException(error, IPPError.IPP_ERR_GET_SHORT);
                        }
                        //get the length for later use
                        len = tmpShort.shortValue();
			
                        /* Read in text-with-lang */
                        if ( (attrVal2 = httpRef.getString(len)) == null ) {
                            error = "IPPAttributeSet.readAttributes - getString(OCTETSTRING_????_WITH_LANG) failed";
                            IPPError.printDebugString(error);
                            throw new IPPException(error, IPPError.IPP_ERR_GET_STRING);
                        }
                        IPPError.printDebugString("OCTETSTRING TEXT/NAME_W_LANG " + attrName + " " + attrVal + ":" + attrVal2);
                        // IPPStringWithLang receives the language first and the text second,
                        // matching the read order.
                        valuePtr = new IPPValue( new IPPStringWithLang( attrVal, attrVal2 ));

                        if ( attributePtr != null ) {
                            attributePtr.addAttributeValue( valuePtr );
                        }
                        else {
                            throw new IPPException( "Attribute Group not created", 262144);
			}                        
                        break;
			
                    /* END TAG_TEXTWITHLANG */
                    /* END TAG_TEXTWITHLANG */
                    /* END TAG_TEXTWITHLANG */

                        case IPP.CHARACTERSTRING_RESERVED:
                        // The ten character-string tags, including the two reserved ones, are
                        // stored the same way: a string of the value length wrapped in a string
                        // IPPValue. The tag that tells keyword, URI, charset and the others apart
                        // reaches the model only through createAttribute when a new name arrives.
                        case IPP.CHARACTERSTRING_TEXT_NO_LANG:
                        case IPP.CHARACTERSTRING_NAME_NO_LANG:
                        case IPP.CHARACTERSTRING_RESERVED2:
                        case IPP.CHARACTERSTRING_KEYWORD:
                        case IPP.CHARACTERSTRING_URI:
                        case IPP.CHARACTERSTRING_URISCHEME:
                        case IPP.CHARACTERSTRING_CHARSET:
                        case IPP.CHARACTERSTRING_NATURAL_LANG:
                        case IPP.CHARACTERSTRING_MIMEMEDIATYPE:

                            /* Read name-length from ipp req */
                            tmpShort = httpRef.getShort();
                            if ( tmpShort == null ){
                                error = "IPPAttributeSet.readAttributes - getShort(CHARACTERSTRING_???) failed";
                                IPPError.printDebugString(error);
                                throw new IPPException(error, IPPError.IPP_ERR_GET_SHORT);
                            }
                            //get the length for later use
                            len = tmpShort.shortValue();

                            // A zero name length appends this string to the previous attribute,
                            // which is how multi-valued keyword or URI lists are built.
                            if (len == 0) {
                                attrName = "Additional Value";
                            } else {
                                /* Read in name */
                                attrName = httpRef.getString(len);
					
                                if ( attrName == null ) {
                                    error = "IPPAttributeSet.readAttributes - getString(CHARACTERSTRING_????) failed";
                                    IPPError.printDebugString(error);
                                    throw new IPPException(error, IPPError.IPP_ERR_GET_STRING);
                                }

                                if ( attrGroupPtr != null ) {
                                    /* add Attribute to attributeGroupPtr */
                                    attributePtr = attrGroupPtr.createAttribute( delimiter, attrName );
                                }
                                else {
                                    throw new IPPException("Attribute Group not created", 262144);
			    }
			}

                        /* Read-skip next length */
                        tmpShort = httpRef.getShort();
                        if ( tmpShort == null ) {
                            error = "IPPAttributeSet.readAttributes - getShort(CHARACTERSTRING_???) failed";
                            IPPError.printDebugString(error);
                            throw new IPPException(error, IPPError.IPP_ERR_GET_SHORT);
                        }
                        //get the length for later use
                        len = tmpShort.shortValue();
			
                        /* Read in actual string */
                        attrVal = httpRef.getString( len);
                        // A null from getString aborts the parse with IPP_ERR_GET_STRING, after
                        // the attribute, if named, has already been created without a value.
                        if ( attrVal ==  null) {
                            error = "IPPAttributeSet.readAttributes - getString(CHARACTERSTRING_????) failed";
                            IPPError.printDebugString(error);
                            throw new IPPException(error, IPPError.IPP_ERR_GET_STRING);
                        }
                        IPPError.printDebugString("CHARACTERSTRING " + attrName + ":" + attrVal);
                        valuePtr = new IPPValue( attrVal);

                        // The string value is appended as read, with no check against the tag, so,
                        // for example, a URI value is kept as text.
                        if ( attributePtr != null ) {
                            attributePtr.addAttributeValue( valuePtr );
                        }
                        else{
                            throw new IPPException("Attribute Group not created", 262144);
                        }                        
			

                        break;

                    /* End OF CONTAINS STRING */
                    /* End OF CONTAINS STRING */
                    /* End OF CONTAINS STRING */

                        default:
                            // Any tag byte not matched above aborts the whole parse, so a single
                            // unknown value tag loses every attribute after it, while groups
                            // already appended stay in the list. Integer.toHexString sign-extends
                            // the byte, so a tag byte 0x80 (-128 as a byte) prints as ffffff80.
                            error = "IPPAttributeSet.readAttributes (UNKNOWN DELIMITER 0x" + Integer.toHexString(delimiter) + ") failed";
                            IPPError.printDebugString(error);
                            throw new IPPException( error, IPPError.IPP_ERR_BAD_DELIMITER);
                    }
		

                }

                // The status check runs from the highest class down. For example, 0x0406 fails the
                // 0x500 test, passes the 0x400 test, and throws a client-error IPPException whose
                // code is the status itself. Codes below 0x300, including the success codes,
                // return normally.
                if ( statusCode >= 0x500 ){
                    error = "Request (SERVER_ERROR) - bad status code (0x" + Integer.toHexString(statusCode) + ")";
                    IPPError.printDebugString(error);
                    throw new IPPException( error,statusCode);
                }
                else if ( statusCode >= 0x400 ){
                    error = "Request (CLIENT_ERROR) - bad status code (0x" + Integer.toHexString(statusCode) + ")";
                    IPPError.printDebugString(error);
                    throw new IPPException(error, statusCode);
                }
                else if ( statusCode >= 0x300 ){
                    error = "Request (Redirected) - bad status code (0x" + Integer.toHexString(statusCode) + ")";
                    IPPError.printDebugString(error);
                    throw new IPPException(error, statusCode);
                }
                else {
                    // This is the only normal exit from readResponse. Any status of 0x300 or above
                    // reaches a throw in one of the branches above.
                    return;
                }

            // This branch is reached only when the version matched neither accepted constant,
            // because the accepted branch always ends in a return or a throw.
            default:
                error = "IPPAttributeSet.readAttributes (Bad IPP VERSION 0x" + Integer.toHexString(version) + ")";
                IPPError.printDebugString(error);
                throw new IPPException(error, IPPError.IPP_ERR_BAD_VERSION);
        }
    }

    /**
     * The group returned is the same object that was stored in the list. Attributes that
     * readResponse later adds through its local reference therefore appear in the list without any
     * further call.
     */
    private IPPAttributeGroup createGroup(byte delimiter){
        IPPAttributeGroup myGroup = new IPPAttributeGroup(delimiter);
        attrGroupPtr.add(myGroup);
        return myGroup;
    }
	
    /**
     * Turns the status code into a descriptive debug line and does nothing else: it neither throws
     * nor changes state, so an error status still lets all attributes be parsed first. Any code
     * without a case, such as 0x0413, is logged as UNKNOWN.
     */
    private void interpretIppStatus(short statusCode){
        String myDebugString ;

        /* Check For Errors */
        switch( statusCode ) {
            // The three success codes are matched through IPP constants, while error codes use
            // literal hex values. The 0x04xx and 0x05xx cases line up with the client-error and
            // server-error classes that readResponse tests after its loop.
            case IPP.STATUS_OK:
                myDebugString = "IppStatus (0x" + Integer.toHexString(statusCode) + ") - successful-ok";
                break;
            case IPP.STATUS_OK_IGNORED_SUBST:
                myDebugString = "IppStatus (0x" + Integer.toHexString(statusCode) + ") - successful-ok-ignored-or-substituted-attributes";
                break;
            case IPP.STATUS_OK_CONFLICTING:
                myDebugString = "IppStatus (0x" + Integer.toHexString(statusCode) + ") - successful-ok-conflicting-attributes";
                break;
            case 0x0400:
                myDebugString = "IppStatus (0x" + Integer.toHexString(statusCode) + ") - client-error-bad-request";
                break;
            case 0x0401:
                myDebugString = "IppStatus (0x" + Integer.toHexString(statusCode) + ") - client-error-forbidden";
                break;
            case 0x0402:
                myDebugString = "IppStatus (0x" + Integer.toHexString(statusCode) + ") - client-error-not-authenticated";
                break;
            case 0x0403:
                myDebugString = "IppStatus (0x" + Integer.toHexString(statusCode) + ") - client-error-not-authorized";
                break;
            case 0x0404:
                myDebugString = "IppStatus (0x" + Integer.toHexString(statusCode) + ") - client-error-not-possible";
                break;
            case 0x0405:
                myDebugString = "IppStatus (0x" + Integer.toHexString(statusCode) + ") - client-error-timeout";
                break;
            case 0x0406:
                myDebugString = "IppStatus (0x" + Integer.toHexString(statusCode) + ") - client-error-not-found";
                break;
            case 0x0407:
                myDebugString = "IppStatus (0x" + Integer.toHexString(statusCode) + ") - client-error-gone";
                break;
            case 0x0408:
                myDebugString = "IppStatus (0x" + Integer.toHexString(statusCode) + ") - client-error-request-entity-too-large";
                break;
            case 0x0409:
                myDebugString = "IppStatus (0x" + Integer.toHexString(statusCode) + ") - client-error-request-value-too-long";
                break;
            case 0x040A:
                myDebugString = "IppStatus (0x" + Integer.toHexString(statusCode) + ") - client-error-document-format-not-supported";
                break;
            case 0x040B:
                myDebugString = "IppStatus (0x" + Integer.toHexString(statusCode) + ") - client-error-attributes-or-values-not-supported";
                break;
            case 0x040C:
                myDebugString = "IppStatus (0x" + Integer.toHexString(statusCode) + ") - client-error-uri-scheme-not-supported";
                break;
            case 0x040D:
                myDebugString = "IppStatus (0x" + Integer.toHexString(statusCode) + ") - client-error-charset-not-supported";
                break;
            case 0x040E:
                myDebugString = "IppStatus (0x" + Integer.toHexString(statusCode) + ") - client-error-conflicting-attributes";
                break;
            case 0x040F:
                myDebugString = "IppStatus (0x" + Integer.toHexString(statusCode) + ") - client-error-compression-not-supported";
                break;
            case 0x0410:
                myDebugString = "IppStatus (0x" + Integer.toHexString(statusCode) + ") - client-error-compression-error";
                break;
            case 0x0411:
                myDebugString = "IppStatus (0x" + Integer.toHexString(statusCode) + ") - client-error-document-format-error";
                break;
            case 0x0412:
                myDebugString = "IppStatus (0x" + Integer.toHexString(statusCode) + ") - client-error-document-access-error";
                break;
            case 0x0500:
                myDebugString = "IppStatus (0x" + Integer.toHexString(statusCode) + ") - server-error-internal-error";
                break;
            case 0x0501:
                myDebugString = "IppStatus (0x" + Integer.toHexString(statusCode) + ") - server-error-operation-not-supported";
                break;
            case 0x0502:
                myDebugString = "IppStatus (0x" + Integer.toHexString(statusCode) + ") - server-error-service-unavailable";
                break;
            case 0x0503:
                myDebugString = "IppStatus (0x" + Integer.toHexString(statusCode) + ") - server-error-version-not-supported";
                break;
            case 0x0504:
                myDebugString = "IppStatus (0x" + Integer.toHexString(statusCode) + ") - server-error-device-error";
                break;
            case 0x0505:
                myDebugString = "IppStatus (0x" + Integer.toHexString(statusCode) + ") - server-error-temporary-error";
                break;
            case 0x0506:
                myDebugString = "IppStatus (0x" + Integer.toHexString(statusCode) + ") - server-error-not-accepting-jobs";
                break;
            case 0x0507:
                myDebugString = "IppStatus (0x" + Integer.toHexString(statusCode) + ") - server-error-busy";
                break;
            case 0x0508:
                myDebugString = "IppStatus (0x" + Integer.toHexString(statusCode) + ") - server-error-job-canceled";
                break;
            case 0x0509:
                myDebugString = "IppStatus (0x" + Integer.toHexString(statusCode) + ") - server-error-multiple-document-jobs-not-supported";
                break;
            case 0x050B:
                myDebugString = "IppStatus (0x" + Integer.toHexString(statusCode) + ") - server-error-maximim-value-reached";
                break;
            // Unlisted codes are still shown in hex, so the raw value is not lost from the trace.
            default:
                myDebugString = "IppStatus (0x" + Integer.toHexString(statusCode) + ") - UNKNOWN";
                break;
        }

        // Output goes through IPPError.printDebugString like every other trace in this class, so
        // whether it appears depends on that method.
        IPPError.printDebugString(myDebugString);
    }

}
