/*
 * Holds the three punching members of an IPP collection: a list of locations, an offset and a
 * reference edge. An instance is built directly from values or from a map of member names to lists
 * of IPPValueObj. getValue turns it back into an ordered name-to-value map, and getTypeInfo pairs
 * each name with its value tag. The rid and versionStr fields carry JPA identity and
 * optimistic-locking versions alongside the protocol data.
 */
package com.novell.service.iprint.ipplib.attribute.collections;

import com.novell.service.iprint.ipplib.IPPValueObj;
import com.novell.service.iprint.ipplib.attribute.CollectionMarshaler;
import com.novell.service.iprint.ipplib.attribute.converter.AttributeConversionHelper;
import com.novell.service.iprint.ipplib.enums.IPPValueTag;
import com.novell.service.iprint.ipplib.exceptions.IPPInvalidAttributeException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Id;
import javax.persistence.Version;

public class Punching implements CollectionMarshaler, Serializable {
	private static final long serialVersionUID = 7189873310116437527L;
	
	/**
	 * JPA identity; it plays no part in getValue or getTypeInfo.
	 */
	@Id
	private String rid;
	
	/**
	 * JPA increments this on each update to detect concurrent writes.
	 */
	@Version
	private Long versionStr;
	
	private List<Integer> punchingLocation;
	private Integer punchingOffset;
	private String punchingReferenceEdge;
	
	public Punching() {
		
	}
	
	/**
	 * The list reference is stored as passed, so later changes to that list show through
	 * getPunchingLocation and getValue.
	 */
	public Punching(List<Integer> punchingLocation, Integer punchingOffset, String punchingReferenceEdge) {
		this.punchingLocation = punchingLocation;
		this.punchingOffset = punchingOffset;
		this.punchingReferenceEdge = punchingReferenceEdge;
	}
	
	/**
	 * Each map value is cast to a List of IPPValueObj, and unknown keys are ignored. When a member
	 * other than punching-locations has several values, each pass overwrites the field, so only the
	 * last one is kept.
	 */
	public Punching(Map<String, Object> values) throws IPPInvalidAttributeException {
		Iterator<Map.Entry<String, Object>> it = values.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, Object> attribute = it.next();
			switch (attribute.getKey()) {
				case "punching-locations":
					// A fresh list is built for each punching-locations entry; if the entry's list
					// is empty, an empty list is stored and getValue later omits it.
					List<Integer> locations = new ArrayList<Integer>();
					for (IPPValueObj value : (List<IPPValueObj>)attribute.getValue()) {
						// The lists converted from every IPPValueObj are collected into one list.
						locations.addAll(AttributeConversionHelper.convertToListInteger(value));
					}						
					this.setPunchingLocation(locations);
					break;
				case "punching-offset": 
					for (IPPValueObj value : (List<IPPValueObj>)attribute.getValue()) {
						// The cast from Object to int unboxes an Integer, so a value of any other
						// type throws ClassCastException, and a null value throws
						// NullPointerException.
						this.punchingOffset = (int)value.getValue();
					}						
					break;
				case "punching-reference-edge":
					for (IPPValueObj value : (List<IPPValueObj>)attribute.getValue()) {
						// Any value object is accepted through toString, but a null value throws
						// NullPointerException.
						this.punchingReferenceEdge = value.getValue().toString();
					}						
					break;		
			}
		}		
	}
	
	@Override
	public LinkedHashMap<String, Object> getValue() {
		// LinkedHashMap keeps the insertion order, so members always come out as locations,
		// offset, then edge.
		LinkedHashMap<String, Object> values = new LinkedHashMap<String, Object>();
		// An empty list is treated like null, so no member is written with zero locations.
		if ((punchingLocation != null) && (!punchingLocation.isEmpty())) {
			values.put("punching-locations", this.punchingLocation);
		}
		if (punchingOffset != null) {
			values.put("punching-offset", this.punchingOffset);
		}
		if (punchingReferenceEdge != null) {
			values.put("punching-reference-edge", this.punchingReferenceEdge);
		}
		return values;
	}

	@Override
	public HashMap<String, IPPValueTag> getTypeInfo() {
		// All three names are listed even when getValue leaves some out, so callers should look up
		// tags by name, not by matching entry counts.
		HashMap<String, IPPValueTag> types = new HashMap<String, IPPValueTag>();
		types.put("punching-locations", IPPValueTag.LIST_TYPE);
		types.put("punching-offset",IPPValueTag.INTEGER_INTEGER);
		types.put("punching-reference-edge", IPPValueTag.CHARACTERSTRING_KEYWORD);
		return types;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public Long getVersionStr() {
		return versionStr;
	}

	public void setVersionStr(Long versionStr) {
		this.versionStr = versionStr;
	}

	public List<Integer> getPunchingLocation() {
		return punchingLocation;
	}

	public void setPunchingLocation(List<Integer> punchingLocation) {
		this.punchingLocation = punchingLocation;
	}

	public Integer getPunchingOffset() {
		return punchingOffset;
	}

	public void setPunchingOffset(Integer punchingOffset) {
		this.punchingOffset = punchingOffset;
	}

	public String getPunchingReferenceEdge() {
		return punchingReferenceEdge;
	}

	public void setPunchingReferenceEdge(String punchingReferenceEdge) {
		this.punchingReferenceEdge = punchingReferenceEdge;
	}
}
