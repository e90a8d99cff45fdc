package com.novell.service.iprint.ipplib;

import com.novell.service.iprint.ipplib.attribute.CollectionMarshaler;
import com.novell.service.iprint.ipplib.attribute.EnumMarshaler;
import com.novell.service.iprint.ipplib.attribute.IntOrRangeMarshaler;
import com.novell.service.iprint.ipplib.attribute.KeywordMarshaler;
import com.novell.service.iprint.ipplib.attribute.types.IPPCollection;
import com.novell.service.iprint.ipplib.attribute.types.IPPDateTime;
import com.novell.service.iprint.ipplib.attribute.types.IPPFixedLengthString;
import com.novell.service.iprint.ipplib.attribute.types.IPPRange;
import com.novell.service.iprint.ipplib.attribute.types.IPPResolution;
import com.novell.service.iprint.ipplib.attribute.types.IPPStringWithLang;
import com.novell.service.iprint.ipplib.enums.IPPValueObjType;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedTypeException;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Version;

/**
 * Holds one IPP value with a type tag that tells readers how to cast it. The setters change the
 * tag and the value separately, and nothing checks that they still match.
 */
public class IPPValueObj implements Serializable {

	private static final long serialVersionUID = 1158421881008053866L;

	/**
	 * This could be a valid IPP Type such as Date time, Resolution, Enum,
	 * Fixed Length String, etc. This is only to distinguish between values since IPP has only few types.
	 */
	private IPPValueObjType type;

	/**
	 * Base Value
	 */
	private Object value;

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
	 * Empty constructor
	 */
	public IPPValueObj() {
		
	}

	/**
	 * Create an IPPValueObj type containing an Integer value
	 * 
	 * @param val the integer value
	 */
	public IPPValueObj(int val) {
		this.value = val;
		this.type = IPPValueObjType.INT_VALUE;
	}

	/**
	 * Create an IPPValueObj type containing an String value
	 * 
	 * @param val the String value
	 */
	public IPPValueObj(String val) {
		this.value = val;
		this.type = IPPValueObjType.TEXT_VALUE;
	}

	/**
	 * Create an IPPValueObj type containing an IPPDateTime type value
	 * 
	 * @param val the IPPDateTime value
	 */
	public IPPValueObj(IPPDateTime val) {
		this.value = val;
		this.type = IPPValueObjType.DATE_TIME_VALUE;
	}

	/**
	 * Create an IPPValueObj type containing an IPPResolution value
	 * 
	 * @param val the IPPResolution value
	 */
	public IPPValueObj(IPPResolution val) {
		this.value = val;
		this.type = IPPValueObjType.RESOLUTION_VALUE;
	}

	/**
	 * Create an IPPValueObj type containing an IPPRange value
	 * 
	 * @param val the IPP Range value
	 */
	public IPPValueObj(IPPRange val) {
		this.value = val;
		this.type = IPPValueObjType.RANGE_VALUE;
	}


	/**
	 * Create an IPPValueObj type containing an IPPStringWithLang value
	 * 
	 * @param val the IPPStringWithLang value
	 */
	public IPPValueObj(IPPStringWithLang val) {
		this.value = val;
		this.type = IPPValueObjType.STRING_WITH_LANG_VALUE;
	}

	/**
	 * Create an IPPValueObj type containing an boolean value
	 * 
	 * @param val the boolean value
	 */
	public IPPValueObj(boolean val) {
		this.value = val;
		this.type = IPPValueObjType.BOOLEAN_VALUE;
	}

	/**
	 * Create an IPPValueObj type containing an IPPCollection value
	 * 
	 * @param val the IPPCollection value
	 */
	public IPPValueObj(IPPCollection val) {
		this.value = val;
		this.type = IPPValueObjType.COLLECTION_VALUE;
	}
	
	/**
	 * Create an IPPValueObj type containing an IPPFixedLengthString value
	 * 
	 * @param val the IPPFixedLengthString value
	 */
	public IPPValueObj(IPPFixedLengthString val) {
		// Shares the TEXT_VALUE tag with the String constructor, so a TEXT_VALUE object may hold
		// either a String or an IPPFixedLengthString. Readers must not assume a String cast.
		this.value = val;
		this.type = IPPValueObjType.TEXT_VALUE;
	}

	public IPPValueObj(EnumMarshaler enumVal) {
		// Only the enum's int is kept, tagged INT_VALUE. Readers see a plain integer and cannot
		// recover the marshaler.
		this.value = enumVal.getValue();
		this.type = IPPValueObjType.INT_VALUE;
	}
	public IPPValueObj(KeywordMarshaler keyVal) {
		this.value = keyVal.getValue();
		this.type = IPPValueObjType.TEXT_VALUE;
	}
	
	public IPPValueObj(CollectionMarshaler object) {
		// Stores the member map, not the marshaler. getTypeInfo is not kept, so COLLECTION_VALUE
		// may hold either this map or an IPPCollection.
		this.value = object.getValue();
		this.type = IPPValueObjType.COLLECTION_VALUE;		
	}	
	public IPPValueObj(IntOrRangeMarshaler enumVal) {
		// Copies the value and the tag from the wrapped object, so the result may be INT_VALUE or
		// RANGE_VALUE. getValue() is called twice and must not return null.
		this.value = enumVal.getValue().getValue();
		this.type = enumVal.getValue().getType();		
	}	
	
	/**
	 * Shallow copy: the value object is shared, and rid and versionStr are left null.
	 */
	public IPPValueObj(IPPValueObj val) {
		this.value = val.getValue();
		this.type = val.getType();		
	}

	/**
	 * Create an IPPValueObj of the given type from a plain object
	 * @param o the Object to add
	 * @param objectType the object type
	 * @throws IPPUnsupportedTypeException When the object type is not supported.
	 */
	public static IPPValueObj createIPPValueObj(Object o, IPPValueObjType objectType)
			throws IPPUnsupportedTypeException {

		// Each branch casts o to the class its tag expects, so a mismatch throws
		// ClassCastException. The boolean and int casts unbox, so they need a non-null Boolean or
		// Integer; a Long fails.
		if (objectType == IPPValueObjType.BOOLEAN_VALUE) {
			return new IPPValueObj((boolean) o);
		}
		if (objectType == IPPValueObjType.COLLECTION_VALUE) {
			return new IPPValueObj((IPPCollection) o);
		}
		if (objectType == IPPValueObjType.DATE_TIME_VALUE) {
			return new IPPValueObj((IPPDateTime) o);
		}

		if (objectType == IPPValueObjType.INT_VALUE) {
			return new IPPValueObj((int) o);
		}
		if (objectType == IPPValueObjType.RANGE_VALUE) {
			return new IPPValueObj((IPPRange) o);
		}
		if (objectType == IPPValueObjType.RESOLUTION_VALUE) {
			return new IPPValueObj((IPPResolution) o);
		}
		if (objectType == IPPValueObjType.STRING_WITH_LANG_VALUE) {
			return new IPPValueObj((IPPStringWithLang) o);
		}
		// Builds a value backed by either a String or an IPPFixedLengthString.
		if (objectType == IPPValueObjType.TEXT_VALUE ) {
			if (o instanceof IPPFixedLengthString) {
				return new IPPValueObj((IPPFixedLengthString) o);
			}
			return new IPPValueObj((String) o);
		}
		// Reached for tags with no branch above. A null objectType also lands here and fails on
		// name().
		throw new IPPUnsupportedTypeException("Cannot instantiate using library. " + objectType.name());
	}

	

	/**
	 * @return the type
	 */
	public IPPValueObjType getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(IPPValueObjType type) {
		this.type = type;
	}

	/**
	 * @return the value
	 */
	public Object getValue() {
		return value;
	}

	/**
	 * @param value the value to set
	 */
	public void setValue(Object value) {
		this.value = value;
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

	public Long getVersionStr() {
		return versionStr;
	}

	public void setVersionStr(Long versionStr) {
		this.versionStr = versionStr;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("IPPValueObj{");
		sb.append("type=").append(type);
		// Relies on the value's own toString, so a collection or range prints in whatever form
		// that class gives.
		sb.append(", value=").append(value);
		sb.append('}');
		return sb.toString();
	}

}
