/*
 * Contract for collection attributes: getValue maps member names to values in insertion order, and
 * getTypeInfo gives each member's value tag.
 */
package com.novell.service.iprint.ipplib.attribute;

import com.novell.service.iprint.ipplib.enums.IPPValueTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Interface for Collection Marshaler class to implement
 *
 */
public interface CollectionMarshaler extends Serializable {
	public LinkedHashMap<String, Object> getValue();
	
	public HashMap<String, IPPValueTag> getTypeInfo();
}
