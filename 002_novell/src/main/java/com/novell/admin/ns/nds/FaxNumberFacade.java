/*
 * Wraps a fax-number ValueList, whose element 0 holds a numeric bits value and element 1 the
 * telephone number, behind typed accessors. The static factory builds the list through the
 * fax-number syntax, and the constructor rejects other syntaxes. setTeleNumber first asks the
 * telephone-number strategy whether it can create a value from the string.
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

public final class FaxNumberFacade extends ValueListFacade {

	//constructor
	public FaxNumberFacade(ValueList list) 
		throws IncompatibleComponentException {
		super(list);
		ValueComponent comp = (ValueComponent) list;
		if (comp.getSyntax() != NDSSyntax.SYN_FAX_NUMBER) {
			throw new IncompatibleComponentException();
		}
	}

	public static ValueList createValueList(long bits, String teleNumber) {

		try {
			Vector temp = new Vector();
			temp.addElement( new Long( bits ));
			temp.addElement( teleNumber );
			Syntax theSyntax = NDSSyntax.SYN_FAX_NUMBER;
			return (ValueList) theSyntax.createValueComponent( temp );
		}
		catch (ComponentCreationException e) {
			// Creation failures become an unchecked AdminError with COMP_CREATE and this class's
			// name.
			throw new AdminError(COMP_CREATE, "com.novell.admin.ns.nds.FaxNumberFacade");
		}
	}

	//other methods
	public long getBits() 
	{
		return ((LongValue) valueList.getElementAt(0)).getValue();
	}
	
	public String getTeleNumber() 
	{
		return ((StringValue) valueList.getElementAt(1)).getValue();
	}
	
	public void setBits(long bits) 
	{
		replaceLongValue( bits, 0 );
	}
	
	public void setTeleNumber(String number) 
		throws FacadeParameterException
	{
		SyntaxValueStrategy TEL_NS = 
			(SyntaxValueStrategy) NDSSyntax.SYN_TEL_NUMBER.getStrategy();
		// A number the telephone strategy refuses leaves the list unchanged and raises
		// FacadeParameterException; the bits setter has no such check.
		if( TEL_NS.canCreateValue( number ) ) {
			replaceStringValue( number, 1 );
		}
		else {
			throw new FacadeParameterException();
		}
	}

	private static final int COMP_CREATE =1;
}
