package com.novell.application.install.util;

/**
 * The answer of a remote server agent to one command of RemoteNLMProxy.sendCommand: the system
 * return code, the provider's return code and the payload that followed them (or null).
 */
public class RemoteResponse
{
	public int sysCode;
	public int providerCode;
	public byte[] response;

	public RemoteResponse()
	{
	}
}
