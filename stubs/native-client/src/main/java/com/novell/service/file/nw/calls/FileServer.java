/*
 * Part of the stand-in for the native requester (stubs/native-client): the file server's volumes.
 * Each volume is a local folder; what the server keeps besides the files sits in a side-car
 * folder beside it, "<folder>.nw":
 *   trustees.properties      path -> "name=rights;name=rights..."
 *   entries.properties       path -> "attributes;inheritedRightsMask;creator;modifier;archiver;archiveDateTime;
 *                            spaceLimit;creationDateTime;lastAccessDate" (date/times packed as the server packs them)
 *   restrictions.properties  user -> restriction (blocks); the space a user has in use is the blocks of
 *                            the files whose creator is that user
 *   deleted.properties       n -> "parentPath|name|deletedSeconds|deletor"; the file itself is deleted/<n>
 * Paths are relative to the volume, with "/" separators ("" is the volume root).
 *
 * Settings (see DirectoryHost.setting): nds.volumes = "SYS=/srv/sys;DATA=/srv/data"
 * (volume names upper case; the server is nds.server); nds.fs.user (default admin) is the user the
 * requester is bound as; nds.fs.supervisor (default admin) has all rights on every volume, as the
 * server's supervisor has.
 */
package com.novell.service.file.nw.calls;

import com.novell.service.session.xplat.DirectoryHost;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public final class FileServer
{
    /** Bytes of one block, the unit of space restrictions and block counts. */
    public static final int BLOCK_SIZE = 4096;

    private FileServer()
    {
    }

    /** The names of the configured volumes. */
    public static String[] getVolumeNames()
    {
        Vector names = new Vector();
        StringTokenizer st = new StringTokenizer(DirectoryHost.setting("nds.volumes", ""), ";");
        while (st.hasMoreTokens()) {
            String item = st.nextToken().trim();
            int eq = item.indexOf('=');
            if (eq > 0) {
                names.addElement(item.substring(0, eq).trim().toUpperCase());
            }
        }
        String[] result = new String[names.size()];
        names.copyInto(result);
        return result;
    }

    /**
     * The name spaces a volume carries besides DOS: LONG (4), as a local folder keeps long names.
     */
    public static int[] getNameSpaces(String volume)
    {
        return new int[] { 4 };
    }

    /** The folder of a volume, or null if no such volume is configured. */
    public static File getVolumeRoot(String volume)
    {
        StringTokenizer st = new StringTokenizer(DirectoryHost.setting("nds.volumes", ""), ";");
        while (st.hasMoreTokens()) {
            String item = st.nextToken().trim();
            int eq = item.indexOf('=');
            if (eq > 0 && item.substring(0, eq).trim().equalsIgnoreCase(volume)) {
                return new File(item.substring(eq + 1).trim());
            }
        }
        return null;
    }

    /** The side-car folder of a volume (created when first needed). */
    public static File getSideCar(String volume)
    {
        File root = getVolumeRoot(volume);
        File side = new File(root.getAbsoluteFile().getParentFile(), root.getName() + ".nw");
        side.mkdirs();
        return side;
    }

    /** The local file of a path of a volume. */
    public static File getFile(String volume, String path)
    {
        File root = getVolumeRoot(volume);
        return path.length() == 0 ? root : new File(root, path);
    }

    public static synchronized Properties load(String volume, String table)
    {
        Properties p = new Properties();
        File f = new File(getSideCar(volume), table + ".properties");
        if (f.exists()) {
            try {
                InputStream in = new FileInputStream(f);
                try {
                    p.load(in);
                }
                finally {
                    in.close();
                }
            }
            catch (IOException e) {
                throw new IllegalStateException(f + ": " + e);
            }
        }
        return p;
    }

    public static synchronized void store(String volume, String table, Properties p)
    {
        File f = new File(getSideCar(volume), table + ".properties");
        try {
            OutputStream out = new FileOutputStream(f);
            try {
                p.store(out, null);
            }
            finally {
                out.close();
            }
        }
        catch (IOException e) {
            throw new IllegalStateException(f + ": " + e);
        }
    }

    /** Rights: read 1, write 2, create 8, erase 0x10, access control 0x20, file scan 0x40, modify 0x80, supervisor 0x100. */
    public static final int ALL_RIGHTS = 0x1FB;

    /** The "no limit" value of a directory's space limit. */
    public static final int NO_LIMIT = 0x7FFFFFFF;

    public static boolean isServer(String name)
    {
        return DirectoryHost.getServerName().equalsIgnoreCase(name);
    }

    /** The user the requester is bound as. */
    public static String getUser()
    {
        return DirectoryHost.setting("nds.fs.user", "admin");
    }

    /** The names in a folder of a volume, or null if it is not a folder. */
    public static String[] list(String volume, String path)
    {
        String[] names = getFile(volume, path).list();
        if (names != null) {
            java.util.Arrays.sort(names);
        }
        return names;
    }

    /** The entry fields kept for a path (see the table above), defaults filled in. */
    public static synchronized String[] getEntry(String volume, String path)
    {
        File f = getFile(volume, path);
        String v = load(volume, "entries").getProperty(path);
        String[] e = split(v == null ? "" : v, ';', 9);
        String[] defaults = { "0", String.valueOf(ALL_RIGHTS), "", "", "", "0", String.valueOf(NO_LIMIT),
                              String.valueOf(pack(f.lastModified())), "0" };
        for (int i = 0; i < e.length; i++) {
            if (e[i].length() == 0 && i != 2 && i != 3 && i != 4) {
                e[i] = defaults[i];
            }
        }
        int attributes = Integer.parseInt(e[0]) & ~0x10;
        e[0] = String.valueOf(f.isDirectory() ? attributes | 0x10 : attributes);
        return e;
    }

    public static synchronized void setEntry(String volume, String path, String[] e)
    {
        Properties entries = load(volume, "entries");
        StringBuffer v = new StringBuffer();
        for (int i = 0; i < e.length; i++) {
            v.append(i == 0 ? "" : ";").append(e[i]);
        }
        entries.put(path, v.toString());
        store(volume, "entries", entries);
    }

    /** Moves what the server keeps for a path (and the paths below it) to another path; to null drops it. */
    public static synchronized void moveEntries(String volume, String from, String to)
    {
        String[] tables = { "entries", "trustees" };
        for (int t = 0; t < tables.length; t++) {
            Properties p = load(volume, tables[t]);
            Object[] keys = p.keySet().toArray();
            for (int i = 0; i < keys.length; i++) {
                String k = (String)keys[i];
                if (k.equals(from) || k.startsWith(from + "/")) {
                    Object v = p.remove(k);
                    if (to != null) {
                        p.put(to + k.substring(from.length()), v);
                    }
                }
            }
            store(volume, tables[t], p);
        }
    }

    /** The trustees of a path: name -> rights. */
    public static synchronized Properties getTrustees(String volume, String path)
    {
        Properties result = new Properties();
        StringTokenizer st = new StringTokenizer(load(volume, "trustees").getProperty(path, ""), ";");
        while (st.hasMoreTokens()) {
            String t = st.nextToken();
            int eq = t.lastIndexOf('=');
            result.put(t.substring(0, eq), t.substring(eq + 1));
        }
        return result;
    }

    /** Adds (1), replaces (2) or removes (3) a trustee of a path. */
    public static synchronized void setTrustee(String volume, String path, String name, int rights, int op)
    {
        Properties t = getTrustees(volume, path);
        Object[] keys = t.keySet().toArray();
        for (int i = 0; i < keys.length; i++) {
            if (((String)keys[i]).equalsIgnoreCase(name)) {
                t.remove(keys[i]);
            }
        }
        if (op != 3) {
            t.put(name, String.valueOf(rights));
        }
        StringBuffer v = new StringBuffer();
        for (java.util.Enumeration e = t.keys(); e.hasMoreElements();) {
            String k = (String)e.nextElement();
            v.append(v.length() == 0 ? "" : ";").append(k).append('=').append(t.getProperty(k));
        }
        Properties all = load(volume, "trustees");
        if (v.length() == 0) {
            all.remove(path);
        }
        else {
            all.put(path, v.toString());
        }
        store(volume, "trustees", all);
    }

    /**
     * The effective rights of a user on a path: going down from the volume root, an explicit
     * trustee assignment of the user replaces what was inherited, otherwise the inherited rights
     * are filtered by the entry's inherited rights mask; supervisor, once held, gives all rights
     * below and is not filtered. The server's supervisor has all rights.
     */
    public static int getEffectiveRights(String volume, String path, String user)
    {
        if (typeless(user).equalsIgnoreCase(DirectoryHost.setting("nds.fs.supervisor", "admin"))) {
            return ALL_RIGHTS | 0x100;
        }
        int rights = 0;
        String p = "";
        StringTokenizer st = new StringTokenizer(path, "/");
        while (true) {
            String own = null;
            Properties t = getTrustees(volume, p);
            for (java.util.Enumeration e = t.keys(); e.hasMoreElements();) {
                String k = (String)e.nextElement();
                if (typeless(k).equalsIgnoreCase(typeless(user))) {
                    own = t.getProperty(k);
                }
            }
            if (own != null) {
                rights = Integer.parseInt(own);
            }
            else if ((rights & 0x100) == 0) {
                rights &= Integer.parseInt(getEntry(volume, p)[1]);
            }
            if ((rights & 0x100) != 0) {
                return ALL_RIGHTS | 0x100;
            }
            if (!st.hasMoreTokens()) {
                return rights;
            }
            p = p.length() == 0 ? st.nextToken() : p + "/" + st.nextToken();
        }
    }

    /** A directory name without attribute types ("CN=admin.O=acme" -> "admin.acme"). */
    private static String typeless(String name)
    {
        return name.replaceAll("(?i)(^|\\.)[a-z]+=", "$1");
    }

    /** A user's space restriction on a volume in blocks, or -1 if none. */
    public static int getRestriction(String volume, String user)
    {
        Properties r = load(volume, "restrictions");
        for (java.util.Enumeration e = r.keys(); e.hasMoreElements();) {
            String k = (String)e.nextElement();
            if (k.equalsIgnoreCase(user)) {
                return Integer.parseInt(r.getProperty(k));
            }
        }
        return -1;
    }

    /** The users with a space restriction on a volume. */
    public static String[] getRestrictedUsers(String volume)
    {
        Object[] keys = load(volume, "restrictions").keySet().toArray();
        String[] users = new String[keys.length];
        System.arraycopy(keys, 0, users, 0, keys.length);
        java.util.Arrays.sort(users);
        return users;
    }

    /**
     * Sets (blocks >= 0) or removes (blocks < 0) a user's space restriction; the user is named as
     * the directory names objects, where spaces before and after a name do not count.
     */
    public static synchronized void setRestriction(String volume, String user, int blocks)
    {
        user = user.trim();
        Properties r = load(volume, "restrictions");
        r.remove(user);
        if (blocks >= 0) {
            r.put(user, String.valueOf(blocks));
        }
        store(volume, "restrictions", r);
    }

    /**
     * Counts below a path, for the files whose creator is user (all files if user is null):
     * { folders, files, blocks }.
     */
    public static int[] getUsage(String volume, String path, String user)
    {
        int[] count = new int[3];
        String[] names = list(volume, path);
        for (int i = 0; names != null && i < names.length; i++) {
            String child = path.length() == 0 ? names[i] : path + "/" + names[i];
            File f = getFile(volume, child);
            boolean mine = user == null || getEntry(volume, child)[2].equalsIgnoreCase(user);
            if (f.isDirectory()) {
                int[] below = getUsage(volume, child, user);
                count[0] += below[0] + (mine ? 1 : 0);
                count[1] += below[1];
                count[2] += below[2];
            }
            else if (mine) {
                count[1]++;
                count[2] += blocks(f.length());
            }
        }
        return count;
    }

    /** Creates a folder. */
    public static void makeDirectory(String volume, String path) throws IOException
    {
        if (!getFile(volume, path).mkdir()) {
            throw new IOException("cannot create " + volume + "/" + path);
        }
        created(volume, path);
    }

    /** Renames a file or folder in its folder; what the server keeps for it goes along. */
    public static synchronized void rename(String volume, String path, String newPath) throws IOException
    {
        File to = getFile(volume, newPath);
        if (to.exists() || !getFile(volume, path).renameTo(to)) {
            throw new IOException("cannot rename " + volume + "/" + path);
        }
        moveEntries(volume, path, newPath);
    }

    /** Deletes a file (it can be salvaged) or an empty folder. */
    public static synchronized void remove(String volume, String path) throws IOException
    {
        File f = getFile(volume, path);
        if (f.isDirectory()) {
            if (!f.delete()) {
                throw new IOException("cannot delete " + volume + "/" + path);
            }
        }
        else {
            delete(volume, path, getUser());
        }
        moveEntries(volume, path, null);
    }

    /** Records a new file or folder as created now by the bound user. */
    public static void created(String volume, String path)
    {
        String[] e = getEntry(volume, path);
        e[2] = getUser();
        e[3] = getUser();
        e[7] = String.valueOf(pack(System.currentTimeMillis()));
        setEntry(volume, path, e);
    }

    /** Blocks taken by a number of bytes. */
    public static int blocks(long bytes)
    {
        return (int)((bytes + BLOCK_SIZE - 1) / BLOCK_SIZE);
    }

    /**
     * Deletes a file into the volume's salvage area: it can be recovered or purged later.
     * Returns the number of the deleted file.
     */
    public static synchronized int delete(String volume, String path, String deletor) throws IOException
    {
        File file = getFile(volume, path);
        Properties deleted = load(volume, "deleted");
        int n = 1;
        while (deleted.getProperty(String.valueOf(n)) != null) {
            n++;
        }
        File dir = new File(getSideCar(volume), "deleted");
        dir.mkdirs();
        if (!file.renameTo(new File(dir, String.valueOf(n)))) {
            throw new IOException("cannot delete " + file);
        }
        int slash = path.lastIndexOf('/');
        String parent = slash < 0 ? "" : path.substring(0, slash);
        deleted.put(String.valueOf(n), parent + "|" + path.substring(slash + 1) + "|"
                    + System.currentTimeMillis() / 1000 + "|" + (deletor == null ? "" : deletor));
        store(volume, "deleted", deleted);
        return n;
    }

    /**
     * Returns the deleted files of a folder (of the whole volume if parent is null): for each,
     * { number, name, deletedSeconds, deletor }.
     */
    public static synchronized String[][] getDeletedFiles(String volume, String parent)
    {
        Properties deleted = load(volume, "deleted");
        Vector found = new Vector();
        for (int n = 1; n <= deleted.size() * 2 + 1; n++) {
            String v = deleted.getProperty(String.valueOf(n));
            if (v != null) {
                String[] f = split(v, '|', 4);
                if (parent == null || f[0].equals(parent)) {
                    found.addElement(new String[] { String.valueOf(n), f[1], f[2], f[3] });
                }
            }
        }
        String[][] result = new String[found.size()][];
        found.copyInto(result);
        return result;
    }

    /** The local file that holds a deleted file's data. */
    public static File getDeletedFile(String volume, int n)
    {
        return new File(new File(getSideCar(volume), "deleted"), String.valueOf(n));
    }

    /** Moves a deleted file back into its folder under a name (its own name if null). */
    public static synchronized void recover(String volume, int n, String newName) throws IOException
    {
        Properties deleted = load(volume, "deleted");
        String[] f = split(deleted.getProperty(String.valueOf(n)), '|', 4);
        String name = newName == null ? f[1] : newName;
        File target = getFile(volume, f[0].length() == 0 ? name : f[0] + "/" + name);
        if (target.exists() || !getDeletedFile(volume, n).renameTo(target)) {
            throw new IOException("cannot recover " + target);
        }
        deleted.remove(String.valueOf(n));
        store(volume, "deleted", deleted);
    }

    /** Removes a deleted file for good. */
    public static synchronized void purge(String volume, int n)
    {
        Properties deleted = load(volume, "deleted");
        getDeletedFile(volume, n).delete();
        deleted.remove(String.valueOf(n));
        store(volume, "deleted", deleted);
    }

    /** A time as the server packs it: the date in the high word, the time in the low word. */
    public static int pack(long millis)
    {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(millis);
        int date = ((c.get(java.util.Calendar.YEAR) - 1980) << 9) | ((c.get(java.util.Calendar.MONTH) + 1) << 5)
                   | c.get(java.util.Calendar.DAY_OF_MONTH);
        int time = (c.get(java.util.Calendar.HOUR_OF_DAY) << 11) | (c.get(java.util.Calendar.MINUTE) << 5)
                   | (c.get(java.util.Calendar.SECOND) >> 1);
        return (date << 16) | time;
    }

    /** The time in milliseconds of a packed date and time. */
    public static long unpack(int packed)
    {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(((packed >>> 25) & 0x7F) + 1980, ((packed >>> 21) & 0xF) - 1, (packed >>> 16) & 0x1F,
              (packed >>> 11) & 0x1F, (packed >>> 5) & 0x3F, (packed & 0x1F) * 2);
        return c.getTimeInMillis();
    }

    /**
     * Opens a file of a volume for reading (DataAccessable.READ) or, emptied or created, for
     * writing; a new file is recorded as created by the bound user.
     */
    public static com.novell.java.io.spi.DataAccessor open(String volume, String path, int mode) throws IOException
    {
        File f = getFile(volume, path);
        boolean write = (mode & com.novell.java.io.DataAccessable.WRITE) != 0;
        if (f.isDirectory() || (!write && !f.exists())) {
            throw new java.io.FileNotFoundException(volume + "/" + path);
        }
        boolean isNew = !f.exists();
        final java.io.RandomAccessFile file = new java.io.RandomAccessFile(f, write ? "rw" : "r");
        if (write) {
            file.setLength(0);
        }
        if (isNew) {
            created(volume, path);
        }
        return new com.novell.java.io.spi.DataAccessor() {
            public int read(byte[] b, int off, int len) throws IOException
            {
                return file.read(b, off, len);
            }

            public void write(byte[] b, int off, int len) throws IOException
            {
                file.write(b, off, len);
            }

            public long length() throws IOException
            {
                return file.length();
            }

            public void close() throws IOException
            {
                file.close();
            }
        };
    }

    /** Splits a value into exactly count fields (missing ones are ""). */
    public static String[] split(String value, char sep, int count)
    {
        String[] f = new String[count];
        int start = 0;
        for (int i = 0; i < count; i++) {
            int end = i == count - 1 ? -1 : value.indexOf(sep, start);
            if (start > value.length()) {
                f[i] = "";
            }
            else if (end < 0) {
                f[i] = value.substring(start);
                start = value.length() + 1;
            }
            else {
                f[i] = value.substring(start, end);
                start = end + 1;
            }
        }
        return f;
    }
}
