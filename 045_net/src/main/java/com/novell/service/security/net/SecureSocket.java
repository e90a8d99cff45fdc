package com.novell.service.security.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketImpl;
import java.net.UnknownHostException;

/**
 * 
 * SecureSocket is the abstract class that clients must use if they wish to 
 * establish a secure session. The SecureSocket class is used to create 
 * a secure channel over TCP/IP.
 *
 *<br>
 *@see SecureSocketFactory
 *
 */	

public abstract class SecureSocket extends Socket
{

	/**
	* Creates an unconnected Socket.
	*
	*/
	protected SecureSocket()
	{
		super();
	}

	/**
	 * Creates a stream socket and connects it to the specified 
	 * port on the specified host.
	 *
	 * @param		host	the host name.
	 * @param		port	the port number.
	 *
	 * @exception  UnknownHostException if the IP address of
	 *				the host could not be determined.
	 *
	 * @exception  IOException if an I/O error occurs when creating the socket.
	 */
	protected SecureSocket( String host, int port ) 
			throws UnknownHostException,IOException
	{
		// Name lookup happens before connecting, so an unknown host fails with
		// UnknownHostException. A null local address with port 0 lets the system pick the local
		// interface and an ephemeral port.
		super(InetAddress.getByName(host),port,null,0);
	}

        /**
         * Creates a stream socket and connects it to the specified 
         * port on the specified host.
         *
         * @param		host	the host name.
         * @param		port	the port number.
	 * @param	localAddr	The local address.
	 * @param	localPort	The local port.
         *
         * @exception  IOException if an I/O error occurs when creating the socket.
         */
        protected SecureSocket( String host, int port, InetAddress localAddr, int localPort )
                        throws IOException
        {
                // Resolves the name first; localAddr and localPort fix the local end of the
                // connection.
                super(InetAddress.getByName(host),port,localAddr,localPort);
        }

	/**
	 * Creates a stream socket and connects it to the specified 
	 * port on the specified address.
	 *
	 * @param		addr	the host address.
	 * @param		port	the port number.
	 *
	 * @exception  IOException if an I/O error occurs when creating the socket.
	 */
	protected SecureSocket( InetAddress addr, int port ) 
			throws IOException
	{
		// Null local address and port 0 leave the choice of local end to the system.
		super(addr,port,null,0);
	}

        /**
         * Creates a stream socket and connects it to the specified 
         * port on the specified address.
         *
         * @param		dest	the host address.
         * @param		destPort	the port number.
         * @param		localAddr	The local address.
         * @param		localPort	The local port.
         *
         * @exception  IOException if an I/O error occurs when creating the socket.
         */
        protected SecureSocket( InetAddress dest, int destPort, InetAddress localAddr, int localPort)
                        throws IOException
        {
                super(dest,destPort,localAddr,localPort);
        }

        /**
         * Wraps an existing SocketImpl; no connection is made here.
         */
        protected SecureSocket(SocketImpl impl) throws SocketException
        {
                super(impl);
        }

	/**
	*  Returns the connections current QOP which may be different than the
	*  initial desired QOP.
	*
	*/
	public abstract QOP getQOP();

	/**
	 * This function will be used to set a minimum QOP but will not change
	 * the sockets current QOP.  The new minimum QOP will not take effect
	 * until setQOP is called.
	 *
	 * @param qop
	 *
	 */
	public abstract QOP setMinimumQOP(QOP qop) throws SocketException;


	/**
	*  Set the current connection QOP to a new value.
	*
	*/
	public abstract void setQOP(QOP qop) throws SocketException;

}
