/*
 * Adapts a java.security.MessageDigest to this package's MessageDigest. Subclasses call init with
 * an algorithm name, update passes bytes through, and computeCurrent finishes a clone so hashing
 * can continue.
 */
package com.novell.service.security.net.ssl;

import java.security.NoSuchAlgorithmException;

/**
 *  JCEDigest is the base for any of the MessageDigest classes
 *  that wrap a JCE message digest implementation.
 */
abstract class JCEDigest extends MessageDigest
{
    private  java.security.MessageDigest Digest;
   
    public String algName() {
      return Digest.getAlgorithm();
    }
  public Object clone() {
    try {
      // Needs a no-argument constructor in the subclass; any failure makes clone return null.
      JCEDigest jd = (JCEDigest)this.getClass().newInstance();
      jd.Digest = (java.security.MessageDigest)this.Digest.clone();
      return jd;
    }
    catch (Exception e) { return null; }
  }
  @Override
  public void computeCurrent() {
	  try{
    // Digesting a clone leaves the running state intact, so computeCurrent can be called
    // mid-stream. If cloning fails, digestBits and digestValid stay as they were.
    digestBits = ((java.security.MessageDigest)this.Digest.clone()).digest();
    this.digestValid = true;
	  }catch(CloneNotSupportedException e){
		  
	  }
  }
   protected void init(String algorithm)
    {
	try
	{
	    Digest = java.security.MessageDigest.getInstance(algorithm);
	}
	catch (NoSuchAlgorithmException nsae)
	{
	    // An unknown algorithm name surfaces as an unchecked RuntimeException.
	    throw new RuntimeException(nsae + ": " + algorithm);
	}
     }
   @Override
   public synchronized void update(byte b)
    {
      Digest.update(b);
      // Each update marks the last computed digest stale.
      this.digestValid = false;
    }

  @Override
  public synchronized void update(byte[] buf, int off, int len)
    {
	Digest.update(buf, off, len);
        this.digestValid = false;
    }

}
