/*
 * Part of the stand-in for the native requester (stubs/native-client): the trustees of a file or
 * folder (directory object names with their file system rights).
 */
package com.novell.service.file.nw.calls;

import com.novell.service.file.nw.Trustee;
import com.novell.service.file.nw.TrusteeEnumerator;
import com.novell.service.file.nw.naming.FSEnvironment;

import java.util.Enumeration;
import java.util.Properties;

import javax.naming.NamingException;

public class TrusteeEnumeratorImpl extends ServerValue
{
    public TrusteeEnumeratorImpl(FSEnvironment env, String path)
    {
        super("Trustee", env, path);
    }

    public Object getStaticInterface()
    {
        final Properties trustees = FileServer.getTrustees(volume, path);
        return new TrusteeEnumerator() {
            Enumeration names = trustees.keys();

            public boolean hasMoreElements()
            {
                return names.hasMoreElements();
            }

            public Object nextElement()
            {
                return next();
            }

            public Trustee next()
            {
                String name = (String)names.nextElement();
                return new Trustee(name, Integer.parseInt(trustees.getProperty(name)));
            }
        };
    }

    protected void set(Object value, int op) throws NamingException
    {
        Trustee t = (Trustee)value;
        FileServer.setTrustee(volume, path, t.getName(), t.getRights(), op);
    }
}
