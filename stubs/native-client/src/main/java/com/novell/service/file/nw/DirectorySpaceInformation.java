/*
 * Stand-in for the file client's space information of a folder.
 */
package com.novell.service.file.nw;

public class DirectorySpaceInformation
{
    /** The search filter operations (RFC 1960) a value of this type is compared by, on its text. */
    public static final String COMPARE_SYNTAX_STRING = "= ~= >= <= =* *";

    private int totalBlocks;
    private int availableBlocks;
    private int purgeableBlocks;
    private int notYetPurgeableBlocks;
    private int totalDirEntries;
    private int availableDirEntries;
    private int sectorsPerBlock;
    private String volName;
    private int currentUse;
    private int maxAvailable;

    public int getTotalBlocks()
    {
        return totalBlocks;
    }

    public void setTotalBlocks(int totalBlocks)
    {
        this.totalBlocks = totalBlocks;
    }

    public int getAvailableBlocks()
    {
        return availableBlocks;
    }

    public void setAvailableBlocks(int availableBlocks)
    {
        this.availableBlocks = availableBlocks;
    }

    public int getPurgeableBlocks()
    {
        return purgeableBlocks;
    }

    public void setPurgeableBlocks(int purgeableBlocks)
    {
        this.purgeableBlocks = purgeableBlocks;
    }

    public int getNotYetPurgeableBlocks()
    {
        return notYetPurgeableBlocks;
    }

    public void setNotYetPurgeableBlocks(int notYetPurgeableBlocks)
    {
        this.notYetPurgeableBlocks = notYetPurgeableBlocks;
    }

    public int getTotalDirEntries()
    {
        return totalDirEntries;
    }

    public void setTotalDirEntries(int totalDirEntries)
    {
        this.totalDirEntries = totalDirEntries;
    }

    public int getAvailableDirEntries()
    {
        return availableDirEntries;
    }

    public void setAvailableDirEntries(int availableDirEntries)
    {
        this.availableDirEntries = availableDirEntries;
    }

    public int getSectorsPerBlock()
    {
        return sectorsPerBlock;
    }

    public void setSectorsPerBlock(int sectorsPerBlock)
    {
        this.sectorsPerBlock = sectorsPerBlock;
    }

    public String getVolName()
    {
        return volName;
    }

    public void setVolName(String volName)
    {
        this.volName = volName;
    }

    public int getCurrentUse()
    {
        return currentUse;
    }

    public void setCurrentUse(int currentUse)
    {
        this.currentUse = currentUse;
    }

    public int getMaxAvailable()
    {
        return maxAvailable;
    }

    public void setMaxAvailable(int maxAvailable)
    {
        this.maxAvailable = maxAvailable;
    }
}
