/*
 * A symmetric cipher that works one byte at a time, so blockSize is 1. It reruns initialize
 * whenever a different key object is set.
 */
package com.novell.service.security.net.ssl;

import java.security.Key;

abstract class StreamCipher extends SymmetricCipher
{
   public StreamCipher() throws CoderException
   {
      super();
   }

   public int blockSize() { return 1; }

   public void setKey( Key k )
   {
      if (k == getKey()) { return; }

      super.setKey( k );
      try
      {
         initialize();
      }
      catch( CipherException e ) { }
   }
}
