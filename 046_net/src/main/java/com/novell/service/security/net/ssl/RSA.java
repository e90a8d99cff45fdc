package com.novell.service.security.net.ssl;

import java.math.BigInteger;

/*=========================================================================
|  CLASS:   RSA
|
|  PURPOSE: RSA encryption and decryption algorithms.
|
*-------------------------------------------------------------------*/
class RSA {

/*=========================================================================
| PROTECTED VARIABLES
*-------------------------------------------------------------------*/

    protected RSAKey key;

/*=========================================================================
| PUBLIC METHODS
*-------------------------------------------------------------------*/

/*=========================================================================
| Constructor
|    Initialize the key
|
*-------------------------------------------------------------------*/

    public RSA( RSAKey key ) {
        this.key = key;
    }

/*=========================================================================
| METHOD getCipher()
|    Returns a cipher initialized with the key: public keys decrypt,
|    private keys encrypt.
|
*-------------------------------------------------------------------*/

    private RSACipher getCipher() throws CipherException {
        RSACipher enc = new RSACipher();
        if ( key instanceof RSAPublicKey )
            enc.engineInitDecrypt( (RSAPublicKey)key );
        else
            enc.engineInitEncrypt( (RSAPrivateKey)key );
        return enc;
    }

/*=========================================================================
| METHOD performOp( BigInteger input ): does the RSA operation with the key.
|
|  ARGUMENT: input - what should be transformed.
|               
|
| THROWS: CipherException.
|
| RETURN: the encrypted or decrypted value.
|
*-------------------------------------------------------------------*/

    public BigInteger performOp( BigInteger input ) throws CipherException {
        RSACipher enc = getCipher();
        byte[] inputArray = input.toByteArray();
        int bLen = enc.engineGetBlockSize();
        int padLen = ( inputArray.length + bLen -1 )/bLen * bLen - inputArray.length;
        if ( padLen != 0 ) {
            byte[] newArray = new byte[inputArray.length + padLen];
            System.arraycopy( inputArray, 0, newArray, padLen, inputArray.length );
            inputArray = newArray;
        }
        byte[] outputArray = enc.engineDoFinal( inputArray, 0, inputArray.length );
        return new BigInteger( 1, outputArray );
    }

/*-------------------------------------------------------------------*/

}
