/*
 * Stand-in for a requester directory context made for a tree: it holds the login (the LDAP
 * context bound as the user) that its duplicates share.
 */
package com.novell.service.session.xplat;

import javax.naming.directory.DirContext;

public class NativeContextMaster extends NativeContext
{
    private String tree;
    private Object owner;

    /** The LDAP context bound as the logged-in user, or null. */
    DirContext login;
    /** The DN of the logged-in user. */
    String loginDN;

    NativeContextMaster(String tree)
    {
        this.tree = tree;
    }

    public String getTree()
    {
        return tree;
    }

    public void setOwner(Object owner)
    {
        this.owner = owner;
    }

    public Object getOwner()
    {
        return owner;
    }

    NativeContextMaster getMaster()
    {
        return this;
    }
}
