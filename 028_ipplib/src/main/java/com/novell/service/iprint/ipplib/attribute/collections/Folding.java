/*
 * Holds one folding entry, with a direction, an integer offset and a reference edge. FinishingsCol
 * creates one per element of its folding list and calls getValue to turn each one back into a map.
 * getTypeInfo supplies the matching value tags, and rid and versionStr are used for persistence.
 */
package com.novell.service.iprint.ipplib.attribute.collections;

import com.novell.service.iprint.ipplib.IPPValueObj;
import com.novell.service.iprint.ipplib.attribute.CollectionMarshaler;
import com.novell.service.iprint.ipplib.enums.IPPValueTag;
import com.novell.service.iprint.ipplib.exceptions.IPPInvalidAttributeException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Id;
import javax.persistence.Version;

public class Folding implements CollectionMarshaler, Serializable {

	private static final long serialVersionUID = 3754388845564007291L;
	@Id
	private String rid;
	@Version
	private Long versionStr;
	private String foldingDirection;
	private Integer foldingOffset;
	private String foldingReferenceEdge;

	public Folding() {}
	
	/**
	 * Sets all three fields directly, and any of them may be null.
	 */
	public Folding(String foldingDirection, Integer foldingOffset, String foldingReferenceEdge) {
		this.foldingDirection = foldingDirection;
		this.foldingOffset = foldingOffset;
		this.foldingReferenceEdge = foldingReferenceEdge;
	}
	
	/**
	 * Reads each known key's List of IPPValueObj and ignores any other key. A field whose key is
	 * missing or whose list is empty stays null.
	 */
	public Folding(Map<String, Object> values, Map<String, IPPValueTag> types) throws IPPInvalidAttributeException {
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			switch(entry.getKey()) {
			case "folding-direction":
				// Every element is assigned in turn, so with several values only the last is kept.
				for (IPPValueObj ippValue : (List<IPPValueObj>) entry.getValue()) {
					//Parse the value
					this.foldingDirection = (String) ippValue.getValue();
				}
				break;
			case "folding-offset":
				for (IPPValueObj ippValue : (List<IPPValueObj>) entry.getValue()) {
					//Parse the value
					this.foldingOffset = ((Integer) ippValue.getValue()).intValue();
				}
				break;
			case "folding-reference-edge":
				for (IPPValueObj ippValue : (List<IPPValueObj>) entry.getValue()) {
					//Parse the value
					this.foldingReferenceEdge = (String) ippValue.getValue();
				}
				break;
			}
		}
	}
	@Override
	public LinkedHashMap<String, Object> getValue() {
		// Null fields are left out, so a Folding built from an empty map yields an empty map; keys
		// keep their insertion order.
		LinkedHashMap<String, Object> values = new LinkedHashMap<String, Object>();
		if (this.foldingDirection != null) {
			values.put("folding-direction", this.foldingDirection);
		}
		if (this.foldingOffset != null) {
			values.put("folding-offset", this.foldingOffset);
		}
		if (this.foldingReferenceEdge != null) {
			values.put("folding-reference-edge", this.foldingReferenceEdge);
		}
		return values;
	}

	@Override
	public HashMap<String, IPPValueTag> getTypeInfo() {
		// folding-offset is tagged as an integer and the other two keys as keywords, matching the
		// Integer and String fields.
		HashMap<String, IPPValueTag> types = new HashMap<String, IPPValueTag>();
		types.put("folding-direction", IPPValueTag.CHARACTERSTRING_KEYWORD);
		types.put("folding-offset", IPPValueTag.INTEGER_INTEGER);
		types.put("folding-reference-edge", IPPValueTag.CHARACTERSTRING_KEYWORD);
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

	public String getFoldingDirection() {
		return foldingDirection;
	}

	public void setFoldingDirection(String foldingDirection) {
		this.foldingDirection = foldingDirection;
	}

	public Integer getFoldingOffset() {
		return foldingOffset;
	}

	public void setFoldingOffset(Integer foldingOffset) {
		this.foldingOffset = foldingOffset;
	}

	public String getFoldingReferenceEdge() {
		return foldingReferenceEdge;
	}

	public void setFoldingReferenceEdge(String foldingReferenceEdge) {
		this.foldingReferenceEdge = foldingReferenceEdge;
	}

}
