/*
 * Builds and wraps a deleted-file-information value list of eighteen positional elements:
 * integers, a name and four date-times. createValueList boxes its arguments into a Vector in a
 * fixed order and asks the SYN_DEL_FILE_INFO syntax to make the list. Each getter reads back one
 * position and casts it to the value type that position holds. The constructor accepts only lists
 * of that syntax, so the getters' indexes, the order in createValueList and
 * DeletedFileInfoStrategy.elements must change together.
 */
package com.novell.admin.ns.fs;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.fssnapins.NPackedDateTime;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.DateValue;
import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.ValueListFacade;

import java.util.Date;
import java.util.Vector;

/**
 * This class provides an easy to use interface for interpreting
 * the deleted file information file system attribute value, a compound value list whose
 * elements are kept in the order of createValueList.
 */
public class DeletedFileInfoFacade extends ValueListFacade {

    /**
     * The error code passed to AdminError when the syntax cannot create the list.
     */
    private static final int COMP_CREATE = 1;

    public DeletedFileInfoFacade(ValueList listVC) throws IncompatibleComponentException {
        super(listVC);
        if(listVC.getSyntax() != FSSyntax.SYN_DEL_FILE_INFO) {
            // Thrown after super has already been given the list; a caller that catches it gets no
            // facade.
            throw new IncompatibleComponentException();
        }
    }

    /**
     * Builds the compound value list from its elements.
     */
    static public ValueList createValueList( long inParent,
                                             long inAttributes,
                                             long inUniqueID,
                                             long inFlags,
                                             long inNameSpace,
                                             String inName,
                                             long inCreationDateAndTime,
                                             long inOwnerID,
                                             long inLastArchiveDateAndTime,
                                             long inLastArchiverID,
                                             long inUpdateDateAndTime,
                                             long inUpdatorID,
                                             long inFileSize,
                                             long inInheritedRightsMask,
                                             long inLastAccessDate,
                                             long inDeletedTime,
                                             long inDeletedDateAndTime,
                                             long inDeletorID)
    throws IncompatibleComponentException {
        // Element i of this Vector becomes element i of the list, and that is the index the
        // matching getter reads. For example, the name is added sixth and getName reads it at
        // index 5.
        try {
            Vector attrs = new Vector();
            attrs.addElement(new Long(inParent));
            attrs.addElement(new Long(inAttributes));
            attrs.addElement(new Long(inUniqueID));
            attrs.addElement(new Long(inFlags));
            attrs.addElement(new Long(inNameSpace));
            attrs.addElement(inName);
            // Four of the arguments are packed date-times. NPackedDateTime turns each one into a
            // Date for the time elements at indexes 6, 8, 10 and 16.
            attrs.addElement(new NPackedDateTime(inCreationDateAndTime).getDateObject());
            attrs.addElement(new Long(inOwnerID));
            attrs.addElement(new NPackedDateTime(inLastArchiveDateAndTime).getDateObject());
            attrs.addElement(new Long(inLastArchiverID));
            attrs.addElement(new NPackedDateTime(inUpdateDateAndTime).getDateObject());
            attrs.addElement(new Long(inUpdatorID));
            attrs.addElement(new Long(inFileSize));
            attrs.addElement(new Long(inInheritedRightsMask));
            // The last access date and the deleted time are stored as plain integers, not
            // converted like the other times.
            attrs.addElement(new Long(inLastAccessDate));
            attrs.addElement(new Long(inDeletedTime));
            attrs.addElement(new NPackedDateTime(inDeletedDateAndTime).getDateObject());
            attrs.addElement(new Long(inDeletorID));
            // The cast relies on this syntax creating a ValueList.
            return (ValueList)FSSyntax.SYN_DEL_FILE_INFO.createValueComponent(attrs);
        }
        catch(ComponentCreationException e) {
            // A creation failure is rethrown as AdminError, which is unchecked since it is not
            // declared. Callers see it rather than the declared IncompatibleComponentException.
            throw new AdminError(COMP_CREATE , "com.novell.admin.ns.fs.DeletedFileInfoFacade");
        }
    }

    public long getParent() {
        // Each getter casts the element at its fixed index. A list built in another order would
        // fail with ClassCastException, for example when the StringValue at index 5 is read as a
        // LongValue.
        LongValue v = (LongValue)super.valueList.getElementAt(0);
        return v.getValue();
    }

    public long getAttributes() {
        LongValue v = (LongValue)super.valueList.getElementAt(1);
        return v.getValue();
    }

    public long getUniqueID() {
        LongValue v = (LongValue)super.valueList.getElementAt(2);
        return v.getValue();
    }

    public long getFlags() {
        LongValue v = (LongValue)super.valueList.getElementAt(3);
        return v.getValue();
    }

    public long getNameSpace() {
        LongValue v = (LongValue)super.valueList.getElementAt(4);
        return v.getValue();
    }

    /**
     * Index 5 holds the name, the only string element.
     */
    public String getName() {
        StringValue v = (StringValue)super.valueList.getElementAt(5);
        return v.getValue();
    }

    /**
     * Indexes 6, 8, 10 and 16 hold DateValue elements built from packed date-times.
     */
    public Date getCreationDateAndTime() {
        DateValue v = (DateValue)super.valueList.getElementAt(6);
        return v.getValue();
    }

    public long getOwnerID() {
        LongValue v = (LongValue)super.valueList.getElementAt(7);
        return v.getValue();
    }

    public Date getLastArchiveDateAndTime() {
        DateValue v = (DateValue)super.valueList.getElementAt(8);
        return v.getValue();
    }

    public long getLastArchiverID() {
        LongValue v = (LongValue)super.valueList.getElementAt(9);
        return v.getValue();
    }

    public Date getUpdateDateAndTime() {
        DateValue v = (DateValue)super.valueList.getElementAt(10);
        return v.getValue();
    }

    public long getUpdatorID() {
        LongValue v = (LongValue)super.valueList.getElementAt(11);
        return v.getValue();
    }

    public long getFileSize() {
        LongValue v = (LongValue)super.valueList.getElementAt(12);
        return v.getValue();
    }

    public long getInheritedRightsMask() {
        LongValue v = (LongValue)super.valueList.getElementAt(13);
        return v.getValue();
    }

    /**
     * Returned as a raw long with no Date conversion, which matches how createValueList stored it.
     */
    public long getLastAccessDate() {
        LongValue v = (LongValue)super.valueList.getElementAt(14);
        return v.getValue();
    }

    public long getDeletedTime() {
        LongValue v = (LongValue)super.valueList.getElementAt(15);
        return v.getValue();
    }

    public Date getDeletedDateAndTime() {
        DateValue v = (DateValue)super.valueList.getElementAt(16);
        return v.getValue();
    }

    /**
     * Index 17 is the last of the eighteen positions that createValueList fills.
     */
    public long getDeletorID() {
        LongValue v = (LongValue)super.valueList.getElementAt(17);
        return v.getValue();
    }
}
