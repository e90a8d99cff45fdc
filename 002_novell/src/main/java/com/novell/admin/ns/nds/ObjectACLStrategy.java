package com.novell.admin.ns.nds;

import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.SyntaxListStrategy;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Class defining the ObjectACL ValueComponent functionality
 *
 */
final class ObjectACLStrategy extends SyntaxListStrategy
{
    /**
     * Create an empty ObjectACL ValueList object.
     *
     * @return the newly created object
     */
    public ValueComponent createValueComponent()
    {
        // The layout is fixed as string, distinguished name, integer. ObjectACLFacade reads them
        // at indices 0, 1 and 2.
        ValueList value = new ValueList(NDSSyntax.SYN_OBJECT_ACL);

        value.initList(((Syntax)NDSSyntax.SYN_CI_STRING).createValueComponent());
        value.initList(((Syntax)NDSSyntax.SYN_DIST_NAME).createValueComponent());
        value.initList(((Syntax)NDSSyntax.SYN_INTEGER).createValueComponent());

        return value;
    }

    /**
     * Create an ObjectACL ValueList object with values specified by the parameter.
     *
     * @param data the parameter whose contents determine the values of the
     *             ValueComponent that is returned
     *
     * @return the newly created object
     *
     * @exception ComponentCreationException Thrown if the <code>data</code>
     *            parameter doesn't contain a Vector object, or the vector isn't
     *            the correct size
     */
    public ValueComponent createValueComponent(Object data)
        throws ComponentCreationException
    {
        Vector values;

        if (data instanceof Vector)
        {
            String protectedAttrName = null;
            String subjectName = null;
            Long privileges = null;
            Enumeration e;
            Object vectorObj;

            values = (Vector)data;
            // Exactly three elements are required. Their roles are decided by type and, for
            // Strings, by order.
            if (values.size() != 3)
                throw new ComponentCreationException();

            ValueList value = new ValueList(NDSSyntax.SYN_OBJECT_ACL);

            // Locks the Vector so its synchronized mutators in other threads wait until the scan
            // ends.
            synchronized (values)
            {
                e = values.elements();
                while (e.hasMoreElements())
                {
                    vectorObj = e.nextElement();
                    if (vectorObj instanceof String)
                    {
                        // The first String becomes the protected attribute name and every later
                        // String overwrites the subject. {"A", "B", "C"} gives name "A", subject
                        // "C" and null privileges.
                        if (protectedAttrName == null)
                        {
                            protectedAttrName = (String) vectorObj;
                        }
                        else
                        {
                            subjectName = (String)vectorObj;
                        }
                    }
                    else if (vectorObj instanceof Long)
                        privileges = (Long)vectorObj;
                }
            }

            value.initList(((Syntax)NDSSyntax.SYN_CI_STRING).createValueComponent(protectedAttrName));
            value.initList(((Syntax)NDSSyntax.SYN_DIST_NAME).createValueComponent(subjectName));
            value.initList(((Syntax)NDSSyntax.SYN_INTEGER).createValueComponent(privileges));

            return value;
        }
        else
            throw new ComponentCreationException();
    }

    /**
     * Create an ObjectACLFacade for the specified ObjectACL component.
     *
     * @param value the component for which this Facade is created
     *
     * @return the newly created Facade for the value component
     *
     * @exception IncompatibleComponentException Thrown if the strategy can't
     *            create a new Facade based on the input parameter
     */
    public Object createFacade(ValueComponent value)
        throws IncompatibleComponentException
    {
        return new ObjectACLFacade((ValueList)value);
    }
}
