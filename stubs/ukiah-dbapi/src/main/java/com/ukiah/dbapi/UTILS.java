/*
 * Replacement of the policy database API com.ukiah.dbapi (not served): address formatting.
 */
package com.ukiah.dbapi;

public class UTILS {
	/**
	 * Appends the four bytes of an address kept with its first byte lowest, lowest byte first: the
	 * address 10.1.2.3 read as 0x0302010A gives "10.1.2.3"; an int built as (a << 24 | b << 16 | c
	 * << 8 | d) gives "d.c.b.a".
	 */
	public static void ConvertIPAddrToString(int addr, StringBuffer s) {
		s.append(addr & 0xff).append('.').append((addr >> 8) & 0xff).append('.')
			.append((addr >> 16) & 0xff).append('.').append((addr >>> 24) & 0xff);
	}
}
