/*
 * Part of the stand-in for the native requester (stubs/native-client): the file server's volumes.
 * Each volume is a local folder; what the server keeps besides the files sits in a side-car
 * folder beside it, "<folder>.nw":
 *   trustees.properties      path -> "name=rights;name=rights..."
 *   entries.properties       path -> "attributes;inheritedRightsMask;creator;modifier;archiver;archiveSeconds"
 *   restrictions.properties  user -> restriction (blocks)
 *   deleted.properties       n -> "parentPath|name|deletedSeconds|deletor"; the file itself is deleted/<n>
 * Paths are relative to the volume, with "/" separators ("" is the volume root).
 *
 * Settings (see DirectoryHost.setting): nds.volumes = "SYS=/srv/sys;DATA=/srv/data"
 * (volume names upper case; the server is nds.server).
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
     * Returns the deleted files of a folder: for each, { number, name, deletedSeconds, deletor }.
     */
    public static synchronized String[][] getDeletedFiles(String volume, String parent)
    {
        Properties deleted = load(volume, "deleted");
        Vector found = new Vector();
        for (int n = 1; n <= deleted.size() * 2 + 1; n++) {
            String v = deleted.getProperty(String.valueOf(n));
            if (v != null) {
                String[] f = split(v, '|', 4);
                if (f[0].equals(parent)) {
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
