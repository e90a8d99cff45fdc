/*
 * Lists IPP value tags, each with a short type name and a tag byte, and translates between a
 * constant, its byte and its name. Two further methods choose how a tag's value is held in Java,
 * one as an IPPValueObjType and one as a Class; they cover the same tags in matching branches.
 * Every lookup scans values() in declaration order.
 */
package com.novell.service.iprint.ipplib.enums;

import com.novell.service.iprint.ipplib.attribute.types.IPPCollection;
import com.novell.service.iprint.ipplib.attribute.types.IPPDateTime;
import com.novell.service.iprint.ipplib.attribute.types.IPPRange;
import com.novell.service.iprint.ipplib.attribute.types.IPPResolution;
import com.novell.service.iprint.ipplib.attribute.types.IPPStringWithLang;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedTypeException;

import java.util.List;

/**
 * Bytes 0x01-0x05 equal the group tag values in IPPAttributeGroupTag, so getValueTagByByte turns a
 * group delimiter byte into a DELIMITER_ constant.
 */
public enum IPPValueTag {

	/* Delimiter Tags */
	DELIMITER_RESERVED("reserved", (byte) 0x00), DELIMITER_OPERATION_ATTR_TAG("operation", (byte) 0x01), DELIMITER_JOB_ATTR_TAG(
			"job", (byte) 0x02), DELIMITER_END_OF_ATTR_TAG("end", (byte) 0x03), DELIMITER_PRINTER_ATTR_TAG("printer",
					(byte) 0x04), DELIMITER_UNSUPPORTED_ATTR_TAG("unsupported",
							(byte) 0x05), OUTOFBAND_UNSUPPORTED("outofband_unsupported",
									(byte) 0x10), OUTOFBAND_DEFAULT("outofband_default", (byte) 0x11), OUTOFBAND_UNKNOWN(
											"outofband_unknown", (byte) 0x12), OUTOFBAND_NO_VALUE("outofband_novalue",
													(byte) 0x13), OUTOFBAND_NOT_SETTABLE("outofband_notsettable",
															(byte) 0x15), OUTOFBAND_DELETE_ATTRIBUTE("outofband_delete",
																	(byte) 0x16), OUTOFBAND_ADMIN_DEFINE("outofband_admin",
																			(byte) 0x17), /* Integers */
	INTEGER_RESERVED("int_reserved", (byte) 0x20), INTEGER_INTEGER("int_int", (byte) 0x21), INTEGER_BOOLEAN("int_bool",
			(byte) 0x22), INTEGER_ENUM("int_enum",
					(byte) 0x23), /* Octet-String */
	OCTETSTRING_UNSPECIFIEDFORMAT("octet_noformat", (byte) 0x30), OCTETSTRING_DATETIME("datetime",
			(byte) 0x31), OCTETSTRING_RESOLUTION("resolution", (byte) 0x32), OCTETSTRING_RANGEOFINTEGER("rangeofint",
					(byte) 0x33), OCTETSTRING_BEGIN_COLLECTION(
							"begin_collection", (byte) 0x34), OCTETSTRING_TEXT_WITH_LANG("text_lang",
									(byte) 0x35), OCTETSTRING_NAME_WITH_LANG("name_lang",
											(byte) 0x36), OUTOFBAND_END_COLLECTION("end_collection",
													(byte) 0x37), /* Character-String */
	CHARACTERSTRING_RESERVED("string_reserved", (byte) 0x40), CHARACTERSTRING_TEXT_NO_LANG("string_textnolang",
			(byte) 0x41), CHARACTERSTRING_NAME_NO_LANG(
					"string_namenolang", (byte) 0x42), CHARACTERSTRING_RESERVED2("string_reserved2",
							(byte) 0x43), CHARACTERSTRING_KEYWORD("string_keyword",
									(byte) 0x44), CHARACTERSTRING_URI("string_uri",
											(byte) 0x45), CHARACTERSTRING_URISCHEME("string_urischeme",
													(byte) 0x46), CHARACTERSTRING_CHARSET("string_charset",
															(byte) 0x47), CHARACTERSTRING_NATURAL_LANG(
																	"string_naturallang",
																	(byte) 0x48), CHARACTERSTRING_MIMEMEDIATYPE(
																			"string_mime",
																			(byte) 0x49), CHARACTERSTRING_MEMBER_ATTR_NAME(
																					"string_memberattrname",
																					(byte) 0x4a), /* Multiple Tags */
	/**
	 * Cast to byte, 0x99 and 0x98 become -103 and -104; getValueTagByByte((byte) 0x99) still
	 * returns LIST_TYPE because both sides are cast the same way.
	 */
	LIST_TYPE("list", (byte) 0x99), INT_OR_RANGE_TYPE("int_or_range", (byte) 0x98);

	private byte valueTag;
	private String typeValue;

	private IPPValueTag(String typeValue, byte valueTag) {
		this.typeValue = typeValue;
		this.valueTag = valueTag;
	}

	/**
	 * For any constant this returns its byte; with null the loop matches nothing and building the
	 * message calls getTypeValue on null, which throws NullPointerException.
	 */
	public static byte getByteValueOfValueTag(IPPValueTag valueTag) throws IPPUnsupportedTypeException {

		for (IPPValueTag tag : IPPValueTag.values()) {
			if (tag == valueTag) {
				return tag.getValueTag();
			}
		}

		throw new IPPUnsupportedTypeException("Type is not supported " + valueTag.getTypeValue());
	}

	public static IPPValueTag getValueTagByName(String typeValue) throws IPPUnsupportedTypeException {

		for (IPPValueTag tag : IPPValueTag.values()) {
			// The match ignores case, e.g. "RANGEOFINT" returns OCTETSTRING_RANGEOFINTEGER; a null
			// name throws NullPointerException.
			if (typeValue.equalsIgnoreCase(tag.getTypeValue())) {
				return tag;
			}
		}

		throw new IPPUnsupportedTypeException("Type is not supported " + typeValue);
	}

	public static IPPValueTag getValueTagByByte(byte valueTag) throws IPPUnsupportedTypeException {

		for (IPPValueTag tag : IPPValueTag.values()) {
			// The first match in declaration order wins; an unknown byte appears as a signed
			// decimal in the message, e.g. 0x50 gives "Type is not supported 80".
			if (valueTag == tag.getValueTag()) {
				return tag;
			}
		}

		throw new IPPUnsupportedTypeException("Type is not supported " + valueTag);

	}

	/**
	 * This method will return a valueObj type from the valueTag
	 * 
	 * @param valueTag
	 */
	public static IPPValueObjType getIPPValueObjTypeByIPPValueTag(IPPValueTag valueTag)
			throws IPPUnsupportedTypeException {

		// Branch order mirrors getClassTypeByIPPValueTag; a tag added to one method needs a
		// matching branch in the other.
		if (valueTag == IPPValueTag.OCTETSTRING_TEXT_WITH_LANG || valueTag == IPPValueTag.OCTETSTRING_NAME_WITH_LANG) {
			return IPPValueObjType.STRING_WITH_LANG_VALUE;
		} else if (valueTag == IPPValueTag.INTEGER_RESERVED || valueTag == IPPValueTag.INTEGER_INTEGER) {
			return IPPValueObjType.INT_VALUE;
		} else if (valueTag == IPPValueTag.INTEGER_BOOLEAN) {
			return IPPValueObjType.BOOLEAN_VALUE;
		} else if (valueTag == IPPValueTag.OCTETSTRING_DATETIME) {
			return IPPValueObjType.DATE_TIME_VALUE;
		} else if (valueTag == IPPValueTag.OCTETSTRING_RESOLUTION) {
			return IPPValueObjType.RESOLUTION_VALUE;
		} else if (valueTag == IPPValueTag.OCTETSTRING_RANGEOFINTEGER) {
			return IPPValueObjType.RANGE_VALUE;
		} else if (valueTag == IPPValueTag.CHARACTERSTRING_TEXT_NO_LANG
				|| valueTag == IPPValueTag.CHARACTERSTRING_NAME_NO_LANG
				|| valueTag == IPPValueTag.CHARACTERSTRING_KEYWORD || valueTag == IPPValueTag.CHARACTERSTRING_URI
				|| valueTag == IPPValueTag.CHARACTERSTRING_URISCHEME || valueTag == IPPValueTag.CHARACTERSTRING_CHARSET
				|| valueTag == IPPValueTag.CHARACTERSTRING_NATURAL_LANG
				|| valueTag == IPPValueTag.CHARACTERSTRING_MIMEMEDIATYPE
				|| valueTag == IPPValueTag.OCTETSTRING_UNSPECIFIEDFORMAT
				|| valueTag == IPPValueTag.OUTOFBAND_UNKNOWN || valueTag == IPPValueTag.INTEGER_ENUM) {
			// Besides the character-string tags, untyped octet-strings, OUTOFBAND_UNKNOWN and
			// INTEGER_ENUM values are all handled as text.
			return IPPValueObjType.TEXT_VALUE;
		} else if (valueTag == IPPValueTag.OCTETSTRING_BEGIN_COLLECTION) {
			return IPPValueObjType.COLLECTION_VALUE;
		} else if (valueTag == IPPValueTag.INT_OR_RANGE_TYPE) {
			// INT_OR_RANGE_TYPE returns null instead of throwing, so callers must check for null
			// before using the result.
			return null;
		}

		else {
			// Reached by LIST_TYPE, every delimiter tag, out-of-band tags other than
			// OUTOFBAND_UNKNOWN (including end_collection), the reserved string tags and
			// CHARACTERSTRING_MEMBER_ATTR_NAME.
			throw new IPPUnsupportedTypeException("Type is not supported " + valueTag);
		}

	}

	/**
	 * This method will return a class name type from the valueTag
	 * 
	 * @param valueTag
	 */
	public static Class<?> getClassTypeByIPPValueTag(IPPValueTag valueTag) throws IPPUnsupportedTypeException {

		// Gives the class that holds a value of the tag, e.g. OCTETSTRING_RESOLUTION gives
		// IPPResolution and INTEGER_ENUM gives String, in line with the IPPValueObjType chosen
		// above.
		if (valueTag == IPPValueTag.OCTETSTRING_TEXT_WITH_LANG || valueTag == IPPValueTag.OCTETSTRING_NAME_WITH_LANG) {
			return IPPStringWithLang.class;
		} else if (valueTag == IPPValueTag.INTEGER_RESERVED || valueTag == IPPValueTag.INTEGER_INTEGER) {
			return Integer.class;
		} else if (valueTag == IPPValueTag.INTEGER_BOOLEAN) {
			return Boolean.class;
		} else if (valueTag == IPPValueTag.OCTETSTRING_DATETIME) {
			return IPPDateTime.class;
		} else if (valueTag == IPPValueTag.OCTETSTRING_RESOLUTION) {
			return IPPResolution.class;
		} else if (valueTag == IPPValueTag.OCTETSTRING_RANGEOFINTEGER) {
			return IPPRange.class;
		} else if (valueTag == IPPValueTag.CHARACTERSTRING_TEXT_NO_LANG
				|| valueTag == IPPValueTag.CHARACTERSTRING_NAME_NO_LANG
				|| valueTag == IPPValueTag.CHARACTERSTRING_KEYWORD || valueTag == IPPValueTag.CHARACTERSTRING_URI
				|| valueTag == IPPValueTag.CHARACTERSTRING_URISCHEME || valueTag == IPPValueTag.CHARACTERSTRING_CHARSET
				|| valueTag == IPPValueTag.CHARACTERSTRING_NATURAL_LANG
				|| valueTag == IPPValueTag.CHARACTERSTRING_MIMEMEDIATYPE
				|| valueTag == IPPValueTag.OCTETSTRING_UNSPECIFIEDFORMAT
				|| valueTag == IPPValueTag.OUTOFBAND_UNKNOWN || valueTag == IPPValueTag.INTEGER_ENUM) {
			return String.class;
		} else if (valueTag == IPPValueTag.OCTETSTRING_BEGIN_COLLECTION) {
			return IPPCollection.class;
		} else if (valueTag == IPPValueTag.LIST_TYPE) {
			// LIST_TYPE gets a class here, although getIPPValueObjTypeByIPPValueTag throws for it.
			return List.class;
		} else if (valueTag == IPPValueTag.INT_OR_RANGE_TYPE) {
			// Void.class is returned for the int-or-range tag, for which the object-type method
			// returns null.
			return Void.class;
		} else {
			throw new IPPUnsupportedTypeException("Type is not supported " + valueTag);
		}

	}

	public byte getValueTag() {
		return valueTag;
	}

	/**
	 * Constants are shared instances, so changing a tag byte here changes what getValueTagByByte
	 * finds for every caller.
	 */
	public void setValueTag(byte valueTag) {
		this.valueTag = valueTag;
	}

	public String getTypeValue() {
		return typeValue;
	}

	/**
	 * Likewise, a new type name changes what getValueTagByName matches.
	 */
	public void setTypeValue(String typeValue) {
		this.typeValue = typeValue;
	}

}
