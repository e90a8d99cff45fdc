package com.novell.service.ncpext;

import com.novell.service.jncp.NSIException;

import java.util.Properties;

/**
 * An NCP extension of a server: a service registered there under a name, reached by sending it
 * requests and reading its replies.
 */
public interface NCPExtension
{
	/** Sends request and returns the reply of at most fragsize bytes. */
	public byte[] send(byte[] request, int fragsize) throws NSIException;

	public Properties setEnvironment(Properties env);
}
