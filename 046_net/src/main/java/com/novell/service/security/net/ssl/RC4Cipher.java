/*
 * Implements the RC4 keystream. setKey runs the key schedule in setupKey to fill a 256-byte
 * permutation, and process walks two indexes through it, swapping entries and XORing one table
 * byte into each input byte. The table and indexes persist between calls, so consecutive calls
 * continue one stream and must see the data in order. Since the operation is an XOR, decrypt just
 * calls encrypt, and any processing before setKey fails with "Not initialized".
 */
package com.novell.service.security.net.ssl;

import java.security.Key;

/**
 * A stream cipher
 */
final class RC4Cipher extends StreamCipher {
  private byte[] sBox = new byte[256];
  private int indexI;
  private int indexJ;
  private boolean initialized;

  private int process(byte[] in, int inOffset, int length, byte[] out,
      int outOffset) throws CipherException {
    if(outOffset + length > out.length) {
      throw new CipherException("Output buffer too short");
    }
    if(!initialized) {
      throw new CipherException("Not initialized");
    }
    if(length <= 0) {
      return 0;
    }
    int i = indexI;
    int j = indexJ;
    int inEnd = inOffset + length;
    int outPos = outOffset;
    for(int inPos = inOffset; inPos < inEnd; inPos++, outPos++) {
      // Precedence makes this (i + 1) & 0xff, which wraps 255 back to 0.
      i = i + 1 & 0xff;
      byte t1 = sBox[i];
      // t1 is a signed byte, but the mask keeps the sum mod 256: j = 250 and t1 = (byte)200 = -56
      // give 194, the same as (250 + 200) mod 256.
      j = j + t1 & 0xff;
      byte t2 = sBox[j];
      sBox[i] = t2;
      sBox[j] = t1;
      byte mask = (byte)(t1 + t2);
      byte t3 = sBox[mask & 0xff];
      out[outPos] = (byte)(in[inPos] ^ t3);
    }
    indexI = i;
    indexJ = j;
    return length;
  }

  /**
   * Sets the key and initializes the cipher state from it
   * @param  key  the key
   */
  public void setKey(Key key) {
    super.setKey(key);
    setupKey(encryptionKeyBytes);
  }

  public void setRandomSource(RandomBitsSource randomsrc, int keysize) {}

  public void reset() {}

  private void setupKey(byte[] key) {
    indexI = indexJ = 0;
    initialized = true;
    for(int i = 0; i < 256; i++) {
      sBox[i] = (byte)i;
    }
    int keyPos = 0;
    int j = 0;
    for(int i = 0; i < 256; i++) {
      byte t = sBox[i];
      // Uses the same signed-byte masking as process. Key bytes are cycled, so with a 5-byte key,
      // byte k is used at i = k, k+5, k+10 and so on. An empty key makes key[0] throw
      // ArrayIndexOutOfBoundsException.
      j = j + key[keyPos] + t & 0xff;
      byte swap = sBox[j];
      sBox[i] = swap;
      sBox[j] = t;
      keyPos++;
      if(keyPos == key.length) {
        keyPos = 0;
      }
    }
  }

  /**
   * Creates a new key for this object
   * @param  g  The random bits source used to generate the key
   * @param  keybits  The key length in bytes
   */
  public void generateKey(RandomBitsSource g, int keybits) {
    // keybits counts bytes here, so 16 gives a 128-bit key.
    byte[] key = new byte[keybits];
    g.randomBytes(key);
    setKey(new SymmetricKey(key, "RC4"));
  }

  public void encrypt(byte[] in, int inOffset, byte[] out, int outOffset)
      throws CipherException {
    // Processes everything from inOffset to the end of in, so out needs that many bytes past
    // outOffset.
    process(in, inOffset, in.length - inOffset, out, outOffset);
  }

  public byte[] encrypt(byte[] in, int inOffset, int inlen, boolean last)
      throws CipherException {
    byte[] inbuf = new byte[inlen];
    byte[] out = new byte[inlen];
    // Copying exactly inlen bytes into a fresh array limits the four-argument encrypt to that many
    // bytes; last is ignored.
    System.arraycopy(in, inOffset, inbuf, 0, inlen);
    encrypt(inbuf, 0, out, 0);
    return out;
  }

  private void finish() throws CipherException {
    if(!initialized) {
      throw new CipherException("Not initialized");
    }
    // After this, process throws "Not initialized" until setKey runs again.
    initialized = false;
  }

  public void decrypt(byte[] in, int inOffset, byte[] out, int outOffset)
      throws CipherException {
    encrypt(in, inOffset, out, outOffset);
  }

  public byte[] decrypt(byte[] in, int inOffset, int inlen, boolean last)
      throws CipherException {
    return encrypt(in, inOffset, inlen, last);
  }

  /**
   * @return  the algorithm used by this encryption
   */
  public java.lang.String getAlgorithm() {
    return "RC4";
  }

  // This package's Cipher names: one byte per operation (the block size of a stream cipher).
  public String algName() {
    return getAlgorithm();
  }

  /**
   * Transforms exactly one byte per call.
   */
  public void encryptOp(byte[] in, int inOffset, byte[] out, int outOffset)
      throws CipherException {
    process(in, inOffset, 1, out, outOffset);
  }

  public void decryptOp(byte[] in, int inOffset, byte[] out, int outOffset)
      throws CipherException {
    process(in, inOffset, 1, out, outOffset);
  }

  public void initialize(RandomBitsSource randomsrc, int keysize) {
    setRandomSource(randomsrc, keysize);
  }

  public RC4Cipher() throws CoderException {}
}
