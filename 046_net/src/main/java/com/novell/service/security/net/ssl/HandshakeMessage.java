/*
 * Common base for handshake bodies. The subclasses shown read and write their own 24-bit length
 * prefix and count those 3 bytes in length().
 */
package com.novell.service.security.net.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

abstract class HandshakeMessage implements Streamable {

  public abstract int length();

  public abstract void output(OutputStream out) throws IOException;

  public abstract void input(InputStream in) throws IOException;
}
