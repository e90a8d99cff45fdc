/*
 * Wraps a volume information value, a ValueList of forty-one elements, and reads each by fixed
 * index: strings at indexes 0 and 37, longs everywhere else. createValueList boxes the arguments
 * into a Vector in the same order the getters read and has SYN_VOL_INFO build the list, and the
 * constructor accepts only lists of that syntax. On top of the raw getters a second group derives
 * figures: sizes turned from sectors into KB through the sector size element, feature booleans
 * tested from bits of the status flag, and a few aliases that return a raw element under another
 * name. Derived methods read the list afresh on every call.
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
 * the volume information file system attribute value, a compound value list whose
 * elements are kept in the order of createValueList.
 */
public class VolumeInformationFacade extends ValueListFacade {

    /**
     * Error code given with the class name to AdminError when SYN_VOL_INFO cannot build the list.
     */
    private static final int COMP_CREATE = 1;

    public VolumeInformationFacade(ValueList listVC) throws IncompatibleComponentException {
        // Java requires the superclass constructor first, so the list is stored before the syntax
        // check; a mismatch still throws and no facade is returned.
        super(listVC);
        // Compared by reference against the SYN_VOL_INFO instance.
        if(listVC.getSyntax() != FSSyntax.SYN_VOL_INFO) {
            throw new IncompatibleComponentException();
        }
    }

    /**
     * Builds the compound value list from its elements.
     */
    static public ValueList createValueList( String inVolumeName,
                                             long inTotalBlocks,
                                             long inSectorsPerBlock,
                                             long inAvailableBlocks,
                                             long inTotalDirEntries,
                                             long inAvailableDirEntries,
                                             long inVolIsRemovableFlag,
                                             long inVolType,
                                             long inStatusFlag,
                                             long inSectorSize,
                                             long inSectorsPerCluster,
                                             long inVolSizeInClusters,
                                             long inFreeClusters,
                                             long inSubAllocFreeableClusters,
                                             long inFreeableLimboSectors,
                                             long inNonfreeableLimboSectors,
                                             long inAvailSubAllocSectors,
                                             long inNonuseableSubAllocSectors,
                                             long inSubAllocClusters,
                                             long inNumDataStreams,
                                             long inNumLimboDataStreams,
                                             long inOldestDelFileAgeInTicks,
                                             long inNumCompressedDataStreams,
                                             long inNumCompressedLimboDataStreams,
                                             long inNumNoncompressibleDataStreams,
                                             long inPrecompressedSectors,
                                             long inCompressedSectors,
                                             long inNumMigratedDataStreams,
                                             long inMigratedSectors,
                                             long inClustersUsedByFAT,
                                             long inClustersUsedByDirs,
                                             long inClustersUsedByExtDirs,
                                             long inUnusedDirEntries,
                                             long inTotalExtDirExtants,
                                             long inUnusedExtDirExtants,
                                             long inExtAttrsDefined,
                                             long inExtAttrExtantsUsed,
                                             String inDirectoryServicesName,
                                             long inVolLastModifiedDateAndTime,
                                             long inPurgeableBlocks,
                                             long inNotYetPurgeableBlocks)
    throws IncompatibleComponentException {
        // Forty-one elements in the order of VolumeInformationStrategy.elements(); if the count or
        // a position drifts, creation fails or a getter casts the wrong element.
        try {
            Vector attrs = new Vector();
            // Index 0 is a String added as is; the longs that follow are boxed because a Vector
            // holds objects.
            attrs.addElement(inVolumeName);
            attrs.addElement(new Long(inTotalBlocks));
            attrs.addElement(new Long(inSectorsPerBlock));
            attrs.addElement(new Long(inAvailableBlocks));
            attrs.addElement(new Long(inTotalDirEntries));
            attrs.addElement(new Long(inAvailableDirEntries));
            attrs.addElement(new Long(inVolIsRemovableFlag));
            attrs.addElement(new Long(inVolType));
            attrs.addElement(new Long(inStatusFlag));
            attrs.addElement(new Long(inSectorSize));
            attrs.addElement(new Long(inSectorsPerCluster));
            attrs.addElement(new Long(inVolSizeInClusters));
            attrs.addElement(new Long(inFreeClusters));
            attrs.addElement(new Long(inSubAllocFreeableClusters));
            attrs.addElement(new Long(inFreeableLimboSectors));
            attrs.addElement(new Long(inNonfreeableLimboSectors));
            attrs.addElement(new Long(inAvailSubAllocSectors));
            attrs.addElement(new Long(inNonuseableSubAllocSectors));
            attrs.addElement(new Long(inSubAllocClusters));
            attrs.addElement(new Long(inNumDataStreams));
            attrs.addElement(new Long(inNumLimboDataStreams));
            attrs.addElement(new Long(inOldestDelFileAgeInTicks));
            attrs.addElement(new Long(inNumCompressedDataStreams));
            attrs.addElement(new Long(inNumCompressedLimboDataStreams));
            attrs.addElement(new Long(inNumNoncompressibleDataStreams));
            attrs.addElement(new Long(inPrecompressedSectors));
            attrs.addElement(new Long(inCompressedSectors));
            attrs.addElement(new Long(inNumMigratedDataStreams));
            attrs.addElement(new Long(inMigratedSectors));
            attrs.addElement(new Long(inClustersUsedByFAT));
            attrs.addElement(new Long(inClustersUsedByDirs));
            attrs.addElement(new Long(inClustersUsedByExtDirs));
            attrs.addElement(new Long(inUnusedDirEntries));
            attrs.addElement(new Long(inTotalExtDirExtants));
            attrs.addElement(new Long(inUnusedExtDirExtants));
            attrs.addElement(new Long(inExtAttrsDefined));
            attrs.addElement(new Long(inExtAttrExtantsUsed));
            // Index 37, the second and last String in the list, read back by
            // getDirectoryServicesName.
            attrs.addElement(inDirectoryServicesName);
            attrs.addElement(new Long(inVolLastModifiedDateAndTime));
            attrs.addElement(new Long(inPurgeableBlocks));
            attrs.addElement(new Long(inNotYetPurgeableBlocks));
            // The cast to ValueList is what lets the getters call getElementAt on the stored list.
            return (ValueList)FSSyntax.SYN_VOL_INFO.createValueComponent(attrs);
        }
        catch(ComponentCreationException e) {
            // Rethrown as an unchecked AdminError carrying COMP_CREATE and this class's name.
            throw new AdminError(COMP_CREATE , "com.novell.admin.ns.fs.VolumeInformationFacade");
        }
    }

    public String getVolumeName() {
        // Reads index 0 as a StringValue; any LongValue cast at this index would throw
        // ClassCastException.
        StringValue v = (StringValue)super.valueList.getElementAt(0);
        return v.getValue();
    }

    public long getTotalBlocks() {
        LongValue v = (LongValue)super.valueList.getElementAt(1);
        return v.getValue();
    }

    public long getSectorsPerBlock() {
        // Sectors per block, which getBlockSize passes through sectorsToKB.
        LongValue v = (LongValue)super.valueList.getElementAt(2);
        return v.getValue();
    }

    public long getAvailableBlocks() {
        LongValue v = (LongValue)super.valueList.getElementAt(3);
        return v.getValue();
    }

    public long getTotalDirEntries() {
        LongValue v = (LongValue)super.valueList.getElementAt(4);
        return v.getValue();
    }

    public long getAvailableDirEntries() {
        LongValue v = (LongValue)super.valueList.getElementAt(5);
        return v.getValue();
    }

    public long getVolIsRemovableFlag() {
        LongValue v = (LongValue)super.valueList.getElementAt(6);
        return v.getValue();
    }

    public long getVolType() {
        LongValue v = (LongValue)super.valueList.getElementAt(7);
        return v.getValue();
    }

    public long getStatusFlag() {
        // Index 8 holds the status flag whose bits hasSubAllocation through hasReadOnly test.
        LongValue v = (LongValue)super.valueList.getElementAt(8);
        return v.getValue();
    }

    public long getSectorSize() {
        // Index 9 is the sector size every sectorsToKB conversion multiplies by, so a zero here
        // turns each derived size into 0.
        LongValue v = (LongValue)super.valueList.getElementAt(9);
        return v.getValue();
    }

    public long getSectorsPerCluster() {
        LongValue v = (LongValue)super.valueList.getElementAt(10);
        return v.getValue();
    }

    public long getVolSizeInClusters() {
        LongValue v = (LongValue)super.valueList.getElementAt(11);
        return v.getValue();
    }

    public long getFreeClusters() {
        LongValue v = (LongValue)super.valueList.getElementAt(12);
        return v.getValue();
    }

    public long getSubAllocFreeableClusters() {
        LongValue v = (LongValue)super.valueList.getElementAt(13);
        return v.getValue();
    }

    public long getFreeableLimboSectors() {
        // Index 14 is converted to KB by getPurgeableFilesSize; index 15 below feeds
        // getUnpurgeableFilesSize.
        LongValue v = (LongValue)super.valueList.getElementAt(14);
        return v.getValue();
    }

    public long getNonfreeableLimboSectors() {
        LongValue v = (LongValue)super.valueList.getElementAt(15);
        return v.getValue();
    }

    public long getAvailSubAllocSectors() {
        LongValue v = (LongValue)super.valueList.getElementAt(16);
        return v.getValue();
    }

    public long getNonuseableSubAllocSectors() {
        LongValue v = (LongValue)super.valueList.getElementAt(17);
        return v.getValue();
    }

    public long getSubAllocClusters() {
        LongValue v = (LongValue)super.valueList.getElementAt(18);
        return v.getValue();
    }

    public long getNumDataStreams() {
        LongValue v = (LongValue)super.valueList.getElementAt(19);
        return v.getValue();
    }

    public long getNumLimboDataStreams() {
        LongValue v = (LongValue)super.valueList.getElementAt(20);
        return v.getValue();
    }

    public long getOldestDelFileAgeInTicks() {
        LongValue v = (LongValue)super.valueList.getElementAt(21);
        return v.getValue();
    }

    public long getNumCompressedDataStreams() {
        LongValue v = (LongValue)super.valueList.getElementAt(22);
        return v.getValue();
    }

    public long getNumCompressedLimboDataStreams() {
        LongValue v = (LongValue)super.valueList.getElementAt(23);
        return v.getValue();
    }

    public long getNumNoncompressibleDataStreams() {
        LongValue v = (LongValue)super.valueList.getElementAt(24);
        return v.getValue();
    }

    public long getPrecompressedSectors() {
        // Indexes 25 and 26 feed getUncompressedSpace and getCompressedSpace.
        LongValue v = (LongValue)super.valueList.getElementAt(25);
        return v.getValue();
    }

    public long getCompressedSectors() {
        LongValue v = (LongValue)super.valueList.getElementAt(26);
        return v.getValue();
    }

    public long getNumMigratedDataStreams() {
        LongValue v = (LongValue)super.valueList.getElementAt(27);
        return v.getValue();
    }

    public long getMigratedSectors() {
        // Index 28 is converted to KB by getMigratedFilesSize.
        LongValue v = (LongValue)super.valueList.getElementAt(28);
        return v.getValue();
    }

    public long getClustersUsedByFAT() {
        LongValue v = (LongValue)super.valueList.getElementAt(29);
        return v.getValue();
    }

    public long getClustersUsedByDirs() {
        LongValue v = (LongValue)super.valueList.getElementAt(30);
        return v.getValue();
    }

    public long getClustersUsedByExtDirs() {
        LongValue v = (LongValue)super.valueList.getElementAt(31);
        return v.getValue();
    }

    public long getUnusedDirEntries() {
        LongValue v = (LongValue)super.valueList.getElementAt(32);
        return v.getValue();
    }

    public long getTotalExtDirExtants() {
        LongValue v = (LongValue)super.valueList.getElementAt(33);
        return v.getValue();
    }

    public long getUnusedExtDirExtants() {
        LongValue v = (LongValue)super.valueList.getElementAt(34);
        return v.getValue();
    }

    public long getExtAttrsDefined() {
        LongValue v = (LongValue)super.valueList.getElementAt(35);
        return v.getValue();
    }

    public long getExtAttrExtantsUsed() {
        LongValue v = (LongValue)super.valueList.getElementAt(36);
        return v.getValue();
    }

    public String getDirectoryServicesName() {
        // Index 37 is read as a StringValue, matching inDirectoryServicesName.
        StringValue v = (StringValue)super.valueList.getElementAt(37);
        return v.getValue();
    }

    public long getVolLastModifiedDateAndTime() {
        LongValue v = (LongValue)super.valueList.getElementAt(38);
        return v.getValue();
    }

    public long getPurgeableBlocks() {
        LongValue v = (LongValue)super.valueList.getElementAt(39);
        return v.getValue();
    }

    public long getNotYetPurgeableBlocks() {
        LongValue v = (LongValue)super.valueList.getElementAt(40);
        // Index 40 is the last element, since the list holds forty-one counting from 0.
        return v.getValue();
    }

    /*
     * Figures the volume pages show, derived from the values above: sizes in KB, features
     * from the status flag bits (0x01 sub-allocation, 0x02 compression, 0x04 migration,
     * 0x08 auditing, 0x10 read-only).
     */

    private long sectorsToKB(long sectors) {
        // Multiplies before dividing so integer division truncates only once: 3 sectors of 512
        // bytes give 1536 / 1024 = 1 KB, while 1 sector of 512 bytes gives 0.
        return sectors * getSectorSize() / 1024;
    }

    public long getBlockSize() {
        // Block size in KB from sectors per block: 128 sectors of 512 bytes give 65536 / 1024 =
        // 64.
        return sectorsToKB(getSectorsPerBlock());
    }

    public long getTotalDirSpace() {
        // Total blocks times block size in KB, so the result is in KB: 1000 blocks of 64 KB give
        // 64000. The block size is already truncated, so any sub-KB remainder per block is lost
        // before multiplying.
        return getTotalBlocks() * getBlockSize();
    }

    public long getFreeDirSpace() {
        // Computed like getTotalDirSpace but over the available blocks at index 3.
        return getAvailableBlocks() * getBlockSize();
    }

    public long getTotalDirectoryEntries() {
        // Returns the raw index 4 value unchanged under another name.
        return getTotalDirEntries();
    }

    public long getUnusedDirectoryEntries() {
        // Returns the available directory entries at index 5, not the unused directory entries at
        // index 32.
        return getAvailableDirEntries();
    }

    public boolean hasSubAllocation() {
        // Each test masks one bit, so the flags are independent: a status flag of 0x03 makes this
        // and hasCompression true and the other three false.
        return (getStatusFlag() & 0x01) != 0;
    }

    public boolean hasCompression() {
        return (getStatusFlag() & 0x02) != 0;
    }

    public boolean hasMigration() {
        return (getStatusFlag() & 0x04) != 0;
    }

    public boolean hasAuditing() {
        return (getStatusFlag() & 0x08) != 0;
    }

    public boolean hasReadOnly() {
        // A status flag of 0x13 sets this bit along with the two lowest ones.
        return (getStatusFlag() & 0x10) != 0;
    }

    public long getUncompressedSpace() {
        // Precompressed sectors in KB, through sectorsToKB and the same sector size.
        return sectorsToKB(getPrecompressedSectors());
    }

    public long getCompressedSpace() {
        return sectorsToKB(getCompressedSectors());
    }

    public long getNumberOfCompressedDataStreams() {
        // Returns the index 22 count unconverted under another name.
        return getNumCompressedDataStreams();
    }

    public long getNumberOfLimboDataStreams() {
        // Returns the index 20 count unconverted under another name.
        return getNumLimboDataStreams();
    }

    public long getPurgeableFilesSize() {
        // Freeable limbo sectors in KB; getUnpurgeableFilesSize does the same for the nonfreeable
        // count.
        return sectorsToKB(getFreeableLimboSectors());
    }

    public long getUnpurgeableFilesSize() {
        return sectorsToKB(getNonfreeableLimboSectors());
    }

    public long getNumberOfMigratedDataStreams() {
        // Returns the index 27 count unconverted under another name.
        return getNumMigratedDataStreams();
    }

    public long getMigratedFilesSize() {
        // Migrated sectors in KB, truncated like every sectorsToKB result.
        return sectorsToKB(getMigratedSectors());
    }

    public boolean getVolumeIsRemovable() {
        // Any nonzero flag counts as removable, not only 1.
        return getVolIsRemovableFlag() != 0;
    }
}
