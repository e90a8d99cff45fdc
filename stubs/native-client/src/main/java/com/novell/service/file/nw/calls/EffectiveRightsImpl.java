/*
 * Part of the stand-in for the native requester (stubs/native-client): the effective rights of
 * the bound user (or of the user setUser names) on a file or folder.
 */
package com.novell.service.file.nw.calls;

import com.novell.service.file.nw.EffectiveRights;
import com.novell.service.file.nw.naming.FSEnvironment;

public class EffectiveRightsImpl extends ServerValue
{
    public EffectiveRightsImpl(FSEnvironment env, String path)
    {
        super("Effective Rights", env, path);
    }

    public Object getStaticInterface()
    {
        return new EffectiveRights() {
            String user = FileServer.getUser();

            public void setUser(String name)
            {
                user = name;
            }

            public int getRights()
            {
                return FileServer.getEffectiveRights(volume, path, user);
            }
        };
    }
}
