/*
 * Gives typed access to the three-element list of the unknown syntax. It holds an attribute name
 * string at index 0, a syntax id at 1 and raw bytes at 2. The static factory builds such a list
 * through that syntax. The getters cast the element at a fixed index, and the setters replace the
 * element there through the base class.
 */
package com.novell.admin.ns.nds;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.HexValue;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.ValueListFacade;

import java.util.Vector;

public final class UnknownFacade
	extends ValueListFacade
{
	/**
	 * Error code passed to AdminError when the syntax cannot build the list.
	 */
	private final static int COMP_CREATE=1;

	public UnknownFacade(ValueList base)
		throws IncompatibleComponentException
	{
		super(base);
		// Lists of any other syntax are rejected, so the fixed indexes below apply.
		if ( ((ValueComponent)base).getSyntax() != NDSSyntax.SYN_UNKNOWN )
			throw new IncompatibleComponentException();
	}

	public static ValueList createValueList(String attributeName,
						   int syntaxId,
						   byte[] bytes)
	{
		// create the new component using the SYN_UNKNOWN syntax
		try
		{
			Vector v = new Vector();
			v.addElement(attributeName);
			// The id is boxed as an Integer because UnknownStrategy only picks up an Integer for
			// that slot. A Long would leave it null.
			v.addElement(new Integer(syntaxId));
			v.addElement(bytes);
			return (ValueList)((Syntax)NDSSyntax.SYN_UNKNOWN).createValueComponent(v);
		}
		catch(ComponentCreationException cce)
		{
			throw new AdminError (COMP_CREATE, "com.novell.admin.ns.nds.UnknownFacade");
		}
	}

	public String getAttributeName()
	{
		return ((StringValue)super.valueList.getElementAt(0)).getValue();
	}

	public int getSyntaxId()
	{
		// The stored long is narrowed to int, so out-of-range values wrap. For example, 4294967297
		// reads back as 1.
		return ((new Long(((LongValue)super.valueList.getElementAt(1)).getValue()).intValue()));
	}

	public byte[] getBytes()
	{
		return (((HexValue)super.valueList.getElementAt(2)).getValue());
	}

	public void setAttributeName(String attributeName)
	{
		super.replaceStringValue( attributeName, 0 );
		return;
	}

	/**
	 * This setter accepts a long, but getSyntaxId returns an int, so a value beyond int range
	 * reads back changed.
	 */
	public void setSyntaxId(long syntaxId)
	{
		super.replaceLongValue( syntaxId, 1 );
	}

	public void setBytes(byte[] bytes)
	{
		super.replaceHexValue( bytes, 2 );
	}
}
