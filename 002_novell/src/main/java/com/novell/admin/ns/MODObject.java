package com.novell.admin.ns;

import com.novell.application.console.snapin.ObjectEntry;

/**
 * Utility for multi-object modification.
 * Used in conjunction with MultiObjModificationNamespace.
 * 
 */

public final class MODObject extends NSObject {

    public MODObject (ObjectEntry objectEntry) {
        // There is no attribute list and the revision is 0, so the object starts with an empty
        // table.
        super(objectEntry, null, 0);
    }

	/**
	 * This method returns the requested attribute if it is part of this
	 * object, or null otherwise.
	 *
	 * @param name the attribute name.
	 */
	public ObjectAttribute getAttribute(String name)
	{
        // Unlike NSObject, this never resolves a String placeholder from the namespace; anything
        // that is not an ObjectAttribute gives null.
        Object target = attributes.get(name);
        if (target instanceof ObjectAttribute)
        	return (ObjectAttribute)target;
        else
        	return null;
	}
    
    /**
     * This skips the mandatory and optional class checks. Any attribute that is not hidden, not
     * read-only and not already present may be added.
     */
    protected void checkAdd(ObjectAttribute attribute) throws NamespaceException
    {
        String name = attribute.getName();

        // Set corresponding class definitions into objects
        setClassDefinition();

        // Check that the supplied attribute is not a hidden attribute.
        if (attribute.getAttributeDefinition().isHidden()) {
            throw NamespaceException.HIDDEN_ATTRIBUTE;
        }
        
        // Check that the supplied attribute is not read-only.
        if (attribute.getAttributeDefinition().isReadOnly()) {
            throw NamespaceException.READONLY_ATTRIBUTE;
        }
        
        if (attributes.containsKey(name)) {
            throw NamespaceException.DUPLICATE_ATTRIBUTE;
        }
    }    

}
