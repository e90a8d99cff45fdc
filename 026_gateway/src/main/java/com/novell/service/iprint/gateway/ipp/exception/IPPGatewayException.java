/*
 * A checked exception holding a message or a wrapped cause, each passed straight to Exception.
 */
package com.novell.service.iprint.gateway.ipp.exception;

public class IPPGatewayException extends java.lang.Exception
{
	private static final long serialVersionUID = 1L;

	public IPPGatewayException()
	{
		super();
	}

	public IPPGatewayException( String message )
	{
		super( message );
	}

	/**
	 * The message becomes the cause's toString, or null if the cause is null.
	 */
	public IPPGatewayException( Throwable exception )
	{
		super( exception );
	}

}
