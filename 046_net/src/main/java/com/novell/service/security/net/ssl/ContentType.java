/*
 * Holds the one-byte record content type, reading and writing it as a single byte and naming the
 * four known values for display.
 */
package com.novell.service.security.net.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class ContentType implements Streamable {

  public final static int change_cipher_spec = 20;
  public final static int alert = 21;
  public final static int handshake = 22;
  public final static int application_data = 23;

  public int type;

  /** Initializes to application_data. */
  public ContentType() {
    type = application_data;
  }

  public ContentType(int type) {
    this.type = type;
  }

  public void input(InputStream in) throws IOException {
    // Stores the byte read without checking it against the four constants, so an unlisted value is
    // kept and only toString reports it as unknown.
    type = Utils.inputByte(in);
  }

  public int length() {
    return 1;
  }

  public void output(OutputStream out) throws IOException {
    // Only the low eight bits of type are written, matching length() of 1.
    out.write((byte) type);
  }

  public String toString() {
    switch (type) {
    case change_cipher_spec:   return "change_cipher_spec";
    case alert:                return "alert";
    case handshake:            return "handshake";
    case application_data:     return "application_data";
    default:                   return "unknown";
    }
  }
}
