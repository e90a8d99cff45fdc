package com.novell.service.file.nw.naming;

import com.novell.service.file.nw.NameSpace;
import com.novell.service.jncp.NSIException;

import java.util.NoSuchElementException;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
* Enumeration class for volume names. Each volume is first returned
* under its plain name, then once for every name space as volume+NN
* where NN is the name space name.
*/

class VolumeNCEnumerator implements NamingEnumeration {

    /**
     * Every entry reports this class name.
     */
    private static String className =
        "com.novell.service.file.nw.naming.VolumeDirContext";

    private String[] volNames;
    private int[][] volNameSpaces;
    private int counter;
    private int counterNS;
    private boolean doneNoNSScan = false;
    private boolean done;

    /**
    * The constructor for the <code>VolumeNCEnumerator</code> class.
    *
    * @param volNames java.lang.String[]
    * @param volNameSpaces int[][]
    *
    * @throws javax.naming.NamingException
    *
    * @see javax.naming.NamingException
    */
    public VolumeNCEnumerator(String[] volNames, int[][] volNameSpaces)
    throws NamingException
    {
        this.volNames = volNames;
        this.volNameSpaces = volNameSpaces;
        // With no volumes the enumeration is finished at once, and next throws
        // NoSuchElementException.
        done = volNames.length == 0;
    }

    /**
    * Returns boolean, checking that more items are on the enumeration.
    *
    * @return boolean
    *
    * @see java.util.Enumeration
    */
    public boolean hasMoreElements()
    {
        if (done) {
            return false;
        }
        return true;
    }

    /**
    * Returns boolean, checking that more items are on the enumeration.
    *
    * @return boolean
    *
    * @throws javax.naming.NamingException
    *
    * @see javax.naming.NamingException
    */
    public boolean hasMore()
    throws NamingException
    {
        if (done) {
            return false;
        }
        return true;
    }

    /**
    * Returns next item of the Enumeration.
    *
    * @return java.lang.Object
    *
    * @throws com.novell.service.jncp.NSIException
    *
    * @see java.util.Enumeration
    * @see com.novell.service.jncp.NSIException
    */
    public Object nextElement()
    {
        // An NSIException root cause is rethrown as is. Other naming errors become a
        // RuntimeException with only the message.
        try {
            return next();
        }
        catch (NamingException e) {
            Throwable thr = e.getRootCause();
            if (thr instanceof NSIException) {
                throw (NSIException) thr;
            }

            throw new RuntimeException(e.getMessage());
        } //end try - catch
    }

    /**
    * Returns next item of the Enumeration.
    *
    * @return java.lang.Object
    *
    * @throws javax.naming.NamingException
    * @throws java.util.NoSuchElementException
    *
    * @see javax.naming.NamingException
    * @see java.util.NoSuchElementException
    */
    public Object next()
    throws NamingException
    {
        if (done) {
            throw new NoSuchElementException();
        }
        String name;

        // First pass: plain volume names.
        if (!doneNoNSScan) {
            name = volNames[counter++];
        }
        else {
            // Second pass: one entry per name space of the volume. Every volNameSpaces row must be
            // non-empty, or the indexing fails.
            int nameSpace = volNameSpaces[counter][counterNS++];
            name = volNames[counter] + "+" +
                   NameSpace.numberToName(nameSpace);
            if (counterNS >= volNameSpaces[counter].length) {
                counterNS = 0;
                counter++;
            }
        }
        // Example: 3 volumes with 2 name spaces each give 3 plain plus 6 suffixed, 9 entries.
        if (counter >= volNames.length) {
            if (!doneNoNSScan) {
                doneNoNSScan = true;
                counter = 0;
            }
            else {
                done = true;
            }
        }
        // Names are relative to the enclosing context.
        return (new NameClassPair(name, className, true));
    }

    public void close()
    {
    }
}
