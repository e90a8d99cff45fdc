/*
 * Wraps a directory entry information value, a ValueList of sixteen elements, and reads each
 * element by a fixed index. createValueList boxes fifteen long values and one String into a Vector
 * in a set order and hands it to SYN_DIR_ENTRY_INFO, which returns the list. The getters read back
 * by the same positions, so the index a getter reads matches the position of the matching argument
 * added there. The constructor accepts only lists carrying that syntax, so a facade never wraps a
 * list of another compound type.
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
 * the directory entry information file system attribute value, a compound value list whose
 * elements are kept in the order of createValueList.
 */
public class DirectoryEntryInfoFacade extends ValueListFacade {

    /**
     * Error code passed with the class name to AdminError when the list cannot be built;
     * AdminError leaves createValueList without being declared, so it is unchecked.
     */
    private static final int COMP_CREATE = 1;

    public DirectoryEntryInfoFacade(ValueList listVC) throws IncompatibleComponentException {
        // Java requires the superclass constructor to run first, so the list is stored before its
        // syntax is checked; a mismatch still aborts construction and the caller gets no facade.
        super(listVC);
        // The syntax is compared by reference, so only the SYN_DIR_ENTRY_INFO instance itself
        // passes.
        if(listVC.getSyntax() != FSSyntax.SYN_DIR_ENTRY_INFO) {
            throw new IncompatibleComponentException();
        }
    }

    /**
     * Builds the compound value list from its elements.
     */
    static public ValueList createValueList( long inFlags,
                                             long inDataStreamSize,
                                             long inTotalStreamSize,
                                             long inNumberOfStreams,
                                             long inDirEntNum,
                                             long inDosDirNum,
                                             long inVolNumber,
                                             long inEADataSize,
                                             long inEAKeyCount,
                                             long inEAKeySize,
                                             long inNSCreator,
                                             long inNameLength,
                                             String inEntryName,
                                             long inModifySearchAttributes,
                                             long inSpaceAlloc,
                                             long inModifyMask)
    throws IncompatibleComponentException {
        // The element order matches DirectoryEntryInfoStrategy.elements(), where index 12 is the
        // one string syntax; swapping two additions here would pair a value with the wrong element
        // syntax or make a getter cast the wrong element.
        try {
            Vector attrs = new Vector();
            // Primitive longs are boxed because a Vector holds only objects.
            attrs.addElement(new Long(inFlags));
            attrs.addElement(new Long(inDataStreamSize));
            attrs.addElement(new Long(inTotalStreamSize));
            attrs.addElement(new Long(inNumberOfStreams));
            attrs.addElement(new Long(inDirEntNum));
            attrs.addElement(new Long(inDosDirNum));
            attrs.addElement(new Long(inVolNumber));
            attrs.addElement(new Long(inEADataSize));
            attrs.addElement(new Long(inEAKeyCount));
            attrs.addElement(new Long(inEAKeySize));
            attrs.addElement(new Long(inNSCreator));
            attrs.addElement(new Long(inNameLength));
            // Index 12, the only non-numeric element, is added as the String itself rather than
            // boxed.
            attrs.addElement(inEntryName);
            attrs.addElement(new Long(inModifySearchAttributes));
            attrs.addElement(new Long(inSpaceAlloc));
            attrs.addElement(new Long(inModifyMask));
            // The cast to ValueList is what lets the getters call getElementAt on the stored list.
            return (ValueList)FSSyntax.SYN_DIR_ENTRY_INFO.createValueComponent(attrs);
        }
        catch(ComponentCreationException e) {
            // Creation failure is rethrown as an unchecked AdminError carrying COMP_CREATE and
            // this class's name.
            throw new AdminError(COMP_CREATE , "com.novell.admin.ns.fs.DirectoryEntryInfoFacade");
        }
    }

    public long getFlags() {
        // Index 0 holds inFlags; each getter casts its element, so a list whose element at that
        // index is not a LongValue fails with ClassCastException.
        LongValue v = (LongValue)super.valueList.getElementAt(0);
        return v.getValue();
    }

    public long getDataStreamSize() {
        LongValue v = (LongValue)super.valueList.getElementAt(1);
        return v.getValue();
    }

    public long getTotalStreamSize() {
        LongValue v = (LongValue)super.valueList.getElementAt(2);
        return v.getValue();
    }

    public long getNumberOfStreams() {
        LongValue v = (LongValue)super.valueList.getElementAt(3);
        return v.getValue();
    }

    public long getDirEntNum() {
        LongValue v = (LongValue)super.valueList.getElementAt(4);
        return v.getValue();
    }

    public long getDosDirNum() {
        LongValue v = (LongValue)super.valueList.getElementAt(5);
        return v.getValue();
    }

    public long getVolNumber() {
        LongValue v = (LongValue)super.valueList.getElementAt(6);
        return v.getValue();
    }

    public long getEADataSize() {
        LongValue v = (LongValue)super.valueList.getElementAt(7);
        return v.getValue();
    }

    public long getEAKeyCount() {
        LongValue v = (LongValue)super.valueList.getElementAt(8);
        return v.getValue();
    }

    public long getEAKeySize() {
        LongValue v = (LongValue)super.valueList.getElementAt(9);
        return v.getValue();
    }

    public long getNSCreator() {
        LongValue v = (LongValue)super.valueList.getElementAt(10);
        return v.getValue();
    }

    public long getNameLength() {
        LongValue v = (LongValue)super.valueList.getElementAt(11);
        return v.getValue();
    }

    public String getEntryName() {
        // Index 12 is read as a StringValue, matching the String added in createValueList; every
        // other getter here reads a LongValue.
        StringValue v = (StringValue)super.valueList.getElementAt(12);
        return v.getValue();
    }

    public long getModifySearchAttributes() {
        LongValue v = (LongValue)super.valueList.getElementAt(13);
        return v.getValue();
    }

    public long getSpaceAlloc() {
        LongValue v = (LongValue)super.valueList.getElementAt(14);
        return v.getValue();
    }

    public long getModifyMask() {
        // Index 15, the last of the sixteen elements counting from 0, holds inModifyMask.
        LongValue v = (LongValue)super.valueList.getElementAt(15);
        return v.getValue();
    }
}
