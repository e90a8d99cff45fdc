/*
 * Wraps a string as an octetString value, with rid and versionStr as the JPA identifier and
 * version fields.
 */
package com.novell.service.iprint.ipplib.attribute.types;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Version;

/**
 * This class represents the octetString type. The octets are held as a
 * string.
 */
public class IPPOctetString implements Serializable {
	private static final long serialVersionUID = 3836412480015357803L;

	String octetString;
	
	@Id
	private String rid;
	
	@Version
	private Long versionStr;
	
	public IPPOctetString(){
		
	}
	
	/**
	 * Same effect as setOctetString; both write the one field that getOctetString and toString
	 * return.
	 */
	public void setString(String value) {
		this.octetString = value;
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

	
	public String getOctetString() {
		return octetString;
	}

	
	public void setOctetString(String octetString) {
		this.octetString = octetString;
	}

	/**
	 * Returns the raw string, or null when nothing was set.
	 */
	@Override
	public String toString()
	{
		return octetString;
	}
}
