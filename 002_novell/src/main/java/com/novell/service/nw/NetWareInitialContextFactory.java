package com.novell.service.nw;

import com.novell.service.jncp.clx.ClxJNI;
import com.novell.service.nds.naming.ReferenceFactoryImpl;
import com.novell.service.session.InvalidSessionException;
import com.novell.service.session.Session;
import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionEnumerator;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionManager;
import com.novell.service.session.SessionManagerFactory;
import com.novell.service.toolkit.jcl.NWLong;
import com.novell.utility.naming.URLParser;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InvalidNameException;
import javax.naming.NamingException;
import javax.naming.NoInitialContextException;
import javax.naming.spi.InitialContextFactory;
import javax.naming.spi.NamingManager;

/**
 *  Creates a NetWare InitialContext from the URL and host values supplied as part of the
 *	environment table passed when the jndi InitialContext was created.
 */

public class NetWareInitialContextFactory implements InitialContextFactory
{
	/**
	 *  Splits the path of a provider URL into the context type and, when the path names
	 *	an object below the Trees or Servers context, into the URL scheme and object name.
	 *
	 *  @return true if the path names an object below Trees or Servers.
	 */

	private boolean containsDomainName(String url, StringBuffer name, StringBuffer type, StringBuffer scheme) throws InvalidNameException
	{
		// Only a null path yields the root type; any path not starting with Trees or Servers is
		// rejected with InvalidNameException.
		boolean retval = false;

		if (url == null)
			type.append(NetWareStrings.ROOT);
		else if (url.startsWith(NetWareStrings.TREES))
		{
			type.append(NetWareStrings.TREES);
			int length = NetWareStrings.TREES.length();
			// A bare "Trees" or "Servers" path sets only the type and returns false; a longer path
			// such as "Trees/ACME" gives type Trees, scheme NDS and name "ACME".
			if (url.length() > length)
			{
				scheme.append(NetWareStrings.NDS_SCHEME);
				// Adding one skips the separator that follows the prefix.
				name.append(url.substring(length + 1));
				retval = true;
			}
		}
		else if (url.startsWith(NetWareStrings.SERVERS))
		{
			type.append(NetWareStrings.SERVERS);
			int length = NetWareStrings.SERVERS.length();
			if (url.length() > length)
			{
				scheme.append(NetWareStrings.SERVER_SCHEME);
				name.append(url.substring(length + 1));
				retval = true;
			}
		}
		else
			throw new InvalidNameException();

		return retval;
	}

	/**
	 *  Creates a NetWare InitialContext from the URL and host values supplied as part of
	 *	the environment table passed when the jndi InitialContext was created.
	 *
	 *	@param environment The environment table passed when creating the jndi InitialContext.
	 *
	 *  @return A NetWare InitialContext.
	 */
	public Context getInitialContext(Hashtable environment) throws NamingException
	{
		Context initialContext = null;

		try
		{
			Session session = null;
			URLParser parser = null;

			StringBuffer nameBuf = new StringBuffer();
			StringBuffer typeBuf = new StringBuffer();
			StringBuffer schemeBuf = new StringBuffer();
			StringBuffer hostBuf = new StringBuffer();

			try
			{
				// A missing or unparsable provider URL is parsed as an empty URL instead of
				// failing.
				parser = new URLParser((String) environment.get(Context.PROVIDER_URL));
			}
			catch (Exception ne)
			{
				parser = new URLParser("");
			}

			if (containsDomainName(parser.getPath(), nameBuf, typeBuf, schemeBuf) == false)
			{
				// The session manager is stored in the caller's environment so that later calls
				// with the same table reuse it.
				SessionManager sm = (SessionManager) environment.get("com.novell.service.naming.session.manager");
				if (sm == null)
				{
					SessionEnv se = new SessionEnv();
					// Both session factories are listed, separated by a colon, with NDS before
					// bindery.
					se.put("com.novell.service.session.spi.InitialSessionFactory", "com.novell.service.session.nds.NDSInitialSessionFactory:com.novell.service.session.bindery.BinderyInitialSessionFactory");
					sm = SessionManagerFactory.getSessionManager(se);
					environment.put("com.novell.service.naming.session.manager", sm);
				}

				String host = parser.getHost();

				// With no host in the URL, the host name is taken from the primary connection's
				// info string, and only when both native calls return zero.
				if (host == null || host.length() == 0)
				{
					NWLong nidPrimary = new NWLong();
					if ((ClxJNI.NWCGetPrimConnRef(nidPrimary) == 0) &&
						(ClxJNI.NWCGetConnInfoString(0, nidPrimary.getIntValue(), 7, hostBuf) == 0))
						host = hostBuf.toString();
					try
					{
						if (host == null || host.length() == 0)
							throw new Exception();
						session = sm.getSessionTop(host);
						// This call checks that the session offers the calls service; if it
						// throws, the search below is used.
						session.getService("com.novell.service.session.xplat.CallsService.4461766964");
					}
					catch (Exception e)
					{
						// fall back to the first session that offers the calls service
						SessionEnumerator se = sm.search(new SessionAttrs());
						// Stops at the first session that offers the calls service; a session that
						// lacks it is reset to null so it is never used.
						boolean found = false;
						while (se.hasMoreElements() && found == false)
						{
							try
							{
								session = se.next();
								session.getService("com.novell.service.session.xplat.CallsService.4461766964");
								found = true;
							}
							catch (SessionException se1)
							{
								found = false;
								session = null;
							}
						}

						// No session offers the calls service, so no context can be built.
						if (found == false || session == null)
							throw new InvalidSessionException("");
					}
				}
				else
				{
					// An explicit host has no fallback; if the session or its calls service is
					// missing, the error ends the call.
					session = sm.getSessionTop(host);
					session.getService("com.novell.service.session.xplat.CallsService.4461766964");
				}

				// Contexts and name enumerators read the session from the environment under this
				// key.
				environment.put("com.novell.service.naming.session", session);

				// The type is root, Trees or Servers, as set by containsDomainName.
				initialContext = (Context) (new NetWareObjectFactory()).getObjectInstance(typeBuf.toString(), null, null, environment);
			}
			else
			{
				environment.put(Context.PROVIDER_URL, schemeBuf.toString() + "://" + nameBuf.toString());
				if (schemeBuf.toString().equals(NetWareStrings.NDS_SCHEME))
				{
					ReferenceFactoryImpl nds_factory;
					nds_factory = new ReferenceFactoryImpl();
					initialContext = (Context) NamingManager.getObjectInstance(nds_factory.createReference(environment), null, null, environment);
				}
				else
				{
					com.novell.service.server.ReferenceFactoryImpl srv_factory;
					srv_factory = new com.novell.service.server.ReferenceFactoryImpl();
					initialContext = (Context) NamingManager.getObjectInstance(srv_factory.createReference(environment), null, null, environment);
				}
			}

			// A null result from a factory is reported as NoInitialContextException.
			if (initialContext == null)
				throw new NoInitialContextException();
		}
		catch (NamingException se)
		{
			// NamingExceptions pass through unchanged; any other failure is wrapped with its root
			// cause.
			throw se;
		}
		catch (Exception e)
		{
			NoInitialContextException ne = new NoInitialContextException();
			ne.setRootCause(e);
			throw ne;
		}

		return initialContext;
	}
}
