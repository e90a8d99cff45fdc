package com.novell.service.security.net.ssl;

import java.security.SecureRandom;

/*  
 * A source of random bits.  Implemented using the platform's
 * cryptographically strong random number generator.
 */
class SpinnerRandomBitsSource extends RandomBitsSource implements Runnable
{
   int count;
   boolean stop;

   private final SecureRandom random = new SecureRandom();

   /**
    * Get a random byte from a machine-dependent entropy source
    */
   public synchronized byte randomByte()
   {
      byte[] b = new byte[1];
      random.nextBytes( b );
      return b[0];
   }

   /**
    * For the SpinnerRandomBitsSource, seed does nothing.
    */
   public synchronized void seed( byte[] seed ) { }

   public void run()
   {
      count = 0;
      while (stop == false) 
      {
         count++;
         Thread.yield();
      }
   }
}
