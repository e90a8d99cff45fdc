/*
 * Models an IPP stitching collection made of locations, an offset and a reference edge. The map
 * constructor copies decoded attribute values into the fields, converting locations with
 * AttributeConversionHelper. getValue and getTypeInfo map the same three keys back to values and
 * IPP tags, omitting unset fields from the values. rid and versionStr carry JPA identity and
 * version, and no constructor from plain field values exists, so code that builds one directly
 * uses the setters.
 */
package com.novell.service.iprint.ipplib.attribute.collections;

import com.novell.service.iprint.ipplib.IPPValueObj;
import com.novell.service.iprint.ipplib.attribute.CollectionMarshaler;
import com.novell.service.iprint.ipplib.attribute.converter.AttributeConversionHelper;
import com.novell.service.iprint.ipplib.enums.IPPValueTag;
import com.novell.service.iprint.ipplib.exceptions.IPPInvalidAttributeException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Id;
import javax.persistence.Version;

public class Stitching implements CollectionMarshaler, Serializable {
	private static final long serialVersionUID = 6579486791468530368L;
	
	/**
	 * Null or empty means getValue emits no location entry.
	 */
	private List<Integer> stitchingLocation;
	private Integer stitchingOffset;
	private String stitchingReferenceEdge;
	
	@Id
	private String rid;
	
	@Version
	private Long versionStr;
	
	public Stitching() {
		
	}
	
	/**
	 * Unrecognized keys are ignored and missing ones leave fields null. Every recognized value
	 * must be a List of IPPValueObj, or the cast throws ClassCastException.
	 */
	public Stitching(Map<String, Object> values) throws IPPInvalidAttributeException {
		Iterator<Map.Entry<String, Object>> it = values.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, Object> attribute = it.next();
			switch (attribute.getKey()) {
				// The key is plural here, in getValue and in getTypeInfo, though the field and
				// accessors are singular; changing it in one place breaks the match with the
				// others.
				case "stitching-locations":
					for (IPPValueObj value : (List<IPPValueObj>)attribute.getValue()) {
						this.setStitchingLocation(AttributeConversionHelper.convertToListInteger(value));
					}						
					break;
				case "stitching-offset": 
					for (IPPValueObj value : (List<IPPValueObj>)attribute.getValue()) {
						// Each element overwrites the offset and must unbox as an Integer;
						// elements 3 then 9 leave 9.
						this.stitchingOffset = (int)value.getValue();
					}						
					break;
				case "stitching-reference-edge":
					for (IPPValueObj value : (List<IPPValueObj>)attribute.getValue()) {
						this.stitchingReferenceEdge = value.getValue().toString();
					}						
					break;		
			}
		}		
	}

	public Long getVersionStr() {
		return versionStr;
	}

	public void setVersionStr(Long versionStr) {
		this.versionStr = versionStr;
	}

	@Override
	public LinkedHashMap<String, Object> getValue() {
		LinkedHashMap<String, Object> values = new LinkedHashMap<String, Object>();
		// The LinkedHashMap keeps the order locations, offset, edge, and only non-null fields
		// appear.
		if ((stitchingLocation != null) && (!stitchingLocation.isEmpty())) {
			values.put("stitching-locations", this.stitchingLocation);
		}
		if (stitchingOffset != null) {
			values.put("stitching-offset", this.stitchingOffset);
		}
		if (stitchingReferenceEdge != null) {
			values.put("stitching-reference-edge", this.stitchingReferenceEdge);
		}
		return values;
	}

	@Override
	public HashMap<String, IPPValueTag> getTypeInfo() {
		HashMap<String, IPPValueTag> types = new HashMap<String, IPPValueTag>();
		// Tags use the same keys as getValue so each emitted value can find its type.
		types.put("stitching-locations", IPPValueTag.LIST_TYPE);
		types.put("stitching-offset",IPPValueTag.INTEGER_INTEGER);
		types.put("stitching-reference-edge", IPPValueTag.CHARACTERSTRING_KEYWORD);
		return types;

	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public List<Integer> getStitchingLocation() {
		return stitchingLocation;
	}

	public void setStitchingLocation(List<Integer> stitchingLocation) {
		this.stitchingLocation = stitchingLocation;
	}

	public Integer getStitchingOffset() {
		return stitchingOffset;
	}

	public void setStitchingOffset(Integer stitchingOffset) {
		this.stitchingOffset = stitchingOffset;
	}

	public String getStitchingReferenceEdge() {
		return stitchingReferenceEdge;
	}

	public void setStitchingReferenceEdge(String stitchingReferenceEdge) {
		this.stitchingReferenceEdge = stitchingReferenceEdge;
	}
}
