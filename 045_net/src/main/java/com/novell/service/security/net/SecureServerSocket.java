package com.novell.service.security.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * 
 * SecureServerSocket is the abstract class of the server sockets returned
 * by the SecureServerSocketFactory.
 *
 *<br>
 *@see SecureServerSocketFactory
 *
 */	

public abstract class SecureServerSocket extends ServerSocket
{

	/**
	 * Creates a server socket bound to the specified port and address.
	 *
	 * @param		port	the port number.
	 * @param		backlog	the listen backlog.
	 * @param		bindAddr	the local address, null for any.
	 *
	 * @exception  IOException if an I/O error occurs when opening the socket.
	 */
	protected SecureServerSocket( int port, int backlog, InetAddress bindAddr )
			throws IOException
	{
		super(port,backlog,bindAddr);
	}

}
