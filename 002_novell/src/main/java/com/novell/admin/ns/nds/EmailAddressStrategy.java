/*
 * Builds email-address value lists with an integer component first and a case-ignore string
 * second. The parts come either from default components or from a two-element Vector holding a
 * Long and a String, and such lists can be wrapped in an EmailAddressFacade.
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

final class EmailAddressStrategy extends SyntaxListStrategy {

	public ValueComponent createValueComponent() {
		ValueList theList = new ValueList(NDSSyntax.SYN_EMAIL_ADDRESS);
		theList.initList( 
			((Syntax) NDSSyntax.SYN_INTEGER).createValueComponent());
		theList.initList(
			((Syntax) NDSSyntax.SYN_CI_STRING).createValueComponent());
		return theList;
	}

	public ValueComponent createValueComponent(Object aValue) 
		throws ComponentCreationException {
		
		if (!(aValue instanceof Vector))
			throw new ComponentCreationException();

		Vector theVector = (Vector) aValue;

		// Elements are matched by type, so their order in the Vector does not matter. With two
		// elements of the same type the later one wins, and the other part stays null before being
		// passed on to its syntax.
		if (theVector.size() != 2)
			throw new ComponentCreationException();

		ValueList theList = new ValueList(NDSSyntax.SYN_EMAIL_ADDRESS);

		Long number = null;
		String address = null;

		synchronized( theVector ) {
			Enumeration e = theVector.elements();
			while(e.hasMoreElements()) {
				Object o = e.nextElement();
				if (o instanceof String)
					address = (String)o;
				else if (o instanceof Long)
					number = (Long)o;
			}
		}

		theList.initList( 
			((Syntax) NDSSyntax.SYN_INTEGER).createValueComponent( number ));
		theList.initList(
			((Syntax) NDSSyntax.SYN_CI_STRING).createValueComponent( address ));

		return theList;
	}

	public Object createFacade (ValueComponent aValue) throws IncompatibleComponentException
	{
		return (Object) new EmailAddressFacade((ValueList) aValue);
	}
}
