/*
 * Plain mutable holder for a logon id, an authentication method name and an endpoint session id,
 * reached only through getters and setters with no checks on the values.
 */
package com.novell.service.iprint.naaf.chains;

public class AuthReqObj {
	
	private String logonId;
	private String authMethod;
	private String endpointSessionId;
	
	public String getLogonId()
	{
		return logonId;
	}
	public void setLogonId(String id)
	{
		this.logonId = id;
	}
	public String getAuthMethod()
	{
		return authMethod;
	}
	public void setAuthMethod(String method)
	{
		this.authMethod = method;
	}
	public String getEndpointSessionId() {
		return endpointSessionId;
	}
	
	public void setEndpointSessionId(String endpointSessionId) {
		this.endpointSessionId = endpointSessionId;
	}

}
