package com.novell.service.session;

import java.rmi.server.UID;

/**
 * A session to a domain (a tree, a server, a context). Sessions form a tree under a
 * {@link SessionManager}: {@link #getSession} finds or opens a child session by domain name.
 */
public interface Session extends Authenticatable
{
	public Session getSession(String domainName) throws SessionException;

	public Session getSession(String domainName, SessionEnv env) throws SessionException;

	public Session getSessionTop(String domainName) throws SessionException;

	public Session getSessionTop(String domainName, SessionEnv env) throws SessionException;

	/**
	 * Finds an existing session by domain name under this one, without opening one.
	 */
	public Session findSession(String domainName) throws SessionException;

	public Session findSessionTop(String domainName) throws SessionException;

	public SessionService getService(String key) throws SessionException;

	public SessionEnumerator getChildren() throws SessionException;

	public Session getParent();

	public boolean hasParent();

	public boolean hasChildren();

	public String getDomainName() throws SessionException;

	public String getName() throws SessionException;

	public SessionAttrs getAttributes() throws SessionException;

	public SessionAttrs getAttributes(String[] attributeNames) throws SessionException;

	/**
	 * Returns the sessions under this one whose attributes hold all the given ones.
	 */
	public SessionEnumerator search(SessionAttrs attributes) throws SessionException;

	public SessionEnv getEnvironment() throws SessionException;

	public SessionEnv getEffectiveEnvironment() throws SessionException;

	public SessionEnv setEnvironment(SessionEnv env) throws SessionException;

	public void close() throws SessionException;

	public void invalidate() throws SessionException;

	public void invalidate(Session child) throws SessionException;

	public void validateLinks() throws SessionException;

	public boolean isValid();

	public UID getUID();
}
