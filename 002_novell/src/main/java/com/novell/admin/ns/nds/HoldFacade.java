/*
 * Wraps a hold ValueList, whose element 0 is the subject name and element 1 an amount, behind
 * typed accessors. The static factory passes subject and amount to the hold syntax as a
 * two-element Vector, and the constructor rejects other syntaxes. setSubject checks the name with
 * the distinguished-name strategy before replacing it.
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

public final class HoldFacade extends ValueListFacade {

	public HoldFacade(ValueList list)
		throws IncompatibleComponentException {
		super(list);
		ValueComponent comp = (ValueComponent) list;
		if (comp.getSyntax() != NDSSyntax.SYN_HOLD) {
			throw new IncompatibleComponentException();
		}
	}

	public static ValueList createValueList( String subject, long amount ) 
	{
		try {
			Vector temp = new Vector();
			temp.addElement(subject);
			temp.addElement( new Long( amount ));
			Syntax theSyntax = NDSSyntax.SYN_HOLD;
			return (ValueList) theSyntax.createValueComponent( temp );
		}
		catch (ComponentCreationException e) {
			throw new AdminError(COMP_CREATE, "com.novell.admin.ns.nds.HoldFacade");
		}
	}

	public String getSubject()
	{
		return ((StringValue)valueList.getElementAt(0)).getValue();
	}

	public int getAmount()
	{
		// The stored long is narrowed to int, so values outside the int range wrap; for example,
		// 4294967297 comes back as 1.
		return (int)((LongValue)valueList.getElementAt(1)).getValue();
	}

	public void setSubject( String subject )
	{
		SyntaxValueStrategy DIST_NS =
			(SyntaxValueStrategy) NDSSyntax.SYN_DIST_NAME.getStrategy();
		// A subject the distinguished-name strategy cannot create a value from raises
		// FacadeParameterException and leaves the list unchanged.
		if( DIST_NS.canCreateValue( subject ) )
			replaceStringValue( subject, 0 );
		else
			throw new FacadeParameterException();
	}

	public void setAmount( int amount )
	{
		replaceLongValue( (long) amount, 1 );
	}

	private static final int COMP_CREATE =1;
}
