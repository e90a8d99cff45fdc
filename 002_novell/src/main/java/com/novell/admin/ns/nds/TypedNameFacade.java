/*
 * Gives typed access to a three-element typed-name list. Element 0 is read as the object string,
 * and elements 1 and 2 are read as the level and interval longs. The static factory builds such a
 * list through the typed-name syntax. The getters cast the element at a fixed index, and the
 * setters replace the element at that same index through the base class.
 */
package com.novell.admin.ns.nds;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.FacadeParameterException;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.SyntaxValueStrategy;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.ValueListFacade;

import java.util.Vector;

public final class TypedNameFacade
	extends ValueListFacade
{
	/**
	 * Error code passed to AdminError when the syntax cannot build the list.
	 */
	private final static int COMP_CREATE=1;

	public TypedNameFacade(ValueList base)
		throws IncompatibleComponentException
	{
		super(base);
		// Any list whose syntax is not typed name is rejected, so the fixed indexes used below
		// only ever meet lists of that syntax.
		if ( ((ValueComponent)base).getSyntax() != NDSSyntax.SYN_TYPED_NAME )
			throw new IncompatibleComponentException();
	}

	public static ValueList createValueList(String dname,
						   long level,
						   long interval)
	{
		// create the new component using the SYN_TYPED_NAME syntax
		try
		{
			// TypedNameStrategy sorts these elements by type, taking the first Long as level and
			// the second as interval, so this order matters.
			Vector v = new Vector();
			v.addElement(dname);
			v.addElement(new Long(level));
			v.addElement(new Long(interval));
			return (ValueList)((Syntax)NDSSyntax.SYN_TYPED_NAME).createValueComponent(v);
		}
		catch(ComponentCreationException cce)
		{
			// The checked ComponentCreationException is rethrown as AdminError, which this
			// signature does not have to declare.
			throw new AdminError (COMP_CREATE, "com.novell.admin.ns.nds.TypedNameFacade");
		}
	}

	public String getObject()
	{
		return ((StringValue)super.valueList.getElementAt(0)).getValue();
	}

	public long getLevel()
	{
		return (((LongValue)super.valueList.getElementAt(1)).getValue());
	}

	public long getInterval()
	{
		return (((LongValue)super.valueList.getElementAt(2)).getValue());
	}

	public void setObject(String object)
	{
		Syntax		syntax	 = NDSSyntax.SYN_DIST_NAME;
		SyntaxValueStrategy faculty = (SyntaxValueStrategy)syntax.getStrategy();

		// The new name must pass the distinguished-name syntax check. Otherwise
		// FacadeParameterException is thrown and element 0 is left unchanged.
		if (faculty.canCreateValue(object))
		{
			super.replaceStringValue( object, 0 );
			return;
		}
		else
		{ 
			throw new FacadeParameterException();
		}
	}

	public void setLevel(long level)
	{
		// Level and interval are not range-checked here, so any long replaces element 1 or 2.
		super.replaceLongValue( level, 1 );
	}

	public void setInterval(long interval)
	{
		super.replaceLongValue( interval, 2 );
	}
}
