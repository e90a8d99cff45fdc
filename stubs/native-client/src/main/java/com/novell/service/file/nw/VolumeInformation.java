/*
 * Stand-in for the file client's volume information (sizes and counters of a volume).
 */
package com.novell.service.file.nw;

public class VolumeInformation
{
    /** The search filter operations (RFC 1960) a value of this type is compared by, on its text. */
    public static final String COMPARE_SYNTAX_STRING = "= ~= >= <= =* *";

    private String volName;
    private int totalBlocks;
    private int sectorsPerBlock;
    private int availableBlocks;
    private int totalDirEntries;
    private int availableDirEntries;
    private int volIsRemovableFlag;
    private int volType;
    private int statusFlag;
    private int sectorSize;
    private int sectorsPerCluster;
    private int volSizeInClusters;
    private int freeClusters;
    private int subAllocFreeableClusters;
    private int freeableLimboSectors;
    private int nonfreeableLimboSectors;
    private int availSubAllocSectors;
    private int nonuseableSubAllocSectors;
    private int subAllocClusters;
    private int numDataStreams;
    private int numLimboDataStreams;
    private int oldestDelFileAgeInTicks;
    private int numCompressedDataStreams;
    private int numCompressedLimboDataStreams;
    private int numNoncompressibleDataStreams;
    private int precompressedSectors;
    private int compressedSectors;
    private int numMigratedDataStreams;
    private int migratedSectors;
    private int clustersUsedByFAT;
    private int clustersUsedByDirs;
    private int clustersUsedByExtDirs;
    private int unusedDirEntries;
    private int totalExtDirExtants;
    private int unusedExtDirExtants;
    private int extAttrsDefined;
    private int extAttrExtantsUsed;
    private String directoryServicesName;
    private int volLastModifiedDateAndTime;
    private int purgeableBlocks;
    private int notYetPurgeableBlocks;

    public String getVolName()
    {
        return volName;
    }

    public void setVolName(String volName)
    {
        this.volName = volName;
    }

    public int getTotalBlocks()
    {
        return totalBlocks;
    }

    public void setTotalBlocks(int totalBlocks)
    {
        this.totalBlocks = totalBlocks;
    }

    public int getSectorsPerBlock()
    {
        return sectorsPerBlock;
    }

    public void setSectorsPerBlock(int sectorsPerBlock)
    {
        this.sectorsPerBlock = sectorsPerBlock;
    }

    public int getAvailableBlocks()
    {
        return availableBlocks;
    }

    public void setAvailableBlocks(int availableBlocks)
    {
        this.availableBlocks = availableBlocks;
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

    public int getVolIsRemovableFlag()
    {
        return volIsRemovableFlag;
    }

    public void setVolIsRemovableFlag(int volIsRemovableFlag)
    {
        this.volIsRemovableFlag = volIsRemovableFlag;
    }

    public int getVolType()
    {
        return volType;
    }

    public void setVolType(int volType)
    {
        this.volType = volType;
    }

    public int getStatusFlag()
    {
        return statusFlag;
    }

    public void setStatusFlag(int statusFlag)
    {
        this.statusFlag = statusFlag;
    }

    public int getSectorSize()
    {
        return sectorSize;
    }

    public void setSectorSize(int sectorSize)
    {
        this.sectorSize = sectorSize;
    }

    public int getSectorsPerCluster()
    {
        return sectorsPerCluster;
    }

    public void setSectorsPerCluster(int sectorsPerCluster)
    {
        this.sectorsPerCluster = sectorsPerCluster;
    }

    public int getVolSizeInClusters()
    {
        return volSizeInClusters;
    }

    public void setVolSizeInClusters(int volSizeInClusters)
    {
        this.volSizeInClusters = volSizeInClusters;
    }

    public int getFreeClusters()
    {
        return freeClusters;
    }

    public void setFreeClusters(int freeClusters)
    {
        this.freeClusters = freeClusters;
    }

    public int getSubAllocFreeableClusters()
    {
        return subAllocFreeableClusters;
    }

    public void setSubAllocFreeableClusters(int subAllocFreeableClusters)
    {
        this.subAllocFreeableClusters = subAllocFreeableClusters;
    }

    public int getFreeableLimboSectors()
    {
        return freeableLimboSectors;
    }

    public void setFreeableLimboSectors(int freeableLimboSectors)
    {
        this.freeableLimboSectors = freeableLimboSectors;
    }

    public int getNonfreeableLimboSectors()
    {
        return nonfreeableLimboSectors;
    }

    public void setNonfreeableLimboSectors(int nonfreeableLimboSectors)
    {
        this.nonfreeableLimboSectors = nonfreeableLimboSectors;
    }

    public int getAvailSubAllocSectors()
    {
        return availSubAllocSectors;
    }

    public void setAvailSubAllocSectors(int availSubAllocSectors)
    {
        this.availSubAllocSectors = availSubAllocSectors;
    }

    public int getNonuseableSubAllocSectors()
    {
        return nonuseableSubAllocSectors;
    }

    public void setNonuseableSubAllocSectors(int nonuseableSubAllocSectors)
    {
        this.nonuseableSubAllocSectors = nonuseableSubAllocSectors;
    }

    public int getSubAllocClusters()
    {
        return subAllocClusters;
    }

    public void setSubAllocClusters(int subAllocClusters)
    {
        this.subAllocClusters = subAllocClusters;
    }

    public int getNumDataStreams()
    {
        return numDataStreams;
    }

    public void setNumDataStreams(int numDataStreams)
    {
        this.numDataStreams = numDataStreams;
    }

    public int getNumLimboDataStreams()
    {
        return numLimboDataStreams;
    }

    public void setNumLimboDataStreams(int numLimboDataStreams)
    {
        this.numLimboDataStreams = numLimboDataStreams;
    }

    public int getOldestDelFileAgeInTicks()
    {
        return oldestDelFileAgeInTicks;
    }

    public void setOldestDelFileAgeInTicks(int oldestDelFileAgeInTicks)
    {
        this.oldestDelFileAgeInTicks = oldestDelFileAgeInTicks;
    }

    public int getNumCompressedDataStreams()
    {
        return numCompressedDataStreams;
    }

    public void setNumCompressedDataStreams(int numCompressedDataStreams)
    {
        this.numCompressedDataStreams = numCompressedDataStreams;
    }

    public int getNumCompressedLimboDataStreams()
    {
        return numCompressedLimboDataStreams;
    }

    public void setNumCompressedLimboDataStreams(int numCompressedLimboDataStreams)
    {
        this.numCompressedLimboDataStreams = numCompressedLimboDataStreams;
    }

    public int getNumNoncompressibleDataStreams()
    {
        return numNoncompressibleDataStreams;
    }

    public void setNumNoncompressibleDataStreams(int numNoncompressibleDataStreams)
    {
        this.numNoncompressibleDataStreams = numNoncompressibleDataStreams;
    }

    public int getPrecompressedSectors()
    {
        return precompressedSectors;
    }

    public void setPrecompressedSectors(int precompressedSectors)
    {
        this.precompressedSectors = precompressedSectors;
    }

    public int getCompressedSectors()
    {
        return compressedSectors;
    }

    public void setCompressedSectors(int compressedSectors)
    {
        this.compressedSectors = compressedSectors;
    }

    public int getNumMigratedDataStreams()
    {
        return numMigratedDataStreams;
    }

    public void setNumMigratedDataStreams(int numMigratedDataStreams)
    {
        this.numMigratedDataStreams = numMigratedDataStreams;
    }

    public int getMigratedSectors()
    {
        return migratedSectors;
    }

    public void setMigratedSectors(int migratedSectors)
    {
        this.migratedSectors = migratedSectors;
    }

    public int getClustersUsedByFAT()
    {
        return clustersUsedByFAT;
    }

    public void setClustersUsedByFAT(int clustersUsedByFAT)
    {
        this.clustersUsedByFAT = clustersUsedByFAT;
    }

    public int getClustersUsedByDirs()
    {
        return clustersUsedByDirs;
    }

    public void setClustersUsedByDirs(int clustersUsedByDirs)
    {
        this.clustersUsedByDirs = clustersUsedByDirs;
    }

    public int getClustersUsedByExtDirs()
    {
        return clustersUsedByExtDirs;
    }

    public void setClustersUsedByExtDirs(int clustersUsedByExtDirs)
    {
        this.clustersUsedByExtDirs = clustersUsedByExtDirs;
    }

    public int getUnusedDirEntries()
    {
        return unusedDirEntries;
    }

    public void setUnusedDirEntries(int unusedDirEntries)
    {
        this.unusedDirEntries = unusedDirEntries;
    }

    public int getTotalExtDirExtants()
    {
        return totalExtDirExtants;
    }

    public void setTotalExtDirExtants(int totalExtDirExtants)
    {
        this.totalExtDirExtants = totalExtDirExtants;
    }

    public int getUnusedExtDirExtants()
    {
        return unusedExtDirExtants;
    }

    public void setUnusedExtDirExtants(int unusedExtDirExtants)
    {
        this.unusedExtDirExtants = unusedExtDirExtants;
    }

    public int getExtAttrsDefined()
    {
        return extAttrsDefined;
    }

    public void setExtAttrsDefined(int extAttrsDefined)
    {
        this.extAttrsDefined = extAttrsDefined;
    }

    public int getExtAttrExtantsUsed()
    {
        return extAttrExtantsUsed;
    }

    public void setExtAttrExtantsUsed(int extAttrExtantsUsed)
    {
        this.extAttrExtantsUsed = extAttrExtantsUsed;
    }

    public String getDirectoryServicesName()
    {
        return directoryServicesName;
    }

    public void setDirectoryServicesName(String directoryServicesName)
    {
        this.directoryServicesName = directoryServicesName;
    }

    public int getVolLastModifiedDateAndTime()
    {
        return volLastModifiedDateAndTime;
    }

    public void setVolLastModifiedDateAndTime(int volLastModifiedDateAndTime)
    {
        this.volLastModifiedDateAndTime = volLastModifiedDateAndTime;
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
}
