/*
 * A plain bean of six string properties, each with a getter/setter pair and no logic; each stays
 * null until its setter is called. The XmlRootElement annotation gives JAXB a root element name,
 * so the object can be written as XML without a wrapper. No field is checked or derived from
 * another, so whatever the caller sets is sent back unchanged.
 */
package com.novell.service.iprint.auth.rest.proxy;

import jakarta.xml.bind.annotation.XmlRootElement;

/**
 * Profile of the logged-in user: XML answer of GET /login, JSON answer of /v2/login.
 */
@XmlRootElement(name = "ProxyUserAuth")
public class ProxyUserAuth {
	private String displayName;
	private String dn;
	private String firstName;
	private String lastName;
	private String guid;
	private String typelessName;

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDn() {
		return dn;
	}

	public void setDn(String dn) {
		this.dn = dn;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getTypelessName() {
		return typelessName;
	}

	public void setTypelessName(String typelessName) {
		this.typelessName = typelessName;
	}
}
