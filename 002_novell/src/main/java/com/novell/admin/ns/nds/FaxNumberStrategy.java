/*
 * Builds fax-number value lists with an integer component first and a telephone-number component
 * second, matching the positions FaxNumberFacade's getters read. The parts are either defaulted or
 * come from a two-element Vector of one Long and one String, and such lists can be wrapped in a
 * FaxNumberFacade.
 */
package com.novell.admin.ns.nds;

import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.SyntaxListStrategy;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;

import java.util.Enumeration;
import java.util.Vector;

final class FaxNumberStrategy extends SyntaxListStrategy {

	public ValueComponent createValueComponent() {
		ValueList theList = new ValueList(NDSSyntax.SYN_FAX_NUMBER);
		theList.initList( 
			((Syntax) NDSSyntax.SYN_INTEGER).createValueComponent());
		theList.initList(
			((Syntax) NDSSyntax.SYN_TEL_NUMBER).createValueComponent());
		return theList;
	}

	public ValueComponent createValueComponent(Object aValue) 
		throws ComponentCreationException {

		if (!(aValue instanceof Vector))
			throw new ComponentCreationException();

		Vector theVector = (Vector) aValue;

		// Only the size is checked here and the loop sorts out types, so a Vector of Long then
		// String and one of String then Long give the same list.
		if (theVector.size() != 2)
			throw new ComponentCreationException();

		ValueList theList = new ValueList(NDSSyntax.SYN_FAX_NUMBER);

		Long number = null;
		String teleNumber = null;

		// The Vector is locked during enumeration so its synchronized mutators cannot change it
		// mid-loop.
		synchronized( theVector ) {
			Enumeration e = theVector.elements();
			while(e.hasMoreElements()) {
				Object o = e.nextElement();
				if (o instanceof String)
					teleNumber = (String)o;
				else if (o instanceof Long)
					number = (Long)o;
			}
		}

		theList.initList( 
			((Syntax) NDSSyntax.SYN_INTEGER).createValueComponent( number ));
		theList.initList(
			((Syntax) NDSSyntax.SYN_TEL_NUMBER).createValueComponent( 
					teleNumber ));

		return theList;
	}

	public Object createFacade (ValueComponent aValue) throws IncompatibleComponentException
	{
		return (Object) new FaxNumberFacade((ValueList) aValue);
	}
}
