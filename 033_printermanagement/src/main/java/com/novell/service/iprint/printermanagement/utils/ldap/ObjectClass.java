/*
 * Lists LDAP object classes, each constant holding the object class name string used in the
 * directory. The one-argument constructor stores that name, and the getter and setter expose it.
 */
package com.novell.service.iprint.printermanagement.utils.ldap;

public enum ObjectClass {
	ORGANIZATIONAL_UNIT("OrganizationalUnit"), ORGANIZATION("Organization"), COUNTRY("Country"), DOMAIN(
			"Domain"), GROUP("Group"), LOCALITY(
					"Locality"), USER("inetOrgPerson"), GROUP_OF_NAMES("groupOfNames"), ORG_PESON("OrganizationalPerson");

	private String name;

	private ObjectClass(String name) {
		setName(name);
	}

	private ObjectClass(int objectClass, String name) {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
