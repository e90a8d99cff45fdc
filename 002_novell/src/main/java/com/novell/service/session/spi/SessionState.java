package com.novell.service.session.spi;

import com.novell.java.security.Identity;
import com.novell.java.util.VectorEnumerator;
import com.novell.service.session.InvalidSessionException;
import com.novell.service.session.InvalidStateException;
import com.novell.service.session.Session;
import com.novell.service.session.SessionAttrEnumerator;
import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionEnumerator;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionService;
import com.novell.service.session.UnknownKeyException;

import java.rmi.server.UID;
import java.util.Vector;

/**
 * {@code SessionState} is an abstract superclass for all states
 * implementing {@link Session}.  After instantiation, it is associated
 * with a {@link SessionImpl} through which the bulk of the implementation
 * takes place.
 *
 * @see SessionImpl
 */

public abstract class SessionState
implements Session
{
	private static final boolean DEBUG = false;
	private static final boolean I_DEBUG = false;
	private static final boolean S_DEBUG = false;
	private static final boolean JVMUID_DEBUG = false;
	private static final boolean ERROR_ON_DEPRECATED = false;

	protected SessionImpl attachedSession;
	protected SessionManagerImpl sessionManager;
	protected UID uid;
	protected String userName;

	protected void finalize() throws Throwable
	{
		super.finalize();
	}

	/**
	 * Constructor for use by subclasses that permits to specify
	 * their associated SessionImpl.
	 * @param attachedSession {@link SessionImpl} to attach to this
	 *        instance
	 * @throws SessionException unexpected and fatal exception
	 */
	public SessionState(SessionImpl attachedSession)
	throws SessionException
	{
		// A null attachedSession is accepted here and leaves sessionManager null; every delegating
		// method below then throws NullPointerException.
		this.attachedSession = attachedSession;
		if (this.attachedSession == null)
		{
			sessionManager = null;
		}
		else
		{
			// the root of the session tree is the session manager
			Session ses = this.attachedSession;
			while (ses.hasParent()) ses = ses.getParent();
			// The root of the session tree must be a SessionManagerImpl. Any other root makes this
			// cast throw ClassCastException while the state is being built.
			sessionManager = (SessionManagerImpl) ses;
		}
	}

	public String getDomainName()
	throws SessionException
	{
		return attachedSession.getDomainName();
	}

	public SessionEnv getEnvironment()
	throws SessionException
	{
		return attachedSession.getEnvironment();
	}

	public SessionEnv getEffectiveEnvironment()
	throws SessionException
	{
		return attachedSession.getEffectiveEnvironment();
	}

	public SessionEnv setEnvironment(SessionEnv env)
	throws SessionException
	{
		// The environment is cloned before it is handed over, so the caller's later changes to env
		// do not reach the session. A null env throws NullPointerException.
		return attachedSession.setEnvironment((SessionEnv)env.clone());
	}

	public SessionAttrs getAttributes() throws SessionException
	{
		SessionAttrs attributes = new SessionAttrs();
		// Only these four names are reported. USER_NAME is left out when getName() fails, which is
		// always the case in this base class.
		attributes.modify(getStateAttrs(new String[] { "DOMAIN_NAME", "SESSION_STATE", "IS_REAL", "USER_NAME" }));
		return(attributes);
	}

	public SessionAttrs getAttributes(String[] attributeNameList) throws SessionException
	{
		return(getStateAttrs(attributeNameList));
	}

	private SessionAttrs getStateAttrs(String[] attributeNameList) throws SessionException
	{
		SessionAttrs attributes = new SessionAttrs();
		// Unrecognised names are skipped. A name listed twice is processed twice.
		for (int i=0; i<attributeNameList.length; i++)
		{
			if ("DOMAIN_NAME".equals(attributeNameList[i])) attributes.add("DOMAIN_NAME", getDomainName());
			if ("SESSION_STATE".equals(attributeNameList[i]))
			{
				attributes.add("SESSION_STATE", this.getClass().getName());
			}
			if ("IS_REAL".equals(attributeNameList[i])) attributes.add("IS_REAL", new Boolean(true));
			try
			{
				// getName() throws InvalidStateException by default. The exception is swallowed so
				// that a state without a user name simply omits USER_NAME.
				if ("USER_NAME".equals(attributeNameList[i])) attributes.modify("USER_NAME", getName());
			}
			catch (SessionException x){}
		}
		return(attributes);
	}

	public void validateLinks() throws SessionException
	{
		// Children are validated before the recursion. An InvalidSessionException from one child
		// must not stop the others from being checked.
		validateChildren();
		SessionEnumerator children = getChildren();
		while (children.hasMoreElements())
		{
			Session child = children.next();
			try
			{
				child.validateLinks();
			}
			catch (InvalidSessionException expected){}
		}
	}

	/**
	 * Subclasses refine this to add additional validation rules.
	 * @return true as a default.
	 */
	public boolean isValid()
	{
		return(true);
	}

	/**
	 * Gets the set of children of this component according to
	 * the {@link Session} accessor method contract
	 *
	 * @return the session enumerator
	 * @throws SessionException if the children cannot be retrieved
	 */
	public SessionEnumerator getChildren() throws SessionException
	{
		return(attachedSession.getChildren());
	}

	/**
	 * Gets the parent of this component.
	 * @return parent
	 */
	public Session getParent()
	{
		return(attachedSession.getParent());
	}

	/**
	 * Returns the child session which is constrained by
	 * the name.  Delegates to getSession(String, SessionEnv)
	 * with a new environment.
	 * @param key key to be used for retrieving the
	 *        child session
	 * @return child session or null
	 * @throws SessionException unexpected and fatal exception
	 */
	public Session getSession(String key)
	throws SessionException
	{
		SessionEnv env = new SessionEnv();
		return getSession(key, env);
	}

	public Session getSessionTop(String key)
	throws SessionException
	{
		SessionEnv env = new SessionEnv();
		return getSessionTop(key, env);
	}

	/**
	 * Returns the return value from a recursive call
	 * to the parent's getSessionTop().
	 * @param key key used at top of tree to make additional
	 *        fetches from it
	 * @param env environment of this call
	 * @return child session or null
	 * @throws SessionException unexpected and fatal exception
	 * @see #getSession(java.lang.String, SessionEnv)
	 */
	public Session getSessionTop(String key, SessionEnv env)
	throws SessionException
	{
		// This relies on a non-null parent. The recursion ends only at an ancestor whose
		// getSessionTop does not delegate upward.
		return getParent().getSessionTop(key, env);
	}

	/**
	 * Returns the child session which is constrained by
	 * the name and the attributes found in {@code env}.
	 * @param key key to be used for retrieving the
	 *        child session
	 * @param env {@link SessionEnv} to reference for
	 *        modifying previous rules regarding the
	 *        search.  Implementors may ignore this but
	 *        are forewarned they may be missing a valuable
	 *        customizable option.
	 * @return child session or null
	 * @throws SessionException unexpected and fatal exception
	 * @see #getSessionTop(java.lang.String, SessionEnv)
	 */
	abstract public Session getSession(String key, SessionEnv env)
	throws SessionException;

	/**
	 * Closes the child sessions, releases the resources and
	 * invalidates the attached session.
	 */
	public void close() throws SessionException
	{
		// close the children...
		SessionEnumerator enumer = getChildren();
		// Children are closed before this session's resources are released and it is invalidated.
		// Already invalid children are skipped.
		while (enumer.hasMoreElements())
		{
			try
			{
				Session sess = enumer.next();
				sess.close();
			}
			catch (InvalidSessionException expected){}
		}
		// release the resources...
		releaseResources();
		attachedSession.invalidateSelf();
	}

	/**
	 * Releases resources held by this state; does nothing by default.
	 */
	protected void releaseResources()
	throws SessionException
	{
	}

	public SessionEnumerator search(SessionAttrs attributes)
	throws SessionException
	{
		validateChildren();
		Vector matchingSessions = new Vector();

		// The array is sized from count(). The enumerator must yield exactly that many ids, or the
		// array is left with null slots or overflows.
		String[] attributeList = new String[attributes.count()];
		int count = 0;
		SessionAttrEnumerator attrs = attributes.getAttributes();
		while (attrs.hasMoreElements())
		{
			String id = attrs.next().getSessionAttrId();
			attributeList[count++] = id;
		}

		SessionEnumerator children = getChildren();
		while (children.hasMoreElements())
		{
			Session child = children.next();
			// An exception from getAttributes() is not caught and aborts the whole search.
			// Failures in a descendant's search below are swallowed, so results may be partial.
			if (child.getAttributes(attributeList).matchesSubset(attributes))
			{
				// Order is depth-first: a matching child comes before its own matching
				// descendants.
				matchingSessions.addElement(child);
			}
			try
			{
				if (child.hasChildren())
				{
					SessionEnumerator enumeration = child.search(attributes);
					while (enumeration.hasMoreElements())
					{
						matchingSessions.addElement(enumeration.next());
					}
				}
			} catch (Exception iex) {}
		}
		// An empty result gives an empty enumerator, not null.
		return(new SessionEnumerator(new VectorEnumerator(matchingSessions)));
	}

	protected void validateChildren() throws SessionException
	{
	}

	public void invalidate(Session child)
	throws SessionException
	{
		attachedSession.invalidate(child);
	}

	public void invalidate()
	throws SessionException
	{
		attachedSession.invalidate();
	}

	public com.novell.service.session.SessionService getService(String key)
	throws SessionException
	{
		// This base state offers no services, so every key is unknown.
		throw(new UnknownKeyException(key));
	}

	public UID getUID()
	{
		return(attachedSession.getUID());
	}

	/**
	 * Delegates to the attached session.
	 * @return attachedSession.hasParent()
	 */
	public boolean hasParent()
	{
		return attachedSession.hasParent();
	}

	/**
	 * Delegates to the attached session.
	 * @return attachedSession.hasChildren()
	 */
	public boolean hasChildren()
	{
		return attachedSession.hasChildren();
	}

	public String toString()
	{
		StringBuffer buff= new StringBuffer ();
		buff.append("SessionState$");
		// For example, this yields "SessionState$:class com.example.Foo".
		buff.append(new StringBuffer (":").append(this.getClass().toString()).toString());
		return  buff.toString();
	}

	public String getName() throws SessionException
	{
		// The authentication methods below fail by default. Subclasses that support authentication
		// override them.
		throw(new InvalidStateException("Not authenticatable"));
	}

	public void authenticate(String seed) throws SessionException
	{
		throw(new InvalidStateException("Not authenticatable"));
	}

	public void authenticate() throws SessionException
	{
		throw(new InvalidStateException("Not authenticatable"));
	}

	public void unauthenticate() throws SessionException
	{
		throw(new InvalidStateException("Not authenticatable"));
	}

	public boolean isAuthenticated() throws SessionException
	{
		return(false);
	}

	public Identity createIdentity(String name) throws SessionException
	{
		throw(new InvalidStateException("Not authenticatable"));
	}

	protected Session getChild(String key) throws SessionException
	{
		return(attachedSession.getChild(key));
	}

	public Session findSession(String key) throws SessionException
	{
		Object sessionVector = null;
		Session session;

		// check if the current Session is an inmediate parent
		session = attachedSession.getChild(key);
		
		// A direct child is checked before any deeper search. The first depth-first hit wins, and
		// null is returned if nothing matches.
		if (session == null)
    	{
			// search the children sessions
    		SessionEnumerator children = getChildren();
    		
			while (children.hasMoreElements() && session == null)
			{
				session = (children.next()).findSession(key);
			}    		
    	}
    	
    	return session;    	
	}

	public Session findSessionTop(String key)
	throws SessionException
	{
		// Like getSessionTop, this needs a parent that eventually answers without delegating
		// further.
		return getParent().findSessionTop(key);
	}
	
	public SessionException getInvalidException() throws SessionException
	{
		// This state is valid, so calling here is unexpected. The returned exception is wrapped
		// through InvalidSessionState.makeInvalid.
		return InvalidSessionState.makeInvalid(attachedSession,
				new SessionException("Unexpected exception: getInvalidException() called on VALID state"));
	}
}
