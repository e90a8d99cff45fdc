/*
 * Turns application writes into SSLv2 records by cutting the data into chunks of at most MaxChunk
 * bytes. Each chunk goes to the socket impl's sendRecord, which protects it and then calls
 * writeRecord to write a header and the record body to the wrapped stream.
 */
package com.novell.service.security.net.ssl;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

class SSLv2RecordOutputStream
	extends FilterOutputStream
{

	SSLv2RecordOutputStream( SSLv2SocketImpl impl, OutputStream stream )
	{
		super( stream );
		SocketImpl = impl;
	}

	public synchronized void write ( int b ) throws IOException
	{
	    Buf1[0] = (byte) b;
	    write( Buf1, 0, 1 );
	}

	public synchronized void write ( byte[] b ) throws IOException
	{
		write( b, 0, b.length );
	}

	public synchronized void write ( byte[] b, int off, int len )
		throws IOException
	{
		
		// A len of zero or less sends nothing, and each chunk becomes exactly one record.
		while ( len > 0 )
		{
			int bytesToWrite = len;
			
			if ( bytesToWrite > MaxChunk )
				bytesToWrite = MaxChunk;

			SocketImpl.sendRecord( b, off, bytesToWrite );
			off += bytesToWrite;
			len -= bytesToWrite;
		}
	}

	synchronized void writeRecord( byte[] msg, int padding )
		throws IOException
	{
		
		int len = msg.length;
		// An unpadded record gets a two-byte header with the top bit set (15-bit length). A padded
		// record gets a three-byte header whose last byte is the padding count.
		if ( padding == 0 )
		{
			if ( len > 32767 )
				throw new IOException( "Message too long" );
			
			out.write( 0x80 | (len >> 8) );
			out.write( len & 0xFF );
		}
		else
		{
			if ( len > 0x3FFF )
				throw new IOException( "Message too long" );
			
			out.write( len >> 8 );
			out.write( len & 0xFF );
			out.write( padding & 0xFF );
		}
		
		out.write( msg );
	}

	private byte[] 				Buf1 = new byte[ 1 ];
	private SSLv2SocketImpl 	SocketImpl;
	private static int 			MaxChunk = 16333;
}
