/*
 * Defines how case-ignore list values are built and edited. It creates lists of case-ignore
 * strings, either with default content or from a Vector. It decides which components may be
 * inserted into or removed from a list, and it wraps a list in a CaseIgnoreListFacade for
 * string-level access.
 */
package com.novell.admin.ns.nds;

import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.SyntaxListStrategy;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;

import java.util.Enumeration;
import java.util.Vector;

final class CaseIgnoreListStrategy extends SyntaxListStrategy {

	public ValueComponent createValueComponent() {
		ValueList theList = new ValueList(NDSSyntax.SYN_CI_LIST);
		// The default list is seeded with one empty case-ignore string rather than left with no
		// elements.
		theList.initList( new StringValue( NDSSyntax.SYN_CI_STRING, "" ) );
		return theList;
	}

	public ValueComponent createValueComponent(Object aValue) 
		throws ComponentCreationException {

		if (!(aValue instanceof Vector))
			throw new ComponentCreationException();
		Vector theVector = (Vector) aValue;
		ValueList theList = new ValueList(NDSSyntax.SYN_CI_LIST);

		// The Vector's lock is held while enumerating, so other synchronized Vector calls cannot
		// change it during the loop. Elements that are not String are skipped, so ["a", 5, "b"]
		// gives entries for "a" and "b" only.
		synchronized(theVector) {
			Enumeration e = theVector.elements();
			while(e.hasMoreElements()) {
				Object o = e.nextElement();
				if (o instanceof String) {
					String str = (String)o;
					theList.initList( new StringValue( NDSSyntax.SYN_CI_STRING, str ) );
				}
			}
		}
		return theList;
	}

	// when we add a string, we will be adding a case ignore string value comp.
	public Vector getAddableSyntaxes(ValueList aList)
	{
		Vector temp = new Vector();
		temp.addElement( NDSSyntax.SYN_CI_STRING );
		return temp;
	}

	public boolean canInsertComponent(ValueList aList, ValueComponent aSyntax)
	{
		// Only case-ignore string components are accepted, and any other syntax is refused before
		// the duplicate scan.
		if( aSyntax.getSyntax() != NDSSyntax.SYN_CI_STRING )
			return false;

		// Duplicates are refused, ignoring case, so each string appears at most once.
		for( int i = 0; i < aList.getComponentCount(); i++ )
			if( aList.getElementAt( i ).toString().equalsIgnoreCase( aSyntax.toString() ) )
				return false;
		return true;
	}

	public boolean canRemoveComponent(ValueList aList, ValueComponent aSyntax)
	{
		// Removal is allowed only for a component the list already contains.
		return aList.contains( aSyntax );
	}

	public Object createFacade (ValueComponent aValue) throws IncompatibleComponentException
	{
		// The facade constructor throws IncompatibleComponentException if the value's syntax is
		// not the case-ignore list syntax.
		return (Object) new CaseIgnoreListFacade((ValueList) aValue);
	}
}
