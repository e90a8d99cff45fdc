/*
 * Holds an 11-byte date-time value as two ints, a short and a byte, and writes them out in
 * big-endian order.
 */
package com.novell.service.iPrint.ipp;

/**
 * This class contains the date and time.
 */
public class IPPDateTime implements Cloneable
{
    /* The 11-byte date-time value */
    int intTop, intBottom;
    short dtShort;
    byte dtByte;

    public IPPDateTime(int inTop, int inBot, short inShort, byte inByte)
    {
        intTop = inTop;
        intBottom = inBot;
        dtShort = inShort;
        dtByte = inByte;
    }

    public Object clone()
    {
        return new IPPDateTime(intTop, intBottom, dtShort, dtByte);
    }

    public byte[] getBytes()
    {
        // For example, an intTop of 0x07E80C1F fills bytes 0 to 3 with 07 E8 0C 1F, and intBottom
        // fills bytes 4 to 7 the same way.
        byte[] bytes = new byte[11];

        bytes[0] = HIBYTE(HISHORT(intTop));
        bytes[1] = LOBYTE(HISHORT(intTop));
        bytes[2] = HIBYTE(LOSHORT(intTop));
        bytes[3] = LOBYTE(LOSHORT(intTop));
        bytes[4] = HIBYTE(HISHORT(intBottom));
        bytes[5] = LOBYTE(HISHORT(intBottom));
        bytes[6] = HIBYTE(LOSHORT(intBottom));
        bytes[7] = LOBYTE(LOSHORT(intBottom));
        bytes[8] = HIBYTE(dtShort);
        bytes[9] = LOBYTE(dtShort);
        bytes[10] = dtByte;

        return bytes;
    }

    /**
     * The shift and mask keep only the top 8 bits, so a short of 0x1234 gives 0x12 and LOBYTE
     * gives 0x34.
     */
    private byte HIBYTE(short in) { return (byte)((in >> (short)8) & 0xFF); }
    private byte LOBYTE(short in) { return (byte)(in & 0x00FF); }

    private short HISHORT(int in) { return (short)((in >> 16) & 0xFFFF); }
    private short LOSHORT(int in) { return (short)(in & 0x0000FFFF); }
}
