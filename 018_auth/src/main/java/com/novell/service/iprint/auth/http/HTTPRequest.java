package com.novell.service.iprint.auth.http;

import com.novell.service.iprint.ipplib.IPPRequest;

/**
 * One incoming IPP request: the host name it was addressed to, the parsed request and the
 * Authorization header of the caller.
 */
public class HTTPRequest {

	private String hostName;
	private IPPRequest ippRequest;
	private String authHeader;

	public HTTPRequest(String hostName, IPPRequest ippRequest, String authHeader) {
		this.hostName = hostName;
		this.ippRequest = ippRequest;
		this.authHeader = authHeader;
	}

	public String getHostName() {
		return hostName;
	}

	public IPPRequest getIppRequest() {
		return ippRequest;
	}

	public String getAuthHeader() {
		return authHeader;
	}

	public void setAuthHeader(String authHeader) {
		this.authHeader = authHeader;
	}
}
