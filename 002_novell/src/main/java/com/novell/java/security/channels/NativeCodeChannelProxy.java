package com.novell.java.security.channels;

import com.novell.java.security.AuthenticatorChannel;
import com.novell.java.security.AuthenticatorProtocol;

/**
 * The channel of protocols that run in this process (the requester's own code): it counts the
 * operations in progress, so that {@link #isBusy} tells whether one runs.
 */
public class NativeCodeChannelProxy implements AuthenticatorChannel
{
    private int active;

    public NativeCodeChannelProxy()
    {
    }

    public synchronized void beginProtocol(AuthenticatorProtocol protocol)
    {
        active++;
    }

    public synchronized void endProtocol(AuthenticatorProtocol protocol)
    {
        if (active > 0) {
            active--;
        }
    }

    public synchronized boolean isBusy()
    {
        return active > 0;
    }
}
