package com.novell.admin.ns;

/**
 * The effective rights of a trustee on an object or on one of its attributes, as a namespace
 * reports them. Namespaces return their own implementation (for example NDS object or property
 * rights); callers cast to it for the namespace's further rights.
 */
public interface Rights
{
    /** Returns true if the trustee may read. */
    public boolean hasReadRights();

    /** Returns true if the trustee may write. */
    public boolean hasWriteRights();

    /** Returns true if the trustee may delete. */
    public boolean hasDeleteRights();

    /** Returns true if the trustee may add. */
    public boolean hasAddRights();
}
