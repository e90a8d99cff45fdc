/*
 * Stand-in for the file client's information about a deleted (salvageable) file.
 */
package com.novell.service.file.nw;

public class DeletedFileInformation
{
    public int parent;
    public int attributes;
    public int uniqueID;
    public int flags;
    public int nameSpace;
    public String name;
    public int creationDateAndTime;
    public int ownerID;
    public int lastArchiveDateAndTime;
    public int lastArchiverID;
    public int updateDateAndTime;
    public int updatorID;
    public int fileSize;
    public int inheritedRightsMask;
    public int lastAccessDate;
    public int deletedTime;
    public int deletedDateAndTime;
    public int deletorID;
}
