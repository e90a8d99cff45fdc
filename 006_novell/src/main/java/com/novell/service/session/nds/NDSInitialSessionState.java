/*
 * Root state for NDS sessions whose children are tree sessions, each with an NDSTreeSessionState,
 * kept in step with the requester's tree table. getSession normalizes the domain name, reconciles
 * the children, and returns a matching session or creates one. When creation fails it asks each
 * child for the name, then tries to resolve the name through a connection to its tree, and finally
 * throws InvalidDomainNameException carrying every collected cause. Attribute queries report
 * INITIAL_SESSION as the session type and IS_REAL as false.
 */
package com.novell.service.session.nds;

import com.novell.service.jncp.NSIException;
import com.novell.service.session.InvalidDomainNameException;
import com.novell.service.session.InvalidSessionException;
import com.novell.service.session.Session;
import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionEnumerator;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;
import com.novell.service.session.spi.InvalidSessionState;
import com.novell.service.session.spi.SessionImpl;
import com.novell.service.session.xplat.Connection;
import com.novell.service.session.xplat.DomainName;
import com.novell.service.session.xplat.Natives;
import com.novell.service.session.xplat.NotConnectionOwnerException;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class NDSInitialSessionState extends NDSSessionState
{
    private static final boolean DEBUG = false;
    private static final boolean S_DEBUG = DEBUG || false;
    private static final boolean I_DEBUG = DEBUG || false;
    private static final boolean FAIL_DEBUG = DEBUG || false;
    /**
     * Checked together with Natives.isNetWareNLM to decide whether the alias lookup closes its
     * connection right after reading the tree name.
     */
    private static boolean NLM_KLUDGE_THREADGROUP = true;
    private static final boolean CACHE_DEBUG = DEBUG || false;

    public NDSInitialSessionState(SessionImpl sess) throws SessionException
    {
        super(sess);
        // The state attaches itself to the session once the superclass constructor has succeeded.
        attachedSession.setState(this);
    }

    public com.novell.service.session.Session getSession(String domainName, SessionEnv env) throws SessionException
    {
        // The upper-cased, stripped name is used for lookup and creation, while the original
        // domainName is what children are asked for and what the final exception reports.
        String treeName = domainName.toUpperCase();
        treeName = DomainName.strip(treeName);

        validateChildren();
        Session s = findSession(treeName);
        if (s == null) {
            // Collects every failure along the fallback path so the final exception can list them
            // all as root causes.
            Vector exceptions = new Vector();
            try {
                s = addNewSession(treeName, env);
            } catch (Exception e) {
                // Well, we can't make the connection directly, but let's try
                // to find it somewhere...
                exceptions.addElement(e);
                // Children are asked in turn; the first that returns a session ends the loop, and
                // each refusal is recorded.
                SessionEnumerator enumerator = getChildren();
                while (enumerator.hasMoreElements()) {
                    Session s1 = enumerator.next();
                    try {
                        s = s1.getSession(domainName, env);
                        break;
                    } catch (Exception e1) {
                        exceptions.addElement(e1);
                    }
                }

                if (s == null) {
                    // That didn't work. Is it alias for a name in the tree?
                    try {
                        // Reads the tree name of a connection opened to the name; if it is not
                        // empty, the tree session is found or created first and then asked for the
                        // name.
                        Connection conn = xplatUtil.getConnectionByName(env, treeName, 2);
                        String connTree = conn.getInfoString(4);
                        if (NLM_KLUDGE_THREADGROUP && Natives.isNetWareNLM())
                            conn.close();
                        if (!connTree.equals("")) {
                            // The recursive call returns the tree session for connTree, whose own
                            // getSession then resolves treeName inside that tree.
                            s = getSession(connTree, env).getSession(treeName, env);
                        } else {
                            conn.close();
                        }
                    } catch (Exception e1) {
                        // Well, that didn't work. We're stumped.
                        exceptions.addElement(e1);
                    }
                }

                if (s == null) {
                    // Reached only when direct creation, every child and the tree lookup have all
                    // failed.
                    InvalidDomainNameException ee = new InvalidDomainNameException(domainName);
                    ee.setRootCauses(exceptions);
                    throw ee;
                }
            }
        }

        return s;
    }

    public SessionAttrs getAttributes() throws SessionException
    {
        try {
            SessionAttrs attrs = super.getAttributes();
            attrs.modify(getStateAttrs(new String[] {"SESSION_TYPE", "IS_REAL"}));
            return attrs;
        } catch (NSIException e) {
            throw InvalidSessionState.makeInvalid(attachedSession, e);
        }
    }

    public SessionAttrs getAttributes(String[] names) throws SessionException
    {
        try {
            SessionAttrs attrs = getStateAttrs(names);
            // The superclass is asked only when some requested names are not SESSION_TYPE or
            // IS_REAL; asking for just those two gives count 2 against length 2, so it is skipped.
            if (attrs.count() != names.length)
                attrs.merge(super.getAttributes(names));
            return attrs;
        } catch (NSIException e) {
            throw InvalidSessionState.makeInvalid(attachedSession, e);
        }
    }

    /**
     * Only SESSION_TYPE and IS_REAL produce entries, so the count tells callers how many names
     * were matched.
     */
    private SessionAttrs getStateAttrs(String[] names) throws SessionException
    {
        SessionAttrs attrs = new SessionAttrs();
        for (int i = 0; i < names.length; i++) {
            if ("SESSION_TYPE".equals(names[i]))
                attrs.modify("SESSION_TYPE", "INITIAL_SESSION");
            if ("IS_REAL".equals(names[i]))
                attrs.add("IS_REAL", new Boolean(false));
        }
        return attrs;
    }

    /**
     * Reconciles children against a fresh tree table: a child whose domain name matches a tree
     * removes that tree from the table, unmatched children are made invalid, and the trees left
     * over become new children.
     */
    protected void validateChildren() throws SessionException
    {
        Hashtable trees = xplatUtil.getTrees();
        SessionEnumerator enumerator = getChildren();
        while (enumerator.hasMoreElements()) {
            Session s = null;
            try {
                // next and getDomainName sit inside the try, so a child that throws
                // InvalidSessionException is removed from the child list and the loop moves on.
                s = enumerator.next();
                String treeName = s.getDomainName();
                boolean found = false;
                for (Enumeration e = trees.elements(); e.hasMoreElements();) {
                    String tree = (String) e.nextElement();
                    if (tree.equals(treeName)) {
                        found = true;
                        // The break right after removing means the enumeration is not used again
                        // once the table has changed.
                        trees.remove(tree);
                        break;
                    }
                }
                if (!found)
                    InvalidSessionState.makeInvalid((SessionImpl) s, new SessionException("Session not found in requester: " + s));
            } catch (InvalidSessionException exception) {
                attachedSession.removeChild((SessionImpl) s);
                continue;
            }
        }

        // Failures for one leftover tree are swallowed so the remaining trees are still tried.
        for (Enumeration e = trees.elements(); e.hasMoreElements();) {
            try {
                addNewSession((String) e.nextElement(), new SessionEnv());
            } catch (NotConnectionOwnerException noe) {
                // If we're not an owner, that's expected - it is
                // why those tree names haven't already been turned into
                // sessions.
            } catch (SessionException exception) {
            } catch (NSIException exception) {
            }
        }
    }

    private Session addNewSession(String name, SessionEnv env) throws SessionException
    {
        SessionImpl session;
        // Creating the child, giving it its own clone of the environment, attaching its state and
        // adding it to the parent all happen under the parent session's lock.
        synchronized (attachedSession) {
            session = new SessionImpl(attachedSession, name);
            session.setEnvironment((SessionEnv) env.clone());
            new NDSTreeSessionState(session);
            attachedSession.addChild(session);
        }
        // validateLinks runs outside the parent lock, after the child is already in the child
        // list.
        session.validateLinks();
        return session;
    }
}
