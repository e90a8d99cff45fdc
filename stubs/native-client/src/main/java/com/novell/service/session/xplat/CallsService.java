/*
 * Stand-in for the requester's service of plain server calls on a connection (service key
 * "com.novell.service.session.xplat.CallsService.4461766964").
 */
package com.novell.service.session.xplat;

import com.novell.service.file.nw.calls.DeletedFileInfoImpl;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionService;

public interface CallsService extends SessionService
{
    /** The name of the server the calls go to. */
    public String getDomainName() throws SessionException;

    public void allocTempNSDirHandle(int dirHandle, String path, int nameSpace, int accessMask, int[] newDirHandle) throws SessionException;

    public void deallocateDirectoryHandle(int dirHandle) throws SessionException;

    public void scanForDeletedFiles(int dirHandle, int[] iterHandle, int[] volNum, int[] dirBase, DeletedFileInfoImpl info) throws SessionException;

    public void recoverDeletedFile(int dirHandle, int iterHandle, int volNum, int dirBase, String deletedName, String newName) throws SessionException;

    public void purgeDeletedFile(int dirHandle, int iterHandle, int volNum, int dirBase, String deletedName) throws SessionException;

    /** Fills in the ID of the server's NCP extension of info's name. */
    public void getNCPExtensionInfoByName(com.novell.service.ncpext.NCPExtensionInfoImpl info) throws SessionException;

    /** Sends request to the NCP extension id; the reply (at most size bytes) comes back in reply[0]. */
    public void ncpExtensionRequest(int id, byte[] request, short size, Object[] reply) throws SessionException;

    /** Starts a scan of the names of the network's trees (type 30722) or servers (1024). */
    public void getObjectNamesBeginA(int namesType, com.novell.java.lang.IntegerBuffer handle);

    /** The next name of the scan; NSIException 34918 when there is none. */
    public void getObjectNamesNextA(com.novell.java.lang.IntegerBuffer handle, com.novell.java.lang.IntegerBuffer bufLen, StringBuffer buf);

    public void getObjectNamesEndA(com.novell.java.lang.IntegerBuffer handle);

    /** The names of the NCP extensions registered on the server. */
    public String[] getNCPExtensionNames() throws SessionException;

    /** Loads (unloads) a server module of SYS:SYSTEM. */
    public void loadNLM(String fileName) throws SessionException;

    public void unloadNLM(String fileName) throws SessionException;

    /** The server's clock: year - 1900, month (1-12), day, hour, minute, second in time[0] (byte[6]). */
    public void getFileServerDateAndTime(Object[] time) throws SessionException;

    public void setFileServerDateAndTime(int year, int month, int day, int hour, int minute, int second) throws SessionException;

    /** An item of the server's information ("ServerVersions", "ServerDescription", ...), as text. */
    public String getFileServerInformation(String item) throws SessionException;

    /**
     * Scans the server's bindery for the next object after objID (-1 to start) whose name matches
     * name and whose type is type (-1 any); NSIException 35324 when there is none.
     */
    public void scanObject(String name, int type, com.novell.java.lang.IntegerBuffer objID, StringBuffer objName,
        com.novell.java.lang.IntegerBuffer objType, com.novell.java.lang.IntegerBuffer security,
        com.novell.java.lang.IntegerBuffer hasProperties, com.novell.java.lang.IntegerBuffer flags)
        throws SessionException;
}
