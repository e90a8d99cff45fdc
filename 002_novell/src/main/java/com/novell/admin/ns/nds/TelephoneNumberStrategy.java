package com.novell.admin.ns.nds;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.ns.StringStrategy;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.ValueComponent;

//Handles SYN_TEL_NUMBER
final class TelephoneNumberStrategy
	extends StringStrategy
{
	private static final int BAD_EQUAL_OBJ = 1;
	private final static int MIN_TELE_CHARS = 1;
	private static final int MAX_TELE_CHARS = 32;

    /**
     * @see StringStrategy#canCreateValue
     */
     public boolean canCreateValue(Object o) {
		boolean success = false;
		
		// The length must be 1 to 32 characters inclusive. Separators count toward it, so "1-2"
		// has length 3.
		if ((o instanceof String) && 
			// characters should not be null/empty
			((String)o).length() <= MAX_TELE_CHARS && 
			((String)o).length() >= MIN_TELE_CHARS) {
            success = true;
        }
		
		return success;
    }
    
	/**
	 * Tests whether two StringValues are equal as per the SYN_TEL_NUMBER matching rule
	 * <p>
	 * Space, dash and tab characters (0x20, 0x2D and 0x09) are ignored
	 * when comparing.
	 * 
     * @param vc1  the first StringValue in comparison.
	 * @param vc2  the second StringValue in comparison.
	 *
	 * @return true if the two values are equal, false otherwise.
     */ 	
	public boolean equals(ValueComponent vc1, ValueComponent vc2) {
        
        boolean equals = false;
		
		if ( vc1 instanceof StringValue) {
			
			// A vc2 of a different syntax makes the values unequal rather than raising an error.
			if ( vc1.getSyntax() != vc2.getSyntax() )
				return false;

			String value1 = ((StringValue)vc1).getValue();
			String value2 = ((StringValue)vc2).getValue();
			int value1Length = value1.length();
			int value2Length = value2.length();
			
			// Space, tab and hyphen are skipped on both sides, so "555-1234", "555 1234" and
			// "5551234" all compare equal.
			String filteredOutChars = new String(" \t-");
			
			int i1 = 0;
			int i2 = 0;
			
			// Runs while either side has characters left, so separators trailing on one side are
			// skipped too.
			while ( (i1 < value1Length) || (i2 < value2Length) ) {
				
				// skip ignoreable characters
				while ( (i1 < value1Length) &&
						filteredOutChars.indexOf(value1.charAt(i1)) != -1)
					i1++;			
				
				while ( (i2 < value2Length) &&
						filteredOutChars.indexOf(value2.charAt(i2)) != -1)
					i2++;			
				
				if ( (i1 >= value1Length) || (i2 >= value2Length) ||
					 (value1.charAt(i1) != value2.charAt(i2)) )			
					break;	// end reached or match failed
			
				i1++;
				i2++;
			}
			
			// Equal only if both strings were consumed completely. For example, "555" against
			// "5551" stops with the second index one short, so the result is false.
			if ( (i1 == value1Length) && (i2 == value2Length) )
				equals = true;
		} else { 
			throw new AdminError(BAD_EQUAL_OBJ, this.getClass());
		}
		
		return equals;
	}
    
    /**
     * @return SYN_TEL_NUMBER
     */
	public Syntax getSyntax() {
		return NDSSyntax.SYN_TEL_NUMBER;
	}
		
}
