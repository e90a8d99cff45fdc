/*
 * Holds the one-byte handshake message type, with the known codes as constants. Handshake reads it
 * first and switches on it to choose the body class, and toString maps codes to names.
 */
package com.novell.service.security.net.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class HandshakeType implements Streamable {

  /** Used for statically typing the handshake */
  public int type;

  /**
   * The codes skip 3 to 10 and 17 to 19. A value not listed here makes Handshake.input send an
   * unexpected_message alert.
   */
  public final static int hello_request       = 0;
  public final static int client_hello        = 1;
  public final static int server_hello        = 2;
  public final static int certificate         = 11;
  public final static int server_key_exchange = 12;
  public final static int certificate_request = 13;
  public final static int server_hello_done   = 14;
  public final static int certificate_verify  = 15;
  public final static int client_key_exchange = 16;
  public final static int finished            = 20;

  /**
   * The no-argument form leaves type at 0, which is hello_request, until input replaces it.
   */
  public HandshakeType() {
  }

  public HandshakeType(int type) {
    this.type = type;
  }

  public void input(InputStream in) throws IOException {
    type = Utils.inputByte(in);
  }

  public int length() {
    return 1;
  }

  public void output(OutputStream out) throws IOException {
    out.write((byte) type);
  }

  public String toString() {
    switch (type) {
    case hello_request:       return "hello_request";
    case client_hello:        return "client_hello";
    case server_hello:        return "server_hello";
    case certificate:         return "certificate";
    case server_key_exchange: return "server_key_exchange";
    case certificate_request: return "certificate_request";
    case server_hello_done:   return "server_hello_done";
    case certificate_verify:  return "certificate_verify";
    case client_key_exchange: return "client_key_exchange";
    case finished:            return "finished";
    default:                  return "unknown";
    }
  }
}
