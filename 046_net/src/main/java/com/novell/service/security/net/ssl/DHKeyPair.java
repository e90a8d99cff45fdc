/*
 * Holds one side of a Diffie-Hellman exchange. The constructor picks a random private exponent x
 * with 1 < x < p and publishes g^x mod p, and computeSecret raises the peer's public value to x
 * mod p. Both places reject primes longer than 1024 bits with an Error.
 */
package com.novell.service.security.net.ssl;

import java.math.BigInteger;

/**
 * A Diffie-Hellman keypair
 */
class DHKeyPair {
  protected BigInteger prime;
  protected BigInteger generator;
  protected BigInteger privateValue;
  protected BigInteger publicValue;
  private static BigInteger one = BigInteger.valueOf(1L);

  public String toString() {
    return new StringBuffer("p = ").append(prime).append(", g = ").append(generator)
        .append(", x = ").append(privateValue).append(", gx = ").append(publicValue)
        .toString();
  }

  public BigInteger getPublicValue() {
    return publicValue;
  }

  public BigInteger getPrime() {
    return prime;
  }

  public BigInteger computeSecret(BigInteger exponential) {
    if(prime.bitLength() > 1024) {
      throw new Error();
    }
    return exponential.modPow(privateValue, prime);
  }

  public BigInteger getGenerator() {
    return generator;
  }

  public DHKeyPair(BigInteger prime, BigInteger generator, RandomBitsSource randomsrc) {
    if(prime.bitLength() > 1024) {
      throw new Error();
    } else {
      this.prime = prime;
      this.generator = generator;
      do {
        do {
          // BigInteger needs a java.util.Random here, and the draw is uniform over 0 to 2^bits-1.
          // For p = 23 (5 bits) draws fall in 0..31, and only 2..22 are kept.
          privateValue = new BigInteger(this.prime.bitLength(), randomsrc);
        } while(privateValue.compareTo(one) <= 0 || privateValue.compareTo(this.prime) >= 0);
        publicValue = this.generator.modPow(privateValue, this.prime);
      } while(publicValue.equals(one));
    }
  }
}
