/*
 * Builds and checks the handshake-closing message that carries an MD5 hash and a SHA hash of the
 * handshake. The constructor takes the client or the server hash pair from the session state.
 * output writes that pair after a 24-bit length. input reads the peer's pair and fails the
 * handshake if either hash differs.
 */
package com.novell.service.security.net.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class Finished extends HandshakeMessage {
  /** The session state */
  public SSLState state;

  /** Expected handshake hashes */
  public byte[] md5Hash;
  public byte[] shaHash;

  /** 'CLNT' or 'SRVR' */
  public static int client = 0x434c4e54;
  public static int server = 0x53525652;

  /**
   * clientHashes chooses which side's hashes to use. Handshake passes the opposite of the local
   * role when reading, so an incoming message is checked against the peer's expected hashes.
   */
  public Finished(SSLState s, boolean clientHashes) {
    state = s;
    if (clientHashes) {
      md5Hash = state.md5HashClient;
      shaHash = state.shaHashClient;
    } else {
      md5Hash = state.md5HashServer;
      shaHash = state.shaHashServer;
    }
  }

  public void input(InputStream in) throws IOException {
    // The length prefix is read and ignored, because the sizes are fixed at 16 MD5 bytes and 20
    // SHA bytes.
    Utils.input24bit(in);
    byte[] inMD5hash = new byte[16];
    byte[] inSHAhash = new byte[20];
    Utils.inputByteArray(inMD5hash, in);
    Utils.inputByteArray(inSHAhash, in);
    
    // both received hashes must match the expected ones
    if (!MessageDigest.isEqual(inMD5hash, md5Hash) || 
        !MessageDigest.isEqual(inSHAhash, shaHash)) {
      state.socket.sendAlert(2, 40); // fatal, handshake_failure
      state.socket.abort();
      throw new IOException("Incorrect handshake hash: should be " +
        toString()+"; is md5 = "+
	Utils.toHexString(inMD5hash)+", sha = "+
	Utils.toHexString(inSHAhash));
    }
  }

  public int length() {
    // For a 16-byte and a 20-byte hash this gives 3 + 16 + 20 = 39.
    return 3+md5Hash.length+shaHash.length;
  }

  public void output(OutputStream out) throws IOException {
    Utils.output24bit(length()-3, out);
    out.write(md5Hash);
    out.write(shaHash);
  }

  public String toString() {
    return "md5 = "+Utils.toHexString(md5Hash)+", sha = "+
	    Utils.toHexString(shaHash);
  }
}
