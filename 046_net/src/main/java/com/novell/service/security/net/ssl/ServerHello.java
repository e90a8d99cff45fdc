/*
 * Holds the server's handshake reply: protocol version, server random, session ID, chosen cipher
 * suite and compression method. It reads the fields from a stream or writes them to one in wire
 * order, after a 24-bit body length. The no-argument constructor prepares empty fields for input.
 * The other constructor builds a reply with a fresh random value and compression method 0.
 */
package com.novell.service.security.net.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class ServerHello extends HandshakeMessage
{
    public ProtocolVersion version = new ProtocolVersion();
    public Random random;
    public SessionID sessionID;
    public short cipherSuite;
    public byte compressionMethod;

    public ServerHello()
    {
	random = new Random();
	sessionID = new SessionID();
    }
    
    public ServerHello(short cipherSuite, SessionID sessionID, RandomBitsSource rbs)
    {
	random = new Random(rbs);
	this.sessionID = sessionID;
	this.cipherSuite = cipherSuite;
        compressionMethod = 0;
    }

    public void input(InputStream in) throws IOException
    {
	/* Message length - 24 bits */
	Utils.input24bit(in);
	// The 24-bit length read just before this is discarded, because each field reads its own size.
	version.input(in);
	random.input(in);
	sessionID.input(in);
	cipherSuite = Utils.inputShort(in);
	compressionMethod = Utils.inputByte(in);
    }

    public int length()
    {
	// Counts the 3-byte length header, each field's own length, 2 bytes for the cipher suite and 1
	// for compression. With a 32-byte session ID, that field adds 33 bytes.
	return ((3+version.length()+random.length()+sessionID.length()+2+1));
    }
    /**
     * Writes length() minus the 3-byte header as the body length, then the fields in the same
     * order that input reads them.
     */
    public void output(OutputStream out) throws IOException
    {
	/* Message length - 24 bits */
	Utils.output24bit(length()-3, out);
	version.output(out);
	random.output(out);
	sessionID.output(out);
	Utils.outputShort(cipherSuite, out);
	out.write(compressionMethod);
    }

    public String toString()
    {
        return(new StringBuffer().
            append("Version = ").append(version).
            append(", sessionID = ").append(sessionID).
            append(", cipherSuite = ").append(cipherSuite).
	    append(", compressionMethod = ").append(compressionMethod).
            append(", random = ").append(random).toString());
    }
}
