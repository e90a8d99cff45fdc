/*
 * Serializable value object describing one print driver: OS type, name, URI, version, size and
 * driver type. Every field is optional and is filled through one of the constructors or the
 * setters. toString shows only those of the first five fields that are non-null, and clone gives a
 * field-by-field copy.
 */
package com.novell.service.iprint.components.bean.email;

import java.io.Serializable;

public class PrintDriver implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	private String osType;
	private String driverName;
	private String driverURI;
	private String version;
	/**
	 * Boxed so that a driver can have no known size; toString skips it when it is null.
	 */
	private Integer size;
	private String driverType;

	public PrintDriver(){}

	public PrintDriver(String osType, String driverName, String driverURI,
			String version, Integer size) {
		super();
		this.osType = osType;
		this.driverName = driverName;
		this.driverURI = driverURI;
		this.version = version;
		this.size = size;
	}

	public PrintDriver(String driverName){
		super();
		this.driverName = driverName;
	}

	public PrintDriver(String osType, String driverName){
		super();
		this.osType = osType;
		this.driverName = driverName;
	}

	public String getOsType() {
		return osType;
	}
	public void setOsType(String osType) {
		this.osType = osType;
	}
	public String getDriverName() {
		return driverName;
	}
	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}
	public String getDriverURI() {
		return driverURI;
	}
	public void setDriverURI(String driverURI) {
		this.driverURI = driverURI;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}

	public Integer getSize() {
		return size;
	}
	public void setSize(Integer size) {
		this.size = size;
	}

	/**
	 * @return the driverType
	 */
	public String getDriverType() {
		return driverType;
	}

	/**
	 * @param driverType the driverType to set
	 */
	public void setDriverType(String driverType) {
		this.driverType = driverType;
	}

	/**
	 * Builds a label from the non-null fields, each followed by ", ". For a driver made with
	 * PrintDriver("x"), the result is " PrintDriver [driverName=x, ]", with the leading space
	 * kept.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder (" PrintDriver [");

		if (null != this.osType) {
			sb.append ("osType=");
			sb.append (this.osType);
			sb.append (", ");
		}

		if (null != this.driverName) {
			sb.append ("driverName=");
			sb.append (this.driverName);
			sb.append (", ");
		}

		if (null != this.driverURI) {
			sb.append ("driverURI=");
			sb.append (this.driverURI);
			sb.append (", ");
		}

		if (null != this.version) {
			sb.append ("version=");
			sb.append (this.version);
			sb.append (", ");
		}

		if (null != this.size) {
			sb.append ("size=");
			sb.append (this.size.intValue());
			sb.append (", ");
		}

		sb.append ("]");
		return sb.toString();
	}

	/**
	 * Shallow copy through Object.clone. Every field is a String or Integer, which are immutable,
	 * so the copy shares no changeable state with the original. The class implements Cloneable, so
	 * super.clone does not throw the declared exception here.
	 */
	@Override
	public PrintDriver clone() throws CloneNotSupportedException {
		return (PrintDriver) super.clone();
	}
}
