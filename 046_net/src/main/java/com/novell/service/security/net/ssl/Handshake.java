/*
 * Reads and writes one handshake message as its type, a 24-bit body length and the body. Input
 * keeps the raw body bytes, then rebuilds a length-prefixed stream and hands it to a message
 * object chosen by the type. An unknown type or a body parse error sends a fatal alert and aborts
 * the connection through the shared SSLState. Output replays the received bytes when there are
 * any, and otherwise serializes the body object.
 */
package com.novell.service.security.net.ssl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class Handshake implements Streamable {
  HandshakeType msgType;
  HandshakeMessage body;
  /**
   * Stays empty for locally built messages; output relies on this to choose between replaying
   * received bytes and serializing body.
   */
  byte[] bodyBytes;  // raw body as received
  SSLState state;

  public Handshake(int stype, HandshakeMessage obj, SSLState s) {
    msgType = new HandshakeType(stype);
    body = obj;
    state = s;
    bodyBytes = new byte[0];
  }

  public Handshake(SSLState s) {
    msgType = new HandshakeType();
    state = s;
    bodyBytes = new byte[0];
  }

  public void input(InputStream in) throws IOException {
    msgType.input(in);
    int fragLength = Utils.input24bit(in);
    bodyBytes = new byte[fragLength];
    Utils.inputByteArray(bodyBytes, in);
    // re-prefix the body with its length for the message parser
    ByteArrayOutputStream frag = new ByteArrayOutputStream();
    Utils.output24bit(fragLength, frag);
    frag.write(bodyBytes);
    // Body parsers such as ClientKeyExchange.input start by reading their own 24-bit length, so
    // the prefix stripped above must be put back.
    InputStream fragIn = new ByteArrayInputStream(frag.toByteArray());

    switch (msgType.type) {
    case HandshakeType.hello_request:
      body = new HelloRequest(); break;
    case HandshakeType.client_hello:
      body = new ClientHello(); break;
    case HandshakeType.server_hello:
      body = new ServerHello(); break;
    case HandshakeType.certificate:
      body = new SSLCertificate(state); break;
    case HandshakeType.server_key_exchange:
      body = new ServerKeyExchange(state); break;
    case HandshakeType.certificate_request:
      body = new CertificateRequest(); break;
    case HandshakeType.server_hello_done:
      body = new ServerHelloDone(); break;
    case HandshakeType.certificate_verify:
      body = new CertificateVerify(state); break;
    case HandshakeType.client_key_exchange:
      // Both constructors get no random source, so they only set up for parsing: the DH path reads
      // the peer's gx, and the RSA path decrypts into pms.
      if (state.currentCS.keyExchange == CipherSpec.DH) // Diffie-Hellman
        body = new ClientKeyExchange(state.skx, state);
      else
        body = new ClientKeyExchange(state.serverCert, state);
      break;
    case HandshakeType.finished:
      // Built for the peer's role, since the received Finished comes from the other side.
      body = new Finished(state, !state.client);
      break;
    default:
      state.socket.sendAlert(2, 10); // fatal, unexpected_message
      state.socket.abort();
      throw new IOException("Unknown handshake type "+msgType.type);
    }
    try {
      body.input(fragIn);
    }
    catch (IOException ioe) {
      if (state.aborted == false) {  	// don't alert and abort again if already aborted
        state.socket.sendAlert(2, 40); // fatal, handshake_failure
        state.socket.abort();
      }
      throw ioe;
    }
  }

  public int length() {
    return msgType.length() + body.length();
  }

  public void output(OutputStream out) throws IOException {
    msgType.output(out);
    // A received body of 5 bytes goes back out as type, length 5 and those same 5 bytes, whatever
    // body now holds.
    if (bodyBytes.length != 0) {
      Utils.output24bit(bodyBytes.length, out);
      out.write(bodyBytes);
    } else
    try {
      body.output(out);
    }
    catch (IOException ioe) {
      // Same guard as in input, so a failure after an abort sends no second alert.
      if (state.aborted == false) {
        state.socket.sendAlert(2, 40); // fatal, handshake_failure
        state.socket.abort();
      }
      throw ioe;
    }
  }

  public String toString() {
    if (body != null)
      return "Type "+msgType.toString()+", body= "+body.toString();
    else
      return "Type "+msgType.toString();
  }
}
