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
 * Class defining the NetAddress ValueComponent functionality
 *
 */
final class NetAddressStrategy extends SyntaxListStrategy
{
    /**
     * Create an empty NetAddress ValueList object.
     *
     * @return the newly created object
     */
    public ValueComponent createValueComponent()
    {
        // The integer must go in before the octet string. NetAddressFacade reads the type at index
        // 0 and the address at index 1.
        ValueList value = new ValueList(NDSSyntax.SYN_NET_ADDRESS);

        value.initList(((Syntax)NDSSyntax.SYN_INTEGER).createValueComponent());
        value.initList(((Syntax)NDSSyntax.SYN_OCTET_STRING).createValueComponent());

        return value;
    }

    /**
     * Create a NetAddress ValueList object with values specified by the parameter.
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
            Long addrType = null;
            byte[] addr = null;
            Enumeration e;
            Object vectorObj;

            values = (Vector)data;
            // Exactly two elements are required, but they are matched by type, so either order
            // works. If both are Long the later one wins, and any element that is neither Long nor
            // byte[] is ignored, leaving its field null.
            if (values.size() != 2)
                throw new ComponentCreationException();

            ValueList value = new ValueList(NDSSyntax.SYN_NET_ADDRESS);

            // Holding the Vector's monitor blocks its synchronized mutators from other threads
            // while the enumeration runs.
            synchronized (values)
            {
                e = values.elements();
                while (e.hasMoreElements())
                {
                    vectorObj = e.nextElement();
                    if (vectorObj instanceof Long)
                        addrType = (Long) vectorObj;
                    else if (vectorObj instanceof byte[])
                        addr = (byte[])vectorObj;
                }
            }

            // This order fixes the list layout the facade's index constants rely on. A missing
            // type or address is passed on as null.
            value.initList(((Syntax)NDSSyntax.SYN_INTEGER).createValueComponent(addrType));
            value.initList(((Syntax)NDSSyntax.SYN_OCTET_STRING).createValueComponent(addr));

            return value;
        }
        else
            throw new ComponentCreationException();
    }

    /**
     * Create a NetAddressFacade for the specified NetAddress component.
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
        return new NetAddressFacade((ValueList)value);
    }
}
