/*
 * Makes one key serve both directions. getKey reads the superclass encryption key, and setKey,
 * which both single-direction setters call, stores that key as both the encryption and the
 * decryption key. generateKeys forwards to the subclass's generateKey.
 */
package com.novell.service.security.net.ssl;

import java.security.Key;

abstract class SymmetricCipher extends Cipher
{
   public SymmetricCipher() throws CoderException
   {
      super();
   }

   public abstract void generateKey( RandomBitsSource rbs, int keysize );

   public void generateKeys( RandomBitsSource r, int keysize )
   {
      generateKey( r, keysize );
   }

   public Key getDecryptionKey() { return getKey(); }

   public Key getEncryptionKey() { return getKey(); }

   public Key getKey() { return super.getEncryptionKey(); }

   public void setDecryptionKey( Key k ) { setKey( k ); }

   public void setEncryptionKey( Key k ) { setKey( k ); }

   public void setKey( Key k )
   {
      super.setEncryptionKey( k );
      super.setDecryptionKey( k );
   }
}
