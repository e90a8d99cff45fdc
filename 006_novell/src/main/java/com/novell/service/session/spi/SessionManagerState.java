package com.novell.service.session.spi;

import com.novell.service.session.InvalidDomainNameException;
import com.novell.service.session.Session;
import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionEnumerator;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionManager;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 *  A <code>SessionState</code> for a session manager. Its children are the
 *  initial sessions created by the configured initial session factories.
 *
 *@see InvalidSessionState
 *@see SessionState
 */
public class SessionManagerState extends SessionState
{
    private static final boolean DEBUG 	 				    = false;
    private static final boolean I_DEBUG	 				= false;
    private static final boolean S_DEBUG 	 				= false;


    /** Sole constructor. Attaches this state to the given manager.
     *
     *@param  an <code>SessionManager</code> to attach this state to.
     *@exception  SessionException  if the state cannot be set.
	 */  
	public SessionManagerState(SessionManager an)
		throws SessionException
	{
		super((SessionImpl)an);
		// Installing this state is what makes the manager usable.
		attachedSession.setState(this);
    }


    /** Returns a <code>Session</code> found by name, asking each child in turn if it is not found directly.
     *
     *@param  domainName name to search.
     *@param  env      environment in which the search is to find this session.
     *@return          the <code> Session </code> found to map to by domain name.
     *@exception  SessionException  Throws when the name given by <code>domainName</code> maps to no session; the children's exceptions are attached as root causes.
     */
	public Session getSession(final String domainName, final SessionEnv env)
		throws SessionException
	{
		Session gotSession = null;

		/*
		 * Look for an existing session first.
		 */
		gotSession = findSession(domainName);

		/*
		 * Not found: get a session from one of our children.
		 */
		if (gotSession == null) {
			Vector exceptions = new Vector();
			SessionEnumerator e = getChildren();
			// Children are asked in the order they were added, and the first non-null result wins.
			while (gotSession == null && e.hasMoreElements()) {
				Session session = e.next();
				try {
					gotSession = session.getSession(domainName, env);
				} catch (Exception ex) {
					// A failing child is recorded and the next child is tried.
					exceptions.addElement(ex);
				}
			}
			if (gotSession == null) {
				InvalidDomainNameException ex
					= new InvalidDomainNameException(domainName);
				// The causes are empty when there were no children or when every child returned
				// null without throwing.
				ex.setRootCauses(exceptions);
				throw ex;
			}
		}
		return gotSession;
    }


    /** Same as <code>getSession</code>.
     *
     *@param  domainName name to search.
     *@param  env      environment in which the search is to find this session.
     *@return          the <code> Session </code> found to map to by domain name.
     *@exception  SessionException  Throws when the name given by <code>domainName</code> maps to no session.
     */
	public Session getSessionTop(final String domainName, final SessionEnv env)
		throws SessionException
	{
		// A manager has no separate top level, so this is the same lookup as getSession.
		return getSession(domainName, env);
    }


	public SessionAttrs getAttributes() throws SessionException {
		SessionAttrs attrList = super.getAttributes();

		attrList.modify(getStateAttrs(new String[] {"SESSION_TYPE", "IS_REAL", "SCOPE"}));

		return attrList;
    }


	public SessionAttrs getAttributes(final String[] attrs) throws SessionException {
		SessionAttrs implAttrs = getStateAttrs(attrs);
		if (implAttrs.count() != attrs.length)
			implAttrs.merge(super.getAttributes(attrs));
		return implAttrs;
    }


	private SessionAttrs getStateAttrs(final String[] attrs) throws SessionException {
		SessionAttrs implAttrs = new SessionAttrs();
		for (int i = 0; i < attrs.length; i++) {
			if ("SESSION_TYPE".equals(attrs[i])) {
				implAttrs.modify("SESSION_TYPE",
								 "SESSION_MANAGER");
			}
			if ("IS_REAL".equals(attrs[i])) {
				implAttrs.add("IS_REAL", new Boolean(false));
			}
			if ("SCOPE".equals(attrs[i])) {
				// Assumes the attached session is a SessionManagerImpl; any other type fails the
				// cast.
				implAttrs.add("SCOPE", new Integer(((SessionManagerImpl)attachedSession).getScope()));
			}
		}
		return implAttrs;
    }


    /**
     * If this manager has no children, adds the initial session of each factory
     * named in the colon-separated environment property, or of the default NDS
     * and bindery factories.
	 */  
	protected void validateChildren()
		throws SessionException
	{
		// Factories are consulted only while the manager has no children at all.
		if (getChildren().hasMoreElements()) {
			return; 
		}

		String cNames
			= (String)getEffectiveEnvironment().get("com.novell.service.session.spi.InitialSessionFactory");
		if (cNames == null) {
			cNames = "com.novell.service.session.nds.NDSInitialSessionFactory:com.novell.service.session.bindery.BinderyInitialSessionFactory";
		}
		// Names are separated by colons; StringTokenizer skips empty tokens, so "a::b" gives two
		// names.
		StringTokenizer cTokens = new StringTokenizer(cNames, ":");
		while (cTokens.hasMoreTokens()) {
			Session child = null;
			try {
				InitialSessionFactory f;
				String cName = cTokens.nextToken();
				// Each factory class needs a public no-argument constructor.
				f = (InitialSessionFactory)Class.forName(cName).newInstance();
				child = f.getInitialSession((SessionManager)attachedSession);
				attachedSession.addChild((SessionImpl)child);
			} catch (Exception e) {
				// The first failure stops the loop. Children already added by earlier factories
				// stay, so a later call finds children and returns early without retrying.
				throw new SessionException(e);
			}
		}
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
		return findSession(target);
	}
}
