/*
 * Stand-in for a duplicate of a requester directory context: own settings, the login of the
 * context it was duplicated from.
 */
package com.novell.service.session.xplat;

public class NativeContextDuplicate extends NativeContext
{
    private NativeContextMaster master;

    NativeContextDuplicate(NativeContextMaster master)
    {
        this.master = master;
    }

    NativeContextMaster getMaster()
    {
        return master;
    }
}
