package com.novell.admin.ns.nds;

import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.SyntaxListStrategy;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;

import java.util.Enumeration;
import java.util.Vector;

//COMPOUND SYNTAX			
final class PostalAddressStrategy
	extends SyntaxListStrategy
{
	PostalAddressStrategy()
	{
		super();
	}

	/**
	 * Creates a {@link ValueList} of the SYN_PO_ADDRESS
	 * Syntax type with the six postal address lines created
	 * as empty CI strings.
	 */
	public ValueComponent createValueComponent() {
		ValueList vl = new ValueList(NDSSyntax.SYN_PO_ADDRESS);
		// Six empty lines, the same count that createValueComponent(Object) requires.
		for (int i = 0; i < 6; i++) {
			vl.initList( NDSSyntax.SYN_CI_STRING.createValueComponent() );
		}
		
		return vl;
	}

	/**
	 * A POAddress may be created from a Vector of strings.
	 * Only the first 6 elements are used.
	 *
	 * @throws ComponentCreationException if o is not a
	 * Vector or has fewer than 6 elements.
	 */
	public ValueComponent createValueComponent(Object o) 
	throws ComponentCreationException {
		// A null argument is not a Vector and is rejected here.
		if (!(o instanceof Vector)) {
			throw new ComponentCreationException();
		} else {
			Vector vl = (Vector)o;
			ValueList addressValues = new ValueList(NDSSyntax.SYN_PO_ADDRESS);

			//create the postal lines from the vector
			synchronized (vl) {
				Enumeration elements = vl.elements();
				Object elementValue;

				int count = 0;
				
				// Elements after the sixth are never read.
				while(elements.hasMoreElements() &&
					count < 6) 
				{
					elementValue = elements.nextElement();
					if (elementValue instanceof String) {
						//add to the list of strings
						addressValues.initList( NDSSyntax.SYN_CI_STRING.createValueComponent((String)elementValue) );
					}

					//non-String elements are skipped but still
					//count towards the six lines
					count++;
				}
				
				// count includes skipped non-String elements. A Vector with six elements therefore
				// passes even when fewer than six lines were added.
				if (count < 6) {
					throw new ComponentCreationException();
				}
			} //end synchronized

			//successfully created the value list,
			//return it
			return addressValues;
		} //end else if instanceof vector
	}
	
	/** 
     * @return a new instance of PostalAddressFacade.
    */
	public Object createFacade(ValueComponent vc)
			throws IncompatibleComponentException
	{
		return new PostalAddressFacade((ValueList)vc);
	}
}
