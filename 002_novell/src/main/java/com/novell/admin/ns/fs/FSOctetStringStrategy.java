package com.novell.admin.ns.fs;

import com.novell.admin.common.util.Util;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.HexValue;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.SyntaxValueStrategy;
import com.novell.admin.ns.ValueComponent;

/**
 * Octet String Strategy
 */
final class FSOctetStringStrategy implements SyntaxValueStrategy
{
	
	private static final int BAD_COMPARE_OBJ = 1;
	private static final int WITHIN_BOUNDS = 2;
	private static final int BAD_TOSTRING_OBJ = 3;
	
	
	/**
	 * Constructs FSOctetString Strategy
	 */
	FSOctetStringStrategy()
	{
	}

	/**
	 * Determines if the <code>ValueComponent</code> can be created
	 *
	 * @param value the <code>ValueComponent</code> that is to be created
	 * @return if can be created <code>true</code>;<code>false</code> otherwise
	 */
	public boolean canCreateValue(Object value) 
	{
		if (value instanceof byte[] || value instanceof String)
			return (true);
		else
			return (false);
	}
	
	/**
	 * Creates a <code>ValueComponent</code> for a FSOctetString
	 *
	 * @param value a byte array or a hex string holding the octets
	 * @return The <code>ValueComonent</code> that has been created from <code>value</code>
	 * @exception ComponentCreationException when a <code>ValueComponent</code>
	 *            could not be created
	 */
	public ValueComponent createValueComponent(Object value)
		throws ComponentCreationException 
	{
		if (value instanceof byte[])
			return (new HexValue(this.getSyntax(),(byte[])value));
		else if (value instanceof String)
		{
			// A String is read as hex digits and turned into the octets.
			byte[] byteValue = Util.hexStringToByteArray((String)value);
			return (new HexValue(this.getSyntax(),byteValue));
		}
		else
			throw (new ComponentCreationException());
	}

	/**
	 * Creates a <code>ValueComponent</code> for an octet string
	 *
	 * @return A <code>ValueComponent</code> of the appropriate type
	 */
	public ValueComponent createValueComponent() 
	{
		// The default value is one zero byte, not an empty array.
		byte[] byteValue= new byte[1]; 
		return (new HexValue(this.getSyntax(),byteValue));
	}

	/**
	 * Determines if two <code>ValueComponent</code> objects are equal
	 *
	 * @param value one of the objects to be compared
	 * @param valueToCompare the other object to be compared
	 * @return if they are equal <code>true</code>;<code>false</code> otherwise
	 */
	public boolean equals(ValueComponent value, ValueComponent valueToCompare)
	{
		if (this.compare(value,valueToCompare) == 0) 
			return (true);
		else
			return (false);
	}

	/**
	 * Determines if two <code>ValueComponent</code> objects are in the 
	 * same order.
	 *
	 * @param value one of the objects to be compared
	 * @param valueToCompare the other object to be compared
	 * @return 0 if they are (equal), &lt;0 first < second, or &gt;0
	 */

	public long compare(ValueComponent value, ValueComponent valueToCompare) 
	{
		byte[] val1;
		byte[] val2;
		
		if (value instanceof HexValue && valueToCompare instanceof HexValue) 
		{
			// Values of different syntaxes are ordered by syntax id. For ids 15 and 6 the result
			// is 9.
			if (value.getSyntax() != valueToCompare.getSyntax())
				return ((long)(value.getSyntax().getId() - 
							   valueToCompare.getSyntax().getId()));

			HexValue srcVal, dstVal;
			srcVal = (HexValue)value;
			dstVal = (HexValue)valueToCompare;

			val1 = srcVal.getValue();
			val2 = dstVal.getValue();

			// Only the common prefix is compared byte by byte. Java bytes are signed, so 0x80
			// (-128) orders before 0x01.
			int length = (val1.length < val2.length) ? val1.length : val2.length;

			for(int i = 0; i < length; i++)
			{
				if(val1[i] != val2[i])
					return (val1[i] - val2[i]);
			}
			
			// If the prefix is equal, the shorter value orders first. {1,2} against {1,2,3} gives
			// -1.
			return (val1.length-val2.length);
		}
		// A pair where either side is not a HexValue compares as 0, so equals reports it as equal.
		return (0L);
	}

	/**
	 * Returns a string representation of a <code>ValueComponent</code>
	 *
	 * @param value the <code>ValueComponent</code> which should be
	 *	represented as a string
	 * @return the string representing <code>value</code>
	 */
	public String toString(ValueComponent value) 
	{
		// Anything other than a HexValue gives null.
		if (value instanceof HexValue)
			return Util.toHexString(((HexValue)value).getValue());
		else
			return (null);
	}

	/**
	 * Returns the <code>Syntax</code> for this strategy
	 *
	 * @return the <code>Syntax</code> for this strategy
	 */
	public Syntax getSyntax() 
	{
		return FSSyntax.SYN_OCTET_STRING;
	}

	/**
	 * Determines if a <code>ValueComponent</code> is within bounds
	 * specified by <code>lower</code> and <code>upper</code>.
	 *
	 * @param value the <code>ValueComponent</code> to be compared.
	 * @param lower the lower bound to compare value.
	 * @param upper the upper bound to compare value.
	 * @return <code>true</code> if the length of <code>value</code> lies
	 *		   between <code>lower</code> and <code>upper</code>;
	 *		   <code>false</code> otherwise
	 */
	public boolean isWithinBounds(ValueComponent value, long lower, long upper) 
	{
		long comVal;
		if (value instanceof HexValue)
		{
			// The bounds apply to the number of octets, not their values, and both ends are
			// inclusive.
			comVal = ((HexValue)value).getLength();
			if ((comVal >= lower) && (comVal <= upper))
				return (true);
			else
				return (false);
		}
		else
			return (false);
	}

}
