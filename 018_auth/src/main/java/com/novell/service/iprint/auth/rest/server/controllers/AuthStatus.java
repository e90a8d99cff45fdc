/*
 * Carries the state of a card logon between the V2 login controller and its client: the logon
 * status, plus the session id, logon-process id and method needed to resume a multi-step exchange,
 * with optional name fields. It is both a JSON response body and the request body of the status
 * endpoint, so Jackson needs the no-argument constructor and the setters.
 */
package com.novell.service.iprint.auth.rest.server.controllers;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.novell.service.iprint.naaf.rest.dtos.LogonResponse;

/**
 * Null fields are left out of the JSON, so an object built with only a status serializes to just
 * that status.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AuthStatus {
	private String firstName;
	private String lastName;
	private String displayName;
	
	private LogonResponse.Status status;
	private String sessionId;
	private String logonProcessId;
	private String method;

	
	public AuthStatus () {
		
	}
	
	public AuthStatus(String firstName, String lastName, String displayName, 
						LogonResponse.Status status, String sessionId, String logonProcessId, String method) {
		super();
		this.firstName = firstName;
		this.lastName = lastName;
		this.displayName = displayName;
		this.status = status;
		this.sessionId = sessionId;
		this.logonProcessId = logonProcessId;
		this.method = method;
	}

	/**
	 * Used for final results such as OK or FAILED, where no session or user data goes back to the
	 * client.
	 */
	public AuthStatus(LogonResponse.Status status) {
		super();
		this.firstName = null;
		this.lastName = null;
		this.displayName = null;
		this.status = status;
		this.sessionId = null;
		this.logonProcessId = null;
		this.method = null;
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

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public LogonResponse.Status getStatus() {
		return status;
	}

	public void setStatus(LogonResponse.Status status) {
		this.status = status;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getLogonProcessId() {
		return logonProcessId;
	}

	public void setLogonProcessId(String logonProcessId) {
		this.logonProcessId = logonProcessId;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}
}
