/*
 * Keeps one process-wide map from server name to Credential, shared through the single enum
 * constant; storing again under a name replaces the earlier credential, and both store methods
 * return true.
 */
package com.novell.service.iPrint.infrastructure.credStore;

import java.util.HashMap;
import java.util.Map;

public enum CredentialStore {
	CREDENTIALSTORE;

	Map<String, Credential> credstore = new HashMap<String, Credential>();

	public Credential getCredentials(String serverName) {
		return credstore.get(serverName);
	}

	public boolean storeCredentials(Credential credential) {
		credstore.put(credential.getServerName(), credential);
		return true;
	}
	/**
	 * Unlike the one-argument form, the key is the given server string, which need not match
	 * credential.getServerName().
	 */
	public boolean storeCredentials(String server,Credential credential) {
		credstore.put(server, credential);
		return true;
	}

	public Credential removeCredentials(String serverName) {
		return credstore.remove(serverName);
	}

}
