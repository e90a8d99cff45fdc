package com.novell.service.security.net.ssl;

import com.novell.service.security.net.spi.SecureServerSocketFactorySpi;
import com.novell.service.security.net.spi.SecureSocketProperties;

import java.io.IOException;
import java.net.InetAddress;

/**
 * This is a factory class used to create server based SSL sockets.
 */
public class SecureServerSocketFactory implements SecureServerSocketFactorySpi
{

	public com.novell.service.security.net.SecureServerSocket create(
	int port, int backlog,
	InetAddress bindMyAddress, SecureSocketProperties prop ) throws IOException
	{
		return new SecureServerSocket( port, backlog, bindMyAddress, prop);
	}

	public synchronized SecureSocketProperties getDefaultProperties() {
		return SSLProperties.getDefaults();
	}
	
	/**
	 * Returns a human readable description of the instance.
	 * 
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Returns whether or not this instance is preferred.
	 * 
	 */
	public boolean isPreferred() {
		return false;
	}
	
	/**
	 * Returns true if the implementation supports QOP parameters.
	 * 
	 */
	public boolean isQOPSupported() {
		return true;
	}
	
	/**
	 * Returns true if the instance is supported in this environment.
	 * 
	 */
	public boolean isSupported() {
		if ( SSLProperties.parseBooleanProperty( getDefaultProperties().getProperty( "ssl.disabled" ), false ) )
			return false;
		else
			return System.getProperty( "java.version" ).compareTo( "1.2" ) >= 0;
	}

	private final static String description = "Novell Pure Java SSL ServerSocket Factory";
}
