package com.novell.service.bindery;

import com.novell.java.lang.IntegerBuffer;
import com.novell.service.jncp.NSIException;

import java.util.NoSuchElementException;

import javax.naming.Binding;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 *    Class BinderyObjectBEnumerator implements NamingEnumeration and enumerates
 *    over a set of BinderyObject bindings.
 */
class BinderyObjectBEnumerator implements NamingEnumeration
{
    /**
     * the context being enumerated
     */
    private BinderyDirContext bContext;

    /**
     * flag indicating when we're done
     */
    private boolean moreElements;

    /**
     * next binding to return
     */
    private Binding nextBinding;

    /**
     * Object ID to initialize/pass to the enumeration calls
     */
    private IntegerBuffer objID;

    /**
     *	constructor
     *	@param enumContext
     */
    public BinderyObjectBEnumerator(BinderyDirContext enumContext)
    {
        // The enumerator reads one binding ahead: nextBinding holds what the next call returns. If
        // the very first scan fails, this constructor throws NoSuchElementException.
        bContext = enumContext;
        moreElements = true;
        // objID starts at -1, and the same buffer is handed to every scanObject call, so each call
        // receives whatever the previous one left in it.
        objID = new IntegerBuffer(-1);
	
        // use nextElement to init nextBinding
        nextElement();
    }
	
    /**
     * hasMoreElements returns true if there are more bindings to be returned
     * by the enumerator.
     */
    public boolean hasMoreElements()
    {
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
     * getNextBinding scans for the next bindery object and returns it
     * as a Binding, or null when the scan is finished.
     */
    private Binding getNextBinding()
        throws NSIException, NamingException
    {
        Binding 			 binding;
        StringBuffer objName = new StringBuffer(48);
        IntegerBuffer objType = new IntegerBuffer(0);
        IntegerBuffer objSecurity = new IntegerBuffer(0);
        IntegerBuffer objHas_properties = new IntegerBuffer(0);
        IntegerBuffer objFlags = new IntegerBuffer(0);
        
        try
        {           
            bContext.environment.getCallsService().scanObject("*", -1, objID,
                objName, objType, objSecurity, objHas_properties, objFlags);
        }
        catch (NSIException e)
        {
            // Completion code 35324 is treated as the normal end of the scan: the flag drops and
            // null is returned instead of an exception.
            if(e.getCCode() == 35324)
            {
                moreElements = false;
                return null;
            }
            // Any other scan failure also ends the enumeration and surfaces as
            // NameNotFoundException, with the scan error as root cause.
            moreElements = false;
            NamingException e2 = new NameNotFoundException();
            e2.setRootCause(e);
            throw e2;
        }
        catch (Exception e)
        {
            // Non-NSI failures end the enumeration too, wrapped in a plain NamingException.
            moreElements = false;
            NamingException e2 = new NamingException();
            e2.setRootCause(e);
            throw e2;
        }
            
        int objIDL = BinderyUtil.byteswapID(objType.intValue());
        BinderyObjectDirContext child = bContext.createObject(objName.toString(), objIDL,
            objID.intValue(),objSecurity.intValue(),objFlags.intValue(),objHas_properties.intValue());
            
        // The binding name is the object name, "+", then objIDL in lowercase hex without leading
        // zeros; for example, ABC with objIDL 0x1A gives "ABC+1a".
        binding = new Binding(new StringBuffer(String.valueOf(objName.toString())).append(
            "+").append(Integer.toHexString(objIDL)).toString(), child);
        
        return binding;    
    }
    
    
    public Object nextElement()
    {
        Binding thisBinding;
        
        if(moreElements == false)
            throw new NoSuchElementException();
		
        // This returns the binding read on the previous call. The constructor's call returns null,
        // and that value is discarded.
        thisBinding = nextBinding;
        
        try
        {
            // After the last object, getNextBinding returns null and clears the flag. This call
            // still returns the last binding, and the following call throws.
            nextBinding = getNextBinding();
        }
        catch (NSIException e)
        {
            throw new NoSuchElementException(e.toString());
        }
        catch (NamingException e)
        {
            throw new NoSuchElementException(e.toString());
        }

        return thisBinding;
    }

    public void close()
    {
    }
}
