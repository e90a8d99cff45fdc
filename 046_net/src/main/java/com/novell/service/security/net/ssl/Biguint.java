/*
 * Wraps a non-negative BigInteger as a Streamable value encoded as a two-byte byte count followed
 * by the number's bytes in Utils format. output and input are the two directions of this format,
 * and length gives the encoded size.
 */
package com.novell.service.security.net.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;

class Biguint implements Streamable {

    public BigInteger val;

    public String toString() {
        return val.toString();
    }

    public byte[] toByteArray() {
        return Utils.toByteArray(val);
    }

    public void output(OutputStream out)
            throws IOException {
        // length() - 2 equals Utils.length(val), the byte count of the number alone.
        Utils.outputShort((short) (length() - 2), out);
        Utils.outputBignum(val, out);
    }

    /**
     * Generate a random integer of n bits.
     */
    public void makeRandom(RandomBitsSource rand, int n) {
        // The result is uniform over 0 to 2^n - 1; a negative n throws IllegalArgumentException.
        val = new BigInteger(n, rand);
    }

    /**
     * Total length in bytes.
     */
    public int length() {
        return 2 + Utils.length(val);
    }

    public void input(InputStream in)
            throws IOException {
        int nbytes = Utils.inputShort(in);
        val = Utils.inputBignum(nbytes, in);
    }

    public Biguint(byte[] buf) {
        // Signum 1 reads buf as an unsigned big-endian magnitude, so {0xFF} gives 255, not -1.
        val = new BigInteger(1, buf);
    }

    public Biguint(BigInteger val) {
        this.val = val;
    }

    public Biguint(int val) {
        this.val = BigInteger.valueOf(val);
    }

    public Biguint() {
        this.val = BigInteger.valueOf(0L);
    }
}
