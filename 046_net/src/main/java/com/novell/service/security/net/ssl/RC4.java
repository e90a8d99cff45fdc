package com.novell.service.security.net.ssl;

import java.security.Key;

/*=========================================================================
|  CLASS:   RC4
|
|  PURPOSE: Implementation of the RC4 symmetric key ciphers.
|
|              This is the stream variety only of the RC4
|              algorithm.
|
*-------------------------------------------------------------------*/
final class RC4 extends StreamCipher {

/*=========================================================================
| PRIVATE VARIABLES
*-------------------------------------------------------------------*/

    private        byte [] table;

    private        int     x;

    private        int     y;

    private        boolean initialized;

/*=========================================================================
| CONSTRUCTOR
*-------------------------------------------------------------------*/

    public RC4() throws CoderException {
        table = new byte[ 256 ];
    }

   public String algName () {
      return "RC4";
   }

/*=========================================================================
| Decryption is the same operation as encryption
*-------------------------------------------------------------------*/

   public byte [] decrypt (byte [] source, int from, int how_many, boolean strict)
          throws CipherException {
      return encrypt (source, from, how_many, strict);
   }

   public void decryptOp (byte [] source, int from, byte [] result, int into)
          throws CipherException {
          encryptOp (source, from, result, into);
   }

   private void doFinal () throws CipherException {
      if ( !initialized )
         throw new CipherException( "Not initialized" );
      initialized = false;
   }

/*=========================================================================
| extends StreamCipher
*-------------------------------------------------------------------*/

   public byte [] encrypt (byte [] source, int from, int how_many, boolean strict)
          throws CipherException {
byte [] copy = new byte [how_many];
byte [] buf = new byte [how_many];
        System.arraycopy (source, from, copy, 0, how_many);
        encryptOp (copy, 0, buf, 0);
        return buf; 
   }

   public void encryptOp (byte [] source, int from, byte [] result, int into)
          throws CipherException {
            update(source, from, source.length - from, result, into);
   }

   public void generateKey (RandomBitsSource rnd, int len) {
      byte [] key = new byte [len];
      rnd.randomBytes (key);
      setKey( new SymmetricKey( key, "RC4" ) );
   }

   public void initialize () { }

   public void initialize (RandomBitsSource rnd, int len) { }

   public void setKey (Key key) {
      super.setKey( key );
      init( encryptionKeyBytes );
   }

/*-------------------------------------------------------------------*/

    /**
     * Initializes the object.
     */

    private void init(byte [] userkey) {

        int          i;
        int          j;
        int     keyindex;
        byte        swap;
        int     keylength;

        x = 0;
        y = 0;

        keylength = userkey.length;

        initialized = true;

        for (i = 0; i < 256; i++) {
             table[i] = (byte) i;
        }

        keyindex = 0;
        j        = 0;

        for (i = 0; i < 256; i++) {

            j          = (j + (int) table[i] + (int) userkey[keyindex]) & 0xff;
            swap       = table[i];
            table[i]   = table[j];
            table[j]   = swap;

            keyindex = (keyindex + 1) % keylength;
        }
    }

    /**
     * encrypts or decrypts the input bytes.
     *
     * <p>Some encryption/decryption schemes use the
     * ciphertext block for the encryption/decryption of the
     * next plaintext block. The RC4 ciphers do not.</p>
     *
     * @param input The bytes to encrypt or decrypt.
     * @param inputOffset The start position within the input
     * array.
     * @param stringLength The length of the block to encrypt
     * or decrypt.
     * @param result The encrypted or decrypted bytes.
     * @param resultOffset The start position within the result.
     *
     * @exception CipherException thrown if the required buffer
     * length is too large to write into the result, or if the
     * cipher is not initialized.
     */

    private int update(byte [] input,
                         int inputOffset,
                         int stringLength,
                         byte [] result,
                         int resultOffset) throws CipherException {

        if (resultOffset + stringLength > result.length) {
             throw new CipherException("Output buffer too short");
        }

        if (initialized == false) {
            throw new CipherException("Not initialized");
        }

        if (stringLength <= 0) {
            return 0;
        }

        /* retrieve where we are in the stream */

        int    localx     = this.x;
        int    localy     = this.y;

        /* initialize some vars */

        byte        temp;
        byte        keystream;

        int          i;

        for (i = inputOffset; i < (inputOffset + stringLength); i++) {
            localx      = (localx + 1) & 0xff;
            temp        = this.table[localx];
            localy      = (localy + (int) temp) & 0xff;
            this.table[localx]   = this.table[localy];
            this.table[localy]   = temp;
            keystream   = table[((temp + this.table[localx]) & 0xff)];
            result[i - inputOffset + resultOffset] =
                (byte) (input[i] ^ keystream);
        }

        /* return x, y to origin */

        this.x  = localx;
        this.y  = localy;

        /* return success */

        return stringLength;
    }

/*-------------------------------------------------------------------*/

}
