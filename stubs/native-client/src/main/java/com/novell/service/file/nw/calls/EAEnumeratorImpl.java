/*
 * Part of the stand-in for the native requester (stubs/native-client): the extended attributes of
 * a file or folder, kept in the side-car table "eas" ("path|name" -> base64 data).
 */
package com.novell.service.file.nw.calls;

import com.novell.service.file.nw.EAEnumerator;
import com.novell.service.file.nw.ExtendedAttribute;
import com.novell.service.file.nw.naming.FSEnvironment;

import java.util.Base64;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.naming.NamingException;

public class EAEnumeratorImpl extends ServerValue
{
    public EAEnumeratorImpl(FSEnvironment env, String path)
    {
        super("Extended Attribute", env, path);
    }

    public Object getStaticInterface()
    {
        final Vector found = new Vector();
        Properties eas = FileServer.load(volume, "eas");
        for (Enumeration e = eas.keys(); e.hasMoreElements();) {
            String k = (String)e.nextElement();
            if (k.startsWith(path + "|")) {
                found.addElement(new ExtendedAttribute(k.substring(path.length() + 1), Base64.getDecoder().decode(eas.getProperty(k))));
            }
        }
        return new EAEnumerator() {
            Enumeration e = found.elements();

            public boolean hasMoreElements()
            {
                return e.hasMoreElements();
            }

            public Object nextElement()
            {
                return e.nextElement();
            }

            public ExtendedAttribute next()
            {
                return (ExtendedAttribute)e.nextElement();
            }
        };
    }

    protected void set(Object value, int op) throws NamingException
    {
        ExtendedAttribute ea = (ExtendedAttribute)value;
        synchronized (FileServer.class) {
            Properties eas = FileServer.load(volume, "eas");
            if (op == 3) {
                eas.remove(path + "|" + ea.getName());
            }
            else {
                eas.put(path + "|" + ea.getName(), Base64.getEncoder().encodeToString(ea.getData()));
            }
            FileServer.store(volume, "eas", eas);
        }
    }
}
