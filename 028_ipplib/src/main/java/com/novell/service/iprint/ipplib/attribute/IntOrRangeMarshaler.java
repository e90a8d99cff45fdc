package com.novell.service.iprint.ipplib.attribute;

import com.novell.service.iprint.ipplib.IPPValueObj;

/**
 * Interface for attribute that accepts a Range or Integer Marshaler class to implement
 *
 */
public interface IntOrRangeMarshaler {
	/**
	 * IPPValueObj copies this object's value and type; it must not be null.
	 */
	public IPPValueObj getValue();
}
