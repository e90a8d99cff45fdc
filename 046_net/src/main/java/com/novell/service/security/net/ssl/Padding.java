package com.novell.service.security.net.ssl;

/*=========================================================================
|  CLASS:   Padding:
|
|  PURPOSE: Abstract class for padding algorithms used in
|                   padded symmetric ciphers.
|
*-------------------------------------------------------------------*/

abstract class Padding {

/*=========================================================================
| PUBLIC METHODS
*-------------------------------------------------------------------*/

/*=========================================================================
| METHOD pad(): pads source text before encryption.
|
|  ARGUMENT: byte [] source: text to pad.
|            int blockSize: size of the blocks.
|
| THROWS: CipherException
|
| RETURN: byte []: padded text.
|
*-------------------------------------------------------------------*/

    public abstract byte [] pad (byte [] source, int blockSize) throws CipherException;

/*=========================================================================
| METHOD unpad(): removes padding from source text after decryption.
|
|  ARGUMENT: byte [] source: padded text.
|
| THROWS: CipherException
|
| RETURN: byte []: text without the padding.
|
*-------------------------------------------------------------------*/

    public abstract byte [] unpad (byte [] source) throws CipherException;

/*=========================================================================
| METHOD algName(): returns the name of the padding algorithm.
|
|  ARGUMENT: none
|
| THROWS: none
|
| RETURN: String: the algorithm name.
|
*-------------------------------------------------------------------*/

    public abstract String algName ();

}
