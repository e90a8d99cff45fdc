/*
 * Models an IPP trimming collection made of locations, an offset, a reference edge, a type and a
 * timing keyword. The map constructor copies decoded attribute values into the five fields, with
 * locations converted by AttributeConversionHelper. getValue returns the set fields under their
 * attribute names in fixed order, and getTypeInfo returns an IPP tag for all five names. rid and
 * versionStr are JPA identity and version, reached only through their setters.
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

public class Trimming implements CollectionMarshaler, Serializable {
	private static final long serialVersionUID = -2243706740999771067L;
	
	@Id
	private String rid;
	
	@Version
	private Long versionStr;
	
	/**
	 * A null or empty list is left out of getValue.
	 */
	private List<Integer> trimmingLocation;
	private Integer trimmingOffset;
	private String trimmingReferenceEdge;
	private String trimmingType;
	private String trimmingWhen;
	
	public Trimming() {
		
	}
	
	/**
	 * Five keys are recognized and all others are ignored. Each recognized value must be a List of
	 * IPPValueObj, and a key that is absent leaves its field null.
	 */
	public Trimming(Map<String, Object> values, HashMap<String, IPPValueTag> typInfoMap) throws IPPInvalidAttributeException {
		Iterator<Map.Entry<String, Object>> it = values.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, Object> attribute = it.next();
			switch (attribute.getKey()) {
				case "trimming-location":
					for (IPPValueObj value : (List<IPPValueObj>)attribute.getValue()) {
						// Each element produces a fresh list that replaces the last, so only the
						// final element's locations are kept.
						this.setTrimmingLocation(AttributeConversionHelper.convertToListInteger(value));
					}						
					break;
				case "trimming-offset": 
					for (IPPValueObj value : (List<IPPValueObj>)attribute.getValue()) {
						// The element must unbox as an Integer; for elements 2 then 4 the offset
						// ends as 4.
						this.trimmingOffset = (int)value.getValue();
					}						
					break;
				case "trimming-reference-edge":
					for (IPPValueObj value : (List<IPPValueObj>)attribute.getValue()) {
						this.trimmingReferenceEdge = value.getValue().toString();
					}						
					break;		
				case "trimming-type": 
					for (IPPValueObj value : (List<IPPValueObj>)attribute.getValue()) {
						// Type and when, like reference edge, store the string form of the last
						// element, keeping whatever keyword text the value holds.
						this.trimmingType = value.getValue().toString();
					}						
					break;
				case "trimming-when":
					for (IPPValueObj value : (List<IPPValueObj>)attribute.getValue()) {
						this.trimmingWhen = value.getValue().toString();
					}						
					break;
			}
		}
	}

	@Override
	public LinkedHashMap<String, Object> getValue() {
		LinkedHashMap<String, Object> values = new LinkedHashMap<String, Object>();
		// Entries go in the order location, offset, reference edge, type, when; unset fields add
		// nothing, so the map can hold anywhere from zero to five entries.
		if ((trimmingLocation != null) && (!trimmingLocation.isEmpty())) {
			values.put("trimming-location", this.trimmingLocation);
		}
		if (trimmingOffset != null) {
			values.put("trimming-offset", this.trimmingOffset);
		}
		if (trimmingReferenceEdge != null) {
			values.put("trimming-reference-edge", this.trimmingReferenceEdge);
		}
		if (trimmingType != null) {
			values.put("trimming-type", this.trimmingType);
		}
		if (trimmingWhen != null) {
			values.put("trimming-when", this.trimmingWhen);
		}
		return values;
	}

	@Override
	public HashMap<String, IPPValueTag> getTypeInfo() {
		HashMap<String, IPPValueTag> types = new HashMap<String, IPPValueTag>();
		// Location is a list tag, offset an integer and the other three keywords. These keys must
		// match the strings in getValue and the constructor.
		types.put("trimming-location", IPPValueTag.LIST_TYPE);
		types.put("trimming-offset",IPPValueTag.INTEGER_INTEGER);
		types.put("trimming-reference-edge", IPPValueTag.CHARACTERSTRING_KEYWORD);
		types.put("trimming-type", IPPValueTag.CHARACTERSTRING_KEYWORD);
		types.put("trimming-when", IPPValueTag.CHARACTERSTRING_KEYWORD);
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

	public List<Integer> getTrimmingLocation() {
		return trimmingLocation;
	}

	public void setTrimmingLocation(List<Integer> trimmingLocation) {
		this.trimmingLocation = trimmingLocation;
	}

	public Integer getTrimmingOffset() {
		return trimmingOffset;
	}

	public void setTrimmingOffset(Integer trimmingOffset) {
		this.trimmingOffset = trimmingOffset;
	}

	public String getTrimmingReferenceEdge() {
		return trimmingReferenceEdge;
	}

	public void setTrimmingReferenceEdge(String trimmingReferenceEdge) {
		this.trimmingReferenceEdge = trimmingReferenceEdge;
	}

	public String getTrimmingType() {
		return trimmingType;
	}

	public void setTrimmingType(String trimmingType) {
		this.trimmingType = trimmingType;
	}

	public String getTrimmingWhen() {
		return trimmingWhen;
	}

	public void setTrimmingWhen(String trimmingWhen) {
		this.trimmingWhen = trimmingWhen;
	}
}
