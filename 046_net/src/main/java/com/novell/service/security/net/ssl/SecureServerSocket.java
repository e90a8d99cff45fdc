package com.novell.service.security.net.ssl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Properties;

class SecureServerSocket
	extends com.novell.service.security.net.SecureServerSocket
{

	SecureServerSocket
	(
	int port, int backlog,
	InetAddress bindMyAddress, Properties prop
	)
	throws IOException
	{
		super( port, backlog, bindMyAddress );
		Prop = prop;
		initParams();
	}

	SecureServerSocket( int port, int backlog, Properties prop )
			throws IOException
	{
		super( port, backlog, null );
		Prop = prop;
		initParams();
	}

	SecureServerSocket( int port, Properties prop )
			throws IOException
	{
		super( port, 50, null );
		Prop = prop;
		initParams();
	}

	public Socket accept()
		throws IOException
	{
		// Make a socket container.  After the container is made, if an
		// exception is thrown before the socket is created, the socket
		// must be closed.
		SecureSocket socket= new SecureSocket( Prop );

		implAccept( socket );

		try
		{

			// The client role of the accepted socket is taken from the
			// properties, defaulting to the server role.
			socket.createSocketImpl
                ( new SSLParams( params ), SSLProperties.isClient( Prop, false ) );
		}
		catch( Exception e )
		{
		    	try
    		    	{
			   socket.close();
		    	}
		    	catch( Exception e2 )
		    	{
		    	}
			if ( e instanceof IOException )
				throw ((IOException)e);
			if ( e instanceof RuntimeException )
		    		throw ((RuntimeException)e);

			throw ( new IOException( e.toString() ));
        	}

	return( socket );
	}

	protected void finalize()
		throws IOException
	{
		close();
	}

	private void initParams() throws IOException
	{
		params = new SSLParams(Prop);
	}

	private SSLParams		params;
	private MD5RandomBitsSource		rng;
	private Properties			Prop;
}
