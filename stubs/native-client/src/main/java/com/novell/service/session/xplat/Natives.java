/*
 * Stand-in for the native requester (the static native methods of the original, loaded from the
 * "jncp" library): connections to the servers of the one tree the settings name, directory
 * contexts with their info levels, and logins, handed on to the LDAP server of DirectoryHost.
 *
 * Connections: one connection per server (reference 1 for nds.server, there from the start; 2,
 * 3 ... for the servers listed in nds.servers, "A;B", once opened by name) that any number of
 * handles open; their authentication state follows the logins made through them. Errors are
 * thrown as the requester reports them: ClientException (0x88xx) for requester errors,
 * NDSException (negative codes) for directory errors such as -601 (no such entry) and -669
 * (failed authentication).
 */
package com.novell.service.session.xplat;

import com.novell.service.jncp.ClientException;
import com.novell.service.jncp.NDSException;
import com.novell.service.toolkit.jcl.NWLong;
import com.novell.service.toolkit.jcl.NWVersion;

import java.util.Hashtable;

import javax.naming.AuthenticationException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;

public final class Natives
{
    public static boolean NLM_KLUDGE_INVALID_CACHE = false;

    /** Requester error: the connection handle is not valid. */
    public static final int ERR_INVALID_CONN_HANDLE = 0x8801;
    /** Requester error: no server or tree of that name. */
    public static final int ERR_NO_SUCH_SERVER = 0x8847;
    /** Requester error: the info level is not supported. */
    public static final int ERR_INVALID_LEVEL = 0x8836;
    /** Directory error: no such entry. */
    public static final int ERR_NO_SUCH_ENTRY = -601;
    /** Directory error: the context is not logged in. */
    public static final int ERR_NO_AUTHENTICATION = -631;
    /** Directory error: wrong password (or name). */
    public static final int ERR_FAILED_AUTHENTICATION = -669;

    private static final int SERVER_REF = 1;

    /** The servers served: nds.server, then those of nds.servers; the reference is the index + 1. */
    private static java.util.List servers()
    {
        java.util.List v = new java.util.ArrayList();
        v.add(DirectoryHost.getServerName());
        for (String s : DirectoryHost.setting("nds.servers", "").split(";")) {
            s = DomainName.strip(s.trim().toUpperCase());
            if (s.length() > 0 && !v.contains(s)) {
                v.add(s);
            }
        }
        return v;
    }

    /** The references of the other servers opened by name so far. */
    private static java.util.Set opened = new java.util.HashSet();

    private static String serverOf(int ref)
    {
        return (String)servers().get(ref - 1);
    }

    private static int nextConnHandle = 1;
    /** handle -> reference */
    private static Hashtable connHandles = new Hashtable();
    private static int authState;
    private static String connUserDN;

    private Natives()
    {
    }

    public static boolean isNetWareNLM()
    {
        return false;
    }

    // ---------------------------------------------------------------- connections

    private static synchronized int newHandle(int ref)
    {
        int h = nextConnHandle++;
        connHandles.put(Integer.valueOf(h), Integer.valueOf(ref));
        return h;
    }

    private static synchronized int refOf(int handle, int ref)
    {
        if (ref != 0) {
            if (ref != SERVER_REF && !opened.contains(Integer.valueOf(ref))) {
                throw new ClientException("invalid connection reference " + ref, ERR_INVALID_CONN_HANDLE);
            }
            return ref;
        }
        Integer r = (Integer)connHandles.get(Integer.valueOf(handle));
        if (r == null) {
            throw new ClientException("invalid connection handle " + handle, ERR_INVALID_CONN_HANDLE);
        }
        return r.intValue();
    }

    /** Opens a handle on the default (primary) connection. */
    public static int openConnection()
    {
        return newHandle(SERVER_REF);
    }

    /** Opens another handle on the connection with the reference. */
    public static int openConnection(int reference)
    {
        return newHandle(refOf(0, reference));
    }

    /**
     * Opens a connection to a server (nameType 2) or to a server of a tree (nameType 8) by name.
     * @throws ClientException ERR_NO_SUCH_SERVER when the name is not a configured one
     */
    public static int openConnection(Address lookup, int lookupHandle, String name, int nameType, int flags)
    {
        String n = DomainName.strip(name.toUpperCase());
        int ref = nameType == 8 ? -1 : servers().indexOf(n) + 1;
        if (ref < SERVER_REF && !((nameType == 8 || nameType == 2) && n.equals(DirectoryHost.getTreeName()))) {
            throw new ClientException("no such " + (nameType == 8 ? "tree" : "server") + ": " + name,
                                      ERR_NO_SUCH_SERVER);
        }
        if (ref > SERVER_REF) {
            opened.add(Integer.valueOf(ref));
        }
        return newHandle(Math.max(ref, SERVER_REF));
    }

    public static int getConnectionReference(int handle)
    {
        return refOf(handle, 0);
    }

    public static synchronized void closeConnection(int handle)
    {
        connHandles.remove(Integer.valueOf(handle));
    }

    /** Closes the reference; the server connection itself stays for the life of the program. */
    public static void closeRef(int reference)
    {
        refOf(0, reference);
    }

    public static void closeRefByHandle(int handle)
    {
        closeConnection(handle);
    }

    public static void keep(int handle)
    {
        refOf(handle, 0);
    }

    /**
     * Connection info: 1 authentication state (2 directory, 1 bindery, 0 none), 2 broadcast
     * state, 3 reference, 5 connection number, 6 user id, 7 a handle of the connection, 8
     * directory state (1), 9 maximum packet size, 10 licence state, 11 distance.
     */
    public static synchronized int getConnInfoLong(int handle, int ref, int level)
    {
        int r = refOf(handle, ref);
        switch (level) {
            case 1: return authState;
            case 2: return 0;
            case 3: return r;
            case 5: return r;
            case 6: return authState != 0 ? 1 : 0;
            case 7: return handle != 0 ? handle : newHandle(r);
            case 8: return 1;
            case 9: return 4096;
            case 10: return authState != 0 ? 1 : 0;
            case 11: return 0;
            default:
                throw new ClientException("invalid info level " + level, ERR_INVALID_LEVEL);
        }
    }

    /** Connection info: 4 tree name, 7 server name. */
    public static String getConnInfoString(int handle, int ref, int level)
    {
        int r = refOf(handle, ref);
        switch (level) {
            case 4: return DirectoryHost.getTreeName();
            case 7: return serverOf(r);
            default:
                throw new ClientException("invalid info level " + level, ERR_INVALID_LEVEL);
        }
    }

    /** The server's address: the loopback address, over TCP. */
    public static Address getConnInfoAddress(int handle, int ref, int level)
    {
        refOf(handle, ref);
        return new Address(Address.TYPE_TCP, new byte[] { 127, 0, 0, 1 });
    }

    public static Version getConnInfoVersion(int handle, int ref, int level)
    {
        refOf(handle, ref);
        return new Version(5, 0, 0);
    }

    private static Object connInfo(int ref, int level)
    {
        switch (level) {
            case 4: return DirectoryHost.getTreeName();
            case 7: return serverOf(ref);
            case 12: return "5.0.0";
            default: return Integer.valueOf(getConnInfoLong(0, ref, level));
        }
    }

    /**
     * Scans the connections after the iterator for one whose info at the level (0: any) equals
     * the value; returns its reference and moves the iterator to it, or -1 at the end.
     */
    private static int scan(NWLong iterator, int level, Object value)
    {
        for (int r = Math.max(iterator.getIntValue(), 0) + 1; r <= servers().size(); r++) {
            if ((r == SERVER_REF || opened.contains(Integer.valueOf(r)))
                && (level == 0 || String.valueOf(connInfo(r, level)).equalsIgnoreCase(String.valueOf(value)))) {
                iterator.setValue(r);
                return r;
            }
        }
        return -1;
    }

    public static int scanConnInfoLong(NWLong iterator, int level, int value, int mode)
    {
        return scan(iterator, level, Integer.valueOf(value));
    }

    public static int scanConnInfoString(NWLong iterator, int level, String value, int mode)
    {
        return scan(iterator, level, value == null ? null : DomainName.strip(value));
    }

    public static int scanConnInfoVersion(NWLong iterator, int level, NWVersion value, int mode)
    {
        return scan(iterator, level, value.majorVersion + "." + value.minorVersion + "." + value.revision);
    }

    /** Bindery-style login on the connection (the name is resolved like a directory name). */
    public static void loginConnection(int handle, String user, String password)
    {
        refOf(handle, 0);
        DirContext ctx = bind(user, password);
        close(ctx);
        synchronized (Natives.class) {
            authState = 1;
            connUserDN = lastDN;
        }
    }

    public static synchronized void logoutConnection(int handle)
    {
        refOf(handle, 0);
        authState = 0;
        connUserDN = null;
    }

    public static void changePasswordConnection(int handle, String user, String oldPassword, String newPassword)
    {
        refOf(handle, 0);
        changePassword(user, oldPassword, newPassword);
    }

    public static void setPasswordConnection(int handle, String user, int type, String password)
    {
        refOf(handle, 0);
        throw new NDSException("setting a password needs a directory login", ERR_NO_AUTHENTICATION);
    }

    public static void verifyPasswordConnection(int handle, String user, int type, String password)
    {
        refOf(handle, 0);
        close(bind(user, password));
    }

    public static synchronized String getUserName(int handle, int userId)
    {
        refOf(handle, 0);
        try {
            return connUserDN == null ? "" : DirectoryHost.toName(connUserDN, true);
        }
        catch (NamingException e) {
            return "";
        }
    }

    private static final String[] CONN_ATTRS = {
        null, "CONN_AUTHENT_STATE", "CONN_BROADCAST_STATE", "CONN_REFERENCE", "CONN_TREE_NAME",
        "CONN_NUMBER", "CONN_USER_ID", "CONN_SERVER_NAME", "CONN_NDS_STATE", "CONN_MAX_PACKET_SIZE",
        "CONN_LICENSE_STATE", "CONN_DISTANCE", "CONN_SERVER_VERSION",
    };

    /** Returns the info level of a connection attribute name, or -1. */
    public static int connIntForAttr(String name)
    {
        for (int i = 1; i < CONN_ATTRS.length; i++) {
            if (CONN_ATTRS[i].equals(name)) {
                return i;
            }
        }
        return "CONN_SERVER_ADDRESS".equals(name) ? 65281 : -1;
    }

    private static final String[] CONTEXT_ATTRS = {
        null, "DCK_FLAGS", "DCK_CONFIDENCE", "DCK_NAME_CONTEXT", "DCK_TRANSPORT_TYPE",
        "DCK_REFERRAL_SCOPE", null, null, "DCK_LAST_CONNECTION", null, null, "DCK_TREE_NAME",
    };

    /** Returns the info level of a context attribute name, or -1. */
    public static int contextIntForAttr(String name)
    {
        for (int i = 1; i < CONTEXT_ATTRS.length; i++) {
            if (name.equals(CONTEXT_ATTRS[i])) {
                return i;
            }
        }
        return -1;
    }

    public static String getOwnerString(int owner)
    {
        switch (owner) {
            case 0: return "NONE";
            case 1: return "BINDERY";
            case 2: return "NDS";
            default: return "UNKNOWN";
        }
    }

    // ---------------------------------------------------------------- contexts

    /**
     * Makes a context for the tree: flags 0, name context "[Root]", no connection yet.
     */
    public static NativeContextMaster createNativeContext(String tree)
    {
        NativeContextMaster nc = new NativeContextMaster(tree);
        nc.info.put(Integer.valueOf(1), Integer.valueOf(0));
        nc.info.put(Integer.valueOf(2), Integer.valueOf(0));
        nc.info.put(Integer.valueOf(3), "[Root]");
        nc.info.put(Integer.valueOf(4), Integer.valueOf(0));
        nc.info.put(Integer.valueOf(5), Integer.valueOf(0));
        nc.info.put(Integer.valueOf(8), Integer.valueOf(0));
        nc.info.put(Integer.valueOf(11), tree);
        nc.info.put(Integer.valueOf(15), Integer.valueOf(1));
        return nc;
    }

    public static NativeContextDuplicate duplicateNativeContext(NativeContext context)
    {
        NativeContextDuplicate nc = new NativeContextDuplicate(context.getMaster());
        nc.info.putAll(context.info);
        return nc;
    }

    public static void freeNativeContext(NativeContext context)
    {
        if (context instanceof NativeContextMaster) {
            logoutContext(context);
        }
        context.info.clear();
    }

    /**
     * Context info: 1 flags (0x04 typeless names, 0x80 no referrals), 2 confidence, 3 name
     * context, 4 transport type, 5 referral scope, 8 connection handle, 11 tree name, 15 cache.
     */
    public static Object getContextInfo(NativeContext context, int level)
    {
        Object o = context.info.get(Integer.valueOf(level));
        if (o == null) {
            throw new ClientException("invalid context info level " + level, ERR_INVALID_LEVEL);
        }
        return o;
    }

    public static void setContextInfo(NativeContext context, int level, Object value)
    {
        context.info.put(Integer.valueOf(level), value);
    }

    private static String lastDN;

    /**
     * Resolves the user's name and binds as the user.
     * @throws NDSException ERR_NO_SUCH_ENTRY or ERR_FAILED_AUTHENTICATION
     */
    private static synchronized DirContext bind(String user, String password)
    {
        String dn;
        DirContext anonymous = null;
        try {
            anonymous = DirectoryHost.connect(null, null);
            dn = DirectoryHost.toDN(anonymous, user);
        }
        catch (NameNotFoundException e) {
            NDSException x = new NDSException("no such entry: " + user, ERR_NO_SUCH_ENTRY);
            x.setRootCause(e);
            throw x;
        }
        catch (NamingException e) {
            throw wrap(e);
        }
        finally {
            close(anonymous);
        }
        if (password == null || password.length() == 0) {
            throw new NDSException("failed authentication: " + user, ERR_FAILED_AUTHENTICATION);
        }
        try {
            DirContext ctx = DirectoryHost.connect(dn, password);
            lastDN = dn;
            return ctx;
        }
        catch (AuthenticationException e) {
            NDSException x = new NDSException("failed authentication: " + user, ERR_FAILED_AUTHENTICATION);
            x.setRootCause(e);
            throw x;
        }
        catch (NamingException e) {
            throw wrap(e);
        }
    }

    /**
     * Wraps a failure of the LDAP server as a requester error.
     */
    public static NDSException wrap(NamingException e)
    {
        NDSException x = new NDSException(String.valueOf(e.getMessage()), -632);
        x.setRootCause(e);
        return x;
    }

    private static void close(DirContext ctx)
    {
        if (ctx != null) {
            try {
                ctx.close();
            }
            catch (NamingException e) {
            }
        }
    }

    /** Returns the LDAP context of the context's login, or null when not logged in. */
    public static DirContext getLogin(NativeContext context)
    {
        return context.getMaster().login;
    }

    /** Returns the DN of the user logged in through the context, or null. */
    public static String getLoginDN(NativeContext context)
    {
        return context.getMaster().loginDN;
    }

    public static void loginContext(NativeContext context, String user, String password)
    {
        DirContext ctx = bind(user, password);
        NativeContextMaster m = context.getMaster();
        synchronized (m) {
            close(m.login);
            m.login = ctx;
            m.loginDN = lastDN;
        }
    }

    /**
     * Logs the context in as a service object, with the credentials of the schema administrator
     * (the server holds services' credentials).
     */
    public static void loginAsServiceContext(NativeContext context, String service)
    {
        try {
            DirContext anonymous = DirectoryHost.connect(null, null);
            String dn;
            try {
                dn = DirectoryHost.toDN(anonymous, service);
            }
            finally {
                close(anonymous);
            }
            DirContext ctx = DirectoryHost.connectSchemaAdmin();
            NativeContextMaster m = context.getMaster();
            synchronized (m) {
                close(m.login);
                m.login = ctx;
                m.loginDN = dn;
            }
        }
        catch (NamingException e) {
            throw wrap(e);
        }
    }

    public static void logoutContext(NativeContext context)
    {
        NativeContextMaster m = context.getMaster();
        synchronized (m) {
            close(m.login);
            m.login = null;
            m.loginDN = null;
        }
        synchronized (Natives.class) {
            authState = 0;
        }
    }

    public static boolean specialIsDSAuthenticated(NativeContext context)
    {
        return context.getMaster().login != null;
    }

    public static boolean canDSAuthenticate(NativeContext context)
    {
        return context.getMaster().login != null;
    }

    /** Authenticates the connection with the context's login. */
    public static void authenticateConn(NativeContext context, int connHandle)
    {
        refOf(connHandle, 0);
        if (context.getMaster().login == null) {
            throw new NDSException("not logged in", ERR_NO_AUTHENTICATION);
        }
        synchronized (Natives.class) {
            authState = 2;
            connUserDN = context.getMaster().loginDN;
        }
    }

    /**
     * Returns the name of the logged-in user, typeless when the context's flags ask for it.
     */
    public static String getContextName(NativeContext context)
    {
        String dn = context.getMaster().loginDN;
        if (dn == null) {
            throw new NDSException("not logged in", ERR_NO_AUTHENTICATION);
        }
        try {
            return DirectoryHost.toName(dn, (((Integer)getContextInfo(context, 1)).intValue() & 0x04) != 0);
        }
        catch (NamingException e) {
            throw wrap(e);
        }
    }

    private static void changePassword(String user, String oldPassword, String newPassword)
    {
        DirContext ctx = bind(user, oldPassword);
        try {
            ctx.modifyAttributes(lastDN, new ModificationItem[] {
                new ModificationItem(DirContext.REPLACE_ATTRIBUTE, new BasicAttribute("userPassword", newPassword)) });
        }
        catch (NamingException e) {
            throw wrap(e);
        }
        finally {
            close(ctx);
        }
    }

    public static void changePasswordContext(NativeContext context, String user, String oldPassword, String newPassword)
    {
        changePassword(user, oldPassword, newPassword);
    }

    /** Sets the user's password with the rights of the context's login. */
    public static void setPasswordContext(NativeContext context, String user, String password)
    {
        DirContext ctx = getLogin(context);
        if (ctx == null) {
            throw new NDSException("not logged in", ERR_NO_AUTHENTICATION);
        }
        try {
            String dn = DirectoryHost.toDN(ctx, user);
            ctx.modifyAttributes(dn, new ModificationItem[] {
                new ModificationItem(DirContext.REPLACE_ATTRIBUTE, new BasicAttribute("userPassword", password)) });
        }
        catch (NamingException e) {
            throw wrap(e);
        }
    }

    public static void verifyPasswordContext(NativeContext context, String user, String password)
    {
        close(bind(user, password));
    }

    public static void contextPing(NativeContext context)
    {
    }

    public static int getDSNLMBuild(int connHandle)
    {
        refOf(connHandle, 0);
        return 10110;
    }

    public static int getDSServerRootDepth(int connHandle)
    {
        refOf(connHandle, 0);
        return 0;
    }

    public static boolean isMasterReplica(int connHandle)
    {
        refOf(connHandle, 0);
        return true;
    }

    /** Returns the name of the server's object (setting nds.serverObject, default the server name; others: their name). */
    public static String getServerDN(NativeContext context, int connHandle)
    {
        int r = refOf(connHandle, 0);
        return r == SERVER_REF ? DirectoryHost.setting("nds.serverObject", serverOf(r)) : serverOf(r);
    }
}

