/*
 * Part of the stand-in for the native requester (stubs/native-client): the bindery emulation of a
 * directory server, over the LDAP server of DirectoryHost. A server's bindery is its bindery
 * context, the container of the server's directory object (the setting nds.serverObject for the
 * server of nds.server, else the server's name; a name of one component lies at the tree root).
 * Its bindery objects are that container's users (type 1), groups (2), queues (3), servers (4) and
 * print servers (7), named by their naming value in upper case, each with an object ID kept from
 * its DN; all are static objects with properties, read by anyone and written by the object.
 */
package com.novell.service.session.xplat;

import com.novell.java.lang.IntegerBuffer;
import com.novell.service.jncp.NSIException;

import java.util.Map;
import java.util.TreeMap;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.LdapName;

public final class BinderyEmulation
{
    /** Completion code of a scan that finds no (further) object. */
    public static final int NO_SUCH_OBJECT = 35324;

    private static final String[] CLASSES = { "ndsUser", "ndsGroup", "ndsQueue", "ndsNCPServer", "ndsPrintServer" };
    private static final int[] TYPES = { 1, 2, 3, 4, 7 };

    private BinderyEmulation()
    {
    }

    /**
     * Finds the object of the server's bindery with the lowest ID above objID whose name matches
     * pattern ('*' and '?' wildcards, any case) and whose type (in the requester's byte order, as
     * the scan hands it back) is type, or any type for -1. Fills in the buffers given (null ones are
     * skipped).
     * @throws NSIException NO_SUCH_OBJECT when no object is left
     */
    public static void scanObject(String server, String pattern, int type, IntegerBuffer objID, StringBuffer objName,
        IntegerBuffer objType, IntegerBuffer security, IntegerBuffer hasProperties, IntegerBuffer flags)
    {
        String regex = pattern.toUpperCase().replace("?", ".").replace("*", ".*");
        Map<Integer, Object[]> found = new TreeMap<Integer, Object[]>();
        DirContext ctx = null;
        try {
            ctx = DirectoryHost.connect(null, null);
            SearchControls sc = new SearchControls();
            sc.setSearchScope(SearchControls.ONELEVEL_SCOPE);
            sc.setReturningAttributes(new String[] { "objectClass" });
            NamingEnumeration e = ctx.search(context(ctx, server), "(objectClass=*)", sc);
            while (e.hasMore()) {
                SearchResult r = (SearchResult)e.next();
                int t = typeOf(r.getAttributes().get("objectClass"));
                LdapName dn = new LdapName(r.getNameInNamespace());
                String name = String.valueOf(dn.getRdn(dn.size() - 1).getValue()).toUpperCase();
                int id = dn.toString().toLowerCase().hashCode() & 0x7fffffff;
                if (t != 0 && (type == -1 || type == swap(t)) && name.matches(regex) && id > objID.intValue()) {
                    found.put(Integer.valueOf(id), new Object[] { name, Integer.valueOf(t) });
                }
            }
        }
        catch (NamingException e) {
            NSIException x = new NSIException(e.toString());
            x.setRootCause(e);
            throw x;
        }
        finally {
            try {
                if (ctx != null) {
                    ctx.close();
                }
            }
            catch (NamingException ignored) {
            }
        }
        if (found.isEmpty()) {
            throw new NSIException("no such object: " + pattern, NO_SUCH_OBJECT);
        }
        Map.Entry<Integer, Object[]> first = ((TreeMap<Integer, Object[]>)found).firstEntry();
        objID.setValue(first.getKey().intValue());
        if (objName != null) {
            objName.setLength(0);
            objName.append((String)first.getValue()[0]);
        }
        if (objType != null) {
            objType.setValue(swap(((Integer)first.getValue()[1]).intValue()));
        }
        if (security != null) {
            security.setValue(0x31);
        }
        if (hasProperties != null) {
            hasProperties.setValue(1);
        }
        if (flags != null) {
            flags.setValue(0);
        }
    }

    /** The DN of the server's bindery context. */
    private static String context(DirContext ctx, String server) throws NamingException
    {
        String object = server.equalsIgnoreCase(DirectoryHost.getServerName())
            ? DirectoryHost.setting("nds.serverObject", server) : server;
        if (DirectoryHost.split(object).length < 2) {
            return DirectoryHost.getBaseDN();
        }
        LdapName dn = new LdapName(DirectoryHost.toDN(ctx, object));
        return dn.getPrefix(dn.size() - 1).toString();
    }

    private static int typeOf(Attribute classes) throws NamingException
    {
        for (int i = 0; classes != null && i < CLASSES.length; i++) {
            for (NamingEnumeration e = classes.getAll(); e.hasMore();) {
                if (CLASSES[i].equalsIgnoreCase(String.valueOf(e.next()))) {
                    return TYPES[i];
                }
            }
        }
        return 0;
    }

    /** A bindery type in the other byte order (the two bytes of the 16-bit type swapped). */
    private static int swap(int type)
    {
        return ((type & 0xff) << 8) | ((type >> 8) & 0xff);
    }
}
