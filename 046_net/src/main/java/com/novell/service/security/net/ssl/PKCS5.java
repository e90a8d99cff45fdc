package com.novell.service.security.net.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/*=========================================================================
|   CLASS   PKCS5
|
|   PURPOSE:
|       Implementation of various PKCS5 encryption modes.
|
*-------------------------------------------------------------------*/

class PKCS5 implements Streamable {

/*=========================================================================
| PUBLIC STATIC FINAL VARIABLES
*-------------------------------------------------------------------*/
    public static final int MD2_DES = 0;
    public static final int MD5_DES = 1;

/*=========================================================================
| DATA MEMBER
*-------------------------------------------------------------------*/
    protected byte[] passwd;
    protected byte[] salt;
    protected int    count;
    protected int    mode;

/*=========================================================================
| METHODS
*-------------------------------------------------------------------*/

/*=========================================================================
| Constructor(s)
|    Constucts the object and initialize the data members
|
| Parameters:
|    none.
|
*-------------------------------------------------------------------*/
    public PKCS5() {
        mode    = MD5_DES;
    }

/*=========================================================================
| Constructor(s)
|    Constucts the object and initialize the data members
|
| Parameters:
|    passwd   - the password.
|    salt     - the password salt.
|    count    - number of iteration required to generate one key
|
*-------------------------------------------------------------------*/
    public PKCS5( byte[] passwd, byte[] salt, int count ) {
        this( passwd, salt, count, MD5_DES );
    }

/*=========================================================================
| Constructor(s)
|    Constucts the object and initialize the data members
|
| Parameters:
|    passwd   - the password.
|    salt     - the password salt.
|    count    - number of iteration required to generate one key
|    mode     - MD2_DES or MD5_DES
|
*-------------------------------------------------------------------*/
    public PKCS5( byte[] passwd, byte[] salt, int count, int mode ) {
        this.passwd = passwd;
        this.salt   = salt;
        this.count  = count;
        this.mode   = mode;
    }

/*=========================================================================
| Method:  byte[] decrypt( byte[] data )
|   Decrypt data with the based on PKCS5 MD2_DES and MD5_DES    
|
| Parameters:
|   data - raw data.
|
| Returns:
|    the decrypted data.
|
|Throws:
|    CipherException: if the data is encrypted using the wrong passwd
|                     or mode.
|
*-------------------------------------------------------------------*/
    public byte[] decrypt( byte[] data ) throws CipherException {

        // Make sure the data is proper
        if ( ( data.length % 8 ) != 0 )
            throw new CipherException( "Data length "+ data.length +" is not a multiple of 8" );

        // Generate the keys
        MessageDigest md;
        if ( mode == MD5_DES ) {
            md = new MD5();
        } else {
            md = new MD2(); 
        }
        md.update(passwd);
        md.update(salt);
        md.computeCurrent();
        byte[] secret = md.digestBits;
        for ( int i=0; i < (count-1); i++ ) {
            md.init();
            md.update(secret);
            md.computeCurrent();
            secret = md.digestBits;
        }

        byte[] keyBytes = new byte[8];
        byte[] ivBytes = new byte[8];
        System.arraycopy( secret, 0, keyBytes, 0, 8 );
        System.arraycopy( secret, 8, ivBytes, 0, 8 );

        // Do the decrypt
        byte[] decrypt = new byte[0];

        try {
            CipherCBC c = new CipherCBC(new DES(), ivBytes);
            c.setKey(new SymmetricKey(keyBytes, "DES-CBC"));
            decrypt = c.decrypt(data);
        } catch (CoderException e) {
            throw new CipherException( "Decryption failed: " + e.getMessage() );
        }

        // Chop off the padding bytes from the decrypted data;
        int padLen = ( (int) decrypt[decrypt.length-1] ) & 0xff;
        if ( ( padLen < 1 ) || ( padLen > 8 ) )
            throw new CipherException( "Invalid padding length "+ padLen );
        for ( int i= decrypt.length-padLen; i < decrypt.length; i++ ) {
            if ( decrypt[i] != padLen )
                throw new CipherException( "Invalid padding string" );
        }

        // Return the decrypted data w/o the padding.
        byte[] outArray = new byte[decrypt.length-padLen];
        System.arraycopy( decrypt, 0, outArray, 0, outArray.length );
        return outArray;
    }

/*=========================================================================
| Method:  byte[] encrypt( byte[] data )
|   Encrypt data with the passwd based on PKCS5 MD2_DES and MD5_DES    
|
| Parameters:
|   data - raw data.
|
| Returns:
|    the encrypted data.
|
*-------------------------------------------------------------------*/
    public byte[] encrypt( byte[] data ) {
        // Generate the keys
        MessageDigest md;
        if ( mode == MD5_DES ) {
            md = new MD5();
        } else {
            md = new MD2(); 
        }
        md.update(passwd);
        md.update(salt);
        md.computeCurrent();
        byte[] secret = md.digestBits;

        for ( int i=0; i < (count-1); i++ ) {
            md.init();
            md.update(secret);
            md.computeCurrent();
            secret = md.digestBits;
        }

        byte[] keyBytes = new byte[8];
        byte[] ivBytes = new byte[8];
        System.arraycopy( secret, 0, keyBytes, 0, 8 );
        System.arraycopy( secret, 8, ivBytes, 0, 8 );

        // Pad the data
        byte[] padBytes = new byte[8-(data.length%8)];
        Utils.setArray( padBytes, (byte)padBytes.length );
        byte[] fullData = new byte[data.length+padBytes.length];
        System.arraycopy( data, 0, fullData, 0, data.length );
        System.arraycopy( padBytes, 0, fullData, data.length, padBytes.length );

        // Do the encrypt        
        try {
            CipherCBC c = new CipherCBC(new DES(), ivBytes);
            c.setKey(new SymmetricKey(keyBytes, "DES-CBC"));
            return c.encrypt(fullData);
        } catch (CoderException e) {
            throw new RuntimeException( "Encryption failed: " + e.getMessage() );
        }
    }

/*=========================================================================
| Method:  int encryptedLength( int dataLength )
|   Return the length of data generated by encrypting raw data with the
|    given length        
|
| Parameters:
|   dataLength - length of raw data.
|
| Returns:
|    the length of data generated by encrypting raw data.
|
*-------------------------------------------------------------------*/
    public int encryptedLength( int dataLength ) {
        return dataLength + 8 - ( dataLength%8 );
    }

/*=========================================================================
| Method:  int getCount()
|   Returns the count.
|
| Returns:
|   int
|
*-------------------------------------------------------------------*/
    public int getCount() {
        return count;
    }

/*=========================================================================
| Method:  int getMode()
|   Returns the encryption mode
|
| Returns:
|   int
|
*-------------------------------------------------------------------*/
    public int getMode() {
        return mode;
    }

/*=========================================================================
| Method:  int getModeID()
|   Returns the object ID of the encryption mode in integer array form.
|    For example:
|    { 1, 2, 840, 113549, 1, 5, 3 }
|
| Returns:
|   int[]
|
*-------------------------------------------------------------------*/
    public int[] getModeID() {
        int[] ids = { 1, 2, 840, 113549, 1, 5, 1 };
        if ( mode == MD5_DES ) {
            ids[ids.length-1] = 3;
        }
        return ids;        
    }

/*=========================================================================
| Method:  byte[] getPassword()
|   Returns the password.
|
| Returns:
|   byte[]
|
*-------------------------------------------------------------------*/
    public byte[] getPassword() {
        return passwd;
    }

/*=========================================================================
| Method:  byte[] getSalt()
|   Returns the salt.
|
| Returns:
|   byte[]
|
*-------------------------------------------------------------------*/
    public byte[] getSalt() {
        return salt;
    }

/*=========================================================================
| Method:  input( InputStream in )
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
        salt = ASN1Utils.inputASN1OctetString( seqHeader, in );
        seqHeader.input( in );
        count = ASN1Utils.inputASN1Integer( seqHeader, in ).intValue();
    }

/*=========================================================================
| Method: int length()
|    Return the number of bytes of the encoding.
|
| Return:
|    The number of bytes of the encoding.
|
*-------------------------------------------------------------------*/
    public int length() {
        ASN1Header saltHeader = ASN1Utils.octetStringHeader( salt );
        ASN1Header countHeader = ASN1Utils.integerHeader( count );
        int dataLength = saltHeader.totalLength() + countHeader.totalLength();
        ASN1Header seqHeader = ASN1Utils.structHeader( dataLength );
        return seqHeader.totalLength();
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
        ASN1Header saltHeader = ASN1Utils.octetStringHeader( salt );
        ASN1Header countHeader = ASN1Utils.integerHeader( count );
        int dataLength = saltHeader.totalLength() + countHeader.totalLength();
        ASN1Header seqHeader = ASN1Utils.structHeader( dataLength );

        seqHeader.output( out );
        saltHeader.output( out );
        out.write( salt );
        countHeader.output( out );
        ASN1Utils.outputASN1Integer( count, out );
    }

/*=========================================================================
| Method: setCount( int count )
|   Set the count.
|
| Parameters:
|   count - the count.
|
*-------------------------------------------------------------------*/
    public void setCount( int count ) {
        this.count = count;
    }

/*=========================================================================
| Method: setMode( int mode )
|   Set the encryption mode.
|
| Parameters:
|   mode - MD2_DES or MD5_DES
|
*-------------------------------------------------------------------*/
    public void setMode( int mode ) {
        this.mode = mode;
    }

/*=========================================================================
| Method: setMode( int[] modeID )
|   Set the encryption mode.
|
| Parameters:
|   modeID - the integer id of the mode.
|
| Throws:
|    CipherException: if the id does not represent PKCS5 MD2_DES or MD5_DES
|
*-------------------------------------------------------------------*/
    public void setMode( int[] modeID ) throws CipherException {
        if ( !ASN1Utils.isPrefix( ASN1Utils.pkcsID, modeID ) )
            throw new CipherException( "Unknown PKCS5 algorithm" );
        if ( modeID[ASN1Utils.pkcsID.length] != 5 )
            throw new CipherException( "Unknown PKCS5 algorithm" );
        switch ( modeID[ASN1Utils.pkcsID.length+1] ) {
        case 3:
            mode = MD5_DES;
            break;
        case 1:
            mode = MD2_DES;
            break;
        default:
            throw new CipherException( "Unknown PKCS5 algorithm" );
        }
    }

/*=========================================================================
| Method: setPassword( String password )
|   Set the password.
|
| Parameters:
|   password - the password.
|
*-------------------------------------------------------------------*/
    public void setPassword( String password ) {
        this.passwd = password.getBytes();
    }

/*=========================================================================
| Method: setPassword( byte[] passwd )
|   Set the password.
|
| Parameters:
|   passwd - the password.
|
*-------------------------------------------------------------------*/
    public void setPassword( byte[] passwd ) {
        this.passwd = passwd;
    }

/*=========================================================================
| Method: setSalt( byte[] salt )
|   Set the password salt.
|
| Parameters:
|   salt - the salt.
|
*-------------------------------------------------------------------*/
    public void setSalt( byte[] salt ) {
        this.salt = salt;
    }


}
