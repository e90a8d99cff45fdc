package com.novell.service.nds.naming.net;

import com.novell.service.nds.naming.NdsEnvironment;
import com.novell.service.session.Session;
import com.novell.service.session.SessionException;
import com.novell.service.session.net.NetService;
import com.novell.utility.naming.Environment;
import com.novell.utility.naming.URLParser;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.NamingException;

/**
* NetEnvironment.java
* <p>
* Creates a NetEnvironment instance.  This class contains all runtime
* or environment dependent values needed by the NDS provider.
* </p>
*/
public class NetEnvironment
	extends NdsEnvironment
	implements Cloneable, Serializable
{
	private static String[] attrsTable = { "OBJECT_ATTRS",
		"DSI_OBJECT_ATTRS"
	};

	private static String[] defsTable = { "CLASS_DEFS",
		"EXPANDED_CLASS_DEFS",
		"INFO_CLASS_DEFS",
		"FULL_CLASS_DEFS"
	};

	/**
	* <code>Context.PROVIDER_URL</code>.
	*/
	protected final static String defaultHost = null;
	protected String host = defaultHost;

	/**
	* <code>Context.SECURITY_PRINCIPAL</code>.
	*/
	protected final static String defaultPrincipal = null;
	protected String principal = defaultPrincipal;

	/**
	* NDS specific: <code>"com.novell.service.nds.naming.objectAttributeLevel"</code>.
	*/
	private final static String defaultObjectAttributeLevel = "OBJECT_ATTRS";
	private String objectAttributeLevel = defaultObjectAttributeLevel;

	/**
	* <code>Context.SECURITY_CREDENTIALS</code>.
	*/
	protected final static String defaultCredentials = "";
	protected String credentials = defaultCredentials;

	/**
	* NDS specific: <code>"com.novell.service.nds.naming.disallowReferrals"</code>.
	*/
	protected final static boolean defaultReferrals = false;
	protected boolean referrals = defaultReferrals;

	/**
	* NDS specific: <code>"com.novell.service.nds.naming.classAttributeLevel"</code>
	* index into the <code>defsTable</code> array.  Values can be:
	* 	CLASS_DEFS
	* 	EXPANDED_CLASS_DEFS
	* 	INFO_CLASS_DEFS
	* 	FULL_CLASS_DEFS
	*/
	private final static int defaultClassAttributesLevel = 1;
	private int classAttributesLevel = defaultClassAttributesLevel;

	private final static String defaultClassAttributesLevelStr = "CLASS_DEFS";
	private String classAttributesLevelStr = defaultClassAttributesLevelStr;

	/**
	* Internal use only.
	*/
	protected final static boolean defaultConnectionIsValid = false;
	protected boolean connectionIsValid = defaultConnectionIsValid;

	private int batchSize = 16 * 1024;

	/**
	* NDS specific: <code>"com.novell.service.nds.naming.lastConnection"</code>.
	*/
	private final static String defaultLastConnection = "";
	private String lastConnection = defaultLastConnection;

	/**
	* NDS specific: <code>"com.novell.service.nds.naming.confidence"</code>
	* This needs to be an Integer object.
	*/
	private final static int defaultConfidence = 0;
	private int confidence = defaultConfidence;

	/**
	* NDS specific: <code>"com.novell.service.nds.naming.typelessNames"</code>.
	*/
	private final static boolean defaultTypelessNames = true;
	private boolean typelessNames = defaultTypelessNames;

	private transient boolean setLastConnection = false;

	private transient Session session;
	private transient NetService service;
	private final static String defaultServiceKey = "com.novell.service.session.net.BasicNetService.1039844522";
	protected String serviceKey = defaultServiceKey;
	private final static boolean defaultServiceIsValid = false;
	protected boolean serviceIsValid = defaultServiceIsValid;

	/**
	* Creates an instance of a <code>NetEnvironment</code> object.  A
	* copy of the hash table passed in <code>environment</code> is
	* stored for later retrieval.  A default session is opened.
	* @param environment A hash table containing collections of values
	*                    describing the name service this <code>Context</code>
	*                    will be operating on.
	* @exception <code>NamingException</code> Thrown if there is a name
	* space error.
	*/
	public NetEnvironment(Hashtable environment)
		throws NamingException
	{
		super(environment);
		setState(environment, false);
		getSession();
	}

	/**
	* Creates an instance of a <code>NetEnvironment</code> object.  A
	* copy of the <code>Environment</code> class instance is
	* stored for later retrieval.  A default session is opened.
	* @param environment An <code>Environment</code> instance containing
	*                    values describing the name service this
	*                    <code>Context</code> will be operating on.
	* @exception <code>NamingException</code> Thrown if there is a name
	* space error.
	*/
	public NetEnvironment(Environment environment)
		throws NamingException
	{
		super(environment);
		setState(this.environment, false);
		getSession();
	}

	/**
	* Clones an instance of a <code>NetEnvironment</code> object.
	* This method creates a new instance of an existing <code>NetEnvironment</code>
	* object and copies the field values of the existing
	* <code>NetEnvironment</code> object into it.
	*/
	public synchronized Object clone()
	{
		NetEnvironment cloned = (NetEnvironment)super.clone();

		//copy field values
		cloned.host = this.host;
		cloned.principal = this.principal;
		cloned.credentials = this.credentials;
		cloned.classAttributesLevel = this.classAttributesLevel;
		cloned.classAttributesLevelStr = this.classAttributesLevelStr;
		cloned.connectionIsValid = this.connectionIsValid;
		cloned.session = this.session;
		cloned.serviceIsValid = this.serviceIsValid;
		cloned.service = this.service;
		cloned.confidence = this.confidence;
		cloned.typelessNames = this.typelessNames;
		cloned.batchSize = this.batchSize;

		return cloned;
	}


    /**
    * Adds or modifies values in the state of <code>NdsEnvironment</code> using
    * the hash table <code>environmentChanges</code>.  This function replaces
    * <code>Context.addToEnvironment()</code>.  If a key in
    * <code>environmentChanges</code> already exists in the state of the
    * <code>NdsEnvironment</code>, the value for that key is replaced by
    * the value encountered in <code>environmentChanges</code>.
    * If a key in <code>environmentChanges</code> does not exist
    * as a key in the current state, the new key/value pair is added to
    * the properties making up the current state of the
    * <code>NdsEnvironment</code>.
    * @param environmentChanges A hash table containing environment values
    *                           that are to be added or modified in the
    *                           current state of the <code>NdsEnvironment</code>.
    * @return <code>java.util.Hashtable</code> Returns a new hash table containing
    *         the new current state of the <code>NdsEnvironment</code>.
    * @exception <code>NamingException</code> Thrown if there is a name
    * space error.
	*/
	public Hashtable addToEnvironment(Hashtable environmentChanges)
		throws NamingException
	{
		setState(environmentChanges, false);

		String key;
		Enumeration keys = environmentChanges.keys();
		while (keys.hasMoreElements()) {
			key = (String)keys.nextElement();
			environment.put(key, environmentChanges.get(key));
		}
		return (Hashtable)environment.clone();
	}

    /**
    * Adds or modifies a value in the state of <code>NdsEnvironment</code> using
	* the name/value pair of <code>propName</code> and
	* <code>propVal</code> respectively.  This function mimics <code>Context.addToEnvironment()</code>.  If
	* <code>propName</code> already exists as a property in the current <code>NdsEnvironment</code>
	* state, the value for <code>propName</code> is replaced by
    * <code>propVal</code>.  If <code>propName</code> does not exist in the current
	* state, the new property (name/value pair) is added to
	* the properties making up the current state.
    * @param propName A string containing the name of a property to be
    *                 added or modified.
    * @param propVal An object containing the value of the <code>propName</code>.
    * @return Object Returns the previous value of <code>propName</code>.
    * @exception <code>NamingException</code> Thrown if there is a name
    * space error.
	*/
	public Object addToEnvironment(String propName, Object propVal)
		throws NamingException
	{
		Object prevProp = super.addToEnvironment(propName, propVal);
		Hashtable environmentChanges = new Hashtable(1);
		environmentChanges.put(propName, propVal);
		addToEnvironment(environmentChanges);
		return prevProp;
	}

    /**
    * Removes a property from the state of <code>NdsEnvironment</code>
    * whose key = <code>propName</code>.  This
	* function mimics <code>Context.removeFromEnvironment()</code>.  NDS specific
	* state belonging to <code>propName</code> is reset as done by
	* <code>setState</code> with reset set.
    * @param propName A string containing the name of the property to be
    *                 removed.
    * @return Object Returns the value associated with the key, <code>propName</code>.
    * @exception <code>NamingException</code> Thrown if there is a name
    * space error.
	*/
	public Object removeFromEnvironment(String propName)
		throws NamingException
	{
		Object prevProp = super.removeFromEnvironment(propName);
		Hashtable environmentChanges = new Hashtable(1);
		environmentChanges.put(propName, new String());
		setState(environmentChanges, true);
		return prevProp;
	}

    /**
    * Return the state of <code>NdsEnvironment</code> providing
	* access to all current environment values.
    * @return <code>Hashtable</code> Returns a hash table containing the state of
	*         the <code>NdsEnvironment</code>.
    * @exception <code>NamingException</code> Thrown if there is a name
    * space error.
	*/
	public Hashtable getEnvironment()
		throws NamingException
	{
		return (Hashtable)environment.clone();
	}

    /**
    * Set the environment values for <code>NdsEnvironment</code> based on the
	* the hash table <code>defaults</code>.  Values for keys found in
	* <code>defaults</code> replace the corresponding state values.
    * @param defaults A <code>Hashtable</code> containing the new value
    *                 used to replace the current state.
    * @param reset If <code>true</code>, resets the state values for the
	*              keys found in <code>defaults</code>.
    * @exception <code>NamingException</code> Thrown if there is a name
    * space error.
	*/
	protected void setState(Hashtable defaults, boolean reset)
		throws NamingException
	{
		String val;

		val = (String)defaults.get(Context.PROVIDER_URL);
		String newHost = new URLParser(val).getHost();
		if (newHost != null) {
			if (!reset && !newHost.equals(host)) {
				host = newHost;
				connectionIsValid = false;
				serviceIsValid = false;
			}
		}

		val = (String)defaults.get("com.novell.service.nds.naming.objectAttributeLevel");
		if (val != null) {
			if (reset || val.length() == 0) {
				objectAttributeLevel = defaultObjectAttributeLevel;
			}
			else {
				objectAttributeLevel = val;
			}
		}


		val = (String)defaults.get("com.novell.service.nds.naming.disallowReferrals");
		if (val != null) {
			if (reset) {
				referrals = defaultReferrals;
				connectionIsValid = false;
				serviceIsValid = false;
			}
			else {
				boolean disallowReferrals = false;
				if (val.equals("TRUE")) {
					disallowReferrals = true;
				}
				if (disallowReferrals != referrals) {
					referrals = disallowReferrals;
					connectionIsValid = false;
					serviceIsValid = false;
				}
			}
		}

		val = (String)defaults.get(Context.SECURITY_PRINCIPAL);
		if (val != null) {
			String newPrincipal = val;
			if (reset) {
				principal = defaultPrincipal;
				connectionIsValid = false;
				serviceIsValid = false;
			}
			else if (!newPrincipal.equals(principal)) {
				principal = newPrincipal;
				connectionIsValid = false;
				serviceIsValid = false;
			}
		}

		val = (String)defaults.get(Context.SECURITY_CREDENTIALS);
		if (val != null) {
			String newCredentials = val;
			if (reset) {
				credentials = defaultCredentials;
			}
			else if (!newCredentials.equals(credentials)) {
				credentials = newCredentials;
				connectionIsValid = false;
				serviceIsValid = false;
			}
		}

		val = (String)defaults.get("com.novell.service.nds.naming.classAttributeLevel");
		if (val != null) {
			if (reset || val.length() == 0) {
				classAttributesLevel = defaultClassAttributesLevel;
				classAttributesLevelStr = defaultClassAttributesLevelStr;
			}
			else {
				classAttributesLevel = -1;
				classAttributesLevelStr = val;
				for (int i = 0; i < defsTable.length; i++) {
					if (val.equals(defsTable[i])) {
						classAttributesLevel = i + 1;
					}
				}
			}
		}

		val = (String)defaults.get(Context.BATCHSIZE);
		if (val != null) {
			if (reset) {
				this.batchSize = 16 * 1024;
			}
			else {
				try {
					batchSize = Integer.parseInt(val);
					if (batchSize > (63 * 1024)) {
						batchSize = 63 * 1024;
					}
					else
					if (batchSize < (2 * 1024)) {
						batchSize = 2 * 1024;
					}
				}
				catch (NumberFormatException e) {
					batchSize = 16 * 1024;
				}
			}
		}

		val = (String)defaults.get("com.novell.service.nds.naming.lastConnection");
		if (val != null) {
			if (reset) {
				lastConnection = defaultLastConnection;
			}
			else {
				lastConnection = val;
				setLastConnection = true;
			}
		}

		Object confidenceValue = defaults.get("com.novell.service.nds.naming.confidence");
		if (confidenceValue != null) {
			if (reset) {
				confidence = defaultConfidence;
			}
			else {
				confidence = ((Integer)confidenceValue).intValue();
			}
			serviceIsValid = false;
		}

		Object typelessNamesValue = defaults.get("com.novell.service.nds.naming.typelessNames");
		if (typelessNamesValue != null) {
			if (reset) {
				typelessNames = defaultTypelessNames;
			}
			else {
				typelessNames = ((Boolean)typelessNamesValue).booleanValue();
			}
			serviceIsValid = false;
		}
	}

    /**
    * Returns the host (URL) name associated with the <code>NdsEnvironment</code>.
    * @return <code>String</code> Returns a string containing the host name.
	*/
	public String getHost()
	{
		return host;
	}

    /**
    * Returns the host name associated with the service.
    * @return <code>String</code> Returns a string containing the host name.
	*/
	public String getServiceHost()
	{
		return host;
	}

    /**
    * Returns the state of the NDS specific flag which indicates if
	* referrals are allowed during <code>Context</code> operations.
    * @return <code>boolean</code> Returns <code>true</code> if
	*		NDS has been set to disallow referrals in the current
	*		state of <code>NdsEnvironment</code>.  Returns
	*		<code>false</code> if NDS has not been set to disallow
	*		referrals.
	*/
	public boolean getDisallowReferrals()
	{
		return referrals;
	}

	int getBatchSize()
	{
		return batchSize;
	}

    /**
    * Returns the principal associated with this NDS provider naming context.
    * @return <code>String</code> Returns a <code>String</code> containing the
    *         principal.
	*/
	public String getPrincipal()
	{
		return principal;
	}

	public synchronized NetService getService()
		throws NamingException
	{
		if (!serviceIsValid) {
			try {
				service = (NetService)getSession().getService(serviceKey);
				service.setConfidence(confidence);
				service.setTypelessNames(typelessNames);
			}
			catch (SessionException e) {
				NamingException e2 = new AuthenticationException();
				e2.setRootCause(e);
				throw e2;
			}
		}
		serviceIsValid = true;
		return service;
	}

	public synchronized Session getSession()
		throws NamingException
	{
		if (!connectionIsValid) {
			try {
				Session defaultSession = getSessionManager().findSession("com.novell.service.session.nds.NDSInitialSession");
				Session bindSession;
				if (principal != null) {
					bindSession = defaultSession.getSession(host);
				}
				else {
					bindSession = defaultSession.getSession(host);
				}

				String sessionType = (String)bindSession.getAttributes(new String[] { "SESSION_TYPE" }).getValue("SESSION_TYPE");
				if (!sessionType.equals("TREE")) {
					throw new NamingException();
				}
				session = bindSession;

				environment.put("com.novell.service.naming.session", session);
			}
			catch (SessionException e) {
				NamingException e2 = new AuthenticationException();
				e2.setRootCause(e);
				throw e2;
			}
		}

		if (!connectionIsValid && referrals && setLastConnection) {
			try {
				session = session.getSession(lastConnection);

				environment.put("com.novell.service.naming.session", session);
			}
			catch (SessionException e) {
				NamingException e2 = new NamingException();
				e2.setRootCause(e);
				throw e2;
			}
		}

		connectionIsValid = true;
		return session;
	}

    /**
    * Returns the current object attribute semantic level.
    * @return <code>String</code> containing the object attribute level
	* value, OBJECT_ATTRS unless another value has been set.
	*/
	public String getObjectAttributeLevel()
	{
		return objectAttributeLevel;
	}

	/**
	* Returns the current class attribute definition level.
    * @see NdsEnvironment#getClassAttributesLevelString
    * @return <code>int</code> Returns an integer containing the class
	* attribute level value.  This is an index into the <code>defsTable</code>
	* array with 1 corresponding to the first entry in
	* the array, or -1 if the level string is not in the array.
	* The array holds:
	* 	CLASS_DEFS
	* 	EXPANDED_CLASS_DEFS
	* 	INFO_CLASS_DEFS
	* 	FULL_CLASS_DEFS
	*/
	public int getClassAttributesLevel()
	{
		return classAttributesLevel;
	}

    /**
    * Returns the current class defintion level as a string.
    * @see NdsEnvironment#getClassAttributesLevel
    * @return <code>String</code> containing the class definition level.
	*/
	public String getClassAttributesLevelString()
	{
		return classAttributesLevelStr;
	}

	/**
	* Sets the service key for a started service.
	*/
	protected synchronized void setServiceKey(String serviceKey)
	{
		this.serviceKey = serviceKey;
		serviceIsValid = false;
	}
}
