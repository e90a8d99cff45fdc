/*
 * Wraps a back-link ValueList, whose element 0 is the object name and element 1 the remote ID, so
 * callers read and write those two parts by name instead of by index. The static factory builds
 * the list through the back-link syntax. The constructor refuses lists of any other syntax, and
 * the setters pass the index to the inherited replace helpers.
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

public final class BackLinkFacade extends ValueListFacade {

	//constructor
	public BackLinkFacade(ValueList list) 
		throws IncompatibleComponentException {
		super(list);
		ValueComponent comp = (ValueComponent) list;
		// Syntaxes are compared by reference, so only the SYN_BACK_LINK constant itself passes.
		// The check comes after super because Java requires the super call first.
		if (comp.getSyntax() != NDSSyntax.SYN_BACK_LINK) {
			throw new IncompatibleComponentException();
		}
	}

	public static ValueList createValueList(String objectName, long remoteID) {

		try {
			Vector temp = new Vector();
			temp.addElement(new Long( remoteID ));
			temp.addElement(objectName);
			Syntax theSyntax = NDSSyntax.SYN_BACK_LINK;
			return (ValueList) theSyntax.createValueComponent( temp );
		}
		catch (ComponentCreationException e) {
			throw new AdminError(COMP_CREATE, "com.novell.admin.ns.nds.BackLinkFacade");
		}
	}

	//other methods
	public long getRemoteId() 
	{
		return ((LongValue) valueList.getElementAt(1)).getValue();
	}
	
	public String getObjectName() 
	{
		return ((StringValue) valueList.getElementAt(0)).getValue();
	}
	
	public void setRemoteId(long remoteID) 
	{
		replaceLongValue( remoteID, 1 );
	}
	
	public void setObjectName(String objectName) 
	{
		replaceStringValue( objectName, 0 );
	}

	private static final int COMP_CREATE =1;
}
