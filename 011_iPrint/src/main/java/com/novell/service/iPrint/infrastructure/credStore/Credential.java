/*
 * Holds one immutable set of login details (server name, user name, password and tree name), fixed
 * in the constructor and read back only through getters.
 */
package com.novell.service.iPrint.infrastructure.credStore;

public class Credential {

	private final String serverName;
	private final String userName;
	private final String password;
	private final String treeName;
	
	public String getServerName() {
		return serverName;
	}
	public String getUserName() {
		return userName;
	}
	public String getPassword() {
		return password;
	}
	public String getTreeName() {
		return treeName;
	}

	public Credential(String serverName, String userName, String password,
			String treeName) {
		super();
		this.serverName = serverName;
		this.userName = userName;
		this.password = password;
		this.treeName = treeName;
	}
	
	
}
