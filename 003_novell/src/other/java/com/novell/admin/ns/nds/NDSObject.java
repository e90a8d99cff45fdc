package com.novell.admin.ns.nds;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.ClassDefinition;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.StringValue;
import com.novell.application.console.snapin.ObjectEntry;

import java.util.Enumeration;
import java.util.Vector;

/**
 * NDSObject
 * Extends the NsObject class to add the ability to set and delete auxliary
 * classes from the object since this support is unique to NDS.
 *
 */

public class NDSObject extends NSObject {
	/**
	 * Error code given to AdminError when the class definitions cannot be loaded.
	 */
	static final private int CANT_SET_AUX_CLASSDEF	 =1;

    protected NDSObject( ObjectEntry entry, Vector namingAttrs, long eventId )
    {
        super( entry, namingAttrs, eventId );
    }

    /**
     * Implement the SPI
     */
    public boolean addAuxiliaryClassDefinition(ClassDefinition auxClassDefinition,
        ObjectAttribute requiredAttributes[]) throws NamespaceException {
        // The superclass change is made first and is not undone if the exception below is thrown.
        boolean rc = super.addAuxiliaryClassDefinition(auxClassDefinition, requiredAttributes);

        // Modify the "Object Class" attribute too
        ObjectAttribute objectClass = getAttribute("Object Class");

        if (objectClass == null) {
        	// A missing "Object Class" attribute is reported as lacking rights.
        	throw NDSNamespaceException.NO_RIGHTS_TO_ADD_AUXILIARY_CLASS;
        }

        // The class name goes in with the class-name syntax, so "Object Class" lists the auxiliary
        // class next to the base class.
        objectClass.addComponent(new StringValue(NDSSyntax.SYN_CLASS_NAME, auxClassDefinition.getName()));

        return rc ;
    }



    /**
     * Implement the SPI
     */
    public boolean deleteAuxiliaryClassDefinition(ClassDefinition auxClassDefinition) throws NamespaceException {
        boolean rc = super.deleteAuxiliaryClassDefinition(auxClassDefinition);

        // When the superclass removed nothing, "Object Class" is left as it is.
        if (!rc) return rc;

        // Modify the "Object Class" attribute too
        ObjectAttribute objectClass = getAttribute("Object Class");

        if (objectClass == null) {
        	throw NDSNamespaceException.NO_RIGHTS_TO_REMOVE_AUXILIARY_CLASS;
        }
        // The value to remove is matched by a new StringValue of the same syntax and name.
        objectClass.removeComponent(new StringValue(NDSSyntax.SYN_CLASS_NAME, auxClassDefinition.getName()));

        return rc ;
    }

    /**
     * Replaces the value of an attribute.
     * Attributes that name the object cannot be replaced.
     *
     * @param attribute Attribute object that contains the new value.
     * @exception NamespaceException Thrown if attempt is made to modify a naming attribute
     */
    public void replaceAttribute(ObjectAttribute attribute) throws NamespaceException {
        // Attributes that name the object are always rejected.
        if (isNamedBy(attribute.getName())) {
            throw NDSNamespaceException.SPECIAL_ATTRIBUTE;
        }
        else
        	super.replaceAttribute (attribute);
    }


    /**
     * Builds classDefinition once: element 0 is the class of the object type, followed by each
     * auxiliary class named in "Object Class".
     */
    protected void setClassDefinition() {
        // Don't go any further if we've already done it
        if (super.classDefinition != null) {
            return;
        }

        try {
            // Built locally and assigned only after all lookups succeed, so a call that failed
            // partway is tried again later.
            Vector defs = new Vector(10);

            defs.addElement(super.namespace.getClassDefinition(super.objectEntry, super.objectEntry.getObjectType().getName()));

            // Set the auxillary class definitions in the vector
            ObjectAttribute objectClass = getAttribute("Object Class");

            if (objectClass != null) {
                // Add object classes relevant to this namespace
                for (Enumeration h=objectClass.getValueComponents(); h.hasMoreElements();) {
                    // Get the class definition for each object class value
                    ClassDefinition c = super.namespace.getClassDefinition(super.objectEntry, h.nextElement().toString());

                    // Non-auxiliary values, including the base class itself, are skipped so the
                    // base class is not added twice.
                    if (c.isAuxiliary()) {
                        defs.addElement(c);
                    }
                }
            }
            super.classDefinition = defs;
        } catch (SPIException e) {
            // Checked failures become AdminError, since this method declares no exceptions.
            throw new AdminError(CANT_SET_AUX_CLASSDEF, getClass());

        } catch (NamespaceException e) {
            throw new AdminError(CANT_SET_AUX_CLASSDEF, getClass());

        }

    }
}
