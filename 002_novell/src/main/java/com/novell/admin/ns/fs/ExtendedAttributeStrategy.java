/*
 * Builds and wraps the two-part extended attribute value: a name string followed by octet-string
 * data. The no-argument factory yields an empty two-element ValueList, the Vector-based factory
 * fills one from caller data in the same order, and createFacade wraps such a list in an
 * ExtendedAttributeFacade.
 */
package com.novell.admin.ns.fs;

import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.SyntaxListStrategy;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class implements the extended attribute compound class.
 * <p>
 * The current attributes are:
 *  1. String   name;
 *  2. Byte[]   data;
 * </p>
 */
public final class ExtendedAttributeStrategy
extends SyntaxListStrategy {

    public  ExtendedAttributeStrategy() {
    }

    /* ValueList containing:					                                                 */
    /*       1. String   name;                                          				 				  */
    /*       2. Byte[]   data;                                          				 					*/
    public ValueComponent createValueComponent() {
        ValueList list = new ValueList( FSSyntax.SYN_EXTENDED_ATTRIBUTE );

        list.initList( FSSyntax.SYN_STRING.createValueComponent() );
        list.initList( FSSyntax.SYN_OCTET_STRING.createValueComponent() );

        return list;
    }

    public ValueComponent createValueComponent( Object value )
    throws ComponentCreationException {
        ValueList returnValue = null;

        // Only a Vector of exactly two elements is accepted; null, any other type or any other
        // size throws ComponentCreationException.
        if ((value instanceof Vector) &&
                (((Vector)value).size() == 2)) {
            // In order to start with an empty list, create a new list
            returnValue = new ValueList( FSSyntax.SYN_EXTENDED_ATTRIBUTE );
            synchronized(value) {
            Vector list = (Vector)value;
            Enumeration e = list.elements();
            // Element order matters: the first Vector entry becomes the name string and the second
            // becomes the octet-string data.
            returnValue.initList( FSSyntax.SYN_STRING.createValueComponent( e.nextElement() ));
            returnValue.initList( FSSyntax.SYN_OCTET_STRING.createValueComponent( e.nextElement() ));
            }
        }
        else
            throw new ComponentCreationException();

        return returnValue;
    }

    public Object createFacade(ValueComponent vc)
    throws IncompatibleComponentException {
        // The component must be a ValueList, as the cast throws ClassCastException otherwise.
        return new ExtendedAttributeFacade      ( (ValueList)vc );
    }


}
