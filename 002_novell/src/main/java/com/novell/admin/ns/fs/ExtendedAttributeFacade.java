package com.novell.admin.ns.fs;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.HexValue;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.ValueListFacade;

import java.util.Vector;

/**
 * This class provides an easy to use interface for interpreting
 * the FS_EXTENDED_ATTRIBUTE value.  This is a compound class.  We make use of the ValueList.
 * <p>
 * Attribute values:
 *   String name;
 *   Byte[] data;
 * </p>
 */

public class ExtendedAttributeFacade extends ValueListFacade {
    /**
     *
     * @param listVC  an interface defined within our namespace to let us know this
     *                member is a compound component
     */

    public  ExtendedAttributeFacade(ValueList listVC) throws IncompatibleComponentException {
        // Rejects lists of any other syntax, since getName and getData read fixed indexes 0 and 1.
        super(listVC);
        if(listVC.getSyntax() != FSSyntax.SYN_EXTENDED_ATTRIBUTE) {
            throw new IncompatibleComponentException();
        }

    }

    private static final int COMP_CREATE =                                 1;
    /**
     * This static function constructs a ValueList compound object of the
     * String and Byte[].  When adding an attribute without an ObjectAttribute,
     * you can call this function to make a ValueList and add it by alone
     * or with a set of ValueLists by calling AddValue method in DirectoryEntry.
     */

    static public ValueList createValueList(String name, byte[] data) {
        ValueList retVal = null;
        try {
            // Name first, then data, matching the strategy's string slot and octet-string slot.
            Vector attrs = new Vector();
            attrs.addElement(name);
            attrs.addElement(data);
            ValueComponent vc = FSSyntax.SYN_EXTENDED_ATTRIBUTE.createValueComponent(attrs);
            retVal = (ValueList)vc;
        }
        catch(ComponentCreationException e) {
            // The checked creation failure is rethrown as AdminError, so this method declares no
            // checked exception.
            throw new AdminError(COMP_CREATE , "com.novell.admin.ns.fs.ExtendedAttributeFacade");
        }

        return retVal;
    }
    public String getName() {
        StringValue sv = (StringValue)super.valueList.getElementAt(0);
        return sv.getValue();
    }

    public void setName(String inValue) {
        // The name lives at index 0.
        super.replaceStringValue(inValue, 0);
    }

    public byte[] getData() {
        HexValue hv = (HexValue)super.valueList.getElementAt(1);
        return hv.getValue();
    }

    /**
     * The index is passed through unchanged; getData reads the data from index 1.
     */
    public void setData(byte[] value, int index) {
        super.replaceHexValue(value, index);
    }
}
