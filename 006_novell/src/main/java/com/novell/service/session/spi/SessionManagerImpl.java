package com.novell.service.session.spi;

import com.novell.service.session.SessionException;
import com.novell.service.session.SessionManager;

/**
 *  A type of <code>SessionImpl</code> that acts as a <code>SessionManager</code>
 *  with a given scope. Its state is a <code>SessionManagerState</code>.
 *
 *@see InvalidSessionState
 *@see SessionImpl
 *@see SessionState
 *@see SessionManagerState
 */
public class SessionManagerImpl extends SessionImpl
	implements SessionManager
{
	private static final boolean DEBUG = false;

    /** Calls the superclass finalizer.
	 */  
	protected void finalize()
		throws Throwable
	{
		super.finalize();
	}


    /**
     *  Creates a session manager with no parent.
     * 
     *@param  domainName        Domain name of this manager.
     *@param  scope             Scope for this manager.
     */
	protected SessionManagerImpl(final String domainName, final int scope)
		throws SessionException
	{
		// No parent, so the effective environment is only this manager's own.
		super(null, domainName);
		this.scope = scope;
	}

	/**
	 * This initializer runs after super() but before the constructor body, so the scope passed in
	 * overwrites the 0.
	 */
	private int scope = 0;


    /** Retrieves this instance's scope. 
	 */  
	public int getScope() {
        return this.scope;
	}
}
