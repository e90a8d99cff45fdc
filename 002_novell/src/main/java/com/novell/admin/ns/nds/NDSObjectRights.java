package com.novell.admin.ns.nds;

import com.novell.admin.ns.Rights;

/**
 * The effective rights of a trustee on an NDS object, as AdminNamespace.getObjectEffectiveRights
 * returns them for the NDS namespace. Read follows browse and write follows rename.
 */
public interface NDSObjectRights extends Rights
{
    /** The rights as the privilege bits of the directory. */
    public int getPrivileges();

    public boolean hasBrowseRights();

    public boolean hasRenameRights();

    public boolean hasSupervisorRights();

    public boolean hasInheritCtlRights();
}
