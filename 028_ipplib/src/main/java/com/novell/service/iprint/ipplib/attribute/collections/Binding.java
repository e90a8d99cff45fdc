/*
 * Carries the reference edge and type of a binding collection as keyword strings. Decoded members
 * enter through the map constructor, getValue and getTypeInfo expose them for marshaling, and the
 * persistence fields rid and versionStr sit alongside without affecting equality.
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
 * Class for the binding collection attribute
 *
 */
public class Binding implements CollectionMarshaler {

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

	/**
	 * Stays null until set; null members are left out of getValue.
	 */
	private String bindingReferenceEdge;

	private String bindingType;

	public Binding() {
	}

	/**
	 * Either argument may be null; that member is then omitted from getValue.
	 */
	public Binding(String bindingReferenceEdge, String bindingType) {
		this.bindingReferenceEdge = bindingReferenceEdge;
		this.bindingType = bindingType;
	}

	/**
	 * Expects each entry's value to be a List of IPPValueObj holding Strings; a different element
	 * or value type throws ClassCastException. Repeated elements overwrite, so the last one is
	 * kept.
	 */
	public Binding(Map<String, Object> values) throws IPPInvalidAttributeException {

		for (Map.Entry<String, Object> entry : values.entrySet()) {
			// Switching on a String key throws NullPointerException if the map contains a null
			// key.
			switch (entry.getKey()) {
				case "binding-reference-edge":
					for (IPPValueObj ippValue : (List<IPPValueObj>) entry.getValue()) {
						this.bindingReferenceEdge = (String) ippValue.getValue();
					}
					break;
				case "binding-type":
					for (IPPValueObj ippValue : (List<IPPValueObj>) entry.getValue()) {
						this.bindingType = (String) ippValue.getValue();
					}
					break;
				default:
					// Unknown members are ignored
			}
		}
	}

	@Override
	public LinkedHashMap<String, Object> getValue() {
		// Insertion order is reference edge then type; for Binding("left", null) the result holds
		// only binding-reference-edge=left.
		LinkedHashMap<String, Object> values = new LinkedHashMap<>();
		if (bindingReferenceEdge != null) {
			values.put("binding-reference-edge", bindingReferenceEdge);
		}
		if (bindingType != null) {
			values.put("binding-type", bindingType);
		}
		return values;
	}

	@Override
	public HashMap<String, IPPValueTag> getTypeInfo() {
		// Returns a new map on each call with both members tagged as keywords, independent of
		// which are set.
		HashMap<String, IPPValueTag> types = new HashMap<>();
		types.put("binding-reference-edge", IPPValueTag.CHARACTERSTRING_KEYWORD);
		types.put("binding-type", IPPValueTag.CHARACTERSTRING_KEYWORD);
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
	 * @return the bindingReferenceEdge
	 */
	public String getBindingReferenceEdge() {
		return bindingReferenceEdge;
	}

	/**
	 * @param bindingReferenceEdge the bindingReferenceEdge to set
	 */
	public void setBindingReferenceEdge(String bindingReferenceEdge) {
		this.bindingReferenceEdge = bindingReferenceEdge;
	}

	/**
	 * @return the bindingType
	 */
	public String getBindingType() {
		return bindingType;
	}

	/**
	 * @param bindingType the bindingType to set
	 */
	public void setBindingType(String bindingType) {
		this.bindingType = bindingType;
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

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Uses the same fields as equals, so equal objects hash alike; rid and versionStr are
		// ignored by both.
		result = prime * result + ((bindingReferenceEdge == null) ? 0 : bindingReferenceEdge.hashCode());
		result = prime * result + ((bindingType == null) ? 0 : bindingType.hashCode());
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
		// Subclass instances pass this check.
		if (!(obj instanceof Binding)) {
			return false;
		}
		Binding other = (Binding) obj;
		// Each member must be null on both sides or equal by String.equals.
		if (bindingReferenceEdge == null) {
			if (other.bindingReferenceEdge != null) {
				return false;
			}
		} else if (!bindingReferenceEdge.equals(other.bindingReferenceEdge)) {
			return false;
		}
		if (bindingType == null) {
			if (other.bindingType != null) {
				return false;
			}
		} else if (!bindingType.equals(other.bindingType)) {
			return false;
		}
		return true;
	}

}
