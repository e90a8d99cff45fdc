/*
 * Stand-in for the requester's iteration handle of a directory call that may need several
 * calls: the stand-in answers each call whole, so after the first call there is nothing more.
 */
package com.novell.service.session.net;

public class NetIterationHandle
{
    private int operation;
    private boolean more;

    public NetIterationHandle(NetService service, int operation)
    {
        this.operation = operation;
    }

    public boolean moreIterations()
    {
        return more;
    }

    void setMore(boolean more)
    {
        this.more = more;
    }

    public int getOperation()
    {
        return operation;
    }
}
