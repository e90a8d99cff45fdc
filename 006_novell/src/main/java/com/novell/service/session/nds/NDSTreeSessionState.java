/*
 * Keeps a tree-level session whose authentication is read from the NDSContext inherited from the
 * parent class, and whose child sessions mirror the requester's connections to that tree.
 * getSession normalizes the name, then calls validateChildren, which drops children whose
 * connection handle no longer appears among the tree connections and adds server sessions for
 * connections no child has claimed. Only after that is a cached child returned or a new one
 * created. New children are built under a lock on the attached session, each with a cloned
 * environment and a duplicated context bound to its own connection. getService maps fixed service
 * names to service objects and hands other names to the parent.
 */
package com.novell.service.session.nds;

import com.novell.java.security.Authenticator;
import com.novell.service.jncp.NSIException;
import com.novell.service.session.AlreadyAuthenticatedException;
import com.novell.service.session.Authenticatable;
import com.novell.service.session.InvalidDomainNameException;
import com.novell.service.session.InvalidSessionException;
import com.novell.service.session.NotAuthenticatedException;
import com.novell.service.session.Session;
import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionEnumerator;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionService;
import com.novell.service.session.net.AliasNetService;
import com.novell.service.session.net.BasicNetService;
import com.novell.service.session.spi.InvalidSessionState;
import com.novell.service.session.spi.SessionImpl;
import com.novell.service.session.xplat.Connection;
import com.novell.service.session.xplat.ConnectionEnumerator;
import com.novell.service.session.xplat.Connections;
import com.novell.service.session.xplat.DomainName;
import com.novell.service.session.xplat.NDSContext;

/** Implements protocol-specific support for a
 * <code>TreeSessionState</code> session.  Not really multi-protocol,
 * this implementation currently supports only NDS support.
 *
 * <p><b><code>NDSTreeSessionState</code> uses the
 * <code>NDSContext</code> in the parent class to determine if the
 * session is authenticated.</b></p>
 */
public class NDSTreeSessionState extends NDSContextSessionState {
    private static final boolean	DEBUG = false;
    private static final boolean	I_DEBUG = false;
    private static final boolean	S_DEBUG = false; // Very verbose
    private static final boolean	CACHE_DEBUG = false; // Cache verbose
    private static final boolean	ERROR_ON_DEPRECATED = false;

    public NDSTreeSessionState(SessionImpl session) throws SessionException {
	super(session, null);
	// Registers this state with the session it was given, so that session routes its calls here.
	attachedSession.setState(this);
    }

    protected void releaseResources() throws SessionException {
	// log out of this tree's context
	NDSContext l_context = getContext();
	// Any logout failure is swallowed so that the parent's resource release still runs.
	try {
	    l_context.logout();
	}
	catch (Exception e) { /* Ignored: logging out is best effort */ }
	super.releaseResources();
    }
	
    public void authenticate(String identity) throws SessionException {
	if (isAuthenticated()) {
	    throw new AlreadyAuthenticatedException();
	}
	// Login goes through Authenticator with an identity built from the given name; the guard above
	// rejects a context that already reports authenticated.
	Authenticator.login(createIdentity(identity));
    }

    public void unauthenticate() throws SessionException  {
	if (!isAuthenticated()) {
	    throw new NotAuthenticatedException();
	}
	// The logout identity is built from this session's own name rather than from caller input.
	Authenticator.logout(createIdentity(getName()));
    }
	
    public SessionAttrs getAttributes() throws SessionException {
	SessionAttrs attrs;
	try {
	    // Get attributes defined by session
	    attrs = super.getAttributes();
	    // Override any specific attributes with values pertaining to this
	    // session state
	    String names[] = {
		"SESSION_TYPE"
		};
	    // Replaces the parent's SESSION_TYPE value with this state's value, "TREE".
	    attrs.modify(getStateAttrs(names));
	} catch (NSIException e) {
	    throw InvalidSessionState.makeInvalid(attachedSession, e);
	}
	return attrs;
    }

    public SessionAttrs getAttributes(String[] names) throws SessionException {
	SessionAttrs attrs;
	try {
	    attrs = getStateAttrs(names);
	    // getStateAttrs resolves only SESSION_TYPE, so any other requested name leaves the count
	    // short. For example, {"SESSION_TYPE", "X"} yields 1 of 2, and the parent's values for all
	    // names are merged in.
	    if (attrs.count() != names.length) {
		// If that didn't work, then use default implementation
		SessionAttrs dAttrs = super.getAttributes(names);
		attrs.merge(dAttrs);
	    }
	} catch (NSIException e) {
	    throw InvalidSessionState.makeInvalid(attachedSession, e);
	}
	return attrs;
    }
	
    private SessionAttrs getStateAttrs(String[] names) throws SessionException {
	SessionAttrs attrs = new SessionAttrs();
	for (int i = 0; i < names.length; i++) {
	    // Unrecognized names are skipped, so the returned set can be smaller than the request.
	    if ("SESSION_TYPE".equals(names[i])) {
		attrs.modify("SESSION_TYPE", "TREE");
	    }
	}
	return attrs;
    }

    /** Gets a new or cached session.
     */
    public Session getSession(String name, SessionEnv environ) throws SessionException {
	// Get the session entry
	name = DomainName.strip(name.toUpperCase());
	Session session = null;
	
	// Children are reconciled before the lookup, so a stale child is not returned as a cached
	// session.
	validateChildren();
	session = getChild (name);
	if (session == null) {
	    try {
		session = addNewSession(name, environ);
	    } catch (Exception e) {
		// Any failure to create the session, including runtime errors, is reported as an invalid
		// domain for the normalized name.
		throw new InvalidDomainNameException(name, e);
	    }
	}

	return session;
    }

    protected void validateChildren ()
	throws SessionException {
	// The matched entries are removed from this list during the loop, so whatever remains
	// afterward is a connection with no child session.
	Connections	activeNWCConns = xplatUtil.getTreeConnections (getDomainName());
	SessionEnumerator   e = getChildren();
	
	while (e.hasMoreElements()) {
	    Authenticatable auth = null;
	    try {
		auth = e.next();
		// Find the child's connection among the tree connections
		NDSServerSessionState nds = (NDSServerSessionState)((SessionImpl)auth).getState();
		
		boolean foundSelf = false;
		NDSContext l_context = nds.getContext();
		Connection  nwcx = l_context.getConnection();
		int oldNRDHandle = 0;

		oldNRDHandle = nwcx.getReference();
		
		ConnectionEnumerator ce = activeNWCConns.elements();

		while (ce.hasMoreElements()) {  // see if I'm there
		    Connection newNWCx = ce.next();
		    // A child counts as live only when a tree connection matches the reference handle held
		    // by the child's own connection.
		    if (newNWCx.equals(oldNRDHandle)) {
			// I'm ready to be used
			foundSelf = true;
			activeNWCConns.remove(newNWCx);
			// The loop stops right after the removal, so the enumerator is never advanced over the
			// changed set.
			break;
		    }
		}
		if (!foundSelf) {            // Not in the active Tree Connection table
		    // Force the child to be invalid
		    InvalidSessionState.makeInvalid ((SessionImpl)auth, new SessionException("Session not found in requester" + auth));
		} else {
		    // OK, it really is a valid session
		    auth.isAuthenticated();
		}
	    } catch (InvalidSessionException t) {
		// Children that were made invalid, or that fail their authentication check as invalid, are
		// detached from the session; other SessionExceptions leave the child in place.
		attachedSession.removeChild((SessionImpl)auth);
	    } catch (SessionException t) {
		// Ignored
	    }
	}

	// Anything still in the tree connections table has no child session yet,
	// so add a server session for it
 	ConnectionEnumerator ce = activeNWCConns.elements();
 	while (ce.hasMoreElements()) {
	    Connection conn = ce.next();
 	    try {
 		// The server name of the connection becomes the new child's session name.
 		addNewSession (conn, conn.getServer().toString(), new SessionEnv());
 	    }
 	    catch (NSIException te) { // Adding failed, skip this connection
 	    }
	}
    }
	
    public SessionService getService(String name) throws SessionException {
	// The result is ignored; the call is made so that a failing context turns this session invalid
	// before any service is built.
	isAuthenticated();
	
	try {
	    if (name.equals("com.novell.service.session.net.BasicNetService.1039844522")) {
		NDSContext context = getContext();
		// Each net service gets its own duplicate of the context rather than this state's
		// instance.
		return new BasicNetService(context.duplicate());
	    } else if (name.equals("com.novell.service.session.net.AliasNetService.1049854532")) {
		NDSContext context = getContext();
		return new AliasNetService(context.duplicate());
	    } else if (name.equals("com.novell.service.session.xplat.Shibboleth.534154414E")) {
		return new NDSShibboleth(attachedSession);
	    } else if (name.equals("com.novell.service.session.xplat.PersistenceService.5065726379")) {
		return new NDSTreePersistenceService(attachedSession);
	    } else if (name.equals("com.novell.service.session.net.NetService.1029834512")) {
		NDSContext context = getContext();
		return new BasicNetService(context.duplicate());
	    }
	} catch (NSIException e) {
	    throw InvalidSessionState.makeInvalid (attachedSession, e);
	}
	return super.getService(name);
    }
	
    public boolean isAuthenticated() throws SessionException {
	boolean returnValue = false;
	try {
	    NDSContext l_context = getContext();
	    if (l_context.isAuthenticated()) {
		returnValue = true;
	    }
	} catch (NSIException e) {
	    throw InvalidSessionState.makeInvalid(attachedSession,e);
	}
	return returnValue;
    }

    private Session addNewSession(String addressOrHandle, SessionEnv env)
	throws SessionException {
	// Opens or finds the connection that the helper below binds to the new child.
	Connection connx = xplatUtil.getConnectionByName(env, getDomainName(), addressOrHandle, 2);
	try {
	    return addNewSession (connx, addressOrHandle, env);
	} catch (SessionException t) {
	    // The connection obtained here is closed on failure so it is not left open, and the
	    // exception is rethrown with a refreshed stack trace.
	    connx.close();
	    throw (SessionException)t.fillInStackTrace();
	} catch (RuntimeException r) {
	    connx.close();
	    throw (RuntimeException)r.fillInStackTrace();
	}
    }

    private Session addNewSession (Connection connx, String address, SessionEnv env)
	throws SessionException {
	SessionImpl session = null;

	// Locking the attached session makes creating and registering a child one step against other
	// threads using the same session.
	synchronized(attachedSession) {
	    session = new SessionImpl(attachedSession, address);
	    // Each child gets its own clone of the environment, so later changes to the caller's
	    // environment do not reach it.
	    session.setEnvironment((SessionEnv)env.clone());
	    // The new state attaches itself to the session
	    new NDSServerSessionState(session,
					      getContext().duplicate((SessionEnv)env.clone(), connx) );
	    attachedSession.addChild(session);
	}
	return session;
    }

}
