/*
 * Stand-in for the requester's directory service: every call is handed on to the LDAP server
 * of DirectoryHost, as the user logged in through the context (or anonymously before a login),
 * with names, classes, attributes and values mapped as DirectorySchema and
 * LdapAttributeValueFactory set out. Effective rights are worked out from the ACL values kept in
 * the directory (the server's own access control still applies to each call). A new object is
 * given a GUID (16 random bytes) when one of its classes holds the directory's GUID attribute.
 */
package com.novell.service.session.net;

import com.novell.service.jncp.NDSException;
import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsAttributeValue;
import com.novell.service.nds.NdsClassName;
import com.novell.service.nds.NdsDistinguishedName;
import com.novell.service.nds.NdsObjectACL;
import com.novell.service.nds.NdsOctetString;
import com.novell.service.nds.NdsStream;
import com.novell.service.nds.NdsTime;
import com.novell.service.nds.ldap.LdapAttributeValueFactory;
import com.novell.service.session.SessionException;
import com.novell.service.session.xplat.DirectoryHost;
import com.novell.service.session.xplat.DirectorySchema;
import com.novell.service.session.xplat.NDSContext;
import com.novell.service.session.xplat.Natives;
import com.novell.service.toolkit.jcl.NWInteger;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.AuthenticationException;
import javax.naming.ContextNotEmptyException;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.NoPermissionException;
import javax.naming.directory.Attribute;
import javax.naming.directory.AttributeInUseException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InvalidAttributeValueException;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.NoSuchAttributeException;
import javax.naming.directory.SchemaViolationException;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

public class BasicNetService implements NetService
{
    /** Directory errors the stand-in reports. */
    public static final int ERR_NO_SUCH_ENTRY = -601, ERR_NO_SUCH_ATTRIBUTE = -603, ERR_NO_SUCH_CLASS = -604,
        ERR_ENTRY_ALREADY_EXISTS = -606, ERR_ILLEGAL_ATTRIBUTE = -608, ERR_SYNTAX_VIOLATION = -613,
        ERR_DUPLICATE_VALUE = -614, ERR_NOT_LEAF = -619, ERR_SYSTEM_FAILURE = -632, ERR_INVALID_REQUEST = -641,
        ERR_FAILED_AUTHENTICATION = -669, ERR_NO_ACCESS = -672;

    private static final String[] OPERATIONAL = { "*", "hasSubordinates", "modifyTimestamp", "createTimestamp" };
    private static final String[] INFO_ONLY = { "objectClass", "hasSubordinates", "modifyTimestamp" };
    private static final String[] SYNTAX_NAMES = {
        "Unknown", "Distinguished Name", "Case Exact String", "Case Ignore String", "Printable String",
        "Numeric String", "Case Ignore List", "Boolean", "Integer", "Octet String", "Telephone Number",
        "Facsimile Telephone Number", "Net Address", "Octet List", "EMail Address", "Path",
        "Replica Pointer", "Object ACL", "Postal Address", "Timestamp", "Class Name", "Stream", "Counter",
        "Back Link", "Time", "Typed Name", "Hold", "Interval",
    };

    private static Hashtable filters = new Hashtable();
    private static int nextFilter = 1;

    protected NDSContext context;
    private boolean typeless = true;
    private int confidence;
    private DirContext anonymous;

    public BasicNetService(NDSContext context)
    {
        this.context = context;
    }

    /**
     * The value is only stored, and nothing in this class reads it, so every read goes to the one
     * LDAP server. The requester's service uses the confidence level to choose which replica may
     * answer a read.
     */
    public void setConfidence(int confidence)
    {
        this.confidence = confidence;
    }

    public void setTypelessNames(boolean typeless)
    {
        this.typeless = typeless;
    }

    public boolean getTypelessNames()
    {
        return typeless;
    }

    // ---------------------------------------------------------------- LDAP access

    /** The LDAP context of the login, or an anonymous one. */
    protected synchronized DirContext ldap() throws NamingException, SessionException
    {
        DirContext c = Natives.getLogin(context.getNativeHandle());
        if (c != null) {
            return c;
        }
        if (anonymous == null) {
            anonymous = DirectoryHost.connect(null, null);
        }
        return anonymous;
    }

    protected DirectorySchema schema() throws NamingException, SessionException
    {
        return DirectorySchema.get(ldap());
    }

    /** Reports an LDAP failure as the directory error it stands for. */
    protected static NSIException fail(NamingException e)
    {
        int code = ERR_INVALID_REQUEST;
        if (e instanceof NameNotFoundException) code = ERR_NO_SUCH_ENTRY;
        else if (e instanceof NameAlreadyBoundException) code = ERR_ENTRY_ALREADY_EXISTS;
        else if (e instanceof ContextNotEmptyException) code = ERR_NOT_LEAF;
        else if (e instanceof NoPermissionException) code = ERR_NO_ACCESS;
        else if (e instanceof AuthenticationException) code = ERR_FAILED_AUTHENTICATION;
        else if (e instanceof SchemaViolationException) code = ERR_ILLEGAL_ATTRIBUTE;
        else if (e instanceof InvalidAttributeValueException) code = ERR_SYNTAX_VIOLATION;
        else if (e instanceof AttributeInUseException) code = ERR_DUPLICATE_VALUE;
        else if (e instanceof NoSuchAttributeException) code = ERR_NO_SUCH_ATTRIBUTE;
        else if (e instanceof javax.naming.CommunicationException) code = ERR_SYSTEM_FAILURE;
        NDSException x = new NDSException(String.valueOf(e.getExplanation()), code);
        x.setRootCause(e);
        return x;
    }

    protected static NSIException fail(String message, int code)
    {
        return new NDSException(message, code);
    }

    protected String dn(String name) throws NamingException, SessionException
    {
        return DirectoryHost.toDN(ldap(), name);
    }

    protected String name(String dn) throws NamingException
    {
        return DirectoryHost.toName(dn, typeless);
    }

    private static boolean isBase(String dn) throws NamingException
    {
        return new LdapName(dn).equals(new LdapName(DirectoryHost.getBaseDN()));
    }

    /** Builds the entry information of an entry from the attributes read with it. */
    protected NetEntryInfo entryInfo(String dn, Attributes a) throws NamingException, SessionException
    {
        DirectorySchema s = schema();
        NetEntryInfo e = new NetEntryInfo();
        boolean base = isBase(dn);
        e.entryDN = base ? "" : name(dn);
        LdapName ln = new LdapName(dn);
        if (base) {
            e.entryRDN = "";
            e.baseClass = "Top";
            e.entryFlags = 0x02 | 0x04;
        }
        else {
            Rdn rdn = ln.getRdn(ln.size() - 1);
            e.entryRDN = name(((LdapName)new LdapName(DirectoryHost.getBaseDN()).add(rdn)).toString());
            e.parentDN = name(ln.getPrefix(ln.size() - 1).toString());
            e.baseClass = baseClass(s, a.get("objectClass"));
            DirectorySchema.ClassDef c = s.getClass(e.baseClass);
            if (c != null && (c.flags & DirectorySchema.CONTAINER) != 0) {
                e.entryFlags |= 0x04;
            }
            if ("Alias".equals(e.baseClass)) {
                e.entryFlags |= 0x01;
            }
        }
        Attribute hs = a.get("hasSubordinates");
        e.subordinateCount = hs != null && "TRUE".equalsIgnoreCase(String.valueOf(hs.get())) ? 1 : 0;
        Attribute mt = a.get("modifyTimestamp");
        if (mt == null) {
            mt = a.get("createTimestamp");
        }
        if (mt != null) {
            e.modificationTime = (int)new NdsTime(((NdsTime)LdapAttributeValueFactory.createValue(24, mt.get())).getTime()).getTime();
        }
        return e;
    }

    /** The most specific (longest superclass chain) structural class of the entry. */
    private static String baseClass(DirectorySchema s, Attribute oc) throws NamingException
    {
        String best = "Top";
        int bestLen = 0;
        for (NamingEnumeration e = oc == null ? null : oc.getAll(); e != null && e.hasMore(); ) {
            String ldapName = (String)e.next();
            DirectorySchema.ClassDef c = s.getClassByLdapName(ldapName);
            if (c == null || (c.flags & DirectorySchema.AUXILIARY) != 0) {
                continue;
            }
            int len = s.getSuperChain(c.name).size();
            if (len > bestLen) {
                best = c.name;
                bestLen = len;
            }
        }
        return best;
    }

    /** Maps the LDAP attributes of an entry to the directory's attributes and values. */
    protected Attributes toDirectory(Attributes a, String[] wanted, boolean values) throws NamingException, SessionException
    {
        DirectorySchema s = schema();
        Attributes r = new BasicAttributes(true);
        for (NamingEnumeration e = a.getAll(); e.hasMore(); ) {
            Attribute la = (Attribute)e.next();
            String id = la.getID();
            if (id.equalsIgnoreCase("userPassword") || id.equalsIgnoreCase("hasSubordinates") || id.equalsIgnoreCase("modifyTimestamp")
                || id.equalsIgnoreCase("createTimestamp") || id.equalsIgnoreCase("structuralObjectClass")) {
                continue;
            }
            DirectorySchema.AttrDef def = s.getAttributeByLdapName(id);
            String dirName = def == null ? id : def.name;
            if (wanted != null && !contains(wanted, dirName)) {
                continue;
            }
            Attribute da = new BasicAttribute(dirName);
            if (values) {
                int syntax = def == null ? 3 : def.syntax;
                for (NamingEnumeration v = la.getAll(); v.hasMore(); ) {
                    da.add(toValue(s, syntax, v.next()));
                }
            }
            r.put(da);
        }
        return r;
    }

    private static boolean contains(String[] a, String s)
    {
        for (int i = 0; i < a.length; i++) {
            if (a[i].equalsIgnoreCase(s)) {
                return true;
            }
        }
        return false;
    }

    /** An LDAP value to the directory's value of the syntax. */
    protected NdsAttributeValue toValue(DirectorySchema s, int syntax, Object raw) throws NamingException
    {
        if (syntax == 1) {
            String dn = String.valueOf(raw);
            try {
                return new NdsDistinguishedName(isBase(dn) ? "[Root]" : name(dn));
            }
            catch (NamingException e) {
                return new NdsDistinguishedName(dn);
            }
        }
        if (syntax == 20) {
            return new NdsClassName(s.dirClass(String.valueOf(raw)));
        }
        return LdapAttributeValueFactory.createValue(syntax, raw);
    }

    /** A directory value to the LDAP value of the attribute. */
    protected Object toLdap(DirectorySchema s, int syntax, Object value) throws NamingException, SessionException
    {
        if (!(value instanceof NdsAttributeValue)) {
            value = LdapAttributeValueFactory.createValue(syntax, String.valueOf(value));
        }
        NdsAttributeValue v = (NdsAttributeValue)value;
        switch (v.getNdsSyntaxId()) {
            case 1: return dn(((NdsDistinguishedName)v).getDistinguishedName());
            case 20: return s.ldapClass(((NdsClassName)v).getClassName());
            case 9: return ((NdsOctetString)v).getOctetString();
            case 21:
                try {
                    return ((NdsStream)v).getBytes();
                }
                catch (IOException e) {
                    throw new NamingException(e.toString());
                }
            case 24: return LdapAttributeValueFactory.formatTime(((NdsTime)v).getTime());
            default: return LdapAttributeValueFactory.toString(v);
        }
    }

    /** A directory attribute to the LDAP attribute. */
    protected Attribute toLdap(DirectorySchema s, Attribute da) throws NamingException, SessionException
    {
        DirectorySchema.AttrDef def = s.getAttribute(da.getID());
        Attribute la = new BasicAttribute(def == null ? da.getID() : def.ldapName);
        int syntax = def == null ? 3 : def.syntax;
        boolean objectClass = la.getID().equalsIgnoreCase("objectClass");
        for (NamingEnumeration v = da.getAll(); v.hasMore(); ) {
            Object o = v.next();
            if (objectClass && !(o instanceof NdsAttributeValue)) {
                o = new NdsClassName(String.valueOf(o));
            }
            la.add(toLdap(s, syntax, o));
        }
        return la;
    }

    // ---------------------------------------------------------------- reads and lists

    private Attributes read(String dn, String[] ids) throws NamingException, SessionException
    {
        return ldap().getAttributes(new LdapName(dn), ids);
    }

    public void readObjectInfo(String name, StringBuffer outName, NetObjectInfo info) throws SessionException
    {
        try {
            String dn = dn(name);
            NetEntryInfo e = entryInfo(dn, read(dn, INFO_ONLY));
            if (outName != null) {
                outName.setLength(0);
                outName.append(e.entryDN);
            }
            if (info != null) {
                info.set(e);
            }
        }
        catch (NamingException e) {
            throw fail(e);
        }
    }

    public NetEntryInfo readEntry(String name, int batchSize) throws SessionException
    {
        try {
            String dn = dn(name);
            return entryInfo(dn, read(dn, INFO_ONLY));
        }
        catch (NamingException e) {
            throw fail(e);
        }
    }

    public NetEntryInfo[] list(String name, String className, String subordinateName, boolean containersOnly)
        throws SessionException
    {
        try {
            DirectorySchema s = schema();
            StringBuffer filter = new StringBuffer("(&(objectClass=*)");
            Vector args = new Vector();
            if (className != null && className.length() > 0 && !className.equals("*")) {
                filter.append("(objectClass={0})");
                args.addElement(s.ldapClass(className));
            }
            filter.append(')');
            SearchControls sc = new SearchControls();
            sc.setSearchScope(SearchControls.ONELEVEL_SCOPE);
            sc.setReturningAttributes(INFO_ONLY);
            Vector v = new Vector();
            NamingEnumeration e = ldap().search(new LdapName(dn(name)), filter.toString(), args.toArray(), sc);
            try {
                while (e.hasMore()) {
                    SearchResult r = (SearchResult)e.next();
                    NetEntryInfo info = entryInfo(r.getNameInNamespace(), r.getAttributes());
                    if (containersOnly && (info.entryFlags & 0x04) == 0) {
                        continue;
                    }
                    if (subordinateName != null && subordinateName.length() > 0 && !subordinateName.equals("*")) {
                        String leaf = info.entryRDN;
                        int eq = leaf.indexOf('=');
                        if (!matches(subordinateName, eq > 0 && subordinateName.indexOf('=') < 0 ? leaf.substring(eq + 1) : leaf)) {
                            continue;
                        }
                    }
                    v.addElement(info);
                }
            }
            finally {
                e.close();
            }
            NetEntryInfo[] r = new NetEntryInfo[v.size()];
            v.copyInto(r);
            java.util.Arrays.sort(r, new java.util.Comparator() {
                public int compare(Object a, Object b) {
                    return ((NetEntryInfo)a).entryRDN.compareToIgnoreCase(((NetEntryInfo)b).entryRDN);
                }
            });
            return r;
        }
        catch (NamingException e) {
            throw fail(e);
        }
    }

    /** Matches the text against a pattern where '*' stands for any characters (case ignored). */
    static boolean matches(String pattern, String text)
    {
        StringBuffer re = new StringBuffer();
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            re.append(c == '*' ? ".*" : java.util.regex.Pattern.quote(String.valueOf(c)));
        }
        return java.util.regex.Pattern.compile(re.toString(), java.util.regex.Pattern.CASE_INSENSITIVE
                                               | java.util.regex.Pattern.DOTALL).matcher(text).matches();
    }

    /**
     * Every matching container is returned in one call, and the iteration is then marked as
     * finished. The requester's service may instead return entries over several calls on the same
     * iteration handle.
     */
    public void listContainers(String name, NetIterationHandle iteration, NetListBuffer list) throws SessionException
    {
        fill(list, list(name, null, null, true));
        iteration.setMore(false);
    }

    public void listByClassAndName(String name, String className, String subordinateName,
                                   NetIterationHandle iteration, NetListBuffer list) throws SessionException
    {
        fill(list, list(name, className, subordinateName, false));
        iteration.setMore(false);
    }

    private static void fill(NetListBuffer list, NetEntryInfo[] entries)
    {
        list.entries.removeAllElements();
        for (int i = 0; i < entries.length; i++) {
            list.entries.addElement(entries[i]);
        }
    }

    public Attributes readAttributes(String name, String[] ids) throws SessionException
    {
        try {
            String dn = dn(name);
            DirectorySchema s = schema();
            String[] ldapIds = null;
            if (ids != null) {
                ldapIds = new String[ids.length];
                for (int i = 0; i < ids.length; i++) {
                    ldapIds[i] = s.ldapAttr(ids[i]);
                }
            }
            return toDirectory(read(dn, ldapIds), ids, true);
        }
        catch (NamingException e) {
            throw fail(e);
        }
    }

    // ---------------------------------------------------------------- search

    public void allocFilter(NWInteger handle) throws SessionException
    {
        synchronized (filters) {
            int h = nextFilter++;
            filters.put(Integer.valueOf(h), new Vector());
            handle.setValue(h);
        }
    }

    public void addFilterToken(int filterHandle, int token, Object value, int syntax) throws SessionException
    {
        Vector v = (Vector)filters.get(Integer.valueOf(filterHandle));
        if (v == null) {
            throw fail("invalid filter handle " + filterHandle, ERR_INVALID_REQUEST);
        }
        v.addElement(new Object[] { Integer.valueOf(token), value, Integer.valueOf(syntax) });
    }

    public void putFilter(int bufferHandle, int filterHandle) throws SessionException
    {
        Vector tokens = (Vector)filters.remove(Integer.valueOf(filterHandle));
        if (tokens == null) {
            throw fail("invalid filter handle " + filterHandle, ERR_INVALID_REQUEST);
        }
        try {
            NetBuffer.get(bufferHandle).filter = new FilterBuilder(tokens).build();
        }
        catch (NamingException e) {
            throw fail(e);
        }
    }

    /** Turns the requester's infix filter tokens into an LDAP filter. */
    private final class FilterBuilder
    {
        private Vector tokens;
        private int pos;
        private DirectorySchema s;

        FilterBuilder(Vector tokens) throws NamingException, SessionException
        {
            this.tokens = tokens;
            this.s = schema();
        }

        private int peek()
        {
            return pos < tokens.size() ? ((Integer)((Object[])tokens.elementAt(pos))[0]).intValue() : 0;
        }

        private Object[] next()
        {
            return (Object[])tokens.elementAt(pos++);
        }

        String build() throws NamingException, SessionException
        {
            if (peek() == 0) {
                return "(objectClass=*)";
            }
            return expr();
        }

        private String expr() throws NamingException, SessionException
        {
            String t = term();
            if (peek() != 1) {
                return t;
            }
            StringBuffer b = new StringBuffer("(|").append(t);
            while (peek() == 1) {
                next();
                b.append(term());
            }
            return b.append(')').toString();
        }

        private String term() throws NamingException, SessionException
        {
            String f = factor();
            if (peek() != 2) {
                return f;
            }
            StringBuffer b = new StringBuffer("(&").append(f);
            while (peek() == 2) {
                next();
                b.append(factor());
            }
            return b.append(')').toString();
        }

        private String factor() throws NamingException, SessionException
        {
            int t = peek();
            if (t == 3) {
                next();
                return "(!" + factor() + ")";
            }
            if (t == 4) {
                next();
                String e = expr();
                if (peek() == 5) {
                    next();
                }
                return e;
            }
            if (t == 15) {
                next();
                return "(" + s.ldapAttr(text(next()[1])) + "=*)";
            }
            if (t == 16) {
                next();
                String v = text(next()[1]);
                if (v.equals("*")) {
                    return "(objectClass=*)";
                }
                String[] parts = DirectoryHost.split(v);
                String leaf = parts[0];
                int eq = leaf.indexOf('=');
                if (eq > 0) {
                    return "(" + DirectoryHost.toDN(ldap(), leaf).replaceFirst("=.*", "") + "=" + escape(leaf.substring(eq + 1), true) + ")";
                }
                String x = escape(leaf, true);
                return "(|(cn=" + x + ")(ou=" + x + ")(o=" + x + ")(c=" + x + ")(l=" + x + "))";
            }
            if (t == 17) {
                next();
                String v = text(next()[1]);
                return v.equals("*") ? "(objectClass=*)" : "(objectClass=" + escape(s.ldapClass(v), false) + ")";
            }
            if (t == 14) {
                Object[] an = next();
                String attr = text(an[1]);
                int op = next() == null ? 7 : ((Integer)((Object[])tokens.elementAt(pos - 1))[0]).intValue();
                Object[] val = next();
                DirectorySchema.AttrDef def = s.getAttribute(attr);
                int syntax = def == null ? ((Integer)val[2]).intValue() : def.syntax;
                String ldapAttr = def == null ? attr : def.ldapName;
                String value = text(val[1]);
                String op2 = op == 8 ? ">=" : op == 9 ? "<=" : op == 10 ? "~=" : "=";
                String lv;
                if (syntax == 1) {
                    try {
                        lv = escape(DirectoryHost.toDN(ldap(), value), false);
                    }
                    catch (NameNotFoundException e) {
                        lv = escape(value, false);
                    }
                }
                else if (syntax == 20) {
                    lv = escape(s.ldapClass(value), false);
                }
                else if (syntax == 24) {
                    lv = LdapAttributeValueFactory.formatTime(((NdsTime)LdapAttributeValueFactory.createValue(24, value)).getTime());
                }
                else if (syntax == 9 || syntax == 21) {
                    byte[] b = LdapAttributeValueFactory.fromHex(value);
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < b.length; i++) {
                        sb.append('\\').append(Character.forDigit((b[i] >> 4) & 0xF, 16)).append(Character.forDigit(b[i] & 0xF, 16));
                    }
                    lv = sb.toString();
                }
                else {
                    lv = escape(value, op == 7 && (syntax >= 2 && syntax <= 5 || syntax == 10));
                }
                return "(" + ldapAttr + op2 + lv + ")";
            }
            throw new NamingException("unexpected filter token " + t);
        }

        /** The text of a token value: a String, or bytes (UTF-16LE for names, UTF-8 for values). */
        private String text(Object o)
        {
            if (o == null) {
                return "";
            }
            if (o instanceof byte[]) {
                byte[] b = (byte[])o;
                boolean utf16 = b.length >= 2 && b.length % 2 == 0;
                for (int i = 1; utf16 && i < b.length; i += 2) {
                    utf16 = b[i] == 0;
                }
                String t = new String(b, utf16 ? java.nio.charset.StandardCharsets.UTF_16LE
                                                : java.nio.charset.StandardCharsets.UTF_8);
                int nul = t.indexOf('\0');
                return nul >= 0 ? t.substring(0, nul) : t;
            }
            return String.valueOf(o);
        }

        private String escape(String v, boolean wildcards)
        {
            StringBuffer b = new StringBuffer();
            for (int i = 0; i < v.length(); i++) {
                char c = v.charAt(i);
                if (c == '*' && wildcards) {
                    b.append(c);
                }
                else if (c == '*' || c == '(' || c == ')' || c == '\\' || c == 0) {
                    b.append('\\').append(Character.forDigit(c >> 4, 16)).append(Character.forDigit(c & 0xF, 16));
                }
                else {
                    b.append(c);
                }
            }
            return b.toString();
        }
    }

    public void search(String base, int scope, boolean searchAliases, int filterHandle, int infoType,
                       boolean allAttributes, int attrNamesHandle, NetIterationHandle iteration,
                       int countToSearch, NWInteger countSearched, int resultHandle) throws SessionException
    {
        try {
            DirectorySchema s = schema();
            NetBuffer result = NetBuffer.get(resultHandle);
            String filter = NetBuffer.get(filterHandle).filter;
            String[] wanted = null;
            if (!allAttributes) {
                Vector names = attrNamesHandle == 0 ? new Vector() : NetBuffer.get(attrNamesHandle).names;
                wanted = new String[names.size()];
                names.copyInto(wanted);
            }
            Vector ids = new Vector();
            for (int i = 0; i < INFO_ONLY.length; i++) {
                ids.addElement(INFO_ONLY[i]);
            }
            if (allAttributes) {
                ids.addElement("*");
            }
            else {
                for (int i = 0; i < wanted.length; i++) {
                    ids.addElement(s.ldapAttr(wanted[i]));
                }
            }
            SearchControls sc = new SearchControls();
            sc.setSearchScope(scope == 0 ? SearchControls.OBJECT_SCOPE
                              : scope == 1 ? SearchControls.ONELEVEL_SCOPE : SearchControls.SUBTREE_SCOPE);
            String[] ra = new String[ids.size()];
            ids.copyInto(ra);
            sc.setReturningAttributes(ra);
            Vector found = new Vector();
            NamingEnumeration e = ldap().search(new LdapName(dn(base)), filter == null ? "(objectClass=*)" : filter, sc);
            try {
                while (e.hasMore()) {
                    SearchResult r = (SearchResult)e.next();
                    NetEntryInfo info = entryInfo(r.getNameInNamespace(), r.getAttributes());
                    Attributes attrs = toDirectory(r.getAttributes(), wanted, infoType != 0);
                    if (!allAttributes && !contains(wanted, "Object Class")) {
                        attrs.remove("Object Class");
                    }
                    info.attributes = attrs;
                    found.addElement(info);
                }
            }
            finally {
                e.close();
            }
            result.reply(found);
            if (countSearched != null) {
                countSearched.setValue(found.size());
            }
            iteration.setMore(false);
        }
        catch (NamingException e) {
            throw fail(e);
        }
    }

    // ---------------------------------------------------------------- changes

    public void modifyObject(String name, ModificationItem[] mods) throws SessionException
    {
        try {
            DirectorySchema s = schema();
            Vector l = new Vector();
            for (int i = 0; i < mods.length; i++) {
                // the directory takes adding no values as nothing to do, LDAP refuses it
                if (mods[i].getModificationOp() != DirContext.ADD_ATTRIBUTE || mods[i].getAttribute().size() > 0) {
                    l.addElement(new ModificationItem(mods[i].getModificationOp(), toLdap(s, mods[i].getAttribute())));
                }
            }
            if (!l.isEmpty()) {
                ldap().modifyAttributes(new LdapName(dn(name)), (ModificationItem[])l.toArray(new ModificationItem[0]));
            }
        }
        catch (NamingException e) {
            throw fail(e);
        }
    }

    public void addObject(String name, Attributes attrs) throws SessionException
    {
        try {
            DirectorySchema s = schema();
            Attribute oc = attrs.get("Object Class");
            if (oc == null || oc.size() == 0) {
                throw fail("no object class for " + name, ERR_ILLEGAL_ATTRIBUTE);
            }
            String cls = oc.get(0) instanceof NdsClassName ? ((NdsClassName)oc.get(0)).getClassName() : String.valueOf(oc.get(0));
            DirectorySchema.ClassDef def = s.getClass(cls);
            if (def == null) {
                throw fail("no such class " + cls, ERR_NO_SUCH_CLASS);
            }
            String[] parts = DirectoryHost.split(name.startsWith(".") ? name.substring(1) : name);
            String leaf = parts[0];
            String parentName = name.substring(Math.min(name.length(), escapedLength(name, leaf) + 1));
            String parentDn = dn(parentName);
            String namingType;
            String value;
            int eq = leaf.indexOf('=');
            if (eq > 0) {
                namingType = s.ldapAttr(leaf.substring(0, eq).trim());
                value = leaf.substring(eq + 1);
            }
            else {
                String naming = def.naming.length > 0 ? def.naming[0] : "CN";
                for (java.util.Enumeration ch = s.getSuperChain(cls).elements(); def.naming.length == 0 && ch.hasMoreElements(); ) {
                    DirectorySchema.ClassDef sup = s.getClass((String)ch.nextElement());
                    if (sup != null && sup.naming.length > 0) {
                        naming = sup.naming[0];
                        break;
                    }
                }
                namingType = s.ldapAttr(naming);
                value = leaf;
            }
            Attributes la = new BasicAttributes(true);
            for (NamingEnumeration e = attrs.getAll(); e.hasMore(); ) {
                Attribute a = (Attribute)e.next();
                if (!a.getID().equalsIgnoreCase("Object Class")) {
                    la.put(toLdap(s, a));
                }
            }
            Attribute loc = new BasicAttribute("objectClass");
            Vector chain = s.getSuperChain(cls);
            for (int i = 0; i < chain.size(); i++) {
                DirectorySchema.ClassDef c = s.getClass((String)chain.elementAt(i));
                if (c != null) {
                    loc.add(c.ldapName);
                }
            }
            for (int i = 1; i < oc.size(); i++) {
                Object o = oc.get(i);
                String ldapName = s.ldapClass(o instanceof NdsClassName ? ((NdsClassName)o).getClassName() : String.valueOf(o));
                if (!loc.contains(ldapName)) {
                    loc.add(ldapName);
                }
            }
            if (s.getClassByLdapName("ndsObject") != null && !loc.contains("ndsObject")) {
                loc.add("ndsObject");
            }
            if ((def.flags & DirectorySchema.CONTAINER) != 0 && s.getClassByLdapName("ndsContainerProperties") != null) {
                loc.add("ndsContainerProperties");
            }
            if (loc.contains("alias")) {
                // an alias takes the name of what it stands for, which the alias class does not hold
                loc.add("extensibleObject");
            }
            // the directory gives each new object a GUID, kept where one of its classes holds it
            DirectorySchema.AttrDef guid = s.getAttribute("GUID");
            boolean holdsGuid = false;
            for (NamingEnumeration e = loc.getAll(); guid != null && e.hasMore(); ) {
                DirectorySchema.ClassDef c = s.getClassByLdapName((String)e.next());
                holdsGuid |= c != null && (contains(c.optional, "GUID") || contains(c.mandatory, "GUID"));
            }
            if (holdsGuid && la.get(guid.ldapName) == null) {
                java.util.UUID u = java.util.UUID.randomUUID();
                la.put(guid.ldapName, java.nio.ByteBuffer.allocate(16).putLong(u.getMostSignificantBits())
                       .putLong(u.getLeastSignificantBits()).array());
            }
            la.put(loc);
            Attribute rdnAttr = la.get(namingType);
            if (rdnAttr == null) {
                la.put(namingType, value);
            }
            else if (!rdnAttr.contains(value)) {
                rdnAttr.add(value);
            }
            LdapName dn = (LdapName)new LdapName(parentDn).add(new Rdn(namingType, value));
            ldap().createSubcontext(dn, la).close();
        }
        catch (NamingException e) {
            throw fail(e);
        }
    }

    /** The length in the escaped name of its first component. */
    private static int escapedLength(String name, String leaf)
    {
        int i = name.startsWith(".") ? 1 : 0;
        int start = i;
        for (; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c == '\\') {
                i++;
            }
            else if (c == '.') {
                break;
            }
        }
        return i;
    }

    public void removeObject(String name) throws SessionException
    {
        try {
            ldap().destroySubcontext(new LdapName(dn(name)));
        }
        catch (NamingException e) {
            throw fail(e);
        }
    }

    public void moveObject(String name, String newName) throws SessionException
    {
        try {
            String oldDn = dn(name);
            String[] parts = DirectoryHost.split(newName.startsWith(".") ? newName.substring(1) : newName);
            String leaf = parts[0];
            String parentDn = dn(newName.substring(Math.min(newName.length(), escapedLength(newName, leaf) + 1)));
            LdapName old = new LdapName(oldDn);
            Rdn oldRdn = old.getRdn(old.size() - 1);
            int eq = leaf.indexOf('=');
            Rdn rdn = eq > 0 ? new Rdn(schema().ldapAttr(leaf.substring(0, eq).trim()), leaf.substring(eq + 1))
                             : new Rdn(oldRdn.getType(), leaf);
            ldap().rename(old, (LdapName)new LdapName(parentDn).add(rdn));
        }
        catch (NamingException e) {
            throw fail(e);
        }
    }

    public int getObjectEffectiveRights(String subject, String object) throws SessionException
    {
        int r = effectiveRights(subject, object, "[Entry Rights]", null);
        return (r & 0x10) != 0 ? 0x1F : r & 0x1F;
    }

    public int getAttributeEffectiveRights(String subject, String object, String attribute) throws SessionException
    {
        // Supervisor of the entry is supervisor of its attributes; an assignment to the attribute
        // itself takes the place of the trustee's [All Attributes Rights]
        int r = (getObjectEffectiveRights(subject, object) & 0x10) != 0 ? 0x20
            : effectiveRights(subject, object, "[All Attributes Rights]", attribute);
        return (r & 0x20) != 0 ? 0x2F : r & 0x2F;
    }

    /**
     * The rights of subject on object the way the directory works them out: going down from the
     * tree root, each trustee's rights from above are filtered by the entry's inherited rights
     * filter (trustee [Inheritance Mask]) and replaced by the trustee's own assignment there; an
     * assignment reaches the entries below while its 0x40 bit is clear. The subject holds the
     * rights of itself, its containers up to [Root], its Security Equals and [Public].
     */
    private int effectiveRights(String subject, String object, String all, String attribute) throws SessionException
    {
        try {
            DirectorySchema s = schema();
            LdapName target = new LdapName(dn(object));
            Vector holders = new Vector();
            holders.addElement("[public]");
            if (!subject.equalsIgnoreCase("[Public]")) {
                LdapName sdn = new LdapName(dn(subject));
                for (int i = sdn.size(); i >= new LdapName(DirectoryHost.getBaseDN()).size(); i--) {
                    holders.addElement(sdn.getPrefix(i));
                }
                Attribute eq = read(sdn.toString(), new String[] { s.ldapAttr("Security Equals") }).get(s.ldapAttr("Security Equals"));
                for (int i = 0; eq != null && i < eq.size(); i++) {
                    holders.addElement(new LdapName(String.valueOf(eq.get(i))));
                }
            }
            Hashtable general = trusteeRights(s, target, all), own = attribute == null ? general : trusteeRights(s, target, attribute);
            int r = 0;
            for (int i = 0; i < holders.size(); i++) {
                Object k = holders.elementAt(i);
                Integer v = own.containsKey(k) ? (Integer)own.get(k) : (Integer)general.get(k);
                r |= v == null ? 0 : v.intValue();
            }
            return r;
        }
        catch (NamingException e) {
            throw fail(e);
        }
    }

    /** The rights each trustee holds on the entry for one protected attribute (see effectiveRights). */
    private Hashtable trusteeRights(DirectorySchema s, LdapName object, String protectedAttr) throws NamingException, SessionException
    {
        Hashtable held = new Hashtable(), below = new Hashtable();
        String acl = s.ldapAttr("ACL");
        for (int i = new LdapName(DirectoryHost.getBaseDN()).size(); i <= object.size(); i++) {
            Attribute a = read(object.getPrefix(i).toString(), new String[] { acl }).get(acl);
            int mask = -1;
            Hashtable assigned = new Hashtable();
            for (int j = 0; a != null && j < a.size(); j++) {
                NdsObjectACL v = (NdsObjectACL)toValue(s, 17, a.get(j));
                if (!v.getProtectedAttrName().equalsIgnoreCase(protectedAttr)) continue;
                if (v.getSubjectName().equalsIgnoreCase("[Inheritance Mask]")) mask = (int)v.getPrivileges();
                else {
                    try {
                        String t = v.getSubjectName();
                        assigned.put(t.startsWith("[") && !DirectoryHost.isRoot(t) ? t.toLowerCase() : new LdapName(dn(t)), new Integer((int)v.getPrivileges()));
                    }
                    catch (NameNotFoundException e) {
                        // a trustee that no longer exists holds nothing
                    }
                }
            }
            held = new Hashtable();
            for (Enumeration e = below.keys(); e.hasMoreElements(); ) {
                Object k = e.nextElement();
                held.put(k, new Integer(((Integer)below.get(k)).intValue() & mask));
            }
            held.putAll(assigned);
            below = (Hashtable)held.clone();
            for (Enumeration e = assigned.keys(); e.hasMoreElements(); ) {
                Object k = e.nextElement();
                if ((((Integer)assigned.get(k)).intValue() & 0x40) != 0) below.remove(k);
            }
        }
        return held;
    }

    // ---------------------------------------------------------------- schema

    private static int syntaxFlags(int id)
    {
        switch (id) {
            case 3: case 4: case 5: case 10: case 11: return 0x0F;
            case 2: return 0x07;
            case 8: case 22: case 24: case 27: case 19: return 0x03;
            default: return 0x01;
        }
    }

    public void readSyntaxes(int infoType, boolean all, int requestHandle, NetIterationHandle iteration,
                             int resultHandle) throws SessionException
    {
        Vector names = all || requestHandle == 0 ? new Vector() : NetBuffer.get(requestHandle).names;
        NetBuffer result = resultHandle == 0 ? null : NetBuffer.get(resultHandle);
        Vector found = new Vector();
        for (int id = 0; id < SYNTAX_NAMES.length; id++) {
            if (names.isEmpty() || containsIgnoreCase(names, SYNTAX_NAMES[id])) {
                found.addElement(new Object[] { SYNTAX_NAMES[id], Integer.valueOf(id), Integer.valueOf(syntaxFlags(id)) });
            }
        }
        if (!names.isEmpty() && found.size() < names.size()) {
            throw fail("no such syntax " + names, ERR_INVALID_REQUEST);
        }
        if (result != null) {
            result.syntaxes = found;
            result.syntaxPos = 0;
        }
        iteration.setMore(false);
    }

    private static boolean containsIgnoreCase(Vector v, String s)
    {
        for (int i = 0; i < v.size(); i++) {
            if (s.equalsIgnoreCase((String)v.elementAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** The requester's form of an OID: BER (tag 6, length, base-128 arcs); empty when none. */
    private static byte[] asn1(String oid)
    {
        java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
        try {
            String[] arcs = oid.split("\\.");
            for (int i = 1; i < arcs.length; i++) {
                long v = i == 1 ? Long.parseLong(arcs[0]) * 40 + Long.parseLong(arcs[1]) : Long.parseLong(arcs[i]);
                for (int k = (63 - Long.numberOfLeadingZeros(v | 1)) / 7; k >= 0; k--) {
                    b.write((int)(v >> (7 * k)) & 0x7f | (k > 0 ? 0x80 : 0));
                }
            }
        }
        catch (RuntimeException e) {
            return new byte[0];
        }
        byte[] c = b.toByteArray();
        byte[] r = new byte[c.length + 2];
        r[0] = 6;
        r[1] = (byte)c.length;
        System.arraycopy(c, 0, r, 2, c.length);
        return r;
    }

    private static NetClassInfo classInfo(DirectorySchema s, DirectorySchema.ClassDef c, int type, boolean expanded)
    {
        c = s.reported(c, expanded);
        NetClassInfo i = new NetClassInfo();
        i.name = c.name;
        i.type = type == 0 ? 2 : type;
        i.classFlags = c.flags;
        i.superClasses = c.superClasses;
        i.containmentClasses = c.containment;
        i.namingAttributes = c.naming;
        i.mandatoryAttributes = c.mandatory;
        i.optionalAttributes = c.optional;
        i.asn1 = asn1(c.oid);
        return i;
    }

    private static NetAttributeInfo attrInfo(DirectorySchema.AttrDef a)
    {
        NetAttributeInfo i = new NetAttributeInfo();
        i.name = a.name;
        i.syntaxID = a.syntax;
        i.attributeFlags = a.flags;
        i.lowerLimit = a.lower;
        i.upperLimit = a.upper;
        i.asn1 = asn1(a.oid);
        return i;
    }

    public void readClassDef(int infoType, boolean all, int requestHandle, NetIterationHandle iteration,
                             NetReadClassDefBuffer result) throws SessionException
    {
        try {
            DirectorySchema s = schema();
            Vector names = all || requestHandle == 0 ? new Vector() : NetBuffer.get(requestHandle).names;
            result.classes.removeAllElements();
            if (names.isEmpty()) {
                DirectorySchema.ClassDef[] cs = s.getClasses();
                for (int i = 0; i < cs.length; i++) {
                    result.classes.addElement(classInfo(s, cs[i], infoType, infoType == 2));
                }
            }
            for (int i = 0; i < names.size(); i++) {
                DirectorySchema.ClassDef c = s.getClass((String)names.elementAt(i));
                if (c == null) {
                    throw fail("no such class " + names.elementAt(i), ERR_NO_SUCH_CLASS);
                }
                result.classes.addElement(classInfo(s, c, infoType, infoType == 2));
            }
            iteration.setMore(false);
        }
        catch (NamingException e) {
            throw fail(e);
        }
    }

    public NetClassInfo[] readClassDefs() throws SessionException
    {
        try {
            DirectorySchema s = schema();
            DirectorySchema.ClassDef[] cs = s.getClasses();
            NetClassInfo[] r = new NetClassInfo[cs.length];
            for (int i = 0; i < cs.length; i++) {
                r[i] = classInfo(s, cs[i], 2, false);
            }
            return r;
        }
        catch (NamingException e) {
            throw fail(e);
        }
    }

    public NetAttributeInfo readAttrDef(String name) throws SessionException
    {
        try {
            DirectorySchema.AttrDef a = schema().getAttribute(name);
            if (a == null) {
                throw fail("no such attribute " + name, ERR_NO_SUCH_ATTRIBUTE);
            }
            return attrInfo(a);
        }
        catch (NamingException e) {
            throw fail(e);
        }
    }

    public NetAttributeInfo[] readAttrDefs() throws SessionException
    {
        try {
            DirectorySchema.AttrDef[] as = schema().getAttributes();
            NetAttributeInfo[] r = new NetAttributeInfo[as.length];
            for (int i = 0; i < as.length; i++) {
                r[i] = attrInfo(as[i]);
            }
            return r;
        }
        catch (NamingException e) {
            throw fail(e);
        }
    }

    /** The LDAP name for a new definition: "nds" and the words of the name, capitalised. */
    private static String ldapNameFor(String name)
    {
        StringBuffer b = new StringBuffer("nds");
        boolean up = true;
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (Character.isLetterOrDigit(c) && c < 128) {
                b.append(up ? Character.toUpperCase(c) : c);
                up = false;
            }
            else {
                up = true;
            }
        }
        return b.toString();
    }

    private static String quoted(String[] names)
    {
        StringBuffer b = new StringBuffer("(");
        for (int i = 0; i < names.length; i++) {
            b.append(" '").append(names[i].replace("'", "")).append('\'');
        }
        return b.append(" )").toString();
    }

    private static String dollars(DirectorySchema s, String[] names, boolean classes)
    {
        StringBuffer b = new StringBuffer("(");
        for (int i = 0; i < names.length; i++) {
            b.append(i == 0 ? " " : " $ ").append(classes ? s.ldapClass(names[i]) : s.ldapAttr(names[i]));
        }
        return b.append(" )").toString();
    }

    private static String newOid(int branch)
    {
        return "1.3.6.1.4.1.32473.2." + branch + "." + (System.currentTimeMillis() / 1000) + "."
            + (int)(Math.random() * 100000);
    }

    /** Adds (or with old, replaces) a definition in the schema entry of the settings. */
    private void changeSchema(String kind, String old, String def) throws NamingException
    {
        String entry = DirectoryHost.setting("nds.ldap.schemaEntry", "cn={3}directory,cn=schema,cn=config");
        String attr = entry.toLowerCase().indexOf("cn=config") >= 0 ? "olc" + Character.toUpperCase(kind.charAt(0)) + kind.substring(1) : kind;
        DirContext admin = DirectoryHost.connectSchemaAdmin();
        try {
            if (old != null) {
                Attribute values = admin.getAttributes(entry, new String[] { attr }).get(attr);
                Object exact = old;
                for (NamingEnumeration e = values == null ? null : values.getAll(); e != null && e.hasMore(); ) {
                    Object v = e.next();
                    if (String.valueOf(v).endsWith(old) || String.valueOf(v).equals(old)) {
                        exact = v;
                    }
                }
                Vector mods = new Vector();
                mods.addElement(new ModificationItem(DirContext.REMOVE_ATTRIBUTE, new BasicAttribute(attr, exact)));
                if (def != null) {
                    mods.addElement(new ModificationItem(DirContext.ADD_ATTRIBUTE, new BasicAttribute(attr, def)));
                }
                ModificationItem[] m = new ModificationItem[mods.size()];
                mods.copyInto(m);
                admin.modifyAttributes(entry, m);
            }
            else {
                admin.modifyAttributes(entry, new ModificationItem[] {
                    new ModificationItem(DirContext.ADD_ATTRIBUTE, new BasicAttribute(attr, def)) });
            }
        }
        finally {
            admin.close();
            DirectorySchema.reset();
        }
    }

    private static String classDefinition(DirectorySchema s, String oid, String ldapName, String name, int flags,
                                          String[][] items)
    {
        StringBuffer d = new StringBuffer("( ").append(oid).append(" NAME '").append(ldapName).append('\'');
        d.append(" SUP ").append(items[0].length == 0 ? "top" : s.ldapClass(items[0][0]));
        d.append((flags & DirectorySchema.AUXILIARY) != 0 ? " AUXILIARY" : (flags & DirectorySchema.EFFECTIVE) != 0 ? " STRUCTURAL" : " ABSTRACT");
        if (items[3].length > 0) {
            d.append(" MUST ").append(dollars(s, items[3], false));
        }
        if (items[4].length > 0) {
            d.append(" MAY ").append(dollars(s, items[4], false));
        }
        d.append(" X-NDS-NAME '").append(name.replace("'", "")).append('\'');
        if (items[1].length > 0) {
            d.append(" X-NDS-CONTAINMENT ").append(quoted(items[1]));
        }
        if (items[2].length > 0) {
            d.append(" X-NDS-NAMING ").append(quoted(items[2]));
        }
        return d.append(" X-NDS-FLAGS '").append(flags).append("' )").toString();
    }

    public void defineClass(String name, NetClassInfo info, int itemsHandle) throws SessionException
    {
        try {
            DirectorySchema s = schema();
            if (s.getClass(name) != null) {
                throw fail("class exists: " + name, ERR_ENTRY_ALREADY_EXISTS);
            }
            Vector lists = NetBuffer.get(itemsHandle).classItems;
            String[][] items = new String[5][];
            for (int i = 0; i < 5; i++) {
                Vector v = i < lists.size() ? (Vector)lists.elementAt(i) : new Vector();
                items[i] = new String[v.size()];
                v.copyInto(items[i]);
            }
            changeSchema("objectClasses", null,
                         classDefinition(s, newOid(3), ldapNameFor(name), name, info.getClassFlags(), items));
        }
        catch (NamingException e) {
            throw fail(e);
        }
    }

    public void modifyClassDef(String name, int attributesHandle) throws SessionException
    {
        try {
            DirectorySchema s = schema();
            DirectorySchema.ClassDef c = s.getClass(name);
            if (c == null) {
                throw fail("no such class " + name, ERR_NO_SUCH_CLASS);
            }
            Vector add = NetBuffer.get(attributesHandle).names;
            String[] optional = new String[c.optional.length + add.size()];
            System.arraycopy(c.optional, 0, optional, 0, c.optional.length);
            for (int i = 0; i < add.size(); i++) {
                optional[c.optional.length + i] = (String)add.elementAt(i);
            }
            String oldDef = c.definition;
            String def = classDefinition(s, c.oid, c.ldapName, c.name, c.flags,
                                         new String[][] { c.superClasses, c.containment, c.naming, c.mandatory, optional });
            changeSchema("objectClasses", oldDef, def);
        }
        catch (NamingException e) {
            throw fail(e);
        }
    }

    public void removeClassDef(String name) throws SessionException
    {
        try {
            DirectorySchema.ClassDef c = schema().getClass(name);
            if (c == null) {
                throw fail("no such class " + name, ERR_NO_SUCH_CLASS);
            }
            changeSchema("objectClasses", c.definition, null);
        }
        catch (NamingException e) {
            throw fail(e);
        }
    }

    private static String ldapSyntax(int id)
    {
        switch (id) {
            case 1: return "1.3.6.1.4.1.1466.115.121.1.12 EQUALITY distinguishedNameMatch";
            case 7: return "1.3.6.1.4.1.1466.115.121.1.7 EQUALITY booleanMatch";
            case 8: case 22: case 27: return "1.3.6.1.4.1.1466.115.121.1.27 EQUALITY integerMatch ORDERING integerOrderingMatch";
            case 9: case 21: return "1.3.6.1.4.1.1466.115.121.1.40 EQUALITY octetStringMatch";
            case 24: return "1.3.6.1.4.1.1466.115.121.1.24 EQUALITY generalizedTimeMatch ORDERING generalizedTimeOrderingMatch";
            default: return "1.3.6.1.4.1.1466.115.121.1.15 EQUALITY caseIgnoreMatch SUBSTR caseIgnoreSubstringsMatch";
        }
    }

    public void defineAttribute(String name, NetAttributeInfo info) throws SessionException
    {
        try {
            if (schema().getAttribute(name) != null) {
                throw fail("attribute exists: " + name, ERR_ENTRY_ALREADY_EXISTS);
            }
            String syntax = ldapSyntax(info.getSyntaxID());
            int sp = syntax.indexOf(' ');
            String def = "( " + newOid(1) + " NAME '" + ldapNameFor(name) + "'" + syntax.substring(sp)
                + " SYNTAX " + syntax.substring(0, sp)
                + ((info.getAttributeFlags() & DirectorySchema.SINGLE_VALUED) != 0 ? " SINGLE-VALUE" : "")
                + " X-NDS-NAME '" + name.replace("'", "") + "' X-NDS-SYNTAX '" + info.getSyntaxID() + "' )";
            changeSchema("attributeTypes", null, def);
        }
        catch (NamingException e) {
            throw fail(e);
        }
    }

    public void removeAttrDef(String name) throws SessionException
    {
        try {
            DirectorySchema.AttrDef a = schema().getAttribute(name);
            if (a == null) {
                throw fail("no such attribute " + name, ERR_NO_SUCH_ATTRIBUTE);
            }
            changeSchema("attributeTypes", a.definition, null);
        }
        catch (NamingException e) {
            throw fail(e);
        }
    }

    // ---------------------------------------------------------------- partitions

    /** The partitions, marks on the directory's containers (DirectoryPartitions). */
    private final DirectoryPartitions partitions = new DirectoryPartitions(this);

    public void getPartitionRoot(String name, StringBuffer partitionRoot) throws SessionException
    {
        try {
            String root = partitions.root(name);
            partitionRoot.setLength(0);
            partitionRoot.append(root);
        }
        catch (NamingException e) {
            throw fail(e);
        }
    }

    public String removeAllTypes(String name) throws SessionException
    {
        String[] parts = DirectoryHost.split(name.startsWith(".") ? name.substring(1) : name);
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            if (i > 0) {
                b.append('.');
            }
            b.append((eq > 0 ? parts[i].substring(eq + 1) : parts[i]).replace(".", "\\."));
        }
        return b.toString();
    }

    public void splitPartition(String name, int flags) throws SessionException
    {
        try {
            partitions.split(name);
        }
        catch (NamingException e) {
            throw fail(e);
        }
    }

    public void joinPartitions(String name, int flags) throws SessionException
    {
        try {
            partitions.join(name);
        }
        catch (NamingException e) {
            throw fail(e);
        }
    }

    public void addReplica(String replica, String server, int replicaType) throws SessionException
    {
        try {
            partitions.addReplica(replica, server, replicaType);
        }
        catch (NamingException e) {
            throw fail(e);
        }
    }

    public void removeReplica(String replica, String server) throws SessionException
    {
        try {
            partitions.removeReplica(replica, server);
        }
        catch (NamingException e) {
            throw fail(e);
        }
    }

    public void changeReplicaType(String replica, String server, int replicaType) throws SessionException
    {
        try {
            partitions.changeType(replica, server, replicaType);
        }
        catch (NamingException e) {
            throw fail(e);
        }
    }

    /** Replicas are marks in one directory, always in sync. */
    public void syncReplicaToServer(String replicaServer, String replica, String server, int flags, int times)
        throws SessionException
    {
    }

    /**
     * The body is empty, so nothing is synchronised. The requester's call asks the server to
     * synchronise the partition.
     */
    public void syncPartition(String server, String replica, int times) throws SessionException
    {
    }

    /** Partition operations complete at once: none is left to abort. */
    public void abortPartitionOperation(String partition) throws SessionException
    {
    }

    /**
     * The time comes from the local clock, not from any server. The value is the seconds since the
     * epoch, cut to an int.
     */
    public int getFileServerUTCTime() throws SessionException
    {
        return (int)(System.currentTimeMillis() / 1000);
    }
}
