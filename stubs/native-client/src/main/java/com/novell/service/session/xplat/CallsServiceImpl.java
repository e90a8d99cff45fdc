/*
 * Stand-in for the requester's server calls on a connection.
 * File system calls (directory handles, salvage and purge of deleted files) go to the volumes
 * of com.novell.service.file.nw.calls.FileServer; a directory handle names "VOLUME/path".
 */
package com.novell.service.session.xplat;

import com.novell.service.file.nw.calls.DeletedFileInfoImpl;
import com.novell.service.file.nw.calls.FileServer;
import com.novell.service.jncp.NSIException;
import com.novell.service.session.SessionException;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Hashtable;

import standin.install.InstallAgent;

/**
 * Answers the requester's server calls inside this JVM instead of over a connection to a server.
 * Extension and NLM calls go to InstallAgent, bindery scans go to BinderyEmulation, and file
 * system calls go to FileServer volumes. Clock offsets, directory handles and name scans sit in
 * static tables that every instance shares, so none of them is kept per connection. Scans run
 * begin, next, end: a handle from allocTempNSDirHandle or getObjectNamesBeginA must come first.
 */
public class CallsServiceImpl implements CallsService
{
    private Connection connection;

    public CallsServiceImpl(Connection connection)
    {
        this.connection = connection;
    }

    public String getDomainName() throws SessionException
    {
        return connection.getServer();
    }

    /** The server's NCP extensions are those of its install agent (standin.install.InstallAgent). */
    public void getNCPExtensionInfoByName(com.novell.service.ncpext.NCPExtensionInfoImpl info) throws SessionException
    {
        int id = InstallAgent.extensionId(connection.getServer(), info.getName());
        if (id < 0) {
            throw new SessionException("No NCP extension " + info.getName() + " on " + connection.getServer());
        }
        info.setExtensionID(id);
    }

    public void ncpExtensionRequest(int id, byte[] request, short size, Object[] reply) throws SessionException
    {
        reply[0] = InstallAgent.request(connection.getServer(), id, request);
    }

    /** The bindery is the directory server's emulation of it (BinderyEmulation). */
    public void scanObject(String name, int type, com.novell.java.lang.IntegerBuffer objID, StringBuffer objName,
        com.novell.java.lang.IntegerBuffer objType, com.novell.java.lang.IntegerBuffer security,
        com.novell.java.lang.IntegerBuffer hasProperties, com.novell.java.lang.IntegerBuffer flags)
        throws SessionException
    {
        BinderyEmulation.scanObject(connection.getServer(), name, type, objID, objName, objType, security,
            hasProperties, flags);
    }

    public String[] getNCPExtensionNames() throws SessionException
    {
        return InstallAgent.extensions(connection.getServer());
    }

    public void loadNLM(String fileName) throws SessionException
    {
        InstallAgent.load(connection.getServer(), fileName);
    }

    public void unloadNLM(String fileName) throws SessionException
    {
        InstallAgent.unload(connection.getServer(), fileName);
    }

    /** Per server: how far its clock is set off this machine's (ms). */
    private static Hashtable clockOffsets = new Hashtable();

    public void getFileServerDateAndTime(Object[] time) throws SessionException
    {
        Long offset = (Long)clockOffsets.get(connection.getServer());
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis() + (offset == null ? 0 : offset.longValue()));
        time[0] = new byte[] { (byte)(c.get(Calendar.YEAR) - 1900), (byte)(c.get(Calendar.MONTH) + 1),
            (byte)c.get(Calendar.DAY_OF_MONTH), (byte)c.get(Calendar.HOUR_OF_DAY), (byte)c.get(Calendar.MINUTE),
            (byte)c.get(Calendar.SECOND) };
    }

    public void setFileServerDateAndTime(int year, int month, int day, int hour, int minute, int second)
        throws SessionException
    {
        Calendar c = Calendar.getInstance();
        c.set(year + 1900, month - 1, day, hour, minute, second);
        // Only a per-server offset is stored in this JVM, and no clock is set;
        // getFileServerDateAndTime adds the offset back to the local time.
        clockOffsets.put(connection.getServer(), new Long(c.getTimeInMillis() - System.currentTimeMillis()));
    }

    /** The server's version (setting nds.server.version), description (its name) and the like. */
    public String getFileServerInformation(String item) throws SessionException
    {
        if (item.equals("ServerVersions")) {
            return DirectoryHost.setting("nds.server.version", "5.1.4");
        }
        if (item.equals("ServerDescription")) {
            return connection.getServer();
        }
        if (item.equals("ServerLoginStatus")) {
            return "enabled";
        }
        if (item.equals("ServerCounts")) {
            return "volumes " + FileServer.getVolumeNames().length;
        }
        return "";
    }

    public Connection getConnection()
    {
        return connection;
    }

    /** Completion code that ends a scan: no more entries. */
    private static final int NO_MORE_ENTRIES = 0x89FF;

    private static Hashtable dirHandles = new Hashtable();
    private static int nextDirHandle = 1;

    public void allocTempNSDirHandle(int dirHandle, String path, int nameSpace, int accessMask, int[] newDirHandle)
        throws SessionException
    {
        // Only an absolute VOLUME/path is accepted, with backslash or colon also taken as a
        // separator. The dirHandle base of an NCP path is ignored here, and so are nameSpace and
        // accessMask.
        String p = path.replace('\\', '/').replace(':', '/');
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        int slash = p.indexOf('/');
        String volume = slash < 0 ? p : p.substring(0, slash);
        if (FileServer.getVolumeRoot(volume) == null || !FileServer.getFile(volume, slash < 0 ? "" : p.substring(slash + 1)).isDirectory()) {
            throw new SessionException("invalid path " + path);
        }
        synchronized (dirHandles) {
            newDirHandle[0] = nextDirHandle++;
            dirHandles.put(new Integer(newDirHandle[0]), p);
        }
    }

    public void deallocateDirectoryHandle(int dirHandle) throws SessionException
    {
        dirHandles.remove(new Integer(dirHandle));
    }

    /** The volume and the folder of a directory handle. */
    private String[] handlePath(int dirHandle)
    {
        String p = (String)dirHandles.get(new Integer(dirHandle));
        if (p == null) {
            throw new NSIException("invalid directory handle", 0x899B);
        }
        int slash = p.indexOf('/');
        return slash < 0 ? new String[] { p, "" } : new String[] { p.substring(0, slash), p.substring(slash + 1) };
    }

    public void scanForDeletedFiles(int dirHandle, int[] iterHandle, int[] volNum, int[] dirBase, DeletedFileInfoImpl info)
        throws SessionException
    {
        String[] vp = handlePath(dirHandle);
        String[][] deleted = FileServer.getDeletedFiles(vp[0], vp[1]);
        for (int i = 0; i < deleted.length; i++) {
            int n = Integer.parseInt(deleted[i][0]);
            if (n > iterHandle[0]) {
                File data = FileServer.getDeletedFile(vp[0], n);
                int deletedTime = FileServer.pack(Long.parseLong(deleted[i][2]) * 1000);
                iterHandle[0] = n;
                // Volume number and directory base are always 0 here. The deletor ID is the hash
                // of the deletor's upper-cased name, not an object ID.
                volNum[0] = 0;
                dirBase[0] = 0;
                info.uniqueID = n;
                info.name = deleted[i][1];
                info.fileSize = (int)data.length();
                info.creationDateAndTime = FileServer.pack(data.lastModified());
                info.updateDateAndTime = info.creationDateAndTime;
                info.deletedDateAndTime = deletedTime;
                info.deletedTime = deletedTime & 0xFFFF;
                info.deletorID = deleted[i][3].toUpperCase().hashCode();
                return;
            }
        }
        throw new NSIException("no more deleted files", NO_MORE_ENTRIES);
    }

    public void recoverDeletedFile(int dirHandle, int iterHandle, int volNum, int dirBase, String deletedName, String newName)
        throws SessionException
    {
        try {
            FileServer.recover(handlePath(dirHandle)[0], iterHandle, newName);
        }
        catch (IOException e) {
            throw new NSIException(e.getMessage(), 0x8992);
        }
    }

    public void purgeDeletedFile(int dirHandle, int iterHandle, int volNum, int dirBase, String deletedName)
        throws SessionException
    {
        FileServer.purge(handlePath(dirHandle)[0], iterHandle);
    }

    /** Scans of network names by handle: the names not yet handed out. */
    private static Hashtable nameScans = new Hashtable();
    private static int nextNameScan = 1;

    /** The network knows the tree and the server of the settings. */
    public void getObjectNamesBeginA(int namesType, com.novell.java.lang.IntegerBuffer handle)
    {
        // the tree nds.tree or server nds.server served here, and any more listed in nds.trees / nds.servers ("A;B")
        java.util.TreeSet sorted = new java.util.TreeSet();
        sorted.add(namesType == 30722 ? DirectoryHost.getTreeName() : DirectoryHost.getServerName());
        java.util.StringTokenizer more = new java.util.StringTokenizer(
            DirectoryHost.setting(namesType == 30722 ? "nds.trees" : "nds.servers", ""), ";");
        while (more.hasMoreTokens()) {
            sorted.add(more.nextToken().trim().toUpperCase());
        }
        java.util.Vector names = new java.util.Vector(sorted);
        synchronized (nameScans) {
            handle.setValue(nextNameScan++);
            nameScans.put(new Integer(handle.intValue()), names);
        }
    }

    public void getObjectNamesNextA(com.novell.java.lang.IntegerBuffer handle, com.novell.java.lang.IntegerBuffer bufLen, StringBuffer buf)
    {
        java.util.Vector names = (java.util.Vector)nameScans.get(new Integer(handle.intValue()));
        if (names == null || names.isEmpty()) {
            throw new NSIException("no more names", 34918);
        }
        buf.setLength(0);
        buf.append((String)names.remove(0));
        bufLen.setValue(buf.length());
    }

    public void getObjectNamesEndA(com.novell.java.lang.IntegerBuffer handle)
    {
        nameScans.remove(new Integer(handle.intValue()));
    }
}
