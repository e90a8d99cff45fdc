package com.novell.service.iprint.ipplib;

import com.novell.service.iprint.ipplib.enums.IPPAttributeGroupTag;
import com.novell.service.iprint.ipplib.enums.IPPValueObjType;
import com.novell.service.iprint.ipplib.enums.IPPVersion;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedOperationException;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * Base for IPP requests and responses. It holds the version, request id, SSL port, optional
 * document data and the attribute groups. Each group tag maps to a list of groups, and the encoder
 * walks that map in its key iteration order.
 */
public abstract class IPPObject {

	/** IPP version 1.0/1.1/2.0 */
	private IPPVersion version;

	/**
	 * Request id, 4 byte sequence to identify response in order.
	 */
	private int requestId;

	/** SSL port, -1 when not set */
	private int sSLPort = -1;

	/** Map of attribute tag and attribute group. */
	private IPPAttributeGroupMap attributeGrpMap = new IPPAttributeGroupMap();

	/**
	 * IPP data sequence - ByteBuffer stores the ByteBuffer to send in case of
	 * blob data
	 */
	private ByteBuffer data;

	/**
	 * @return the data
	 */
	public ByteBuffer getData() {
		return data;
	}

	/**
	 * @param data
	 *            the data to set
	 */
	protected void setData(ByteBuffer data) {
		this.data = data;

	}

	/**
	 * @return {@link IPPVersion}
	 */
	public IPPVersion getVersion() {
		return version;
	}

	/**
	 * @param version
	 *            the {@link IPPVersion} to set
	 */
	public void setVersion(IPPVersion version) {
		this.version = version;
	}

	/**
	 * @return the request id
	 */
	public int getRequestId() {
		return requestId;
	}

	/**
	 * @param requestId
	 *            the request id to set
	 */
	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}

	/**
	 * @return the SSL port
	 */
	public int getsSLPort() {
		return sSLPort;
	}

	/**
	 * @param sSLPort
	 *            the SSL port to set
	 */
	public void setsSLPort(int sSLPort) {
		this.sSLPort = sSLPort;
	}

	/**
	 * @return the attributeGrpMap
	 */
	public IPPAttributeGroupMap getAttributeGrpMap() {
		return attributeGrpMap;
	}

	/**
	 * @param attributeGrpMap
	 *            the attributeGrpMap to set
	 */
	public void setAttributeGrpMap(IPPAttributeGroupMap attributeGrpMap) {
		this.attributeGrpMap = attributeGrpMap;
	}

	/**
	 * Put the ippAttributeGroup in attributeGrpMap with key AttributeGrpTag. If
	 * the map already contains the tag, then the attribute group is added to
	 * the existing list of that tag.
	 * 
	 * @param attrGrpTag
	 * @param ippAttributeGroup
	 */
	public void setAttributeGroupByTag(IPPAttributeGroupTag attrGrpTag,
			IPPAttributeGroup ippAttributeGroup) {

		// A tag that is already present gets the group appended to its list. A new tag is handed
		// the single group through put.
		if (attributeGrpMap.containsKey(attrGrpTag)) {

			attributeGrpMap.get(attrGrpTag).add(ippAttributeGroup);
		} else {
			attributeGrpMap.put(attrGrpTag, ippAttributeGroup);
		}
	}

	/**
	 * Check whether the group exists with tag delimitertag
	 * 
	 * @param delimitertag
	 * @return if group exists with delimitertag then true otherwise false.
	 */
	public boolean hasGroup(byte delimitertag) {
		// The delimiter byte is first mapped to its tag. The createGroup overload that takes a
		// byte expects this lookup to give null for an unmatched byte.
		return attributeGrpMap.containsKey(IPPAttributeGroupTag
				.getAttrGrpTagByValue(delimitertag));
	}

	public boolean hasGroup(IPPAttributeGroupTag attrGrpTag) {
		return attributeGrpMap.containsKey(attrGrpTag);
	}

	/**
	 * Get the List of IPPAttributeGroup for attribute group tag
	 * 
	 * @param attrGrpTag
	 * @return List<IPPAttributeGroup>
	 */
	public List<IPPAttributeGroup> getIPPAttributeGrpByGrpTag(
			IPPAttributeGroupTag attrGrpTag) {
		return attributeGrpMap.get(attrGrpTag);
	}

	/**
	 * 
	 * @return count of groups of tag in attrGrpTagMap
	 */
	public int getCountOfGroup(IPPAttributeGroupTag attrGrpTag) {
		int count = 0;

		// The result is 0 when the tag is absent, and also when the tag's own value does not pass
		// isAttrGrpTag. A null tag throws before either check.
		if (IPPAttributeGroupTag.isAttrGrpTag(attrGrpTag.getvalue())
				&& hasGroup(attrGrpTag)) {
			count = attributeGrpMap.get(attrGrpTag).size();
		}

		return count;
	}

	/**
	 * Get the IPPAttributeGroup for attribute group tag at given index
	 * 
	 * @param attrGrpTag
	 * @param index
	 * @return
	 */
	public IPPAttributeGroup getIPPAttributeGrpByGrpTagAndIndex(
			IPPAttributeGroupTag attrGrpTag, int index) {

		if (hasGroup(attrGrpTag)) {
			// An index outside the tag's list fails in List.get. The method returns null only when
			// the tag is absent.
			return attributeGrpMap.get(attrGrpTag).get(index);
		}
		return null;
	}

	/**
	 * Get the IPPAttributeGroup for first attribute group tag
	 * 
	 * @param attrGrpTag
	 * @return
	 */
	public IPPAttributeGroup getFirstIPPAttributeGrpByGrpTag(
			IPPAttributeGroupTag attrGrpTag) {

		if (hasGroup(attrGrpTag)) {
			// Only the first group under the tag is returned. An empty list under a present tag
			// fails in List.get.
			return attributeGrpMap.get(attrGrpTag).get(0);
		}
		return null;
	}

	/**
	 * 
	 * @param attrgrptag
	 * @param attrname
	 *            name of IPP attribute
	 * @return List of the value of the attribute.
	 */
	public List<IPPValueObj> getAttributeValue(
			IPPAttributeGroupTag attrgrptag, String attrname) {

		/* Get the first attribute group */
		IPPAttributeGroup attrGrp = getIPPAttributeGrpByGrpTagAndIndex(
				attrgrptag, 0);

		// Only the group at index 0 is searched. The result is null when the tag has no group.
		if (attrGrp == null) {
			return null;
		}

		/* Get the attribute from that group */
		IPPAttribute attribute = attrGrp.getAttributeByName(attrname);

		/* return the attribute value. */
		return attribute == null ? null : attribute.getAttrValue();
	}

	public List<IPPValueObj> getAttributeValue(
			IPPAttributeGroupTag attrgrptag, int index, String attrname) {

		/* Get the attribute group at index */
		IPPAttributeGroup attrGrp = getIPPAttributeGrpByGrpTagAndIndex(
				attrgrptag, index);

		if (attrGrp == null) {
			return null;
		}

		/* Get the attribute from that group */
		IPPAttribute attribute = attrGrp.getAttributeByName(attrname);

		/* return the attribute value. */
		return attribute == null ? null : attribute.getAttrValue();
	}

	/**
	 * Get the IPPAttribute from attribute group tag attrgrptag.
	 * 
	 * @param attrgrptag
	 * @param attrname
	 * @return
	 */
	public IPPAttribute getAttribute(IPPAttributeGroupTag attrgrptag,
			String attrname) {
		/* Get list of attribute groups */
		List<IPPAttributeGroup> attrGrpList = getIPPAttributeGrpByGrpTag(attrgrptag);

		// Only the first group under the tag is searched. The result is null for an absent tag or
		// an empty list.
		if (attrGrpList == null || attrGrpList.isEmpty()) {
			return null;
		}

		/* always get the first attribute */
		IPPAttributeGroup attrGrp = attrGrpList.get(0);

		if (attrGrp != null) {
			return attrGrp.getAttributeByName(attrname);

		}
		return null;
	}

	public IPPAttribute getAttribute(IPPAttributeGroup attrGrp, String attrname) {
		if (attrGrp == null) {
			return null;
		}

		IPPAttribute attribute = attrGrp.getAttributeByName(attrname);

		/* return the attribute. */
		return attribute;
	}

	/**
	 * Create the attribute group with delimiter. Inserts entry in AttrGrpTagMap
	 * 
	 * @param delimiter
	 */
	public IPPAttributeGroup createGroup(byte delimiter) {
		IPPAttributeGroupTag tag = IPPAttributeGroupTag
				.getAttrGrpTagByValue(delimiter);
		// An unknown delimiter returns null and leaves the map unchanged.
		if (tag == null) {
			return null;
		}

		IPPAttributeGroup attrGroup = new IPPAttributeGroup(delimiter, tag);
		attributeGrpMap.put(tag, attrGroup);
		return attrGroup;
	}

	/**
	 * Create the attribute group with tag. Inserts entry in AttrGrpTagMap
	 * 
	 * @param tag
	 * @throws IPPUnsupportedOperationException
	 */
	public IPPAttributeGroup createGroup(IPPAttributeGroupTag tag)
			throws IPPUnsupportedOperationException {

		if (tag == null) {
			return null;
		}

		byte delimiter;
		// The tag must have a byte form. Otherwise getAttrGrpByteByTag throws
		// IPPUnsupportedOperationException, which is passed to the caller.
		delimiter = IPPAttributeGroupTag.getAttrGrpByteByTag(tag);

		IPPAttributeGroup attrGroup = new IPPAttributeGroup(delimiter, tag);
		attributeGrpMap.put(tag, attrGroup);
		return attrGroup;
	}

	public void addAttributeToGroup(IPPAttributeGroup attrGrp,
			IPPAttribute attr) {
		attrGrp.addAttribute(attr);
	}

	/**
	 * Creates an attribute with the given name and value tag
	 * 
	 * @param attributeName
	 * @param valueTag
	 * @return
	 */
	public IPPAttribute createAttribute(String attributeName, byte valueTag) {

		return new IPPAttribute(attributeName, valueTag);
	}

	public IPPAttribute createAttribute(String attributeName,
			IPPValueObjType type) {

		return new IPPAttribute(attributeName, type);
	}

	public void addAttributeValue(IPPAttribute attribute, IPPValueObj val) {
		attribute.addAttributeValue(val);
	}

	public void addAttributeValues(IPPAttribute attribute, List<IPPValueObj> vals) {
		attribute.addAttributeValues(vals);
	}

	/**
	 * 
	 * @param attrGrpTag
	 * @return index of given attribute group tag
	 */
	public int getIndexOfAttributeGroup(IPPAttributeGroupTag attrGrpTag) {

		// The index is the tag's position in the key iteration order, and -1 means the tag is
		// absent. For example, with keys iterated as [operation, job], job gives 1.
		if (!hasGroup(attrGrpTag)) {
			return -1;
		}
		List<IPPAttributeGroupTag> list = new ArrayList<IPPAttributeGroupTag>(
				attributeGrpMap.keySet());
		return list.indexOf(attrGrpTag);
	}

	/**
	 * This method returns a string of the message attributes suitable for
	 * printing to the screen using System.out.println(IPPObject.toString())
	 */

	public String toString() {
		StringBuilder stb = new StringBuilder();
		// The version must be set before printing, or getValue is called on null.
		stb.append("Version " + version.getValue());
		stb.append(System.lineSeparator());
		stb.append("Request id " + requestId);
		stb.append(System.lineSeparator());

		// Every group under every tag is printed, in the map's iteration order.
		for (Map.Entry<IPPAttributeGroupTag, List<IPPAttributeGroup>> grp : attributeGrpMap
				.entrySet()) {
			ListIterator<IPPAttributeGroup> group = grp.getValue()
					.listIterator();
			while (group.hasNext()) {
				stb.append(group.next().toString());
			}
		}

		return stb.toString();
	}
}
