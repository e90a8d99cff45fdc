/*
 * A stream cipher that leaves data unchanged. encrypt and decrypt return a new array holding a
 * copy of the requested range and ignore pad, and the single-byte operations copy one byte across.
 * Key generation and initialization do nothing.
 */
package com.novell.service.security.net.ssl;

class NullCipher extends StreamCipher
{
    public NullCipher()
        throws CoderException
    {
    }

    public String algName()
    {
        return "NullCipher";
    }

    public byte[] decrypt( byte[] crypt_buf, int offset, int len, boolean pad )
    {
        // The result always has exactly len bytes, taken from offset onward.
        byte[] buf = new byte[len];
        System.arraycopy(crypt_buf, offset, buf, 0, len);
        return buf;
    }

    public void decryptOp( byte[] crypt, int crypt_offset, byte[] clear,
            int clear_offset )
    {
        clear[clear_offset] = crypt[crypt_offset];
    }

    public byte[] encrypt( byte[] clear_buf, int offset, int len, boolean pad )
    {
        byte[] buf = new byte[len];
        System.arraycopy(clear_buf, offset, buf, 0, len);
        return buf;
    }

    public void encryptOp( byte[] clear, int clear_offset, byte[] crypt,
            int crypt_offset )
    {
        crypt[crypt_offset] = clear[clear_offset];
    }

    public void generateKey( RandomBitsSource rbs, int bits )
    {
    }

    public void initialize( RandomBitsSource rbs, int iv_len )
    {
    }

}
