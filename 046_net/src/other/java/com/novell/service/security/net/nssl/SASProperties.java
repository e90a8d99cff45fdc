/*
 * Builds one shared default property set for secure sockets and hands out copies of it. The static
 * block fills it in three layers applied in order: built-in values from initialize, then the
 * nssl.properties file when it can be opened, then values from loadEnvProps. getDefaults returns a
 * clone, so callers can change their copy without altering the shared set.
 */
package com.novell.service.security.net.nssl;

import com.novell.service.security.net.spi.SecureSocketProperties;

import java.io.InputStream;
import java.util.Enumeration;

public class SASProperties extends SecureSocketProperties {
    private static SASProperties sasDefaultProperties;

    /**
     * Passed, together with the shared defaults, to the superclass constructor of every instance.
     */
    private static String[] sasKeys = {
            "nssl.keystore",
            "nssl.need_client_auth",
            "nssl.use_client_mode",
            "nssl.trusted_roots",
            "nssl.trusted_roots.ignore_error",
            "nssl.disabled"
    };

    static final String SAS_KEYFILE_FORMAT_PROPERTY = "nssl.keystore.format";
    static final String SAS_TRUSTED_ROOTS_COMPATIBILITY_PROPERTY = "nssl.trusted_roots.ignore_error";
    static final String SAS_TRUSTED_ROOTS_PROPERTY = "nssl.trusted_roots";
    public static final String SAS_DISABLED = "nssl.disabled";
    public static final String SAS_CLIENT_AUTH_MODE_PROPERTY = "nssl.use_client_mode";
    public static final String SAS_NEED_CLIENT_AUTH_PROPERTY = "nssl.need_client_auth";
    public static final String SAS_KEY_FILE_PROPERTY = "nssl.keystore";
    public static final String SAS_PROPERTY_FILE = "nssl.properties";
    private static final boolean DEBUG = false;


    static {
        // The constructor reads sasDefaultProperties while that field is still null at this point,
        // so only later instances, such as clones, receive the filled-in defaults.
        sasDefaultProperties = new SASProperties();
        // Runs before the file is loaded, so any of these four keys that the file sets replaces
        // the built-in value.
        sasDefaultProperties.initialize();
        try {
            // A missing file, or any exception while opening or reading it, is ignored and leaves
            // only the built-in values.
            InputStream in = getPropertyFileInputStream(SAS_PROPERTY_FILE);
            try {
                sasDefaultProperties.load(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // The property file does not have to exist.
        }

        // Add these properties after the file, but before env. ones
        sasDefaultProperties.loadEnvProps();
    }


    private void initialize() {
        put(SAS_NEED_CLIENT_AUTH_PROPERTY, "false");
        put(SAS_CLIENT_AUTH_MODE_PROPERTY, "");
        put(SAS_TRUSTED_ROOTS_PROPERTY, "");
        put(SAS_TRUSTED_ROOTS_COMPATIBILITY_PROPERTY, "");
    }


    public static final SecureSocketProperties getDefaults() {
        return (SecureSocketProperties) sasDefaultProperties.clone();
    }


    /**
     * Return a copy of the runtime properties
     */
    public synchronized Object clone() {
        // Every name from propertyNames is copied, with its getProperty value, into the new
        // instance's own entries; synchronized keeps other synchronized callers from changing this
        // instance during the copy.
        SecureSocketProperties n = new SASProperties();
        Enumeration e = propertyNames();
        String key, value;

        while (e.hasMoreElements()) {
            key = (String) e.nextElement();
            value = getProperty(key);
            n.put(key, value);
        }
        return n;
    }

    /**
     * Protected, so code outside the package and subclasses gets instances only through
     * getDefaults.
     */
    protected SASProperties() {
        super(sasKeys, sasDefaultProperties);
    }
}
