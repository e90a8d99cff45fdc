/*
 * Keeps the sides and type members of a coating collection as strings and translates them to and
 * from the member maps used for collection values. The map constructor reads decoded members, and
 * getValue with getTypeInfo supply the ordered values and keyword tags when the collection is
 * written.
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
 * Class for the coating collection attribute
 *
 */
public class Coating implements CollectionMarshaler {
	private static final long serialVersionUID = 1L;

	/**
	 * Persistence identifier, not part of the collection's member values.
	 */
	@Id
	private String rid;

	/*
	 * Version string
	 */
	@Version
	private Long versionStr;
	
	private String coatingSides;
	
	private String coatingType;

	public Coating() {
	}

	public Coating(String coatingSides, String coatingType) {
		this.coatingSides = coatingSides;
		this.coatingType = coatingType;
	}

	/**
	 * Unlike a direct cast, toString turns any value into text, so an Integer 2 becomes "2"; a
	 * null value throws NullPointerException. Each list must hold IPPValueObj, and its last
	 * element sets the field.
	 */
	public Coating(Map<String, Object> values) throws IPPInvalidAttributeException {

		for (Map.Entry<String, Object> entry : values.entrySet()) {
			// Keys other than coating-sides and coating-type fall to the empty default branch.
			switch (entry.getKey()) {
				case "coating-sides":
					for (IPPValueObj ippValue : (List<IPPValueObj>) entry.getValue()) {
						this.coatingSides = ippValue.getValue().toString();
					}
					break;
				case "coating-type":
					for (IPPValueObj ippValue : (List<IPPValueObj>) entry.getValue()) {
						this.coatingType = ippValue.getValue().toString();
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
	 * @return the coatingSides
	 */
	public String getCoatingSides() {
		return coatingSides;
	}

	/**
	 * @param coatingSides the coatingSides to set
	 */
	public void setCoatingSides(String coatingSides) {
		this.coatingSides = coatingSides;
	}

	/**
	 * @return the coatingType
	 */
	public String getCoatingType() {
		return coatingType;
	}

	/**
	 * @param coatingType the coatingType to set
	 */
	public void setCoatingType(String coatingType) {
		this.coatingType = coatingType;
	}

	@Override
	public LinkedHashMap<String, Object> getValue() {
		// Order is coating-sides then coating-type; unset members are skipped, so the map can be
		// empty.
		LinkedHashMap<String, Object> values = new LinkedHashMap<>();
		if (coatingSides != null) {
			values.put("coating-sides", coatingSides);
		}
		if (coatingType != null) {
			values.put("coating-type", coatingType);
		}
		return values;
	}

	@Override
	public HashMap<String, IPPValueTag> getTypeInfo() {
		// Tags both members as keywords whether or not they hold a value.
		HashMap<String, IPPValueTag> types = new HashMap<>();
		types.put("coating-sides", IPPValueTag.CHARACTERSTRING_KEYWORD);
		types.put("coating-type", IPPValueTag.CHARACTERSTRING_KEYWORD);
		return types;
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

	
	

}
