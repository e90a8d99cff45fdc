package com.novell.service.iprint.ipplib.attribute.collections;

import com.novell.service.iprint.ipplib.IPPValueObj;
import com.novell.service.iprint.ipplib.attribute.CollectionMarshaler;
import com.novell.service.iprint.ipplib.enums.IPPValueTag;
import com.novell.service.iprint.ipplib.exceptions.IPPInvalidAttributeException;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Id;
import javax.persistence.Version;

/**
 * Class for the covering collection attribute
 * 
 * <ul>
 *   <li> covering-name</li>
 * </ul>
 */
public class Covering implements CollectionMarshaler {

	private static final long serialVersionUID = 1L;

	/*
	 * Unique identifier
	 */
	@Id
	private String rid;
	
	/*
	 * Version string
	 */
	@Version
	private Long versionStr;
	
	private String coveringName;

	public Covering() {
	}

	public Covering(String coveringName) {
		this.coveringName = coveringName;
	}

	/**
	 * The covering-name value must be a List of IPPValueObj, and its last element wins. An empty
	 * list leaves coveringName null, and other keys are ignored.
	 */
	public Covering(Map<String, Object> values) throws IPPInvalidAttributeException {

		for (Map.Entry<String, Object> entry : values.entrySet()) {
			switch (entry.getKey()) {
				case "covering-name":
					for (IPPValueObj ippValue : (List<IPPValueObj>) entry.getValue()) {
						// toString() turns any value type into the name; a null inner value throws
						// NullPointerException.
						this.coveringName = ippValue.getValue().toString();
					}
					break;
				default:
					// Unknown members are ignored
			}
		}

	}

	@Override
	public LinkedHashMap<String, Object> getValue() {
		// With no name set, this returns an empty map.
		LinkedHashMap<String, Object> values = new LinkedHashMap<>();
		if (coveringName != null) {
			values.put("covering-name", coveringName);
		}
		return values;
	}

	@Override
	public HashMap<String, IPPValueTag> getTypeInfo() {
		HashMap<String, IPPValueTag> types = new HashMap<>();
		// The name is always typed as a keyword here, whatever type it arrived with.
		types.put("covering-name", IPPValueTag.CHARACTERSTRING_KEYWORD);
		return types;
	}

	/**
	 * @return the rid
	 */
	public String getRid() {
		return rid;
	}

	/**
	 * @param rid the rid to set
	 */
	public void setRid(String rid) {
		this.rid = rid;
	}

	/**
	 * @return the versionStr
	 */
	public Long getVersionStr() {
		return versionStr;
	}

	/**
	 * @param versionStr the versionStr to set
	 */
	public void setVersionStr(Long versionStr) {
		this.versionStr = versionStr;
	}

	/**
	 * @return the coveringName
	 */
	public String getCoveringName() {
		return coveringName;
	}

	/**
	 * @param coveringName the coveringName to set
	 */
	public void setCoveringName(String coveringName) {
		this.coveringName = coveringName;
	}
	
	

}
