/*
 * Part of the stand-in for the native requester (stubs/native-client): the users' space
 * restrictions on a volume (in blocks, with the blocks each has in use); setUser narrows the
 * enumeration to one user, who has an entry whether restricted or not (NO_LIMIT if not), as the server answers.
 */
package com.novell.service.file.nw.calls;

import com.novell.service.file.nw.VolumeRestriction;
import com.novell.service.file.nw.VolumeRestrictionEnumerator;
import com.novell.service.file.nw.naming.FSEnvironment;

import java.util.NoSuchElementException;

import javax.naming.NamingException;

public class VolumeRestrictionEnumeratorImpl extends ServerValue
{
    /** The restriction the server answers for a user it has none for. */
    static final int NO_LIMIT = 0x40000000;

    public VolumeRestrictionEnumeratorImpl(FSEnvironment env)
    {
        super("Volume Restriction", env, "");
    }

    public Object getStaticInterface()
    {
        return new VolumeRestrictionEnumerator() {
            String[] users = FileServer.getRestrictedUsers(volume);
            int next;

            public void setUser(String name)
            {
                users = new String[] { name };
                next = 0;
            }

            public boolean hasMoreElements()
            {
                return next < users.length;
            }

            public Object nextElement()
            {
                return next();
            }

            public VolumeRestriction next()
            {
                if (next >= users.length) {
                    throw new NoSuchElementException();
                }
                String user = users[next++];
                int limit = FileServer.getRestriction(volume, user);
                return new VolumeRestriction(user, limit < 0 ? NO_LIMIT : limit,
                                             FileServer.getUsage(volume, "", user)[2]);
            }
        };
    }

    protected void set(Object value, int op) throws NamingException
    {
        VolumeRestriction r = (VolumeRestriction)value;
        FileServer.setRestriction(volume, r.getName(), op == 3 ? -1 : (int)r.getRestriction());
    }
}
