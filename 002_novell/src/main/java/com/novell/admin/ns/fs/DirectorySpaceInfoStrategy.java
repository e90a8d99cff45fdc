package com.novell.admin.ns.fs;

import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.SyntaxListStrategy;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class implements the directory space info compound syntax.
 * <p>
 */
public final class DirectorySpaceInfoStrategy extends SyntaxListStrategy {

    public   DirectorySpaceInfoStrategy() {
    }

    /**
     * @return A ValueList with
     * the following elements in the list:
     * Element 0:  Integer
     * Element 1:  Integer
     * Element 2:  Integer
     * Element 3:  Integer
     * Element 4:  Integer
     * Element 5:  Integer
     * Element 6:  Integer
     * Element 7:  String
     * Element 8:  Integer
     */
    public ValueComponent createValueComponent() {
        // Nine slots in the exact order DirectorySpaceInfoFacade reads by index; adding, removing
        // or reordering one shifts every getter after it.
        ValueList list = new ValueList(FSSyntax.SYN_DIR_SPACE_INFO);

        list.initList( FSSyntax.SYN_INTEGER.createValueComponent() );
        list.initList( FSSyntax.SYN_INTEGER.createValueComponent() );
        list.initList( FSSyntax.SYN_INTEGER.createValueComponent() );
        list.initList( FSSyntax.SYN_INTEGER.createValueComponent() );
        list.initList( FSSyntax.SYN_INTEGER.createValueComponent() );
        list.initList( FSSyntax.SYN_INTEGER.createValueComponent() );
        list.initList( FSSyntax.SYN_INTEGER.createValueComponent() );
        list.initList( FSSyntax.SYN_STRING.createValueComponent() );
        list.initList( FSSyntax.SYN_INTEGER.createValueComponent() );

        return list;
    }

    /**
     * @return A ValueList with
     * the following elements in the list:
     * Element 0:  Integer
     * Element 1:  Integer
     * Element 2:  Integer
     * Element 3:  Integer
     * Element 4:  Integer
     * Element 5:  Integer
     * Element 6:  Integer
     * Element 7:  String
     * Element 8:  Integer
     */
    public ValueComponent createValueComponent(Object value)
    throws ComponentCreationException {
        ValueList returnValue = null;

        // Exactly nine elements are required, so the nine nextElement calls below cannot run out.
        // Anything else, including null or a non-Vector, throws ComponentCreationException.
        if ((value instanceof Vector) &&
                (((Vector)value).size() == 9)) {
            // In order to start with an empty list, create a new list
            returnValue = new ValueList(FSSyntax.SYN_DIR_SPACE_INFO);
            // Vector's own methods lock on the vector, so holding that lock keeps other threads
            // from changing it while it is enumerated.
            synchronized(value) {
                Vector list = (Vector)value;
                Enumeration e = list.elements();
                returnValue.initList(FSSyntax.SYN_INTEGER.createValueComponent( e.nextElement() ));
                returnValue.initList(FSSyntax.SYN_INTEGER.createValueComponent( e.nextElement() ));
                returnValue.initList(FSSyntax.SYN_INTEGER.createValueComponent( e.nextElement() ));
                returnValue.initList(FSSyntax.SYN_INTEGER.createValueComponent( e.nextElement() ));
                returnValue.initList(FSSyntax.SYN_INTEGER.createValueComponent( e.nextElement() ));
                returnValue.initList(FSSyntax.SYN_INTEGER.createValueComponent( e.nextElement() ));
                returnValue.initList(FSSyntax.SYN_INTEGER.createValueComponent( e.nextElement() ));
                // The eighth element becomes a string; all other positions become integers.
                returnValue.initList(FSSyntax.SYN_STRING.createValueComponent( e.nextElement() ));
                returnValue.initList(FSSyntax.SYN_INTEGER.createValueComponent( e.nextElement() ));
            }
        }
        else
            throw new ComponentCreationException();

        return returnValue;
    }

    /**
     * @return The <i> Facade </i> component for this definition.
     *
     * @param vc The value component
     */
    public Object createFacade(ValueComponent vc)
    throws IncompatibleComponentException {
        // The facade constructor throws IncompatibleComponentException if the list's syntax is not
        // directory space info. A non-ValueList fails on the cast instead.
        return new DirectorySpaceInfoFacade( (ValueList)vc);
    }
}
