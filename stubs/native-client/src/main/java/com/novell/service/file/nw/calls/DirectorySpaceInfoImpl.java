/*
 * Part of the stand-in for the native requester (stubs/native-client): the space of a folder
 * (its space limit and the volume's free space; the current use is the blocks in use below it,
 * or, when the folder has a limit, the blocks still available under the limit).
 */
package com.novell.service.file.nw.calls;

import com.novell.service.file.nw.DirectorySpaceInformation;
import com.novell.service.file.nw.VolumeInformation;
import com.novell.service.file.nw.naming.FSEnvironment;

public class DirectorySpaceInfoImpl extends ServerValue
{
    private FSEnvironment env;

    public DirectorySpaceInfoImpl(FSEnvironment env, String path)
    {
        super("Directory Space Information", env, path);
        this.env = env;
    }

    public Object getStaticInterface()
    {
        VolumeInformation vol = (VolumeInformation)new VolumeInfoImpl(env).getStaticInterface();
        DirectorySpaceInformation info = new DirectorySpaceInformation();
        info.setVolName(volume);
        info.setTotalBlocks(vol.getTotalBlocks());
        info.setAvailableBlocks(vol.getAvailableBlocks());
        info.setPurgeableBlocks(vol.getPurgeableBlocks());
        info.setTotalDirEntries(vol.getTotalDirEntries());
        info.setAvailableDirEntries(vol.getAvailableDirEntries());
        info.setSectorsPerBlock(vol.getSectorsPerBlock());
        int used = FileServer.getUsage(volume, path, null)[2];
        int limit = Integer.parseInt(FileServer.getEntry(volume, path)[6]);
        info.setCurrentUse(limit == FileServer.NO_LIMIT ? used : Math.max(0, limit - used));
        info.setMaxAvailable(limit);
        return info;
    }
}
