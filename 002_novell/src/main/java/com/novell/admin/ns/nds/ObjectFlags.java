/*
 * Tests a directory object's flag word for container, alias and partition-root status by masking
 * it with fixed bit constants.
 */
package com.novell.admin.ns.nds;

public final class ObjectFlags
{
    public static final int DS_ALIAS_ENTRY = 0x00000001;
    public static final int DS_PARTITION_ROOT = 0x00000002;
    public static final int DS_CONTAINER_ENTRY = 0x00000004;
    public static final int DS_CONTAINER_ALIAS = 0x00000008;

    public static boolean isContainer(long flags)
    {
        // The container-alias bit counts here and in isAlias, so flags of 0x8 make both methods
        // return true.
        return (((flags & ObjectFlags.DS_CONTAINER_ENTRY) != 0) || ((flags & ObjectFlags.DS_CONTAINER_ALIAS) != 0));
    }

    public static boolean isAlias(long flags)
    {
        return (((flags & ObjectFlags.DS_ALIAS_ENTRY) != 0) || ((flags & ObjectFlags.DS_CONTAINER_ALIAS) != 0));
    }

    public static boolean isPartition(long flags)
    {
        return ((flags & ObjectFlags.DS_PARTITION_ROOT) != 0);
    }
}
