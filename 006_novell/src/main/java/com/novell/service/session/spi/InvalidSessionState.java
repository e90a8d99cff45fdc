package com.novell.service.session.spi;

import com.novell.java.security.Identity;
import com.novell.service.session.InvalidSessionException;
import com.novell.service.session.Session;
import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionEnumerator;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionService;

/**
 *  A <code>SessionState</code> for a <code>Session</code> that is no longer 
 *  valid. Every operation, except <code>isValid</code>, throws an 
 *  <code>InvalidSessionException</code> carrying the stored root cause.
 *
 *@see SessionState
 */
public class InvalidSessionState extends SessionState {
    private static final boolean DEBUG 	 				    = false;
    private static final boolean S_DEBUG 	 				= false;
	private static final boolean ERROR_ON_DEPRECATED	= false;

	/** Singleton reference for when it is not practical to throw a cause. 
	*/ 
	private static InvalidSessionState singletonInstance = null;

	/** Message of every exception thrown by this state.
	*/ 
    private static String INVALID = "Session no longer valid";

	/** Root cause.
	*/ 
	private Throwable reason = null;


    /** Class constructor, called by <code>getInstance</code>.
     *
	 */ 
	private InvalidSessionState()throws SessionException {
		// The shared instance is attached to no session, so attachedSession stays null.
		super((SessionImpl)null);
		// A placeholder cause, used until a real reason is set.
		setReason( new SessionException("State not fully initialized"));
    }


    /** Invalidates the given <code>attachedSession</code> by attaching this 
	*	state to it, with a default root cause.
	*/  
	public InvalidSessionState(SessionImpl as) 
		throws SessionException
    {
        super(as);
		setReason(new SessionException("Session invalidated"));
		// Creating the state is enough to invalidate the session, because the constructor installs
		// itself.
		attachedSession.setState(this);
	}


    /** Returns a singleton reference. 
     * Useful when it is not practical to initialize the root cause. 
     *
	 */  
	public static InvalidSessionState getInstance() 
		throws SessionException 
	{
		// Created on first call and then shared by every caller, so a setReason on it changes the
		// cause seen by all sessions in this state.
		if (singletonInstance == null) {
			singletonInstance = new InvalidSessionState();
		}
		return singletonInstance;
	}


    /** Throws an <code>InvalidSessionException</code> passing it the getReason() root cause.
     *
	 */  
	public void close() throws SessionException {
		// Every operation throws with the same message; only the cause differs between instances.
		throw new InvalidSessionException(INVALID, getReason());
	}


    /** Although technically possible, this object would not ever be
     * able to complete this method and therefore throws an <code>InvalidSessionException</code> passing it the getReason() root cause.
     *
	 */  
	public Session getSession (String pathName, SessionEnv env) throws SessionException {
		throw new InvalidSessionException(INVALID, getReason());
	}


	/** Although technically possible, this object would not ever be
	* able to complete this method and therefore throws an <code>InvalidSessionException</code> passing it the getReason() root cause.
	*
	*/  
	public Session getSessionTop (String pathName, SessionEnv env) throws SessionException {
		throw new InvalidSessionException(INVALID, getReason());
	}


	/** Throws an <code>InvalidSessionException</code>; no attributes are 
	* available in this state.
	*/ 
	public SessionAttrs getAttributes() throws SessionException {
		throw new InvalidSessionException(INVALID, getReason());
	}


    /** Throws an <code>InvalidSessionException</code>; no attributes are 
     * available in this state.
     *
	 */  
	public SessionAttrs getAttributes (String[] attrNames) throws SessionException {
		throw new InvalidSessionException(INVALID, getReason());
	}


    /** Throws an <code>InvalidSessionException</code>; searching is not 
     * possible in this state.
	 * @see SessionAttrs
	 */  
	public SessionEnumerator search(SessionAttrs filter) throws SessionException {
		throw new InvalidSessionException(INVALID, getReason());
	}


    /** Throws an <code>InvalidSessionException</code>.
	 */  
	public String  getDomainName() throws SessionException {
		throw new InvalidSessionException(INVALID, getReason());
	}


	/** Throws an <code>InvalidSessionException</code>.
	*/	
	public SessionEnumerator  getChildren() throws SessionException {
		throw new InvalidSessionException(INVALID, getReason());
	}


    /** Throws an <code>InvalidSessionException</code>. 
	 */  
	public void invalidate(Session otherSession) throws SessionException {
		throw new InvalidSessionException(INVALID, getReason());
	}
	

	public  void invalidate() throws SessionException {
		throw new InvalidSessionException(INVALID, getReason());
	}

	
	public  void validateLinks() throws SessionException {
		throw new InvalidSessionException(INVALID, getReason());
	}
	

	/**
	 * The only operation that answers instead of throwing, so callers can test validity without
	 * catching.
	 */
	public boolean isValid() {
		return false;
	}
	

	/**
	* Throws an <code>InvalidSessionException</code>.
	* @exception SessionException always
	*/
	public String getName() throws SessionException {
		throw new InvalidSessionException(INVALID, getReason());
	}
	

	public void authenticate(String password) throws SessionException {
		throw new InvalidSessionException(INVALID, getReason());
	}
	

	public void authenticate() throws SessionException {
		throw new InvalidSessionException(INVALID, getReason());
	}
	

	public void unauthenticate() throws SessionException {
		throw new InvalidSessionException(INVALID, getReason());
	}


	public boolean isAuthenticated() throws SessionException {
		// Throws rather than returning false, so authentication cannot be queried once the session
		// is invalid.
		throw new InvalidSessionException(INVALID, getReason());
	}


	/** Throws an <code>InvalidSessionException</code>.
	*/ 
	public SessionService getService (String serviceId) throws SessionException {
		throw new InvalidSessionException(INVALID, getReason());
	}
	

	public  Identity createIdentity (String pathName) throws SessionException {
		throw new InvalidSessionException(INVALID, getReason());
	}


    /** Thread safe. Sets the root cause of this object to be <code>r</code>.
	 */  
	public synchronized void setReason (Throwable r) {
		this.reason = r;
	}


    /** Thread safe. Retrieves that root cause object of this instance.
     *
	 */  
	protected synchronized Throwable getReason () {
		return this.reason;
	}


    /** Invalidate the given session, <code>as</code>, storing the <code>throwable</code> in the instance of <code>InvalidSessionState</code>
     * presently recorded in as. Synchronizes on <code>as</code>.
	 */  
	public static SessionException makeInvalid(SessionImpl as, Throwable throwable) 
		throws SessionException {
		// Holding the session's lock keeps the invalidation, the state read and the reason update
		// together with respect to other code that locks the session.
		synchronized (as) {
			// Checked before anything changes, so a null cause leaves the session untouched.
			if (throwable == null)
				throw new NullPointerException("rootException");
			as.invalidate();
			// Relies on invalidate having installed an InvalidSessionState; if the state is still
			// of another type, the cast throws ClassCastException.
			InvalidSessionState iss = (InvalidSessionState)as.getState();
			iss.setReason(throwable);
			// The exception is returned, not thrown, so the caller decides whether to throw it.
			return new InvalidSessionException(INVALID, throwable);
		}
	}

    
	/**
	 * Throws an <code>InvalidSessionException</code> carrying the
	 * <code>getReason()</code> root cause.
	 *
	 * @param target Full path of the session.
	 *
	 * @exception SessionException always.
	 *
	 * @see #findSessionTop(String)
	 * @see #getSession(String,SessionEnv)
	 */
	public Session findSession (final String target) throws SessionException {
		throw new InvalidSessionException(INVALID, getReason());
	}
	

	/**
	 * Throws an <code>InvalidSessionException</code> carrying the
	 * <code>getReason()</code> root cause.
	 *
	 * @param target The target full name of this session. /foo/bar
	 * 
	 * @exception SessionException always.
	 *
	 * @see #findSession(String)
	 * @see #getSessionTop(String,SessionEnv)
	 */
	public Session findSessionTop (String target) throws SessionException {
		throw new InvalidSessionException(INVALID, getReason());
	}
}
