/*
 * Does one side of a finite-field Diffie-Hellman exchange. The constructor picks a random private
 * exponent x and its public value g^x mod p. getKey raises the peer's public value to the same x
 * mod p to give the shared secret.
 */
package com.novell.service.security.net.ssl;

import java.math.BigInteger;

class DiffieHellman {

  protected BigInteger p; // prime
  protected BigInteger g; // generator
  protected BigInteger x; // private
  protected BigInteger gx; // public value g^x mod p
  private static BigInteger one = BigInteger.valueOf(1);

  public DiffieHellman(BigInteger new_p, BigInteger new_g, RandomBitsSource rand) {
    p = new_p;
    g = new_g;
    // Redraws x until it lies strictly between 1 and p and its public value is not 1. A draw of
    // p.bitLength() bits can exceed p, so the loop may run more than once.
    while (true) {
      x = new BigInteger(p.bitLength(), rand);
      if (x.compareTo(one) <= 0 || x.compareTo(p) >= 0) continue;
      gx = g.modPow(x, p);
      if (!gx.equals(one)) return;
    }
  }

  public BigInteger getGen() {
    return g;
  }

  public BigInteger getKey(BigInteger gy) {
    return gy.modPow(x, p);
  }

  public BigInteger getPrime() {
    return p;
  }

  public BigInteger myValue() {
    return gx;
  }

  public String toString() {
    return "p = "+p+", g = "+g+", x = "+x+", gx = "+gx;
  }
}
