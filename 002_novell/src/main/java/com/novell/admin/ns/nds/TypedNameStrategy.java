/*
 * Builds typed-name values as a list of a distinguished name, an integer level and an interval.
 * The no-argument factory fills default components. The Vector factory sorts the input elements by
 * type into those three slots. createFacade wraps the result in a TypedNameFacade.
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

final class TypedNameStrategy extends SyntaxListStrategy
{
	public ValueComponent createValueComponent()
	{
		ValueList vl = new ValueList(NDSSyntax.SYN_TYPED_NAME);
		vl.initList(((Syntax)NDSSyntax.SYN_DIST_NAME).createValueComponent());
		vl.initList(((Syntax)NDSSyntax.SYN_INTEGER).createValueComponent());
		vl.initList(((Syntax)NDSSyntax.SYN_INTERVAL).createValueComponent());
		return vl;
	}

	public ValueComponent createValueComponent(Object createObject)
		throws ComponentCreationException
	{
		if ( createObject instanceof Vector )
		{
			Vector input = (Vector)createObject;
			// Only a Vector of exactly three elements is accepted. Anything else ends in
			// ComponentCreationException.
			if ( input.size() == 3 )
			{
				ValueList vl = new ValueList(NDSSyntax.SYN_TYPED_NAME);
				String object = null;
				Long level = null;
				Long interval = null;
				synchronized ( input )
				{
					Enumeration enum1 = input.elements();
					while ( enum1.hasMoreElements() )
					{
						Object obj = enum1.nextElement();
						// Slots are filled by type, not position. The last String becomes the
						// object, the first Long becomes the level, and every later Long
						// overwrites the interval. Integers and other types are ignored. For
						// example, [2L, "cn", 9L] gives object "cn", level 2 and interval 9.
						if ( obj instanceof String )
							object = (String)obj;
						else if ( obj instanceof Long )
						{
							if ( level == null)
								level = (Long)obj;
							else
								interval = (Long)obj;
						}
					}
				}

				// A slot that no element filled is passed as null to its element syntax.
				vl.initList(((Syntax)NDSSyntax.SYN_DIST_NAME).createValueComponent(object));
				vl.initList(((Syntax)NDSSyntax.SYN_INTEGER).createValueComponent(level));
				vl.initList(((Syntax)NDSSyntax.SYN_INTERVAL).createValueComponent(interval));
				return vl;
			}
		}
		throw new ComponentCreationException();
	}

	public Object createFacade(ValueComponent base)
		throws IncompatibleComponentException
	{
		return new TypedNameFacade((ValueList)base);
	}
}
