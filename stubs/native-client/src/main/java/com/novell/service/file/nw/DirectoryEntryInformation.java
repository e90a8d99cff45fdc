/*
 * Stand-in for the file client's directory entry information of a file or folder
 * (attributes, sizes, packed dates and times, owner names; set with a modify mask).
 */
package com.novell.service.file.nw;

public class DirectoryEntryInformation
{
    /** The search filter operations (RFC 1960) a value of this type is compared by, on its text. */
    public static final String COMPARE_SYNTAX_STRING = "= ~= >= <= =* *";

    private int attributes;
    private int flags;
    private int dataStreamSize;
    private int totalStreamSize;
    private int numberOfStreams;
    private int dirEntNum;
    private int dosDirNum;
    private int volNumber;
    private int eADataSize;
    private int eAKeyCount;
    private int eAKeySize;
    private int nSCreator;
    private int nameLength;
    private String entryName;
    private int modifySearchAttributes;
    private int spaceAlloc;
    private int modifyMask;
    private int inheritedRightsMask;
    private int lastAccessDate;
    private int creationDate;
    private int creationTime;
    private String creator;
    private int modifyDate;
    private int modifyTime;
    private String modifier;
    private int archiveDate;
    private int archiveTime;
    private String archiver;

    public int getAttributes()
    {
        return attributes;
    }

    public void setAttributes(int attributes)
    {
        this.attributes = attributes;
    }

    public int getFlags()
    {
        return flags;
    }

    public void setFlags(int flags)
    {
        this.flags = flags;
    }

    public int getDataStreamSize()
    {
        return dataStreamSize;
    }

    public void setDataStreamSize(int dataStreamSize)
    {
        this.dataStreamSize = dataStreamSize;
    }

    public int getTotalStreamSize()
    {
        return totalStreamSize;
    }

    public void setTotalStreamSize(int totalStreamSize)
    {
        this.totalStreamSize = totalStreamSize;
    }

    public int getNumberOfStreams()
    {
        return numberOfStreams;
    }

    public void setNumberOfStreams(int numberOfStreams)
    {
        this.numberOfStreams = numberOfStreams;
    }

    public int getDirEntNum()
    {
        return dirEntNum;
    }

    public void setDirEntNum(int dirEntNum)
    {
        this.dirEntNum = dirEntNum;
    }

    public int getDosDirNum()
    {
        return dosDirNum;
    }

    public void setDosDirNum(int dosDirNum)
    {
        this.dosDirNum = dosDirNum;
    }

    public int getVolNumber()
    {
        return volNumber;
    }

    public void setVolNumber(int volNumber)
    {
        this.volNumber = volNumber;
    }

    public int getEADataSize()
    {
        return eADataSize;
    }

    public void setEADataSize(int eADataSize)
    {
        this.eADataSize = eADataSize;
    }

    public int getEAKeyCount()
    {
        return eAKeyCount;
    }

    public void setEAKeyCount(int eAKeyCount)
    {
        this.eAKeyCount = eAKeyCount;
    }

    public int getEAKeySize()
    {
        return eAKeySize;
    }

    public void setEAKeySize(int eAKeySize)
    {
        this.eAKeySize = eAKeySize;
    }

    public int getNSCreator()
    {
        return nSCreator;
    }

    public void setNSCreator(int nSCreator)
    {
        this.nSCreator = nSCreator;
    }

    public int getNameLength()
    {
        return nameLength;
    }

    public void setNameLength(int nameLength)
    {
        this.nameLength = nameLength;
    }

    public String getEntryName()
    {
        return entryName;
    }

    public void setEntryName(String entryName)
    {
        this.entryName = entryName;
    }

    public int getModifySearchAttributes()
    {
        return modifySearchAttributes;
    }

    public void setModifySearchAttributes(int modifySearchAttributes)
    {
        this.modifySearchAttributes = modifySearchAttributes;
    }

    public int getSpaceAlloc()
    {
        return spaceAlloc;
    }

    public void setSpaceAlloc(int spaceAlloc)
    {
        this.spaceAlloc = spaceAlloc;
    }

    public int getModifyMask()
    {
        return modifyMask;
    }

    public void setModifyMask(int modifyMask)
    {
        this.modifyMask = modifyMask;
    }

    public int getInheritedRightsMask()
    {
        return inheritedRightsMask;
    }

    public void setInheritedRightsMask(int inheritedRightsMask)
    {
        this.inheritedRightsMask = inheritedRightsMask;
    }

    public int getLastAccessDate()
    {
        return lastAccessDate;
    }

    public void setLastAccessDate(int lastAccessDate)
    {
        this.lastAccessDate = lastAccessDate;
    }

    public int getCreationDate()
    {
        return creationDate;
    }

    public void setCreationDate(int creationDate)
    {
        this.creationDate = creationDate;
    }

    public int getCreationTime()
    {
        return creationTime;
    }

    public void setCreationTime(int creationTime)
    {
        this.creationTime = creationTime;
    }

    public String getCreator()
    {
        return creator;
    }

    public void setCreator(String creator)
    {
        this.creator = creator;
    }

    public int getModifyDate()
    {
        return modifyDate;
    }

    public void setModifyDate(int modifyDate)
    {
        this.modifyDate = modifyDate;
    }

    public int getModifyTime()
    {
        return modifyTime;
    }

    public void setModifyTime(int modifyTime)
    {
        this.modifyTime = modifyTime;
    }

    public String getModifier()
    {
        return modifier;
    }

    public void setModifier(String modifier)
    {
        this.modifier = modifier;
    }

    public int getArchiveDate()
    {
        return archiveDate;
    }

    public void setArchiveDate(int archiveDate)
    {
        this.archiveDate = archiveDate;
    }

    public int getArchiveTime()
    {
        return archiveTime;
    }

    public void setArchiveTime(int archiveTime)
    {
        this.archiveTime = archiveTime;
    }

    public String getArchiver()
    {
        return archiver;
    }

    public void setArchiver(String archiver)
    {
        this.archiver = archiver;
    }
}
