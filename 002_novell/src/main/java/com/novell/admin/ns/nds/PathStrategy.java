package com.novell.admin.ns.nds;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.SyntaxListStrategy;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Strategy implementation, and behaviors for the SYN_PATH Syntax
 */

//COMPOUND SYNTAX			
final class PathStrategy
	extends SyntaxListStrategy
{
	private static final int WITHIN_BOUNDS = 1;

	/**
	 * Constructor
	 */
	PathStrategy()
	{
		super();
	}
	
	/**
	 * Creates a {@link ValueList} of the SYN_PATH Syntax
	 * type. 
	 */
	public ValueComponent createValueComponent() {
		ValueList vl = new ValueList(NDSSyntax.SYN_PATH);
		
		// This order fixes the indexes PathFacade reads: 0 is the integer type, 1 the
		// distinguished-name volume, 2 the case-exact path.
		vl.initList( NDSSyntax.SYN_INTEGER.createValueComponent() );
		vl.initList( NDSSyntax.SYN_DIST_NAME.createValueComponent() );
		vl.initList( NDSSyntax.SYN_CE_STRING.createValueComponent() );
		
		return vl;
	}

	/**
	 * Creates a {@link ValueList} of the SYN_PATH Syntax
	 * type. The inital component value set to the
	 * passed object.
	 *
	 * It is expected that the Object is a Vector
	 * of size three containing a java.lang.Long 
	 * and two Strings, the first String being the
	 * volume and the second the path.
	 *
	 * If the Object is not such a Vector a
	 * ComponentCreationException is thrown.
	 */
public ValueComponent createValueComponent(Object o) 
throws ComponentCreationException {
	if (o instanceof Vector) 
	{
		Vector pathValues = (Vector)o;
		// Only a Vector of exactly three elements is accepted. Any other size, or a non-Vector,
		// falls through to the exception.
		if (pathValues.size() == 3) {
			ValueList vl = new ValueList(NDSSyntax.SYN_PATH);

			Long type = null;
			String volume = null;
			String path = null;
		
			// Holding the Vector's lock keeps other Vector calls from changing it while it is
			// enumerated.
			synchronized (pathValues) {
				Enumeration elements = pathValues.elements();
				Object value;
				
				while(elements.hasMoreElements()) {
					value = elements.nextElement();
					
					// Elements are sorted by type, not position. The Long may be anywhere, the
					// first String is the volume and the next the path. A third String overwrites
					// the path, and elements of other types are ignored, leaving their field null.
					if (value instanceof Long) {
						type = (Long)value;
					} else if (value instanceof String) {
						if (volume == null) {
							volume = (String)value;
						} else {
							path = (String)value; 
						}
					}
				}
			} //end sync block
			
			// A field that was not found reaches the component strategy as null.
			vl.initList(NDSSyntax.SYN_INTEGER.createValueComponent(type) );
			vl.initList(NDSSyntax.SYN_DIST_NAME.createValueComponent(volume) );
			vl.initList(NDSSyntax.SYN_CE_STRING.createValueComponent(path) );
			
			return vl;
			
		}//end if vector of 3
	} //end if vector
	
	//default if all else fails: exception
	throw new ComponentCreationException();
}
	
	/** 
     * @return a new instance of PathFacade.
    */
public Object createFacade(ValueComponent vc) 
		throws IncompatibleComponentException 
{
		return new PathFacade((ValueList)vc);
	}
	
	
	/**
     * This method allows the validation of a given
     * ValueComponent's certain Syntax against the Syntaxes
     * specified bounds.
	 * <br>
	 * Only the volume component of the list is checked.
     *
     * @param vc represents the ValueComponent whose value is
     * to be validated.
     * @param lowerLimit represents the lower bounds of the Syntax.
     * @param upperLimit represents the upper bounds of the Syntax.
	 * @return true if the comparison is within the range false otherwise.
	 * 
	 * @throws AdminError if vc is not a <code>ValueList</code> of the SYN_PATH syntax.
     */
	 public boolean isWithinBounds(ValueComponent vc, 
		long lowerLimit, 
		long upperLimit)
	{
		// A null vc fails the instanceof test and gets AdminError.
		if (!( (vc instanceof ValueList) &&
			vc.getSyntax() == NDSSyntax.SYN_PATH)) {
			throw new AdminError(WITHIN_BOUNDS, this.getClass());
		}
		
		ValueList vl = (ValueList)vc;
		// Only the volume at index 1 is measured; the type and the path are not checked.
		StringValue sv = (StringValue)vl.getElementAt(1);
		
		return sv.isWithinBounds(lowerLimit, upperLimit);
	} //end isWithinBounds
	
}
