/*
 * Part of the stand-in for the native requester (stubs/native-client): what a user has in use on
 * a volume (the folders and files the user created), counted when the user's name is set.
 */
package com.novell.service.file.nw.calls;

import com.novell.service.file.nw.VolumeUtilization;
import com.novell.service.file.nw.naming.FSEnvironment;

public class VolumeUtilizationImpl extends ServerValue
{
    public VolumeUtilizationImpl(FSEnvironment env)
    {
        super("Volume Utilization", env, "");
    }

    public Object getStaticInterface()
    {
        VolumeUtilization u = new VolumeUtilization() {
            public void setName(String name)
            {
                super.setName(name);
                int[] usage = FileServer.getUsage(volume, "", name);
                setUsedDirectories(usage[0]);
                setUsedFiles(usage[1]);
                setUsedBlocks(usage[2]);
            }
        };
        u.setName(FileServer.getUser());
        return u;
    }
}
