/*
 * Holds a printer resolution as two int feed values plus a units byte, and serialises it into a
 * fixed 9-byte array for a request; clone copies the three fields into a new instance.
 */
package com.novell.service.iPrint.ipp;

public class IPPResolution implements Cloneable
{
	int crossFeed;
	int valueFeed;
	byte units;

	public IPPResolution(int inCF, int inVF, byte inUnits)
	{
		crossFeed = inCF;
		valueFeed = inVF;
		units = inUnits;
	}

	public Object clone() {
		return new IPPResolution(crossFeed, valueFeed, units);
	}

	/**
	 * Big-endian encoding: cross feed, value feed, then the units byte.
	 */
	public byte[] getBytes()
	{
		// Each int takes four bytes and the units take one; e.g. crossFeed 300 (0x12C) fills
		// rv[0..3] with 0, 0, 1, 0x2C.
		byte[] rv = new byte[9];

		rv[0] = HIBYTE(HISHORT(crossFeed));
		rv[1] = LOBYTE(HISHORT(crossFeed));
		rv[2] = HIBYTE(LOSHORT(crossFeed));
		rv[3] = LOBYTE(LOSHORT(crossFeed));

		rv[4] = HIBYTE(HISHORT(valueFeed));
		rv[5] = LOBYTE(HISHORT(valueFeed));
		rv[6] = HIBYTE(LOSHORT(valueFeed));
		rv[7] = LOBYTE(LOSHORT(valueFeed));

		rv[8] = units;

		return rv;
	}

	private byte	HIBYTE(short	in)	{	return(byte)(((in)	>>	8)	&	0xff);	}
	private byte	LOBYTE(short	in)	{	return(byte)(((in)	&	0xff));	}
	private short	HISHORT(int		in)	{	return(short)(((in)	>>	16)	&	0xffff);	}
	private short	LOSHORT(int		in)	{	return(short)(((in)	&	0xffff));	}
}
