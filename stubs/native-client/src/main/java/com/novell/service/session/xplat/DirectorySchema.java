/*
 * Part of the stand-in for the native requester (stubs/native-client): the directory schema as
 * the requester reports it (class and attribute names with spaces, syntax ids 0..27, class
 * flags, containment and naming attributes), read from the LDAP server's subschema entry. The
 * repository's own definitions (stubs/slapd/directory-schema.ldif) carry these facts in their
 * X-NDS-* extensions; standard LDAP classes and attributes are mapped by the table below.
 */
package com.novell.service.session.xplat;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;

/**
 * Reads the LDAP server's subschema once per configured LDAP URL and keeps it in a static cache
 * until reset; get also rebuilds the list of attributes the provider must return as bytes.
 * Attribute and class definitions are tokenized and parsed. They take their directory names,
 * syntax ids, flags, containment and naming from the X-NDS-* extensions or, for standard LDAP
 * names, from the fixed tables, and unknown names keep their LDAP name. Superclass and attribute
 * lists are turned into directory names only after every definition is loaded, since a class can
 * name one defined later.
 */
public final class DirectorySchema
{
    /** An attribute definition. */
    public static final class AttrDef
    {
        public String name;
        public String ldapName;
        public String oid;
        public int syntax;
        public int flags;
        public long lower;
        public long upper;
        public String definition;
    }

    /** A class definition. */
    public static final class ClassDef
    {
        public String name;
        public String ldapName;
        public String oid;
        public int flags;
        public String[] superClasses = new String[0];
        public String[] mandatory = new String[0];
        public String[] optional = new String[0];
        public String[] containment = new String[0];
        public String[] naming = new String[0];
        public String definition;
    }

    /** Attribute flag: single-valued. */
    public static final int SINGLE_VALUED = 0x01;
    /** Class flags: container, effective, non-removable, auxiliary. */
    public static final int CONTAINER = 0x01, EFFECTIVE = 0x02, NONREMOVABLE = 0x04, AUXILIARY = 0x20;

    /** Standard attributes: LDAP name, directory name, syntax id. */
    private static final String[][] STANDARD_ATTRS = {
        { "objectClass", "Object Class", "20" }, { "cn", "CN", "3" }, { "sn", "Surname", "3" },
        { "givenName", "Given Name", "3" }, { "initials", "Initials", "3" },
        { "generationQualifier", "Generational Qualifier", "3" }, { "description", "Description", "3" },
        { "title", "Title", "3" }, { "telephoneNumber", "Telephone Number", "10" },
        { "facsimileTelephoneNumber", "Facsimile Telephone Number", "11" }, { "l", "L", "3" },
        { "st", "S", "3" }, { "street", "SA", "3" }, { "ou", "OU", "3" }, { "o", "O", "3" },
        { "c", "C", "3" }, { "postalCode", "Postal Code", "3" }, { "postalAddress", "Postal Address", "18" },
        { "postOfficeBox", "Postal Office Box", "3" },
        { "physicalDeliveryOfficeName", "Physical Delivery Office Name", "3" }, { "member", "Member", "1" },
        { "seeAlso", "See Also", "1" }, { "owner", "Owner", "1" }, { "roleOccupant", "Role Occupant", "1" },
        { "aliasedObjectName", "Aliased Object Name", "1" }, { "mail", "Internet EMail Address", "3" },
        { "uid", "uniqueID", "3" }, { "userPassword", "Password", "9" }, { "dc", "DC", "3" },
        { "businessCategory", "Business Category", "3" }, { "employeeNumber", "Employee ID", "3" },
        { "departmentNumber", "Department", "3" }, { "mobile", "Mobile", "10" },
    };

    /** Attribute flag: the values' lengths are bounded (lower, upper). */
    public static final int SIZED = 0x02;

    /** The sized attributes of the directory, sized as the directory sizes them: name, lower, upper. */
    private static final String[][] SIZED_ATTRS = {
        { "CN", "1", "64" }, { "OU", "1", "64" }, { "O", "1", "64" }, { "L", "1", "128" }, { "S", "1", "128" },
        { "C", "2", "2" }, { "SA", "1", "128" }, { "Postal Office Box", "0", "40" }, { "Postal Code", "0", "40" },
        { "Physical Delivery Office Name", "1", "128" }, { "Description", "1", "1024" }, { "Title", "1", "64" },
        { "Telephone Number", "1", "32" }, { "Surname", "1", "64" }, { "Given Name", "1", "32" },
        { "Initials", "1", "8" }, { "Generational Qualifier", "1", "8" }, { "Full Name", "1", "127" },
        { "Login Allowed Time Map", "42", "42" },
    };

    /** Standard classes: LDAP name, directory name, flags, containment, naming. */
    private static final String[][] STANDARD_CLASSES = {
        { "top", "Top", "5", "", "" },
        { "country", "Country", "7", "Top", "C" },
        { "locality", "Locality", "7", "Top,Country,Organization,Organizational Unit,Locality", "L,S" },
        { "organization", "Organization", "7", "Top,Country,Locality", "O" },
        { "organizationalUnit", "Organizational Unit", "7", "Organization,Organizational Unit,Locality", "OU" },
        { "organizationalRole", "Organizational Role", "6", "Organization,Organizational Unit", "CN" },
        { "alias", "Alias", "6", "Top,Country,Locality,Organization,Organizational Unit", "" },
        { "person", "Person", "4", "Organization,Organizational Unit", "CN" },
        { "organizationalPerson", "Organizational Person", "4", "Organization,Organizational Unit", "CN,OU" },
        { "inetOrgPerson", "inetOrgPerson", "4", "Organization,Organizational Unit", "CN" },
        { "device", "Device", "6", "Organization,Organizational Unit", "CN" },
        { "domain", "Domain", "5", "Top", "DC" },
    };

    private static Hashtable schemas = new Hashtable();
    private static String binary = "userPassword ndsLoginAllowedTimeMap ndsLoginScript ndsPrintJobConfiguration";

    /** Directory name -> AttrDef, LDAP name (lower case) -> AttrDef. */
    private Hashtable attrs = new Hashtable();
    private Hashtable attrsByLdap = new Hashtable();
    private Hashtable classes = new Hashtable();
    private Hashtable classesByLdap = new Hashtable();
    private Vector attrOrder = new Vector();
    private Vector classOrder = new Vector();

    private DirectorySchema()
    {
    }

    /** The attributes the LDAP provider returns as bytes (octet and stream syntaxes). */
    public static synchronized String getBinaryAttributes()
    {
        return binary;
    }

    /**
     * Returns the schema of the configured server, read through ctx on first use.
     */
    public static DirectorySchema get(DirContext ctx) throws NamingException
    {
        String key = DirectoryHost.setting("nds.ldap.url", "ldap://localhost:389");
        synchronized (DirectorySchema.class) {
            DirectorySchema s = (DirectorySchema)schemas.get(key);
            if (s == null) {
                s = new DirectorySchema();
                // The schema read through the first ctx for a URL is reused for every later bind
                // to that URL until reset is called.
                s.load(ctx);
                schemas.put(key, s);
                StringBuffer b = new StringBuffer("userPassword");
                for (int i = 0; i < s.attrOrder.size(); i++) {
                    AttrDef a = (AttrDef)s.attrOrder.elementAt(i);
                    if (a.syntax == 9 || a.syntax == 21) {
                        b.append(' ').append(a.ldapName);
                    }
                }
                binary = b.toString();
            }
            return s;
        }
    }

    /** Forgets the schema read, so the next use reads it again (after a schema change). */
    public static synchronized void reset()
    {
        schemas.clear();
    }

    private void load(DirContext ctx) throws NamingException
    {
        Attributes root = ctx.getAttributes("", new String[] { "subschemaSubentry" });
        Attribute sub = root.get("subschemaSubentry");
        String entry = sub == null ? "cn=Subschema" : (String)sub.get();
        Attributes defs = ctx.getAttributes(entry, new String[] { "attributeTypes", "objectClasses" });
        Attribute at = defs.get("attributeTypes");
        for (NamingEnumeration e = at.getAll(); e.hasMore(); ) {
            addAttribute((String)e.next());
        }
        Attribute oc = defs.get("objectClasses");
        Vector pending = new Vector();
        for (NamingEnumeration e = oc.getAll(); e.hasMore(); ) {
            pending.addElement(e.next());
        }
        for (int i = 0; i < pending.size(); i++) {
            addClass((String)pending.elementAt(i));
        }
        for (int i = 0; i < classOrder.size(); i++) {
            ClassDef c = (ClassDef)classOrder.elementAt(i);
            c.superClasses = mapClasses(c.superClasses);
            c.mandatory = mapAttrs(c.mandatory);
            c.optional = mapAttrs(c.optional);
        }
    }

    private String[] mapClasses(String[] ldapNames)
    {
        String[] r = new String[ldapNames.length];
        for (int i = 0; i < r.length; i++) {
            ClassDef c = (ClassDef)classesByLdap.get(ldapNames[i].toLowerCase());
            r[i] = c == null ? ldapNames[i] : c.name;
        }
        return r;
    }

    private String[] mapAttrs(String[] ldapNames)
    {
        Vector v = new Vector();
        for (int i = 0; i < ldapNames.length; i++) {
            AttrDef a = (AttrDef)attrsByLdap.get(ldapNames[i].toLowerCase());
            // A name the server lists in a class but publishes no type for (slapd's subschema class
            // names dITStructureRules, nameForms and dITContentRules) is left out.
            if (a != null) {
                v.addElement(a.name);
            }
        }
        String[] r = new String[v.size()];
        v.copyInto(r);
        return r;
    }

    // ---------------------------------------------------------------- RFC 4512 definitions

    /** Splits a definition into tokens: "(", ")", quoted strings (without quotes) and words. */
    static Vector tokens(String def)
    {
        Vector v = new Vector();
        int i = 0;
        while (i < def.length()) {
            char c = def.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            }
            else if (c == '(' || c == ')') {
                v.addElement(String.valueOf(c));
                i++;
            }
            else if (c == '\'') {
                int j = def.indexOf('\'', i + 1);
                if (j < 0) {
                    j = def.length();
                }
                v.addElement(new StringBuffer("'").append(def.substring(i + 1, j)).toString());
                i = j + 1;
            }
            else {
                int j = i;
                while (j < def.length() && !Character.isWhitespace(def.charAt(j))
                       && def.charAt(j) != '(' && def.charAt(j) != ')') {
                    j++;
                }
                v.addElement(def.substring(i, j));
                i = j;
            }
        }
        return v;
    }

    /** Parses a definition into keyword -> String[] (a flag keyword maps to an empty array). */
    static Hashtable parse(String def)
    {
        Vector t = tokens(def);
        Hashtable h = new Hashtable();
        int i = 1;
        if (i < t.size()) {
            h.put("OID", new String[] { (String)t.elementAt(i++) });
        }
        while (i < t.size()) {
            String key = (String)t.elementAt(i++);
            if (key.equals(")")) {
                break;
            }
            Vector vals = new Vector();
            if (i < t.size() && t.elementAt(i).equals("(")) {
                i++;
                while (i < t.size() && !t.elementAt(i).equals(")")) {
                    String s = (String)t.elementAt(i++);
                    if (!s.equals("$")) {
                        vals.addElement(s.startsWith("'") ? s.substring(1) : s);
                    }
                }
                i++;
            }
            else if (i < t.size() && !isKeyword((String)t.elementAt(i))) {
                String s = (String)t.elementAt(i++);
                vals.addElement(s.startsWith("'") ? s.substring(1) : s);
            }
            String[] a = new String[vals.size()];
            vals.copyInto(a);
            if (!h.containsKey(key)) {
                h.put(key, a);
            }
        }
        return h;
    }

    private static boolean isKeyword(String s)
    {
        if (s.startsWith("'") || s.equals("(") || s.equals(")")) {
            return false;
        }
        String[] flags = { "SINGLE-VALUE", "COLLECTIVE", "NO-USER-MODIFICATION", "OBSOLETE",
                           "STRUCTURAL", "AUXILIARY", "ABSTRACT" };
        for (int i = 0; i < flags.length; i++) {
            if (flags[i].equals(s)) {
                return true;
            }
        }
        String[] keys = { "NAME", "DESC", "SUP", "EQUALITY", "ORDERING", "SUBSTR", "SYNTAX", "USAGE",
                          "MUST", "MAY" };
        for (int i = 0; i < keys.length; i++) {
            if (keys[i].equals(s)) {
                return true;
            }
        }
        return s.startsWith("X-");
    }

    private static String first(Hashtable h, String key)
    {
        String[] a = (String[])h.get(key);
        return a == null || a.length == 0 ? null : a[0];
    }

    private static String[] list(Hashtable h, String key)
    {
        String[] a = (String[])h.get(key);
        return a == null ? new String[0] : a;
    }

    /**
     * An unknown or missing LDAP syntax maps to 3, and a {n} length suffix is dropped, so a length
     * bound set on the server never reaches lower or upper.
     */
    private static int syntaxOf(String ldapSyntax)
    {
        if (ldapSyntax == null) {
            return 3;
        }
        int brace = ldapSyntax.indexOf('{');
        String s = brace < 0 ? ldapSyntax : ldapSyntax.substring(0, brace);
        if (s.endsWith(".12")) return 1;
        if (s.endsWith(".7")) return 7;
        if (s.endsWith(".27")) return 8;
        if (s.endsWith(".40") || s.endsWith(".5")) return 9;
        if (s.endsWith(".50")) return 10;
        if (s.endsWith(".22")) return 11;
        if (s.endsWith(".41")) return 18;
        if (s.endsWith(".24")) return 24;
        if (s.endsWith(".38")) return 20;
        if (s.endsWith(".36")) return 5;
        if (s.endsWith(".44")) return 4;
        return 3;
    }

    private void addAttribute(String def)
    {
        Hashtable h = parse(def);
        String ldap = first(h, "NAME");
        if (ldap == null) {
            return;
        }
        AttrDef a = new AttrDef();
        a.ldapName = ldap;
        a.oid = first(h, "OID");
        a.definition = def;
        a.name = first(h, "X-NDS-NAME");
        String syn = first(h, "X-NDS-SYNTAX");
        for (int i = 0; a.name == null && i < STANDARD_ATTRS.length; i++) {
            if (STANDARD_ATTRS[i][0].equalsIgnoreCase(ldap)) {
                a.name = STANDARD_ATTRS[i][1];
                syn = STANDARD_ATTRS[i][2];
            }
        }
        if (a.name == null) {
            a.name = ldap;
        }
        a.syntax = syn != null ? Integer.parseInt(syn) : syntaxOf(first(h, "SYNTAX"));
        if (h.containsKey("SINGLE-VALUE")) {
            a.flags |= SINGLE_VALUED;
        }
        if (h.containsKey("NO-USER-MODIFICATION")) {
            a.flags |= 0x08;
        }
        // Bounds come only from SIZED_ATTRS, matched by directory name, not from the server's
        // definitions, so an attribute missing from that table is never flagged SIZED.
        for (int i = 0; i < SIZED_ATTRS.length; i++) {
            if (SIZED_ATTRS[i][0].equals(a.name)) {
                a.flags |= SIZED;
                a.lower = Long.parseLong(SIZED_ATTRS[i][1]);
                a.upper = Long.parseLong(SIZED_ATTRS[i][2]);
            }
        }
        String[] names = list(h, "NAME");
        for (int i = 0; i < names.length; i++) {
            attrsByLdap.put(names[i].toLowerCase(), a);
        }
        if (!attrs.containsKey(a.name)) {
            attrs.put(a.name, a);
            attrOrder.addElement(a);
        }
    }

    private void addClass(String def)
    {
        Hashtable h = parse(def);
        String ldap = first(h, "NAME");
        if (ldap == null) {
            return;
        }
        ClassDef c = new ClassDef();
        c.ldapName = ldap;
        c.oid = first(h, "OID");
        c.definition = def;
        c.name = first(h, "X-NDS-NAME");
        c.superClasses = list(h, "SUP");
        c.mandatory = list(h, "MUST");
        c.optional = list(h, "MAY");
        c.containment = list(h, "X-NDS-CONTAINMENT");
        c.naming = list(h, "X-NDS-NAMING");
        String flags = first(h, "X-NDS-FLAGS");
        if (c.name == null) {
            for (int i = 0; i < STANDARD_CLASSES.length; i++) {
                if (STANDARD_CLASSES[i][0].equalsIgnoreCase(ldap)) {
                    c.name = STANDARD_CLASSES[i][1];
                    flags = STANDARD_CLASSES[i][2];
                    c.containment = split(STANDARD_CLASSES[i][3]);
                    c.naming = split(STANDARD_CLASSES[i][4]);
                }
            }
        }
        if (c.name == null) {
            c.name = ldap;
        }
        if (flags != null) {
            c.flags = Integer.parseInt(flags);
        }
        else {
            // Without X-NDS-FLAGS or a table entry, a structural class gets only EFFECTIVE and
            // never CONTAINER, and its containment and naming stay empty.
            c.flags = h.containsKey("STRUCTURAL") ? EFFECTIVE : 0;
        }
        if (h.containsKey("AUXILIARY")) {
            c.flags |= AUXILIARY;
        }
        String[] names = list(h, "NAME");
        for (int i = 0; i < names.length; i++) {
            classesByLdap.put(names[i].toLowerCase(), c);
        }
        if (!classes.containsKey(c.name)) {
            classes.put(c.name, c);
            classOrder.addElement(c);
        }
    }

    private static String[] split(String commaList)
    {
        if (commaList.length() == 0) {
            return new String[0];
        }
        java.util.StringTokenizer t = new java.util.StringTokenizer(commaList, ",");
        String[] r = new String[t.countTokens()];
        for (int i = 0; i < r.length; i++) {
            r[i] = t.nextToken();
        }
        return r;
    }

    // ---------------------------------------------------------------- look-ups

    /** Returns the attribute of the directory name (any case), or null. */
    public AttrDef getAttribute(String name)
    {
        AttrDef a = (AttrDef)attrs.get(name);
        if (a == null) {
            for (Enumeration e = attrs.elements(); e.hasMoreElements(); ) {
                AttrDef x = (AttrDef)e.nextElement();
                if (x.name.equalsIgnoreCase(name)) {
                    return x;
                }
            }
        }
        return a;
    }

    /** Returns the attribute of the LDAP name (any case), or null. */
    public AttrDef getAttributeByLdapName(String ldapName)
    {
        return (AttrDef)attrsByLdap.get(ldapName.toLowerCase());
    }

    /** Returns the class of the directory name (any case), or null. */
    public ClassDef getClass(String name)
    {
        ClassDef c = (ClassDef)classes.get(name);
        if (c == null) {
            for (Enumeration e = classes.elements(); e.hasMoreElements(); ) {
                ClassDef x = (ClassDef)e.nextElement();
                if (x.name.equalsIgnoreCase(name)) {
                    return x;
                }
            }
        }
        return c;
    }

    public ClassDef getClassByLdapName(String ldapName)
    {
        return (ClassDef)classesByLdap.get(ldapName.toLowerCase());
    }

    /** Attribute definitions, in the server's order. */
    public AttrDef[] getAttributes()
    {
        AttrDef[] a = new AttrDef[attrOrder.size()];
        attrOrder.copyInto(a);
        return a;
    }

    /** Class definitions, in the server's order. */
    public ClassDef[] getClasses()
    {
        ClassDef[] a = new ClassDef[classOrder.size()];
        classOrder.copyInto(a);
        return a;
    }

    /** Returns the LDAP name of the directory attribute (the name itself when unknown). */
    public String ldapAttr(String name)
    {
        AttrDef a = getAttribute(name);
        return a == null ? name : a.ldapName;
    }

    /** Returns the directory name of the LDAP attribute (the name itself when unknown). */
    public String dirAttr(String ldapName)
    {
        AttrDef a = getAttributeByLdapName(ldapName);
        return a == null ? ldapName : a.name;
    }

    /** Returns the LDAP name of the directory class (the name itself when unknown). */
    public String ldapClass(String name)
    {
        ClassDef c = getClass(name);
        return c == null ? name : c.ldapName;
    }

    /** Returns the directory name of the LDAP class (the name itself when unknown). */
    public String dirClass(String ldapName)
    {
        ClassDef c = getClassByLdapName(ldapName);
        return c == null ? ldapName : c.name;
    }

    /** Returns the syntax id of the directory attribute (3, case-ignore string, when unknown). */
    public int syntaxOf(String name, boolean byLdapName)
    {
        AttrDef a = byLdapName ? getAttributeByLdapName(name) : getAttribute(name);
        return a == null ? 3 : a.syntax;
    }

    /** Returns the class and its superclasses, most specific first (directory names). */
    public Vector getSuperChain(String name)
    {
        Vector v = new Vector();
        ClassDef c = getClass(name);
        while (c != null && !v.contains(c.name)) {
            v.addElement(c.name);
            c = c.superClasses.length == 0 ? null : getClass(c.superClasses[0]);
        }
        return v;
    }

    /**
     * The optional attributes reported for a class: Top adds those of the auxiliary class every
     * object is given (ndsObject), a container class those every container is given
     * (ndsContainerProperties).
     */
    public String[] reportedOptional(ClassDef c)
    {
        String aux = c.ldapName.equalsIgnoreCase("top") ? "ndsObject"
            : (c.flags & (CONTAINER | AUXILIARY)) == CONTAINER ? "ndsContainerProperties" : null;
        ClassDef a = aux == null ? null : getClassByLdapName(aux);
        if (a == null) {
            return c.optional;
        }
        String[] r = new String[c.optional.length + a.optional.length];
        System.arraycopy(c.optional, 0, r, 0, c.optional.length);
        System.arraycopy(a.optional, 0, r, c.optional.length, a.optional.length);
        return r;
    }

    /** The LDAP class that is the directory's User itself (the super class of ndsUser). */
    private static final String USER_LDAP_CLASS = "inetOrgPerson";

    /**
     * The class as the directory reports it: a super class that is the directory's User itself
     * (inetOrgPerson) is left out, the class taking its attributes and its super classes (User's
     * super class is Organizational Person); expanded, the mandatory and optional attributes of
     * every super class are added (Surname, mandatory in Person, is mandatory in User).
     */
    public ClassDef reported(ClassDef c, boolean expanded)
    {
        ClassDef r = new ClassDef();
        r.name = c.name;
        r.ldapName = c.ldapName;
        r.oid = c.oid;
        r.flags = c.flags;
        r.containment = c.containment;
        r.naming = c.naming;
        r.definition = c.definition;
        Vector sup = new Vector(), must = new Vector(), may = new Vector();
        Vector classes = new Vector();
        classes.addElement(c);
        for (int i = 0; i < c.superClasses.length; i++) {
            ClassDef s = getClass(c.superClasses[i]);
            if (s != null && s != c && s.ldapName.equalsIgnoreCase(USER_LDAP_CLASS)) {
                classes.addElement(s);
                addAll(sup, s.superClasses);
            }
            else {
                addAll(sup, new String[] { c.superClasses[i] });
            }
        }
        if (expanded) {
            for (Enumeration e = getSuperChain(c.name).elements(); e.hasMoreElements(); ) {
                ClassDef s = getClass((String)e.nextElement());
                if (s != null && !classes.contains(s)) {
                    classes.addElement(s);
                }
            }
        }
        for (int i = 0; i < classes.size(); i++) {
            ClassDef s = (ClassDef)classes.elementAt(i);
            addAll(must, s.mandatory);
            addAll(may, reportedOptional(s));
        }
        may.removeAll(must);
        r.superClasses = (String[])sup.toArray(new String[0]);
        r.mandatory = (String[])must.toArray(new String[0]);
        r.optional = (String[])may.toArray(new String[0]);
        return r;
    }

    private static void addAll(Vector v, String[] names)
    {
        for (int i = 0; i < names.length; i++) {
            if (!v.contains(names[i])) {
                v.addElement(names[i]);
            }
        }
    }
}
