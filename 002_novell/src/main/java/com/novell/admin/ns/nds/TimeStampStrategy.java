/*
 * Builds and wraps timestamp values, each a list of the timestamp syntax with one time element
 * followed by two integer elements. The no-argument factory fills the three slots with default
 * components. The Vector factory fills them from the caller's numbers. createFacade wraps a
 * finished list in a TimeStampFacade.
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

final class TimeStampStrategy extends SyntaxListStrategy
{
	public ValueComponent createValueComponent()
	{
		ValueList vl = new ValueList(NDSSyntax.SYN_TIMESTAMP);
		vl.initList(((Syntax)NDSSyntax.SYN_TIME).createValueComponent());
		vl.initList(((Syntax)NDSSyntax.SYN_INTEGER).createValueComponent());
		vl.initList(((Syntax)NDSSyntax.SYN_INTEGER).createValueComponent());
		return vl;
	}

	public ValueComponent createValueComponent(Object createObject)
		throws ComponentCreationException
	{
		if ( createObject instanceof Vector )
		{
			Vector input = (Vector)createObject;
			// Only a Vector of exactly three elements is accepted. Any other input falls through
			// to the ComponentCreationException at the end.
			if ( input.size() == 3 )
			{
				ValueList vl = new ValueList(NDSSyntax.SYN_TIMESTAMP);
				Number time = null;
				Number seqNum  = null;
				Number eventID = null;
				// Locking the Vector stops other code that synchronizes on it from changing the
				// elements while they are read.
				synchronized ( input )
				{
					Enumeration enum1 = input.elements();
					while ( enum1.hasMoreElements() )
					{
						Object obj = enum1.nextElement();
						// Numbers are taken in order of appearance, as time, then seqNum, then
						// eventID, and the loop stops after the third. Other element types are
						// skipped, so their slots stay null. For example, [5L, "x", 7] gives time
						// 5, seqNum 7 and eventID null.
						if ( obj instanceof Number )
						{
							if ( time == null)
								time = (Number)obj;
							else if (seqNum  == null)
								seqNum  = (Number)obj;
							else
							{
								eventID = (Number)obj;
								break;
							}
						}							
					}
				}

				vl.initList(((Syntax)NDSSyntax.SYN_TIME).createValueComponent(time));
				vl.initList(((Syntax)NDSSyntax.SYN_INTEGER).createValueComponent(seqNum));
				vl.initList(((Syntax)NDSSyntax.SYN_INTEGER).createValueComponent(eventID));
				return vl;
			}
		}
		throw new ComponentCreationException();
	}

	public Object createFacade(ValueComponent base)
		throws IncompatibleComponentException
	{
		return new TimeStampFacade((ValueList)base);
	}
}
