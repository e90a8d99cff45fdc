package com.novell.service.jncp;

import com.novell.java.lang.HasRootCause;

/**
 * An error reported by the requester (the native client interface): it carries the completion
 * code of the call that failed and may carry the exception that caused it. Unchecked, because the
 * requester calls are made under methods that declare only SessionException.
 */
public class NSIException extends RuntimeException implements HasRootCause
{
    private int ccode;
    private Throwable rootCause;

    public NSIException()
    {
        super();
    }

    public NSIException(String message)
    {
        super(message);
    }

    public NSIException(String message, int ccode)
    {
        super(message);
        this.ccode = ccode;
    }

    /**
     * Returns the completion code of the call that failed.
     */
    public int getCCode()
    {
        return ccode;
    }

    public void setCCode(int ccode)
    {
        this.ccode = ccode;
    }

    public Throwable getRootCause()
    {
        return rootCause;
    }

    public void setRootCause(Throwable rootCause)
    {
        this.rootCause = rootCause;
        if (rootCause != null && getCause() == null && rootCause != this)
            initCause(rootCause);
    }
}
