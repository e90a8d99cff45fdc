/*
 * Wraps a volume restriction value, a ValueList of four elements: a name string at index 0
 * followed by three longs. createValueList boxes the arguments into a Vector in that order and has
 * SYN_VOL_RESTRICTION build the list, and the getters read back the same positions. The
 * constructor rejects any list whose syntax is not that instance.
 */
package com.novell.admin.ns.fs;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.ValueListFacade;

import java.util.Vector;

/**
 * This class provides an easy to use interface for interpreting
 * the volume restriction file system attribute value, a compound value list whose
 * elements are kept in the order of createValueList.
 */
public class VolumeRestrictionFacade extends ValueListFacade {

    private static final int COMP_CREATE = 1;

    public VolumeRestrictionFacade(ValueList listVC) throws IncompatibleComponentException {
        super(listVC);
        if(listVC.getSyntax() != FSSyntax.SYN_VOL_RESTRICTION) {
            throw new IncompatibleComponentException();
        }
    }

    /**
     * Builds the compound value list from its elements.
     */
    static public ValueList createValueList( String inName,
                                             long inObjectId,
                                             long inRestriction,
                                             long inInUse) {
        // This method declares no checked exception, so a creation failure surfaces only as the
        // unchecked AdminError below.
        try {
            Vector attrs = new Vector();
            attrs.addElement(inName);
            attrs.addElement(new Long(inObjectId));
            attrs.addElement(new Long(inRestriction));
            attrs.addElement(new Long(inInUse));
            // The four-element order here is what the getters' indexes assume.
            return (ValueList)FSSyntax.SYN_VOL_RESTRICTION.createValueComponent(attrs);
        }
        catch(ComponentCreationException e) {
            throw new AdminError(COMP_CREATE , "com.novell.admin.ns.fs.VolumeRestrictionFacade");
        }
    }

    public String getName() {
        StringValue v = (StringValue)super.valueList.getElementAt(0);
        return v.getValue();
    }

    public long getObjectId() {
        LongValue v = (LongValue)super.valueList.getElementAt(1);
        return v.getValue();
    }

    public long getRestriction() {
        LongValue v = (LongValue)super.valueList.getElementAt(2);
        return v.getValue();
    }

    public long getInUse() {
        // Index 3, the last element, holds inInUse.
        LongValue v = (LongValue)super.valueList.getElementAt(3);
        return v.getValue();
    }
}
