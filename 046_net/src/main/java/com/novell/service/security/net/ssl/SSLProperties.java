/*
 * Supplies SSL configuration keys and defaults. Once, at class load, it builds a shared defaults
 * object from a property file and from loadEnvProps, and getDefaults hands out clones, so callers
 * never change the shared one. Static helpers read values with missing and empty treated alike,
 * either as "" or as null, and parse booleans strictly. map normalizes a caller's Properties: it
 * falls back to a default keystore name, derives each keystore type from the certificate-list
 * properties, and warns about a deprecated key.
 */
package com.novell.service.security.net.ssl;

import com.novell.service.security.net.spi.SecureSocketProperties;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

class SSLProperties extends SecureSocketProperties {
	private static final boolean DEBUG = false;

	public static final String SSL_PROPERTY_FILE = "ssl.properties";

	public final static boolean JDK12 = true;

	public final static String KEYSTORE_TYPE_CERTLIST = "certlist";

	public final static String KEYSTORE_TYPE_KEYSTORE = "keystore";

	public final static String PROP_ROOT_CERTS = "ssl.certs";

	public final static String PROP_ROOT_KEY_FILE = "ssl.keystore";

	public final static String PROP_ROOT_KEY_FILE_PASSWORD = "ssl.keystore.password";

	public final static String PROP_ROOT_KEY_FILE_TYPE = "ssl.keystore.type";

	public final static String PROP_SITE_CERTS = "ssl.sitecerts";

	public final static String PROP_SITE_KEY_FILE = "ssl.sitekeystore";

	public final static String PROP_SITE_KEY_FILE_PASSWORD = "ssl.sitekeystore.password";

	public final static String PROP_SITE_KEY_FILE_TYPE = "ssl.sitekeystore.type";

	public final static String PROP_SITE_KEY_FILE_READONLY = "ssl.sitekeystore.readonly";

	public final static String PROP_GUI_ENABLED = "ssl.client.gui";

	public final static String PROP_APPLICATION_INTERACTION = "ssl.application_interaction";

	public final static String PROP_KEYSTORE_KEY_ALIAS = "ssl.server.key.alias";

	public final static String PROP_KEYSTORE_KEY_PASSWORD = "ssl.server.key.password";

	public final static String PROP_ALLOW_OVERLAPPING_CERTS = "ssl.allow_overlapping_certs";

	public final static String PROP_CLIENT_MODE = "ssl.use_client_mode";

	public final static String PROP_CACHE_HIGH = "ssl.cache.high";

	public final static String PROP_CACHE_LOW = "ssl.cache.low";

	public final static String PROP_CACHE_MAXTIME = "ssl.cache.maxtime";

	public final static String PROP_USE_V2HELLO = "ssl.use_v2hello";

	public final static String PROP_ENABLE_V2 = "ssl.enable.v2";

	public final static String PROP_ENABLE_V3 = "ssl.enable.v3";

	public final static String PROP_CLIENT_AUTH = "ssl.need_client_auth";

	public final static String PROP_NOTIFICATION = "ssl.notification";

	public final static String PROP_DISABLED = "ssl.disabled";

	/**
	 * These names match the PROP_ constants and are passed to the superclass as the recognized
	 * keys.
	 */
	private static String[] Keys = new String[] { "ssl.certs", "ssl.keystore",
			"ssl.keystore.password", "ssl.keystore.type", "ssl.sitecerts",
			"ssl.sitekeystore", "ssl.sitekeystore.password",
			"ssl.sitekeystore.type", "ssl.sitekeystore.readonly",
			"ssl.client.gui", "ssl.application_interaction",
			"ssl.server.key.alias", "ssl.server.key.password",
			"ssl.allow_overlapping_certs", "ssl.use_client_mode",
			"ssl.cache.high", "ssl.cache.low", "ssl.cache.maxtime",
			"ssl.use_v2hello", "ssl.enable.v2", "ssl.enable.v3",
			"ssl.need_client_auth", "ssl.notification", "ssl.disabled" };

	/**
	 * Still null when the static block builds the defaults object, so that object is constructed
	 * with no defaults of its own; later instances get it as their defaults.
	 */
	private static SSLProperties Defs;

	protected SSLProperties() {
		super(Keys, Defs);
	}

	/**
	 * propertyNames includes names reached through the defaults chain, so the clone holds each of
	 * them as a direct entry, on top of a new object whose defaults are Defs.
	 */
	public synchronized Object clone() {
		SSLProperties properties = new SSLProperties();
		Enumeration enumeration = propertyNames();
		while (enumeration.hasMoreElements()) {
			String string = (String) enumeration.nextElement();
			properties.put(string, getProperty(string));
		}
		return properties;
	}

	/**
	 * Returns "" for a missing key, so callers can use the result without a null check.
	 */
	static final String get0Property(Properties props, String key) {
		String string = props.getProperty(key);
		if (string == null)
			string = "";
		return string;
	}

	static final SSLProperties getDefaults() {
		return (SSLProperties) Defs.clone();
	}

	/**
	 * Returns null for a key that is missing or set to "", so both count as unset.
	 */
	static final String getNullProperty(Properties props, String key) {
		String string = props.getProperty(key);
		if (string != null && string.length() == 0)
			string = null;
		return string;
	}

	/**
	 * Client mode is on only if ssl.use_client_mode is exactly "true", or if it is unset and
	 * defValue is true.
	 */
	static final boolean isClient(Properties props, boolean defValue) {
		return parseBooleanProperty(props.getProperty("ssl.use_client_mode"),
				defValue);
	}

	static {
		SSLProperties defaults = new SSLProperties();
		Defs = defaults;
		// A missing or unreadable property file is ignored, so the defaults may hold only what
		// loadEnvProps adds.
		try {
			InputStream inputstream = SecureSocketProperties
					.getPropertyFileInputStream("ssl.properties");
			defaults.load(inputstream);
			inputstream.close();
		} catch (Exception exception) {
		}
		// Runs whether or not the file was loaded.
		defaults.loadEnvProps();
	}

	static void map(Properties props) {
		// ".keystore" is set only when both ssl.keystore and ssl.sitekeystore are missing or
		// empty.
		if (getNullProperty(props, "ssl.keystore") == null
				&& getNullProperty(props, "ssl.sitekeystore") == null)
			props.put("ssl.keystore", ".keystore");
		mapKeyFileProperties(props, "ssl.keystore.type", "ssl.certs",
				"ssl.keystore");
		mapKeyFileProperties(props, "ssl.sitekeystore.type", "ssl.sitecerts",
				"ssl.sitekeystore");
		// The property is only reported on stderr here; map does not change or remove it.
		if (getNullProperty(props, "ssl.allow_overlapping_certs") != null) {
			System.err
					.println("WARNING: ssl.allow_overlapping_certs is a deprecated property");
			System.err
					.println("         Please use SecureSocketNotification to control acceptance of certificates");
		}
	}

	/**
	 * A type that is already set is left alone. Otherwise a non-empty certs value becomes the key
	 * file and the type becomes "certlist"; for example ssl.sitecerts=/a with no
	 * ssl.sitekeystore.type yields ssl.sitekeystore=/a and type certlist. With no certs value the
	 * type becomes "keystore".
	 */
	static void mapKeyFileProperties(Properties props, String type,
			String certs, String key) {
		if (getNullProperty(props, type) == null) {
			String string = getNullProperty(props, certs);
			if (string != null) {
				props.put(key, string);
				props.put(type, "certlist");
			} else
				props.put(type, "keystore");
		}
	}

	/**
	 * Only exact lowercase "true" and "false" are accepted; "TRUE" or "yes" throws
	 * IllegalArgumentException.
	 */
	static final boolean parseBooleanProperty(String value, boolean defValue) {
		if (value == null || value.length() == 0)
			return defValue;
		if (value.equals("true"))
			return true;
		if (value.equals("false"))
			return false;
		throw new IllegalArgumentException("Invalid property setting");
	}
}
