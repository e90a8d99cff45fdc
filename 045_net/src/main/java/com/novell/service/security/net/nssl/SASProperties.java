package com.novell.service.security.net.nssl;

import com.novell.service.security.net.spi.SecureSocketProperties;

import java.io.InputStream;
import java.util.Enumeration;

/**
 * The Novell security service provider extends the class <tt>
 * SecureSocketProperties</tt> with added capability of storing/extracting
 * a Boolean value to indicate that client authentication should
 * or shouldn't be done by the Novell SSL implementation.  Novell SSL
 * defines these property names:
 * <dl>
 * <dt><tt>"nssl.need_client_auth"</tt></dt>
 * <dt><tt>"nssl.use_client_mode"</tt></dt>
 * <dt><tt>"nssl.trusted_roots"</tt></dt>
 * <dt><tt>"nssl.trusted_roots.ignore_error"</tt></dt>
 * </dl>
 * For a client socket, <tt>"nssl.use_client_mode"</tt> defines
 * the SSL mode that client sockets will initiate the handshake
 * used to establish shared secrets associated with an SSL session.
 * To run a secure transaction in Client Mode, set the property to
 * <tt>"true"</tt>.
 * <p>
 * For a server socket, set <tt>"nssl.need_client_auth"</tt> to <tt>"true"
 * </tt> if client authentication is required.
 *
 */
public class SASProperties extends SecureSocketProperties {
	private final static boolean DEBUG = false;
	
	/*
	 * The name of the .properties file the defaults are loaded from.
	 */
	public final static String SAS_PROPERTY_FILE = "nssl.properties";
	
	/*
	 * The name of the key file property that users can set in their .properties
	 * file.
	 */
	public final static String SAS_KEY_FILE_PROPERTY = "nssl.keystore";
	
	/**
	 * This standard property is <tt>"nssl.need_client_auth"</tt>
	 * A getProperty(SAS_NEED_CLIENT_AUTH_PROPERTY) returns a String.
	 */
	public final static String SAS_NEED_CLIENT_AUTH_PROPERTY = "nssl.need_client_auth";
	
	/**
	 * This standard property is <tt>"nssl.use_client_mode"</tt>
	 */
	public final static String SAS_CLIENT_AUTH_MODE_PROPERTY = "nssl.use_client_mode";

	/**
	 * When set to "true", the Novell SSL implementation is reported
	 * as not supported.
	 */
	public final static String SAS_DISABLED = "nssl.disabled";

	/**
	 * This property indicates whether the Novell SSL implementation should
	 * verify a tree is trusted before allowing an SSL/TLS connection
	 * to proceed.
	 */
	static final String SAS_TRUSTED_ROOTS_PROPERTY = "nssl.trusted_roots";
	
	/**
	 * This property indicates whether a failed attempt to find the 
	 * distinguished name context of the root container of a tree should be
	 * ignored.
	 */
	static final String SAS_TRUSTED_ROOTS_COMPATIBILITY_PROPERTY = "nssl.trusted_roots.ignore_error";

	/**
	 * This property selects the internal format for keystores.
	 */
	static final String SAS_KEYFILE_FORMAT_PROPERTY = "nssl.keystore.format";

	/**
	 * Property names this provider recognises, handed to the superclass.
	 */
	private static String[] sasKeys = { 
		SAS_KEY_FILE_PROPERTY,
		SAS_NEED_CLIENT_AUTH_PROPERTY,
		SAS_CLIENT_AUTH_MODE_PROPERTY,
		SAS_TRUSTED_ROOTS_PROPERTY,
		SAS_TRUSTED_ROOTS_COMPATIBILITY_PROPERTY, 
		SAS_DISABLED,
	};

	private static SASProperties sasDefaultProperties;

	static {
		// Order matters: hard-coded values first, then nssl.properties overrides them, then
		// loadEnvProps runs last.
		sasDefaultProperties = new SASProperties();
		sasDefaultProperties.initialize();
		// A missing or unreadable nssl.properties is ignored, and the hard-coded values stay.
		try {
			InputStream inStream = getPropertyFileInputStream(SAS_PROPERTY_FILE);
			try {
				sasDefaultProperties.load(inStream);
			}
			finally {
				inStream.close();
			}
		}
		catch (Exception e) {
		}
		sasDefaultProperties.loadEnvProps();
	}

	/**
	 * Just initialize the super class
	 */
	protected SASProperties() {
		// While the static block builds the defaults, sasDefaultProperties is still null, so the
		// defaults object itself has no parent defaults.
		super(sasKeys, sasDefaultProperties);
	}

	/**
	 * Clones this object.
	 */
	public synchronized Object clone() {
		// Each name from propertyNames() is copied with its getProperty value as a plain entry of
		// a new instance. That instance still has the shared defaults as its parent.
		SecureSocketProperties returnProps = new SASProperties();
		Enumeration keys = this.propertyNames();
		String key;
		String value;
		while ( keys.hasMoreElements() ) {
			key = (String)keys.nextElement();
			value = getProperty( key );
			returnProps.put( key, value );
		}
		return ( returnProps );
	}

	/**
	 * Returns the defaults for this object.
	 */
	public static final SecureSocketProperties getDefaults() {
		// Callers get a copy, so their changes never reach the shared defaults.
		return( (SecureSocketProperties)sasDefaultProperties.clone() );
	}

	private void initialize() {
		// need_client_auth starts as "false" and the other three start empty. nssl.keystore and
		// nssl.disabled get no value here.
		super.put(SAS_NEED_CLIENT_AUTH_PROPERTY, "false");
		super.put(SAS_CLIENT_AUTH_MODE_PROPERTY, "");
		super.put(SAS_TRUSTED_ROOTS_PROPERTY, "");
		super.put(SAS_TRUSTED_ROOTS_COMPATIBILITY_PROPERTY, "");
	}
}
