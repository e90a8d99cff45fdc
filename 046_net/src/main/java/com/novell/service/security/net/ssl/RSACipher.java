/*
 * Performs raw RSA modular exponentiation on fixed-size blocks, adding or removing no padding. An
 * init method loads the key, sets the block length to the modulus byte length and moves to UPDATE.
 * engineUpdate then transforms each full block and buffers any tail. engineDoFinal requires that
 * tail to be empty, wipes the key values and sets FINAL. Calls in any other state throw, so a new
 * init is needed after each doFinal.
 */
package com.novell.service.security.net.ssl;

import java.math.BigInteger;

final class RSACipher {

    // constants for the cipher states

    private static final int INIT = 1;

    /**
     * UPDATE is the only state in which update, doFinal and the size queries are allowed; INIT and
     * FINAL both make them throw.
     */
    private static final int UPDATE = 2;

    private static final int FINAL = 3;

    // current state

    private int state = INIT;

    // maximum and minimum key sizes

    private static final int MAX_KEY_SIZE_BITS = 2048;

    /**
     * Both init methods check these bounds against the significant bit count of the modulus.
     */
    private static final int MIN_KEY_SIZE_BITS = 256;

    // block buffer

    private byte [] input;

    /**
     * Count of bytes held in input awaiting a full block; it is always below blockLen between
     * calls.
     */
    private int                inputLen;

    /**
     * Byte length of the modulus, which is both the input and the output block size.
     */
    private int                blockLen;

    // public or private modulus 

    private BigInteger modulus;

    // public or private key

    private BigInteger exponent;

    /*
     * Property : CRTMode to indicate if the algorithm is standard or CRT
     */

    private boolean CRTMode;

    private BigInteger PrimeP;

    private BigInteger PrimeQ;

    private BigInteger ExponentP;

    private BigInteger ExponentQ;

    private BigInteger CRTCoefficient;


/*=========================================================================
| CONSTRUCTOR
*-------------------------------------------------------------------*/

    public RSACipher () {
      debug( "RSACipher has been constructed");
    }

/*=========================================================================
| METHOD ModExpCRT(): Performs RSA performOp as per the CRT algorithm
|
|
|  ARGUMENT: BigInteger input
|
| THROWS: none
|
| RETURN: BigInteger result
|
*-------------------------------------------------------------------*/

    private BigInteger ModExpCRT( BigInteger inValue ) {

        // m1 and m2 are the result reduced mod P and mod Q, each computed with the smaller
        // exponent and modulus.
        BigInteger m1 = (inValue.mod(PrimeP)).modPow(ExponentP,PrimeP);
        BigInteger m2 = (inValue.mod(PrimeQ)).modPow(ExponentQ,PrimeQ);
    // Recombines the two parts with CRTCoefficient, and mod(PrimeP) keeps the difference
    // non-negative. Example with P=5, Q=3, coefficient 2, m1=2 and m2=1: h=2, m=2*3+1=7, which is
    // 2 mod 5 and 1 mod 3.
    BigInteger h = ((m1.subtract(m2)).mod(PrimeP)).multiply(CRTCoefficient).mod(PrimeP);
        BigInteger m = (h.multiply(PrimeQ)).add(m2);
        return m;
    }


/*=========================================================================
| METHOD clearSensitiveData (): drops the key values and the input buffer
|
|  ARGUMENT: none.
|
| THROWS: none
|
| RETURN: none.
|
*-------------------------------------------------------------------*/

    private void clearSensitiveData () {
  // Replaces modulus and exponent with zero and drops the buffer; this runs once doFinal has
  // produced its output.
  BigInteger x = new BigInteger (new byte [1]);
        modulus = exponent = x;
        input = null;
        inputLen = blockLen = 0;
    }

    private static void debug(String s) {
    }


/*=========================================================================
| METHOD engineDoFinal()
|    Character (byte) based doFinal
|
*-------------------------------------------------------------------*/
    public byte [] engineDoFinal (byte [] from,
                      int offset, int length) throws CipherException{
      debug("RSA Cipher : doFinal" );
      // Requires a prior engineInitDecrypt or engineInitEncrypt; after FINAL this throws until one
      // of them is called again.
      if (state != UPDATE)
        throw new CipherException("Cipher not initialized");

      byte[] output = engineUpdate(from, offset, length );

      // Leftover bytes mean the total input was not a multiple of blockLen; for example, 300 bytes
      // with a 128-byte block leaves 44 and throws.
      if ( inputLen != 0 )
        throw new CipherException("Block size : " + blockLen + " Remaining input length " + inputLen );

      state = FINAL;
      // Runs only on success, so a failed doFinal leaves the key loaded and the state at UPDATE.
      clearSensitiveData ();
      return output;
    }

/*=========================================================================
| METHOD engineDoFinal()
|    Character (byte) based doFinal
|
*-------------------------------------------------------------------*/
    protected int engineDoFinal (byte [] from,
                                int offset, int length, byte [] to, int toOffset) throws CipherException{
      debug("RSA Cipher : doFinal" );
      if (state != UPDATE)
        throw new CipherException("Cipher not initialized");

      int bytesProcessed = engineUpdate(from, offset, length, to, toOffset );

      if ( inputLen != 0 )
        throw new CipherException("Block size : " + blockLen + " Remaining input length " + inputLen );

      state = FINAL;
      clearSensitiveData ();
      return bytesProcessed;
    }


/*=========================================================================
| METHOD engineGetBlockSize ()
| 
*-------------------------------------------------------------------*/

    public int engineGetBlockSize() {
      if (state != UPDATE)
        throw new RuntimeException("Cipher not initialized");
        return blockLen;
    }

/*=========================================================================
| METHOD engineGetOutputSize ()
|
*-------------------------------------------------------------------*/

    public int engineGetOutputSize(int inputLength) {
      if (state != UPDATE)
        throw new RuntimeException("Cipher not initialized");
    // Rounds buffered plus new bytes up to a whole block. Example with blockLen 128, inputLen 10
    // and inputLength 300: 310 % 128 = 54, so the result is 310 + 74 = 384.
    int outLen = inputLength + inputLen;
    int tmp = outLen % blockLen;
    outLen += (tmp==0)? 0: blockLen - tmp;
    
    return outLen;
    } 

/*=========================================================================
| METHOD engineInitDecrypt ( Key )
|   Make sure the key has the Public Property
|
*-------------------------------------------------------------------*/

    public void engineInitDecrypt(RSAPublicKey key ) throws CipherException {
        CRTMode = false;
        modulus = key.getModulus();
        exponent = key.getExponent();

        // The bit count from the byte array skips a sign byte, so a 1024-bit modulus encodes as
        // 129 bytes but measures 1024.
        int modLen = getBitSize( modulus.toByteArray() ); 

        if ( modLen > MAX_KEY_SIZE_BITS )
            throw new CipherException( "RSAPublicKey is too big to handle" );
        if ( modLen < MIN_KEY_SIZE_BITS )
            throw new CipherException( "RSAPublicKey is too small" );

        inputLen = 0;
        // Ceiling of bits over eight: 1024 bits gives 128 and 1025 gives 129.
        blockLen = ( modulus.bitLength() + 7 )/8;
        input = new byte[blockLen];
        state = UPDATE;
    }

/*=========================================================================
| METHOD engineInitEncrypt ( Key )
|   Make sure the key has the Private Property
|   Note: In case of CRT Mode...N =PQ and hence "modn" = "modp" & "modq"
*-------------------------------------------------------------------*/

    public void engineInitEncrypt(RSAPrivateKey key ) throws CipherException {
        modulus = key.getModulus();
        exponent = key.getExponent();

    // CRT is used only if all five values are non-null; the && chain stops assigning at the first
    // null.
    if ( ( PrimeP = key.getPrimeP() ) != null &&
         ( PrimeQ = key.getPrimeQ() ) != null &&
         ( ExponentP = key.getExponentP() ) != null &&
         ( ExponentQ = key.getExponentQ() ) != null &&
         ( CRTCoefficient = key.getCRTCoefficient() ) != null )
        {
            CRTMode = true;
        }
        else
        {
            CRTMode = false;
        }

        int modLen = getBitSize( modulus.toByteArray() ); 

        if ( modLen > MAX_KEY_SIZE_BITS )
            throw new CipherException( "RSAPublicKey is too big to handle" );
        if ( modLen < MIN_KEY_SIZE_BITS )
            throw new CipherException( "RSAPublicKey is too small" );

        inputLen = 0;
        blockLen = ( modulus.bitLength() + 7 )/8;
        input = new byte[blockLen];
        state = UPDATE;
    }


/*=========================================================================
| METHOD engineUpdate ()
|
*-------------------------------------------------------------------*/

    public byte [] engineUpdate (byte [] from, int offset, int length ) {
      debug("RSA Cipher : EngineUpdate" );      
      if (state != UPDATE)
        throw new RuntimeException("Cipher not initialized");

    // When the total is below blockLen, the bytes are buffered and null is returned rather than an
    // empty array.
    if ( (inputLen + length) < blockLen ) {
            if ( length > 0 ) {
                System.arraycopy( from, offset, input, inputLen, length );
                inputLen += length;
            }
            return null;
        }
       
    int outputLen = engineGetOutputSize( length);  

        byte[] output = new byte[outputLen];

    int inOfs = offset;

        int outOfs = 0;
if ( inputLen > 0 ) {
           int len = blockLen - inputLen;
           System.arraycopy( from, inOfs, input, inputLen, len );
           inOfs += len;
           length -= len;
           outOfs += rsaUpdate( output, outOfs );
           inputLen = 0;
        }
    // Example with blockLen 128, nothing buffered and length 300: two blocks give 256 output
    // bytes, 44 bytes stay buffered, and the 384-byte array is trimmed below.
    while ( length >= blockLen ) {
            System.arraycopy( from, inOfs, input, 0, blockLen );
            outOfs += rsaUpdate( output, outOfs );
            inOfs += blockLen;
      length -= blockLen;
        }
    if ( length > 0 ) {
            // inputLen is zero here, either from the start or reset above, so the tail lands at
            // the start of the buffer.
            System.arraycopy( from, inOfs, input, inputLen, length );
            inputLen = length;
        }
        if ( outOfs != output.length ) {
      byte[] tmp = new byte[outOfs];
      System.arraycopy( output, 0, tmp, 0, outOfs );
      output = tmp;
        }
        return output;
    }

    public int engineUpdate (byte [] from, int offset, int length, byte [] to, int toOffset ) throws CipherException{
    byte[] results = engineUpdate (from, offset, length);
    if(results == null){
        return 0;
    }
    // This is checked after the block work, so on failure the input has already been consumed into
    // the cipher state.
    if(to.length - toOffset < results.length){
        throw new CipherException( "Available Buffer size is " + (to.length - toOffset) + ". Required size is " + results.length );
    }
    System.arraycopy(results, 0, to, toOffset, results.length);
    return results.length;          
    }

    // Number of significant bits in a big-endian byte array
    private static int getBitSize( byte[] x ) {
        int i;
        // Skips leading zero bytes; an all-zero array has no significant bits.
        for ( i=0; i < x.length; i++ ){
            if(x[i] != 0)
                break;
        }
        if ( i == x.length )
            return 0;
        byte b = x[i++];
        int b_weight = 8;
        byte mask = (byte)0x80;
        // The byte mask sign-extends before the unsigned shift, so it grows 0x80, 0xC0, 0xE0 and
        // so on, yet still stops at the top set bit. Example {0x01, 0x00}: 1 + 8 = 9 bits.
        while( ( b & mask ) == 0 ) {
            b_weight--;
            mask >>>= 1;
        }
    return (x.length-i)*8 + b_weight;
    }

    private byte[] getPositive( byte[] orig ) {
        // Prefixes a zero byte when the top bit is set so BigInteger reads the block as
        // non-negative: {0x80} becomes 128, not -128.
        if ( ( orig[0] & 0x80 ) == 0 )
            return orig;
        byte[] newVal = new byte[orig.length+1];
        System.arraycopy( orig, 0, newVal, 1, orig.length );
        return newVal;
    }

    private int rsaUpdate ( byte[] dest, int destOfs ) {
        debug("\tRSA Cipher : RSAUpdate" );
      
      int free_buffer = dest.length - destOfs;
      if ( free_buffer < blockLen )
        throw new RuntimeException( "Available buffer size : " + free_buffer + ". Required size is " + blockLen );

        
        BigInteger inValue = new BigInteger( getPositive( input ) );
        BigInteger outValue;
        if ( CRTMode ) {
            // Checked only in CRT mode: the input must be below the modulus.
            if ( inValue.compareTo( modulus ) >= 0 )
                throw new RuntimeException( "Plaintext is bigger than modulus" );
            outValue = ModExpCRT( inValue );
        }
        else
          outValue = inValue.modPow( exponent, modulus );

  
        // toByteArray may add a sign byte or drop leading zeros, so the last len bytes are copied
        // right-aligned. With blockLen 128, a 129-byte result loses its sign byte, and a 126-byte
        // result keeps two leading zeros from the fresh array.
        byte[] outBuf = outValue.toByteArray();
    int len = outBuf.length;
        if ( len > blockLen )
            len = blockLen;
        System.arraycopy( outBuf, outBuf.length-len, dest, destOfs + ( blockLen-len ), len );
        return blockLen;
    }
}
