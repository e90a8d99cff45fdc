/*
 * Stand-in for the file client's folder context.
 */
package com.novell.service.file.nw;

public interface NetwareDirectory extends NetwareFile
{
    public DirectorySpaceInformation getDirectorySpaceInformation();
}
