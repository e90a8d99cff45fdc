/*
 * Implements an LDAP directory context on top of a component-context toolkit. Each c_ operation
 * turns its JNDI name into a distinguished name relative to currentDN, sends one request through
 * the shared LdapClient connection, and passes the result to processReturnCode, which turns
 * non-zero statuses into NamingException subclasses or referral exceptions. Every operation that
 * can meet a referral follows one pattern: in throw mode the referral propagates, otherwise the
 * operation is retried on each referral context in turn. Environment properties are parsed into
 * fields by initEnv and the add/remove environment methods, and changes that affect the connection
 * drop it so ensureOpen reconnects lazily with the new settings. Open enumerations defer close
 * through incEnumCount and decEnumCount, and schema trees are cached per subschema entry DN and
 * shared with cloned contexts.
 */
package com.novell.service.ldap;

import com.novell.utility.naming.ldap.Control;
import com.novell.utility.naming.ldap.ControlFactory;
import com.novell.utility.naming.ldap.LdapContext;
import com.sun.jndi.toolkit.ComponentDirContext;
import com.sun.jndi.toolkit.Continuation;
import com.sun.jndi.toolkit.SearchFilter;

import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.AuthenticationException;
import javax.naming.AuthenticationNotSupportedException;
import javax.naming.CommunicationException;
import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.ContextNotEmptyException;
import javax.naming.InsufficientResourcesException;
import javax.naming.InvalidNameException;
import javax.naming.LimitExceededException;
import javax.naming.Name;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.NoPermissionException;
import javax.naming.OperationNotSupportedException;
import javax.naming.PartialResultException;
import javax.naming.ServiceUnavailableException;
import javax.naming.SizeLimitExceededException;
import javax.naming.TimeLimitExceededException;
import javax.naming.directory.Attribute;
import javax.naming.directory.AttributeInUseException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InvalidAttributeIdentifierException;
import javax.naming.directory.InvalidAttributeValueException;
import javax.naming.directory.InvalidSearchControlsException;
import javax.naming.directory.InvalidSearchFilterException;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.NoSuchAttributeException;
import javax.naming.directory.SchemaViolationException;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.spi.NamingManager;

/**
 * Holds the connection, the base DN and the parsed environment settings that every directory
 * operation below reads.
 */
public class LdapCtx extends ComponentDirContext implements LdapContext {

    /**
     * Controls sent with every search from this context, since doSearch passes them to
     * clnt.search; set through setRequestControls and newInstance.
     */
    private Control[] requestControls;

    private Control[] responseControls;

    /**
     * Bundles the arguments of one search so LdapSearchEnumeration receives them together;
     * reqAttrs holds the caller's returning-attribute list as it was before c_search appended the
     * Java attributes.
     */
    class SearchArgs {
        Name name;
        String filter;
        SearchControls cons;
        String[] reqAttrs;

        SearchArgs(Name name, String filter, SearchControls cons, String[] reqAttrs) {
            this.name = name;
            this.filter = filter;
            this.cons = cons;
            this.reqAttrs = reqAttrs;
        }
    }

    /**
     * A single parser shared by all contexts; it splits DNs in c_rename and adjustDeleteStatus and
     * is the parser c_getNameParser hands out for every name.
     */
    static NameParser parser = new LdapNameParser();

    public static final int DEFAULT_PORT = 389;
    public static final int DEFAULT_SSL_PORT = 636;
    public static final String DEFAULT_HOST = "localhost";

    /**
     * Zero means unset: connect and getURL substitute DEFAULT_PORT in that case, just as they
     * substitute DEFAULT_HOST for a null hostname.
     */
    int port_number;
    String hostname;

    private final static boolean debug = false;

    private String passwd;
    private String user;
    /**
     * Connection used by every operation; it is null after closeConnection until ensureOpen
     * reconnects. Contexts built by the cloning constructor share the same client and call
     * incRefCount on it.
     */
    LdapClient clnt;

    /**
     * Base DN of this context; relative names are joined in front of it by fullyQualifiedName, so
     * with currentDN "o=x" the name "cn=a" becomes "cn=a,o=x".
     */
    private String currentDN = "";

    /**
     * Built on the first getURL call and reused afterwards.
     */
    private String url;

    /**
     * Environment table; initEnv reads settings from it, processReturnCode hands it to referral
     * exceptions, and addToEnvironment and removeFromEnvironment replace it with a modified copy
     * obtained from getEnvironment.
     */
    Hashtable envprops;
    /**
     * Connection controls handed to LdapClient on connect. Each row is a string array whose first
     * element is the control identifier; the referral row built here is the referral identifier
     * followed by "true", and the generic row is whatever array the environment supplied.
     */
    String[][] controls;
    String secProtocol;
    String socketFactory;
    Object trace;

    /**
     * True when this context was cloned with a DN different from its source; composeName then
     * merges the first name component into the prefix's last component.
     */
    private boolean parentIsLdapCtx = false;

    static final int DEFAULT_REFERRAL_LIMIT = 10;
    private final static String REFERRAL_LIMIT =
            "java.naming.ldap.referral.limit";
    /**
     * Highest hop count processReturnCode allows; once hopCount exceeds it, referral handling
     * raises LimitExceededException. setReferralLimit maps "0" to Integer.MAX_VALUE.
     */
    int referralHopLimit = DEFAULT_REFERRAL_LIMIT;
    /**
     * Number of referral hops that led to this context; it starts at 1, is set through setHopCount
     * and is copied into new referral exceptions only when above 1.
     */
    int hopCount = 1;

    /**
     * Cache from subschema entry DN to built schema tree, filled by getSchemaTree and shared by
     * reference with cloned contexts.
     */
    private Hashtable schemaTrees;

    static final boolean DEFAULT_DELETE_RDN = true;
    static final boolean DEFAULT_TYPES_ONLY = false;
    /**
     * Uses the numbering setDerefAliases produces: 0 never, 1 searching, 2 finding, 3 always.
     */
    static final int DEFAULT_DEREF_ALIASES = 3;
    static final int DEFAULT_LDAP_VERSION = 32;
    static final int DEFAULT_BATCH_SIZE = 1;
    /**
     * Uses the numbering setReferralMode produces: 1 follow, 2 throw, 3 ignore, so the default is
     * ignore.
     */
    static final int DEFAULT_REFERRAL_MODE = 3;
    static final char DEFAULT_REF_SEPARATOR = '#';

    /**
     * Working settings parsed from the environment; removeFromEnvironment resets each to its
     * DEFAULT_ constant when its property is removed.
     */
    int batchSize = DEFAULT_BATCH_SIZE;
    int handleReferrals = DEFAULT_REFERRAL_MODE;
    int ldapVersion = DEFAULT_LDAP_VERSION;
    boolean deleteRDN = DEFAULT_DELETE_RDN;
    boolean typesOnly = DEFAULT_TYPES_ONLY;
    int derefAliases = DEFAULT_DEREF_ALIASES;
    char addrEncodingSeparator = DEFAULT_REF_SEPARATOR;

    /**
     * Factory class name that setSocketFactory fills in when the protocol is ssl and no factory
     * was given.
     */
    static final String DEFAULT_SSL_FACTORY = "javax.net.ssl.SSLSocketFactory";

    String authMechanism;
    String binaryAttrs;

    private final static String VERSION = "java.naming.ldap.version";
    private final static String BINARY_ATTRIBUTES =
            "java.naming.ldap.attributes.binary";
    private final static String CONTROLS =
            "java.naming.ldap.control.generic";
    private final static String MANAGE_REFERRAL =
            "java.naming.ldap.control.manageReferral";
    private final static String DELETE_RDN = "java.naming.ldap.deleteRDN";
    private final static String DEREF_ALIASES = "java.naming.ldap.derefAliases";
    private final static String TYPES_ONLY = "java.naming.ldap.typesOnly";
    private final static String REF_SEPARATOR = "java.naming.ldap.ref.separator";
    private final static String SOCKET_FACTORY =
            "java.naming.ldap.factory.socket";
    private final static String TRACE_BER = "com.sun.naming.ldap.trace.ber";

    /**
     * Number of live enumerations over this context; while it is above zero, close only sets
     * closeRequested.
     */
    private int enumCount;

    /**
     * Only the first component of the name is used, so later components of a composite name never
     * reach the DN; an empty name yields currentDN itself.
     */
    private String fullyQualifiedName(Name name) {
        if (name.isEmpty()) {
            return currentDN;
        } else {
            return fullyQualifiedName(name.get(0));
        }
    }

    private String fullyQualifiedName(String s) {
        return concatNames(s, currentDN);
    }

    /**
     * Joins with a comma, leaving out the comma when either side is null or empty: ("cn=a","o=x")
     * gives "cn=a,o=x", ("","o=x") gives "o=x", and (null,null) gives null.
     */
    private String concatNames(String newName, String existingName) {
        if (newName == null || newName.equals("")) {
            return (existingName);
        } else {
            if (existingName == null || existingName.equals("")) {
                return (newName);
            } else {
                return newName + "," + existingName;
            }
        }
    }

    public LdapCtx(String dn) throws NamingException {
        this(dn, DEFAULT_HOST, DEFAULT_PORT);
    }

    public LdapCtx(String dn, String host) throws NamingException {
        this(dn, host, DEFAULT_PORT);
    }

    /**
     * Connects right away; with no environment, initEnv only picks the authentication mechanism,
     * which becomes "none" here because no password has been set.
     */
    public LdapCtx(String dn, String host, int port) throws NamingException {
        hostname = host;
        port_number = port;
        currentDN = dn;
        schemaTrees = new Hashtable(11, 0.75f);
        initEnv();
        connect();
    }

    /**
     * Reads each recognised property into its field through the setters. The last two calls run
     * even without an environment, so authMechanism and socketFactory get values derived from
     * passwd and secProtocol. Invalid values, such as an unknown referral mode or a non-numeric
     * batch size, throw from the setters.
     */
    void initEnv() throws NamingException {
        if (envprops != null) {
            setBatchSize((String) envprops.get(Context.BATCHSIZE));
            setReferralMode((String) envprops.get(Context.REFERRAL));
            setRefSeparator((String) envprops.get(REF_SEPARATOR));
            setDeleteRDN((String) envprops.get(DELETE_RDN));
            setTypesOnly((String) envprops.get(TYPES_ONLY));
            setDerefAliases((String) envprops.get(DEREF_ALIASES));
            setReferralLimit((String) envprops.get(REFERRAL_LIMIT));
            setTrace(envprops.get(TRACE_BER));
            setProtocolVersion((String) envprops.get(VERSION));
            setManageControls((String[]) envprops.get(CONTROLS),
                    (String) envprops.get(MANAGE_REFERRAL));
            secProtocol = (String) envprops.get(Context.SECURITY_PROTOCOL);
            socketFactory = (String) envprops.get(SOCKET_FACTORY);
            binaryAttrs = (String) envprops.get(BINARY_ATTRIBUTES);
            authMechanism = (String) envprops.get(Context.SECURITY_AUTHENTICATION);
        }
        setAuthMechanism(authMechanism);
        setSocketFactory(socketFactory);
    }

    /**
     * Explicit user and password arguments win; the environment's principal and credentials are
     * consulted only for an argument that is null.
     */
    public LdapCtx(String dn, String host, int port, String user, String passwd, Hashtable props)
            throws NamingException {

        hostname = host;
        port_number = port;

        if (user == null && props != null) {
            this.user = (String) props.get(Context.SECURITY_PRINCIPAL);
        } else {
            this.user = user;
        }

        if (passwd == null && props != null) {
            this.passwd = (String) props.get(Context.SECURITY_CREDENTIALS);
        } else {
            this.passwd = passwd;
        }

        currentDN = dn;
        envprops = props;
        schemaTrees = new Hashtable(11, 0.75f);
        // Must run after user and passwd are assigned, since setAuthMechanism picks CRAM-MD5 when
        // a password exists and none otherwise.
        initEnv();
        connect();
    }

    /**
     * Builds a context for another DN on the same connection without connecting: the client,
     * credentials, environment and schema cache are shared with the source, and incRefCount
     * records the extra holder of the client.
     */
    public LdapCtx(LdapCtx clone, String newDN, String newHost) throws NamingException {
        hostname = clone.hostname;
        port_number = clone.port_number;
        user = clone.user;
        passwd = clone.passwd;

        currentDN = newDN;
        clnt = clone.clnt;
        clnt.incRefCount();

        envprops = clone.envprops;
        schemaTrees = clone.schemaTrees;

        // A new DN marks this context as the child of an LDAP context, which changes how
        // composeName joins names; keeping the same DN inherits the source's flag.
        if (newDN != null && !newDN.equals(clone.currentDN)) {
            parentIsLdapCtx = true;
        } else {
            parentIsLdapCtx = clone.parentIsLdapCtx;
        }

        initEnv();
    }

    /**
     * Releases the connection when the context is collected; errors from close are ignored.
     */
    protected void finalize() {
        try {
            close();
        } catch (NamingException e) {
        }
    }

    /**
     * While enumerations still read from the connection, closing is only requested; decEnumCount
     * performs it when the count reaches zero.
     */
    synchronized public void close() throws NamingException {

        if (enumCount > 0) {
            closeRequested = true;
        } else {
            closeConnection();
        }
    }

    public void setHopCount(int hopCount) {
        this.hopCount = hopCount;
    }

    /**
     * Reconnects lazily after closeConnection, so property changes that dropped the connection
     * take effect on the next operation.
     */
    private void ensureOpen() throws NamingException {
        if (clnt == null) {
            connect();
        }
    }

    /**
     * Setting clnt to null is what makes the next ensureOpen reconnect.
     */
    private void closeConnection() {
        if (clnt != null) {
            clnt.close();
            clnt = null;
        }
    }

    // ***************************************************************************
    //                  Methods used to create, connect, reconnect and cleanup
    // ***************************************************************************
    private void connect() throws NamingException {

        // Falls back to the default host and port when they are unset, and passes the current
        // version, mechanism, controls, socket factory and trace setting, so settings changed
        // since the last connection apply here.
        try {
            clnt = new LdapClient((hostname != null ? hostname : DEFAULT_HOST),
                    (port_number != 0 ? port_number : DEFAULT_PORT),
                    user,
                    passwd,
                    ldapVersion,
                    authMechanism,
                    controls,
                    socketFactory,
                    trace);

            LdapResult answer = clnt.getResult();
            // A non-zero status on the initial result goes through processReturnCode, which throws
            // for error statuses.
            if (answer.status != 0) {
                processReturnCode(answer);
            }
            // The binary attribute list is applied to each new client, so it is sent again after
            // every reconnect.
            if (binaryAttrs != null) {
                clnt.setBinaryAttributes(binaryAttrs);
            }
        } catch (LdapReferralException e) {
            // A referral raised while connecting is rethrown only in throw mode (2); in follow and
            // ignore modes it is dropped and connect returns normally.
            if (handleReferrals == 2) {
                throw e;
            }
        }
    }

    // ***************************************************************************
    //                  Methods for basic LDAP operations
    // ***************************************************************************

    protected Object c_lookup(Name name, Continuation cont)
            throws NamingException {
        Attributes entryAttrs = null;
        Object answer;

        // Registers this context and name on the continuation first, so any later failure is
        // reported against them.
        cont.setError(this, name);
        try {
            // always returns 1 or 0 entries

            SearchControls cons = new SearchControls();
            cons.setSearchScope(SearchControls.OBJECT_SCOPE);
            cons.setReturningAttributes(Obj.JAVA_ATTRIBUTES);
            cons.setReturningObjFlag(true);

            // An object-scope search with a match-all filter reads just the named entry;
            // doSearchOnce discards further reply state since at most one entry is expected.
            LdapResult res = doSearchOnce(name, "(objectClass=*)", cons, true);

            if (res.status != 0) {
                processReturnCode(res, name);
            }

            // A successful search that returned no entry yields an empty attribute set, so the
            // object factory still receives attributes.
            if (res.entries != null && res.entries.size() == 1) {
                LdapEntry entry;
                entry = (LdapEntry) res.entries.elementAt(0);
                entryAttrs = entry.attributes;
            } else {
                entryAttrs = new BasicAttributes(true);
            }

            // Entries carrying the attribute at Obj.JAVA_ATTRIBUTES[2] are decoded as stored Java
            // objects; other entries become LDAP context objects for their full DN through
            // LdapCtxFactory.
            if (entryAttrs.get(Obj.JAVA_ATTRIBUTES[2]) != null) {
                answer = Obj.decodeObject(entryAttrs);

            } else {
                answer = LdapCtxFactory.getLdapObjectInstance(this, fullyQualifiedName(name), entryAttrs);
            }

        } catch (LdapReferralException e) {

            // Throw mode (2) hands the referral to the caller; in the other modes each referral is
            // followed in turn.
            if (handleReferrals == 2) {
                throw cont.fillInException(e);
            }

            // process the referrals sequentially
            while (true) {
                // Each referral context is tried once: success returns, a further referral
                // replaces e and the loop continues, and the finally block closes every referral
                // context whether the attempt succeeded or not.
                LdapReferralContext refCtx = (LdapReferralContext) e.getReferralContext();

                try {
                    answer = refCtx.lookup(name);
                    return answer;
                } catch (LdapReferralException re) {
                    e = re;
                    continue;
                } finally {
                    refCtx.close();
                }
            }
        } catch (NamingException e) {
            throw cont.fillInException(e);
        }

        // Call getObjectInstance for schemeless pathnames
        try {
            // Lets registered object factories turn the answer into another object; failures that
            // are not naming exceptions are wrapped with their root cause.
            return NamingManager.getObjectInstance(answer, name, this, envprops);
        } catch (NamingException e) {
            throw cont.fillInException(e);
        } catch (Exception e) {
            NamingException ne = new NamingException("problem generating object using object factory");
            ne.setRootCause(e);
            throw cont.fillInException(ne);
        }
    }

    protected void c_bind(Name name, Object obj, Continuation cont)
            throws NamingException {
        c_bind(name, obj, null, cont);
    }

    protected void c_rebind(Name name, Object obj, Continuation cont)
            throws NamingException {
        c_rebind(name, obj, null, cont);
    }

    /**
     * Treats the status that processReturnCode maps to NameNotFoundException (32) as success when
     * the matched DN is exactly one level above the target, meaning the parent exists and only the
     * entry is missing. Deleting "cn=a,o=b" with matched DN "o=b" gives 2 - 1 = 1, so the status
     * becomes 0; matched DN "" gives a difference of 2 and the error stands. Parse failures leave
     * the status unchanged.
     */
    private void adjustDeleteStatus(String fqn, LdapResult answer) {
        if ((answer.status == 32) &&
                (answer.matchedDN != null)) {
            try {
                Name fqcn = parser.parse(fqn);
                Name matchName = parser.parse(answer.matchedDN);
                int diff = fqcn.size() - matchName.size();
                if (diff != 1) {
                    return;
                }
                answer.status = 0;
            } catch (NamingException e) {
            }
        }
    }

    /**
     * Deleting an entry that is already absent below an existing parent succeeds without error
     * because of adjustDeleteStatus.
     */
    protected void c_unbind(Name name, Continuation cont)
            throws NamingException {
        cont.setError(this, name);
        String fqdn;

        try {
            ensureOpen();
            fqdn = fullyQualifiedName(name);
            LdapResult answer = clnt.delete(fqdn);
            adjustDeleteStatus(fqdn, answer);

            if (answer.status != 0) {
                processReturnCode(answer, name);
            }
        } catch (LdapReferralException e) {
            if (handleReferrals == 2) {
                throw cont.fillInException(e);
            }
            // process the referrals sequentially
            while (true) {
                LdapReferralContext refCtx = (LdapReferralContext) e.getReferralContext();

                try {
                    refCtx.unbind(name);
                    return;
                } catch (LdapReferralException re) {
                    e = re;
                    continue;
                } finally {
                    refCtx.close();
                }
            }
        } catch (IOException e) {
            // Client I/O failures become CommunicationException with the original exception kept
            // as root cause; the other operations below convert them the same way.
            NamingException ne = new CommunicationException(e.getMessage());
            ne.setRootCause(e);
            throw cont.fillInException(ne);
        } catch (NamingException e) {
            throw cont.fillInException(e);
        }
    }

    protected void c_rename(Name oldName, Name newName, Continuation cont)
            throws NamingException {
        String oldDN;
        String newParentDN = null;
        LdapResult answer = null;

        cont.setError(this, oldName);

        try {
            ensureOpen();

            // Only the first component of each name is parsed, matching what fullyQualifiedName
            // uses.
            Name oldParsed = parser.parse(((String) oldName.get(0)));
            Name newParsed = parser.parse(((String) newName.get(0)));

            // extract the old and new parent, they should be the same
            Name oldParent = oldParsed.getPrefix(oldParsed.size() - 1);
            // getPrefix(size - 1) drops the component at the last index, which the code takes as
            // the RDN; what remains is compared as the parent.
            Name newParent = newParsed.getPrefix(newParsed.size() - 1);

            // Different parents require the new-superior argument, which is refused unless the
            // client is LDAPv3; when the parents match, newParentDN stays null and only the RDN
            // changes.
            if (!oldParent.equals(newParent)) {
                // the old and new parent are different
                if (!clnt.ldapv3) {
                    // can't support LDAPv2 rename over different parents
                    throw new InvalidNameException("LDAPv2 doesn't support changing the parent as a result of a rename");
                }

                // pass the dn of the new parent
                newParentDN = fullyQualifiedName(newParent.toString());
            }

            String newRdn = (String) newParsed.get(newParsed.size() - 1);
            // The deleteRDN setting from the environment is passed to moddn along with the new RDN
            // and the optional new parent.
            answer = clnt.moddn(fullyQualifiedName(oldName), newRdn, deleteRDN, newParentDN);

            if (answer.status != 0) {
                processReturnCode(answer, oldName);
            }
        } catch (LdapReferralException e) {
            if (handleReferrals == 2) {
                throw cont.fillInException(e);
            }
            // process the referrals sequentially
            while (true) {
                LdapReferralContext refCtx = (LdapReferralContext) e.getReferralContext();

                try {
                    refCtx.rename(oldName, newName);
                    return;
                } catch (LdapReferralException re) {
                    e = re;
                    continue;
                } finally {
                    refCtx.close();
                }
            }
        } catch (IOException e) {
            NamingException ne = new CommunicationException(e.getMessage());
            ne.setRootCause(e);
            throw cont.fillInException(ne);
        } catch (NamingException e) {
            throw cont.fillInException(e);
        }
    }

    /**
     * Builds "[LDAP: " plus the table message for the status, or "error code N" when the table has
     * no entry or the status lies past its end, then appends " - " and the server text if present.
     * Status 50 with server text "x" and no table entry gives "[LDAP: error code 50 - x]".
     */
    protected static String extractLdapError(LdapResult answer) {
        String errorMessage;
        try {
            if (LdapClient.ldap_error_message[answer.status] == null) {
                errorMessage = "[LDAP: error code " + answer.status;
            } else {
                errorMessage = "[LDAP: " + LdapClient.ldap_error_message[answer.status];
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            errorMessage = "[LDAP: error code " + answer.status;
        }

        if (answer.errorMessage == null || answer.errorMessage.length() == 0) {
            errorMessage += "]";
        } else {
            errorMessage += " - " + answer.errorMessage + "]";
        }

        return errorMessage;
    }

    /**
     * Used where no name is involved, such as connect: no resolved or remaining name is recorded.
     */
    protected void processReturnCode(LdapResult answer) throws NamingException {
        processReturnCode(answer, null, this, null, (Hashtable) envprops, null);
    }

    void processReturnCode(LdapResult answer, Name remainName) throws NamingException {
        // Records currentDN as the resolved name and the full DN of remainName as the qualified
        // name that referral exceptions carry.
        processReturnCode(answer, new CompositeName().add(currentDN), this, remainName, (Hashtable) envprops, fullyQualifiedName(remainName));
    }

    /**
     * Maps a status to an exception carrying the resolved name, object and remaining name, and
     * throws it. It returns normally only for status 0 within the hop limit, for status 9 when the
     * referrals were stored on the result, and for status 10 in ignore mode, so callers must not
     * assume every non-zero status throws.
     */
    protected void processReturnCode(LdapResult answer, Name resolvedName, Object resolvedObj, Name remainName,
                                     Hashtable envprops, String fullyQualifiedName)
            throws NamingException {
        Object responseObj = null;
        NamingException e = null;
        String errorMessage = extractLdapError(answer);

        switch (answer.status) {
            case 0:
                // In ignore mode (3) referrals on a successful result are dropped; otherwise each
                // element of the referral vector becomes its own exception, linked through
                // nextRefEx. Two referrals give head followed by the second, and the whole chain
                // is appended after any chain already in answer.refEx.
                if (handleReferrals != 3
                        && answer.referrals != null) {
                    int len = answer.referrals.size();
                    LdapReferralException head = null;
                    LdapReferralException curr = null;
                    LdapReferralException parent = null;

                    for (int i = 0; i < len; i++) {
                        parent = curr;
                        curr = new LdapReferralException(resolvedName, resolvedObj,
                                remainName, errorMessage,
                                envprops, fullyQualifiedName);
                        curr.setReferralInfo((Vector) answer.referrals.elementAt(i), true);
                        curr.setHandleReferrals(handleReferrals);

                        if (hopCount > 1) {
                            curr.setHopCount(hopCount);
                        }

                        if (head == null) {
                            head = curr;
                        } else {
                            parent.nextRefEx = curr;
                        }
                    }

                    // Clearing the raw list keeps a later call on the same result from building
                    // the chain again.
                    answer.referrals = null;

                    if (answer.refEx != null) {
                        LdapReferralException p = answer.refEx;
                        while (p.nextRefEx != null) {
                            p = p.nextRefEx;
                        }

                        p.nextRefEx = head;
                    } else {
                        answer.refEx = head;
                    }

                    // The chain is attached, but the operation fails once hopCount exceeds the
                    // limit; with the default limit of 10, a context at hop 11 throws with the
                    // last exception as root cause.
                    if (hopCount > referralHopLimit) {
                        e = new LimitExceededException("Referral limit exceeded");
                        e.setRootCause(curr);
                        throw e;
                    }
                }

                return;
            case 1:
                e = new NamingException(errorMessage);
                break;
            case 2:
                e = new CommunicationException(errorMessage);
                break;
            case 3:
                e = new TimeLimitExceededException(errorMessage);
                break;
            case 4:
                e = new SizeLimitExceededException(errorMessage);
                break;
            case 5:
            case 6:
            case 35:
                e = new NamingException(errorMessage);
                break;
            case 7:
                e = new AuthenticationNotSupportedException(errorMessage);
                break;
            case 8:
            case 13:
            case 14:
            case 48:
            case 49:
                e = new AuthenticationException(errorMessage);
                break;
            case 9:

                // Outside ignore mode, status 9 reads referral URLs from the newline-separated
                // error text through extractURLs; an empty text leaves nothing to follow, so
                // PartialResultException is thrown instead.
                if (handleReferrals != 3) {
                    if (answer.errorMessage == null || answer.errorMessage.length() == 0) {
                        e = new PartialResultException(errorMessage);
                        break;
                    }
                    answer.referrals = extractURLs(answer.errorMessage);
                    LdapReferralException refEx = new LdapReferralException(resolvedName, resolvedObj,
                            remainName, errorMessage,
                            envprops, fullyQualifiedName);
                    refEx.setHandleReferrals(handleReferrals);

                    if (hopCount > 1) {
                        refEx.setHopCount(hopCount);
                    }

                    // With no entries and exactly one URL the referral is thrown directly, wrapped
                    // in LimitExceededException past the hop limit; otherwise it is stored on the
                    // result for the enumeration and processing returns.
                    if (answer.entries == null && answer.referrals.size() == 1) {
                        refEx.setReferralInfo(answer.referrals, false);
                        e = refEx;
                        if (hopCount > referralHopLimit) {
                            NamingException lee =
                                    new LimitExceededException("Referral limit exceeded");
                            lee.setRootCause(e);
                            e = lee;
                        }
                        break;
                    }

                    refEx.setReferralInfo(answer.referrals, true);
                    answer.refEx = refEx;

                    return;
                }
                e = new PartialResultException(errorMessage);
                break;
            case 10:
                // Status 10 builds one exception from the first element of answer.referrals,
                // passing false to setReferralInfo as in the single-URL case of status 9; in
                // ignore mode the status is not reported and the method returns.
                if (handleReferrals != 3) {
                    LdapReferralException refEx = new LdapReferralException(resolvedName, resolvedObj,
                            remainName, errorMessage,
                            envprops, fullyQualifiedName);
                    refEx.setReferralInfo((Vector) answer.referrals.elementAt(0), false);
                    refEx.setHandleReferrals(handleReferrals);

                    if (hopCount > 1) {
                        refEx.setHopCount(hopCount);
                    }

                    e = refEx;
                    if (hopCount > referralHopLimit) {
                        NamingException lee =
                                new LimitExceededException("Referral limit exceeded");
                        lee.setRootCause(e);
                        e = lee;
                    }
                    break;
                }
                return;
            case 11:
                e = new LimitExceededException(errorMessage);
                break;
            case 12:
                e = new OperationNotSupportedException(errorMessage);
                break;
            case 16:
                e = new NoSuchAttributeException(errorMessage);
                break;
            case 17:
                e = new InvalidAttributeIdentifierException(errorMessage);
                break;
            case 18:
                e = new InvalidSearchFilterException(errorMessage);
                break;
            case 19:
                e = new InvalidSearchControlsException(errorMessage);
                break;
            case 20:
                e = new AttributeInUseException(errorMessage);
                break;
            case 21:
                e = new InvalidAttributeValueException(errorMessage);
                break;
            case 32:
                e = new NameNotFoundException(errorMessage);
                break;
            case 33:
                e = new NamingException(errorMessage);
                break;
            case 34:
            case 64:
                // Prefixes the remaining name, when known, so the message says which name was
                // rejected.
                if (remainName != null)
                    e = new InvalidNameException(remainName.toString() + ": " + errorMessage);
                else
                    e = new InvalidNameException(errorMessage);
                break;
            case 36:
                e = new NamingException(errorMessage);
                break;
            case 50:
                e = new NoPermissionException(errorMessage);
                break;
            case 51:
            case 52:
                e = new ServiceUnavailableException(errorMessage);
                break;
            case 53:
                e = new InsufficientResourcesException(errorMessage);
                break;
            case 54:
                e = new NamingException(errorMessage);
                break;
            case 65:
            case 67:
            case 69:
                e = new SchemaViolationException(errorMessage);
                break;
            case 66:
                e = new ContextNotEmptyException(errorMessage);
                break;
            case 68:
                e = new NameAlreadyBoundException(errorMessage);
                break;
            case 80:
                e = new NamingException(errorMessage);
                break;
            default:
                e = new NamingException(errorMessage);
                break;
        }

        // Every branch that breaks out of the switch reaches this point, so each thrown exception
        // carries the naming position used by the continuation.
        e.setResolvedName(resolvedName);
        e.setResolvedObj(resolvedObj);
        e.setRemainingName(remainName);
        throw e;
    }

    /**
     * Requests only the attributes at indexes 0 and 2 of Obj.JAVA_ATTRIBUTES with the object flag
     * on; the default SearchControls scope is one level, which doSearch maps to 1, so the named
     * entry's children are listed.
     */
    protected NamingEnumeration c_list(Name name, Continuation cont) throws NamingException {
        SearchControls cons = new SearchControls();
        cons.setReturningAttributes(new String[]{Obj.JAVA_ATTRIBUTES[0], Obj.JAVA_ATTRIBUTES[2]});
        cons.setReturningObjFlag(true);
        cont.setError(this, name);
        LdapResult answer = null;

        try {
            answer = doSearch(name, "(objectClass=*)", cons, true);
            if (answer.status != 0) {
                processReturnCode(answer, name);
            }

            return (new LdapNamingEnumeration(this, answer, name, cont));

        } catch (LdapReferralException e) {

            if (handleReferrals == 2) {
                throw cont.fillInException(e);
            }
            // process the referrals sequentially
            while (true) {
                LdapReferralContext refCtx = (LdapReferralContext) e.getReferralContext();

                try {
                    return (refCtx.list(name));
                } catch (LdapReferralException re) {
                    e = re;
                    continue;
                } finally {
                    refCtx.close();
                }
            }
        } catch (LimitExceededException e) {
            // A limit reached while processing the first reply still yields an enumeration over
            // the entries received, with the exception attached to it rather than thrown.
            LdapNamingEnumeration res = new LdapNamingEnumeration(this, answer, name, cont);
            res.setLimitExceededException((LimitExceededException) cont.fillInException(e));
            return res;
        } catch (NamingException e) {
            throw cont.fillInException(e);
        }
    }

    /**
     * Requests every Java attribute so each binding's object can be rebuilt, and otherwise follows
     * c_list.
     */
    protected NamingEnumeration c_listBindings(Name name, Continuation cont) throws NamingException {
        SearchControls cons = new SearchControls();
        cons.setReturningAttributes(Obj.JAVA_ATTRIBUTES);
        cons.setReturningObjFlag(true);
        cont.setError(this, name);
        LdapResult answer = null;

        try {
            answer = doSearch(name, "(objectClass=*)", cons, true);
            if (answer.status != 0) {
                processReturnCode(answer, name);
            }

            return new LdapBindingEnumeration(this, answer, name, cont);

        } catch (LdapReferralException e) {

            if (handleReferrals == 2) {
                throw cont.fillInException(e);
            }
            // process the referrals sequentially
            while (true) {
                LdapReferralContext refCtx = (LdapReferralContext) e.getReferralContext();

                try {
                    return (refCtx.listBindings(name));
                } catch (LdapReferralException re) {
                    e = re;
                    continue;
                } finally {
                    refCtx.close();
                }
            }
        } catch (LimitExceededException e) {
            LdapNamingEnumeration res = new LdapBindingEnumeration(this, answer, name, cont);
            res.setLimitExceededException((LimitExceededException) cont.fillInException(e));
            return res;
        } catch (NamingException e) {
            throw cont.fillInException(e);
        }
    }

    protected void c_destroySubcontext(Name name, Continuation cont)
            throws NamingException {
        cont.setError(this, name);
        String fqdn;

        try {
            ensureOpen();
            fqdn = fullyQualifiedName(name);
            // Uses the same delete path as c_unbind, so destroying an absent child of an existing
            // parent also succeeds.
            LdapResult answer = clnt.delete(fqdn);
            adjustDeleteStatus(fqdn, answer);

            if (answer.status != 0) {
                processReturnCode(answer, name);
            }
        } catch (LdapReferralException e) {

            if (handleReferrals == 2) {
                throw cont.fillInException(e);
            }
            // process the referrals sequentially
            while (true) {
                LdapReferralContext refCtx = (LdapReferralContext) e.getReferralContext();

                try {
                    refCtx.destroySubcontext(name);
                    return;
                } catch (LdapReferralException re) {
                    e = re;
                    continue;
                } finally {
                    refCtx.close();
                }
            }
        } catch (IOException e) {
            NamingException ne = new CommunicationException(e.getMessage());
            ne.setRootCause(e);
            throw cont.fillInException(ne);
        } catch (NamingException e) {
            throw cont.fillInException(e);
        }
    }

    protected Context c_createSubcontext(Name name, Continuation cont)
            throws NamingException {
        return c_createSubcontext(name, null, cont);
    }

    protected Object c_lookupLink(Name name, Continuation cont)
            throws NamingException {
        // Links get no special treatment: lookupLink performs a plain lookup.
        return c_lookup(name, cont);
    }

    protected NameParser c_getNameParser(Name name, Continuation cont)
            throws NamingException {

        // No resolution happens, so any name gets the shared parser and the continuation is marked
        // successful.
        cont.setSuccess();
        return (parser);
    }

    public Name composeName(Name name, Name prefix) throws NamingException {
        Name result;
        int namePrefixPos = 1;
        int prefixLen = prefix.size() - 1;

        // Empty names, an empty first component of name or an empty last component of prefix are
        // left to the default composition.
        if (name.isEmpty() || prefix.isEmpty() || name.get(0).equals("") || prefix.get(prefixLen).equals("")) {
            return (super.composeName(name, prefix));
        }

        result = (Name) prefix.clone();
        result.addAll(name);

        // For a child context the first name component is merged into the prefix's last one:
        // prefix ["o=a"] and name ["cn=b"] give ["o=a","cn=b"], then both entries at index 0 and 1
        // are replaced by concatNames("cn=b","o=a"), leaving ["cn=b,o=a"].
        if (parentIsLdapCtx) {
            String beforeConcat = (String) result.get(prefixLen + namePrefixPos);
            String afterConcat = concatNames(beforeConcat, (String) result.get(prefixLen));
            result.remove(prefixLen + namePrefixPos);
            result.remove(prefixLen);
            result.add(prefixLen, afterConcat);
        }

        return (result);
    }

    protected Attributes c_getAttributes(Name name, Continuation cont) throws NamingException {
        return c_getAttributes(name, null, cont);
    }

    /**
     * A null attrIds requests every attribute; each returned attribute is linked back to this
     * context and name through setParents.
     */
    protected Attributes c_getAttributes(Name name, String[] attrIds, Continuation cont)
            throws NamingException {
        cont.setError(this, name);
        SearchControls cons = new SearchControls();
        cons.setSearchScope(SearchControls.OBJECT_SCOPE);
        cons.setReturningAttributes(attrIds);

        try {

            LdapResult res = doSearchOnce(name, "(objectClass=*)", cons, true);

            if (res.status != 0) {
                processReturnCode(res, name);
            }

            if (res.entries != null && res.entries.size() == 1) {
                LdapEntry entry = (LdapEntry) res.entries.elementAt(0);
                setParents(entry.attributes, name);
                return entry.attributes;
            } else {
                return (new BasicAttributes(true));
            }
        } catch (LdapReferralException e) {

            if (handleReferrals == 2) {
                throw cont.fillInException(e);
            }
            // process the referrals sequentially
            while (true) {
                LdapReferralContext refCtx = (LdapReferralContext) e.getReferralContext();

                try {
                    return refCtx.getAttributes(name, attrIds);
                } catch (LdapReferralException re) {
                    e = re;
                    continue;
                } finally {
                    refCtx.close();
                }
            }
        } catch (NamingException e) {
            throw cont.fillInException(e);
        }
    }

    /**
     * Every attribute in the set gets the same LDAP modification code; a null or empty set returns
     * without sending a request, although ensureOpen may already have connected.
     */
    protected void c_modifyAttributes(Name name, int modOp, Attributes attrs, Continuation cont)
            throws NamingException {
        cont.setError(this, name);
        String fqdn;

        try {
            ensureOpen();
            if (attrs == null || attrs.size() == 0) {
                return;
            }
            fqdn = fullyQualifiedName(name);
            int ldapModCode = convertToLdapModCode(modOp);
            int[] mods = new int[attrs.size()];
            Attribute[] modAttrs = new BasicAttribute[attrs.size()];

            NamingEnumeration ae = attrs.getAll();
            int i = 0;
            // The loop stops at whichever ends first, the array or the enumeration.
            while (i < mods.length && ae.hasMore()) {
                mods[i] = ldapModCode;
                modAttrs[i] = (Attribute) ae.next();
                i++;
            }

            LdapResult answer = clnt.modify(fqdn, mods, modAttrs);
            if (answer.status != 0) {
                processReturnCode(answer, name);
            }
        } catch (LdapReferralException e) {

            if (handleReferrals == 2) {
                throw cont.fillInException(e);
            }
            // process the referrals sequentially
            while (true) {
                LdapReferralContext refCtx = (LdapReferralContext) e.getReferralContext();

                try {
                    refCtx.modifyAttributes(name, modOp, attrs);
                    return;
                } catch (LdapReferralException re) {
                    e = re;
                    continue;
                } finally {
                    refCtx.close();
                }
            }
        } catch (IOException e) {
            NamingException ne = new CommunicationException(e.getMessage());
            ne.setRootCause(e);
            throw cont.fillInException(ne);
        } catch (NamingException e) {
            throw cont.fillInException(e);
        }
    }

    /**
     * Each item keeps its own operation, converted by convertToLdapModCode, so an unsupported
     * operation throws IllegalArgumentException before anything is sent.
     */
    protected void c_modifyAttributes(Name name, ModificationItem[] mods, Continuation cont)
            throws NamingException {
        cont.setError(this, name);
        String fqdn;

        try {
            ensureOpen();
            if (mods == null || mods.length == 0) {
                return;
            }
            fqdn = fullyQualifiedName(name);

            int[] ldapMods = new int[mods.length];
            Attribute[] modAttrs = new BasicAttribute[mods.length];
            ModificationItem mod;

            for (int i = 0; i < ldapMods.length; i++) {
                mod = mods[i];
                ldapMods[i] = convertToLdapModCode(mod.getModificationOp());
                modAttrs[i] = mod.getAttribute();
            }

            LdapResult answer = clnt.modify(fqdn, ldapMods, modAttrs);
            if (answer.status != 0) {
                processReturnCode(answer, name);
            }
        } catch (LdapReferralException e) {

            if (handleReferrals == 2) {
                throw cont.fillInException(e);
            }
            // process the referrals sequentially
            while (true) {
                LdapReferralContext refCtx = (LdapReferralContext) e.getReferralContext();

                try {
                    refCtx.modifyAttributes(name, mods);
                    return;
                } catch (LdapReferralException re) {
                    e = re;
                    continue;
                } finally {
                    refCtx.close();
                }
            }
        } catch (IOException e) {
            NamingException ne = new CommunicationException(e.getMessage());
            ne.setRootCause(e);
            throw cont.fillInException(ne);
        } catch (NamingException e) {
            throw cont.fillInException(e);
        }
    }

    protected void c_bind(Name name, Object obj, Attributes attrs,
                          Continuation cont) throws NamingException {
        cont.setError(this, name);
        String fqdn;

        try {
            ensureOpen();
            // A null object needs explicit attributes; otherwise Obj.determineBindAttrs merges the
            // object's encoding into attrs using addrEncodingSeparator.
            if (obj == null) {
                if (attrs == null) {
                    throw new IllegalArgumentException("cannot bind null object with no attributes");
                }
            } else {
                attrs = Obj.determineBindAttrs(addrEncodingSeparator, obj, attrs);
            }

            fqdn = fullyQualifiedName(name);
            LdapEntry entry = new LdapEntry(fqdn, attrs);
            // The entry is added, so an existing entry makes the add fail and processReturnCode
            // maps the status, for example 68 to NameAlreadyBoundException.
            LdapResult answer = clnt.add(entry);

            if (answer.status != 0) {
                processReturnCode(answer, name);
            }
        } catch (LdapReferralException e) {

            if (handleReferrals == 2) {
                throw cont.fillInException(e);
            }
            // process the referrals sequentially
            while (true) {
                LdapReferralContext refCtx = (LdapReferralContext) e.getReferralContext();

                try {
                    refCtx.bind(name, obj, attrs);
                    return;
                } catch (LdapReferralException re) {
                    e = re;
                    continue;
                } finally {
                    refCtx.close();
                }
            }
        } catch (IOException e) {
            NamingException ne = new CommunicationException(e.getMessage());
            ne.setRootCause(e);
            throw cont.fillInException(ne);
        } catch (NamingException e) {
            throw cont.fillInException(e);
        }
    }

    /**
     * Replaces an entry with a delete followed by an add as two separate requests, falling back to
     * a plain bind when no entry exists; if the add fails, the saved original attributes are added
     * back before the error is reported.
     */
    protected void c_rebind(Name name, Object obj, Attributes attrs, Continuation cont)
            throws NamingException {
        cont.setError(this, name);
        Attributes origAttrs = null;

        try {
            // see if old entry exists
            try {
                // A missing entry is not an error here: origAttrs stays null and the bind path
                // runs.
                origAttrs = getAttributes(name);
            } catch (NameNotFoundException e) {
            }

            if (origAttrs == null) {
                c_bind(name, obj, attrs, cont);
                return;
            }

            // A DirContext passed without attributes contributes its own attributes.
            if (attrs == null && obj instanceof DirContext) {
                attrs = ((DirContext) obj).getAttributes("");
            }

            // Snapshot for the recovery add below, taken before origAttrs is changed.
            Attributes gcAttrs = (Attributes) origAttrs.clone();

            // Without new attributes the old entry's attributes are reused minus their Java
            // encoding: Java object class values are removed from the class attribute in both
            // cases, and every other Java attribute is dropped, so determineBindAttrs can write
            // fresh ones.
            if (attrs == null) { // preserve RDN attrs
                Attribute cla = origAttrs.get(Obj.JAVA_ATTRIBUTES[0]);

                if (cla != null) { // preserve java objectclass ids
                    // newCla is cloned before the values are removed and put into the snapshot, so
                    // a recovery add restores the original class values.
                    Attribute newCla = (Attribute) cla.clone();

                    for (int i = 0; i < Obj.JAVA_OBJECT_CLASSES.length; i++) {
                        cla.remove(Obj.JAVA_OBJECT_CLASSES[i].toLowerCase());
                        cla.remove(Obj.JAVA_OBJECT_CLASSES[i]);
                    }

                    gcAttrs.put(newCla);
                }

                for (int i = 1; i < Obj.JAVA_ATTRIBUTES.length; i++) {
                    origAttrs.remove(Obj.JAVA_ATTRIBUTES[i]);
                }

                attrs = origAttrs;
            }

            if (obj != null) { // full encoding info
                attrs = Obj.determineBindAttrs(addrEncodingSeparator, obj, attrs);
            }

            // replace old entry with new entry
            String fqdn = fullyQualifiedName(name);
            LdapResult answer = clnt.delete(fqdn);

            if (answer.status != 0) {
                // processReturnCode can return without throwing, for status 10 in ignore mode, so
                // the return keeps the add from running after a failed delete.
                processReturnCode(answer, name);
                return;
            }

            LdapEntry newEntry = new LdapEntry(fqdn, attrs);
            answer = clnt.add(newEntry);

            if (answer.status != 0) {
                // attempt to recover original entry
                LdapEntry oldEntry = new LdapEntry(fqdn, gcAttrs);
                // The recovery add's own result is not checked; the failure of the new entry is
                // still reported below.
                clnt.add(oldEntry);

                processReturnCode(answer, name);
            }
        } catch (LdapReferralException e) {

            if (handleReferrals == 2) {
                throw cont.fillInException(e);
            }
            // process the referrals sequentially
            while (true) {
                LdapReferralContext refCtx = (LdapReferralContext) e.getReferralContext();

                try {
                    refCtx.rebind(name, obj, attrs);
                    return;
                } catch (LdapReferralException re) {
                    e = re;
                    continue;
                } finally {
                    refCtx.close();
                }
            }
        } catch (IOException e) {
            NamingException ne = new CommunicationException(e.getMessage());
            ne.setRootCause(e);
            throw cont.fillInException(ne);
        } catch (NamingException e) {
            throw cont.fillInException(e);
        }
    }

    protected DirContext c_createSubcontext(Name name, Attributes attrs,
                                            Continuation cont)
            throws NamingException {
        cont.setError(this, name);
        String fqdn;

        try {
            ensureOpen();
            // Without attributes the new entry gets an object class attribute holding
            // Obj.JAVA_OBJECT_CLASSES[0] and "top".
            if (attrs == null) {
                Attribute oc = new BasicAttribute(Obj.JAVA_ATTRIBUTES[0], Obj.JAVA_OBJECT_CLASSES[0]);
                oc.add("top");
                attrs = new BasicAttributes(true);
                attrs.put(oc);
            }

            fqdn = fullyQualifiedName(name);
            LdapEntry newEntry = new LdapEntry(fqdn, attrs);
            LdapResult answer = clnt.add(newEntry);

            if (answer.status != 0) {
                processReturnCode(answer, name);
                // Reached only when processReturnCode returns without throwing, in which case no
                // context is returned.
                return null;
            }

            return (LdapCtx) LdapCtxFactory.getLdapObjectInstance(this, fqdn, attrs);
        } catch (LdapReferralException e) {

            if (handleReferrals == 2) {
                throw cont.fillInException(e);
            }
            // process the referrals sequentially
            while (true) {
                LdapReferralContext refCtx = (LdapReferralContext) e.getReferralContext();

                try {
                    return refCtx.createSubcontext(name, attrs);
                } catch (LdapReferralException re) {
                    e = re;
                    continue;
                } finally {
                    refCtx.close();
                }
            }
        } catch (IOException e) {
            NamingException ne = new CommunicationException(e.getMessage());
            ne.setRootCause(e);
            throw cont.fillInException(ne);
        } catch (NamingException e) {
            throw cont.fillInException(e);
        }
    }

    // **************************************************************************
    //                          Methods for schema support
    // **************************************************************************

    LdapSchemaCtx getSchemaTree(Name name) throws NamingException {
        // Trees are keyed by subschema entry DN, so names whose entries point to the same
        // subschema entry reuse one tree, including across cloned contexts, which share the map.
        LdapSchemaCtx tree;
        String dn = getSchemaEntry(name, true);
        tree = (LdapSchemaCtx) schemaTrees.get(dn);

        if (tree == null) {
            tree = buildSchemaTree(dn);
            schemaTrees.put(dn, tree);
        }
        return tree;
    }

    LdapSchemaCtx buildSchemaTree(String subschemaSubentry)
            throws NamingException {
        // Object scope, no count or time limit, all attributes, objects returned and no link
        // dereferencing.
        SearchControls cons = new SearchControls(SearchControls.OBJECT_SCOPE, 0, 0, null, true, false);

        // Passing false for notArg makes doSearch use the DN as absolute instead of joining it to
        // currentDN.
        NamingEnumeration results = c_search(new CompositeName().add(subschemaSubentry), "(objectClass=subschema)", cons, false, new Continuation());

        if (!results.hasMore()) {
            throw new InvalidNameException();
        }

        SearchResult si = (SearchResult) results.next();

        // ignore relative name
        Object obj = si.getObject();

        // The object flag makes the result carry an object; anything other than an LdapCtx means
        // no context could be made for the entry, and the name is rejected.
        if (!(obj instanceof LdapCtx)) {
            throw new InvalidNameException();
        }

        LdapCtx schemactx = (LdapCtx) obj;

        // build the schema tree
        Attributes attrs = si.getAttributes();
        LdapSchemaCtx treeRoot = new LdapSchemaCtx(null, schemactx);

        try {
            // On a parse failure the partly built tree is discarded and the exception propagates,
            // so getSchemaTree caches nothing for that DN.
            LdapSchemaParser.LDAP2JNDISchema(attrs, treeRoot);
            return treeRoot;
        } catch (NamingException ne) {
            treeRoot = null;
            throw ne;
        }
    }

    /**
     * Finds the DN holding the schema for name by reading its subschemasubentry attribute; when
     * the entry lacks it, the lookup repeats on the empty absolute name, the root entry, with
     * collectNames false. At the root with nothing found, OperationNotSupportedException ends the
     * recursion.
     */
    String getSchemaEntry(Name name, boolean collectNames) throws NamingException {
        String subschemaSubtree = null;
        Attributes attrs = null;
        SearchControls cons = new SearchControls(SearchControls.OBJECT_SCOPE, 0, 0, null, true, false);
        NamingEnumeration results;
        SearchResult si;

        ensureOpen();

        try {
            results = c_search(name, "objectclass=*", cons, collectNames, new Continuation());
        } catch (NamingException ne) {
            // servers might not support LDAPv3
            if (!clnt.ldapv3 && currentDN.length() == 0 && name.isEmpty()) {
                throw new OperationNotSupportedException();
            }
            throw ne;
        }

        // An empty result means the named entry was not returned, so the name is rejected.
        if (!results.hasMoreElements()) {
            throw new InvalidNameException();
        }

        si = (SearchResult) results.next();
        attrs = si.getAttributes();

        Attribute subschemaAttr = attrs.get("subschemasubentry");
        if (subschemaAttr == null || subschemaAttr.size() < 0) {

            // nothing found at the root itself
            if (currentDN.length() == 0 && name.isEmpty()) {
                throw new OperationNotSupportedException();
            }

            // fall back to the schema entry of the root DSE
            subschemaSubtree = getSchemaEntry(new CompositeName(), false);
        } else {
            subschemaSubtree = (String) subschemaAttr.get();
        }

        return subschemaSubtree;
    }

    protected DirContext c_getSchema(Name name, Continuation cont)
            throws NamingException {

        cont.setError(this, name);

        try {
            return (getSchemaTree(name));
        } catch (NamingException e) {
            throw cont.fillInException(e);
        }
    }

    protected DirContext c_getSchemaClassDefinition(Name name, Continuation cont)
            throws NamingException {

        cont.setError(this, name);

        try {
            Attributes obj = getAttributes(name);
            // Only the first objectclass value is used; it is looked up as "ClassDefinition/" plus
            // that value in the schema tree, and anything other than an LdapSchemaCtx is reported
            // as not found.
            Attribute objClass = obj.get("objectclass");

            if (objClass == null || objClass.size() == 0) {
                throw new NameNotFoundException(currentDN + " has no objectClass associated with it");
            }

            String currentClass = (String) objClass.get();
            Object tmpSchema = getSchema(name).lookup("ClassDefinition/" + currentClass);

            if (tmpSchema instanceof LdapSchemaCtx) {
                return ((DirContext) tmpSchema);
            } else {
                throw new NameNotFoundException("Can't find a class definition for " + currentDN);
            }
        } catch (NamingException e) {
            throw cont.fillInException(e);
        }
    }

    // **************************************************************************
    //                          Support for enumeration continuation
    // **************************************************************************

    public LdapResult getSearchReply(LdapClient clnt, LdapResult res)
            throws NamingException {
        // An enumeration keeps the client it started on; if this context has reconnected since,
        // the pending results belong to the old client, so the enumeration stops with
        // CommunicationException.
        if (this.clnt != clnt) {
            throw new CommunicationException("Context's connection changed; unable to continue enumeration");
        }
        try {
            // Asks the client for the next batch, sized by batchSize, for the same result.
            return (clnt.getSearchReply(batchSize, res));
        } catch (IOException e) {
            NamingException ne = new CommunicationException(e.getMessage());
            ne.setRootCause(e);
            throw ne;
        }
    }

    // **************************************************************************
    //                              Search operations
    // **************************************************************************

    private LdapResult doSearchOnce(Name name, String filter, SearchControls cons, boolean filterArgs) throws NamingException {

        // For single-entry reads: the reply state is cleared right after the first batch because
        // callers never ask for another.
        LdapResult res = doSearch(name, filter, cons, filterArgs);
        clnt.clearSearchReply(res);
        return res;
    }

    protected LdapResult doSearch(Name name, String filter, SearchControls cons, boolean filterArgs) throws NamingException {
        String fqdn;
        String[] attributes;
        int scope;

        ensureOpen();
        try {
            // JNDI scopes map to LDAP numbering: object scope 0, subtree 2, and every other value,
            // including the one-level default, 1.
            switch (cons.getSearchScope()) {
                case SearchControls.OBJECT_SCOPE:
                    scope = 0;
                    break;
                case SearchControls.SUBTREE_SCOPE:
                    scope = 2;
                    break;
                default:
                    scope = 1;
                    break;
            }

            attributes = cons.getReturningAttributes();

            /*
             * Ensure that no attributes are returned if
             * getReturningAttributes() returns an empty array
             * (instead of null, which signifies all attributes).
             */
            if (attributes != null && attributes.length == 0) {
                attributes = new String[1];
                attributes[0] = "";
            }

            // With filterArgs true the name is resolved against currentDN; with false its first
            // component is taken as an absolute DN and an empty name means the root, "".
            fqdn = filterArgs ? fullyQualifiedName(name) : (name.isEmpty() ? "" : name.get(0));
            int timeLimit = cons.getTimeLimit();
            // Milliseconds become whole seconds plus one: 2500 ms gives 3 and 1000 ms gives 2,
            // while zero or a negative value means no limit.
            if (timeLimit > 0)
                timeLimit = (timeLimit / 1000) + 1;
            else
                timeLimit = 0;

            // typesOnly is forced off whenever objects are requested, so entries returned as
            // objects always carry attribute values.
            LdapResult answer = clnt.search(fqdn,
                    scope,
                    derefAliases,
                    (int) cons.getCountLimit(),
                    timeLimit,
                    (cons.getReturningObjFlag() ? false : typesOnly),
                    attributes,
                    filter,
                    batchSize,
                    requestControls);

            return (answer);
        } catch (IOException e) {
            NamingException ne = new CommunicationException(e.getMessage());
            ne.setRootCause(e);
            throw ne;
        }
    }

    protected NamingEnumeration c_search(Name name, Attributes matchingAttributes, Continuation cont) throws NamingException {
        return c_search(name, matchingAttributes, null, cont);
    }

    protected NamingEnumeration c_search(Name name, Attributes matchingAttributes, String[] attributesToReturn,
                                         Continuation cont) throws NamingException {
        SearchControls cons = new SearchControls();
        cons.setReturningAttributes(attributesToReturn);
        String filter;

        try {
            // The filter is built from the matching attributes; a formatting failure is reported
            // against this name.
            filter = SearchFilter.format(matchingAttributes);
        } catch (NamingException e) {
            cont.setError(this, name);
            throw cont.fillInException(e);
        }

        return c_search(name, filter, cons, cont);
    }

    protected NamingEnumeration c_search(Name name, String filter, SearchControls cons, Continuation cont)
            throws NamingException {
        return c_search(name, filter, cons, true, cont);
    }

    protected NamingEnumeration c_search(Name name, String filterExpr, Object[] filterArgs,
                                         SearchControls cons, Continuation cont) throws NamingException {
        String strfilter;
        try {
            // Substitutes filterArgs into the filter expression before the search runs.
            strfilter = SearchFilter.format(filterExpr, filterArgs);
        } catch (NamingException e) {
            cont.setError(this, name);
            throw cont.fillInException(e);
        }
        return c_search(name, strfilter, cons, cont);
    }

    private NamingEnumeration c_search(Name name, String filter, SearchControls cons, boolean notArg,
                                       Continuation cont) throws NamingException {

        if (cons == null) {
            cons = new SearchControls();
        }

        LdapResult answer = null;
        String[] cmpargs = new String[2];
        LdapNamingEnumeration nenum;
        String[] oldAttrs = cons.getReturningAttributes();
        String[] newAttrs;
        // When objects are requested with an explicit attribute list, every Java attribute is
        // appended so objects can be rebuilt, and the caller's SearchControls is changed in place;
        // ["cn"] becomes "cn" followed by each entry of Obj.JAVA_ATTRIBUTES, while args keeps the
        // original list.
        if (cons.getReturningObjFlag() && oldAttrs != null) {
            newAttrs = new String[oldAttrs.length + Obj.JAVA_ATTRIBUTES.length];
            System.arraycopy(oldAttrs, 0, newAttrs, 0, oldAttrs.length);
            System.arraycopy(Obj.JAVA_ATTRIBUTES, 0, newAttrs, oldAttrs.length, Obj.JAVA_ATTRIBUTES.length);
            cons.setReturningAttributes(newAttrs);
        }
        SearchArgs args = new SearchArgs(name, filter, cons, oldAttrs);

        cont.setError(this, name);

        try {
            // Searches that qualify are sent as an LDAP compare instead; see searchToCompare for
            // the conditions.
            if (searchToCompare(name, filter, cons, cmpargs)) {
                answer = compare(name, cmpargs[0], cmpargs[1]);

                if (!answer.compareToSearchReslut())
                    processReturnCode(answer, name);
            } else {
                answer = doSearch(name, filter, cons, notArg);
                // Called even for status 0 so that referrals on the result become chained
                // exceptions on answer.refEx.
                processReturnCode(answer, name);
            }

            // The enumeration gets the result, the base's full DN and the original arguments, so
            // it can keep reading batches through getSearchReply.
            return (new LdapSearchEnumeration(this, answer, fullyQualifiedName(name), args, cont));

        } catch (LdapReferralException e) {

            if (handleReferrals == 2) {
                throw cont.fillInException(e);
            }
            // process the referrals sequentially
            while (true) {
                LdapReferralContext refCtx =
                        (LdapReferralContext) e.getReferralContext();

                try {
                    return refCtx.search(name, filter, cons);
                } catch (LdapReferralException re) {
                    e = re;
                    continue;
                } finally {
                    refCtx.close();
                }
            }
        } catch (LimitExceededException e) {
            // A limit reached still returns an enumeration over the entries already received, with
            // the exception attached.
            nenum = new LdapSearchEnumeration(this, answer, fullyQualifiedName(name), args, cont);
            nenum.setLimitExceededException(e);
            return nenum;
        } catch (IOException e) {
            NamingException ne = new CommunicationException(e.getMessage());
            ne.setRootCause(e);
            throw cont.fillInException(ne);
        } catch (NamingException e) {
            throw cont.fillInException(e);
        }
    }

    /**
     * Conversion applies only to object scope, no link dereferencing, an explicitly empty
     * returning list (null would mean all attributes) and a filter that filterToAssertion reduces
     * to one attribute and one value, which are written into cmpargs.
     */
    private static boolean searchToCompare(Name name, String filter, SearchControls cons, String[] cmpargs) {
        // LDAP compare only works on a single entry
        if (cons.getSearchScope() != SearchControls.OBJECT_SCOPE) {
            return false;   // search
        }

        // LDAP compare doesn't have deref links
        if (cons.getDerefLinkFlag()) {
            return false;   // search
        }

        // LDAP compare cannot return an attribute
        String[] retattrs = cons.getReturningAttributes();
        if (retattrs == null || retattrs.length != 0) {
            return false;   // search
        }

        // LDAP compare can only perform one test
        if (!filterToAssertion(filter, cmpargs)) {
            return false;   // search
        }
        return true;
    }

    /**
     * Accepts only a bare attribute=value pair: "cn=Bob" splits on "=" into "cn" and "Bob", each a
     * single token, so it passes. "(cn=Bob)" gives "(cn", which the operator tokenizer splits into
     * "(" and "cn", so it stays a search; "cn>=5" gives "cn>" and fails the same way.
     */
    private static boolean filterToAssertion(String filter, String[] assertion) {
        StringTokenizer tokens = new StringTokenizer(filter, "=");

        if (tokens.countTokens() != 2) {
            return false;
        }

        assertion[0] = tokens.nextToken();
        assertion[1] = tokens.nextToken();

        // Wildcards are not allowed
        if (assertion[1].equals("*")) {
            return false;
        }

        StringTokenizer atoken = null;

        // skip everything if more than one assertion
        atoken = new StringTokenizer(assertion[0], "()&|!=~><*", true);
        if (atoken.countTokens() != 1) {
            return false;
        }

        atoken = new StringTokenizer(assertion[1], "()&|!=~><*", true);
        if (atoken.countTokens() != 1) {
            return false;
        }

        return true;
    }

    protected LdapResult compare(Name name, String attrId, String attrVal) throws IOException, NamingException {
        // The name is resolved against currentDN like the other operations before the compare is
        // sent.
        ensureOpen();
        String fqdn = fullyQualifiedName(name);
        return clnt.compare(fqdn, attrId, attrVal);
    }

    // **************************************************************************
    //                          Set/get environment properties
    // **************************************************************************

    public Object removeFromEnvironment(String propName) throws NamingException {

        // Each recognised property goes back to its default; properties tied to the connection
        // also drop it so the next operation reconnects with the defaults. The stored table then
        // becomes a copy without the property, and that copy is returned.
        if (propName.equals(Context.REFERRAL)) {
            handleReferrals = DEFAULT_REFERRAL_MODE;
        } else if (propName.equals(Context.BATCHSIZE)) {
            batchSize = DEFAULT_BATCH_SIZE;
        } else if (propName.equals(Context.SECURITY_AUTHENTICATION)) {
            setAuthMechanism(null);
            closeConnection();   // auth is per-connection
        } else if (propName.equals(Context.SECURITY_PRINCIPAL)) {
            user = null;
            // Re-checks the mechanism after the principal changes; with authMechanism already set
            // this only validates it again.
            setAuthMechanism(authMechanism);
            closeConnection();   // DN is per-connection
        } else if (propName.equals(Context.SECURITY_CREDENTIALS)) {
            passwd = null;
            closeConnection();   // password is per-connection
        } else if (propName.equals(Context.SECURITY_PROTOCOL)) {
            secProtocol = null;
            // Re-applies the socket factory rule now that no protocol is set.
            setSocketFactory(socketFactory);
            closeConnection();
        } else if (propName.equals(SOCKET_FACTORY)) {
            setSocketFactory(null);
            closeConnection();
        } else if (propName.equals(VERSION)) {
            ldapVersion = DEFAULT_LDAP_VERSION;
            closeConnection();
        } else if (propName.equals(BINARY_ATTRIBUTES)) {
            binaryAttrs = null;
            closeConnection();
        } else if (propName.equals(REF_SEPARATOR)) {
            addrEncodingSeparator = DEFAULT_REF_SEPARATOR;
        } else if (propName.equals(DELETE_RDN)) {
            deleteRDN = DEFAULT_DELETE_RDN;
        } else if (propName.equals(TYPES_ONLY)) {
            typesOnly = DEFAULT_TYPES_ONLY;
        } else if (propName.equals(DEREF_ALIASES)) {
            derefAliases = DEFAULT_DEREF_ALIASES;
        } else if (propName.equals(CONTROLS)) {
            removeControl(false);
            closeConnection();
        } else if (propName.equals(MANAGE_REFERRAL)) {
            removeControl(true);
            closeConnection();
        } else if (propName.equals(REFERRAL_LIMIT)) {
            referralHopLimit = DEFAULT_REFERRAL_LIMIT;
        } else if (propName.equals(TRACE_BER)) {
            // Cleared directly because setTrace ignores null.
            trace = null;
        }

        envprops = getEnvironment();
        envprops.remove(propName);
        return envprops;
    }

    /**
     * Parses the value into its field, drops the connection for connection-level properties, and
     * stores the value in a fresh copy of the table, where a null value removes the property
     * instead. Unrecognised names are only stored.
     */
    public Object addToEnvironment(String propName, Object propVal) throws NamingException {
        if (propName.equals(Context.REFERRAL)) {
            setReferralMode((String) propVal);
        } else if (propName.equals(Context.BATCHSIZE)) {
            setBatchSize((String) propVal);
        } else if (propName.equals(Context.SECURITY_AUTHENTICATION)) {
            setAuthMechanism((String) propVal);
            closeConnection();   // auth is per-connection
        } else if (propName.equals(Context.SECURITY_PRINCIPAL)) {
            user = (String) propVal;
            setAuthMechanism(authMechanism);
            closeConnection();   // DN is per-connection
        } else if (propName.equals(Context.SECURITY_CREDENTIALS)) {
            passwd = (String) propVal;
            closeConnection();   // password is per-connection
        } else if (propName.equals(Context.SECURITY_PROTOCOL)) {
            secProtocol = (String) propVal;
            // Setting the protocol to "ssl" with no factory makes setSocketFactory fill in
            // DEFAULT_SSL_FACTORY.
            setSocketFactory(socketFactory);
            closeConnection();
        } else if (propName.equals(SOCKET_FACTORY)) {
            socketFactory = (String) propVal;
            closeConnection();
        } else if (propName.equals(VERSION)) {
            setProtocolVersion((String) propVal);
            closeConnection();
        } else if (propName.equals(BINARY_ATTRIBUTES)) {
            binaryAttrs = (String) propVal;
            closeConnection();
        } else if (propName.equals(REF_SEPARATOR)) {
            setRefSeparator((String) propVal);
        } else if (propName.equals(DELETE_RDN)) {
            setDeleteRDN((String) propVal);
        } else if (propName.equals(TYPES_ONLY)) {
            setTypesOnly((String) propVal);
        } else if (propName.equals(DEREF_ALIASES)) {
            setDerefAliases((String) propVal);
        } else if (propName.equals(CONTROLS)) {
            // Replaces the first non-referral control row or appends a new one.
            updateGenericControl((String[]) propVal);
            closeConnection();
        } else if (propName.equals(MANAGE_REFERRAL)) {
            updateReferralControl((String) propVal);
            closeConnection();
        } else if (propName.equals(REFERRAL_LIMIT)) {
            setReferralLimit((String) propVal);
        } else if (propName.equals(TRACE_BER)) {
            setTrace(propVal);
        }

        envprops = getEnvironment();

        // if a null value is passed then remove the property
        if (propVal == null)
            envprops.remove(propName);
        else
            envprops.put(propName, propVal);

        return envprops;
    }

    public Hashtable getEnvironment() throws NamingException {
        // Callers get a copy, so changing it leaves this context untouched; with no environment a
        // new empty table is returned.
        return (envprops == null) ? new Hashtable(5, (float) 0.75) : (Hashtable) envprops.clone();
    }

    // **************************************************************************
    //                          Misc operations
    // **************************************************************************

    String getURL() {
        if (url == null) {
            StringBuffer urlbuf = new StringBuffer("ldap://:/");
            urlbuf.insert(9, currentDN);
            urlbuf.insert(8, Integer.toString((port_number != 0 ? port_number : DEFAULT_PORT)));
            urlbuf.insert(7, ((hostname != null ? hostname : DEFAULT_HOST)));
            url = urlbuf.toString();
        }
        return url;
    }

    /**
     * Sends an extended request and returns the server's response bytes; there is no continuation
     * here, so exceptions are thrown as they are, and the identifier check runs after ensureOpen,
     * so a missing identifier can still cause a connect.
     */
    public byte[] extension(String requestId, byte[] requestdata) throws NamingException {
        LdapResult answer;

        ensureOpen();

        try {
            if (requestId == null) {
                throw new IllegalArgumentException("Extension identifier required");
            }

            answer = clnt.extension(requestId, requestdata);
            if (answer.status != 0) {
                processReturnCode(answer, new CompositeName());
            }

            return (answer.extensionResponse);
        } catch (LdapReferralException e) {
            if (handleReferrals == 2) {
                throw e;
            }
            // process the referrals sequentially
            while (true) {
                LdapReferralContext refCtx = (LdapReferralContext) e.getReferralContext();

                try {
                    return refCtx.extension(requestId, requestdata);
                } catch (LdapReferralException re) {
                    e = re;
                    continue;
                } finally {
                    refCtx.close();
                }
            }
        } catch (IOException e) {
            NamingException ne = new CommunicationException(e.getMessage());
            ne.setRootCause(e);
            throw ne;
        }
    }

    public byte[] extension(String requestId) throws NamingException {
        return extension(requestId, null);
    }

    // **************************************************************************
    //                          Private utility methods
    // **************************************************************************

    static int convertToLdapModCode(int modCode) {

        // Maps JNDI modification codes to the numbers LdapClient.modify receives: add 0, remove 1,
        // replace 2.
        switch (modCode) {
            case DirContext.ADD_ATTRIBUTE:
                return 0;
            case DirContext.REPLACE_ATTRIBUTE:
                return 2;
            case DirContext.REMOVE_ATTRIBUTE:
                return 1;
            default:
                throw new IllegalArgumentException("Invalid modification code");
        }
    }

    /**
     * Every attribute must be an LdapAttribute or the cast fails; each one is linked to this
     * context and name.
     */
    void setParents(Attributes attrs, Name name) throws NamingException {
        NamingEnumeration ae = attrs.getAll();
        while (ae.hasMore()) {
            LdapAttribute la = (LdapAttribute) ae.next();
            la.setParent(this, name);
        }
    }

    void setDeleteRDN(String deleteRDN) {
        /*
         * If value of property is not "false", default to DEFAULT_DELETE_RDN.
         */
        if ((deleteRDN != null) && deleteRDN.equalsIgnoreCase("false")) {
            this.deleteRDN = false;
        } else {
            this.deleteRDN = DEFAULT_DELETE_RDN;
        }
    }

    void setTypesOnly(String typesOnly) {
        /*
         * If property set to "true", turn on typesOnly; otherwise, default to
         * DEFAULT_TYPES_ONLY.
         */
        if ((typesOnly != null) && typesOnly.equalsIgnoreCase("true")) {
            this.typesOnly = true;
        } else {
            this.typesOnly = DEFAULT_TYPES_ONLY;
        }
    }

    void setProtocolVersion(String version) {
        if (version != null) {
            // A non-numeric value throws NumberFormatException; null restores
            // DEFAULT_LDAP_VERSION.
            ldapVersion = Integer.parseInt(version);
        } else {
            ldapVersion = DEFAULT_LDAP_VERSION;
        }
    }

    void setBatchSize(String batchSizeSpec) {

        if (batchSizeSpec != null) {
            // A non-numeric value throws NumberFormatException; null restores a batch size of 1.
            this.batchSize = Integer.parseInt(batchSizeSpec);
        } else {
            this.batchSize = DEFAULT_BATCH_SIZE;
        }
    }

    void setReferralMode(String refSpec) {

        // Matched case-insensitively; any other non-null value throws IllegalArgumentException,
        // and null restores ignore mode.
        if (refSpec != null) {
            if (refSpec.equalsIgnoreCase("follow")) {
                handleReferrals = 1;
            } else if (refSpec.equalsIgnoreCase("throw")) {
                handleReferrals = 2;
            } else if (refSpec.equalsIgnoreCase("ignore")) {
                handleReferrals = 3;
            } else
                throw new IllegalArgumentException("Illegal value for java.naming.referral property.");
        } else {
            handleReferrals = DEFAULT_REFERRAL_MODE;
        }
    }

    /**
     * Builds the connection control table from the generic control and the referral flag, generic
     * row first and referral row second; with a generic array and "TRUE" there are two rows, and
     * with neither the table is null.
     */
    void setManageControls(String[] generic, String referral) {
        String[] refControl = null;

        // convert string value into boolean
        if (referral != null && referral.equalsIgnoreCase("true")) {
            refControl = new String[2];
            refControl[0] = "2.16.840.1.113730.3.4.2";
            refControl[1] = "true";
        }

        if (generic != null) {
            if (refControl != null) {
                controls = new String[2][];
                controls[0] = generic;
                controls[1] = refControl;
            } else {
                controls = new String[1][];
                controls[0] = generic;
            }

        } else if (refControl != null) {
            controls = new String[1][];
            controls[0] = refControl;
        } else {
            controls = null;
        }
    }

    void updateReferralControl(String referral) {
        String[] refControl = null;

        // "true" in any case sets or replaces the referral row, appending one when absent; any
        // other value, including null, removes it.
        if (referral != null && referral.equalsIgnoreCase("true")) {
            refControl = new String[2];
            refControl[0] = "2.16.840.1.113730.3.4.2";
            refControl[1] = "true";

            // control array is empty, create the array and add control
            if (controls == null) {
                controls = new String[1][];
                controls[0] = refControl;
            } else {
                // control exists, update it
                int len = controls.length;
                for (int i = 0; i < len; i++) {
                    if (controls[i][0].equals("2.16.840.1.113730.3.4.2")) {
                        controls[i] = refControl;
                        return;
                    }
                }
                // control doesn't exist, create new array to add control
                String[][] allControls = new String[len + 1][];
                System.arraycopy(controls, 0, allControls, 0, len);
                allControls[len] = refControl;
                controls = allControls;
            }
            return;
        }
        // updated property to false, remove current referral control
        removeControl(true);
    }

    /**
     * With referral true it removes the referral row, with false the non-referral rows; each match
     * is removed by copying the rows before and after it into an array one shorter.
     */
    void removeControl(boolean referral) {

        if (controls == null) {
            return;
        }

        for (int i = 0; i < controls.length; i++) {
            String[] one_ctl = controls[i];
            if (referral && one_ctl[0].equals("2.16.840.1.113730.3.4.2") || // referral control
                    !referral && !one_ctl[0].equals("2.16.840.1.113730.3.4.2")) { // generic control
                int len = controls.length;
                String[][] newCtls = new String[len - 1][];
                if (i != 0) {
                    System.arraycopy(controls, 0, newCtls, 0, i);
                }
                if (i < len - 1) {
                    System.arraycopy(controls, i + 1, newCtls, i, len - i - 1);
                }
                controls = newCtls;
            }
        }
    }

    /**
     * Replaces the first non-referral row; when only referral rows exist, the generic row is
     * appended at the end.
     */
    void updateGenericControl(String[] genControl) {
        // empty control array, create new one with the specified control
        if (controls == null) {
            controls = new String[1][];
            controls[0] = genControl;
        } else {
            int i;
            int len = controls.length;
            for (i = 0; i < len; i++) {
                // update first non-referral control entry
                if (!controls[i][0].equals("2.16.840.1.113730.3.4.2")) {
                    controls[i] = genControl;
                    return;
                }
            }
            // non-referral control entry doesn't exist, create space for new one
            String[][] ctrlArray = new String[len + 1][];
            System.arraycopy(controls, 0, ctrlArray, 0, len);
            ctrlArray[len] = genControl;
            controls = ctrlArray;
        }
    }

    void setReferralLimit(String lim) {
        if (lim != null) {
            // "0" means unlimited and becomes Integer.MAX_VALUE; a non-numeric value throws
            // NumberFormatException.
            referralHopLimit = Integer.parseInt(lim);
            if (referralHopLimit == 0) {
                referralHopLimit = Integer.MAX_VALUE;
            }
        } else {
            referralHopLimit = DEFAULT_REFERRAL_LIMIT;
        }
    }

    void setTrace(Object traceObject) {
        // A null value keeps the current trace object; removeFromEnvironment clears the field
        // directly instead.
        if (traceObject != null) {
            this.trace = traceObject;
        }
    }

    void setDerefAliases(String aliasSpec) {
        // Case-insensitive names map to 0 through 3; any other value throws
        // IllegalArgumentException.
        if (aliasSpec != null) {
            if (aliasSpec.equalsIgnoreCase("never")) {
                derefAliases = 0;
            } else if (aliasSpec.equalsIgnoreCase("searching")) {
                derefAliases = 1;
            } else if (aliasSpec.equalsIgnoreCase("finding")) {
                derefAliases = 2;
            } else if (aliasSpec.equalsIgnoreCase("always")) {
                derefAliases = 3;
            } else {
                throw new IllegalArgumentException("Illegal value for java.naming.ldap.derefAliases property.");
            }
        }
    }

    private void setRefSeparator(String sep) throws NamingException {
        // Only the first character is used, so "|abc" gives '|'; null or empty restores '#'.
        if (sep != null && sep.length() > 0) {
            this.addrEncodingSeparator = sep.charAt(0);
        } else {
            addrEncodingSeparator = DEFAULT_REF_SEPARATOR;
        }
    }

    private void setSocketFactory(String factory) {
        socketFactory = factory;

        // With protocol "ssl" in any case and no factory given, the default SSL factory class name
        // is filled in.
        if ((secProtocol != null) && secProtocol.equalsIgnoreCase("ssl") && (socketFactory == null)) {
            socketFactory = DEFAULT_SSL_FACTORY;
        }
    }

    private void setAuthMechanism(String mech) throws NamingException {
        authMechanism = mech;

        // see what javax.naming.auth property we got
        if (authMechanism != null) {
            // Only CRAM-MD5, none and simple are accepted, in any case.
            if (!authMechanism.equalsIgnoreCase("CRAM-MD5") && !authMechanism.equalsIgnoreCase("none") && !authMechanism.equalsIgnoreCase("simple")) {
                // if the mechanism setting is invalid then we quit.
                throw new AuthenticationNotSupportedException("Unsupported value for java.naming.security.authentication property.");
            }
        } else // no property was specified
        {
            // With no mechanism set, the choice follows the password: none without one, CRAM-MD5
            // with one.
            if (passwd == null) {
                authMechanism = "none";
            } else {
                authMechanism = "CRAM-MD5";
            }
        }
    }

    private static Vector extractURLs(String errmsg) {
        int numURLs = 0;
        int start = 0;

        // Counts newlines to size the vector; "msg\nA\nB" has two newlines.
        while ((start = errmsg.indexOf('\n', start)) >= 0) {
            start++;
            numURLs++;
        }

        Vector urls = new Vector(numURLs);
        // Text before the first newline is skipped, so "msg\nA\nB" yields A and B. With no newline
        // indexOf gives -1, start becomes 0 and the whole message is the single URL.
        start = errmsg.indexOf('\n') + 1;
        int end = start;

        while ((end = errmsg.indexOf('\n', start)) >= 0) {
            urls.addElement(errmsg.substring(start, end));
            start = end + 1;
        }
        urls.addElement(errmsg.substring(start));

        return urls;
    }

    // **************************************************************************
    //                           Support for 'pooled enumeration'
    // **************************************************************************

    private boolean closeRequested = false;

    synchronized void incEnumCount() {
        // Called as an enumeration starts using this context; each call must be matched by one
        // decEnumCount.
        enumCount++;
    }

    synchronized void decEnumCount() {
        enumCount--;

        // The last enumeration to finish performs a close that was requested while enumerations
        // were open.
        if (enumCount == 0 && closeRequested) {
            try {
                close();
            } catch (NamingException e) {
            }
        }
    }

    // ********************************************************************** Extended Request Support

    public LdapContext newInstance(Control[] reqCtls) throws NamingException {
        // Looks up the empty name to get a context for the same entry and sets the given controls
        // on that context.
        LdapContext ctx = (LdapContext) lookup("");
        ctx.setRequestControls(reqCtls);
        return ctx;
    }

    public void setRequestControls(Control[] reqCtls)
            throws NamingException {
        // Stored controls are attached to each later search through doSearch.
        requestControls = reqCtls;
    }

    public Control[] getRequestControls() {
        return requestControls;
    }

    public Control[] getResponseControls() throws NamingException {
        // Reads the controls the client currently holds and converts each through ControlFactory
        // with this environment; returns null when the client holds none.
        Control[] resCtls = clnt.responseControls;

        // convert each response control through the control factory
        if (resCtls != null) {
            Control[] convertedCtls = new Control[resCtls.length];

            for (int i = 0; i < resCtls.length; i++) {
                convertedCtls[i] =
                        ControlFactory.getControlInstance(resCtls[i], envprops);
            }
            return convertedCtls;
        } else {
            return null;
        }
    }
}
