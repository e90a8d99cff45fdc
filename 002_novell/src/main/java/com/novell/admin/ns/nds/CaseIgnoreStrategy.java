/*
 * Sets the syntax for single case-ignore strings and overrides equality so that two StringValue
 * components of the same syntax are equal only when their toString() text is identical.
 */
package com.novell.admin.ns.nds;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.ns.StringStrategy;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.ValueComponent;

final class CaseIgnoreStrategy extends StringStrategy {

        public Syntax getSyntax() {
                return NDSSyntax.SYN_CI_STRING;
        }

	public boolean equals(ValueComponent aComponent1, 
		ValueComponent aComponent2) {
		// A first argument that is not a StringValue is an error rather than false, while a syntax
		// mismatch just returns false.
		if (!(aComponent1 instanceof StringValue))
			throw new AdminError (BAD_EQUAL_OBJ, this.getClass());

		if (aComponent1.getSyntax() != aComponent2.getSyntax())
			return false;

		StringValue s1 = (StringValue)aComponent1;
		StringValue s2 = (StringValue)aComponent2;
		if (s1.toString().compareTo(s2.toString()) == 0)
			return true;
		else
			return false;
	} 

	private static final int BAD_EQUAL_OBJ = 1;
}
