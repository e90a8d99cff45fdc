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
 * the FS_DIR_SPACE_INFO directory service attribute value
 * which is composed of a compound value list.
 * <p>
 * Directory Space Info is composed of the following attribute values:
 *    UnsignedInt totalBlocks;
 *    UnsignedInt availableBlocks;
 *    UnsignedInt purgeableBlocks;
 *    UnsignedInt notYetPurgeableBlocks;
 *    UnsignedInt totalDirectoryEntries;
 *    UnsignedInt availableDirectoryEntries;
 *    UnsignedInt sectorsPerBlock;
 *    String volumeName;
 *    UnsignedInt currentUse;
 * <p>
 */

public class DirectorySpaceInfoFacade extends ValueListFacade {
    /**
     *
     * @param listVC  an interface defined within our namespace to let us know this
     *                member is a compound component
     */

    public DirectorySpaceInfoFacade(ValueList listVC) throws IncompatibleComponentException {
        // Checked after super so a list of any other syntax is rejected; every getter below reads
        // a fixed index that only fits the nine-element directory space info layout.
        super(listVC);
        if(listVC.getSyntax() != FSSyntax.SYN_DIR_SPACE_INFO) {
            throw new IncompatibleComponentException();
        }
    }

    /**
     * Error code handed to AdminError when the strategy refuses the assembled vector.
     */
    private static final int COMP_CREATE =                                 1;


    /**
     * This static function constructs a ValueList compound object of the
     * block and entry counters and the volume name.  When adding an attribute
     * without an ObjectAttribute, you can call this function to make a ValueList
     * and add it by alone or with a set of ValueLists by calling AddValue method
     * in DirectoryEntry.
     */
    static public ValueList createValueList( long inTotalBlocks, long inAvailableBlocks,
                                             long inPurgeableBlocks, long inNotYetPurgeableBlocks,
                                             long inTotalDirEntries, long inAvailDirEntries,
                                             long inSectorsPerBlock, String inVolumeName,
                                             long inCurrentUse)
    throws IncompatibleComponentException {

        ValueList retVal = null;
        try {
            // Order matters: the strategy converts elements strictly by position, so this must be
            // seven counters, then the volume name (index 7), then current use (index 8). A vector
            // of any other size is refused.
            Vector attrs = new Vector();
            attrs.addElement(new Long(inTotalBlocks));
            attrs.addElement(new Long(inAvailableBlocks));
            attrs.addElement(new Long(inPurgeableBlocks));
            attrs.addElement(new Long(inNotYetPurgeableBlocks));
            attrs.addElement(new Long(inTotalDirEntries));
            attrs.addElement(new Long(inAvailDirEntries));
            attrs.addElement(new Long(inSectorsPerBlock));
            attrs.addElement(inVolumeName);
            attrs.addElement(new Long(inCurrentUse));

            ValueComponent vc = FSSyntax.SYN_DIR_SPACE_INFO.createValueComponent(attrs);
            retVal = (ValueList)vc;
        }
        catch(ComponentCreationException e) {
            // The checked creation failure is rethrown as AdminError, so callers do not have to
            // handle ComponentCreationException.
            throw new AdminError(COMP_CREATE , "com.novell.admin.ns.fs.DirectorySpaceInfoFacade");
        }

        return retVal;
    }
    public long getTotalBlocks() {
        // Index 0 matches the first counter added in createValueList; the cast fails with
        // ClassCastException if that slot holds anything but a LongValue.
        LongValue lv =(LongValue)super.valueList.getElementAt(0);
        return lv.getValue();
    }

    public long getAvailableBlocks() {
        LongValue lv =(LongValue)super.valueList.getElementAt(1);
        return lv.getValue();
    }

    public long getPurgeableBlocks() {
        LongValue lv =(LongValue)super.valueList.getElementAt(2);
        return lv.getValue();
    }

    public long getNotYetPurgeableBlocks() {
        LongValue lv =(LongValue)super.valueList.getElementAt(3);
        return lv.getValue();
    }

    public long getTotalDirectoryEntries() {
        LongValue lv =(LongValue)super.valueList.getElementAt(4);
        return lv.getValue();
    }

    public long getAvailableDirectoryEntries() {
        LongValue lv =(LongValue)super.valueList.getElementAt(5);
        return lv.getValue();
    }

    public long getSectorsPerBlock() {
        LongValue lv =(LongValue)super.valueList.getElementAt(6);
        return lv.getValue();
    }

    public String getVolumeName() {
        // Index 7 is the only string slot; all other getters read LongValue.
        StringValue sv =(StringValue)super.valueList.getElementAt(7);
        return sv.getValue();
    }

    public long getCurrentUse() {
        LongValue lv =(LongValue)super.valueList.getElementAt(8);
        return lv.getValue();
    }

}
