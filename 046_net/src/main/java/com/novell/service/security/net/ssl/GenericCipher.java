/*
 * Wraps one record's payload. On write it computes a keyed MAC over the sequence number, type,
 * length and content, adds zero padding for block ciphers, encrypts, and prefixes a 16-bit length.
 * On read it reverses those steps and verifies the MAC. The session state supplies the ciphers,
 * MAC algorithm codes, secrets and sequence numbers, so these must be set before a record is built
 * or read. A malformed or mismatched record sends a fatal alert, aborts the socket and throws
 * IOException.
 */
package com.novell.service.security.net.ssl;

import com.novell.service.security.net.SecureSocketNotification;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Handles block-cipher-with-padding and stream-cipher types only.
 */
class GenericCipher implements Streamable {
  public SSLState state;

  /** protocol */
  public ContentType type;

  /** uninterpreted data */
  public byte[] content;

  /** computed from prior contents */
  public byte[] MAC;

  /** variable length; zeros */
  public byte[] padding;

  /** Create a <code>GenericCipher</code> for reading. */
  public GenericCipher(ContentType type, SSLState s) {
    state = s;
    this.type = type;
  }

  /** Create a <code>GenericCipher</code> for writing. */
  public GenericCipher(ContentType type, byte[] content_p, SSLState s) {
    this(type, s);
    this.content = content_p;
    // The MAC must exist before pad() runs, because the padding length depends on MAC.length.
    MAC = generateMAC(state.outSeqNum, state.writeMACalg, state.writeMACsecret);
    pad();
  }

  public void checkMAC() throws IOException {
    byte[] calcMAC;
    calcMAC = generateMAC(state.inSeqNum, state.readMACalg, state.readMACsecret);
    if (!MessageDigest.isEqual(MAC, calcMAC)) {
      SecureSocketNotification temp = state.getNotificationObject();
      if (temp != null) {
        temp.notification(268697600); // bad MAC detected
      }
      throw new IOException("Bad MAC");
    }
  }

  /**
   * Computes the MAC of this record's content.
   *
   * @param algorithm the MAC hash algorithm to use
   * @param secret the current MAC write/read secret
   */
   public byte[] generateMAC(long sequenceNumber, /* uint64 */
                             int algorithm, byte[] secret) {
    // Algorithm code 0 gives an empty MAC, so records then carry only content and padding.
    if (algorithm == 0) // no MAC
      return new byte[0];

    MessageDigest inner, outer;
    switch (algorithm) {
    case 1: // MD5
      outer = new MD5();
      inner = new MD5();
      break;
    default: // SHA for any other algorithm
      outer = new SHA();
      inner = new SHA();
    }
    // write{MAC,MD5,SHA-1}secret
    outer.update(secret);
    // Both hashes start with the secret plus a pad chosen by the algorithm code, so the result is
    // hash(secret, pad2, hash(secret, pad1, seq, type, length, content)).
    outer.update(CipherSpec.pad2[algorithm]);
    inner.update(secret);
    inner.update(CipherSpec.pad1[algorithm]);

    inner.update(sequenceNumber);
    inner.update((byte) type.type);
    inner.update((short) content.length);
    inner.update(content);
    inner.computeCurrent();

    outer.update(inner.digestBits);
    outer.computeCurrent();
    return outer.digestBits;
  }

  /** Reads a length-prefixed record, decrypts it and checks its MAC. */
  public void input(InputStream in) throws IOException {
    // Masking with 0xffff turns the signed short into the unsigned record length, 0 to 65535.
    int length = Utils.inputShort(in) & 0xffff;

    byte[] data = new byte[length];
    byte[] sc_outputBlock;
    Utils.inputByteArray(data, in);
    try {
      sc_outputBlock = state.readCipher.decrypt(data);
    } 
    catch (CipherException ce) { throw new IOException(ce.toString()); }
    
    if (!(state.readCipher instanceof StreamCipher)) {
      if (sc_outputBlock.length == 0)
        rejectRecord("Empty cipher block");
      // For block ciphers the last decrypted byte gives the padding length; a final byte of 7
      // means 7 padding bytes sit just before it.
      padding = new byte[sc_outputBlock[sc_outputBlock.length - 1] & 0xff];
    } else
      padding = new byte[0];
    MAC = new byte[CipherSpec.hashSize[state.readMACalg]];
    // Content is what remains after the MAC, the padding and, for block ciphers, the
    // padding-length byte. For example, length 32, a 16-byte MAC and a padding byte of 3 give 32 -
    // 16 - 3 - 1 = 12 content bytes.
    int contentLength = length - MAC.length - padding.length;
    if (!(state.readCipher instanceof StreamCipher))
      contentLength--;
    // Rejects a negative content length, such as when the padding byte claims more than the record
    // holds. Also rejects content plus MAC that would run past the decrypted data.
    if (contentLength < 0 ||
        contentLength + MAC.length > sc_outputBlock.length)
      rejectRecord("Invalid record length");
    content = new byte[contentLength];
    System.arraycopy(sc_outputBlock, 0, content, 0, content.length);
    System.arraycopy(sc_outputBlock, content.length, MAC, 0, MAC.length);

    // A MAC mismatch becomes a fatal bad_record_mac alert and an abort before the exception is
    // passed on.
    try {
      checkMAC();
    } catch (IOException e) {
      state.socket.sendAlert(2, 20); // fatal, bad_record_mac
      state.socket.abort();
      throw e;
    }
  }

  /**
   * Shared exit for malformed records: it sends the alert, aborts, then throws, so input stops at
   * the first failure.
   */
  private void rejectRecord(String message) throws IOException {
    state.socket.sendAlert(2, 20); // fatal, bad_record_mac
    state.socket.abort();
    throw new IOException(message);
  }

  public int length() {
    // The 2 counts the length prefix. Block ciphers add one for the padding-length byte that
    // output writes after the padding.
    int totalLength = (2 + content.length + MAC.length + padding.length);
    if (!(state.writeCipher instanceof StreamCipher))
      totalLength++;
    return totalLength;
  }

  /** Pads, encrypts, and prepends a length to write data. */
  public void output(OutputStream out) throws IOException {
    // The prefix value leaves out its own two bytes.
    Utils.outputShort( (short) (length() - 2), out);

    byte[] sc_inputBlock;
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    bos.write(content);
    bos.write(MAC);
    // Stream ciphers get neither padding nor the length byte, matching the StreamCipher checks in
    // length() and input().
    if (!(state.writeCipher instanceof StreamCipher)) {
      bos.write(padding);
      bos.write( (byte) padding.length);
    }
    sc_inputBlock = bos.toByteArray();
    try {
    sc_inputBlock = state.writeCipher.encrypt(sc_inputBlock);
    }
    catch (CipherException ce) { throw new IOException(ce.toString()); }

    out.write(sc_inputBlock);
  }

  /**
   * Generates zero padding that fills up the last cipher block.
   */
  public void pad() {
    // Padding fills content, MAC and the one length byte out to a whole block. With block 8,
    // content 10 and MAC 16, 8 - 27 % 8 = 5 padding bytes, making 32. When the sum is already a
    // multiple, the result equals the block size and is cut to 0.
    int blockLength = state.writeCipher.blockSize();
    int paddingLength = (blockLength -
                         (content.length + MAC.length + 1)
                         % blockLength);
    if (paddingLength == blockLength)
      paddingLength = 0;
    padding = new byte[paddingLength];
    Utils.setArray(padding, (byte) 0);
  }
}
