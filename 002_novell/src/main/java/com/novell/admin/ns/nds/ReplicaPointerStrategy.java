package com.novell.admin.ns.nds;

import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.SyntaxListStrategy;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Strategy implementation, and behaviors for the SYN_REPLICA_POINTER Syntax
 */

//COMPOUND SYNTAX			
final class ReplicaPointerStrategy
	extends SyntaxListStrategy
{
	/**
	 * Constructor.
	 */
	ReplicaPointerStrategy()
	{
		super();
	}
	
	/**
	 * Creates a {@link ValueList} of the SYN_REPLICA_POINTER
	 * Syntax type with the proper compoents created with
	 * default created subcomponents.
	 * <br>
	 * The subcomponents are the server name, three integers
	 * and the network address hint.
	 */
public ValueComponent createValueComponent() {
		ValueList vl = new ValueList(NDSSyntax.SYN_REPLICA_POINTER);
		
		// This order fixes the indexes ReplicaPointerFacade reads: 0 server, 1 type, 2 number, 3
		// count, 4 hint.
		vl.initList( NDSSyntax.SYN_DIST_NAME.createValueComponent() );
		vl.initList( NDSSyntax.SYN_INTEGER.createValueComponent() );
		vl.initList( NDSSyntax.SYN_INTEGER.createValueComponent() );
		vl.initList( NDSSyntax.SYN_INTEGER.createValueComponent() );
		vl.initList( NDSSyntax.SYN_NET_ADDRESS.createValueComponent() );
		
		return vl;
	}

	/**
	 * Creates a {@link ValueList} of the SYN_REPLICA_POINTER
	 * Syntax type. The inital component value set to the
	 * passed object.
	 *
	 * It is expected that the Object is a Vector
	 * containing a java.lang.String, then three
	 * java.lang.Integer values followed by
	 * a ValueList of SYN_NET_ADDRESS type.
	 *
	 * Missing components are passed on as null.
	 */
public ValueComponent createValueComponent(Object o) 
throws ComponentCreationException {
		ValueList vl = new ValueList(NDSSyntax.SYN_REPLICA_POINTER);
		String serverName = null;
		Integer replicaType = null;
		Integer replicaNumber = null;
		Integer replicaCount = null;
		ValueList networkAddressHint = null;
	
	//should be a vector of values
	if (o instanceof Vector) 
	{
		Vector replicaPointerValues = (Vector)o;

		synchronized(replicaPointerValues) {
			Enumeration elements = replicaPointerValues.elements();
			Object value;

			while(elements.hasMoreElements()) {
				value = elements.nextElement();

				// A later String overwrites an earlier one, so the last String becomes the server
				// name.
				if (value instanceof String) {
					serverName = (String)value;
				} else if (value instanceof Integer) {
					if (replicaType == null) {
						replicaType = (Integer)value;
					}
					else if (replicaNumber == null) {
						replicaNumber = (Integer)value;
					}
					else if (replicaCount == null) {
						replicaCount = (Integer)value;
					} else {
						//too many ints
						throw new ComponentCreationException();
					}
				} else if (value instanceof ValueList) {
					ValueList test = (ValueList)value;
					
					// A ValueList of any other syntax is ignored, leaving the hint null.
					if (test.getSyntax() == NDSSyntax.SYN_NET_ADDRESS) {
						networkAddressHint = test;
					}
				}

			} //end while has more elements
		} //end synch block
	} else{
		//default if all else fails: exception
		throw new ComponentCreationException();
	}
		
	// Fields that were not found reach the component strategies as null.
	vl.initList( 
		NDSSyntax.SYN_DIST_NAME.createValueComponent(serverName) );
	vl.initList( 
		NDSSyntax.SYN_INTEGER.createValueComponent(replicaType) );
	vl.initList( 
		NDSSyntax.SYN_INTEGER.createValueComponent(replicaNumber) );
	vl.initList( 
		NDSSyntax.SYN_INTEGER.createValueComponent(replicaCount) );
	// The hint list is added as passed rather than created through a strategy, so a missing hint
	// is added as null.
	vl.initList(networkAddressHint);

	return vl;
}

	/** 
     * @return a new instance of ReplicaPointerFacade.
     */
	public Object createFacade(ValueComponent vc) 
		throws IncompatibleComponentException 
	{
		return new ReplicaPointerFacade((ValueList)vc);
	}
		
}
