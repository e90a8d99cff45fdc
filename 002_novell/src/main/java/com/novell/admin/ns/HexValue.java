package com.novell.admin.ns;

/**
 * Class representing a hex (byte array) Value.
 */
public final class HexValue extends Value implements Cloneable {

	/**
	 * @param value The hex value that this HexValue represents.
	 */
	public HexValue(Syntax syntax, byte[] value) {
		super(syntax);
		// Keeps its own copy, so later changes by the caller have no effect. A null array throws
		// NullPointerException.
		this.value = new byte[value.length];
		System.arraycopy(value, 0, this.value, 0, value.length);
	}

	/**
	 * @return A copy of the hex value held by this HexValue
	 */
	public byte[] getValue() {
		byte[] temp = new byte[value.length];
		System.arraycopy(value, 0, temp, 0, value.length);
		return temp;
	}

	/**
	 * @return The number of bytes in the data being represented.
	 */
	public int getLength() {
		return value.length;
	}

	/**
	 * Get a copy of this object
	 */
	public synchronized Object clone() {
		// The array is copied so the clone never shares bytes with the original.
		HexValue temp = (HexValue) super.clone();
		temp.value = new byte[value.length];
		System.arraycopy(value, 0, temp.value, 0, value.length);
		return temp;
	}

	/**
	 * Get a key for this object.
	 */
	public Object getKey() {
		// The key is the HexValue itself, so lookups rely on its equals and on hashCode below.
		return this;
	}

	/**
	 * Return a hash code for this object.
	 */
	public int hashCode() {
		int code=0;
		for (int i=value.length-1; i >= 0; i--) {
			// Example: {0x01, 0x02} gives 0x0201. Shift counts use only their low five bits, so
			// byte 4 shifts by 0. A negative byte sign-extends and sets all higher bits.
			code |= value[i] << 8 * i;
		}
		return code;
	}

	/** The hex data value */
	private byte[] value;
}
