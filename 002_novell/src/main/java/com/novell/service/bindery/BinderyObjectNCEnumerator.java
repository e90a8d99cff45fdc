package com.novell.service.bindery;

import com.novell.java.lang.IntegerBuffer;
import com.novell.service.jncp.NSIException;

import java.util.NoSuchElementException;

import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

class BinderyObjectNCEnumerator implements NamingEnumeration
{
    /**
     * the current environment
     */
    private BinderyEnvironment environment;

    /**
     * flag indicating when we're done
     */
    private boolean moreElements;

    /**
     * next pair to return
     */
    private NameClassPair nextPair;

    /**
     * Object ID to initialize/pass to the enumeration calls
     */
    private IntegerBuffer objID;

    /**
     *     constructor
     *     @param enumContext
     */
    public BinderyObjectNCEnumerator(BinderyEnvironment enumContext)
    {
        environment = enumContext;
        moreElements = true;
        // objID starts at -1, and the same buffer is handed to every scanObject call, so each call
        // receives what the previous one left in it.
        objID = new IntegerBuffer(-1);
    
        // use nextElement to init nextPair
        nextElement();
    }
    
    /**
     * hasMoreElements returns true if there are more bindings to be returned
     * by the enumerator.
     */
    public boolean hasMoreElements()
    {
        // Because of the one-item read-ahead, this flag already reflects whether the stored pair
        // is a real one.
        return moreElements;
    }
    
    /**
     * hasMore returns true if there are more bindings to be returned
     * by the enumerator.
     */
    public boolean hasMore()
    {
        return moreElements;
    }
    
    /**
     * next returns the next element as an Object
     */
    public Object next()
    {
        return nextElement();
    }
    
    /**
     * nextNameClassPair scans for the next bindery object and returns it
     * as a NameClassPair, or null when the scan is finished.
     */
    private NameClassPair nextNameClassPair()
        throws NSIException, NamingException
    {
        NameClassPair pair;
        StringBuffer objName = new StringBuffer(48);
        IntegerBuffer objType = new IntegerBuffer();
        String s;
        
        try
        {
            // Only name and type are requested; security, property and flag buffers are passed as
            // null.
            environment.getCallsService().scanObject("*", -1, objID,
                objName, objType, null, null, null);
        }
        catch (NSIException e)
        {
            // Completion code 35324 is the normal end of the scan: the flag drops and null is
            // returned instead of an exception.
            if(e.getCCode() == 35324)
            {
                moreElements = false;
                return null;
            }
            // Any other scan failure ends the enumeration and surfaces as NameNotFoundException,
            // with the scan error as root cause.
            moreElements = false;
            NamingException e2 = new NameNotFoundException();
            e2.setRootCause(e);
            throw e2;
        }
        catch (Exception e)
        {
            moreElements = false;
            NamingException e2 = new NamingException();
            e2.setRootCause(e);
            throw e2;
        }
    
        // find the appropriate classname
        switch(objType.intValue())
        {
            // The switch tests the raw type from scanObject, while the name suffix below uses the
            // byteswapped value.
            case 768:
            case 0x800:
            case 0xa00:
                s = new String("com.novell.service.bindery.QueueBinderyObjectDirContext");
                break;
            case 0x400:
                s = new String("com.novell.service.bindery.ServerBinderyObjectDirContext");
                break;
            case 0x7802:
            	s = new String("com.novell.service.bindery.TreeBinderyObjectDirContext");
            	break;
            default:
                s = new String("com.novell.service.bindery.BinderyObjectDirContext");
                break;
        }
        // This local objID hides the field; it holds the byteswapped type, not the scan position.
        int objID = BinderyUtil.byteswapID(objType.intValue());
        // The name is the object name, "+", then the swapped type in lowercase hex; for example,
        // ABC with 0x1A gives "ABC+1a".
        pair = new NameClassPair(new StringBuffer(String.valueOf(objName.toString())).append(
            "+").append(Integer.toHexString(objID)).toString(), s);
        
        return pair;
    }
    
    public Object nextElement()
    {
        NameClassPair thisNameClassPair;
        
        if(moreElements == false)
            throw new NoSuchElementException();
            
        // This returns the pair read on the previous call. The constructor's call returns null,
        // which is discarded.
        thisNameClassPair = nextPair;
        
        try
        {
            // After the last object, nextNameClassPair returns null and clears the flag, so this
            // call still returns the last pair.
            nextPair = nextNameClassPair();
        }
        catch (NSIException e)
        {
            throw new NoSuchElementException(e.toString());
        }
        catch (NamingException e)
        {
            throw new NoSuchElementException(e.toString());
        }

        return thisNameClassPair;
    }

    public void close()
    {
    }
}
