package com.novell.service.session.spi;

import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionManager;

import java.util.Hashtable;

/**
 *  Class used for implementing an SPI (Service Provider Interface)
 *  <code>SessionManagerService</code>.  <code>getInstance</code> returns a
 *  single shared instance.
 */

public class SessionManagerServiceImpl implements SessionManagerService
{
	private static final boolean DEBUG = false;
    private static final boolean S_DEBUG = false;


    /**
     *  Constructor used for setting the singleton.
     */
    protected SessionManagerServiceImpl()
		throws SessionException
	{
		super();
    }


    /**
     *  Returns the singleton instance of this object.
     *
     *@return    the singleton instance of this object.
     */
    public static SessionManagerService getInstance()
		throws SessionException
	{
		// Created on first call and then shared by all callers.
		if (singletonInstance == null) {
			singletonInstance = new SessionManagerServiceImpl();
		}
		return singletonInstance;
    }


    Hashtable workstationSessionManagers = new Hashtable();

	static SessionManagerService singletonInstance = null;


    /**
     *  Creates a new <code>SessionManager</code> with the given <code>SessionEnv</code> and scope.
     * 
     *@param  env                 <code>SessionEnv</code> to be initialized.
     *@param  scope               Scope to set this <code>SessionManager</code> in
     *@return                     the new Session Manager.
     *@exception  SessionException  if the manager cannot be validated or its daemon cannot be started.
     *@see SessionManager
	 */  
	public SessionManager getSessionManager(final SessionEnv env, final int scope)
		throws SessionException
	{
		SessionManagerImpl sm
			= new SessionManagerImpl("com.novell.service.session.SessionManager",
									 scope);

		// Control the contents of our environment
		sm.setEnvironment((SessionEnv)env.clone());
	
		// The state attaches itself to sm. Without it sm stays in the invalid state and
		// validateLinks throws.
		new SessionManagerState(sm);
		// Links are validated before the daemon starts, so a failure here leaves no thread
		// running.
		sm.validateLinks();

		// The daemon gets its own copy, separate from the manager's environment.
		spawnDaemon(sm, (SessionEnv)env.clone());

		return sm;
    }


    /** Starts the manager daemon thread if the environment enables it.
     * 
     *@param  sm                  <code>SessionManager</code> the daemon serves.
     *@param  env                 <code>SessionEnv</code> holding the daemon switch.
     *@exception  SessionException  if the daemon cannot be started.
     *@see SessionManager
	 */  
	private void spawnDaemon(final SessionManager sm, final SessionEnv env)
		throws SessionException
	{
		try {
			boolean spawn = false;
			// A missing key means no daemon; a value that is not a Boolean throws
			// ClassCastException, which is wrapped below.
			Boolean bb = (Boolean)env.get("com.novell.service.session.spi.SessionManagerServiceDaemon");
			if (bb != null) {
				spawn = bb.booleanValue();
			}
			if (!spawn) {
				return;
			}

			SessionManagerServiceDaemon daemon
				= new SessionManagerServiceDaemon(sm);
			Thread t = new Thread(daemon);
			// A daemon thread, so it does not keep the JVM alive.
			t.setDaemon(true);
			int priority = t.getPriority();
			// One step below the creating thread, but never below MIN_PRIORITY: 5 becomes 4, while
			// 1 stays 1.
			if (priority > Thread.MIN_PRIORITY) {
				priority--;
			}
			t.setPriority(priority);
			t.setName(daemon.toString());
			t.start();
		} catch (Exception e) {
			throw new SessionException("Unexpected exception", e);
		}
	}


	public SessionManager getWorkstationSessionManager(final SessionEnv env, final int scope)
		throws SessionException
	{
		throw new SessionException("NOT YET IMPLEMENTED");
    }
}
