package com.novell.admin.ns.nds;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.ns.BooleanValue;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.SyntaxValueStrategy;
import com.novell.admin.ns.ValueComponent;

final class BooleanStrategy implements SyntaxValueStrategy {

	public boolean canCreateValue( Object aValue ) {
		if ( (aValue instanceof Boolean) || (aValue instanceof String) )
			return true;
		else
			return false;
	}

	public ValueComponent createValueComponent() {
		// A new value defaults to true.
		return new BooleanValue ( getSyntax(), new Boolean (true));
	}

	public ValueComponent createValueComponent(Object aValue) 
			throws ComponentCreationException {
		if (aValue instanceof Boolean) 
			return new BooleanValue (getSyntax(), (Boolean) aValue);
		else if (aValue instanceof String) {
			// new Boolean(String) gives true only for "true" in any letter case; every other
			// string, and null, gives false.
			Boolean booleanValue = new Boolean( (String) aValue );
			return new BooleanValue(getSyntax(), booleanValue);
		}
		else
			throw new ComponentCreationException();
	}

	public boolean equals(ValueComponent aComponent1, 
			ValueComponent aComponent2) {
		// Only the first argument's type is checked here; a non-Boolean first argument is an
		// AdminError rather than a false result.
		if (aComponent1 instanceof BooleanValue) {
			if (aComponent1.getSyntax() != aComponent2.getSyntax())
				return false;

    		BooleanValue b1 = (BooleanValue) aComponent1;
    		BooleanValue b2 = (BooleanValue) aComponent2;
	    	// Values with different syntaxes never reach this point; they returned false above.
	    	if (b1.getValue() != b2.getValue())
    			return false;
		}
		else
			throw new AdminError (BAD_EQUAL_OBJ, this.getClass());

		return true;
	}

	public long compare (ValueComponent aComponent1, ValueComponent aComponent2) {

		long value = 0;
		if ( !(aComponent1 instanceof BooleanValue) || 
				!(aComponent2 instanceof BooleanValue) )
			throw new AdminError (BAD_COMPARE_OBJ, this.getClass());

		// Values of different syntaxes are ordered by syntax id. For example, ids 5 and 3 give 2.
		if (aComponent1.getSyntax() != aComponent2.getSyntax())
			return (aComponent1.getSyntax().getId()-aComponent2.getSyntax().getId());

		// compare the Boolean values
		BooleanValue b1 = (BooleanValue) aComponent1;
		BooleanValue b2 = (BooleanValue) aComponent2;
		boolean firstBool = b1.getValue();
		boolean secondBool = b2.getValue();
		value = 0;
		// False sorts before true; equal values give 0.
		if ((firstBool == false) && (secondBool == true))
			value = -1;
		else if ((firstBool == true) && (secondBool == false))
			value = 1;

		return value;
	}

	public String toString(ValueComponent aValue) {
		String theValue = null;
		if (!(aValue instanceof BooleanValue))
			throw new AdminError ( BAD_TOSTRING_OBJ, this.getClass());
		
        theValue = ((BooleanValue)aValue).getBooleanValue().toString();

		return theValue;
	}

       /**
         * Returns the Netware syntax implemented by this particular strategy.
  	 * @return Syntax The syntax object representing the syntax implemented by the strategy.
         */
	public Syntax getSyntax() {
		return NDSSyntax.SYN_BOOLEAN;
	}

	/***
	* Checks to see if the value of a syntax is within the pre-defined bounds
    * specific to that syntax.
	* @param aComponent A ValueComponent object holding the value to check
	* @param lowerBound A long defining the lower bound
	* @param upperBound A long defining the upper bound
	* @return True if the value is within the specified bounds In the case
	* of Boolean, since bounds do not make sense, the function returns false.
	*/
	public boolean isWithinBounds(ValueComponent aComponent, 
			long lowerBound, long upperBound) {

		// Every Boolean value is reported out of bounds, whatever the bounds are; any other type
		// is an AdminError.
		if (aComponent instanceof BooleanValue) {
			/** anyway, bounds do not make sense for Boolean. **/
			return false;
		}
		else
        	throw new AdminError (BAD_BOUNDS_OBJ, this.getClass());
	}
	private static final int	BAD_EQUAL_OBJ = 1;
	private static final int	BAD_COMPARE_OBJ = 2;
	private static final int	BAD_TOSTRING_OBJ = 3;
	private static final int    BAD_BOUNDS_OBJ = 4;
}
