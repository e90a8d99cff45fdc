package com.novell.service.iprint.commons.application;

import java.util.HashMap;

/**
 * User name, password and host name of one account (directory admin, proxy user, Filr user).
 */
public class AppCredential {

	private String username;
	private String password;
	private String hostname;

	public AppCredential() {
	}

	public AppCredential(String username, String password, String hostname) {
		this.username = username;
		this.password = password;
		this.hostname = hostname;
	}

	/**
	 * Returns the credential under the keys "userName" and "passWord" read by the LDAP helpers.
	 */
	public HashMap<String, String> asMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userName", username);
		map.put("passWord", password);
		return map;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getHostname() {
		return hostname;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}
}
