package com.novell.service.iprint.ipplib.attribute;

/**
 * Interface for ENUM Marshaler class to implement
 *
 */
public interface EnumMarshaler {
	/**
	 * This number is what IPPValueObj stores as INT_VALUE.
	 */
	public int getValue();
}
