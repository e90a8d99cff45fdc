/*
 * Keeps the session state for one server connection, a leaf in the session tree, so child lookup
 * and invalidation always throw. Authentication goes through the parent: authenticateUsingParent
 * asks the parent's context to authenticate this state's connection, and isAuthenticated triggers
 * that when connection info value 1 reads 0. It then re-reads the value and treats only 2 as
 * authenticated. Attribute lookups try the connection, then getStateAttrs, then the superclass.
 * Every NSIException from the connection or context is turned into an invalid session state
 * through InvalidSessionState.makeInvalid.
 */
package com.novell.service.session.nds;

import com.novell.java.security.Authenticator;
import com.novell.service.jncp.NSIException;
import com.novell.service.session.AlreadyAuthenticatedException;
import com.novell.service.session.InvalidStateException;
import com.novell.service.session.NotAuthenticatedException;
import com.novell.service.session.Session;
import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionService;
import com.novell.service.session.UnableToAuthenticateException;
import com.novell.service.session.net.AliasNetService;
import com.novell.service.session.net.BasicNetGetServerDNService;
import com.novell.service.session.net.BasicNetService;
import com.novell.service.session.spi.InvalidSessionState;
import com.novell.service.session.spi.SessionImpl;
import com.novell.service.session.xplat.CallsServiceImpl;
import com.novell.service.session.xplat.Connection;
import com.novell.service.session.xplat.NDSContext;

/** Implements protocol-specific support for a
 * <code>SessionState</code> attached to a single server. This is a
 * terminal node: it has no child sessions.
 */
public class NDSServerSessionState extends NDSContextSessionState {
	/**
	 * When true, isAuthenticated tries parent authentication on any connection whose info value 1
	 * reads 0.
	 */
	private boolean NLM_KLUDGE_AUTHCONN = true;

	private static final boolean DEBUG = false;

	private static final boolean I_DEBUG = false;

	private static final boolean S_DEBUG = false; // Very verbose

	private static final boolean ERROR_ON_DEPRECATED = false;

	public NDSServerSessionState(SessionImpl session, NDSContext context)
			throws SessionException {
		super(session, context);
		// Makes this state the current state of the session it is attached to.
		attachedSession.setState(this);
	}

	/** Authenticates against the parent, rather than doing it directly.
	 */
	public void authenticate() throws SessionException {
		// isAuthenticated can itself authenticate through the parent, so this may throw even when
		// the connection read 0 on entry.
		if (isAuthenticated()) {
			throw new AlreadyAuthenticatedException();
		}
		authenticateUsingParent();
		// authenticateUsingParent does nothing when the parent is not authenticated, so that case
		// ends here as a failure.
		if (!isAuthenticated()) {
			throw new UnableToAuthenticateException("Parent failure.");
		}
	}

	/** Authenticates against the parent, rather than doing it directly.
	 */
	public void authenticate(String identity) throws SessionException {
		// The identity argument is not used; the path is the same as the no-argument overload.
		if (isAuthenticated()) {
			throw new AlreadyAuthenticatedException();
		}
		authenticateUsingParent();
		if (!isAuthenticated()) {
			throw new UnableToAuthenticateException("Parent failure.");
		}
	}

	/** Unauthenticates from this connection. Does not affect the
	 * parent.
	 */
	public void unauthenticate() throws SessionException {
		if (!isAuthenticated()) {
			throw new NotAuthenticatedException();
		}
		// The identity is built from this context's name, so only this connection's login is
		// dropped.
		Authenticator.logout(createIdentity(context.getName()));
	}

	/** Retrieves the attributes of this session.
	 */
	public SessionAttrs getAttributes() throws SessionException {
		SessionAttrs attrs;
		try {
			// Get attributes defined by session
			attrs = super.getAttributes();
			// Connection attributes are merged in only when the effective environment forces
			// operational attributes.
			if (forceOperationalAttributes(getEffectiveEnvironment())) {
				// Add the attributes supplied by the connection
				attrs.modify(getContext().getConnection().getAttributes());
			}
			// Override any specific attributes with values pertaining to this
			// session state
			String names[] = {
							"SESSION_TYPE"
					};
			// Applied last so SESSION_TYPE reads "SERVER" even if the superclass or connection
			// gave another value.
			attrs.modify(getStateAttrs(names));
		} catch (NSIException e) {
			throw InvalidSessionState.makeInvalid(attachedSession, e);
		}
		return attrs;
	}

	/** Gets a set of attributes specified by the array of attribute
	 * names.
	 * 
	 * <p>
	 * Identifiers prefixed by SERVER_INFO_ will be
	 * retrieved by this SessionState.
	 * <p>
	 * 
	 * @param names
	 *            An array of attribute names
	 */
	public SessionAttrs getAttributes(String[] names) throws SessionException {
		SessionAttrs attrs;
		try {
			attrs = new SessionAttrs();
			// The live connection is asked first for all requested names.
			attrs = getContext().getConnection().getAttributes(names);
			// A count equal to names.length means every name was answered; for example,
			// {"SESSION_TYPE","SERVER_INFO_DN"} with none from the connection gets both from
			// getStateAttrs, and the superclass is skipped.
			if (attrs.count() != names.length) {
				SessionAttrs stateAttrs = getStateAttrs(names);
				attrs.merge(stateAttrs);
				// The superclass is consulted only for names still missing after both earlier
				// sources.
				if (attrs.count() != names.length) {
					// If that didn't work, then use default implementation
					SessionAttrs dAttrs = super.getAttributes(names);
					attrs.merge(dAttrs);
				}
			}
		} catch (NSIException e) {
			throw InvalidSessionState.makeInvalid(attachedSession, e);
		}
		return attrs;
	}

	/**
	 * Builds entries only for the five names it recognises; unknown names are left out, which
	 * makes the count check in getAttributes(String[]) fall through.
	 */
	private SessionAttrs getStateAttrs(String[] names) throws SessionException {
		SessionAttrs attrs = new SessionAttrs();
		for (int i = 0; i < names.length; i++) {
			if ("SESSION_TYPE".equals(names[i])) {
				attrs.modify("SESSION_TYPE",
						"SERVER");
			}
			if ("SERVER_INFO_DS_VERSION".equals(names[i])) {
				attrs.modify("SERVER_INFO_DS_VERSION", context.getDSNLMBuild());
			}
			if ("SERVER_INFO_ROOT_MOST_DEPTH".equals(names[i])) {
				attrs.modify("SERVER_INFO_ROOT_MOST_DEPTH",
						context.getDSServerRootDepth());
			}
			if ("SERVER_INFO_IS_MASTER".equals(names[i])) {
				attrs.modify("SERVER_INFO_IS_MASTER", context
						.isMasterReplica());
			}
			if ("SERVER_INFO_DN".equals(names[i])) {
				attrs.modify("SERVER_INFO_DN", context
						.getServerDN());
			}
		}
		return attrs;
	}

	public Session getSession(String name, SessionEnv env)
			throws SessionException {
		throw new InvalidStateException("Terminal node");
	}

	public void invalidate(Session session) throws SessionException {
		throw new InvalidStateException("Terminal node");
	}

	public SessionService getService(String name) throws SessionException {
		// The result is discarded; the call is made for its side effects, parent authentication
		// and NSIException conversion.
		isAuthenticated();
		try {
			// Names must match exactly. CallsServiceImpl receives the live connection, while the
			// net services receive a duplicate of the context.
			if (name
					.equals("com.novell.service.session.xplat.CallsService.4461766964")) {
				return new CallsServiceImpl(getContext().getConnection());
			} else if (name
					.equals("com.novell.service.session.net.BasicNetService.1039844522")) {
				return new BasicNetService(getContext().duplicate());
			} else if (name
					.equals("com.novell.service.session.net.AliasNetService.1049854532")) {
				return new AliasNetService(getContext().duplicate());
			} else if (name
					.equals("com.novell.service.session.xplat.GetServerDN.1029834512")) {
				return new BasicNetGetServerDNService(getContext().duplicate());
			} else if (name
					.equals("com.novell.service.session.xplat.Shibboleth.534154414E")) {
				return new NDSShibboleth(attachedSession);
			} else if (name
					.equals("com.novell.service.session.xplat.PersistenceService.5065726379")) {
				return new NDSServerPersistenceService(attachedSession);
			} else if (name
					.equals("com.novell.service.session.net.NetService.1029834512")) {
				return new BasicNetService(getContext().duplicate());
			}
		} catch (NSIException e) {
			throw InvalidSessionState.makeInvalid(attachedSession, e);
		}
		// Unmatched names fall back to the superclass.
		return super.getService(name);
	}

	protected void authenticateUsingParent() throws SessionException {
		// The casts assume the parent is a SessionImpl whose state is an NDSContextSessionState;
		// any other kind fails with ClassCastException.
		SessionImpl parent = (SessionImpl) getParent();
		if (parent.isAuthenticated()) {
			NDSContextSessionState state = (NDSContextSessionState) parent
					.getState();
			state.context.authenticate(getContext().getConnection());
		}
	}

	public boolean isAuthenticated() throws SessionException {
		boolean returnValue = false;
		try {
			Connection connection = getContext().getConnection();
			int authType = connection
					.getInfoValue(1);
			// An unauthenticated connection is authenticated through the
			// parent before its state is checked again
			if (NLM_KLUDGE_AUTHCONN && authType == 0) {
				authenticateUsingParent();
			}
			// Read again because authenticateUsingParent may have changed the connection's state.
			authType = connection
					.getInfoValue(1);
			if (authType == 2) {
				returnValue = true;
			}
		} catch (NSIException e) {
			throw InvalidSessionState.makeInvalid(attachedSession, e);
		}
		return returnValue;
	}
}
