package com.novell.service.session.spi;

import com.novell.java.security.Identity;
import com.novell.service.session.InvalidStateException;
import com.novell.service.session.Session;
import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionEnumerator;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionService;
import com.novell.service.session.util.JVMUID;

import java.rmi.server.UID;

/**
 *  <p>
 *  Maintains a single <code> SessionState </code> instance and delegates 
 *  most operations to it.
 *  </p>
 *
 *@see SessionState
 *@see InvalidSessionState
 *@see SessionManagerState
 */
public class SessionImpl implements Session {
    private static final boolean DEBUG 	 				    = false;
    private static final boolean I_DEBUG					= false;
    private static final boolean S_DEBUG 	 				= false;
    private static final boolean METHOD_TRACE_DEBUG 	    = false;
    private static final boolean ERROR_ON_DEPRECATED	    = false;
    
	/**
	 * State pattern for managing lifecycle, by turning on and off capabilities
	 * of this class.
	 *
	 * @see SessionState
	 */
	protected SessionState state;

	/**
	 * Session identifier.
	 */
	protected UID uid;
	protected SessionEnv environment;
	protected Session parent;
	protected String domainName;
	protected Children children;


    /** Constructs a session in the invalid state with an empty environment and no children.
     *
	 */  
	public SessionImpl(Session parent, String domainName)
		throws SessionException
	{
		// Every session starts in the shared invalid state, so all delegated calls throw
		// InvalidSessionException until a state such as SessionManagerState attaches itself.
		setState(InvalidSessionState.getInstance());
		environment = new SessionEnv();
		this.parent = parent;
		this.domainName = domainName;
		this.children = new Children();
		uid = JVMUID.getInstance().createUID();
	}


    /** Sets the <code>SessionState</code> this object delegates to.
     *
	 */  
	public synchronized void setState(SessionState state)
		throws SessionException
	{
		this.state = state;
	}


    /** Retrieves the state which this object was set to by a previous call to <code>setState</code>.
     *
	 */  
	public synchronized SessionState getState() {
		return this.state;
	}


	/**
	 * Returns the name of this session. This name is relative to the parent
	 * session. When used with NDS, for example, this may be a distinguished
	 * name.
	 *
	 * @return The name of this session.
	 */
	public String getDomainName()
		throws SessionException
	{
		// Answered from the field rather than the state, so this works even while invalid;
		// Children relies on it when naming and rebuilding.
		return domainName;
	}



    /** Closes this session through its state.
	 */  
	public synchronized void close()
		throws SessionException
	{
		getState().close();
	}


    /** Returns the session for <code>domainName</code> using an empty environment.
     *
     * @return <code>Session</code> found.
	 */  
	public Session getSession(String domainName)
		throws SessionException
	{
		return getSession(domainName, new SessionEnv());
	}


    /** Calculates the <code>Session</code> that this domainName links to.
     * If nothing is found, throws a <code>  SessionException  </code> .
     *
     *@param  domainName name to search.
     *@param  env      environment in which the search is to find this session.
     *@return          the <code> Session </code> found to map to by domain name.
     */
	public Session getSession(String domainName, SessionEnv env)
		throws SessionException
	{
		return getState().getSession(domainName, env);
	}


    /** Returns the top session for <code>domainName</code> using an empty environment.
     *
     *@param domainName name of the session we're looking for.
     *
     * @return <code>Session</code> found.
	 */  
	public Session getSessionTop(String domainName)
		throws SessionException
	{
		return getSessionTop(domainName, new SessionEnv());
	}


    /** Crawls tree to determine a session.
     *
     *@param domainName name of the session we're looking for.
     *@param env       the environment we're looking for the session in.
     * @return <code>Session</code> found.
	 */  
	public Session getSessionTop(String domainName, SessionEnv env)
		throws SessionException
	{
		return getState().getSessionTop(domainName, env);
	}




    /** Returns the state's attributes together with the authentication state and UID.
     *
	 */  
	public SessionAttrs getAttributes()
		throws SessionException
	{
		SessionAttrs attrList = getState().getAttributes();

		// Adds these two attributes to whatever the state returned; isAuthenticated still goes
		// through the state.
		attrList.modify(getImplAttrs(new String[] {"IS_AUTHENTICATED_STATE", "UID"}));
		
		return attrList;
   }


    /** Returns the requested attributes; the authentication state and UID are provided here, the rest by the state.
     * 
     *@param attrs attributes to return.
     *@return the list of attributes requested.
     */
	public SessionAttrs getAttributes(final String[] attrs)
		throws SessionException
	{
		SessionAttrs implAttrs = getImplAttrs(attrs);
		// The state is asked only when this class did not answer every requested name; for {"UID"}
		// the count is 1 and equals the length, so the state is skipped.
		if (implAttrs.count() != attrs.length)
			implAttrs.merge(getState().getAttributes(attrs));
		return implAttrs;
	}


    /** Returns other non NDS attributes like UID, and authentication state. This class will either add or ignore the attribute.
     *
     *@param attrs attributes to provide NOT from NDS.
     *@return the list of attributes made here.
     */
	private SessionAttrs getImplAttrs(final String[] attrs)
		throws SessionException
	{
		SessionAttrs implAttrs = new SessionAttrs();
		
		for (int i = 0; i < attrs.length; i++) {
			if ("IS_AUTHENTICATED_STATE".equals(attrs[i])) {
				implAttrs.modify("IS_AUTHENTICATED_STATE", new Boolean(this.isAuthenticated()));
			}
			if ("UID".equals(attrs[i])) {
				implAttrs.modify("UID", uid.toString());
			}
		}
		
		return implAttrs;
	}


	 public SessionEnv getEnvironment()
		 throws SessionException
	 {
		 // A copy, so callers cannot change this session's environment through it.
		 return (SessionEnv)environment.clone();
	 }


	 /**
	  * Returns the effective session environment.
	  */
	 public SessionEnv getEffectiveEnvironment()
		 throws SessionException
	 {
		 // Starts from this session's own values and merges in the parent's effective environment,
		 // which recurses up to the root.
		 SessionEnv env = (SessionEnv)environment.clone();
		 try {
			 if (hasParent()) {
				 env.merge(getParent().getEffectiveEnvironment());
			 }
		 } catch (InvalidStateException e) {
			 // return the environment we have so far.
		 }
		 return env;
	 }


	 public SessionEnv setEnvironment(SessionEnv env)
		 throws SessionException
	 {
		 SessionEnv oldEnv = this.environment;
		 // Stored as a copy, but the previous environment is returned as the object itself.
		 this.environment = (SessionEnv)env.clone();
		 return oldEnv;
	 }


    /** Returns a session enumerator for the criteria of <code>filter</code>.
     *
     *@param filter Specifies the criteria to select which objects to be enumerated.
     */
	 public SessionEnumerator search(SessionAttrs filter)
		 throws SessionException
	 {
		 return getState().search(filter);
	 }



    /** Returns children. Refer to <code>Children's</code> synchronization.
     *
	 */  
	public SessionEnumerator getChildren()
		throws SessionException
	{
		return new SessionEnumerator(children.sessions());
    }


	public Session getParent() {
		return this.parent;
	}
	
    
    /** Remove this session from its parent's <code>children</code>, and invalidate this session by transitioning it to an <code>InvalidSessionState</code>.
     *
     *@see com.novell.service.session.spi.InvalidSessionState
     */
	protected void invalidateSelf()
		throws SessionException
	{
		// Remove myself from the parent's children
		
		if (hasParent()) {
			SessionImpl parentSession = ((SessionImpl)getParent());
			// The parent drops this session before its state is replaced, so the parent no longer
			// lists an invalid child.
			parentSession.removeChild(this);
		}

		// Now invalidate the state
		new InvalidSessionState(this);
	}


    /** Invalidates all children, then removes this session from its parent and 
     * transitions it to an <code>InvalidSessionState</code>. Exceptions are ignored.
	 */  
	public void invalidate()
		throws SessionException
	{
		SessionImpl s = this;
		try {
		// Children are invalidated first and recursively, so the deepest sessions go first.
		SessionEnumerator e = s.getChildren();
			while (e.hasMoreElements()) {
				// Invalidate all my children first, recursively.
				e.next().invalidate();		
			}
			// An exception from any child stops the loop and also skips invalidateSelf; nothing is
			// reported to the caller.
			s.invalidateSelf();
		}
		catch (Exception e) {
			// Invalidation is best effort; failures are ignored.
		}
    }


    /** Invalidates the given session.
     *
     *@param as the session to be invalidated.
     */
	public void invalidate(Session as)	throws SessionException	{
		as.invalidate();
	}


    /** Validates the links of this session through its state.
	 */  
	public void validateLinks() throws SessionException {
		getState().validateLinks();
    }


	public boolean isValid() {
		return getState().isValid();
	}
	

	public SessionService getService (String interfaceName)
		throws SessionException {
		return getState().getService(interfaceName);
	}
	

	public UID getUID() {
		return uid;
	}


	public  boolean   hasParent() {
		if (parent == null) {
			return false;
		}
		else {
			return true;
		}
	}


	public boolean hasChildren() {
		if (children.isEmpty()) { 
			return false;
		}
		else {
			return true;
		}
	}


    public  void addChild(SessionImpl child) throws SessionException {
        // The child is stored under its domain name at this moment.
        children.addChild(child);
    }


	public void removeChild(SessionImpl child) throws SessionException {
		// Removes the first child equal to the argument; nothing happens if it is absent.
		children.removeChild(child);
    }
    

	public Session getChild(String domainName)
		throws SessionException
	{
		// Returns null when no child has that name.
		return children.get(domainName);
    }


	public String getName() throws SessionException
	{
		return getState().getName();
    }


	public  void authenticate(String credentials) throws SessionException {
		getState().authenticate(credentials);
    }
    

    /** Authenticates through the session's state.
     *
     *@see com.novell.service.session.spi.SessionState#authenticate()
     */
	public  void authenticate() throws SessionException {
		getState().authenticate();
    }


	public  void unauthenticate() throws SessionException {
		getState().unauthenticate();
    }


	public  boolean isAuthenticated() throws SessionException {
		return getState().isAuthenticated();
    }


	public  Identity createIdentity (String name) throws SessionException {
		return getState().createIdentity(name);
    }


    /** Returns the string representation of this object. By default this is included:
     * <ul>
     * <li>uid
     * <li>domainName
     * <li>state
     * </ul> 
     *
     *@return <code>String</code> described above.
     *
     */
	public String toString() {
		StringBuffer outBuf = new StringBuffer();
		// Produces, for example, "SessionImpl$:U=<uid>:<domainName>:<state>".
		outBuf.append(new StringBuffer("SessionImpl").append("$").append(":U=").append(uid).toString());
		try {
			outBuf.append(new StringBuffer(":").append(domainName).toString());
		}
		catch (Exception e) {
			// Go on to printing out the state.
		}
		finally {
			// In finally, so the state is printed even if appending the name fails.
			outBuf.append(new StringBuffer(":").append(state).toString());
		}
		return outBuf.toString();
    }

    
	/**
	 * Find a root session relative to this session.
	 *
	 * @param target Creates a session based on a full path.
	 *
	 * @return Resolved session representing the root.
	 *
	 * @exception SessionException If an error occurs.
	 *
	 * @see #findSessionTop(String)
	 * @see #getSession(String,SessionEnv)
	 */
	public Session findSession(String target)
		throws SessionException
	{
		return getState().findSession(target);
    }
    
	
	/**
	 * Find a top session relative to this session.
	 *
	 * @param target The target full name of this session. /foo/bar
	 *
	 * @return Resolved session representing the root.	 
	 * 
	 * @exception SessionException If an error occurs.
	 *
	 * @see #findSession(String)
	 * @see #getSessionTop(String,SessionEnv)
	 */
	public Session findSessionTop(String target)
		throws SessionException
	{
		return getState().findSessionTop(target);
	}
}
