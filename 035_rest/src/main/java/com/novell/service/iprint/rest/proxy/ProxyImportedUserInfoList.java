/*
 * Root object of the user lookup response; extractUserInfo returns null when its users list is
 * null or empty.
 */
package com.novell.service.iprint.rest.proxy;

import jakarta.xml.bind.annotation.XmlRootElement;

import java.util.List;

@XmlRootElement(name = "users")
public class ProxyImportedUserInfoList {
	private List<ProxyImportedUserInfo> users;

	public List<ProxyImportedUserInfo> getUsers() {
		return users;
	}

	public void setUsers(List<ProxyImportedUserInfo> users) {
		this.users = users;
	}

}
