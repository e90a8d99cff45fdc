package com.novell.admin.ns.fs;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.DateValue;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.ValueListFacade;

import java.util.Date;
import java.util.Vector;

/**
 * This class provides an easy to use interface for interpreting
 * the date and name file system attribute value, a compound value list whose
 * elements are kept in the order of createValueList.
 */
public class DateNameFacade extends ValueListFacade {

    private static final int COMP_CREATE = 1;

    public DateNameFacade(ValueList listVC) throws IncompatibleComponentException {
        super(listVC);
        if(listVC.getSyntax() != FSSyntax.SYN_DATE_NAME) {
            throw new IncompatibleComponentException();
        }
    }

    /**
     * Builds the compound value list from its elements.
     */
    static public ValueList createValueList( long inDate,
                                             String inName)
    throws IncompatibleComponentException {
        try {
            Vector attrs = new Vector();
            attrs.addElement(new Date(inDate));
            attrs.addElement(inName);
            return (ValueList)FSSyntax.SYN_DATE_NAME.createValueComponent(attrs);
        }
        catch(ComponentCreationException e) {
            throw new AdminError(COMP_CREATE , "com.novell.admin.ns.fs.DateNameFacade");
        }
    }

    public Date getDate() {
        DateValue v = (DateValue)super.valueList.getElementAt(0);
        return v.getValue();
    }

    public String getName() {
        StringValue v = (StringValue)super.valueList.getElementAt(1);
        return v.getValue();
    }
}
