package com.novell.service.iprint.ipplib;

import com.novell.service.iprint.ipplib.attribute.types.IPPCollection;
import com.novell.service.iprint.ipplib.attribute.types.IPPDateTime;
import com.novell.service.iprint.ipplib.attribute.types.IPPRange;
import com.novell.service.iprint.ipplib.attribute.types.IPPResolution;
import com.novell.service.iprint.ipplib.attribute.types.IPPStringWithLang;
import com.novell.service.iprint.ipplib.enums.IPPAttributeGroupTag;
import com.novell.service.iprint.ipplib.enums.IPPValueObjType;
import com.novell.service.iprint.ipplib.enums.IPPValueTag;
import com.novell.service.iprint.ipplib.exceptions.IPPException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedTypeException;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IPPUtility {

	/**
	 * Written as a two-byte zero, for an empty name or value length.
	 */
	public final static short ZERO_LENGTH = 0;

	/**
	 * Converts array of four bytes to integer Most significant byte is assumed
	 * to be at the first position of array
	 * 
	 * @param b
	 *            array of bytes
	 * @return converted integer
	 */
	public static int convertToInt(byte[] b) {
		// The bytes are read big-endian, and b needs at least four elements. Each byte is
		// sign-extended when promoted, so the masks keep only its 8 bits. For example,
		// {0x00,0x00,0x01,0xFF} gives 511, while without the mask 0xFF would become -1 and set
		// every bit.
		return (b[0] << 24) & 0xFF000000 | (b[1] << 16)
				& 0x00FF0000 | (b[2] << 8) & 0x0000FF00
				| (int) (b[3]) & 0x000000FF;
	}

	/**
	 * Converts four bytes to integer Most significant byte is assumed to be at
	 * b1
	 * 
	 * @param b1
	 *            most significant byte
	 * @param b2
	 * @param b3
	 * @param b4
	 *            least significant byte
	 * 
	 * @return converted integer
	 */
	public static int convertToInt(byte b1, byte b2, byte b3, byte b4) {

		// The masks work as in the array form. For example, (0x7F,0xFF,0xFF,0xFF) gives
		// 2147483647.
		return (b1 << 24) & 0xFF000000 | (b2 << 16) & 0x00FF0000
				| (b3 << 8) & 0x0000FF00 | (int) (b4) & 0x000000FF;
	}

	public static short convertToShort(byte b1, byte b2) {

		// The mask on b2 stops sign extension. For example, (0x01,0x02) gives 258 and (0xFF,0xFF)
		// gives -1.
		return (short) ((b1 << 8) & 0xFF00 | ((b2) & 0x00FF));
	}

	/**
	 * Longest accepted textWithLanguage or nameWithLanguage value: two length fields, 63 language
	 * octets and 1023 text or 255 name octets.
	 */
	public static int maxStringWithLangLength(byte valueTag) throws IPPUnsupportedTypeException {
		return valueTag == IPPValueTag.getByteValueOfValueTag(IPPValueTag.OCTETSTRING_TEXT_WITH_LANG) ? 4 + 63 + 1023 : 4 + 63 + 255;
	}

	/**
	 * This writes only the attribute-group section of the message. Groups follow the map's tag
	 * iteration order, and attributes follow each group's name map order.
	 */
	public static void addAttrsAndAttrGrpToStream(IPPObject obj,
			DataOutputStream dos) throws IOException, IPPException {

		IPPAttributeGroupMap attrGroupTagMap = obj.getAttributeGrpMap();
		Set<IPPAttributeGroupTag> attrGrpTagSet = attrGroupTagMap.keySet();

		for (IPPAttributeGroupTag attrGrpTag : attrGrpTagSet) {
			int groupSize = attrGroupTagMap.get(attrGrpTag).size();

			for (int i = 0; i < groupSize; i++) {
				// The delimiter byte is written once per group, so two groups under one tag
				// produce two delimiters.
				dos.writeByte(attrGrpTag.getvalue());

				Map<String, IPPAttribute> nameAttributesMap = attrGroupTagMap
						.get(attrGrpTag).get(i).getAttributes();

				Set<String> attrNames = nameAttributesMap.keySet();

				for (String attrName : attrNames) {
					IPPAttribute attribute = nameAttributesMap.get(attrName);
					byte valueTag = attribute.getValueTag();
					boolean firstValue = true;
					/*
					 * Get the value of the attribute has list of
					 * IPPValueObjects.
					 */
					List<IPPValueObj> ippValues = attribute.getAttrValue();

					// An attribute with a null or empty value list is skipped completely, and its
					// name is not written either.
					if (ippValues != null && !ippValues.isEmpty()) {

						try {

							/* collection */
							if ((valueTag == IPPValueTag
									.getByteValueOfValueTag(IPPValueTag.OCTETSTRING_BEGIN_COLLECTION))) {

								// Each collection value is written as the begin tag, then the name
								// (first value only) or a zero-length name, then a zero value
								// length. The member bytes come next, and the value ends with the
								// end tag, a zero name length and a zero value length.
								for (IPPValueObj ippValue : ippValues) {
									/* write the attribute tag as the value tag andthe attribute name*/
									dos.writeByte(valueTag);

									if (firstValue) {
										/* Attribute name size, then the attribute name*/
										dos.writeShort(attrName.length());
										dos.write(attrName.getBytes());
										/* value size 0 indicates a new collection has started*/
										dos.writeShort(ZERO_LENGTH);
										firstValue = false;
									} else {
										/* the attribute name is not sent and only the length is sent(zero) */
										dos.writeShort(ZERO_LENGTH);

										/* value size 0 indicates a new collection has started*/
										dos.writeShort(ZERO_LENGTH);
									}

									// The value must hold an IPPCollection, or the cast throws
									// ClassCastException.
									IPPCollection col = (IPPCollection) ippValue.getValue();

									/*write all the members */
									byte[] collectionData = col
											.getBytes();
									dos.write(collectionData);

									dos.writeByte(IPPValueTag
											.getByteValueOfValueTag(IPPValueTag.OUTOFBAND_END_COLLECTION));

									/*no attribute name, length zero */
									dos.writeShort(ZERO_LENGTH);

									/*end collection, value length zero */
									dos.writeShort(ZERO_LENGTH);

								}

								// This skips the plain name and value encoding below.
								continue;
							}

							/*write the type of the attribute*/
							dos.writeByte(valueTag);

							/* attribute name size*/
							dos.writeShort(attrName.length());

							/* write the attribute name */
							dos.write(attrName.getBytes());

							/* write every value; additional values repeat the value tag with an empty name */
							for (IPPValueObj ippValue : ippValues) {

								/* if attribute contains single value,
								 *just write the value size and value */
								if (!firstValue) {
									/* value tag of Attribute */
									dos.writeByte(attribute.getValueTag());

									/* name size zero*/
									dos.writeShort(ZERO_LENGTH);
								}
								// The first value uses the name written above. Each later value
								// repeats the value tag with a zero-length name.
								firstValue = false;

								addValueToStream(ippValue.getValue(),
										valueTag, dos);

							}

						} catch (IPPUnsupportedTypeException e) {
							// Type errors are rethrown as IPPException, with the original message
							// added.
							throw new IPPException("Invalid type "
									+ e.getLocalizedMessage());
						}
					}// if values is not null
				}// for all attribute names
			}// for all attribute groups of same attribute group tag
		}// for all attribute group tags
	}

	/**
	 * Add value to the stream depending on the value tag.
	 * 
	 * @param value
	 * @param valueTag
	 * @param dos
	 * @throws IOException
	 * @throws IPPException
	 */
	public static void addValueToStream(Object value, byte valueTag,
			DataOutputStream dos) throws IOException, IPPException {

		byte[] bytes = null;
		try {
			/*octet string*/
			if ((valueTag == IPPValueTag
					.getByteValueOfValueTag(IPPValueTag.OCTETSTRING_TEXT_WITH_LANG))
					|| (valueTag == IPPValueTag
							.getByteValueOfValueTag(IPPValueTag.OCTETSTRING_NAME_WITH_LANG))) {

				// Each branch writes a two-byte length before the value bytes. A value of the
				// wrong class throws ClassCastException, which is not caught here.
				bytes = ((IPPStringWithLang) value).getBytes();
				/*value size*/
				dos.writeShort(bytes.length);
				/*value*/
				dos.write(bytes);
			}

			/*Integer*/
			else if ((valueTag == IPPValueTag
					.getByteValueOfValueTag(IPPValueTag.INTEGER_RESERVED))
					|| (valueTag == IPPValueTag
							.getByteValueOfValueTag(IPPValueTag.INTEGER_INTEGER))) {

				/*value size*/
				dos.writeShort(4);

				/*value*/
				dos.writeInt(((Integer) value));
			}
			/*Enum*/
			else if (valueTag == IPPValueTag
					.getByteValueOfValueTag(IPPValueTag.INTEGER_ENUM)) {

				int enumValue;
				try {
					// Enum values arrive as decimal strings. For example, "3" is written as 00 00
					// 00 03 after the length 4.
					enumValue = Integer.parseInt((String) value);

				} catch (NumberFormatException e) {
					throw new IPPException("Invalid enum value: " + value);
				}
				/*value size is always Integer */
				dos.writeShort(4);
				dos.writeInt(enumValue);
			}
			/*Boolean*/
			else if (valueTag == IPPValueTag
					.getByteValueOfValueTag(IPPValueTag.INTEGER_BOOLEAN)) {

				/*value size is always one*/
				dos.writeShort(1);

				/*value*/
				dos.writeBoolean(((Boolean) value));
			}
			/*Octet String Types*/
			/*DateTime*/
			else if (valueTag == IPPValueTag
					.getByteValueOfValueTag(IPPValueTag.OCTETSTRING_DATETIME)) {

				bytes = ((IPPDateTime) value).getBytes();

				/*value size*/
				dos.writeShort(bytes.length);

				/*value*/
				dos.write(bytes);
			}

			/*Resolution*/
			else if (valueTag == IPPValueTag
					.getByteValueOfValueTag(IPPValueTag.OCTETSTRING_RESOLUTION)) {

				bytes = ((IPPResolution) value).getBytes();
				/*value size*/
				dos.writeShort(bytes.length);

				/*value*/
				dos.write(bytes);
			}
			/*Range of Integer*/
			else if (valueTag == IPPValueTag
					.getByteValueOfValueTag(IPPValueTag.OCTETSTRING_RANGEOFINTEGER)) {

				bytes = ((IPPRange) value).getBytes();
				/*value size*/
				dos.writeShort(bytes.length);

				/*value*/
				dos.write(bytes);
			}
			/* String Types */
			else if ((valueTag == IPPValueTag
					.getByteValueOfValueTag(IPPValueTag.CHARACTERSTRING_TEXT_NO_LANG))
					|| (valueTag == IPPValueTag
							.getByteValueOfValueTag(IPPValueTag.CHARACTERSTRING_NAME_NO_LANG))
					||

					(valueTag == IPPValueTag
							.getByteValueOfValueTag(IPPValueTag.CHARACTERSTRING_KEYWORD))
					||

					(valueTag == IPPValueTag
							.getByteValueOfValueTag(IPPValueTag.CHARACTERSTRING_URI))
					|| (valueTag == IPPValueTag
							.getByteValueOfValueTag(IPPValueTag.CHARACTERSTRING_URISCHEME))
					||

					(valueTag == IPPValueTag
							.getByteValueOfValueTag(IPPValueTag.CHARACTERSTRING_CHARSET))
					||

					(valueTag == IPPValueTag
							.getByteValueOfValueTag(IPPValueTag.CHARACTERSTRING_NATURAL_LANG))
					|| (valueTag == IPPValueTag
							.getByteValueOfValueTag(IPPValueTag.OCTETSTRING_UNSPECIFIEDFORMAT))
					||

					(valueTag == IPPValueTag
							.getByteValueOfValueTag(IPPValueTag.CHARACTERSTRING_MIMEMEDIATYPE))) {

				/*value size*/
				dos
						.writeShort((((String) value).getBytes().length));

				/*value*/
				dos.write(((String) value).getBytes());
			}
			/*Collection*/
			else if ((valueTag == IPPValueTag
					.getByteValueOfValueTag(IPPValueTag.OCTETSTRING_BEGIN_COLLECTION))) {

				/*TODO handle sub-collection*/
			}

		} catch (IPPUnsupportedTypeException e) {
			/*can  rise type exception */
			throw new IPPException("UnSupported value tag: " + valueTag);
		}
	}

	public static boolean isIPPNonBasicType(Class<?> attributeType) {

		/*TODO get all the classes that contains the IPP basic types*/

		return false;

	}

	/**
	 * Types are matched by simple name, ignoring case. So both boolean and Boolean match
	 * BOOLEAN_VALUE, while Integer does not match "int". Any type left unmatched gives null.
	 */
	public static IPPValueObjType getIPPValueObjType(Class<?> typeClass) {

		if (typeClass.getSimpleName().equalsIgnoreCase(int.class.getSimpleName())) {
			return IPPValueObjType.INT_VALUE;
		}

		if (typeClass.getSimpleName().equalsIgnoreCase(
				String.class.getSimpleName())) {
			return IPPValueObjType.TEXT_VALUE;
		}

		if (typeClass.getSimpleName().equalsIgnoreCase(
				boolean.class.getSimpleName())) {
			return IPPValueObjType.BOOLEAN_VALUE;
		}

		return null;

	}

	public static byte getByteOfIPPValueObjType(IPPValueObjType type) {

		return 0;

	}
}
