/*
 * Empty handshake body: it writes only a zero 24-bit length, and on input reads and ignores that
 * length, so length() is always 3.
 */
package com.novell.service.security.net.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class HelloRequest extends HandshakeMessage {

  public void input(InputStream in) throws IOException {
    Utils.input24bit(in);	// input 0
  }

  public int length() {
    return 3;
  }

  public void output(OutputStream out) throws IOException {
    Utils.output24bit(0, out);	// output 0
  }
}
