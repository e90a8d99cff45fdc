/*
 * Holds the two keyword members of a baling collection and converts between the decoded member map
 * and the ordered value map the library writes. The map constructor fills the fields, getValue and
 * getTypeInfo read them back out for marshaling, and equals and hashCode compare only the two
 * members.
 */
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
 * Class for the baling collection attribute
 *
 */
public class Baling implements CollectionMarshaler {
	private static final long serialVersionUID = -2926357568470940374L;
	
	/**
	 * Marked as the persistence identifier; it takes no part in equals or hashCode.
	 */
	@Id
	private String rid;

	/*
	 * Version string
	 */
	@Version
	private Long versionStr;

	String balingType;
	String balingWhen;

	public Baling() {
	}

	public Baling(String balingType, String balingWhen) {
		this.balingType = balingType;
		this.balingWhen = balingWhen;
	}

	/**
	 * Each map value must be a List of IPPValueObj whose values are Strings, or a
	 * ClassCastException is thrown; the last element of a list wins, an empty list leaves the
	 * field null, and unknown keys are skipped.
	 */
	public Baling(Map<String, Object> values) throws IPPInvalidAttributeException {

		for (Map.Entry<String, Object> entry : values.entrySet()) {
			switch (entry.getKey()) {
				case "baling-type":
					for (IPPValueObj ippValue : (List<IPPValueObj>) entry.getValue()) {
						this.balingType = (String) ippValue.getValue();
					}
					break;
				case "baling-when":
					for (IPPValueObj ippValue : (List<IPPValueObj>) entry.getValue()) {
						this.balingWhen = (String) ippValue.getValue();
					}
					break;
				default:
					// Unknown members are ignored
			}
		}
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
	 * @return the balingType
	 */
	public String getBalingType() {
		return balingType;
	}

	/**
	 * @param balingType the balingType to set
	 */
	public void setBalingType(String balingType) {
		this.balingType = balingType;
	}

	/**
	 * @return the balingWhen
	 */
	public String getBalingWhen() {
		return balingWhen;
	}

	/**
	 * @param balingWhen the balingWhen to set
	 */
	public void setBalingWhen(String balingWhen) {
		this.balingWhen = balingWhen;
	}

	@Override
	public LinkedHashMap<String, Object> getValue() {
		// Only members that are set are put, in a fixed order, so a Baling with neither set gives
		// an empty map.
		LinkedHashMap<String, Object> values = new LinkedHashMap<>();
		if (balingType != null) {
			values.put("baling-type", balingType);
		}
		if (balingWhen != null) {
			values.put("baling-when", balingWhen);
		}
		return values;
	}

	@Override
	public HashMap<String, IPPValueTag> getTypeInfo() {
		// Both members are listed even when unset, so this map may hold keys that getValue
		// omitted.
		HashMap<String, IPPValueTag> types = new HashMap<>();
		types.put("baling-type", IPPValueTag.CHARACTERSTRING_KEYWORD);
		types.put("baling-when", IPPValueTag.CHARACTERSTRING_KEYWORD);
		return types;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Example: with both fields null, result is 31 * (31 * 1 + 0) + 0 = 961.
		result = prime * result + ((balingType == null) ? 0 : balingType.hashCode());
		result = prime * result + ((balingWhen == null) ? 0 : balingWhen.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// The instanceof check also accepts subclasses of Baling.
		if (!(obj instanceof Baling)) {
			return false;
		}
		Baling other = (Baling) obj;
		// Null members compare equal only to null; otherwise String.equals decides.
		if (balingType == null) {
			if (other.balingType != null) {
				return false;
			}
		} else if (!balingType.equals(other.balingType)) {
			return false;
		}
		if (balingWhen == null) {
			if (other.balingWhen != null) {
				return false;
			}
		} else if (!balingWhen.equals(other.balingWhen)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "Baling [balingType=" + balingType + ", balingWhen=" + balingWhen + "]";
	}


}
