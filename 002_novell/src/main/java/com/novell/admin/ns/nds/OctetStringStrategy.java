package com.novell.admin.ns.nds;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.util.Util;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.HexValue;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.SyntaxValueStrategy;
import com.novell.admin.ns.ValueComponent;

/**
 * Strategy implementation and behavior for the 
 * SYN_OCTET_STRING Syntax.
 */
final class OctetStringStrategy
	implements SyntaxValueStrategy {
//this handles the HexValue type
   
   private static final int BAD_COMPARE_OBJ = 1;
   /**
    * Error codes passed to AdminError together with this class; each check that rejects a
    * non-HexValue uses its own code.
    */
   private static final int WITHIN_BOUNDS = 2;
   private static final int BAD_TOSTRING_OBJ = 3;

	/** 
	 * Constructor.
	 */
   OctetStringStrategy() {
      super();
   }

   /**
    * Tells whether this strategy can create
    * a {@link ValueComponent} representing 
    * the passed Object
	*
	* @param o the Object which will be used to 
	* create the ValueComponent
	*/
   public boolean canCreateValue(Object o) {
		boolean success = false;
      
      // Only byte arrays and strings are accepted, matching the two branches of
      // createValueComponent(Object). A null argument is rejected because instanceof is false for
      // null.
      if ((o instanceof byte[]) || (o instanceof String)) {
         success = true;
      }
      
      return success;
   }
   
    /**
     * Creates a {@link ValueComponent} of the 
     * SYN_OCTET_STRING Syntax type holding a
     * single zero byte.
     */
	public ValueComponent createValueComponent() {
		//default to 1 byte, null value
		byte[] emptyValue = new byte[1];
		
		return new HexValue(getSyntax(), emptyValue);
   }

    /**
     * Creates a {@link ValueComponent} of the 
     * SYN_OCTET_STRING Syntax type. The intial 
     * value is set to the Object passed.
     *
     * @param o an Object defining the initial value
     * of the ValueComponent
     */
	public ValueComponent createValueComponent(Object o) 
	throws ComponentCreationException {
		if (o instanceof byte[]) {
			//we assume it contains hex bytes
			return new HexValue(getSyntax(), (byte[])o);
		} else if (o instanceof String) {
			//we assume it contains a string representation
			//of a hex string
			byte[] value = Util.hexStringToByteArray( (String)o );
		
			return new HexValue(getSyntax(), value);
		} else {
			// Any other type lands here, including null.
			throw new ComponentCreationException();
		}
   }
   
   /**
    * Compares the the first ValueComponent to the second and addresses 
    * the following:
    * <OL><LI>Do the ValueComponents represent the same syntax value.</LI>
    * </OL>
    * @param vc1 represents the first object the comparison.
    * @param vc2 represents the second object in the comparison.
    * @return true if the ValueComponents are equal,
    * false otherwise.
    */
   public boolean equals(ValueComponent vc1, ValueComponent vc2) {
		boolean equals = false;
      
      // Equality is defined through compare. Two values are equal only if their syntaxes match and
      // their arrays have the same bytes and the same length.
      long result = compare(vc1, vc2);
      
      if (result == 0) {
         equals = true;
      }
      
      return equals;
   }
   
    /**
     * Compares the byte array value of the
     * first ValueComponent to the 
     * byte array value of the second. If the Syntaxes
     * differ, the difference of their ids is returned.
     * Otherwise the bytes are compared until 
     * one of the values is exhausted or the difference
     * between two bytes from each array is found; if no
     * difference is found the difference of the lengths is returned.
     * If any of the ValueComponents is not a HexValue
     * an AdminError is thrown.
      *
      * @param vc1 represents the first ValueComponent in the comparison.
      * @param vc2 represents the second ValueComponent in the comparison.
      * @return the result of the algorithm described above.
      */
	public long compare(ValueComponent vc1, ValueComponent vc2) {
		long result = -1;

		// Both arguments must be HexValue. A null argument also fails this test, so it raises
		// AdminError rather than NullPointerException.
		if (!(vc1 instanceof HexValue && vc2 instanceof HexValue)) {
			throw new AdminError(BAD_COMPARE_OBJ, this.getClass());
		}

		int maxComparisons;
		HexValue hex1;
		HexValue hex2;
		byte[] hexBytes1;
		byte[] hexBytes2;

		// Syntaxes are compared by identity, so the bytes are inspected only when both values
		// refer to the same Syntax instance.
		if (vc1.getSyntax() == vc2.getSyntax()) {
			hex1 = (HexValue)vc1;
			hex2 = (HexValue)vc2;
			hexBytes1 = hex1.getValue();
			hexBytes2 = hex2.getValue();

			// Only the length of the shorter array is compared, so indexing never runs past either
			// end.
			maxComparisons = (hexBytes1.length < hexBytes2.length) ? hexBytes1.length : hexBytes2.length;

			//compare the bytes in the byte arrays
			boolean thisSame = true;
			for (int b = 0; b < maxComparisons && thisSame; b++) {
				// Java bytes are signed. For example, 0x80 (-128) against 0x7F (127) gives -255,
				// so 0x80 orders before 0x7F.
				if (hexBytes1[b] != hexBytes2[b]) {
					thisSame = false;
					//the difference between the bytes
					result = hexBytes1[b] - hexBytes2[b];
				}
			}

			//both byte arrays contained the same bytes over the same part
			//of the array, check the remaining length
			if (thisSame) {
				// With an equal prefix the shorter array sorts first. For example, {1,2} against
				// {1,2,3} gives -1, and identical arrays give 0.
				result = hexBytes1.length - hexBytes2.length;
			}      
         
		} else {
			//SYNTAX ARE DIFFERENT, DON'T EVEN BOTHER
			//WITH THE VALUE INSPECTION
			result = vc1.getSyntax().getId() - vc2.getSyntax().getId();
		}

		return result;
	}

    /**
     * Returns the byte array value as a string.
     *
     * @param vc represents the ValueComponent whose value is
     * to be returned.
     * @return the value as a hex string.
    */
    public String toString(ValueComponent vc) {
		String stringValue;

		if (!(vc instanceof HexValue)) {
			throw new AdminError(BAD_TOSTRING_OBJ, this.getClass());
		}

		HexValue hex = (HexValue)vc;
		byte[] hexBytes = hex.getValue();
		stringValue = Util.toHexString(hexBytes);

		return stringValue;
   }
   
    /**
     * @return SYN_OCTET_STRING
     */
    public Syntax getSyntax() {
		return NDSSyntax.SYN_OCTET_STRING;
   }

	/**
	 * Checks whether the length of the value lies
	 * within the given limits (inclusive).
	 */
	public boolean isWithinBounds(
		ValueComponent vc, 
		long lowerLimit, 
		long upperLimit) 
	{
		if (!(vc instanceof HexValue)) {
			throw new AdminError(WITHIN_BOUNDS, this.getClass());
		}
		
		HexValue hex = (HexValue)vc;
		// The limits apply to the length of the value, not to its contents.
		long length = hex.getLength();
		
		return ( length >= lowerLimit && length <= upperLimit );
	}
}
