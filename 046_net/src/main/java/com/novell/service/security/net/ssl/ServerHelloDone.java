/*
 * Empty handshake message whose body is only a 24-bit length of zero, so its full length is always
 * 3 bytes.
 */
package com.novell.service.security.net.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class ServerHelloDone extends HandshakeMessage
{
    public void input(InputStream in) throws IOException
    {
	/* Message length - 24 bits */
        Utils.input24bit(in);
    }

    public int length()
    {
	return (3);
    }
    public void output(OutputStream out) throws IOException
    {
	/* Message length - 24 bits */
	Utils.output24bit(0, out);
    }

    public String toString()
    {
	return("");
    }
}
