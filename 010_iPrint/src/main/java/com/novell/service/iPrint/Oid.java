/*
 * Wraps a byte array and renders it as a lowercase hex string, which is also how two instances are
 * ordered and matched. The static constants are shared instances that callers compare against with
 * compareTo.
 */
package com.novell.service.iPrint;

/**
 * Holds a state oid as a byte string and renders it as a hex string.
 */
public final class Oid 
{
	/**
	 * Kept by reference, not copied, so getBytes returns this same array and changes through
	 * either side show in the Oid.
	 */
	byte[] oid;

	// Constant state oid values
	public final static Oid NDPS_VAL_MSTATE_DOWN = new Oid( new byte [] { (byte) 0x06, (byte) 0x0C, (byte) 0x60, (byte) 0x86, (byte) 0x48, 
		(byte) 0x01, (byte) 0x86, (byte) 0xF8, (byte) 0x37, (byte) 0x01, (byte) 0x04, (byte) 0x01, (byte) 0x09, (byte) 0x03 } );

	public final static Oid NDPS_VAL_MSTATE_INITIALIZING = new Oid( new byte [] { (byte) 0x06, (byte) 0x0C, (byte) 0x60, (byte) 0x86, 
		(byte) 0x48, (byte) 0x01, (byte) 0x86, (byte) 0xF8, (byte) 0x37, (byte) 0x01, (byte) 0x04, (byte) 0x01, (byte) 0x09, (byte) 0x00 } );

	public final static Oid NDPS_VAL_MSTATE_ACTIVE = new Oid( new byte [] { (byte) 0x06, (byte) 0x0C, (byte) 0x60, (byte) 0x86, (byte) 0x48, 
		(byte) 0x01, (byte) 0x86, (byte) 0xF8, (byte) 0x37, (byte) 0x01, (byte) 0x04, (byte) 0x01, (byte) 0x09, (byte) 0x01 } );

	public final static Oid NDPS_VAL_MSTATE_TERMINATING = new Oid( new byte [] { (byte) 0x06, (byte) 0x0C, (byte) 0x60, (byte) 0x86, 
		(byte) 0x48, (byte) 0x01, (byte) 0x86, (byte) 0xF8, (byte) 0x37, (byte) 0x01, (byte) 0x04, (byte) 0x01, (byte) 0x09, (byte) 0x02 } );

	public final static Oid ID_VAL_PSTATE_UNKNOWN = new Oid( new byte [] { (byte) 0x06, (byte) 0x09, (byte) 0x28, (byte) 0xCF, (byte) 0x3F, 
		(byte) 0x01, (byte) 0x00, (byte) 0x00, (byte) 0x06, (byte) 0x1E, (byte) 0x00 } );
	
	/**
	 * Constructor
	 * @param bytes oid bytes
	 */
	public Oid( byte[] bytes )
	{
		this.oid = bytes;
	}

	public String getString()
	{
		String ret = new String();

		// Each byte adds exactly two hex digits, so {0x06, 0xF8} gives "06f8" and an empty array
		// gives "".
		for( int i = 0; i < oid.length; i++ )
			ret = ret.concat( byteToHex( oid[i] ) );

		return ret;
	}

	public int compareTo( Oid aOid )
	{
		// Because every byte maps to a fixed two-digit form, the result is 0 exactly when both
		// byte arrays hold the same contents.
		return getString().compareTo( aOid.getString() );
	}

	private String byteToHex( byte b )
	{
		// Returns hex String representation of byte b
		char hexDigit[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		// The & 0x0f masks sign extension: 0xF8 is -8, so b >> 4 is -1, which masks to 15 ('f'),
		// and the low nibble gives '8'.
		char[] array = { hexDigit[ ( b >> 4 ) & 0x0f ], hexDigit[b & 0x0f ] };
		return new String( array );
	}

	// getBytes - This method will get the OID bytes.
	public byte[] getBytes()
	{
		return oid;
	}
}
