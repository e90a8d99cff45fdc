package com.novell.admin.ns;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.application.console.snapin.ObjectEntry;

/**
 * Reads attributes of namespace objects.
 */
public interface ObjectAttributeReader
{
	/**
	 * Gets the attribute for the specified object.
	 * 
	 * @param anObject
	 *          ObjectEntry for the object.
	 * @param attributeName
	 *          The attribute to be returned.
	 * @return An ObjectAttribute for the named attribute.
	 * @exception SPIException
	 */
	public ObjectAttribute getAttribute(ObjectEntry anObject, String attributeName) throws SPIException;
}
