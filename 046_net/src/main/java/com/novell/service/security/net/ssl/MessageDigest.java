package com.novell.service.security.net.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

/**
 * This is the base class for all message digests (hashes). A digest is,
 * in effect, a non-reversible function of an unlimited bytestream resulting
 * in a number of "digest bytes."
 *
 * @see MD2
 * @see MD5
 */
abstract class MessageDigest
{
    public byte[]          digestBits;

    public boolean         digestValid;

    /**
     * Calls <code>init</code> to preset the digest state.
     */
    public MessageDigest()
    {
        init();
    }

    /**
     * Return the name of the algorithm, for example "MD5"
     *
     * @return  the upper case name of the algorithm
     */
    public abstract String algName();

    public abstract Object clone();

    /**
     * Calculate the current digest value.
     */
    public abstract void computeCurrent();

    /**
     * One-step computation of a digest: resets the digest, hashes the
     * given bytes and computes the result.
     *
     * @param msg   the bytes to hash
     */
    public void computeDigest( byte[] msg )
    {
        init();
        update(msg);
        computeCurrent();
    }

    public static void hexDigit( PrintStream out, byte x )
    {
        String dc = "0123456789abcdef";
        out.print(dc.charAt((x & 0xff) >> 4));
        out.print(dc.charAt((x & 0x0f)));
    }

    /**
     * Initializes the digest for computing a new hash.
     */
    public abstract void init();

    public boolean isEqual( byte[] digestToCompare )
    {
        return isEqual(digestBits, digestToCompare);
    }

    public static boolean isEqual( byte[] digesta, byte[] digestb )
    {
        if( digesta.length != digestb.length ) return false;
        for( int i = 0; i < digesta.length; i++ )
            if( digesta[i] != digestb[i] ) return false;
        return true;
    }

    public String toString()
    {
        return algName()
                + (digestValid ? new StringBuffer(" ").append(
                        Utils.toHexString(digestBits)).toString() : "");
    }

    public abstract void update( byte b );

    public synchronized void update( int word )
    {
        update(Utils.wordToBytes(word));
    }

    public synchronized void update( long longword )
    {
        update(Utils.longToBytes(longword));
    }

    public void update( InputStream is )
        throws IOException
    {
        byte intermediateBuffer[] = new byte[4096];
        int nread;
        while( (nread = is.read(intermediateBuffer)) != -1 )
        {
            update(intermediateBuffer, 0 ,nread);
        }
    }

    public void update( String in )
    {
        char[] b = new char[in.length()];
        byte[] ba = new byte[b.length << 1];
        in.getChars(0, b.length, b, 0); // Force Unicode
        Utils.charsToBytes(b, ba);
        update(ba);
    }

    public synchronized void update( short shortword )
    {
        update(Utils.shortToBytes(shortword));
    }

    public synchronized void update( boolean bool )
    {
        if( bool )
            update((byte)1);
        else
            update((byte)0);
    }

    /**
     * This is the right method to call if you don't specify the offset
     * and count. This method does not reset the digest. Call
     * <code>init</code> to rehash.<p>
     */
    public synchronized void update( byte[] msg )
    {
        update(msg, 0, msg.length);
    }

    /**
     * This method does not reset the digest. Call <code>init</code> to
     * rehash.
     *
     * @param msg       an array of bytes to hash
     * @param offset    the byte into the array to start hashing
     * @param length    the count of bytes into the array to hash
     */
    public synchronized void update( byte[] msg, int offset, int length )
    {
        for( int i = offset; i < offset + length; i++ )
        {
            update(msg[i]);
        }
    }

    public synchronized void update( int[] word )
    {
        byte[] bytes = new byte[word.length << 2];
        Utils.wordsToBytes(word, bytes);
        update(bytes);
    }

    public synchronized void update( long[] longword )
    {
        byte[] bytes = new byte[longword.length << 3];
        Utils.longsToBytes(longword, bytes);
        update(bytes);
    }

    public synchronized void update( short[] shortword )
    {
        byte[] bytes = new byte[shortword.length << 1];
        Utils.shortsToBytes(shortword, bytes);
        update(bytes);
    }

    public void updateASCII( String in )
    {
        update(in.getBytes());
    }

}
