/*
 * Adapts the generic time strategy to the NDS time syntax, which counts in seconds. Numeric input
 * is multiplied by 1000 before the base strategy builds the value, and bounds checks divide the
 * stored milliseconds by 1000.
 */
package com.novell.admin.ns.nds;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.ValueComponent;

final class TimeStrategy extends com.novell.admin.ns.TimeStrategy
{
	public ValueComponent createValueComponent(Object createObject)
		throws ComponentCreationException
	{
		ValueComponent ret = null;
		if ( createObject instanceof Number )
		{
			long time = ((Number)createObject).longValue();
			// For example, 60 becomes 60000. Input that is not a Number goes to the base class
			// unchanged.
			time *= 1000;
			ret = super.createValueComponent( new Long(time) );
		}
		else
			ret = super.createValueComponent( createObject );
		return ret;
	}

	public Syntax getSyntax()
	{
		return NDSSyntax.SYN_TIME;
	}

	public boolean isWithinBounds(ValueComponent component,
					long rangeLower,
					long rangeUpper)
	{
		if ( component instanceof com.novell.admin.ns.DateValue )
		{
			long inTime = ((com.novell.admin.ns.DateValue)component).getMillis();
			// Integer division drops the sub-second part, so 1999 ms compares as 1. Both bounds
			// are inclusive.
			inTime /= 1000;
			if ( (inTime >= rangeLower) && (inTime <= rangeUpper) )
			{
				return true;
			}
			return false;
		}
		else
		{
						// A component that is not a DateValue throws AdminError rather than
						// returning false.
						throw new AdminError (3, this.getClass());
		}
			}
		
}
