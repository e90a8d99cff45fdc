/*
 * Part of the stand-in for the native requester (stubs/native-client): the directory entry
 * information of a file or folder (attributes, inherited rights mask, sizes, dates and names),
 * written back by the fields its modify mask names.
 */
package com.novell.service.file.nw.calls;

import com.novell.service.file.nw.DirectoryEntryInformation;
import com.novell.service.file.nw.naming.FSEnvironment;

import java.io.File;

import javax.naming.NamingException;

public class DirEntryInfoImpl extends ServerValue
{
    public DirEntryInfoImpl(FSEnvironment env, String path)
    {
        super("Entry Information", env, path);
    }

    public Object getStaticInterface()
    {
        File f = FileServer.getFile(volume, path);
        String[] e = FileServer.getEntry(volume, path);
        int modified = FileServer.pack(f.lastModified());
        int created = Integer.parseInt(e[7]);
        int archived = Integer.parseInt(e[5]);
        DirectoryEntryInformation info = new DirectoryEntryInformation();
        info.setAttributes(Integer.parseInt(e[0]));
        info.setInheritedRightsMask(Integer.parseInt(e[1]));
        info.setEntryName(path.length() == 0 ? volume : f.getName());
        info.setNameLength(info.getEntryName().length());
        info.setDataStreamSize(f.isDirectory() ? 0 : (int)f.length());
        info.setTotalStreamSize(info.getDataStreamSize());
        info.setNumberOfStreams(1);
        info.setSpaceAlloc(f.isDirectory() ? 0 : FileServer.blocks(f.length()));
        info.setCreator(e[2]);
        info.setModifier(e[3]);
        info.setArchiver(e[4]);
        info.setCreationDate(created >>> 16);
        info.setCreationTime(created & 0xFFFF);
        info.setModifyDate(modified >>> 16);
        info.setModifyTime(modified & 0xFFFF);
        info.setArchiveDate(archived >>> 16);
        info.setArchiveTime(archived & 0xFFFF);
        info.setLastAccessDate(Integer.parseInt(e[8]));
        return info;
    }

    /** Mask bits: 2 attributes, 4/8 creation date/time, 0x10 creator, 0x20/0x40 archive date/time,
     *  0x80 archiver, 0x100/0x200 modify date/time, 0x400 modifier, 0x800 last access date,
     *  0x1000 inherited rights mask, 0x2000 space limit. */
    protected void set(Object value, int op) throws NamingException
    {
        DirectoryEntryInformation info = (DirectoryEntryInformation)value;
        int mask = info.getModifyMask();
        String[] e = FileServer.getEntry(volume, path);
        int created = Integer.parseInt(e[7]);
        int archived = Integer.parseInt(e[5]);
        if ((mask & 2) != 0) {
            e[0] = String.valueOf(info.getAttributes());
        }
        if ((mask & 0x1000) != 0) {
            e[1] = String.valueOf(info.getInheritedRightsMask());
        }
        if ((mask & 0x2000) != 0) {
            e[6] = String.valueOf(info.getSpaceAlloc());
        }
        if ((mask & 0x10) != 0) {
            e[2] = info.getCreator();
        }
        if ((mask & 0x400) != 0) {
            e[3] = info.getModifier();
        }
        if ((mask & 0x80) != 0) {
            e[4] = info.getArchiver();
        }
        if ((mask & 0x800) != 0) {
            e[8] = String.valueOf(info.getLastAccessDate());
        }
        e[7] = String.valueOf(merge(created, mask & 0xC, 4, info.getCreationDate(), info.getCreationTime()));
        e[5] = String.valueOf(merge(archived, mask & 0x60, 0x20, info.getArchiveDate(), info.getArchiveTime()));
        if ((mask & 0x300) != 0) {
            File f = FileServer.getFile(volume, path);
            int packed = merge(FileServer.pack(f.lastModified()), mask & 0x300, 0x100, info.getModifyDate(), info.getModifyTime());
            f.setLastModified(FileServer.unpack(packed));
        }
        FileServer.setEntry(volume, path, e);
    }

    /** A packed date/time with the date (dateBit) and time (dateBit * 2) parts the mask names replaced. */
    private static int merge(int packed, int mask, int dateBit, int date, int time)
    {
        if ((mask & dateBit) != 0) {
            packed = (date << 16) | (packed & 0xFFFF);
        }
        if ((mask & dateBit * 2) != 0) {
            packed = (packed & 0xFFFF0000) | (time & 0xFFFF);
        }
        return packed;
    }
}
