/*
 * Builds back-link value lists: a two-slot ValueList with a distinguished name first and an
 * integer second. The parts are either defaults or come from a Vector holding one String and one
 * Long, and such lists can be wrapped in a BackLinkFacade on request.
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

final class BackLinkStrategy extends SyntaxListStrategy {

	public ValueComponent createValueComponent() {
		ValueList theList = new ValueList( NDSSyntax.SYN_BACK_LINK );
		theList.initList (
				((Syntax) NDSSyntax.SYN_DIST_NAME).createValueComponent());
		theList.initList (
				((Syntax) NDSSyntax.SYN_INTEGER).createValueComponent());
		return theList;
	}

	public ValueComponent createValueComponent(Object aValue) 
		throws ComponentCreationException {

		if ( !(aValue instanceof Vector) )
			throw new ComponentCreationException();

		Vector theVector = (Vector) aValue;

		// Exactly two elements are required. The loop then sorts them by type, not position, so a
		// Vector of Long then String works, while two Strings leave the Long null and the later
		// String wins.
		if ( theVector.size() != 2 )
			throw new ComponentCreationException();

		ValueList theList = new ValueList( NDSSyntax.SYN_BACK_LINK );

		Long remoteId = null;
		String objName = null;

		synchronized( theVector ) {
			Enumeration e = theVector.elements();
			while(e.hasMoreElements()) {
				Object o = e.nextElement();
				if (o instanceof String)
					objName = (String)o;
				else if (o instanceof Long)
					remoteId = (Long)o;
			}
		}

		theList.initList (
			((Syntax) NDSSyntax.SYN_DIST_NAME).createValueComponent( objName ));
		theList.initList(
			((Syntax) NDSSyntax.SYN_INTEGER).createValueComponent( remoteId ));

		return theList;
	}

	public Object createFacade (ValueComponent aValue) throws IncompatibleComponentException
	{
		return (Object) new BackLinkFacade((ValueList) aValue);
	}

	private static final int CREATE_COMP = 1;
}
