/*
 * Declares a cascade of three symmetric ciphers with IVs for the first two, but every constructor
 * and method throws Error. The static initializer also throws, so loading the class fails: the
 * first use raises ExceptionInInitializerError and later uses raise NoClassDefFoundError. Nothing
 * here can encrypt or decrypt.
 */
package com.novell.service.security.net.ssl;

import java.security.Key;

/**
 * A cascade of three symmetric ciphers
 */
final class CascadeCipher extends SymmetricCipher {
  protected SymmetricCipher first;
  protected SymmetricCipher second;
  protected SymmetricCipher third;
  protected byte[] firstIV;
  protected byte[] secondIV;

  // The class cannot be initialized; every use fails with an Error
  static {
    // The if(true) wrapper is needed because Java rejects a static initializer that cannot
    // complete normally, so a bare throw would not compile.
    if(true) {
      throw new Error();
    }
  }

  public void setKey(Key key) {
    throw new Error();
  }

  public void setRandomSource(RandomBitsSource randomsrc, int keysize)
      throws CipherException {
    throw new Error();
  }

  public CascadeCipher(SymmetricCipher first, SymmetricCipher second, SymmetricCipher third)
      throws CoderException {
    throw new Error();
  }

  public void generateKey(RandomBitsSource randomsrc, int keysize) {
    throw new Error();
  }

  public void encrypt(byte[] in, int inOffset, byte[] out, int outOffset)
      throws CipherException {
    throw new Error();
  }

  public void decrypt(byte[] in, int inOffset, byte[] out, int outOffset)
      throws CipherException {
    throw new Error();
  }

  public int getBlockSize() {
    throw new Error();
  }

  public java.lang.String getAlgorithm() {
    throw new Error();
  }

  public String toString() {
    throw new Error();
  }

  public String algName() {
    throw new Error();
  }

  public int blockSize() {
    throw new Error();
  }

  public void encryptOp(byte[] in, int inOffset, byte[] out, int outOffset) {
    throw new Error();
  }

  public void decryptOp(byte[] in, int inOffset, byte[] out, int outOffset) {
    throw new Error();
  }

  public void initialize(RandomBitsSource randomsrc, int keysize) {
    throw new Error();
  }
}
