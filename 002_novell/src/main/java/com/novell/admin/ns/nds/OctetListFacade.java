package com.novell.admin.ns.nds;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.HexValue;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.ValueListFacade;

import java.util.Vector;

/**
 * ValueList facade for managing Octet list components.
 */

public final class OctetListFacade extends ValueListFacade
{
    // IDs indicating an exception we can't recover from
    private static final int COMP_CREATE = 1;
    /**
     * Separate codes tell apart the failure sites in addOctet and removeOctet.
     */
    private static final int ADD_OCTET_1 = 2;
    private static final int ADD_OCTET_2 = 3;
    private static final int REMOVE_OCTET = 4;

    /**
     * Class constructor.
     *
     * @param value the OctetList to be wrapped by this Facade
     */
    public OctetListFacade(ValueList value)
         throws IncompatibleComponentException
    {
        super(value);

        if (((ValueComponent)value).getSyntax() != NDSSyntax.SYN_OCTET_LIST)
            throw new IncompatibleComponentException();
    }

    /**
     * Creates a new list value compatible with this class.
     *
     * @param octets the data that will compose the new list
     *
     * @return a new OctetList object
     */
    public static ValueList createValueList(byte[][] octets)
    {
        Vector values = new Vector();

        // Each array is passed as is. The strategy drops null elements, so they leave no entry in
        // the list.
        for(int ii=0; ii<octets.length; ii++)
        {
            values.addElement(octets[ii]);
        }

        try
        {
            return (ValueList)((Syntax)NDSSyntax.SYN_OCTET_LIST).createValueComponent(values);
        }
        catch (ComponentCreationException cce)
        {
            // Creation failure becomes an unchecked AdminError with code COMP_CREATE.
            throw new AdminError(COMP_CREATE,
                                 "com.novell.admin.ns.nds.OctetListFacade");
        }
    }

    /**
     * Retrieve the list of octet strings in this object.
     *
     * @return a two dimensional array containing all the octet strings in
     * this object
     */
    public byte[][] getOctets()
    {
        // The result array is sized to the current component count, so an empty list gives a
        // zero-length array.
        int nComps = super.valueList.getComponentCount();
        byte[][] values = new byte[nComps][];

        for (int ii = 0; ii < nComps; ii++)
            values[ii] = ((HexValue)super.valueList.getElementAt(ii)).getValue();

        return values;
    }

    /**
     * Get the octet string at a given position in the list.
     *
     * @param index the location in the list of the data to be retrieved
     * @return the octet string at the specified location
     *
     * @exception ArrayIndexOutOfBoundsException
     */
    public byte[] getOctet(int index)
        throws ArrayIndexOutOfBoundsException
    {
        return ( (HexValue)super.valueList.getElementAt(index)).getValue();
    }

    /**
     * Set the octet string at a given position in the list.
     *
     * @param octet the octet string to add into the list
     * @param index the location of the string to add in the list
     *
     * @exception ArrayIndexOutOfBoundsException
     */
    public void setOctet(byte[] octet, int index)
        throws ArrayIndexOutOfBoundsException
    {
        replaceHexValue(octet, index);
    }

    /**
     * Appends an octet string to the sequence of existing strings.
     *
     * @param octet a byte buffer to add
     */
    public void addOctet(byte[] octet)
    {
        try
        {
            ValueComponent newOctet = ((Syntax)NDSSyntax.SYN_OCTET_STRING).createValueComponent(octet);

            // A refused insert returns false rather than throwing, and is turned into AdminError
            // ADD_OCTET_1.
            if (!super.valueList.insertComponent(newOctet))
                throw new AdminError(ADD_OCTET_1, getClass());
        }
        catch (ComponentCreationException cce)
        {
            throw new AdminError(ADD_OCTET_2, getClass());
        }
    }

    /**
     * Removes one member from the list of the octet strings in this object.
     *
     * @param index the location of the string to remove
     *
     * @exception ArrayIndexOutOfBoundsException
     */
    public void removeOctet(int index)
        throws ArrayIndexOutOfBoundsException
    {
        // Removal works by component, not by index, so the component at that index is looked up
        // first.
        ValueComponent component = super.valueList.getElementAt(index);

        if (!super.valueList.removeComponent(component))
            throw new AdminError(REMOVE_OCTET, getClass());
    }

    /**
    * This is a synonym for setOctet.
    *
    * @param octet the updated Octet String value
    * @param index the slot in the list of the string to replace
    *
    * @exception ArrayIndexOutOfBoundsException
    */
    public void replaceOctet(byte[] octet, int index)
        throws ArrayIndexOutOfBoundsException
    {
        // Behaves exactly like setOctet.
        replaceHexValue(octet, index);
    }
}
