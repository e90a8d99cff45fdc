/*
 * Wraps a case-ignore list value so callers can read, add, remove and replace its entries as plain
 * strings. The constructor rejects any list whose syntax is not the case-ignore list syntax, and
 * the static factory builds such a list from a string array. Failures in creation, insertion or
 * removal surface as an AdminError carrying one of the private codes at the end of the class.
 */
package com.novell.admin.ns.nds;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.ValueListFacade;

import java.util.Vector;

public final class CaseIgnoreListFacade extends ValueListFacade {

	//constructor
	public CaseIgnoreListFacade(ValueList list) 
		throws IncompatibleComponentException {
		super(list);
		ValueComponent comp = (ValueComponent) list;
		// This check runs after super(list), so a list of another syntax reaches the parent
		// constructor before this exception rejects it.
		if (comp.getSyntax() != NDSSyntax.SYN_CI_LIST) {
			throw new IncompatibleComponentException();
		}
	}

	public static ValueList createValueList(String[] aValues) {

		try {
			// A null array throws NullPointerException at aValues.length, while an empty array
			// gives an empty Vector.
			Vector temp = new Vector();
			for( int i=0; i < aValues.length; i++ ) 
				temp.addElement( aValues[i] );
			Syntax theSyntax = NDSSyntax.SYN_CI_LIST;
			return (ValueList) theSyntax.createValueComponent( temp );
		}
		catch (ComponentCreationException e) {
			// The checked creation failure becomes an unchecked AdminError, so callers do not have
			// to catch it.
			throw new AdminError(COMP_CREATE, "com.novell.admin.ns.nds.CaseIgnoreListFacade");
		}
	}

	//other methods
	public String[] getStrings()
	{
		int size = valueList.getComponentCount();
		String values[] = new String[size];
		for( int i=0; i < size; i++ )
			values[i] = ((StringValue) valueList.getElementAt(i)).getValue();
		return values;
	}

	public String getString( int index )
		throws ArrayIndexOutOfBoundsException
	{
		return ((StringValue) valueList.getElementAt(index)).getValue();
	}

	public void addString(String aValue)
	{
		try {
			Syntax IA5 = NDSSyntax.SYN_CI_STRING;
			ValueComponent str = IA5.createValueComponent( aValue );
			// If the list refuses the insert, the error carries ADD_STRING_1. A failure to create
			// the string component is reported below with ADD_STRING_2.
			if( !valueList.insertComponent( str ) )
				throw new AdminError(ADD_STRING_1, this.getClass());
		}
		catch( ComponentCreationException e ) {
			throw new AdminError(ADD_STRING_2, this.getClass());
		}
	}

	public void removeString(int index) 
		throws ArrayIndexOutOfBoundsException
	{
		// The component is looked up by index first, so an index outside the list fails here
		// before any removal is tried.
		ValueComponent str = valueList.getElementAt(index);
		if( !valueList.removeComponent( str ) )
			throw new AdminError(REMOVE_STRING, this.getClass());
	}

	public void replaceString(String aValue, int index) 
		throws ArrayIndexOutOfBoundsException
	{
		replaceStringValue( aValue, index );
	}

	/**
	 * These codes are passed to AdminError to tell which operation failed.
	 */
	private static final int COMP_CREATE =1;
	private static final int ADD_STRING_1 = 2;
	private static final int ADD_STRING_2 = 3;
	private static final int REMOVE_STRING = 4;
}
