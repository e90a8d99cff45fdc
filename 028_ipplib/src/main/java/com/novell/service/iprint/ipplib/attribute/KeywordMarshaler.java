package com.novell.service.iprint.ipplib.attribute;

/**
 * Interface for Keyword Marshaler class to implement
 *
 */
public interface KeywordMarshaler {
	/**
	 * IPPValueObj stores the returned keyword as TEXT_VALUE.
	 */
	public String getValue();
}
