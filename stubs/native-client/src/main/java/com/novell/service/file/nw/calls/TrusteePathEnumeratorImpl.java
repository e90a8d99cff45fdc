/*
 * Part of the stand-in for the native requester (stubs/native-client): the paths of a volume
 * ("VOL/path") where a user is a trustee.
 */
package com.novell.service.file.nw.calls;

import com.novell.service.file.nw.TrusteePathEnumerator;
import com.novell.service.file.nw.naming.FSEnvironment;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class TrusteePathEnumeratorImpl extends ServerValue
{
    public TrusteePathEnumeratorImpl(FSEnvironment env)
    {
        super("Trustee Path", env, "");
    }

    public Object getStaticInterface()
    {
        return new TrusteePathEnumerator() {
            Enumeration paths = new Vector().elements();

            public void setUser(String name)
            {
                Vector found = new Vector();
                Properties all = FileServer.load(volume, "trustees");
                for (Enumeration e = all.keys(); e.hasMoreElements();) {
                    String p = (String)e.nextElement();
                    for (Enumeration t = FileServer.getTrustees(volume, p).keys(); t.hasMoreElements();) {
                        if (((String)t.nextElement()).equalsIgnoreCase(name)) {
                            found.addElement(p.length() == 0 ? volume : volume + "/" + p);
                        }
                    }
                }
                paths = found.elements();
            }

            public boolean hasMoreElements()
            {
                return paths.hasMoreElements();
            }

            public Object nextElement()
            {
                return paths.nextElement();
            }
        };
    }
}
