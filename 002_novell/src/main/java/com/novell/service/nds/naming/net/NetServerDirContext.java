package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsNCPServer;
import com.novell.service.nds.NdsObjectInfo;
import com.novell.service.nds.naming.NdsName;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionManagerFactory;
import com.novell.service.session.net.NetService;
import com.novell.utility.naming.spi.ReferenceFactory;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.spi.NamingManager;

/**
 * <p>The Directory Server context for a Netware directory (written for
 * directories supporting NCP).</p>
 */
public class NetServerDirContext extends NetDirContext implements NdsNCPServer {

    private Object nnsp;

    protected NetServerDirContext(String name,
								  NdsObjectInfo info,
								  NetEnvironment environment)
    throws NamingException {
        super(name, info, environment);
    }

    /**
     * Return an object implementing a {@link java.util.Enumeration Enumeration}
     * of the partitions that this server contains.
     */
    public Enumeration listPartitions()
    throws NSIException {
        return new NetReplicaEnumerator(distinguishedName, environment);
    }

    /**
     * Return a {@link java.util.Date Date} referencing this server's UTC time.
     */
    public Date getUTCTime()
    throws NSIException {
        Date d = new Date();
        int timestamp;
		NetService service = null;
		try {
			// A failure to obtain the server session is reported as an NSIException without root
			// cause.
			service = getServerService();
		} catch (NamingException e) {
			throw new NSIException();
		}
		try {
			timestamp = service.getFileServerUTCTime();
		} catch (SessionException e) {
			throw new NSIException();
		}
		// The server time is treated as seconds. The long cast comes before multiplying by 1000,
		// because 1,000,000,000 s times 1000 would overflow an int.
		long longTime = ((long) timestamp * 1000);
        d.setTime(longTime);
        return d;
    }

	/**
	 * Derive the server's name from the object's name.
	 */
	private String getServerName() throws NamingException {
		// The server name is the last component (index size-1) of the typeless form of this
		// object's name.
		NdsName nnsName = (NdsName) nameParser.parse(distinguishedName);
        Name n = nnsName.getTypelessName();
        return n.get(n.size() - 1);
	}

	/**
	 * Creates the server's own naming object on first use and returns it;
	 * returns null if it cannot be created.
	 */
	protected Object getNNSP() throws NamingException {
		// The object is cached after the first success. A failure leaves nnsp null, so the next
		// call tries again.
		if (nnsp == null) {
			try {
				ReferenceFactory f = (ReferenceFactory) (Class.forName(
					"com.novell.service.server.ReferenceFactoryImpl").newInstance());
				Hashtable env = environment.getEnvironment();
				env.put(Context.PROVIDER_URL, getServerName());
				nnsp = NamingManager.getObjectInstance(f.createReference(env),
													   null, null, env);
			} catch (Exception e) {
			}
		}
		return nnsp;
	}

	private NetService getServerService() throws NamingException {
        // This local SessionEnv shadows the environment field. Its value lists two initial session
        // factories separated by ':'.
        SessionEnv environment = new SessionEnv();
		try {
			environment.put("com.novell.service.session.spi.InitialSessionFactory",
				"com.novell.service.session.nds.NDSInitialSessionFactory:" +
				"com.novell.service.session.bindery.BinderyInitialSessionFactory");
			return (NetService) SessionManagerFactory.getSessionManager(environment).
				getSession(getServerName()).
				getService("com.novell.service.session.net.BasicNetService.1039844522");
		} catch (SessionException se) {
			// A session failure is reported as AuthenticationException carrying the
			// SessionException as root cause.
			NamingException ne = new AuthenticationException();
			ne.setRootCause(se);
			throw ne;
		}
	}

}
