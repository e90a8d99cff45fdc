/*
 * Builds unknown-syntax values as a list of a string, an integer and an octet-string element. The
 * no-argument factory fills default components. The Vector factory assigns input elements to slots
 * by their type. createFacade wraps the result in an UnknownFacade.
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

final class UnknownStrategy extends SyntaxListStrategy
{
	public ValueComponent createValueComponent()
	{
		ValueList vl = new ValueList(NDSSyntax.SYN_UNKNOWN);
		vl.initList(((Syntax)NDSSyntax.SYN_CE_STRING).createValueComponent());
		vl.initList(((Syntax)NDSSyntax.SYN_INTEGER).createValueComponent());
		vl.initList(((Syntax)NDSSyntax.SYN_OCTET_STRING).createValueComponent());
		return vl;
	}

	public ValueComponent createValueComponent(Object createObject)
		throws ComponentCreationException
	{
		if ( createObject instanceof Vector )
		{
			Vector input = (Vector)createObject;
			// Only a three-element Vector is accepted. Other input throws
			// ComponentCreationException.
			if ( input.size() == 3 )
			{
				ValueList vl = new ValueList(NDSSyntax.SYN_UNKNOWN);
				String attributeName = null;
				Integer syntaxId = null;
				byte[] bytes = null;
				// Holding the Vector's lock keeps code that synchronizes on it from changing the
				// elements during the scan.
				synchronized ( input )
				{
					Enumeration enum1 = input.elements();
					while ( enum1.hasMoreElements() )
					{
						Object obj = enum1.nextElement();
						// Each element is matched by type regardless of position, and a later
						// element of the same type overwrites an earlier one. A Long or any other
						// type is skipped, leaving that slot null. For example, [bytes, "attr", 5]
						// fills all three slots.
						if ( obj instanceof String )
							attributeName = (String)obj;
						if ( obj instanceof Integer )
							syntaxId = (Integer)obj;
						if ( obj instanceof byte[] )
							bytes = (byte[])obj;
					}
				}

				// This order of string, integer and bytes must match the indexes 0, 1 and 2 that
				// UnknownFacade reads.
				vl.initList(((Syntax)NDSSyntax.SYN_CE_STRING).createValueComponent(attributeName));
				vl.initList(((Syntax)NDSSyntax.SYN_INTEGER).createValueComponent(syntaxId));
				vl.initList(((Syntax)NDSSyntax.SYN_OCTET_STRING).createValueComponent(bytes));
				return vl;
			}
		}
		throw new ComponentCreationException();
	}

	public Object createFacade(ValueComponent base)
		throws IncompatibleComponentException
	{
		return new UnknownFacade((ValueList)base);
	}
}
