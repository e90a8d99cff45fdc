/*
 * Holds one IPP attribute: a name, a value tag byte and an ordered list of IPPValueObj values,
 * which grows one value at a time or is swapped for a whole list.
 */
package com.novell.service.iprint.ipplib;

import com.novell.service.iprint.ipplib.enums.IPPValueObjType;

import java.util.ArrayList;
import java.util.List;

public class IPPAttribute {
	String   name;
	List<IPPValueObj> values = new ArrayList<IPPValueObj>();
	byte valueTag;	
	
	public IPPAttribute(String attrName, byte type) {
		name = attrName;
		valueTag = type;
	}
	
	public IPPAttribute(String attrName, IPPValueObjType type) {
		name = attrName;
		valueTag = IPPUtility.getByteOfIPPValueObjType(type);
	}
	
	public byte getValueTag() {
		return valueTag;
	}

	public void addAttributeValues(List<IPPValueObj> values) {
		// Replaces the list reference rather than appending, so later addAttributeValue calls add
		// to the caller's list.
		this.values = values;		
	}
	
	public void addAttributeValue(IPPValueObj value) {
		values.add(value);
	}
		
	public String getName() {
		return name;
	}

	public List<IPPValueObj> getAttrValue() {
		return values;
	}
	
	public List<String> getIteratedAttributeValues() {
		List<String> valuesOnly = new ArrayList<String>();
		for (IPPValueObj myvalue: values) {
			// Each payload is cast to String, so a non-String payload throws ClassCastException.
			valuesOnly.add((String)myvalue.getValue());
		}
		return valuesOnly;
	}
	
	public String toString()
	{
		StringBuilder stb = new StringBuilder();
		// The name is printed only for more than one value, because IPPAttributeGroup.toString
		// already prints the key.
		if (values.size() > 1)
			stb.append(name + " = ");
		for (IPPValueObj obj: values)
		{		
			stb.append(obj.toString());
			stb.append(System.lineSeparator());
		}
		return stb.toString();
	}
	
	
}
