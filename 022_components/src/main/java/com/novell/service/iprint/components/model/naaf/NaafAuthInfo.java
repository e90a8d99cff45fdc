/*
 * A persisted pair of strings, a salt and a secret hash, keyed by @Id with a versionStr @Version
 * counter. It stores the two values as given and computes nothing itself.
 */
package com.novell.service.iprint.components.model.naaf;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Version;

/**
 * Salt and secret hash of the session opened with the advanced-authentication endpoint.
 */
public class NaafAuthInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	private String id;
	@Version
	private Long versionStr;
	/**
	 * Both values are null until set, and nothing here ties the hash to the salt.
	 */
	private String salt;
	private String secretHash;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Long getVersionStr() {
		return versionStr;
	}

	public void setVersionStr(Long versionStr) {
		this.versionStr = versionStr;
	}

	public String getSalt() {
		return salt;
	}

	public void setSalt(String salt) {
		this.salt = salt;
	}

	public String getSecretHash() {
		return secretHash;
	}

	public void setSecretHash(String secretHash) {
		this.secretHash = secretHash;
	}
}
