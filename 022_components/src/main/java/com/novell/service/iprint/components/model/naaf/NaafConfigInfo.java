/*
 * Holds one persisted configuration entry: a JPA identifier and optimistic-lock version, server
 * and endpoint strings, an event string, and an embedded NaafAuthInfo whose columns JPA stores in
 * this entity's own row. Every accessor passes values through unchanged. Because equals and
 * hashCode are not overridden, two instances are equal only when they are the same object.
 */
package com.novell.service.iprint.components.model.naaf;

import java.io.Serializable;

import javax.persistence.Embedded;
import javax.persistence.Id;
import javax.persistence.Version;

public class NaafConfigInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	
	@Id
	private String id;
	@Version
	private Long versionStr;
	private String serverIpAddress;
	private String secret;
	private String endPointId;
	private String endPointName;
	private String event;
	@Embedded
	private NaafAuthInfo auth;

	/**
	 * Static accessor that exposes the serialization version constant, 1L.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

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

	public String getServerIpAddress() {
		return serverIpAddress;
	}

	public void setServerIpAddress(String serverIpAddress) {
		this.serverIpAddress = serverIpAddress;
	}

	public String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public String getEndPointId() {
		return endPointId;
	}

	public void setEndPointId(String endPointId) {
		this.endPointId = endPointId;
	}

	public String getEndPointName() {
		return endPointName;
	}

	public void setEndPointName(String endPointName) {
		this.endPointName = endPointName;
	}

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public NaafAuthInfo getAuth() {
		return auth;
	}

	public void setAuth(NaafAuthInfo auth) {
		this.auth = auth;
	}




}
