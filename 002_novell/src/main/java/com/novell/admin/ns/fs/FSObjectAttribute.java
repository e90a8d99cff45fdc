package com.novell.admin.ns.fs;

import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.ValueComponent;

/**
 * A file system attribute
 * 
 * @see com.novell.admin.ns.ObjectAttribute
 */
public final class FSObjectAttribute extends ObjectAttribute 
{

	/**
	 * Constructs FSObjectAttribute with specified value
	 *
	 * @param def attribute type from which to construct an object
	 */
	public FSObjectAttribute(FSAttributeDefinition def)		
  	{
		// This form accepts only an FSAttributeDefinition, which keeps the cast in
		// getFSAttributeDefinition valid.
		super(def);
	}
	
	/**
	 * Constructs FSObjectAttribute 
	 *
	 * @param def attribute type from which to construct an object
	 * @param value attribute value for the object
	 */
	public FSObjectAttribute(AttributeDefinition def, ValueComponent[] value) 
	{
		super(def,value);
	}

	/**
	 * Returns FSAttributeDefinition
	 *
	 * @return FSAttributeDefinition 
	 * @see com.novell.admin.ns.fs.FSAttributeDefinition
	 */
	public FSAttributeDefinition getFSAttributeDefinition() 
	{
		// The cast throws ClassCastException if the object was built through the two-argument
		// constructor with some other AttributeDefinition.
		return (FSAttributeDefinition)(super.getAttributeDefinition());
	}

}
