/*
 * Holds a string whose accepted length is bounded by size. rid is the JPA identifier and
 * versionStr the JPA version field used for optimistic locking. setString enforces the bound, and
 * setFixedLengthString does not.
 */
package com.novell.service.iprint.ipplib.attribute.types;

import com.novell.service.iprint.ipplib.exceptions.IPPInvalidAttributeException;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Version;

/**
 * This class represents the fixed length string type. The string must be
 * shorter than the configured size.
 */
public class IPPFixedLengthString implements Serializable
{
	private static final long serialVersionUID = 6611118161496448750L;
	
	@Id
	private String rid;
	
	@Version
	private Long versionStr;
	
	private String fixedLengthString;
	private Integer size;
	
	public IPPFixedLengthString() {}
	
	/**
	 * size is the bound for setString. The no-argument constructor leaves it null, so setSize must
	 * run before setString.
	 */
	public IPPFixedLengthString(Integer size) {
		this.size = size;
	}
	
	/**
	 * Accepts only lengths strictly below size. With size 10, a 9-character string is stored,
	 * while a 10-character one throws IPPInvalidAttributeException and leaves the old value in
	 * place.
	 */
	public void setString(String value) throws IPPInvalidAttributeException {
		if(value.length() < size) {
			this.fixedLengthString = value;
		} else {
			throw new IPPInvalidAttributeException("Cannot exceed length of "+size);
		}
	}
	
	public Integer getSize() {
		return size;
	}
	
	public void setSize(Integer size) {
		this.size = size;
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

	public String getFixedLengthString() {
		return fixedLengthString;
	}

	/**
	 * Stores the value without the length check that setString applies.
	 */
	public void setFixedLengthString(String fixedLengthString) {
		this.fixedLengthString = fixedLengthString;
	}
	
	@Override
	public String toString()
	{
		return fixedLengthString;
	}
}
