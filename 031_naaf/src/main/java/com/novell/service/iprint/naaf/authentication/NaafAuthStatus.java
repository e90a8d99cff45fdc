/*
 * Carries a do_logon outcome back to callers. doLogon sets the HTTP code for each reply it can
 * map, status and userDn on OK, and method, logon process id and session id only when the next
 * step is the smartphone method, so a caller can resume that logon. Fields it does not set stay
 * null.
 */
package com.novell.service.iprint.naaf.authentication;

import com.novell.service.iprint.naaf.rest.dtos.LogonResponse;

import org.springframework.http.HttpStatus;

public class NaafAuthStatus {
	private LogonResponse.Status status;
	private String userDn;
	private HttpStatus code;
	private String sessionId;
	private String logonProcessId;
	private String method;
	
	/**
	 * Arguments are stored in the same order as the fields are declared.
	 */
	public NaafAuthStatus(LogonResponse.Status status, String userDn, HttpStatus code, String sessionId, String logonProcessId,
			String method) {
		super();
		this.status = status;
		this.userDn = userDn;
		this.code = code;
		this.sessionId = sessionId;
		this.logonProcessId = logonProcessId;
		this.method = method;
	}
	/**
	 * Leaves every field null; doLogon returns such an object when its request throws.
	 */
	public NaafAuthStatus() {
		
	}
	public LogonResponse.Status getStatus() {
		return status;
	}
	public void setStatus(LogonResponse.Status status) {
		this.status = status;
	}
	public String getUserDn() {
		return userDn;
	}
	public void setUserDn(String userDn) {
		this.userDn = userDn;
	}
	public HttpStatus getCode() {
		return code;
	}
	public void setCode(HttpStatus code) {
		this.code = code;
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
