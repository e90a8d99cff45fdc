/*
 * Holds the two media-source feed settings of an IPP collection and converts them both ways
 * between typed fields and maps keyed by attribute name. The map constructor reads decoded
 * attribute values into the fields. getValue and getTypeInfo turn the fields back into a
 * key-to-value map and a key-to-tag map that share the same key strings. rid and versionStr carry
 * JPA identity and version, and same and clone compare and copy instances.
 */
package com.novell.service.iprint.ipplib.attribute.collections;

import com.novell.service.iprint.ipplib.IPPValueObj;
import com.novell.service.iprint.ipplib.attribute.CollectionMarshaler;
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

public class MediaSourceProperties implements CollectionMarshaler, Serializable, Cloneable{
	private static final long serialVersionUID = 1675913083172328885L;

	/**
	 * JPA primary key; no constructor sets it, only setRid does.
	 */
	@Id
	private String rid;
	
	/**
	 * JPA version field, which the persistence provider uses for optimistic locking checks.
	 */
	@Version
	private Long versionStr;
	
	private String mediaSourceFeedDirection;
	private String mediaSourceFeedOrientation;
	
	public MediaSourceProperties() {
		
	}
	
	public MediaSourceProperties(String mediaSourceFeedDirection, String mediaSourceFeedOrientation) {
		this.mediaSourceFeedDirection = mediaSourceFeedDirection;
		this.mediaSourceFeedOrientation = mediaSourceFeedOrientation;
	}
	
	/**
	 * Each entry value must be a List of IPPValueObj, or the cast fails with ClassCastException.
	 * Keys other than the two known ones are ignored, and a missing key leaves its field null.
	 */
	public MediaSourceProperties(Map<String, Object> values) throws IPPInvalidAttributeException {
		Iterator<Map.Entry<String, Object>> it = values.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, Object> attribute = it.next();
			switch (attribute.getKey()) {
				case "media-source-feed-direction":
					// Every element overwrites the field, so only the last one survives: a list
					// holding two values keeps the second.
					for (IPPValueObj value : (List<IPPValueObj>)attribute.getValue()) {
						this.mediaSourceFeedDirection = value.getValue().toString();
					}						
					break;
				case "media-source-feed-orientation":
					for (IPPValueObj value : (List<IPPValueObj>)attribute.getValue()) {
						this.mediaSourceFeedOrientation = value.getValue().toString();
					}
					break;
			}
		}			
	}
	
	public String getMediaSourceFeedDirection() {
		return mediaSourceFeedDirection;
	}
	
	public void setMediaSourceFeedDirection(String mediaSourceFeedDirection) {
		this.mediaSourceFeedDirection = mediaSourceFeedDirection;
	}
	
	public String getMediaSourceFeedOrientation() {
		return mediaSourceFeedOrientation;
	}
	
	public void setMediaSourceFeedOrientation(String mediaSourceFeedOrientation) {
		this.mediaSourceFeedOrientation = mediaSourceFeedOrientation;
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

	/**
	 * Both keys are always put, in this fixed order, even when a field is null.
	 */
	@Override
	public LinkedHashMap<String, Object> getValue() {
		LinkedHashMap<String, Object> values = new LinkedHashMap<String, Object>();
		values.put("media-source-feed-direction", this.mediaSourceFeedDirection);
		values.put("media-source-feed-orientation", this.mediaSourceFeedOrientation);
		return values;
	}

	@Override
	public HashMap<String, IPPValueTag> getTypeInfo() {
		HashMap<String, IPPValueTag> type = new HashMap<String, IPPValueTag>();
		type.put("media-source-feed-direction", IPPValueTag.CHARACTERSTRING_KEYWORD);
		// Keep these keys identical to those in getValue and the map constructor, since the key is
		// the only link between a value and its tag.
		type.put("media-source-feed-orientation", IPPValueTag.INTEGER_ENUM);
		return type;
	}

	/**
	 * Equality over direction and orientation only; rid and versionStr are not compared. Both
	 * fields of this instance must be non-null because equals is called on them, while a null
	 * field in the other instance just yields false.
	 */
	public boolean same(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof MediaSourceProperties))
			return false;
		MediaSourceProperties other = (MediaSourceProperties) obj;
		if (!this.mediaSourceFeedDirection.equals(other.mediaSourceFeedDirection))
			return false;
		if (!this.mediaSourceFeedOrientation.equals(other.mediaSourceFeedOrientation))
			return false;
		return true;
	}
	
	/**
	 * Shallow copy through Object.clone, which copies the rid, the version and both string
	 * references.
	 */
	@Override
	public MediaSourceProperties clone() throws CloneNotSupportedException {
		return (MediaSourceProperties) super.clone();
	}
}
