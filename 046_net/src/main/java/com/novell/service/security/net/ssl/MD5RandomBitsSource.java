/*
 * Produces pseudo-random bytes by hashing a 16-byte pool together with a counter using MD5.
 * Seeding replaces the pool with the MD5 of the old pool plus the new data. Output is handed out
 * from one digest at a time, and a fresh digest is made when the current one is used up.
 */
package com.novell.service.security.net.ssl;

import java.util.Date;

class MD5RandomBitsSource extends RandomBitsSource
{
    int           index = 0;

    byte[]        current;

    byte[]        pool  = new byte[16];

    int           count;

    /**
     * Seeded when the class loads with 128 inputs. Each input is one spinner byte plus one byte of
     * the current time, taken low byte first, eight per time reading.
     */
    private static MD5RandomBitsSource  SeedSource;

    static {
        SeedSource = new MD5RandomBitsSource();
        RandomBitsSource randbits = new SpinnerRandomBitsSource();
        byte[] rbbuf = new byte[2];
        for( int i = 0; i < 16; i++ )
        {
            for( long time = System.currentTimeMillis(), j = 0; j < 8; j++, time >>= 8 )
            {
                rbbuf[0] = randbits.randomByte();
                rbbuf[1] = (byte)time;
                SeedSource.seed(rbbuf);
            }
        }
    }

    public MD5RandomBitsSource()
    {
        this.count = 0;
        this.current = new byte[0];
    }

    public synchronized byte randomByte()
    {
        // index equals current.length once the digest is used up. The empty array set by the
        // constructor or by a seed forces a new digest on the next call.
        if( index == current.length )
        {
            MD5 m1 = new MD5();
            m1.update(pool);
            // The counter makes each block differ even while the pool stays the same.
            m1.update(count++);
            m1.computeCurrent();
            current = m1.digestBits;
            index = 0;
        }
        return current[index++];
    }

    /**
     * Mixes in the current date and 128 spinner bytes.
     */
    public synchronized void seed()
    {
        this.seed(new Date());
        RandomBitsSource randbits = new SpinnerRandomBitsSource();
        byte[] rbbuf = new byte[1];
        for( int i = 0; i < 128; i++ )
        {
            rbbuf[0] = randbits.randomByte();
            this.seed(rbbuf);
        }
        this.index = 0;
        this.current = new byte[0];
    }

    public synchronized void seed( Object rnd )
    {
        MD5 m1 = new MD5();
        m1.update(pool);
        m1.update(rnd.hashCode());
        m1.update(rnd.toString());
        m1.computeCurrent();
        pool = m1.digestBits;
        // Resetting current throws away unused output, so the next byte comes from the new pool.
        index = 0;
        current = new byte[0];
    }

    public synchronized void seed( byte[] external_seed )
    {
        MD5 m1 = new MD5();
        m1.update(pool);
        m1.update(external_seed);
        m1.computeCurrent();
        pool = m1.digestBits;
        index = 0;
        current = new byte[0];
    }

}
