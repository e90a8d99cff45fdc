/*
 * Holds one laminating collection, with its sides and type as strings. FinishingsCol builds it
 * from a nested map without type info, and getValue and getTypeInfo turn it back into values and
 * tags. rid and versionStr are the persistence identity and version.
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

public class Laminating implements CollectionMarshaler, Serializable {

	private static final long serialVersionUID = -8052010039331196758L;
	@Id
	private String rid;
	@Version
	private Long versionStr;
	private String laminatingSides;
	private String laminatingType;

	public Laminating() {}
	
	/**
	 * Both values are stored as given, and null leaves that key out of getValue.
	 */
	public Laminating(String laminatingSides, String laminatingType) {
		this.laminatingSides = laminatingSides;
		this.laminatingType = laminatingType;
	}
	
	/**
	 * Takes no types map, unlike Folding, because both members are keywords whose tags getTypeInfo
	 * supplies. Keys other than the two handled here are ignored.
	 */
	public Laminating(Map<String, Object> values) throws IPPInvalidAttributeException {

		for (Map.Entry<String, Object> entry : values.entrySet()) {
			switch (entry.getKey()) {
			case "laminating-sides":
				for (IPPValueObj ippValue : (List<IPPValueObj>) entry.getValue()) {
					//Parse the value
					this.laminatingSides = ippValue.getValue().toString();
				}
				break;
			case "laminating-type":
				for (IPPValueObj ippValue : (List<IPPValueObj>) entry.getValue()) {
					//Parse the value
					this.laminatingType = ippValue.getValue().toString();
				}
				break;
			}

		}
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

	@Override
	public LinkedHashMap<String, Object> getValue() {
		// Only non-null fields are added, sides before type, so an instance with neither set
		// yields an empty map.
		LinkedHashMap<String, Object> values = new LinkedHashMap<String, Object>();
		if (this.laminatingSides != null) {
			values.put("laminating-sides", this.laminatingSides);
		}
		if (this.laminatingType != null) {
			values.put("laminating-type", this.laminatingType);
		}
		return values;
	}

	@Override
	public HashMap<String, IPPValueTag> getTypeInfo() {
		HashMap<String, IPPValueTag> types = new HashMap<String, IPPValueTag>();
		types.put("laminating-sides", IPPValueTag.CHARACTERSTRING_KEYWORD);
		types.put("laminating-type", IPPValueTag.CHARACTERSTRING_KEYWORD);
		return types;
	}

	public String getLaminatingSides() {
		return laminatingSides;
	}

	public void setLaminatingSides(String laminatingSides) {
		this.laminatingSides = laminatingSides;
	}

	public String getLaminatingType() {
		return laminatingType;
	}

	public void setLaminatingType(String laminatingType) {
		this.laminatingType = laminatingType;
	}

}
