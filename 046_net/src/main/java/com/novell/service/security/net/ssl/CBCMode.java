/*
 * Wraps a block cipher in Cipher Block Chaining mode. Each encrypt call XORs one plaintext block
 * into the running IV, encrypts the result, and keeps the ciphertext as the next IV; decrypt
 * reverses these steps. The iv array holds this chaining state for both directions, so blocks must
 * be processed in stream order, and an IV must be set before the first block. Key setting, key
 * generation and block size all go to the wrapped cipher.
 */
package com.novell.service.security.net.ssl;

import java.security.Key;

/**
 * An implementation of the Cipher Block Chaining mode of operation
 */
class CBCMode extends SymmetricCipher {
  /**
   * Block cipher applied to each chained block; its block size fixes the IV length.
   */
  protected SymmetricCipher cipher;
  /**
   * Chaining state: the starting IV, which each processed block overwrites in place, so getIV
   * returns the current state.
   */
  protected byte[] iv;

  public String toString() {
    return new StringBuffer("CBC(").append(cipher).append(", IV = ").append(Utils
        .toHexString(iv)).append(")").toString();
  }

  /**
   * Sets the key for this cipher and for the underlying block cipher
   */
  public void setKey(Key key) {
    super.setKey(key);
    cipher.setKey(key);
  }

  public void setIV(byte[] iv) throws CipherException {
    this.iv = iv;
    if(cipher.blockSize() != this.iv.length) {
      throw new CipherException("IV length is not equal to block size");
    }
  }

  public void setCipher(SymmetricCipher cipher) {
    this.cipher = cipher;
  }

  public void setRandomSource(RandomBitsSource randomsrc, int keysize) {}

  public byte[] getIV() {
    return iv;
  }

  public SymmetricCipher getCipher() {
    return cipher;
  }

  public void generateKey(RandomBitsSource randomsrc, int keysize) {
    cipher.generateKey(randomsrc, keysize);
    // A fresh IV one block long is filled from the same random source as the key.
    iv = new byte[cipher.blockSize()];
    randomsrc.randomBytes(iv);
  }

  public void encrypt(byte[] in, int inOffset, byte[] out, int outOffset)
      throws CipherException {
    // Processes exactly iv.length bytes, so in and out must each hold a full block from their
    // offsets.
    for(int i = 0; i < iv.length; i++) {
      iv[i] = (byte)(in[inOffset + i] ^ iv[i]);
    }
    cipher.encryptOp(iv, 0, out, outOffset);
    // The ciphertext just written becomes the IV for the next block.
    System.arraycopy(out, outOffset, iv, 0, iv.length);
  }

  public void decrypt(byte[] in, int inOffset, byte[] out, int outOffset)
      throws CipherException {
    byte[] next = new byte[iv.length];
    // Saves the ciphertext before decrypting, since in and out may be the same buffer and
    // decryptOp could overwrite it.
    System.arraycopy(in, inOffset, next, 0, iv.length);
    cipher.decryptOp(in, inOffset, out, outOffset);
    for(int i = 0; i < iv.length; i++) {
      out[outOffset + i] = (byte)(out[outOffset + i] ^ iv[i]);
    }
    System.arraycopy(next, 0, iv, 0, iv.length);
  }

  public int getBlockSize() {
    return cipher.blockSize();
  }

  /**
   * @return  the algorithm used by this encryption
   */
  public java.lang.String getAlgorithm() {
    // If the wrapped cipher reports "X", this returns "X-CBC".
    return new StringBuffer(String.valueOf(cipher.algName())).append(
        "-CBC")
        .toString();
  }

  // This package's Cipher names for the members above.
  public String algName() {
    return getAlgorithm();
  }

  public int blockSize() {
    return getBlockSize();
  }

  public void encryptOp(byte[] in, int inOffset, byte[] out, int outOffset)
      throws CipherException {
    encrypt(in, inOffset, out, outOffset);
  }

  public void decryptOp(byte[] in, int inOffset, byte[] out, int outOffset)
      throws CipherException {
    decrypt(in, inOffset, out, outOffset);
  }

  public void initialize(RandomBitsSource randomsrc, int keysize) {
    setRandomSource(randomsrc, keysize);
  }

  public CBCMode(SymmetricCipher cipher, byte[] iv) throws CoderException {
    this.cipher = cipher;
    this.iv = iv;
    // Rejects an IV whose length differs from the cipher's block size.
    if(this.iv.length != this.cipher.blockSize()) {
      throw new CoderException("IV length is not equal to block size");
    }
  }

  public CBCMode(SymmetricCipher cipher) throws CoderException {
    // The IV stays null here, so setIV or generateKey must run before encrypt or decrypt.
    this.cipher = cipher;
  }

  public CBCMode() throws CoderException {}
}
