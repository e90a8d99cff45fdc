package com.novell.admin.ns.nds;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.ValueListFacade;

import java.util.Vector;

/**
 * Basic Facade implementation and accessor functions
 * for the SYN_PO_ADDRESS syntax (Postal Address).
 * <p>
 * The Syntax defines the following as components:
 * <ul>
 *  <li>ValueList - the containing ValueList </li>
 *  <li>StringValue - 6 Strings </li>
 * </ul>
 */
public final class PostalAddressFacade
	extends ValueListFacade
{
	/**
	 * Matches the six lines that PostalAddressStrategy builds and requires.
	 */
	private static final int MAX_LINES = 6;
	private static final int COMP_CREATE = 1;
	
	public PostalAddressFacade(ValueList vl)
		throws IncompatibleComponentException
	{
		super(vl);
		
		if (vl.getSyntax() != NDSSyntax.SYN_PO_ADDRESS) {
			throw new IncompatibleComponentException();
		}
	}
		
	public static ValueList createValueList(String[] addressLines) {
		//use the strategy
		try {
			Vector addrValues = new Vector();
			// Exactly six entries are always supplied, so the strategy's minimum is met. Lines
			// beyond six are dropped and missing ones become empty strings. For example, two lines
			// give those two followed by four empty strings.
			for (int i = 0; i < MAX_LINES; i++) {
				if (i < addressLines.length) {
					addrValues.addElement( addressLines[i] );
				} else {
					//create "blank" entries
					addrValues.addElement( "" );
				}
			}
			return (ValueList)NDSSyntax.SYN_PO_ADDRESS.createValueComponent(addrValues);
		} catch (ComponentCreationException cce) {
			//we shouldn't get here if we're creating
			//the values correctly
			throw new AdminError(
				COMP_CREATE, 
				"com.novell.admin.ns.nds.PostalAddressFacade");
		}
	}

	/**
	 * Gets all the postal creation lines.
	 *
	 * @return an array with the lines.
	 */
	public String[] getLines()
	{
		// The size comes from the list itself rather than MAX_LINES, so every line the list holds
		// is returned.
		int size = valueList.getComponentCount();
		String[] lines = new String[size];
		for (int i = 0; i < size; i++) {
			StringValue v = (StringValue)valueList.getElementAt(i);
			lines[i] = v.getValue();
		}
		return lines;
	} 
	
	/**
	 * Gets the postal creation line at the specified <code>index</code>.
	 *
	 * @param index - int representing the postal creation line to be returned.
	 *
	 * @return a string with the requested line.
	 *
	 * @throws ArrayIndexOutOfBoundsException if <code>index</code> is
	 * out of bounds (index < 0 || index >= array.length).
	 */
	public String getLine(int index) throws ArrayIndexOutOfBoundsException
	{
		// index is passed through to getElementAt unchecked.
		StringValue v = (StringValue)valueList.getElementAt(index);
		return v.getValue();
	}

	/**
	 * Replaces the line at the specified <code>index</code>.
	 *
	 * @param line - string containing the new postal line value.
	 * @param index - int representing the line to replace.
	 *
	 * @throws ArrayIndexOutOfBoundsException if <code>index</code> is
	 * out of bounds (index < 0 || index >= array.length).
	 */
	public void replaceLine(String line, int index)
			 throws ArrayIndexOutOfBoundsException
	{
		replaceStringValue(line, index);
	}
}
