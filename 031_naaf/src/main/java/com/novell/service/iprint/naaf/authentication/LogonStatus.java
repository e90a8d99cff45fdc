/*
 * Holds a logon outcome as response status, user DN and HTTP code; userDn starts as an empty
 * string, while status and code start null until set.
 */
package com.novell.service.iprint.naaf.authentication;

import com.novell.service.iprint.naaf.rest.dtos.LogonResponse;

import org.springframework.http.HttpStatus;

public class LogonStatus {

	private LogonResponse.Status status;

	private String userDn = "";

	private HttpStatus code;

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

}
