/*
 * Stand-in for the requester's syntax definition: its id and matching-rule flags.
 */
package com.novell.service.session.net;

public class NetSyntaxInfo
{
    int id;
    int flags;

    public NetSyntaxInfo()
    {
    }

    public int getID()
    {
        return id;
    }

    public int getFlags()
    {
        return flags;
    }
}
