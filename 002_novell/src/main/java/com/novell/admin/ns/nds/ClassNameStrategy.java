/*
 * Binds the inherited string handling to the class-name syntax and delegates equality to the
 * inherited equalsIgnoreCase check.
 */
package com.novell.admin.ns.nds;

import com.novell.admin.ns.StringStrategy;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.ValueComponent;

final class ClassNameStrategy extends StringStrategy {

	public Syntax getSyntax() {
		return NDSSyntax.SYN_CLASS_NAME;
	}
	public boolean equals(ValueComponent aComponent1, 
		ValueComponent aComponent2) {
		return this.equalsIgnoreCase(aComponent1, aComponent2);
	}


}
