package com.novell.service.iprint.ipplib;

import com.novell.service.iprint.ipplib.attribute.types.IPPCollection;
import com.novell.service.iprint.ipplib.attribute.types.IPPDateTime;
import com.novell.service.iprint.ipplib.attribute.types.IPPRange;
import com.novell.service.iprint.ipplib.attribute.types.IPPResolution;
import com.novell.service.iprint.ipplib.attribute.types.IPPStringWithLang;
import com.novell.service.iprint.ipplib.enums.IPPAttributeGroupTag;
import com.novell.service.iprint.ipplib.enums.IPPOperationTag;
import com.novell.service.iprint.ipplib.enums.IPPStatusCode;
import com.novell.service.iprint.ipplib.enums.IPPValueTag;
import com.novell.service.iprint.ipplib.enums.IPPVersion;
import com.novell.service.iprint.ipplib.exceptions.IPPException;
import com.novell.service.iprint.ipplib.exceptions.IPPRequestValueTooLongException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedTypeException;
import com.novell.service.iprint.ipplib.io.ByteArrayOutStream;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class IPPLibHelperImpl implements IPPLibHelper {

	private final static Logger logger = Logger.getLogger(IPPLibHelperImpl.class.getName());
	/**
	 * The shared instance is created eagerly. The class holds no per-call state, so one instance
	 * serves all callers.
	 */
	private static IPPLibHelperImpl instance = new IPPLibHelperImpl();

	private IPPLibHelperImpl() {
	}

	public static IPPLibHelperImpl getInstance() {
		return instance;
	}

	/**
	 * This method accepts the IPPObject (Request OR Response) and converts it to an IPP Packet.
	 * @param obj
	 * @return byte[]
	 * @throws IPPException
	 */
	@Override
	public byte[] convertToIPPPacket(IPPObject obj) throws IPPException {
		byte[] ippPacket = null;
		try {
			// An IOException is logged and null is returned instead of thrown, so callers must
			// check for null.
			ippPacket = convertToPacket(obj);
		} catch (IOException e) {
			logger.log(Level.SEVERE, "Error while converting IPPObject to IPPPacket.");
			e.printStackTrace();
		}
		return ippPacket;
	}

	private byte[] convertToPacket(IPPObject obj) throws IOException, IPPException {
		// The header is version (2 bytes), then operation or status code (2), then request id (4):
		// 8 bytes before the attribute groups.
		try (ByteArrayOutStream baos = new ByteArrayOutStream(); DataOutputStream dos = new DataOutputStream(baos)) {
			dos.writeShort(obj.getVersion().getVerNum());
			// Any IPPObject that is not an IPPRequest is cast to IPPResponse, so other subtypes
			// throw ClassCastException.
			if (obj instanceof IPPRequest)
				dos.writeShort(((IPPRequest) obj).getOpCode());
			else
				dos.writeShort(((IPPResponse) obj).getStatusCode());
			dos.writeInt(obj.getRequestId());
			IPPUtility.addAttrsAndAttrGrpToStream(obj, dos);
			// The parser stops at this tag, so everything after it is read back as document data.
			dos.writeByte(IPPAttributeGroupTag.END_OF_ATTRIBUTES_TAG.getvalue());
			if (obj.getData() != null && obj.getData().hasRemaining()) {
				// Only the bytes between the buffer's position and its limit are written. A
				// read-only or non-array buffer makes array() throw.
				dos.write(obj.getData().array(), obj.getData().arrayOffset() + obj.getData().position(), obj.getData().remaining());
			}
			dos.flush();
			return baos.toByteArray();
		}
	}

	/**
	 * This method accepts the input stream of an IPP Request. It parses the request and converts it to an instance of {@link IPPRequest}
	 * @param inputStream - InputStream of an IPP Request.
	 * @return {@link IPPRequest} object.
	 */
	@Override
	public IPPObject convertToIPPRequest(InputStream inputStream) throws IPPException {
		return parseIppPacket(inputStream, new IPPRequest());
	}

	/**
	 * This method accepts the input stream of an IPP Response. It parses the Response and converts it to an instance of {@link IPPResponse}
	 * @param inputStream - InputStream of an IPP Response.
	 * @return {@link IPPResponse} object.
	 */
	@Override
	public IPPObject convertToIPPResponse(InputStream inputStream) throws IPPException {
		return parseIppPacket(inputStream, new IPPResponse());
	}

	private IPPObject parseIppPacket(InputStream inputStream, IPPObject ippObject) throws IPPException {
		// constructing the IPPObject by fetching the values of RequestAttributes and attributeGroups from byte array
		IPPAttributeGroupMap attributeGrpMap = null;
		// Closing the DataInputStream also closes the caller's stream.
		try (DataInputStream dis = new DataInputStream(inputStream)) {
			// Parse version number.
			short version = dis.readShort();
			IPPVersion ippVersion = IPPVersion.getVersionByNum(version);
			// The raw number is stored on the UNKNOWN version so an unrecognised version is not
			// lost.
			if (ippVersion == IPPVersion.UNKNOWN)
				ippVersion.setVerNum(version);

			ippObject.setVersion(ippVersion);
			// Parse operation code or status code.
			short code = dis.readShort();
			if (ippObject instanceof IPPRequest)
				((IPPRequest)ippObject).setOperation(IPPOperationTag.getOperationByCode(code));
			else
				((IPPResponse)ippObject).setStatusCode(IPPStatusCode.getStatusCodeByCode(code));

			// Parse Request Id.
			int requesId = dis.readInt();
			ippObject.setRequestId(requesId);
			// Parse tag for Attribute Group.
			byte tagVal = dis.readByte();
			// parse attribute Groups.
			attributeGrpMap = parseAttributeGroups(tagVal, ippObject, dis);
			ippObject.setAttributeGrpMap(attributeGrpMap);
			// Data after the end tag is read to the end of the stream. Nothing is set when there
			// is none.
			byte[] data = dis.readAllBytes();
			if (data.length > 0) {
				ByteBuffer byteBuffer = ByteBuffer.wrap(data);
				ippObject.setData(byteBuffer);
			}
		} catch (IOException e) {
			logger.log(Level.SEVERE, "Error while parsing or reading data part of IPP packet.");
			// A truncated packet ends in EOFException and also lands here.
			throw new IPPException("Exception thrown while parsing or reading data part of packet");
		}
		return ippObject;

	}

	/**
	 * Each group's parse returns the tag that ended it, and that tag drives the next turn. A
	 * repeated group tag adds another group under the same key.
	 */
	private IPPAttributeGroupMap parseAttributeGroups(byte tagVal, IPPObject ippObject, DataInputStream dis) throws IOException, IPPException, IPPRequestValueTooLongException {
		IPPAttributeGroupMap attributeGrpMap = new IPPAttributeGroupMap();
		while (tagVal != IPPAttributeGroupTag.END_OF_ATTRIBUTES_TAG.getvalue()) {
			// parse attribute group tag based on the tag value;
			switch (IPPAttributeGroupTag.getAttrGrpTagByValue(tagVal)) {
			case OPERATION_ATTRIBUTES_TAG:
			case JOB_ATTRIBUTES_TAG:
			case PRINTER_ATTRIBUTES_TAG:
			case UNSUPPORTED_ATTRIBUTES_TAG:
				IPPAttributeGroup grp = ippObject.createGroup(tagVal);
				attributeGrpMap.put(IPPAttributeGroupTag.getAttrGrpTagByValue(tagVal), grp);
				tagVal = parseAttributes(grp, dis);
				break;
			default:
				// Any group tag other than the four above aborts the whole parse.
				throw new IPPException("UnSupported Attribute group tag: " + tagVal);
			}
		}
		return attributeGrpMap;
	}

	/**
	 * Returns the tag that ended the group. name and attr live across turns, so a value with name
	 * length zero attaches to the last named attribute. If a group starts with such a value, no
	 * attribute exists yet and the value is dropped.
	 */
	private byte parseAttributes(IPPAttributeGroup grp, DataInputStream dis) throws IOException, IPPException, IPPRequestValueTooLongException {
		// parse individual attributes
		String name = null;
		IPPAttribute attr = null;
		IPPValueObj attrVal = null;
		byte value[] = null;
		while (true) {
			// Throws EOFException if the stream ends before an end or group tag.
			byte valTag = dis.readByte();
			// An attribute group tag ends the attributes of the current group.
			if (IPPAttributeGroupTag.isAttrGrpTag(valTag))
				return valTag;
			
			try {
				/*
				 * +----+----+----+----+----+----+----+---// ---+----+----+---// ---+
				 * | value | name-length | name | value-length | value |
				 * | tag | (short) | | (short) | |
				 * +----+----+----+----+----+----+----+---// ---+----+----+---// ---+ the
				 * name-length and name-string are both absent in the case of
				 * additional values for a particular attribute. This form is used in case of
				 * ocststring from begin collection to end collection tag.
				 */

				if (valTag == IPPValueTag.getByteValueOfValueTag(IPPValueTag.OCTETSTRING_BEGIN_COLLECTION)) {
					// read name length and if read as a zero then its a collection value .
					short nameLen = dis.readShort();
					// Lengths are signed shorts. A wire length of 0x8000 reads as -32768 and is
					// rejected, so 32767 is the most that can be read.
					if (nameLen < 0)
						throw new IPPException("Invalid attribute name length: " + nameLen);
					// Value length and value stay in the stream, and the collection branch below
					// hands the stream to IPPCollection.
					if (nameLen != 0) {
						byte bytes[] = new byte[nameLen];
						dis.readFully(bytes);
						name = new String(bytes);
						attr = grp.createAttribute(name, valTag);
					}
				} else {
					// Parse name length.
					short nameLength = dis.readShort();
					if (nameLength < 0)
						throw new IPPException("Invalid attribute name length: " + nameLength);
					// This name is never stored, and attr still points to the previous attribute.
					if (nameLength == 0)
						name = "Additional-Attributes";
					else {
						byte[] nameBytes = new byte[nameLength];
						dis.readFully(nameBytes);
						name = new String(nameBytes);
						attr = grp.createAttribute(name, valTag);
					}

					// parse and add value and value length into Attribute Specific Value object.
					short valueLength = dis.readShort();
					if (valueLength < 0)
						throw new IPPException("Invalid attribute value length: " + valueLength);
					value = new byte[valueLength];
					dis.readFully(value);
				}
			} catch (IPPUnsupportedTypeException e) {
				throw new IPPException("UnsupportedTypeException while parsing " + e.getLocalizedMessage());
			}

			try {
				// Depending on the ValueTag create specific object for value and add to ippAttribute.
				if (valTag == IPPValueTag.getByteValueOfValueTag(IPPValueTag.OCTETSTRING_TEXT_WITH_LANG) || valTag == IPPValueTag.getByteValueOfValueTag(IPPValueTag.OCTETSTRING_NAME_WITH_LANG)) {
					if (value != null && value.length > IPPUtility.maxStringWithLangLength(valTag)) {
						throw new IPPRequestValueTooLongException(valTag + " request value too long.");
					}
					attrVal = new IPPValueObj(new IPPStringWithLang(value));
				} 
				else if (valTag == IPPValueTag.getByteValueOfValueTag(IPPValueTag.INTEGER_RESERVED) || valTag == IPPValueTag.getByteValueOfValueTag(IPPValueTag.INTEGER_INTEGER) || valTag == IPPValueTag.getByteValueOfValueTag(IPPValueTag.INTEGER_ENUM)) {
					attrVal = new IPPValueObj(IPPUtility.convertToInt(value));
				} 
				else if (valTag == IPPValueTag.getByteValueOfValueTag(IPPValueTag.INTEGER_BOOLEAN)) {
					// Only a first byte of exactly 1 is true. A value of 2 or an empty value gives
					// false.
					boolean b = (value != null && value.length > 0 && value[0] == 1);
					attrVal = new IPPValueObj(b);
				}
				else if (valTag == IPPValueTag.getByteValueOfValueTag(IPPValueTag.OCTETSTRING_DATETIME)) {
					attrVal = new IPPValueObj(new IPPDateTime(value));

				} else if (valTag == IPPValueTag.getByteValueOfValueTag(IPPValueTag.OCTETSTRING_RESOLUTION)) {
					attrVal = new IPPValueObj(IPPResolution.getInstance(value));

				} else if (valTag == IPPValueTag.getByteValueOfValueTag(IPPValueTag.OCTETSTRING_RANGEOFINTEGER)) {
					attrVal = new IPPValueObj(new IPPRange(value));
				}

				else if (valTag == IPPValueTag.getByteValueOfValueTag(IPPValueTag.CHARACTERSTRING_TEXT_NO_LANG) || valTag == IPPValueTag.getByteValueOfValueTag(IPPValueTag.CHARACTERSTRING_NAME_NO_LANG) || valTag == IPPValueTag.getByteValueOfValueTag(IPPValueTag.CHARACTERSTRING_KEYWORD) || valTag == IPPValueTag.getByteValueOfValueTag(IPPValueTag.CHARACTERSTRING_URI) || valTag == IPPValueTag.getByteValueOfValueTag(IPPValueTag.CHARACTERSTRING_URISCHEME) || valTag == IPPValueTag.getByteValueOfValueTag(IPPValueTag.CHARACTERSTRING_CHARSET) || valTag == IPPValueTag.getByteValueOfValueTag(IPPValueTag.CHARACTERSTRING_NATURAL_LANG) || valTag == IPPValueTag.getByteValueOfValueTag(IPPValueTag.CHARACTERSTRING_MIMEMEDIATYPE)
						|| valTag == IPPValueTag.getByteValueOfValueTag(IPPValueTag.OCTETSTRING_UNSPECIFIEDFORMAT) || valTag == IPPValueTag.getByteValueOfValueTag(IPPValueTag.OUTOFBAND_UNKNOWN)) {

					// Decoded with the platform default charset. OUTOFBAND_UNKNOWN is kept as text
					// too.
					attrVal = new IPPValueObj(new String(value));

				} else if (valTag == IPPValueTag.getByteValueOfValueTag(IPPValueTag.OCTETSTRING_BEGIN_COLLECTION)){
					
					attrVal = new IPPValueObj(new IPPCollection(dis));
				}
				
				// Sending null here as these are out-of-band values and no need of parsing
				else if (valTag == IPPValueTag.getByteValueOfValueTag(IPPValueTag.OUTOFBAND_NO_VALUE) || valTag == IPPValueTag.getByteValueOfValueTag(IPPValueTag.OUTOFBAND_UNSUPPORTED) || valTag == IPPValueTag.getByteValueOfValueTag(IPPValueTag.OUTOFBAND_ADMIN_DEFINE) || valTag == IPPValueTag.getByteValueOfValueTag(IPPValueTag.OUTOFBAND_DEFAULT) || valTag == IPPValueTag.getByteValueOfValueTag(IPPValueTag.OUTOFBAND_DELETE_ATTRIBUTE) || valTag == IPPValueTag.getByteValueOfValueTag(IPPValueTag.OUTOFBAND_END_COLLECTION) || valTag == IPPValueTag.getByteValueOfValueTag(IPPValueTag.OUTOFBAND_NOT_SETTABLE) || valTag == IPPValueTag.getByteValueOfValueTag(IPPValueTag.CHARACTERSTRING_MEMBER_ATTR_NAME)) {
					// A named out-of-band attribute is still created with its tag, so it shows up
					// with no values.
					attrVal = null;

				} else {
					// An unknown value tag aborts the whole parse.
					throw new IPPException("UnSupported value tag: " + valTag);
				}
			}catch(IPPUnsupportedTypeException ute) {
				throw new IPPException("UnsupportedTypeException while parsing " + ute.getLocalizedMessage());
			}
			if(attrVal != null) {
				if(attr != null)
				attr.addAttributeValue(attrVal);
			}
		}
	}
}
