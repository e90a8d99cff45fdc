package com.novell.service.nds.naming;

import com.novell.service.session.Session;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionManager;
import com.novell.service.session.SessionManagerFactory;
import com.novell.utility.naming.Environment;

import java.io.Serializable;
import java.util.Hashtable;

import javax.naming.AuthenticationException;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;

/**
* Properties for NdsContext.
* <p>
*/
public class NdsEnvironment extends Environment implements Cloneable, Serializable
	{
	/**
	* The string representing the name for the environment property to support a property set to control restriction against referral traversal.
	*/
	public final static String DISALLOW_REFERRALS = "com.novell.service.nds.naming.disallowReferrals";

	/**
	* The string representing the name for the environment property (name of type Internal) that indicates the name of the last session connection.
	*/
	public final static String LAST_CONNECTION = "com.novell.service.nds.naming.lastConnection";

	/**
	* The string representing the name for the environment property (name of type Internal) that indicates the relative confidence of session connection.
	*/
	public final static String CONFIDENCE = "com.novell.service.nds.naming.confidence";

	/**
	* The string representing the name for the environment property (state of type Internal) that indicates whether current names syntax is type or typeless.
	*/
	public final static String TYPELESS_NAMES = "com.novell.service.nds.naming.typelessNames";

	/**
	* This constant is integer version of com.novell.service.nds.naming.confidence property (LOW_CONF).
	*/
	public final static Integer DCV_LOW_CONF 	= new Integer(0);

	/**
	* This constant is integer version of com.novell.service.nds.naming.confidence property (MED_CONF).
	*/
	public final static Integer DCV_MED_CONF 	= new Integer(1);

	/**
	* This constant is integer version of com.novell.service.nds.naming.confidence property (HIGH_CONF).
	*/
	public final static Integer DCV_HIGH_CONF 	= new Integer(2);

	/**
	* This constant indicates that the current object attribute values are used.
	*/
	public final static String OBJECT_ATTRS = "OBJECT_ATTRS";

	/**
	* This constant indicates that the current object attribute names values are used.
	*/
	public final static String OBJECT_ATTR_NAMES = "OBJECT_ATTR_NAMES";

	/**
	* This constant indicates that the Directory Services object attribute values are used.
	*/
	public final static String DSI_OBJECT_ATTRS = "DSI_OBJECT_ATTRS";

	/**
	* The string representing the name of the environment property to define object attribute level.
	*/
	public final static String OBJECT_ATTRIBUTE_LEVEL = "com.novell.service.nds.naming.objectAttributeLevel";

	/**
	* This constant value is identical to OBJECT_ATTRS.
	*/
	public final static String DEFAULT_ATTRS = OBJECT_ATTRS;

	/**
	* This constant indicates that the current object class definition values are used.
	*/
	public final static String CLASS_DEFS = "CLASS_DEFS";

	/**
	* This constant indicates that the current expanded definition values are used.
	*/
	public final static String EXPANDED_CLASS_DEFS = "EXPANDED_CLASS_DEFS";

	/**
	* This constant indicates that the current scheme definition values are used.
	*/
	public final static String INFO_CLASS_DEFS = "INFO_CLASS_DEFS";

	/**
	* This constant indicates that the current full class definition values are used.
	*/
	public final static String FULL_CLASS_DEFS = "FULL_CLASS_DEFS";

	/**
	* The string representing the name of the environment property to define class attribute level.
	*/
	public final static String CLASS_ATTRIBUTE_LEVEL = "com.novell.service.nds.naming.classAttributeLevel";

	/**
	* This constant value is identical to class_defs.
	*/
	public final static String DEFAULT_DEFS = CLASS_DEFS;

	/**
	* The string representing the name of the environment property to define Directory Services protocol.
	* <p>
	* The valid values are ncp and ldap. The default is NCP.
	*/
	public final static String NDS_TRANSPORT_PROTOCOL = "com.novell.service.nds.naming.transport.protocol";

	/**
	* Constructs a new NdsEnvironment instance using the specified property hashtable.
	* @param env A Hashtable object containing the properties to be used to create the new NdsEnvironment
	*/
	public NdsEnvironment(Hashtable env)
		{
		super(env);
		}

	/**
	* Creates a new NdsEnvironment instance using the specified Environment instance.
	* @param env The Environment with the properties to be used in creating the new NdsEnvironment instance.
	* @throws NamingException If a naming exception is encountered.
	*/
	public NdsEnvironment(Environment env) throws NamingException
		{
		super(env);
		}

	/**
	* Returns the Directory Session resolved by the Session Manager defined by this NdsEnvironment.
	* Not supported by this subclass.
	* @return Session never; this method always throws.
	* @throws NamingException If operation not supported
	*/
	public Session getSession() throws NamingException
		{
		// Always throws; OperationNotSupportedException is a NamingException.
		throw(new OperationNotSupportedException());
		}

	/**
	* Returns the Session Manager defined by this NdsEnvironment.
	* @return SessionManager The associated Session Manager instance.
	* @throws NamingException If the associated Session Manager can not be returned.
	*/
	public SessionManager getSessionManager() throws NamingException
		{
		SessionManager manager = null;
		SessionEnv senv;

		try
			{
			manager = super.getSessionManager();
			// A manager is created only when the superclass supplies none.
			if (manager == null)
				{
				senv = new SessionEnv();
				// One property value lists two factory class names separated by a colon, the NDS
				// factory before the bindery one.
				senv.put("com.novell.service.session.spi.InitialSessionFactory",
						 "com.novell.service.session.nds.NDSInitialSessionFactory:com.novell.service.session.bindery.BinderyInitialSessionFactory");
				manager = SessionManagerFactory.getSessionManager(senv);
				// Stores the new manager in the environment under the session manager property
				// key.
				environment.put("com.novell.service.naming.session.manager", manager);
				}
			}
		catch (SessionException e)
			{
			// A SessionException is rethrown as an AuthenticationException with the original kept
			// as root cause, so callers only need to handle NamingException.
			NamingException ne = new AuthenticationException();
			ne.setRootCause(e);
			throw(ne);
			}

		return(manager);
		}
	/**
	* This method returns the Directory Service protocol.
	* If value is null, the NCP is used by default.
	* @return String -The Directory Service protocol.
	* @throws NamingException If the protocol is neither ncp nor ldap.
	*/
	public String getNdsTransportProtocol() throws NamingException
		{
		String connectionType;
		// The property must hold a String; any other type throws ClassCastException here.
		String protocolType = (String)environment.get(NDS_TRANSPORT_PROTOCOL);

		// With the property unset, "ncp" is the default.
		if (protocolType == null)
			{
			connectionType = "ncp";
			}
		else
			{
			// Matching ignores case, so "LDAP" is accepted and returned as "ldap". Any value other
			// than ncp or ldap throws a NamingException with no message.
			connectionType = protocolType.toLowerCase();
			if (connectionType.equals("ncp")) return (connectionType);
			else if (connectionType.equals("ldap")) return (connectionType);
			else throw(new NamingException());
			}
		return(connectionType);
		}
	}
