/*
 * Holds one integer-or-range attribute value as an IPPValueObj, together with the IPPValueTag that
 * says which of the two it is, and exposes the value through IntOrRangeMarshaler. The rid and
 * versionStr fields are the JPA identity and version fields and carry no logic.
 */
package com.novell.service.iprint.ipplib.attribute.types;

import com.novell.service.iprint.ipplib.IPPValueObj;
import com.novell.service.iprint.ipplib.attribute.IntOrRangeMarshaler;
import com.novell.service.iprint.ipplib.enums.IPPValueTag;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Version;

/**
 * Holds a value that is either an integer or a rangeOfInteger, together with the value tag that
 * tells which one it is.
 */
public class IPPIntOrRange implements IntOrRangeMarshaler, Serializable {

	private static final long serialVersionUID = 2935611845573118072L;

	@Id
	private String rid;

	@Version
	private Long versionStr;

	private IPPValueObj value;
	/**
	 * Check this tag before casting the inner value. Under the rangeOfInteger tag the inner value
	 * is an IPPRange, as the response test shows when it decodes copies-supported.
	 */
	private IPPValueTag type;

	public IPPIntOrRange() {
	}

	@Override
	public IPPValueObj getValue() {
		return value;
	}

	public void setValue(IPPValueObj value) {
		this.value = value;
	}

	public IPPValueTag getType() {
		return type;
	}

	public void setType(IPPValueTag type) {
		this.type = type;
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
	public String toString() {
		return "Type = " + this.type + ", Value = " + this.value;
	}
}
