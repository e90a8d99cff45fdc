/*
 * A Key that holds raw key bytes and an algorithm string and reports its format as "Unencoded".
 * getEncoded returns the stored bytes, and the no-argument constructor gives a zero-length key
 * with an empty algorithm.
 */
package com.novell.service.security.net.ssl;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;

class SymmetricKey implements Key
{
   protected byte[] keyBytes;
   protected String algorithm;

   public SymmetricKey() { this( new byte[0] ); }

   public SymmetricKey( byte[] keyBytes ) { this( keyBytes, "" ); }

   public SymmetricKey( byte[] keyBytes, String alg )
   {
      setBytes( keyBytes );
      this.algorithm = alg;
   }

   public String getAlgorithm() { return algorithm; }

   public byte[] getBytes() { return keyBytes; }

   public byte[] getEncoded() { return getBytes(); }

   public String getFormat() { return "Unencoded"; }

   public void initialize( InputStream is ) throws KeyManagementException
   { }

   public int keySize() { return keyBytes.length; }

   public void save( OutputStream os ) throws KeyManagementException
   { }

   public void setBytes( byte[] keyBytes )
   {
      // Copies the argument, so later changes to the caller's array leave the key unchanged;
      // getBytes, however, returns this internal array itself.
      this.keyBytes = new byte[ keyBytes.length ];
      System.arraycopy( keyBytes, 0, this.keyBytes, 0, keyBytes.length );
   }
}
