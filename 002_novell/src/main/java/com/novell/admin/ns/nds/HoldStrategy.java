package com.novell.admin.ns.nds;

import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.SyntaxListStrategy;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;

import java.util.Enumeration;
import java.util.Vector;

/** A concrete SyntaxListStrategy for NDSSyntax.SYN_HOLD. Determines the context
appropriate operation to perform.
@see ValueComponent
@see ComponentCreationException
@see IncompatibleComponentException
@see SyntaxListStrategy
@see Syntax
@see ValueList
*/
final class HoldStrategy extends SyntaxListStrategy {

    /** Creates a ValueComponent with no value.
     * @return The created ValueList.
     */
     public ValueComponent createValueComponent() {

        // The empty Hold is a list of two parts: a distinguished name first, then a counter. The
        // one-argument overload builds them in the same order.
        ValueList valList = new ValueList(NDSSyntax.SYN_HOLD);
        valList.initList(((Syntax)NDSSyntax.SYN_DIST_NAME).createValueComponent());
        valList.initList(((Syntax)NDSSyntax.SYN_COUNTER).createValueComponent());
        return valList;
    }

    /** Creates a ValueComponent with a Vector of 2 objects (a String and a
        Long).
            @param o A Vector with a String and a Long.
         @see ComponentCreationException
            @throws ComponentCreationException if the Object is not a Vector
        of two elements.
         @return The created ValueList.
     */
    public ValueComponent createValueComponent(Object o) throws ComponentCreationException {

        // Only a two-element Vector is accepted. The element types are checked later, so a Vector
        // holding two Strings still gets past this check.
        if (!(o instanceof Vector) || ((Vector)o).size() != 2)
            throw new ComponentCreationException();

        ValueList valList = new ValueList(NDSSyntax.SYN_HOLD);
        String dn = null;
        Long count = null;
        // Vector methods lock on the Vector itself, so holding its lock keeps other synchronized
        // callers from changing it while it is enumerated.
        synchronized((Vector)o) {
            Enumeration enu = ((Vector)o).elements();
            while (enu.hasMoreElements()) {
                Object element = enu.nextElement();
                // Elements are matched by type, not position, so {dn, count} and {count, dn} give
                // the same result. If two elements share a type, the later one wins and the other
                // part stays null.
                if (element instanceof String)
                    dn = (String)element;
                else if (element instanceof Long)
                    count = (Long)element;
            }
        }
        // dn or count may still be null here if no element of that type was found.
        valList.initList(((Syntax)NDSSyntax.SYN_DIST_NAME).createValueComponent(dn));
        valList.initList(((Syntax)NDSSyntax.SYN_COUNTER).createValueComponent(count));
        return valList;
    }

    /** Creates a HoldFacade.
        @param valComp The ValueList representing this Hold.
        @throws IncompatibleComponentException if the ValueList does not represent a Hold
        @return A HoldFacade based on the ValueList.
         @see HoldFacade
     */
    public Object createFacade(ValueComponent valComp) throws IncompatibleComponentException {
        // A component that is not a ValueList fails the cast with a ClassCastException.
        return new HoldFacade((ValueList)valComp);
    }

}
