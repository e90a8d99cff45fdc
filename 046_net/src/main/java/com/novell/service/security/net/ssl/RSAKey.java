package com.novell.service.security.net.ssl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.Key;

/*=========================================================================
|   CLASS   RSAKey
|
|   PURPOSE:
|       Base class for RSA cryptographic keys.
|
*-------------------------------------------------------------------*/

abstract class RSAKey implements Key, Streamable {

/*=========================================================================
| DATA MEMBER
*-------------------------------------------------------------------*/
    /** The modulus. */
    protected BigInteger modulus;

    /** The exponent. */
    protected BigInteger exponent;

/*=========================================================================
| METHODS
*-------------------------------------------------------------------*/

/*=========================================================================
| Constructor(s)
|
*-------------------------------------------------------------------*/

    public RSAKey() {
    }

/*=========================================================================
| Constructor(s)
|
| Parameters:
|    modulus  - modulus.
|    exponent - exponent.
|
*-------------------------------------------------------------------*/

    public RSAKey( BigInteger modulus, BigInteger exponent ) {
        setModulusExponent( modulus, exponent );
    }

/*=========================================================================
| Constructor(s)
|
| Parameters:
|    bytes  - the encoded key.
|
*-------------------------------------------------------------------*/

    public RSAKey( byte[] bytes ) {
        setBytes( bytes );
    }

/*=========================================================================
| Method: String getAlgorithm()
|     Returns the name of the algorithm.
|
| Returns: the name of the algorithm.
|
*-------------------------------------------------------------------*/
    public String getAlgorithm() {
        return "RSA";
    }

/*=========================================================================
| Method: byte[] getEncoded()
|     Get the encoded form for this key
|
| Parameters: none
|
| Returns: The encoding of this key.
|
*-------------------------------------------------------------------*/
    public byte[] getEncoded() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            output( out );
            return out.toByteArray();
        }catch (IOException e) {
            return new byte[0];
        }
    }

/*=========================================================================
| Method: BigInteger getExponent()
|     Returns the exponent.
|
| Returns: the exponent.
|
*-------------------------------------------------------------------*/
    public BigInteger getExponent() {
        return exponent;
    }

/*=========================================================================
| Method: String getFormat()
|     Returns the key format.
|
| Returns: the key format.
|
*-------------------------------------------------------------------*/

    public String getFormat() {
        return "PKCS1-DER";
    }

/*=========================================================================
| Method: BigInteger getModulus()
|     Returns the modulus.
|
| Returns: the modulus.
|
*-------------------------------------------------------------------*/

    public BigInteger getModulus() {
        return modulus;
    }

/*=========================================================================
| Method: initialize( InputStream in )
|     Initializes this key from a stream.
|
| Parameters:
|    in - the input stream.
|
| Throws:
|    KeyManagementException - if the key cannot be read from the stream.
|
*-------------------------------------------------------------------*/
    public void initialize( InputStream in ) throws KeyManagementException {
        try {
            input( in );
        }catch( IOException e ) {
            throw new KeyManagementException( e.toString() );
        }
    }

/*=========================================================================
| Method: input( InputStream in )
|    Initialize the object from the stream.
|
|
| Parameters:
|    in - the input stream.
|
|
| Throw:
|    IOException
|
*-------------------------------------------------------------------*/

    public void input( InputStream in ) throws IOException {
        ASN1Header seqHeader = new ASN1Header();

        seqHeader.input( in );
        seqHeader.input( in );
        modulus = ASN1Utils.inputASN1Integer( seqHeader, in );
        seqHeader.input( in );
        exponent = ASN1Utils.inputASN1Integer( seqHeader, in );
    }

/*=========================================================================
| Method: boolean isPublic()
|     Determines if the key is public or private.
|
| Returns: true if the key is public.
|
*-------------------------------------------------------------------*/
    public abstract boolean isPublic();

/*=========================================================================
| Method: int length()
|    Return the number of bytes of the encoding.
|
| Return:
|    The number of bytes of the encoding.
|
*-------------------------------------------------------------------*/
    public int length() {
        ASN1Header modHeader = ASN1Utils.integerHeader( modulus );
        ASN1Header expHeader = ASN1Utils.integerHeader( exponent );

        int dataLength = modHeader.totalLength() + expHeader.totalLength();
        return ASN1Utils.structHeader( dataLength ).totalLength();
    }

/*=========================================================================
| Method: int modulusLength()
|     Returns the length of the modulus.
|
| Returns: the length of the modulus.
|
*-------------------------------------------------------------------*/

    public int modulusLength() {
        return Utils.length( modulus );
    }

/*=========================================================================
| Method: output( OutputStream out )
|    Output the encoding to the stream.
|
| Parameters:
|    out - the output stream.
|
| Throw:
|    IOException
|
*-------------------------------------------------------------------*/

    public void output( OutputStream out ) throws IOException{
        ASN1Header modHeader = ASN1Utils.integerHeader( modulus );
        ASN1Header expHeader = ASN1Utils.integerHeader( exponent );
        int dataLength = modHeader.totalLength() + expHeader.totalLength();
        ASN1Header seqHeader = ASN1Utils.structHeader( dataLength );

        seqHeader.output( out );
        modHeader.output( out );
        ASN1Utils.outputASN1Integer( modulus, out );
        expHeader.output( out );
        ASN1Utils.outputASN1Integer( exponent, out );
    }

/*=========================================================================
| Method: save( OutputStream out )
|     Saved the key information to a stream.
|
| Parameters:
|    out                           the output stream.
|
| Throws:
|    KeyManagementException     on errors in key information or output stream.
|
*-------------------------------------------------------------------*/
    public void save( OutputStream out ) throws KeyManagementException
    {
        try {
            output( out );
        }catch (IOException e) {
            throw new KeyManagementException( e.toString() );
        }
    }

/*=========================================================================
| Method: setBytes( byte[] bytes )
|     Initializes the key from its encoding; empty or unreadable
|     encodings are ignored.
|
| Parameters:
|    bytes - the encoded key.
|
| Returns: none
|
*-------------------------------------------------------------------*/
    public void setBytes( byte[] bytes ) {
        if(bytes.length != 0) {
            BigInteger oldModulus = modulus;
            BigInteger oldExponent = exponent;
            try {
                 input( new ByteArrayInputStream(bytes) );
            }catch (IOException e) {
                modulus = oldModulus;
                exponent = oldExponent;
            }
        }
    }

/*=========================================================================
| Method: setModulusExponent( BigInteger modulus, BigInteger exponent )
|    Initializes the modulus and exponent numbers.
|
| Parameters:
|    modulus  - the modulus.
|    exponent - the exponent.
|
*-------------------------------------------------------------------*/

    public void setModulusExponent( BigInteger modulus, BigInteger exponent ) {
        this.modulus = modulus;
        this.exponent = exponent;
    }

/*=========================================================================
| Method: String toString()
|    Returns the string form of this object.
*-------------------------------------------------------------------*/

    public String toString() {
        return "modulus = " + modulus + ", exponent = " + exponent;
    }

}
