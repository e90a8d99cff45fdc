/*
 * Computes MD2 digests over data fed in through update. Input is gathered in a 16-byte buffer, and
 * each full block goes through MD2Transform, which mixes it into a 16-byte state and a 16-byte
 * running checksum. computeCurrent appends padding and then the checksum as final blocks, and
 * copies the state into digestBits. init resets all of this; clone copies it so one copy can be
 * finished while the other keeps hashing.
 */
package com.novell.service.security.net.ssl;

/**
 * This class provides direct access to MD2 hashing services. Simply
 * <code>update</code> with the bytes to hash, and read the result in
 * <code>digestBits</code>. Call <code>computeCurrent</code> to finalize
 * the calculation. Call <code>computeDigest</code> to compute a one-step
 * hash.
 */
class MD2 extends com.novell.service.security.net.ssl.MessageDigest
{
    /**
     * Number of bytes waiting in buffer, always 0 to 15.
     */
    private int            count;

    private byte[]         state;

    private byte[]         checksum;

    private byte[]         buffer;

    /**
     * 48-byte work area for MD2Transform, holding the state, the block and their XOR. It is
     * cleared after each use.
     */
    private byte[]         x         = new byte[48];

    /**
     * Padding block that computeCurrent reuses.
     */
    byte[]                 pad       = new byte[16];

    /**
     * Substitution table, indexed by an unsigned byte value.
     */
    static short[]       PI_SUBST;

    public static final int      A_MD2_DIGEST_LEN = 16;

    static {
        PI_SUBST = new short[] { 41, 46, 67, 201, 162, 216, 124, 1, 61, 54,
                84, 161, 236, 240, 6, 19, 98, 167, 5, 243, 192, 199, 115, 140,
                152, 147, 43, 217, 188, 76, 130, 202, 30, 155, 87, 60, 253,
                212, 224, 22, 103, 66, 111, 24, 138, 23, 229, 18, 190, 78,
                196, 214, 218, 158, 222, 73, 160, 251, 245, 142, 187, 47,
                238, 122, 169, 104, 121, 145, 21, 178, 7, 63, 148, 194, 16,
                137, 11, 34, 95, 33, 128, 127, 93, 154, 90, 144, 50, 39, 53,
                62, 204, 231, 191, 247, 151, 3, 255, 25, 48, 179, 72, 165,
                181, 209, 215, 94, 146, 42, 172, 86, 170, 198, 79, 184, 56,
                210, 150, 164, 125, 182, 118, 252, 107, 226, 156, 116, 4,
                241, 69, 157, 112, 89, 100, 113, 135, 32, 134, 91, 207, 101,
                230, 45, 168, 2, 27, 96, 37, 173, 174, 176, 185, 246, 28, 70,
                97, 105, 52, 64, 126, 15, 85, 71, 163, 35, 221, 81, 175, 58,
                195, 92, 249, 206, 186, 197, 234, 38, 44, 83, 13, 110, 133,
                40, 132, 9, 211, 223, 205, 244, 65, 129, 77, 82, 106, 220,
                55, 200, 108, 193, 171, 250, 36, 225, 123, 8, 12, 189, 177,
                74, 120, 136, 149, 139, 227, 99, 232, 109, 233, 203, 213,
                254, 59, 0, 29, 57, 242, 239, 183, 14, 102, 88, 208, 228,
                166, 119, 114, 248, 235, 117, 75, 10, 49, 68, 80, 180, 143,
                237, 31, 26, 219, 153, 141, 51, 159, 17, 131, 20 };

    }

    /**
     * Processes the 16-byte block starting at offset, updating state and checksum in place.
     */
    private void MD2Transform( byte[] state, byte[] checksum, byte[] block,
            int offset )
    {
        System.arraycopy(state, 0, this.x, 0, 16);
        System.arraycopy(block, offset, this.x, 16, 16);
        for( int j = 0; j < 16; j++ )
            this.x[j + 32] = (byte)(state[j] ^ block[j + offset]);
        int t = 0;
        // Runs 18 rounds over the 48 work bytes. Each byte is XORed with the table entry for the
        // previous result, and between rounds t becomes (t + round) & 0xff, since + binds tighter
        // than &.
        for( int j1 = 0; j1 < 18; j1++ )
        {
            for( int k = 0; k < 48; k++ )
            {
                t = this.x[k] ^= PI_SUBST[t & 0xff];
            }
            t = t + j1 & 0xff;
        }
        System.arraycopy(this.x, 0, state, 0, 16);
        // The checksum chain starts from its last byte. Each checksum byte is XORed with the table
        // entry for the block byte XOR the previous checksum byte.
        byte t1 = checksum[15];
        for( int j2 = 0; j2 < 16; j2++ )
        {
            t1 = checksum[j2] ^= PI_SUBST[(block[j2 + offset] ^ t1) & 0xff];
        }
        // Clears the work bytes so block data doesn't stay in the object.
        for( int j3 = 0; j3 < this.x.length; j3++ )
            this.x[j3] = 0;
    }

    public String algName()
    {
        return "MD2";
    }

    public Object clone()
    {
        // The constructor calls init, so the arrays already exist at the right sizes before these
        // copies.
        MD2 md = new MD2();
        System.arraycopy(this.state, 0, md.state, 0, this.state.length);
        System.arraycopy(this.checksum, 0, md.checksum, 0, this.checksum.length);
        System.arraycopy(this.buffer, 0, md.buffer, 0, this.buffer.length);
        System.arraycopy(this.digestBits, 0, md.digestBits, 0,
                this.digestBits.length);
        md.count = this.count;
        return md;
    }

    public synchronized void computeCurrent()
    {
        // count is 0 to 15, so padLength is 1 to 16 and the padded input always ends on a block
        // boundary. For example, count 5 gives 11 bytes of value 11, and count 0 gives a full
        // block of 16s.
        int padLength = 16 - this.count;
        for( int i = 0; i < padLength; i++ )
            this.pad[i] = (byte)padLength;
        update(this.pad, 0, padLength);
        // The checksum is hashed as one more block. update copies it into buffer before
        // transforming, so the checksum's own changes during that block don't alter the input.
        update(this.checksum, 0, 16);
        System.arraycopy(this.state, 0, this.digestBits, 0, 16);
    }

    public void init()
    {
        this.state = new byte[16];
        this.checksum = new byte[16];
        this.buffer = new byte[16];
        this.digestBits = new byte[16];
        this.count = 0;
    }

    public void update( byte b )
    {
        update(new byte[] { b }, 0, 1);
    }

    /**
     * Appends inputLen bytes. A zero length only clears digestValid.
     */
    public synchronized void update( byte[] inbuf, int offset, int inputLen )
    {
        int fill;
        int inpos;
        this.digestValid = false;
        if( inputLen == 0 ) return;
        int bpos = this.count;
        // Parsed as (count + inputLen) & 15, which is the number of bytes left over after whole
        // blocks.
        this.count = this.count + inputLen & 15;
        fill = 16 - bpos;
        // Example with count 10 and 20 input bytes: 6 bytes complete the buffered block, which is
        // transformed. No further full block fits, since 6 + 15 is not below 20. The last 14 bytes
        // are buffered, which matches count 14.
        if( inputLen >= fill )
        {
            System.arraycopy(inbuf, offset, this.buffer, bpos, fill);
            MD2Transform(this.state, this.checksum, this.buffer, 0);
            for( inpos = fill; inpos + 15 < inputLen; inpos += 16 )
            {
                MD2Transform(this.state, this.checksum, inbuf, offset + inpos);
            }
            bpos = 0;
        }
        else inpos = 0;
        System.arraycopy(inbuf, offset + inpos, this.buffer, bpos, inputLen
                        - inpos);
    }

}
