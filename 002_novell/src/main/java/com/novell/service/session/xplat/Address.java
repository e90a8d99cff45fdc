/*
 * Holds a network address as a protocol type code plus a raw byte array, built from explicit
 * bytes, a java.net.InetAddress or a text form such as "udp 10 0 0 1". Every constructor funnels
 * into one of the two setAddress methods, so the stored bytes and type always pass through the
 * same rules. Accessors and setters are synchronized on the instance, and getAddress returns a
 * copy so callers cannot alter the stored bytes. toString renders IPX addresses as grouped hex and
 * all other types as dot-separated numbers.
 */
package com.novell.service.session.xplat;

import com.novell.service.toolkit.jcl.NWLong;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.StringTokenizer;

public class Address implements Serializable {
    private static final boolean DEBUG = false;

    private static final boolean S_DEBUG = false;

    private static boolean NT_PORT_KLUDGE = true;
    private int type;
    private byte[] address;

    public static final int TYPE_NONE = 0;

    public static final int TYPE_IPX = 1;
    public static final int TYPE_DDP = 3;
    public static final int TYPE_ASP = 4;
    public static final int TYPE_UDP = 8;
    public static final int TYPE_TCP = 9;
    public static final int TYPE_UDP6 = 10;
    public static final int TYPE_TCP6 = 11;

    public static final int TYPE_WILD = 0x8000;

    public Address(int type, byte[] address) {
	setAddress(type, address);
    }

    public Address(InetAddress address) {
	setAddress(address);
    }

    /**
     * Splits on spaces and '=' so "ipx = 0a 01" and "ipx=0a 01" parse alike; the first token picks
     * the type (unrecognised words leave TYPE_WILD) and each remaining token becomes one byte,
     * read in hex for ipx and decimal otherwise. Example: "udp 10 0 0 1" gives TYPE_UDP with bytes
     * {10,0,0,1}. An empty string yields TYPE_WILD with a zero-length array, and a non-numeric
     * token throws NumberFormatException.
     */
    public Address(String address) {
	StringTokenizer tokens = new StringTokenizer(address, " =");
	int type = TYPE_WILD;
	byte[] tempAddr = new byte[0];
	int radix = 10;

	if (tokens.hasMoreTokens()) {
	    String typeToken = tokens.nextToken();

	    if (typeToken.equals("ipx")) {
		type = TYPE_IPX;
		radix = 16;
	    } else if (typeToken.equals("ddp")) {
		type = TYPE_DDP;
	    } else if (typeToken.equals("asp")) {
		type = TYPE_ASP;
	    } else if (typeToken.equals("udp")) {
		type = TYPE_UDP;
	    } else if (typeToken.equals("tcp")) {
		type = TYPE_TCP;
	    } else if (typeToken.equals("udp6")) {
		type = TYPE_UDP6;
	    } else if (typeToken.equals("tcp6")) {
		type = TYPE_TCP6;
	    }

	    int i = 0;

	    // countTokens is taken after the type token was consumed, so the array size equals the
	    // number of byte tokens.
	    tempAddr = new byte[tokens.countTokens()];
	    while(tokens.hasMoreTokens()) {
		// Parsing as short before narrowing accepts values up to 255; "255" narrows to byte -1.
		tempAddr[i++] = (byte)Short.parseShort(tokens.nextToken(),
						       radix);
	    }
	}
	setAddress(type, tempAddr);
    }

    /** Get this Address object's address.
     *
     * @return	A copy of the address bytes.
     */
    public synchronized byte[] getAddress() {
	byte[] returnAddr;

	// A null address stays null rather than becoming an empty copy.
	if (address == null) {
	    returnAddr = null;
	} else {
	    returnAddr = new byte[address.length];
	    for (int i=0; i<address.length ; i++) {
		returnAddr[i] = address[i];
	    }
	}

	return returnAddr;
    }

    public synchronized int getType() {
	return type;
    }

    public synchronized void setAddress(int newType, byte[] newAddress) {
	type = newType;

	// With no source bytes, IPX gets 12 bytes, TCP 4 and UDP 6; any other type stores null and
	// returns early.
	if (newAddress == null) {
	    if (type == Address.TYPE_IPX) {
		address = new byte[12];
	    } else if (type == Address.TYPE_TCP) {
		address = new byte[4];
	    } else if (type == Address.TYPE_UDP) {
		address = new byte[6];
	    } else {
		address = null;
		return;
	    }
	} else {
	    address = new byte[newAddress.length];
	}

	// without a source the freshly allocated buffer stays zeroed
	if (newAddress != null) {
	    for (int i=0; i<newAddress.length; i++) {
		address[i] = newAddress[i];
	    }
	}
    }

    public synchronized void setAddress(InetAddress newAddress) {
	if (newAddress == null) {
	    throw new NullPointerException("newAddress");
	}
	// The type is always set to TYPE_UDP, whatever kind of InetAddress is passed.
	type = Address.TYPE_UDP;

	byte[] netClassAddress;

	netClassAddress = newAddress.getAddress();

	// The stored form is six bytes: two zero bytes followed by the first four bytes of the
	// InetAddress.
	if (NT_PORT_KLUDGE) {
	    // reorder the bytes into the native layout
	    address = new byte[6];
	    address[0] = 0;
	    address[1] = 0;
	    address[2] = netClassAddress[0];
	    address[3] = netClassAddress[1];
	    address[4] = netClassAddress[2];
	    address[5] = netClassAddress[3];
	} else {
	    address = netClassAddress;
	}
    }

    public synchronized String toString() {
	String repAddress;
	int radix;
	StringBuffer addressBuffer = new StringBuffer();

	// IPX bytes print as two hex digits each with ':' after the 4th and 10th byte, e.g. twelve
	// bytes 0,0,0,10,0,0,0,0,0,1,4,81 give "IPX = 0000000a:000000000001:0451"; a null address
	// prints only the prefix.
	if (type == TYPE_IPX) {
	    long tmp;

	    repAddress = "IPX = ";

	    addressBuffer.append(repAddress);

	    if (address != null) {
		/* 4 bytes network */
		/* 6 bytes node */
		/* 2 bytes socket */
		for (int i=0; i<address.length; i++) {
		    tmp = NWLong.byteToLong(address[i]);
		    addressBuffer.append(padWithZero(Long.toString(tmp, 16),
						     2));
		    if ((i == 3) || (i == 9)) {
			addressBuffer.append(':');
		    }
		}
	    }
	} else {
	    switch (type) {
		case TYPE_DDP:
		    repAddress = "DDP ";
		    radix = 10;
		    break;
		case TYPE_ASP:
		    repAddress = "ASP ";
		    radix = 10;
		    break;
		case TYPE_UDP:
		    repAddress = "UDP ";
		    radix = 10;
		    break;
		case TYPE_TCP:
		    repAddress = "TCP ";
		    radix = 10;
		    break;
		case TYPE_UDP6:
		    repAddress = "UDP6 ";
		    radix = 10;
		    break;
		case TYPE_TCP6:
		    repAddress = "TCP6 ";
		    radix = 10;
		    break;
		default:
		    repAddress = "UNKNOWN(" + Integer.toString(type) + ") ";
		    radix = 16;
		    break;
	    }

	    addressBuffer.append(repAddress);

	    if (address != null) {
		long tmp;

		// Example: UDP bytes {0,0,10,0,0,1} print as "UDP 0.0.10.0.0.1"; unknown types print the
		// same way in hex.
		for (int i=0; i<address.length; i++) {
		    tmp = NWLong.byteToLong(address[i]);
		    if (i > 0) {
			addressBuffer.append('.');
		    }
		    addressBuffer.append(Long.toString(tmp, radix));
		}
	    } else {
		addressBuffer.append("(null)");
	    }
	}

	return (new String(addressBuffer));
    }

    /**
     * Left-pads with '0' up to size, e.g. "a" with size 2 gives "0a"; longer strings are returned
     * unchanged.
     */
    private String padWithZero(String inputString, int size) {
	StringBuffer buffer = new StringBuffer();

	for (int i=0; i<(size-inputString.length()); i++) {
	    buffer.append('0');
	}
	buffer.append(inputString);

	return (new String(buffer));
    }
}
