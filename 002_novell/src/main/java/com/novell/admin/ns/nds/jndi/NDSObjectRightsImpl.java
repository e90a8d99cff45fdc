/*
 * Adapts an NdsObjectRights to the NDSObjectRights interface by passing each query straight to the
 * wrapped object. Read and write queries have no flags of their own and reuse the browse and
 * rename answers.
 */
package com.novell.admin.ns.nds.jndi;

import com.novell.admin.ns.nds.NDSObjectRights;
import com.novell.service.nds.NdsObjectRights;
import com.novell.service.nds.NdsRights;

public final class NDSObjectRightsImpl
    implements NDSObjectRights
{
    public NDSObjectRightsImpl(NdsObjectRights newObjectRights)
    {
        trusteeRights = newObjectRights;
    }

    public int getPrivileges()
    {
        // The cast needs the wrapped object to also be an NdsRights, or a ClassCastException
        // follows.
        return ((NdsRights)trusteeRights).getRights();
    }

    public boolean hasBrowseRights()
    {
        return trusteeRights.hasBrowse();
    }

    public boolean hasAddRights()
    {
        return trusteeRights.hasAdd();
    }

    public boolean hasDeleteRights()
    {
        return trusteeRights.hasDelete();
    }

    public boolean hasRenameRights()
    {
        return trusteeRights.hasRename();
    }

    public boolean hasSupervisorRights()
    {
        return trusteeRights.hasSupervisor();
    }

    public boolean hasInheritCtlRights()
    {
        return trusteeRights.hasInheritCtl();
    }

    public boolean hasReadRights()
    {
        // Read is answered by the browse flag.
        return hasBrowseRights();
    }

    public boolean hasWriteRights()
    {
        // Write is answered by the rename flag.
        return hasRenameRights();
    }

    private NdsObjectRights trusteeRights;
}
