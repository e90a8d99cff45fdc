/*
 * Replaces the print services client API com.novell.service.ndps (not available here): only the
 * members the web admin plug-in (007/008) and the login plug-in (041) call. Managers, printer
 * agents and resource managers (brokers) are kept in memory for the life of the JVM.
 * Keeps the sessions the login plug-in opened (com.novell.service.session.Session objects). Not on
 * NetWare here: isNetWareNLM is false.
 */
package com.novell.service.ndps;

import java.util.ArrayList;
import java.util.List;

public class NDPSReferenceManager
{
	public static boolean isNetWareNLM = false;

	private static final NDPSReferenceManager instance = new NDPSReferenceManager();

	private final List sessions = new ArrayList();

	public static NDPSReferenceManager getInstance()
	{
		return instance;
	}

	public synchronized void add(Object session)
	{
		sessions.add(session);
	}
}
