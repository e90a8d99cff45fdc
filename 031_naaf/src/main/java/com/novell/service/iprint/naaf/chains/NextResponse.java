/*
 * Carries the outcome of one chain step, the server's logon status and the user DN, each left null
 * unless the callable sets it.
 */
package com.novell.service.iprint.naaf.chains;

import com.novell.service.iprint.naaf.rest.dtos.LogonResponse;

public class NextResponse {
	
	private String userDn;
	private LogonResponse.Status status;
	
	public String getUserDn() {
		return userDn;
	}
	public void setUserDn(String userDn) {
		this.userDn = userDn;
	}
	public LogonResponse.Status getStatus() {
		return status;
	}
	public void setStatus(LogonResponse.Status status) {
		this.status = status;
	}

}
