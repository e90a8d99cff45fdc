/*
 * Part of the stand-in for the native requester (stubs/native-client): a volume's information,
 * from the disk space of its local folder and what lies in it.
 */
package com.novell.service.file.nw.calls;

import com.novell.service.file.nw.VolumeInformation;
import com.novell.service.file.nw.naming.FSEnvironment;

import java.io.File;

public class VolumeInfoImpl extends ServerValue
{
    public VolumeInfoImpl(FSEnvironment env)
    {
        super("Volume Information", env, "");
    }

    public Object getStaticInterface()
    {
        File root = FileServer.getVolumeRoot(volume);
        int[] usage = FileServer.getUsage(volume, "", null);
        int purgeable = 0;
        String[][] deleted = FileServer.getDeletedFiles(volume, null);
        for (int i = 0; i < deleted.length; i++) {
            purgeable += FileServer.blocks(FileServer.getDeletedFile(volume, Integer.parseInt(deleted[i][0])).length());
        }
        int total = (int)Math.min(Integer.MAX_VALUE, root.getTotalSpace() / FileServer.BLOCK_SIZE);
        int entries = usage[0] + usage[1];
        VolumeInformation info = new VolumeInformation();
        info.setVolName(volume);
        info.setDirectoryServicesName(com.novell.service.session.xplat.DirectoryHost.getServerName() + "_" + volume);
        info.setTotalBlocks(total);
        info.setSectorsPerBlock(FileServer.BLOCK_SIZE / 512);
        info.setSectorSize(512);
        info.setSectorsPerCluster(FileServer.BLOCK_SIZE / 512);
        info.setVolSizeInClusters(total);
        info.setAvailableBlocks((int)Math.min(Integer.MAX_VALUE, root.getUsableSpace() / FileServer.BLOCK_SIZE));
        info.setFreeClusters(info.getAvailableBlocks());
        info.setTotalDirEntries(entries + 4096);
        // Available and unused directory entries are a fixed 4096 in this stub, and the total is
        // the used entries plus 4096; the real requester reads these counts from the server's
        // volume.
        info.setAvailableDirEntries(4096);
        info.setUnusedDirEntries(4096);
        info.setNumDataStreams(usage[1]);
        info.setNumLimboDataStreams(deleted.length);
        info.setPurgeableBlocks(purgeable);
        info.setFreeableLimboSectors(purgeable * info.getSectorsPerBlock());
        info.setVolLastModifiedDateAndTime(FileServer.pack(root.lastModified()));
        return info;
    }
}
