package com.novell.admin.ns.nds;

import com.novell.admin.ns.ClassDefinition;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.StringValue;
import com.novell.application.console.snapin.ObjectEntry;

import java.util.Vector;

/** A NDS class which defines the base class for operations on NDS objects.
 */
public class NDSObject extends NSObject {

    /** The SPI object constructor.
        @param entry The ObjectEntry this SPI object in the namespace represents.
        @param modAttrs Any modifications done to the attributes of this object.
        @param cookie The cookie to use for nextModAttribute() method searches.
    */
    protected NDSObject(ObjectEntry entry, Vector modAttrs, long cookie){
        super(entry, modAttrs, cookie);
    }


    /**Add a ClassDefinition to this NDSObject.
        <br>... Modifies the attributes accordingly.
        @param adef The auxiliary ClassDefintion to add.
        @param attrs the attributes associated with this auxiliary class

        @return true if the auxiliary class was added, false otherwise.

        @exception NamespaceException If a problem occurs adding the auxiliary definition.
        @see ClassDefinition
        @see NDSNamespace
    */
    public boolean addAuxiliaryClassDefinition(ClassDefinition adef, ObjectAttribute[] attrs)
            throws NamespaceException {

        // Do whatever the NSObject does
        boolean retval = super.addAuxiliaryClassDefinition(adef, attrs);

        // NDS also requires that the Object Class attribute must have the auxiliary
        // class name added to it.
        ObjectAttribute attr = getAttribute("Object Class");
        // If "Object Class" cannot be read, this is reported as a lack of rights to add the
        // auxiliary class.
        if (attr == null) {
            throw NDSNamespaceException.NO_RIGHTS_TO_ADD_AUXILIARY_CLASS;
        }
        // The auxiliary class name is added as a class-name value of Object Class.
        attr.addComponent(new StringValue(NDSSyntax.SYN_CLASS_NAME, adef.getName()));

        return retval;
    }

    /* (non-Javadoc)
     * @see com.novell.admin.ns.NSObject#deleteAuxiliaryClassDefinition(com.novell.admin.ns.ClassDefinition)
     */
    public boolean deleteAuxiliaryClassDefinition(ClassDefinition definition)
        throws NamespaceException {

        boolean retval = super.deleteAuxiliaryClassDefinition(definition);
        // Object Class is changed only when the superclass reports that the definition was
        // removed.
        if(retval) {
            ObjectAttribute attr = getAttribute("Object Class");
            if (attr == null) {
                throw NDSNamespaceException.NO_RIGHTS_TO_REMOVE_AUXILIARY_CLASS;
            }

            // The value to remove is matched on syntax and class name.
            attr.removeComponent(new StringValue(NDSSyntax.SYN_CLASS_NAME, definition.getName()));
        }
        return retval;
    }


    /* (non-Javadoc)
     * @see com.novell.admin.ns.NSObject#replaceAttribute(com.novell.admin.ns.ObjectAttribute)
     */
    public void replaceAttribute(ObjectAttribute attr) throws NamespaceException {

        // A naming attribute cannot be replaced through this method.
        if(isNamedBy(attr.getName())){
            throw NDSNamespaceException.SPECIAL_ATTRIBUTE;
        }
        super.replaceAttribute(attr);

    }

}
