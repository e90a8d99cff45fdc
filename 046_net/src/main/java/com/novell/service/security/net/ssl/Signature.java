package com.novell.service.security.net.ssl;

/**
 * Signature stores the bytes of a signed document. 
 */

abstract class Signature
{
     protected byte[] signatureBytes;  
     protected byte[] document;    
     protected Cipher cipher; 

     public Signature()
     {
         super();
     }
     
     public Signature( Cipher cipher )
     {
         this();
         this.cipher = cipher;
     }
     
     /**
      * The abstract sign() runs from this constructor, before any subclass field initializers or
      * constructor body. Subclass state set there is not yet available to it.
      */
     public Signature( Cipher cipher, byte[] document ) throws CipherException
     {
         this( cipher );
         this.document = document;
         sign();
     }
     
     /**
      * Returns the algorithm name associated with this Signature.
      * @return java.lang.String
      */
     public abstract String algName();
     
     /**
      * Test if the passed in Signature is equal to the contents of this Signature.
      * @return boolean true if the signature bytes are equal
      * @param signature the Signature to compare with
      */
     public boolean equals( Signature signature )
     {
         // This is an overload, not Object.equals, and hash tables do not use it. It compares only
         // signatureBytes, which must be non-null on both sides.
         return equals( signatureBytes, signature.signatureBytes );
     }
     
     protected static boolean equals( byte[] b1, byte[] b2 )
     {
         // Arrays of differing lengths are unequal. The loop stops at the first mismatch.
         if ( b1.length != b2.length )
             return false;
             
         for ( int i = 0; i < b1.length; i++ )
             if ( b1[ i ] != b2[ i ] )
                 return false;
                 
         return true;
     }
             
     /**
      * Returns the signature bytes.
      * @return byte[] of the signature
      */
     public byte[] getBytes()
     {
         // Returns the stored array itself. The setters likewise keep the caller's arrays.
         return signatureBytes;
     }     
     
     /**
      * Returns the cipher that produced the signature.
      * @return Cipher
      */
     public Cipher getCipher()
     {
         return cipher;
     }
     
     /**
      * Returns a document to sign.
      * @return byte[] of the bytes to sign
      */
      public byte[] getDocument()
      {
          return document;
      }
          
     /**
      * Sets the signature bytes.
      * @param signature byte[] of the signature
      */
      public void setBytes(byte[] signature)
      {
          this.signatureBytes = signature;
      }
      
      /**
       * Sets the cipher used to produce or verify the signature.
       * @param cipher the Cipher
       */
       public void setCipher( Cipher cipher )
       {
           this.cipher = cipher;
       }
       
      /**
       * Sets the document to sign.
       * @param document byte[] of the document to sign.
       */
       public void setDocument( byte[] document )
       {
           this.document = document;
       }

   /**
    * Creates a signature of a document.
    * @exception CipherException
    * @return byte[] of the bytes making up the signature.
    */
    public abstract byte[] sign() throws CipherException;

    /**
     * verify the signature.
     * @exception CipherException
     * @exception AuthenticationException
     * @return boolean returns true if the signature authenticates.
     */
     public abstract boolean verify() throws CipherException, AuthenticationException;
}
