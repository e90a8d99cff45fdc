package com.novell.service.file.nw.naming;

import com.novell.service.file.nw.NameSpace;
import com.novell.service.jncp.NSIException;

import java.util.Hashtable;
import java.util.NoSuchElementException;

import javax.naming.Binding;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
* Enumeration class for volume bindings. Each volume is first returned
* under its plain name with its default name space, then once for
* every name space as volume+NN where NN is the name space name.
*/

class VolumeBindingEnumerator implements NamingEnumeration {

    /**
     * volNames, volNameSpaces and defaultNameSpaces are indexed together by volume.
     * volNameSpaces[i] lists the name space numbers of volume i, and defaultNameSpaces[i] holds
     * its default.
     */
    private String[] volNames;
    private int[][] volNameSpaces;
    private int[] defaultNameSpaces;
    private String serverName;
    private Hashtable env;
    private int counter;
    private int counterNS;
    private boolean doneNoNSScan = false;
    private boolean done;

    /**
    * The constructor for the <code>VolumeBindingEnumerator</code> class.
    *
    * @param volNames java.lang.String[]
    * @param volNameSpaces int[][]
    * @param defaultNameSpaces int[]
    * @param serverName java.lang.String
    * @param env java.util.Hashtable
    *
    * @see java.util.Hashtable
    */
    public VolumeBindingEnumerator(String[] volNames, int[][] volNameSpaces,
            int[] defaultNameSpaces, String serverName, Hashtable env)
    {
        this.volNames = volNames;
        this.volNameSpaces = volNameSpaces;
        this.defaultNameSpaces = defaultNameSpaces;
        this.serverName = serverName;
        this.env = env;
        // With no volumes the enumeration is finished at once, and next throws
        // NoSuchElementException.
        done = volNames.length == 0;
    }

    /**
    * Returns boolean, checking that more items are on the bindings enumeration.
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
    * Returns boolean, checking that more items are on the bindings enumeration.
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
    * Returns next item of bindings Enumeration.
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
        // An NSIException root cause is rethrown as is for Enumeration callers. Other naming
        // errors become a RuntimeException carrying only the message.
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
    * Returns next item of bindings Enumeration.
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
        String volName = volNames[counter];
        String nameSpace;
        String name;
        // First pass: the plain volume name, opened in its default name space.
        if (!doneNoNSScan) {
            nameSpace = NameSpace.numberToName(defaultNameSpaces[counter++]);
            name = volName;
        }
        else {
            // Second pass: volume+name space for each entry. Every volNameSpaces row must hold at
            // least one entry, or the indexing fails.
            nameSpace = NameSpace.numberToName(volNameSpaces[counter][counterNS++]);
            name = volName + "+" + nameSpace;
            if (counterNS >= volNameSpaces[counter].length) {
                counterNS = 0;
                counter++;
            }
        }
        // The end of the first pass restarts at volume 0. For example, 2 volumes with 2 and 1 name
        // spaces give 2 plain plus 3 suffixed, 5 bindings in all.
        if (counter >= volNames.length) {
            if (!doneNoNSScan) {
                doneNoNSScan = true;
                counter = 0;
            }
            else {
                done = true;
            }
        }
        // Each binding gets its own environment, set to the name space and volume of that entry.
        FSEnvironment environment = new FSEnvironment(env, serverName);
        environment.setNSandVolume(nameSpace, volName);
        VolumeDirContext context = ((VolumeDirContext)
                                    ContextFactoryImpl.getContextInstance(
                                        null, null,
                                        environment,
                                        0));
        return (new Binding(name, context, true));
    }

    public void close()
    {
    }
}
