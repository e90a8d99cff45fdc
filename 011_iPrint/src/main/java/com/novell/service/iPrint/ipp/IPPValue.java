/*
 * Tagged value holder: each constructor stores its argument in value and records in type which
 * Java type it holds, so readers check type before casting value. Object and array arguments are
 * stored through clone() rather than by reference.
 */
package com.novell.service.iPrint.ipp;

public class IPPValue
{
	public static final int NO_VALUE = 0;
	public static final int BYTE_VALUE = 1;
	public static final int SHORT_VALUE = 2;
	public static final int INT_VALUE = 3;
	public static final int TEXT_VALUE = 4;
	public static final int DATE_TIME_VALUE = 5;
	public static final int RESOLUTION_VALUE = 6;
	public static final int RANGE_VALUE = 7;
	public static final int STRING_WITH_LANG_VALUE = 8;
	public static final int OPAQUE_DATA_VALUE = 9;

	public int type;
	public Object value;

	/**
	 * Leaves value null and marks it as NO_VALUE.
	 */
	public IPPValue()
	{
		type = NO_VALUE;
	}

	public IPPValue(byte val)
	{
		value = Byte.valueOf(val);
		type = BYTE_VALUE;
	}
	
	public IPPValue(short val)
	{
		value = Short.valueOf(val);
		type = SHORT_VALUE;
	}
	
	public IPPValue(int val)
	{
		value = Integer.valueOf(val);
		type = INT_VALUE;
	}
	
	public IPPValue(String val)
	{
		value = val;
		type = TEXT_VALUE;
	}

	public IPPValue(IPPDateTime val)
	{
		value = val.clone();
		type = DATE_TIME_VALUE;
	}

	public IPPValue(IPPResolution val)
	{
		value = val.clone();
		type = RESOLUTION_VALUE;
	}

	public IPPValue(IPPRange val)
	{
		value = val.clone();
		type = RANGE_VALUE;
	}

	public IPPValue(IPPStringWithLang val)
	{
		value = val.clone();
		type = STRING_WITH_LANG_VALUE;
	}

	public IPPValue(byte[] val)
	{
		// Copies the array, so the caller may reuse its buffer afterwards.
		value = val.clone();
		type = OPAQUE_DATA_VALUE;
	}
}
