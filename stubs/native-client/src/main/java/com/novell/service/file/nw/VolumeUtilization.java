/*
 * Stand-in for the file client's volume utilization of one user (set the user with setName).
 */
package com.novell.service.file.nw;

public class VolumeUtilization
{
    /** The search filter operations (RFC 1960) a value of this type is compared by, on its text. */
    public static final String COMPARE_SYNTAX_STRING = "= ~= >= <= =* *";

    private String name;
    private int usedDirectories;
    private int usedFiles;
    private int usedBlocks;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public int getUsedDirectories()
    {
        return usedDirectories;
    }

    public void setUsedDirectories(int usedDirectories)
    {
        this.usedDirectories = usedDirectories;
    }

    public int getUsedFiles()
    {
        return usedFiles;
    }

    public void setUsedFiles(int usedFiles)
    {
        this.usedFiles = usedFiles;
    }

    public int getUsedBlocks()
    {
        return usedBlocks;
    }

    public void setUsedBlocks(int usedBlocks)
    {
        this.usedBlocks = usedBlocks;
    }
}
