/*
 * Holds the state of one pending printer-assisted authentication: the authentication status, the
 * target printer, and the time it was last polled. JobReleaseHandler reads and updates that time
 * to space out its polls.
 */
package com.novell.service.iprint.jobmanagement.rest.server.services.impl;

import com.novell.service.iprint.naaf.authentication.NaafAuthStatus;

/**
 * The Class JobReleaseAuthInfo has the details required for processing printer assisted user authentication.
 */
public class JobReleaseAuthInfo  {

	public NaafAuthStatus getAuthStatus() {
		return authStatus;
	}
	public void setAuthStatus(NaafAuthStatus authStatus) {
		this.authStatus = authStatus;
	}
	public long getLastRequestedTime() {
		return lastRequestedTime;
	}
	public void setLastRequestedTime(long lastRequestedTime) {
		this.lastRequestedTime = lastRequestedTime;
	}
	public String getPrinter() {
		return printer;
	}
	public void setPrinter(String printer) {
		this.printer = printer;
	}
	private NaafAuthStatus authStatus;
	/**
	 * Measured in seconds, since JobReleaseHandler stores the epoch time converted from
	 * milliseconds.
	 */
	private long lastRequestedTime;
	private String printer;
	
	public JobReleaseAuthInfo(NaafAuthStatus naafResponse, long lastRequestedTime, String printer) {
		this.authStatus = naafResponse;
		this.lastRequestedTime = lastRequestedTime;
		this.printer =  printer;
	}

	/**
	 * Leaves lastRequestedTime at 0, so the handler's more-than-5-seconds check passes on the
	 * first poll.
	 */
	public JobReleaseAuthInfo(NaafAuthStatus naafResponse, String printer) {
		this.authStatus = naafResponse;
		this.printer =  printer;
	}
}
