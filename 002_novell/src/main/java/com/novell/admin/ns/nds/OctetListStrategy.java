package com.novell.admin.ns.nds;

import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.HexValue;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.SyntaxListStrategy;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Class defining the OctetList ValueComponent functionality.
 *
 */

final class OctetListStrategy extends SyntaxListStrategy
{
    /**
     * Create an empty OctetList ValueList object.
     *
     * @return the newly created object
     */
    public ValueComponent createValueComponent()
    {
        ValueList value = new ValueList(NDSSyntax.SYN_OCTET_LIST);

        // The no-argument list is not empty. It holds one octet string of a single zero byte,
        // because Java zero-fills new arrays.
        byte[] pp = new byte[1];
        value.initList(new HexValue(NDSSyntax.SYN_OCTET_STRING, pp));

        return value;
    }

    /**
     * Create an OctetList ValueList object with values specified by the parameter.
     *
     * @param data the parameter whose contents determine the values of the
     *             ValueComponent that is returned
     *
     * @return the newly created object
     *
     * @exception ComponentCreationException Thrown if the <code>data</code>
     *            parameter doesn't contain a Vector object
     */
    public ValueComponent createValueComponent(Object data)
        throws ComponentCreationException
    {
        Vector values;

        // Unlike the Net Address and Object ACL strategies there is no size check, so an empty
        // Vector yields a list with no elements.
        if (data instanceof Vector)
        {
            Enumeration e;
            Object vectorObj;

            values = (Vector)data;

            ValueList value = new ValueList(NDSSyntax.SYN_OCTET_LIST);

            synchronized (values)
            {
                e = values.elements();
                while (e.hasMoreElements())
                {
                    vectorObj = e.nextElement();
                    // A byte[] is wrapped as an octet string. A HexValue is kept only if its
                    // syntax is SYN_OCTET_STRING, and anything else, including null, is dropped
                    // without error.
                    if (vectorObj instanceof byte[])
                    {
                        value.initList(new HexValue(NDSSyntax.SYN_OCTET_STRING, (byte[])vectorObj));
                    }
                    else if (vectorObj instanceof HexValue)
                    {
                        HexValue comp = (HexValue)vectorObj;

                        if (comp.getSyntax() == NDSSyntax.SYN_OCTET_STRING)
                            value.initList(comp);
                    }
                }
            }

            return value;
        }
        else
            throw new ComponentCreationException();
    }

    /**
     * Get a list of types that can be added to this component.
     *
     * @param value the ValueList for which addable types are to be returned
     *
     * @return a vector containing the syntax of each component that can be
     *         added to this ValueList
     */
        public Vector getAddableSyntaxes(ValueList value)
    {
        Vector ret = new Vector();

        // Octet strings are the only addable type.
        ret.addElement(NDSSyntax.SYN_OCTET_STRING);

        return ret;
    }

    /**
     * Determine whether a component can be inserted into this component.
     *
     * @param value the ValueList for which <code>component</code> is being
     *              considered
     * @param comp the component that is being considered
     *
     * @return true if the component can be added to the list
     */
    public boolean canInsertComponent(ValueList value, ValueComponent comp)
    {
        // Rejects other syntaxes, and rejects a value the list already contains, so inserts cannot
        // add duplicates.
        if (comp.getSyntax() != NDSSyntax.SYN_OCTET_STRING)
            return false;
        else if (value.contains(comp))
            return false;
        else
            return true;
    }

    /**
     * Determine whether a component can be removed from this component.
     *
     * @param value the ValueList from which a component may be removed
     * @param comp the component that may be removed
     *
     * @return true if the component can be removed from the list
     */
    public boolean canRemoveComponent(ValueList value, ValueComponent comp)
    {
        // check if the value is in the list. if it is, we can remove it
        return value.contains(comp);
    }

    /**
     * Create an OctetListFacade for the specified OctetList component.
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
        // A value that is not a ValueList fails the cast. A ValueList of another syntax is
        // rejected by the facade constructor.
        return new OctetListFacade((ValueList)value);
    }
}
