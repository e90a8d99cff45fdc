/*
 * Gathers IPP attributes under one group tag and its delimiter byte, keyed by attribute name in
 * insertion order. Attributes enter through createAttribute, which builds and registers one, or
 * through addAttribute. Reusing a name replaces the stored attribute, and LinkedHashMap keeps the
 * first position for that name. getIndexOfAttribute reports that position, and toString prints the
 * group name followed by each attribute's name and values.
 */
package com.novell.service.iprint.ipplib;

import com.novell.service.iprint.ipplib.enums.IPPAttributeGroupTag;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedOperationException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class IPPAttributeGroup
{
	// Attribute Groups Specific Attributes
	IPPAttributeGroupTag tag;
	byte delimiterTag;
	/**
	 * Public and also returned by getAttributes, so callers can change the group without going
	 * through its methods.
	 */
	public Map<String,IPPAttribute> attrMap = new LinkedHashMap<String, IPPAttribute>();
	
	/**
	 * Attribute Group Constructor
	 * @param delimiter
	 * @param tag
	 */
	public IPPAttributeGroup(byte delimiter, IPPAttributeGroupTag tag) {
		delimiterTag = delimiter;
		this.tag =  tag;
	}
	
	/**
	 * Attribute Group Constructor
	 * @param tag
	 * @throws IPPUnsupportedOperationException 
	 */
	public IPPAttributeGroup(IPPAttributeGroupTag tag) throws IPPUnsupportedOperationException {
		// The delimiter byte is looked up from the tag, and that lookup can throw
		// IPPUnsupportedOperationException.
		delimiterTag = IPPAttributeGroupTag.getAttrGrpByteByTag(tag);
		this.tag =  tag;
	}
	
	public IPPAttributeGroupTag getTag() {
		return tag;
	}
	
	public void setTag(IPPAttributeGroupTag tag) {
		this.tag = tag;
	}
	
	/**
	 * 
	 * @param attrName
	 * @param valueTag
	 * @return IPPAttribute
	 */
	public IPPAttribute createAttribute(String attrName, byte valueTag) {
		IPPAttribute newAttributePtr = new IPPAttribute(attrName, valueTag);
		// A repeated name overwrites the earlier attribute but keeps its original order slot.
		attrMap.put(attrName, newAttributePtr);
		return newAttributePtr;
	}
	
	public byte getDelimiterTag() {
		return delimiterTag;
	}

	public Map<String, IPPAttribute> getAttributes() {
		return attrMap;
	}
	
	public IPPAttribute getAttributeByName(String attName) {
		return attrMap.get(attName);
	}
	
	public int getIndexOfAttribute(String attName) {
		// Copies the keys into a new list on every call, so the cost grows with group size; an
		// absent name gives -1.
		return (new ArrayList<String> (attrMap.keySet()).indexOf(attName));
	}
	
	public void addAttribute(IPPAttribute attribute) {
		attrMap.put(attribute.getName(), attribute);
	}
	
	public boolean isAttributePresent(String attributeName) {
		return attrMap.containsKey(attributeName);
	}
	
	/**
	 * Method to print IPPPacket Attribute Groups.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Group Name " + tag.getTagName());
		sb.append(System.lineSeparator());
		for (Map.Entry<String, IPPAttribute> attr: attrMap.entrySet()) {
			sb.append(attr.getKey() + " : ");
			IPPAttribute attrValue = attr.getValue();
			sb.append(attrValue.toString());
		}
		return sb.toString();
	}
}
