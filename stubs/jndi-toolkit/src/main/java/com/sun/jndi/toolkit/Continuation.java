/*
 * Replacement of the old JNDI toolkit (com.sun.jndi.toolkit): the state of a name resolution
 * across the contexts of one or more naming systems — what was resolved, what remains, and
 * whether resolution goes on in another context or has ended (in success or in an error).
 */
package com.sun.jndi.toolkit;

import java.util.Hashtable;

import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.spi.ResolveResult;

public class Continuation extends ResolveResult
{
    protected Name starter;
    protected Hashtable environment;
    protected boolean continuing;
    protected Context resolvedContext;
    protected Name relativeResolvedName;

    public Continuation()
    {
    }

    /**
     * @param top the name resolution starts with
     */
    public Continuation(Name top, Hashtable environment)
    {
        starter = top;
        this.environment = environment;
    }

    public boolean isContinue()
    {
        return continuing;
    }

    /** Resolution ended: the operation was done. */
    public void setSuccess()
    {
        continuing = false;
        remainingName = null;
    }

    /**
     * Fills the exception with where resolution stopped (the resolved object, the remaining
     * name, the resolved name) and returns it.
     */
    public NamingException fillInException(NamingException e)
    {
        e.setRemainingName(remainingName);
        e.setResolvedObj(resolvedObj);
        if (starter != null && remainingName != null && starter.size() >= remainingName.size()
            && !starter.isEmpty()) {
            e.setResolvedName(starter.getPrefix(starter.size() - remainingName.size()));
        }
        return e;
    }

    /** Resolution ended in an error at resObj, with remain left to resolve. */
    public void setError(Object resObj, Name remain)
    {
        resolvedObj = resObj;
        remainingName = remain == null ? null : (Name)remain.clone();
        continuing = false;
    }

    public void setError(Object resObj, String remain)
    {
        setError(resObj, toName(remain));
    }

    /** Resolution ended in an error at the next naming system of resObj. */
    public void setErrorNNS(Object resObj, Name remain)
    {
        Name nm = remain == null ? new CompositeName() : (Name)remain.clone();
        try {
            nm.add("");
        }
        catch (InvalidNameException e) {
        }
        setError(resObj, nm);
    }

    public void setErrorNNS(Object resObj, String remain)
    {
        setErrorNNS(resObj, toName(remain));
    }

    /** Resolution goes on at obj (reached from currCtx by relResName) with nothing more to resolve. */
    public void setContinue(Object obj, Name relResName, Context currCtx)
    {
        setContinue(obj, relResName, currCtx, (Name)null);
    }

    /** Resolution goes on at obj with remain left to resolve. */
    public void setContinue(Object obj, Name relResName, Context currCtx, Name remain)
    {
        resolvedObj = obj;
        relativeResolvedName = relResName;
        resolvedContext = currCtx;
        remainingName = remain == null ? new CompositeName() : (Name)remain.clone();
        continuing = true;
    }

    public void setContinue(Object obj, Name relResName, Context currCtx, String remain)
    {
        setContinue(obj, relResName, currCtx, toName(remain));
    }

    private static Name toName(String s)
    {
        CompositeName n = new CompositeName();
        if (s != null && s.length() > 0) {
            try {
                n.add(s);
            }
            catch (InvalidNameException e) {
            }
        }
        return n;
    }

    public String toString()
    {
        return (continuing ? "continue at " : "stopped at ") + resolvedObj + ", remaining " + remainingName;
    }
}
