/*
 * Part of the stand-in for the native requester (stubs/native-client): the directory server it
 * hands every directory operation on to, an LDAP server (Debian's slapd, or any LDAP server with
 * the schema of stubs/slapd/directory-schema.ldif), reached through the JDK's LDAP provider.
 *
 * Settings (system properties, or a properties file named by the system property "nds.settings";
 * a system property wins):
 *   nds.tree                   tree name the requester reports (default ACME_TREE)
 *   nds.server                 server name (default ACME_SERVER)
 *   nds.ldap.url               LDAP server (default ldap://localhost:389)
 *   nds.ldap.base              entry of the tree root [Root] (default dc=tree)
 *   nds.ldap.schemaAdmin       DN that may change the schema (default cn=admin,cn=config)
 *   nds.ldap.schemaPassword    its password (default secret)
 *   nds.ldap.schemaEntry       entry that holds the repository's schema (default
 *                              cn={3}directory,cn=schema,cn=config, as directory-setup.sh makes it;
 *                              "cn=schema" for a server whose subschema entry is writable)
 *
 * Names: the requester's names are dotted, leaf first, relative to [Root]: typed
 * "CN=jsmith.OU=staff.O=acme" or typeless "jsmith.staff.acme" ("\." escapes a dot in a value).
 * They map to cn=jsmith,ou=staff,o=acme,<base>. A typeless name is resolved level by level from
 * the top by the value of the entry's naming attribute.
 */
package com.novell.service.session.xplat;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InvalidNameException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

public final class DirectoryHost
{
    /** Typed name attributes of the requester and their LDAP names. */
    private static final String[][] NAMING = {
        { "CN", "cn" }, { "OU", "ou" }, { "O", "o" }, { "C", "c" }, { "L", "l" },
        { "S", "st" }, { "SA", "street" }, { "DC", "dc" }, { "UID", "uid" },
    };

    private static Properties fileSettings;
    private static String fileSettingsName;

    private DirectoryHost()
    {
    }

    /**
     * Returns the setting: the system property, else the settings file, else the default.
     */
    public static synchronized String setting(String key, String def)
    {
        String v = System.getProperty(key);
        if (v != null) {
            return v;
        }
        String file = System.getProperty("nds.settings");
        if (file != null && !file.equals(fileSettingsName)) {
            fileSettings = new Properties();
            fileSettingsName = file;
            try {
                InputStream in = new FileInputStream(file);
                try {
                    fileSettings.load(in);
                }
                finally {
                    in.close();
                }
            }
            catch (IOException e) {
                fileSettings = new Properties();
            }
        }
        if (file != null && fileSettings != null && fileSettings.getProperty(key) != null) {
            return fileSettings.getProperty(key);
        }
        return def;
    }

    /** The tree name, upper case, as the session layer compares it. */
    public static String getTreeName()
    {
        return DomainName.strip(setting("nds.tree", "ACME_TREE").toUpperCase());
    }

    public static String getServerName()
    {
        return DomainName.strip(setting("nds.server", "ACME_SERVER").toUpperCase());
    }

    public static String getBaseDN()
    {
        return setting("nds.ldap.base", "dc=tree");
    }

    /**
     * Opens an LDAP context, bound as dn with the password, or anonymous when dn is null.
     */
    public static DirContext connect(String dn, String password) throws NamingException
    {
        Hashtable env = new Hashtable();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        env.put(Context.PROVIDER_URL, setting("nds.ldap.url", "ldap://localhost:389"));
        env.put("java.naming.ldap.derefAliases", "never");
        env.put("java.naming.ldap.attributes.binary", DirectorySchema.getBinaryAttributes());
        if (dn == null) {
            env.put(Context.SECURITY_AUTHENTICATION, "none");
        }
        else {
            env.put(Context.SECURITY_AUTHENTICATION, "simple");
            env.put(Context.SECURITY_PRINCIPAL, dn);
            env.put(Context.SECURITY_CREDENTIALS, password == null ? "" : password);
        }
        DirContext ctx = new InitialDirContext(env);
        // The octet and stream attributes come back as bytes once the schema names them: the first
        // connection to a server reads it.
        DirectorySchema.get(ctx);
        ctx.addToEnvironment("java.naming.ldap.attributes.binary", DirectorySchema.getBinaryAttributes());
        return ctx;
    }

    /**
     * Opens a context bound as the schema administrator.
     */
    public static DirContext connectSchemaAdmin() throws NamingException
    {
        return connect(setting("nds.ldap.schemaAdmin", "cn=admin,cn=config"),
                       setting("nds.ldap.schemaPassword", "secret"));
    }

    private static String ldapType(String type)
    {
        for (int i = 0; i < NAMING.length; i++) {
            if (NAMING[i][0].equalsIgnoreCase(type)) {
                return NAMING[i][1];
            }
        }
        return type.toLowerCase();
    }

    private static String directoryType(String type)
    {
        for (int i = 0; i < NAMING.length; i++) {
            if (NAMING[i][1].equalsIgnoreCase(type)) {
                return NAMING[i][0];
            }
        }
        return type.toUpperCase();
    }

    /**
     * Splits a dotted name at its unescaped dots, leaf first, removing the escapes.
     */
    public static String[] split(String name)
    {
        java.util.Vector parts = new java.util.Vector();
        StringBuffer cur = new StringBuffer();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c == '\\' && i + 1 < name.length()) {
                cur.append(name.charAt(++i));
            }
            else if (c == '.') {
                parts.addElement(cur.toString());
                cur.setLength(0);
            }
            else {
                cur.append(c);
            }
        }
        parts.addElement(cur.toString());
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }

    private static String escape(String value)
    {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '.' || c == '\\' || c == '=' || c == '+') {
                buf.append('\\');
            }
            buf.append(c);
        }
        return buf.toString();
    }

    /**
     * Returns true for the name of the tree root: "", "[Root]" or ".".
     */
    public static boolean isRoot(String name)
    {
        return name == null || name.length() == 0 || name.equals(".") || name.equalsIgnoreCase("[Root]");
    }

    /**
     * Maps a requester name to the DN of its entry, resolving typeless components through ctx.
     * @throws NameNotFoundException when a typeless component matches no entry
     */
    public static String toDN(DirContext ctx, String name) throws NamingException
    {
        LdapName dn = new LdapName(getBaseDN());
        if (isRoot(name)) {
            return dn.toString();
        }
        if (name.startsWith(".")) {
            name = name.substring(1);
        }
        if (name.endsWith(".") && !name.endsWith("\\.")) {
            name = name.substring(0, name.length() - 1);
        }
        String[] parts = split(name);
        for (int i = parts.length - 1; i >= 0; i--) {
            String part = parts[i];
            int eq = part.indexOf('=');
            if (eq > 0) {
                dn.add(new Rdn(ldapType(part.substring(0, eq).trim()), part.substring(eq + 1)));
            }
            else {
                dn.add(resolveTypeless(ctx, dn, part));
            }
        }
        return dn.toString();
    }

    private static Rdn resolveTypeless(DirContext ctx, LdapName parent, String value) throws NamingException
    {
        if (value.length() == 0) {
            throw new InvalidNameException("empty name component");
        }
        String[] types = { "cn", "ou", "o", "c", "l", "st", "dc", "uid" };
        SearchControls sc = new SearchControls();
        sc.setSearchScope(SearchControls.ONELEVEL_SCOPE);
        sc.setReturningAttributes(new String[0]);
        StringBuffer filter = new StringBuffer("(|");
        for (int i = 0; i < types.length; i++) {
            filter.append('(').append(types[i]).append("={0})");
        }
        filter.append(')');
        NamingEnumeration e = ctx.search(parent, filter.toString(), new Object[] { value }, sc);
        try {
            while (e.hasMore()) {
                SearchResult r = (SearchResult)e.next();
                LdapName child = new LdapName(r.getNameInNamespace());
                Rdn rdn = child.getRdn(child.size() - 1);
                if (String.valueOf(rdn.getValue()).equalsIgnoreCase(value)) {
                    return rdn;
                }
            }
        }
        finally {
            e.close();
        }
        throw new NameNotFoundException(value);
    }

    /**
     * Maps a DN under the base to the requester's name ("" for the base itself).
     */
    public static String toName(String dn, boolean typeless) throws NamingException
    {
        LdapName name = new LdapName(dn);
        LdapName base = new LdapName(getBaseDN());
        if (!name.startsWith(base.getRdns())) {
            throw new InvalidNameException(dn + " is not under " + base);
        }
        List rdns = name.getRdns();
        StringBuffer buf = new StringBuffer();
        for (int i = rdns.size() - 1; i >= base.size(); i--) {
            Rdn rdn = (Rdn)rdns.get(i);
            if (buf.length() > 0) {
                buf.append('.');
            }
            if (!typeless) {
                buf.append(directoryType(rdn.getType())).append('=');
            }
            buf.append(escape(String.valueOf(rdn.getValue())));
        }
        return buf.toString();
    }
}
