package com.novell.service.iprint.ipplib.attribute.types;

import com.novell.service.iprint.ipplib.IPPUtility;
import com.novell.service.iprint.ipplib.IPPValueObj;
import com.novell.service.iprint.ipplib.attribute.CollectionMarshaler;
import com.novell.service.iprint.ipplib.enums.IPPValueTag;
import com.novell.service.iprint.ipplib.exceptions.IPPException;
import com.novell.service.iprint.ipplib.exceptions.IPPRequestValueTooLongException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedTypeException;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A collection object is an unordered set of values to be treated as a
 * structured data type. These rules are followed: 1. A collection can contain no
 * attributes or type attributes. 2. A member attribute can be single valued or
 * multi valued. 3. If multi valued, the value tag is repeated for every value
 * after the first. 4. Member attributes can be of any syntax including another
 * collection. In this case a beginCollection marker signifies the start of the
 * embedded collection 5. A collection containing a single member attribute or
 * multiple occurrences of a given member attribute has no defined order among
 * the set of values or the multiple occurrences. When communicated in the
 * protocol, the values can appear in any order.
 */

public class IPPCollection implements CollectionMarshaler {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Depth of open collections. It starts at 1 because the outermost begin-collection tag is
	 * never read here, and parsing stops when it reaches 0.
	 */
	private int beginCollectionCnt = 1;
	
	private LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
	
	/**
	 * Top-level map used by getBytes and toString. While a nested collection is parsed, map holds
	 * the nested one.
	 */
	private LinkedHashMap<String, Object> originalMap = map;
	
	/**
	 * Member value tags for all nesting levels share one flat map, so a member name used at two
	 * levels keeps a single tag.
	 */
	private HashMap<String, IPPValueTag> memberAttrTypeMap = new HashMap<String, IPPValueTag>();

	/**
	 * For internal debugging
	 */
	private StringBuilder builder = new StringBuilder();
	
	private DataInputStream dis;

	/**
	 * Constructor for collection.
	 * 
	 * @param dis
	 *            data containing all collection information
	 * @throws IOException
	 * @throws IPPException
	 */
	public IPPCollection(DataInputStream dis) throws IOException, IPPException {

		this.dis = dis;
		// The whole collection is read from the stream during construction, up to the end tag that
		// brings the depth to 0.
		processCollectionData();
		
	}
	
	/**
	 * Constructor for collection.
	 * Given a Map, create a collection object.
	 * 
	 * @param collectionMap
	 *            member attribute names mapped to their values
	 * @param typeMap
	 *            member attribute names mapped to their value tags
	 */
	public IPPCollection(LinkedHashMap<String, Object> collectionMap, HashMap<String, IPPValueTag> typeMap )
	{
		// The given maps are kept, not copied, so later changes to them show in getValue, getBytes
		// and toString.
		this.map = collectionMap;
		this.originalMap = collectionMap;
		this.memberAttrTypeMap = typeMap;
	}
	
	/**
	 * Reads entries until the depth falls to 0, filling map and memberAttrTypeMap.
	 */
	@SuppressWarnings("unchecked")
	private void processCollectionData() throws IOException, IPPException {
		
		byte[] bytes = null;
		short nameLen = 0;
		String memberAttName = null;
		// Reads and discards one two-byte length, so the stream must be positioned on it.
		short valueLength = dis.readShort();
		String value = null;
		LinkedList<LinkedHashMap<String, Object>> parentMaps = new LinkedList<LinkedHashMap<String, Object>>();

		// Each entry is a tag byte, a two-byte name length, a two-byte value length and then the
		// value bytes.
		while (!isEndOfCollection()) {
			byte valueTag = dis.readByte();
			try {
				if (valueTag == IPPValueTag
						.getByteValueOfValueTag(IPPValueTag.CHARACTERSTRING_MEMBER_ATTR_NAME)) {
					// The name length must be 0 because no name bytes are skipped. The value is
					// the member name and applies to every following value until the next name
					// entry.
					nameLen = dis.readShort();
					valueLength = dis.readShort();
					//Now read the valueLength Bytes to get the value
					bytes = allocateValueBytes(valueLength);
					// Read in the octetstring bytes
					dis.readFully(bytes);
					value = new String(bytes);
					memberAttName = value;
				}
				else if(valueTag == IPPValueTag
						.getByteValueOfValueTag(IPPValueTag.OCTETSTRING_BEGIN_COLLECTION))
				{
					// The nested map is stored under the current member name and receives the
					// following members. The enclosing maps are kept on parentMaps.
					beginCollectionCnt++;
					
					LinkedHashMap<String, Object> tmpMap = new LinkedHashMap<String, Object>();
					map.put(memberAttName, tmpMap);
					memberAttrTypeMap.put(memberAttName, IPPValueTag.OCTETSTRING_BEGIN_COLLECTION);
					parentMaps.push(map);
					map = tmpMap;
					
					// A begin-collection entry carries no value bytes, so only its two lengths are
					// read.
					nameLen = dis.readShort();
					valueLength = dis.readShort();
				}
				else if(valueTag == IPPValueTag
						.getByteValueOfValueTag(IPPValueTag.OUTOFBAND_END_COLLECTION))
				{
					//If a nested collection is open, it has ended now, so
					//continue with the enclosing collection
					if(!parentMaps.isEmpty())
					{
						map = parentMaps.pop();
					}

					// When this reaches 0 the outermost end tag has been read and the loop stops.
					beginCollectionCnt--;

					//End of collection: consume the name length and value length
					dis.readShort();
					dis.readShort();
				}
				else {
					nameLen = dis.readShort();
					valueLength = dis.readShort();
					
					//Now read the valueLength Bytes to get the value
					bytes = allocateValueBytes(valueLength);
					// Read in the octetstring bytes
					dis.readFully(bytes);
					
					IPPValueObj attrVal = null;
					try {
						if ((valueTag == IPPValueTag
								.getByteValueOfValueTag(IPPValueTag.OCTETSTRING_TEXT_WITH_LANG))
								||(valueTag == IPPValueTag
										.getByteValueOfValueTag(IPPValueTag.OCTETSTRING_NAME_WITH_LANG))) {
							// Value length indicates total number of bytes in the octets of the value field. 
							//The value field contains textWithLanguage or nameWithLanguage
							if(bytes.length > IPPUtility.maxStringWithLangLength(valueTag))
							{
								throw new IPPRequestValueTooLongException(valueTag+" request value too long.");
							}
							
							attrVal = new IPPValueObj(new IPPStringWithLang(bytes));
						} else if (valueTag == IPPValueTag
								.getByteValueOfValueTag(IPPValueTag.INTEGER_RESERVED)
								|| valueTag == IPPValueTag
								.getByteValueOfValueTag(IPPValueTag.INTEGER_INTEGER)
								|| valueTag == IPPValueTag
								.getByteValueOfValueTag(IPPValueTag.INTEGER_ENUM)) {
							// Reserved, integer and enum tags all become ints.
							attrVal = new IPPValueObj(
									IPPUtility.convertToInt(bytes));
						} else if (valueTag == IPPValueTag
								.getByteValueOfValueTag(IPPValueTag.INTEGER_BOOLEAN)) {

							if (bytes.length < 1) {
								throw new IPPException("Missing boolean value for " + memberAttName);
							}
							boolean b;
							// Only the byte value 1 is true. A 0, 2 or any other byte is false.
							if (bytes[0] == 1)
								b = true;
							else
								b = false;

							attrVal = new IPPValueObj(b);
						} else if (valueTag == IPPValueTag
								.getByteValueOfValueTag(IPPValueTag.OCTETSTRING_DATETIME)) {
							
							attrVal = new IPPValueObj(new IPPDateTime(bytes));
							
						} else if (valueTag == IPPValueTag
								.getByteValueOfValueTag(IPPValueTag.OCTETSTRING_RESOLUTION)) {
							attrVal = new IPPValueObj(IPPResolution.getInstance(bytes));
						} else if (valueTag == IPPValueTag
								.getByteValueOfValueTag(IPPValueTag.OCTETSTRING_RANGEOFINTEGER)) {
							attrVal = new IPPValueObj(new IPPRange(bytes));
						} else if (valueTag == IPPValueTag
								.getByteValueOfValueTag(IPPValueTag.CHARACTERSTRING_TEXT_NO_LANG)
								|| valueTag == IPPValueTag
								.getByteValueOfValueTag(IPPValueTag.CHARACTERSTRING_NAME_NO_LANG)
								|| valueTag == IPPValueTag
								.getByteValueOfValueTag(IPPValueTag.CHARACTERSTRING_KEYWORD)
								|| valueTag == IPPValueTag
								.getByteValueOfValueTag(IPPValueTag.CHARACTERSTRING_URI)
								|| valueTag == IPPValueTag
								.getByteValueOfValueTag(IPPValueTag.CHARACTERSTRING_URISCHEME)
								|| valueTag == IPPValueTag
								.getByteValueOfValueTag(IPPValueTag.CHARACTERSTRING_CHARSET)
								|| valueTag == IPPValueTag
								.getByteValueOfValueTag(IPPValueTag.CHARACTERSTRING_NATURAL_LANG)
								|| valueTag == IPPValueTag
								.getByteValueOfValueTag(IPPValueTag.CHARACTERSTRING_MIMEMEDIATYPE)
								|| valueTag == IPPValueTag
								.getByteValueOfValueTag(IPPValueTag.OUTOFBAND_UNKNOWN)) {
							// These tags, including out-of-band unknown, are decoded as text in
							// the platform default charset.
							attrVal = new IPPValueObj(new String(bytes));
						} else {
							// Any tag not listed above stops parsing with an IPPException.
							throw new IPPException("UnSupported value tag: " + valueTag);
						}
					} catch (IPPUnsupportedTypeException ute) {
						throw new IPPException(
								"UnsupportedTypeException while parsing "
										+ ute.getLocalizedMessage());
					}
					
					// A repeated member name appends to the existing list, and the type map keeps
					// only the first value's tag.
					if(map.containsKey(memberAttName))
					{
						((List<IPPValueObj>)map.get(memberAttName)).add(attrVal);
						continue;
					}
					
					List<IPPValueObj> list = new LinkedList<IPPValueObj>();
					list.add(attrVal);
					map.put(memberAttName, list);
					memberAttrTypeMap.put(memberAttName, IPPValueTag.getValueTagByByte(valueTag));
				}
			} catch (IPPUnsupportedTypeException e) {
				throw new IPPException("Error while processing collection "
						+ e.getLocalizedMessage());
			}
		}
	}
	
	/**
	 * Lengths are signed shorts, so wire lengths 32768 to 65535 arrive negative and are rejected.
	 * For example, 0x8000 reads as -32768.
	 */
	private static byte[] allocateValueBytes(short length) throws IPPException {
		if (length < 0) {
			throw new IPPException("Invalid value length: " + length);
		}
		return new byte[length];
	}
	
	private boolean isEndOfCollection() {
		if(beginCollectionCnt == 0)
			return true;
		else
			return false;
	}

	@Override
	public LinkedHashMap<String, Object> getValue() {
		// Returns the field itself, not a copy.
		return map;
	}

	@Override
	public HashMap<String, IPPValueTag> getTypeInfo() {
		return memberAttrTypeMap;
	}
	
	/**
	 * Nested maps print inside braces. Each list value is followed by a comma, and any other value
	 * by a semicolon.
	 */
	@SuppressWarnings("unchecked")
	private void printInfo(Map<String,Object> map)
	{
		for(String key : map.keySet())
		{
			builder.append(key);
			builder.append("=");
			if(map.get(key) instanceof LinkedHashMap)
			{
				builder.append("{");
				printInfo((Map<String,Object>)map.get(key));
				builder.append("}");
			}
			else if(map.get(key) instanceof LinkedList)
			{
				for(Object element : (LinkedList<Object>)map.get(key))
				{
					builder.append(element.toString());
					builder.append(",");
				}
			}
			else
			{
				builder.append(map.get(key).toString());
				builder.append(";");
			}
		}
	}
	
	
	
	@SuppressWarnings("unchecked")
	private void writeByteInfo(Map<String,Object> map, DataOutputStream dos) throws IOException, IPPException, IPPUnsupportedTypeException
	{
		for(String key : map.keySet())
		{
			// Every member starts with a member-name entry: a zero name length, then the key as
			// its value.
			dos.writeByte(IPPValueTag.getByteValueOfValueTag(IPPValueTag.CHARACTERSTRING_MEMBER_ATTR_NAME));
			dos.writeShort(IPPUtility.ZERO_LENGTH);
			// The length written is the character count, so keys must encode to one byte per
			// character in the default charset.
			dos.writeShort(key.length());
			dos.write(key.getBytes());
			if(map.get(key) instanceof LinkedHashMap)
			{
				// A nested map is framed by begin-collection and end-collection entries with zero
				// name and value lengths.
				dos.writeByte(IPPValueTag.getByteValueOfValueTag(IPPValueTag.OCTETSTRING_BEGIN_COLLECTION));
				dos.writeShort(IPPUtility.ZERO_LENGTH);
				dos.writeShort(IPPUtility.ZERO_LENGTH);
				writeByteInfo((Map<String,Object>)map.get(key), dos);
				dos.writeByte(IPPValueTag.getByteValueOfValueTag(IPPValueTag.OUTOFBAND_END_COLLECTION));
				dos.writeShort(IPPUtility.ZERO_LENGTH);
				dos.writeShort(IPPUtility.ZERO_LENGTH);
			}
			else if(map.get(key) instanceof LinkedList)
			{
				for(IPPValueObj element : (LinkedList<IPPValueObj>)map.get(key))
				{
					// Each value repeats the member's recorded tag with a zero name length. No
					// value length is written here, so that is left to addValueToStream.
					IPPValueTag listType = memberAttrTypeMap.get(key);
					byte valueTag = 0;
					valueTag = IPPValueTag.getByteValueOfValueTag(listType);
					dos.writeByte(valueTag);
					dos.writeShort(IPPUtility.ZERO_LENGTH);
					//Actual value
					IPPUtility.addValueToStream(element.getValue(), valueTag, dos);
				}
			}
			else
			{
				// Values stored outside a list, as maps given to the second constructor may hold,
				// are written once. Both IPPValueObj and raw values are accepted.
				byte valueTag = IPPValueTag.getByteValueOfValueTag(memberAttrTypeMap.get(key));
				dos.writeByte(valueTag);
				dos.writeShort(IPPUtility.ZERO_LENGTH);
				
				Object finalVal = map.get(key);
				if(finalVal instanceof IPPValueObj)
				{
					IPPUtility.addValueToStream(((IPPValueObj)finalVal).getValue(), valueTag, dos);
				}
				else
				{
					IPPUtility.addValueToStream(finalVal, valueTag, dos);
				}
			}
		}
	}
	
	/**
	 * Return byte array with all collection data.
	 * @return
	 * @throws IOException
	 * @throws IPPException
	 */
	public byte[] getBytes() throws IOException, IPPException
	{
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try (final DataOutputStream dos = new DataOutputStream(baos)) {
			try {
				// Only the members are written, with no enclosing begin-collection or
				// end-collection entries, so framing is left to the caller.
				writeByteInfo(originalMap, dos);
			} catch (IPPUnsupportedTypeException e) {
				throw new IPPException("Error parsing bytes "+e.getLocalizedMessage());
			}
			dos.flush();
			return baos.toByteArray();
		}
	}
	
	@Override
	public String toString()
	{
		// The builder is reused per instance, and clearing it first keeps earlier output out of
		// this result.
		builder.setLength(0);
		builder.append("{");
		printInfo(originalMap);
		builder.append("}");
		return builder.toString();
	}
}
