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
 * the trustee file system attribute value, a compound value list whose
 * elements are kept in the order of createValueList.
 */
public class TrusteeFacade extends ValueListFacade {

    private static final int COMP_CREATE = 1;

    public TrusteeFacade(ValueList listVC) throws IncompatibleComponentException {
        super(listVC);
        if(listVC.getSyntax() != FSSyntax.SYN_TRUSTEE) {
            throw new IncompatibleComponentException();
        }
    }

    /**
     * Builds the compound value list from its elements.
     */
    static public ValueList createValueList( String inName,
                                             long inRights)
    throws IncompatibleComponentException {
        try {
            Vector attrs = new Vector();
            attrs.addElement(inName);
            attrs.addElement(new Long(inRights));
            return (ValueList)FSSyntax.SYN_TRUSTEE.createValueComponent(attrs);
        }
        catch(ComponentCreationException e) {
            throw new AdminError(COMP_CREATE , "com.novell.admin.ns.fs.TrusteeFacade");
        }
    }

    public String getName() {
        StringValue v = (StringValue)super.valueList.getElementAt(0);
        return v.getValue();
    }

    public long getRights() {
        LongValue v = (LongValue)super.valueList.getElementAt(1);
        return v.getValue();
    }

    /**
     * Replaces the rights element of the list with a new value.
     */
    public void setRights(long inRights) {
        try {
            super.valueList.replaceComponentAt(FSSyntax.SYN_INTEGER.createValueComponent(new Long(inRights)), 1);
        }
        catch(ComponentCreationException e) {
            throw new AdminError(COMP_CREATE , "com.novell.admin.ns.fs.TrusteeFacade");
        }
    }
}
