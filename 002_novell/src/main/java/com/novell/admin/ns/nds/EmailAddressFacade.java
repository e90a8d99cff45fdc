/*
 * Wraps an email-address ValueList, whose element 0 is a numeric address type and element 1 the
 * address string, behind typed getters and setters. The static factory builds the list from those
 * two values through the email-address syntax, and the constructor rejects lists of any other
 * syntax.
 */
package com.novell.admin.ns.nds;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.ValueListFacade;

import java.util.Vector;

public final class EmailAddressFacade extends ValueListFacade {

	//constructor
	public EmailAddressFacade(ValueList list) 
		throws IncompatibleComponentException {
		super(list);
		ValueComponent comp = (ValueComponent) list;
		if (comp.getSyntax() != NDSSyntax.SYN_EMAIL_ADDRESS) {
			throw new IncompatibleComponentException();
		}
	}

	public static ValueList createValueList(long address_type, String emailAddress) {

		try {
			Vector temp = new Vector();
			temp.addElement( new Long( address_type ));
			temp.addElement( emailAddress );
			Syntax theSyntax = NDSSyntax.SYN_EMAIL_ADDRESS;
			return (ValueList) theSyntax.createValueComponent( temp );
		}
		catch (ComponentCreationException e) {
			// The checked creation failure is rethrown as an unchecked AdminError carrying
			// COMP_CREATE and this class's name, so callers need no try block.
			throw new AdminError(COMP_CREATE, "com.novell.admin.ns.nds.EmailAddressFacade");
		}
	}

	//other methods
	public long getType() 
	{
		return ((LongValue) valueList.getElementAt(0)).getValue();
	}
	
	public String getAddress() 
	{
		return ((StringValue) valueList.getElementAt(1)).getValue();
	
	}
	
	public void setType(long address_type) 
	{
		// Neither setter checks its value here before passing it to the inherited replace helper.
		replaceLongValue( address_type, 0 );
	}
	
	public void setAddress(String address) 
	{
		replaceStringValue( address, 1 );
	}

	private static final int COMP_CREATE =1;
}
