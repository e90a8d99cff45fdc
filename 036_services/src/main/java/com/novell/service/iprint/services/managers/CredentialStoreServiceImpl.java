/*
 * Supplies login credentials for directory and other back-end users, and tracks whether the
 * mobility add-on is configured. On an OES platform only EDIR credentials are served: first those
 * of the currently logged-in user, then those of the OES proxy user. On other platforms
 * credentials come from a Base64-encoded XML properties file. The logged-in credentials and the
 * mobility state are held in instance fields. So results depend on earlier calls to
 * setLoggedInUserCreds, clearLoggedInUserCreds and setMobilityState.
 */
package com.novell.service.iprint.services.managers;

import com.novell.service.iprint.auth.LDAPServiceUtils;
import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.commons.application.AppCredential;
import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.enums.PlatformType;
import com.novell.service.iprint.commons.enums.UserType;
import com.novell.service.iprint.commons.exceptions.NoConfigurationException;
import com.novell.service.iprint.commons.utils.Utils;
import com.novell.service.iprint.rest.dto.MobilityConfigurationState;
import com.novell.service.iprint.services.CASACredentialsProviderService;
import com.novell.service.iprint.services.CredentialStoreService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Properties;
import java.util.logging.Logger;

import org.apache.commons.codec.binary.Base64InputStream;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

@Service("credentialStoreService")
public class CredentialStoreServiceImpl implements CredentialStoreService {
	/**
	 * Names of Spring environment properties whose values are file paths: the encoded credential
	 * store, and the platform properties file read for the mobility flag.
	 */
	private static final String CREDSTORE_FILE = "credstore.conf.filepath";
	private static final String CONF_FILE = "platform.conf.filepath"; 

	@Autowired
	private Environment env;

	@Autowired
	private LDAPServiceUtils ldapServiceUtil;

	@Autowired
	private CASACredentialsProviderService oesProxyUserProvider;

	/**
	 * Set by setLoggedInUserCreds, with the DN under "userName" and the password under "passWord".
	 * It is null when nobody is logged in or authentication failed, and OES lookups then fall back
	 * to the proxy user.
	 */
	private HashMap<String, String> loggedInUserCreds = null;
	/**
	 * UNDEFINED means the platform file has not been read yet. Any other value is returned as is,
	 * without reading the file again.
	 */
	private MobilityConfigurationState state = MobilityConfigurationState.UNDEFINED;
	private Logger logger = Logger.getLogger(CredentialStoreServiceImpl.class.getName());

	@Override
	public AppCredential getCredentials(final UserType userType) throws NoConfigurationException {
		if (userType == null) {
			logger.warning("Credentials not configured.");
			return null;
		}
		AppCredential userCredentials;
		// On OES only EDIR credentials are served. Any other user type ends in the
		// NoConfigurationException at the end of this branch.
		if (GlobalSettings.getPlatformType() == PlatformType.OES) {
			if (userType.name().equals(UserType.EDIR.name())) {
				userCredentials = new AppCredential();
				// prefer the logged-in user's credentials over the proxy user
				if (loggedInUserCreds != null) {
					userCredentials.setUsername(loggedInUserCreds.get("userName"));
					userCredentials.setPassword(loggedInUserCreds.get("passWord"));

					try {
						// The hostname comes from the local machine, not from the stored map. If
						// it cannot be resolved, that is reported as missing configuration.
						userCredentials.setHostname(GlobalSettings.getLocalHostName());
					} catch (UnknownHostException e) {
						logger.warning("Unknown host exception for local host");
						throw new NoConfigurationException();
					}
					return userCredentials;

				}
				// Fallback when no user is logged in. A null from the provider is treated as
				// missing configuration rather than returned.
				userCredentials = oesProxyUserProvider.getOESProxyUserCredentials();
				if (userCredentials == null) {
					logger.warning("We got casa user as null. System will fail to be configured. ");
					throw new NoConfigurationException();
				}
				return userCredentials;
			}
			throw new NoConfigurationException();

		} else {
			// Keys are built from the lowercase enum name: for EDIR they are "edir.username",
			// "edir.password" and "edir.hostname". A missing key leaves that field null.
			Properties credentials = loadCredentials(env);
			userCredentials = new AppCredential();
			userCredentials.setUsername(credentials.getProperty(userType.name().toLowerCase() + ".username"));
			userCredentials.setPassword(credentials.getProperty(userType.name().toLowerCase() + ".password"));
			userCredentials.setHostname(credentials.getProperty(userType.name().toLowerCase() + ".hostname"));
		}

		return userCredentials;
	}

	@Override
	public Properties loadCredentials(final Environment env) throws NoConfigurationException {
		Properties credentials = new Properties();
		// getRequiredProperty throws if the path property is unset. The file holds Base64 text
		// that decodes to a Java XML properties document.
		File credentialsFile = new File(env.getRequiredProperty(CREDSTORE_FILE));

		if (credentialsFile.exists()) {
			FileInputStream fis = null;
			Base64InputStream input = null;
			try {
				fis = new FileInputStream(credentialsFile);
				input = new Base64InputStream(fis);
				credentials.loadFromXML(input);

			} catch (Exception e) {
				// Any failure to read, decode or parse the file becomes unchecked. The message
				// names the property key, not the resolved path.
				throw new RuntimeException(
						"Unable to load credentials from file: " + CREDSTORE_FILE, e);
			} finally {
				// Both streams are closed in finally, so the file handle is released even when
				// parsing throws.
				Utils.closeIOStream(fis);
				Utils.closeIOStream(input);
			}
		} else {
			throw new RuntimeException("CredStore file not present in appliance.");
		}
		return credentials;
	}

	@Override
	public AppCredential getEDirectoryCredentials() throws NoConfigurationException {
		AppCredential edirCredential = null;
		try {
			edirCredential = getCredentials(UserType.EDIR);
			// Whatever hostname getCredentials set is replaced by the local host name, so on
			// non-OES platforms the stored edir.hostname is not used by this method.
			edirCredential.setHostname(GlobalSettings.getLocalHostName());
		} catch (UnknownHostException e) {
			throw new RuntimeException("Unable to load local host address.");
		}
		return edirCredential;
	}

	@Override
	public MobilityConfigurationState getMobilityConfigured() {
		// The platform file is read only while the state is still UNDEFINED.
		if (state == MobilityConfigurationState.UNDEFINED) {
			String filePath = env.getProperty (CONF_FILE);
			Properties prop = new Properties();

			try (InputStream inputStream = new FileInputStream(filePath)) {
				prop.load(inputStream);
				String configured = prop.getProperty("mobility_addon_configured");

				if ("true".equalsIgnoreCase(configured)) {
					state = MobilityConfigurationState.MOBILITY_CONFIGURED;
				} else {
					state = MobilityConfigurationState.MOBILITY_NOT_CONFIGURED;
				}
			} catch (IOException e) {
				// A read failure is stored as ERROR, which stays until setMobilityState changes
				// it.
				state = MobilityConfigurationState.ERROR;
			}	
		}
		logger.info ("Mobility state is "+ state.toString ());
		return state;
	}

	@Override
	public void setMobilityState (final MobilityConfigurationState state) {
		// Replaces the cached value. Passing UNDEFINED makes the next getMobilityConfigured read
		// the file again.
		this.state = state;
	}

	@Override
	public void setLoggedInUserCreds(final HashMap<String, String> userCreds) {
		try {
			// The login is resolved to a DN through LDAP and written into the caller's map under
			// "userName", so the map passed in is changed as well. The copy stored here is what
			// getCredentials reads.
			String userDN = ldapServiceUtil.getLoggedInUserDN(userCreds);
			userCreds.put("userName", userDN);
			loggedInUserCreds = new HashMap<>(userCreds);
		} catch (AuthenticationException e) {
			// A failed login also discards any credentials stored before it, so later EDIR lookups
			// use the proxy user.
			loggedInUserCreds = null;
		}
	}

	@Override
	public void clearLoggedInUserCreds(){
		this.loggedInUserCreds = null;
	}

	@Override
	public String getOesProxyUserDn () {
		AppCredential userCredentials = oesProxyUserProvider.getOESProxyUserCredentials();
		if (userCredentials != null) {
			// Only the username of the proxy credentials is returned; null when the provider has
			// none.
			return userCredentials.getUsername();
		}
		return null;
	}

	@Override
	public AppCredential getOesProxyCredentials () {
		return oesProxyUserProvider.getOESProxyUserCredentials();
	}
}
