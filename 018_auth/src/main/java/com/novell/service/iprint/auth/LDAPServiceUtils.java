/*
 * Opens, queries and updates an LDAP directory for login checks and rights checks. Connection
 * helpers bind as a supplied user, as a proxy service user whose credentials come from
 * getProxyCredentials, or anonymously; for the local host they try the secure port first and fall
 * back to the plain port on a connect error. isUserValid turns a login name into one DN and checks
 * the password by binding, and getLoggedInUserDN builds on it. The ACL helpers test manager rights
 * in three ways: directly, through group membership, and through ancestor containers. Credentials
 * travel in HashMaps keyed "userName" and "passWord", and most public methods open their own
 * connection and close it in a finally block.
 */
package com.novell.service.iprint.auth;

import com.novell.ldap.LDAPAttribute;
import com.novell.ldap.LDAPAttributeSet;
import com.novell.ldap.LDAPConnection;
import com.novell.ldap.LDAPEntry;
import com.novell.ldap.LDAPException;
import com.novell.ldap.LDAPJSSESecureSocketFactory;
import com.novell.ldap.LDAPModification;
import com.novell.ldap.LDAPSearchResults;
import com.novell.ldap.util.Base64;
import com.novell.ldap.util.DN;
import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.auth.exceptions.AuthorizationException;
import com.novell.service.iprint.auth.impl.LDAPObjectAttributes;
import com.novell.service.iprint.auth.impl.LdapObjectType;
import com.novell.service.iprint.auth.rest.proxy.ProxyUserAuth;
import com.novell.service.iprint.commons.application.AppCredential;
import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.enums.PlatformType;
import com.novell.service.iprint.commons.utils.CustomSslSocketFactory;
import com.novell.service.iprint.commons.utils.Utils;
import com.novell.service.iprint.components.model.directory.DirectoryServer;
import com.novell.service.iprint.components.utils.CryptoUtils;
import com.novell.service.iprint.rest.client.exceptions.InvalidCertificateException;
import com.novell.service.iprint.rest.client.utils.AuthenticationUtils;
import com.novell.service.iprint.rest.dto.MobilityConfigurationState;
import com.novell.service.iprint.rest.proxy.Status;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.springframework.stereotype.Component;

@Component("ldapServiceUtil")
public class LDAPServiceUtils {
	/**
	 * The keystore paths and the keystore password are read once, when the class loads. Only the
	 * secure branch of getLdapConnection(DirectoryServer) uses them.
	 */
	private final static String javaKeyStorePath = GlobalSettings.getJavakeystorefile();
	private final static String applianceKeyStorePath = GlobalSettings.getKeyStoreFile();
	private final static String keyStorePasswd = GlobalSettings.getKeystorepasswd();
	private static final String SN_ATTR = "sn";
	private static final String FULLNAME_ATTR = "fullName";
	private static final String FIRSTNAME_ATTR = "givenname";
	/**
	 * The foreignDn attribute is requested by getUserFDNForEmail. When it holds a non-empty value,
	 * it replaces the entry's own DN as that method's result.
	 */
	private static String FOREIGN_DN = "foreignDn";
	/**
	 * This is a filter prefix with no surrounding parentheses. getUserFDNForEmail appends the
	 * escaped address directly after it.
	 */
	private static String EMAIL_FILTER = "mail=";
	private static Logger logger = Logger.getLogger(LDAPServiceUtils.class.getName());
	/**
	 * This is the base cn value for generated service users. getServiceUserDN appends 1, 2, 3 and
	 * so on to it until the resulting DN is not already taken.
	 */
	private final String EDIR_SERVICE_USER = "oes_iprint_service";
	private String LDAP_HOST_DEFAULT = "localhost";
	private int LDAP_CONNECTION_PORT = GlobalSettings.getLdapPort();
	private int LDAP_SECURE_CONNECTION_PORT = GlobalSettings.getSecureLdapPort();
	private int LDAP_VERSION = LDAPConnection.LDAP_V3;
	/**
	 * An empty base means searches start at the directory root. LDAP_SEARCH_SCOPE, on the next
	 * lines, makes them cover the whole subtree.
	 */
	private String LDAP_SEARCH_BASE = "";
	private int LDAP_SEARCH_SCOPE = LDAPConnection.SCOPE_SUB;
	OESProxyCredentialProvider oesProxyCredentialProvider;
	CredStoreUtil credStoreUtil;

	/**
	 * The OES credential provider is used by getProxyCredentials only on the OES platform. The
	 * credential store singleton is consulted only on APPLIANCE.
	 */
	public LDAPServiceUtils(OESProxyCredentialProvider oesProxyCredentialProvider) {
		this.oesProxyCredentialProvider = oesProxyCredentialProvider;

		credStoreUtil = CredStoreUtil.getInstance();
	}

	/**
	 * Callers always get the secure-first path. Plain-port binding is reached only as the
	 * connect-error fallback inside getNonAnonymousSecureConnection.
	 */
	public LDAPConnection getNonAnonymousLdapConnection( HashMap<String, String> ldapUserDetails )
		throws LDAPException, UnsupportedEncodingException
	{
		return getNonAnonymousSecureConnection(ldapUserDetails);
	}// end method getNonAnonymousLdapConnection()

	/**
	 * Binds over the plain port with the user's DN and password. If UTF-8 encoding fails, the
	 * stack trace is printed and the connected but unbound connection is still returned.
	 */
	private LDAPConnection getNonAnonymousConnection( HashMap<String, String> ldapUserDetails ) throws LDAPException
	{
		LDAPConnection nonAnonConnection = new LDAPConnection();
		try
		{
			nonAnonConnection.connect(LDAP_HOST_DEFAULT, LDAP_CONNECTION_PORT);
			nonAnonConnection.bind(LDAP_VERSION, ldapUserDetails.get("userName"), ldapUserDetails.get("passWord")
				.getBytes("UTF8"));
		}// end try
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return nonAnonConnection;
	}// end method getNonAnonymousConnection()


	/**
	 * Connects to the local host on the secure port and binds. A CONNECT_ERROR result drops to
	 * getNonAnonymousConnection on the plain port. Any other LDAP failure closes the connection
	 * and is rethrown. An encoding failure becomes a blank LDAPException. Both map values must be
	 * present, because "passWord" is dereferenced directly.
	 */
	private LDAPConnection getNonAnonymousSecureConnection( HashMap<String, String> ldapUserDetails )
		throws LDAPException
	{
		LDAPJSSESecureSocketFactory ssf = null;

		try
		{
			// If the certificate check throws, only a warning is logged. ssf stays null and is
			// still passed to the LDAPConnection constructor below.
			ssf = new LDAPJSSESecureSocketFactory(AuthenticationUtils.onSecureConn());
		}
		catch (InvalidCertificateException e1)
		{
			logger.warning("Certificate error ");
		}

		LDAPConnection lc = new LDAPConnection(ssf);
		try
		{
			lc.connect(LDAP_HOST_DEFAULT, LDAP_SECURE_CONNECTION_PORT);
			lc.bind(LDAP_VERSION, ldapUserDetails.get("userName"), ldapUserDetails.get("passWord").getBytes("UTF8"));
			return lc;
		}
		catch (LDAPException e1)
		{
			if (e1.getResultCode() == LDAPException.CONNECT_ERROR)
			{
				// The failed secure connection is closed before the fallback, so the plain-port
				// attempt starts on a fresh connection.
				lc.disconnect();
				return getNonAnonymousConnection(ldapUserDetails);
			}
			else
			{
				disconnectQuietly(lc);
				throw e1;
			}
		}
		catch (UnsupportedEncodingException e)
		{
			throw new LDAPException();
		}
	}

	/**
	 * Connects on the plain port without binding. Operations then run with whatever rights the
	 * server gives unauthenticated clients, and the caller must disconnect.
	 */
	public LDAPConnection getAnonymousLdapConnection() throws LDAPException
	{
		LDAPConnection tempLdapConnection;
		tempLdapConnection = new LDAPConnection();
		tempLdapConnection.connect(LDAP_HOST_DEFAULT, LDAP_CONNECTION_PORT);
		return tempLdapConnection;
	}


	/**
	 * Connects to a configured directory server, not the local host, and binds with its username
	 * and its AES-decrypted password. When the server is marked secure, an SSL socket factory is
	 * built from the appliance and JVM keystores. Otherwise a plain connection is used. Crypto and
	 * SSL setup failures are both rethrown as LDAPException with result code 100. A bind failure
	 * closes the connection before the exception propagates.
	 */
	public LDAPConnection getLdapConnection( DirectoryServer directoryServer ) throws LDAPException
	{
		try
		{
			byte[] password;
			// The password is decrypted before the secure setup. A decryption failure therefore
			// stops the method before any keystore file is opened.
			password = CryptoUtils.decryptAES(directoryServer.getEncryptedPassword());
			LDAPConnection tempLdapConnection = null;
			if (directoryServer.getSecure())
			{
				KeyStore jvmKeyStore = null;
				KeyStore applianceKeyStore = null;
				FileInputStream jvmKeyStoreStream = null;
				FileInputStream applianceKeyStoreStream = null;
				KeyManagerFactory applianceKeyManagerFactory = null;
				KeyManager[] keyManager = null;
				TrustManagerFactory applianceTrustManagerFactory = null;
				TrustManagerFactory jvmTrustManagerFactory = null;
				SSLContext context = null;
				SSLSocketFactory sslSocketFactory = null;

				List<X509TrustManager> trustManagers = new ArrayList<X509TrustManager>();

				try
				{
					jvmKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
					applianceKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
					jvmKeyStoreStream = new FileInputStream(javaKeyStorePath);
					applianceKeyStoreStream = new FileInputStream(applianceKeyStorePath);


					jvmKeyStore.load(jvmKeyStoreStream, keyStorePasswd.toCharArray());
					applianceKeyStore.load(applianceKeyStoreStream, keyStorePasswd.toCharArray());


					applianceKeyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
					// Client keys come only from the appliance keystore. The same keyStorePasswd
					// unlocks the store and its private keys.
					applianceKeyManagerFactory.init(applianceKeyStore, keyStorePasswd.toCharArray());
					keyManager = applianceKeyManagerFactory.getKeyManagers();


					applianceTrustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory
						.getDefaultAlgorithm());
					jvmTrustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());

					applianceTrustManagerFactory.init(applianceKeyStore);
					jvmTrustManagerFactory.init(jvmKeyStore);

					// Appliance trust managers are added before the JVM ones. That order decides
					// which store is tried first in the composite checks below.
					for (TrustManager managers : applianceTrustManagerFactory.getTrustManagers())
					{
						if (managers instanceof X509TrustManager)
						{
							trustManagers.add((X509TrustManager) managers);
						}
					}

					for (TrustManager managers : jvmTrustManagerFactory.getTrustManagers())
					{
						if (managers instanceof X509TrustManager)
						{
							trustManagers.add((X509TrustManager) managers);
						}
					}

					// A single composite trust manager stands in for all collected managers. A
					// chain is accepted as soon as any one manager accepts it, and
					// getAcceptedIssuers returns the union of every manager's issuers.
					X509TrustManager[] trustManager = new X509TrustManager[] { new X509TrustManager() {

						@Override
						public X509Certificate[] getAcceptedIssuers()
						{
							List<X509Certificate> x509certificates = new ArrayList<X509Certificate>();
							for (X509TrustManager trustManager : trustManagers)
							{
								for (X509Certificate cert : trustManager.getAcceptedIssuers())
								{
									x509certificates.add(cert);
								}
							}

							return x509certificates.toArray(new X509Certificate[x509certificates
								.size()]);
						}

						@Override
						public void checkServerTrusted( X509Certificate[] chain, String authType )
							throws CertificateException
						{
							for (X509TrustManager trustManager : trustManagers)
							{
								try
								{
									trustManager.checkServerTrusted(chain, authType);
									return;
								}
								catch (CertificateException e)
								{
									// Chomp
								}
							}
							// This is reached only when every collected manager rejected the
							// chain. It is also reached when no X509 managers were collected at
							// all.
							throw new CertificateException("Valid Certificate not found in Truststore");
						}

						@Override
						public void checkClientTrusted( X509Certificate[] chain, String authType )
							throws CertificateException
						{
							for (X509TrustManager trustManager : trustManagers)
							{
								try
								{
									trustManager.checkClientTrusted(chain, authType);
									return;
								}
								catch (CertificateException e)
								{
									// Chomp
								}
							}
							throw new CertificateException("Valid Certificate not found in Truststore");
						}

					} };


					context = SSLContext.getInstance(GlobalSettings.getTlsVersion());
					context.init(keyManager, trustManager, null);

					// The custom socket factory wraps the SSL context. The LDAP library's JSSE
					// factory then wraps that, so the connection's sockets use the combined trust
					// and key material.
					sslSocketFactory = new CustomSslSocketFactory(context);
					LDAPJSSESecureSocketFactory socketFactory = new LDAPJSSESecureSocketFactory(sslSocketFactory);
					tempLdapConnection = new LDAPConnection(socketFactory);
				}
				catch (KeyStoreException | KeyManagementException | UnrecoverableKeyException | CertificateException
					| IOException e1)
				{
					logger.warning("Exception occuered during SSL Initialization:" + e1.toString());
					throw new LDAPException("Internal error", 100, "error handling ssl");
				}
				finally
				{
					// Both keystore streams are closed whether loading succeeded or not. Either
					// stream may still be null if opening the file failed.
					Utils.closeIOStream(applianceKeyStoreStream);
					Utils.closeIOStream(jvmKeyStoreStream);
				}
			}
			// tempLdapConnection is still null only on the non-secure path, because every failure
			// in the secure branch throws before reaching here.
			if (null == tempLdapConnection)
			{
				tempLdapConnection = new LDAPConnection();
			}
			try
			{
				tempLdapConnection.connect(directoryServer.getHost(), directoryServer.getPort());
				tempLdapConnection.bind(LDAP_VERSION, directoryServer.getUsername(), password);
			}
			catch (LDAPException e)
			{
				disconnectQuietly(tempLdapConnection);
				throw e;
			}

			return tempLdapConnection;
		}
		catch (InvalidKeyException | BadPaddingException | IllegalBlockSizeException | NoSuchAlgorithmException
			| NoSuchPaddingException | InvalidAlgorithmParameterException e1)
		{
			logger.warning("Exception occuered:" + e1.toString());
			throw new LDAPException("Internal error", 100, "error handling ssl");
		}
	}// end method getLdapConnection()


	public LDAPSearchResults getSearchResults( LDAPConnection ldapConnection, String searchFilter,
		String[] searchAttributes, String base ) throws LDAPException
	{
		// The trailing false asks for attribute values as well as attribute names. The same
		// applies to every getSearchResults overload.
		return ldapConnection.search(base, LDAPConnection.SCOPE_SUB, searchFilter, searchAttributes, false);
	}

	public LDAPSearchResults getSearchResults( LDAPConnection ldapConnection, String searchFilter,
		String[] searchAttributes, String base, Boolean searchSubtree ) throws LDAPException
	{
		// The Boolean is auto-unboxed, so a null searchSubtree throws NullPointerException. false
		// limits the search to the base's immediate children.
		if (searchSubtree)
		{
			return ldapConnection.search(base, LDAPConnection.SCOPE_SUB, searchFilter, searchAttributes, false);
		}
		return ldapConnection.search(base, LDAPConnection.SCOPE_ONE, searchFilter, searchAttributes, false);
	}

	public LDAPSearchResults getSearchResults( LDAPConnection ldapConnection, int scope, String searchFilter,
		String[] searchAttributes, String base ) throws LDAPException
	{
		return ldapConnection.search(base, scope, searchFilter, searchAttributes, false);
	}


	public LDAPSearchResults getSearchResults( LDAPConnection ldapConnection, String base ) throws LDAPException
	{
		// A base-scope search with a null filter and null attributes reads just the entry at base,
		// with all of its attributes.
		return ldapConnection.search(base, LDAPConnection.SCOPE_BASE, null, null, false);
	}


	/**
	 * Searches the whole directory from the root. Most callers in this class use this overload
	 * with a null attribute list, which returns all attributes.
	 */
	public LDAPSearchResults getSearchResults( LDAPConnection ldapConnection, String searchFilter,
		String[] searchAttributes ) throws LDAPException
	{
		String LDAP_SEARCH_BASE = "";
		int LDAP_SEARCH_SCOPE = LDAPConnection.SCOPE_SUB;
		return ldapConnection.search(LDAP_SEARCH_BASE, LDAP_SEARCH_SCOPE, searchFilter, searchAttributes,
			false);
	}

	public LDAPSearchResults getSearchResults( LDAPConnection ldapConnection, String base, int searchScope,
		String[] searchAttributes ) throws LDAPException
	{
		// A null filter combined with the caller's scope lists entries under base without
		// narrowing them by attribute values.
		return ldapConnection.search(base, searchScope, null, searchAttributes, false);
	}

	public LDAPConnection getLdapConnection( HashMap<String, String> ldapUserDetails ) throws LDAPException,
		UnsupportedEncodingException
	{
		return getNonAnonymousLdapConnection(ldapUserDetails);
	}

	/**
	 * getProxyCredentials returns an empty map when no credentials are found. The missing password
	 * is turned into an INVALID_CREDENTIALS error here, before any connection attempt.
	 */
	public LDAPConnection getProxyLdapConnection() throws LDAPException
	{
		HashMap<String, String> proxyCredentials = getProxyCredentials();
		if (proxyCredentials.get("passWord") == null)
		{
			throw new LDAPException("Service user credentials not found", LDAPException.INVALID_CREDENTIALS, null);
		}
		return getNonAnonymousSecureConnection(proxyCredentials);
	}

	/**
	 * Success is signalled by error code 0, with the bound DN carried in errorDesc. Names that
	 * start with "cn=" bind directly. Any other name is looked up by uid and must resolve to
	 * exactly one DN. When it does, ldapUserDetails is changed so that "userName" holds that DN.
	 * No match gives NO_SUCH_OBJECT, and several matches give code 101.
	 */
	public com.novell.service.iprint.rest.proxy.Status isUserValid( HashMap<String, String> ldapUserDetails )
		throws LDAPException
	{
		String CN = "cn=";
		String userName = ldapUserDetails.get("userName");
		LDAPConnection connection = null;
		int numFound = 0;
		com.novell.service.iprint.rest.proxy.Status status = new com.novell.service.iprint.rest.proxy.Status();
		// The name is trimmed only for this test. The untrimmed value is the one used for the
		// bind.
		if (userName.trim().startsWith(CN))
		{
			// long cn format
			try
			{
				connection = getNonAnonymousLdapConnection(ldapUserDetails);
				connection.disconnect();
				status.set_errorCode(0);
				status.setErrorDesc(userName); // because we accept any long dn
												// without scrutiny
			}
			catch (LDAPException | UnsupportedEncodingException e)
			{
				logger.warning("LDAP exception authenticating user " + userName);
				if (e instanceof LDAPException)
				{
					logger.warning("Reason " + ((LDAPException) e).getLDAPErrorMessage() + " : "
						+ ((LDAPException) e).getResultCode());
				}
				else
				{
					logger.warning("Encoding exception " + e.getMessage());
				}
				status = getStatus(e);
			}
			return status;
		}
		else
		{
			// not fqdn format
			ArrayList<String> matchedDNs = null;
			String searchFilter = "(uid=" + escapeFilterValue(userName) + ")";
			LDAPSearchResults search = null;
			try
			{
				connection = getProxyLdapConnection();
				// The uid search runs from the root across the whole subtree, bound as the proxy
				// service user.
				search = getSearchResults(connection, searchFilter, null);
				if (null == search || !search.hasMore())
				{
					connection.disconnect();
					status.set_errorCode(LDAPException.NO_SUCH_OBJECT);
					status.setErrorDesc("No matching user found " + userName);
					logger.warning("No matching user found for " + userName);
					logger.warning("Public user is restricted to read attributes for " + userName);
					logger.warning("Please try logging in with fqdn format.");
					return status;
				}

				matchedDNs = getUserDNsFromSearch(search, userName);
			}
			catch (LDAPException e)
			{
				// Only a connect error triggers the anonymous secure retry. Any other
				// LDAPException is swallowed, matchedDNs stays null, and the method reports "No
				// matching user found".
				if (e.getResultCode() == LDAPException.CONNECT_ERROR)
				{
					search = null;
					if (connection != null)
					{
						connection.disconnect();
					}
					connection = getSecureAnonymousConnection();
					search = getSearchResults(connection, searchFilter, null);
					if (null == search || !search.hasMore())
					{
						connection.disconnect();
						status.set_errorCode(LDAPException.NO_SUCH_OBJECT);
						status.setErrorDesc("No matching user found " + userName);
						logger.warning("No matching user found for " + userName);
						logger.warning("Public user is restricted to read attributes for " + userName);
						logger.warning("Please try logging in with fqdn format.");
						return status;
					}

					matchedDNs = getUserDNsFromSearch(search, userName);

				}

			}
			finally
			{
				// The finally block closes whichever connection is current, proxy or anonymous.
				// Exceptions are ignored there because the early-return branches may already have
				// disconnected it.
				if (null != connection)
				{
					try
					{
						connection.disconnect();
					}
					catch (Exception e2)
					{

					}
				}
			}

			numFound = (matchedDNs == null ? 0 : matchedDNs.size());
			if (numFound == 1)
			{
				// single user exists: authenticate
				// set dn and password
				ldapUserDetails.put("userName", matchedDNs.get(0));
				try
				{
					connection = getNonAnonymousLdapConnection(ldapUserDetails);
					connection.disconnect();
					status.set_errorCode(0);
					status.setErrorDesc(matchedDNs.get(0));
				}
				catch (LDAPException | UnsupportedEncodingException e)
				{
					return getStatus(e);
				}
			}
			else if (numFound == 0)
			{
				logger.warning("No such user with name " + userName);
				logger.warning("Please try logging in with fqdn format.");
				status.set_errorCode(LDAPException.NO_SUCH_OBJECT);
				status.setErrorDesc("No matching user found " + userName);
			}
			else
			{
				logger.warning("Multiple users exist with name " + userName);
				logger.warning("Please try logging in with fqdn for this user.");
				String message = "There are multiple users with name " + userName + " in the directory.";
				status.set_errorCode(101);
				status.setErrorDesc(message);
			}
			return status;
		}
	}

	/**
	 * Unlike getNonAnonymousSecureConnection, a certificate error aborts here with a blank
	 * LDAPException. No unbound connection is built and there is no plain-port fallback.
	 */
	private LDAPConnection getSecureAnonymousConnection() throws LDAPException
	{
		LDAPJSSESecureSocketFactory ssf;
		LDAPConnection lc;
		try
		{
			ssf = new LDAPJSSESecureSocketFactory(AuthenticationUtils.onSecureConn());
		}
		catch (InvalidCertificateException e)
		{
			logger.warning("Certificate error ");
			throw new LDAPException(); // Cant establish connection this way
		}
		lc = new LDAPConnection(ssf);
		lc.connect(LDAP_HOST_DEFAULT, LDAP_SECURE_CONNECTION_PORT);
		return lc;
	}

	/**
	 * Returns the DN that isUserValid put in errorDesc. A non-zero status raises
	 * AuthenticationException, while an LDAPException that escapes isUserValid returns null
	 * instead.
	 */
	public String getLoggedInUserDN( HashMap<String, String> userDetails ) throws AuthenticationException
	{
		try
		{
			com.novell.service.iprint.rest.proxy.Status status = isUserValid(userDetails);
			if (status.get_errorCode() == 0)
			{
				return status.getErrorDesc();

			}
			else
			{
				throw new AuthenticationException();
			}
		}
		catch (LDAPException e)
		{
			return null;
		}
	}

	/**
	 * Binds as the user and reads sn, fullName and givenname from the entry named by "userName",
	 * which must therefore already be a DN. The display name comes from the first available
	 * source: fullName; then "givenname sn"; then the first cn value in the DN; then the raw
	 * userName. For example, "cn=jdoe,o=org" with none of those attributes gives "jdoe". A
	 * connection failure is only logged, so the returned object may have no DN set.
	 */
	public ProxyUserAuth getLoggedInUserInfo( HashMap<String, String> userDetails ) throws AuthenticationException
	{
		String userDn;
		String displayName;
		String firstName;
		String fullName;
		String lastName;
		LDAPConnection ldapConnection = null;
		LDAPEntry ldapEntry;
		LDAPAttribute ldapAttribute;
		String cn;
		ProxyUserAuth userAuth = new ProxyUserAuth();
		try
		{
			ldapConnection = getNonAnonymousLdapConnection(userDetails);
			userDn = userDetails.get("userName");
			userAuth.setDn(userDn);
			ldapEntry = ldapConnection.read(userDn, new String[] { SN_ATTR, FULLNAME_ATTR, FIRSTNAME_ATTR });
			if (ldapEntry == null)
			{
				throw new AuthenticationException();
			}
			ldapAttribute = ldapEntry.getAttribute(SN_ATTR);
			LDAPAttribute fullNameLdapAttribute = ldapEntry.getAttribute(FULLNAME_ATTR);
			LDAPAttribute firstNameLdapAttribute = ldapEntry.getAttribute(FIRSTNAME_ATTR);

			try
			{
				if (fullNameLdapAttribute != null)
				{
					displayName = fullNameLdapAttribute.getStringValue();
					userAuth.setDisplayName(displayName);
				}
				else if (ldapAttribute != null && firstNameLdapAttribute != null)
				{
					lastName = ldapAttribute.getStringValue();
					userAuth.setLastName(lastName);
					firstName = firstNameLdapAttribute.getStringValue();
					fullName = firstName + " " + lastName;
					userAuth.setDisplayName(fullName);
				}
				else if (userDn.contains("cn="))
				{
					// This takes the text between the first "cn=" and the first comma. If the DN
					// has no comma, substring throws, and the catch below falls back to the raw
					// userName.
					cn = userDn.substring(userDn.indexOf("cn=") + 3, userDn.indexOf(","));
					userAuth.setDisplayName(cn);
				}
				else
				{
					userAuth.setDisplayName(userDetails.get("userName"));
				}
			}
			catch (Exception ex)
			{
				logger.warning("Unable to set display name for logged in user " + ex.getMessage());
				userAuth.setDisplayName(userDetails.get("userName"));
			}
		}
		catch (LDAPException | UnsupportedEncodingException e)
		{
			logger.warning("Not able to establish LDAP connection " + e.getMessage());
		}
		finally
		{
			if (ldapConnection != null)
			{
				try
				{
					ldapConnection.disconnect();
				}
				catch (LDAPException e)
				{
					logger.warning("Not able to close LDAP connection " + e.getMessage());
				}
			}
		}
		return userAuth;
	}

	/**
	 * Binds with the given details and searches the whole directory for the escaped email address.
	 * It takes only the first entry and returns its foreignDn value when that value is non-empty,
	 * or the entry's DN otherwise. No match, or any LDAP or encoding error, gives null.
	 */
	public String getUserFDNForEmail( HashMap<String, String> ldapUserDetails, String email )
	{
		String userFDN = null;
		try
		{
			LDAPConnection ldapConnection = getLdapConnection(ldapUserDetails);
			LDAPSearchResults searchResults;
			LDAPEntry ldapEntry;
			int numFound;
			String searchFilter = EMAIL_FILTER + escapeFilterValue(email);
			String[] searchAttributes = { FOREIGN_DN };
			if (ldapConnection != null)
			{
				try
				{
					searchResults = ldapConnection.search(LDAP_SEARCH_BASE, LDAP_SEARCH_SCOPE, searchFilter,
						searchAttributes, false);
					if (searchResults != null)
					{
						if (searchResults.hasMore())
						{
							numFound = searchResults.getCount();
							// getCount reports results received so far. Inside hasMore it is at
							// least one, so the first entry is read.
							if (numFound >= 1)
							{
								ldapEntry = searchResults.next();
								userFDN = ldapEntry.getDN();
								String foreignDN = null;
								if (ldapEntry.getAttribute(FOREIGN_DN) != null)
								{
									foreignDN = ldapEntry.getAttribute(FOREIGN_DN).getStringValue();
								}
								if ((foreignDN != null) && (foreignDN.length() > 0))
								{
									userFDN = foreignDN;
								}
							}
						}
					}
				}
				finally
				{
					ldapConnection.disconnect();
				}
			}// end if connection successful.
		}// end try
		catch (LDAPException | UnsupportedEncodingException ex)
		{
			logger.warning("getUserFDNForEmail(): Exception occurred. " + ex.getMessage());
		}
		return userFDN;
	}// end method getUserFDNForEmail

	/**
	 * Keeps entries whose first cn value equals userName case-insensitively, so a uid match whose
	 * cn differs is left out. For example, "cn=JDoe,ou=staff,o=org" matches "jdoe". An entry also
	 * counts when userName itself parses as a DN equal to the entry's DN; in that case userName is
	 * added, not the entry DN. An entry whose processing throws IllegalArgumentException is
	 * skipped.
	 */
	private ArrayList<String> getUserDNsFromSearch( LDAPSearchResults search, String userName ) throws LDAPException
	{
		String dn = null;
		ArrayList<String> matchedDN = new ArrayList<String>();
		while (search.hasMore())
		{
			LDAPEntry nextEntry = null;
			try
			{
				nextEntry = search.next();
				dn = nextEntry.getDN();

				String cn = null;
				if (dn.contains("cn="))
				{
					try
					{
						// With no comma in the DN, indexOf returns -1. substring then throws, and
						// the whole DN is compared instead.
						cn = dn.substring(dn.indexOf("cn=") + 3, dn.indexOf(","));
					}
					catch (IndexOutOfBoundsException ioube)
					{
						cn = dn;
					}
					if (cn != null && cn.equalsIgnoreCase(userName))
					{
						matchedDN.add(dn);// cn matches the given name
					}
				}

				// This parse runs after the cn check. A plain name that does not parse as a DN
				// throws here, but by then its cn match has already been recorded.
				DN givenDN = new DN(userName);
				if (!(matchedDN.contains(dn)) && (givenDN.equals(new DN(dn))))
				{
					matchedDN.add(userName);// user is fqdn
				}
			}
			catch (IllegalArgumentException iae)
			{
			}

		}

		return matchedDN;
	}

	/**
	 * LDAP errors keep their own result code and message. Encoding errors map to code 83 with a
	 * fixed description. Any other exception returns a Status with nothing set.
	 */
	private Status getStatus( Exception e )
	{
		Status status = new Status();
		if (e instanceof LDAPException)
		{
			status.set_errorCode(((LDAPException) e).getResultCode());
			status.setErrorDesc(((LDAPException) e).getLDAPErrorMessage());
			return status;

		}
		else if (e instanceof UnsupportedEncodingException)
		{
			status.set_errorCode(83);
			status.setErrorDesc("Error in encoding ");
		}
		return status;
	}

	/**
	 * Consumes only the next entry from the results, so later entries are ignored. Returns null
	 * when there is no entry, when reading fails, or when the attribute is absent.
	 */
	public String[] getAttributeValues( LDAPSearchResults ldapSearchResult, String attr )
	{
		LDAPEntry ldapEntry = null;
		String[] ret = null;

		try
		{
			ldapEntry = ldapSearchResult.next();
		}
		catch (LDAPException | NoSuchElementException e)
		{
			logger.warning("Exception while searching for an attribute in search result.");
			return ret;
		}

		if (ldapEntry != null)
		{
			LDAPAttribute ldapAttribute = ldapEntry.getAttribute(attr);
			if (ldapAttribute != null)
			{
				ret = ldapAttribute.getStringValueArray();
			}
		}
		return ret;
	}

	/**
	 * Builds a map from DN to attribute name to string values. A value that Base64.isLDIFSafe
	 * rejects is stored Base64-encoded, using the platform default charset, so the map stays
	 * text-only.
	 */
	public HashMap<String, HashMap<String, List<String>>> getAttributesCompleteMap(
		LDAPSearchResults ldapSearchResults )
	{
		HashMap<String, HashMap<String, List<String>>> allAttributesMap = new HashMap<String, HashMap<String, List<String>>>();
		while ((null != ldapSearchResults) && ldapSearchResults.hasMore())
		{
			LDAPEntry nextEntry = null;
			try
			{
				nextEntry = ldapSearchResults.next();
			}
			catch (LDAPException e)
			{
				logger.warning("Exception while traversing ldap search results : " + e.getMessage());

				// Result code 85 or a connect error ends the traversal and returns the entries
				// gathered so far. Any other error skips just that entry and moves on to the next.
				if ((e.getResultCode() == 85)
					|| (e.getResultCode() == LDAPException.CONNECT_ERROR))
				{
					return allAttributesMap;
				}
				else
				{
					continue;
				}
			}
			String DN = nextEntry.getDN();
			allAttributesMap.put(DN, new HashMap<String, List<String>>());

			LDAPAttributeSet attributeSet = nextEntry.getAttributeSet();
			@SuppressWarnings("unchecked")
			Iterator<LDAPAttribute> allAttributes = attributeSet.iterator();
			while (allAttributes.hasNext())
			{
				LDAPAttribute attribute = allAttributes.next();
				String attributeName = attribute.getName();
				allAttributesMap.get(DN).put(attributeName, new ArrayList<String>());
				Enumeration<String> allValues = attribute.getStringValues();
				String Value = null;

				if (allValues != null)
				{
					while (allValues.hasMoreElements())
					{
						Value = allValues.nextElement();
						if (Base64.isLDIFSafe(Value))
						{
							allAttributesMap.get(DN).get(attributeName).add(Value);
						}
						else
						{
							Value = Base64.encode(Value.getBytes());
							allAttributesMap.get(DN).get(attributeName).add(Value);
						}
					}
				}
			}
		}
		return allAttributesMap;
	}

	public LDAPSearchResults ldapSearchUser( LDAPConnection lc, String user )
	{

		// checkNameType turns "cn=jdoe,o=org" into "cn=jdoe", giving the filter
		// (&(objectclass=User)(cn=jdoe)). A search failure is logged and returns null instead of
		// throwing.
		String searchFilter = "(&(objectclass=User)(" + checkNameType(user) + "))";
		LDAPSearchResults searchResults = null;
		try
		{

			searchResults = lc.search(LDAP_SEARCH_BASE, LDAP_SEARCH_SCOPE, searchFilter, null, false);
		}
		catch (LDAPException e)
		{
			logger.warning("Exception while searching in ldap source. " + e.getMessage());
		}
		return searchResults;
	}

	public LDAPSearchResults ldapSearchPrinter( LDAPConnection lc, String printer ) throws AuthorizationException
	{

		// Works the same way as ldapSearchUser, but a failed search raises AuthorizationException
		// instead of returning null.
		String searchFilter = "(&(objectclass=iPrintPrinter)(" + checkNameType(printer) + "))";

		LDAPSearchResults searchResults = null;
		try
		{

			searchResults = lc.search(LDAP_SEARCH_BASE, LDAP_SEARCH_SCOPE, searchFilter, null, false);
		}
		catch (LDAPException e)
		{
			logger.warning("Exception while searching in ldap source. " + e.getMessage());
			throw new AuthorizationException("LDAP Search failed with message " + e.getMessage());
		}
		return searchResults;
	}

	public LDAPSearchResults ldapSearchObject( LDAPConnection lc, String objectType, String[] searchAttributes )
	{
		String searchObject;
		// objectType goes into the filter unescaped.
		searchObject = "(objectclass=" + objectType + ")";
		LDAPSearchResults searchResults = null;
		try
		{
			searchResults = lc.search(LDAP_SEARCH_BASE, LDAP_SEARCH_SCOPE, searchObject, searchAttributes, false);
		}
		catch (LDAPException e)
		{
			logger.warning("Exception while searching in ldap source. " + e.getMessage());
		}
		return searchResults;
	}

	/**
	 * Returns the first RDN of a name that parses as a DN: "cn=jdoe,o=org" becomes "cn=jdoe", and
	 * a one-part DN is returned whole. When parsing throws IllegalArgumentException, the input is
	 * treated as a bare cn value and escaped, so "j*" becomes "cn=j\2a".
	 */
	private String checkNameType( String name )
	{
		try
		{
			new DN(name);
			if (name.indexOf(",") == -1)
			{
				return name;
			}
			else
			{
				return name.substring(0, name.indexOf(","));
			}
		}
		catch (IllegalArgumentException e)
		{
			return "cn=" + escapeFilterValue(name);
		}

	}

	private void disconnectQuietly( LDAPConnection lc )
	{
		if (lc != null)
		{
			try
			{
				lc.disconnect();
			}
			catch (LDAPException e)
			{
				// Absorb
			}
		}
	}

	// Escapes the characters that have a special meaning inside an LDAP search filter value
	private static String escapeFilterValue( String value )
	{
		// A null value passes through unchanged, and every other character is copied as is. For
		// example, "a*(b)" becomes "a\2a\28b\29".
		if (value == null)
		{
			return value;
		}
		StringBuilder escaped = new StringBuilder();
		for (char c : value.toCharArray())
		{
			switch (c)
			{
				case '\\':
					escaped.append("\\5c");
					break;
				case '*':
					escaped.append("\\2a");
					break;
				case '(':
					escaped.append("\\28");
					break;
				case ')':
					escaped.append("\\29");
					break;
				case '\0':
					escaped.append("\\00");
					break;
				default:
					escaped.append(c);
					break;
			}
		}
		return escaped.toString();
	}

	/**
	 * For each ACL, it tries prefix + middle + postfix, then drops middle's leading component at
	 * each comma and tries again, comparing case-insensitively. For example, with middle
	 * "ou=a,o=b" it tests "#subtree#ou=a,o=b#R" and then "#subtree#o=b#R". A null middle tests
	 * nothing and returns false.
	 */
	public boolean isAclEntryPresent( ArrayList<String> aclList, String prefix, String middle, String postfix )
	{
		Iterator<String> aclListIterator;
		aclListIterator = aclList.iterator();
		String pattern = null;
		String temp = null;
		String acl = null;
		while (aclListIterator.hasNext())
		{
			acl = aclListIterator.next();
			temp = middle;
			while (temp != null)
			{
				pattern = prefix + temp + postfix;
				if (acl.toLowerCase().contains(pattern.toLowerCase()))
					return true;
				temp = temp.indexOf(",") == -1 ? null : temp.substring(temp.indexOf(",") + 1);
			}
		}
		return false;

	}


	/**
	 * Keeps the entries that contain the string, a case-sensitive test. Despite the name, it
	 * removes nothing from arr.
	 */
	public ArrayList<String> removeAllStringsFromArrayExceptThis( String[] arr, String string )
	{
		ArrayList<String> arrayList = new ArrayList<String>();
		for (int i = 0; i < arr.length; i++)
		{
			if (arr[i].contains(string))
			{
				arrayList.add(arr[i]);
			}
		}
		return arrayList;
	}

	/**
	 * Drops everything up to and including the first comma: "cn=jdoe,ou=staff,o=org" gives
	 * "ou=staff,o=org". A name with no comma comes back whole, because indexOf's -1 plus 1 is 0.
	 */
	public String getObjectContainer( String objectName )
	{
		if (objectName != null)
		{
			return objectName.substring(objectName.indexOf(",") + 1);
		}
		return null;
	}

	/**
	 * Searches for a printer or a user and returns the DN of the last entry read. If reading that
	 * last entry fails, the result is null. Other object types, a null connection, or no hits also
	 * return null.
	 */
	public String getObjectDN( String objectName, LDAPConnection ldapConnection, LdapObjectType objectType )
		throws AuthorizationException
	{
		LDAPSearchResults ldapSearchResults = null;
		String dn = null;
		if (ldapConnection != null)
		{
			switch (objectType)
			{
				case IPRINT_PRINTER:
					ldapSearchResults = ldapSearchPrinter(ldapConnection, objectName);
					break;
				case USER:
					ldapSearchResults = ldapSearchUser(ldapConnection, objectName);
					break;
				default:
					break;
			}
		}
		if (ldapSearchResults != null && ldapSearchResults.hasMore())
		{
			while (ldapSearchResults.hasMore())
			{
				LDAPEntry nextEntry = null;
				try
				{
					nextEntry = ldapSearchResults.next();
					dn = nextEntry.getDN();
				}
				catch (LDAPException e)
				{
					logger.warning("Exception while fetching DN name for " + objectName);
					dn = null;
				}
			}
			return dn;
		}
		return null;
	}

	/**
	 * Looks the user up with ldapSearchUser and returns the group membership values of the first
	 * matching entry only. It returns null if there is no match.
	 */
	public String[] getUserGroups( String userName, LDAPConnection ldapConnection ) throws AuthorizationException
	{
		LDAPSearchResults ldapSearchResults = null;
		if (ldapConnection != null)
		{
			ldapSearchResults = ldapSearchUser(ldapConnection, userName);
		}
		if (ldapSearchResults != null && ldapSearchResults.hasMore())
		{
			return getAttributeValues(ldapSearchResults, LDAPObjectAttributes.GROUP_MEMBESHIP.getName());
		}
		return null;
	}

	public boolean isObjectManagerRole( String[] acls, String userName )
	{

		if (acls != null)
		{
			for (String acl : acls)
			{
				// userName is wrapped in '#' delimiters so that it matches a whole DN field of an
				// ACL value. This prevents a match on part of a longer name.
				if (acl.toLowerCase().contains("#" + userName.toLowerCase() + "#")
					&& acl.toLowerCase().contains(LDAPObjectAttributes.MANAGER_ROLE.getName().toLowerCase()))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Checks three ways in order: the user holds the manager role directly on the object; one of
	 * the user's groups holds it; or a subtree ACL grants it on the user's container or any
	 * ancestor. An AuthorizationException from the group lookup returns false at once, so the
	 * container check is skipped.
	 */
	public boolean hasManagerRights( String[] acls, String userName, LDAPConnection ldapConnection )
	{
		if (isObjectManagerRole(acls, userName))
			return true;
		try
		{
			String[] userGroups = getUserGroups(userName, ldapConnection);
			if (userGroups != null && isUserGroupObjectManager(userGroups, acls))
			{
				return true;
			}
		}
		catch (AuthorizationException e)
		{
			return false;
		}
		String container = null;
		if (userName != null)
		{
			container = getObjectContainer(userName);
		}
		return isContainerInObjectManagerRole(acls, container);

	}

	private boolean isContainerInObjectManagerRole( String[] acls, String container )
	{
		if (acls == null)
			return false;
		String prefix = "#subtree#";
		String postfix = "#" + LDAPObjectAttributes.MANAGER_ROLE.getName();
		// The prefilter is case-sensitive on the role postfix. The later comparison in
		// isAclEntryPresent ignores case.
		ArrayList<String> aclList = removeAllStringsFromArrayExceptThis(acls, postfix);

		return isAclEntryPresent(aclList, prefix, container, postfix);
	}

	private boolean isUserGroupObjectManager( String[] userGroups, String[] objectAcls )
	{
		for (String group : userGroups)
		{
			for (String acl : objectAcls)
			{
				// Group DNs are matched anywhere in the ACL text, case-insensitively, without the
				// '#' delimiters used for the direct user check.
				if (acl.toLowerCase().contains(group.toLowerCase())
					&& acl.toLowerCase().contains(LDAPObjectAttributes.MANAGER_ROLE.getName().toLowerCase()))
				{
					return true;
				}
			}
		}
		return false;
	}

	public String getAddressFromLdap()
	{
		return null;
	}

	/**
	 * Builds the service user DN by replacing the admin's first cn value. "cn=admin,o=org" gives
	 * "cn=" + EDIR_SERVICE_USER + ",o=org", and while that name is already found, a counter is
	 * appended: 1, then 2, and so on. The admin DN must contain "cn=" and a comma. On connection
	 * failure, the latest candidate is returned without being checked.
	 */
	public String getServiceUserDN( HashMap<String, String> ldapConnectionDetails )
	{
		String adminDN = ldapConnectionDetails.get("userName");
		int count = 1;
		int index = adminDN.indexOf("cn=");
		int adminNameLength = adminDN.substring(adminDN.indexOf("cn=") + 3, adminDN.indexOf(",")).length();
		String serviceUserDN = adminDN.substring(0, index) + "cn=" + EDIR_SERVICE_USER
			+ adminDN.substring(index + 3 + adminNameLength, adminDN.length());
		LDAPConnection lc = null;
		try
		{
			lc = getNonAnonymousLdapConnection(ldapConnectionDetails);
			LDAPSearchResults search = ldapSearchUser(lc,
				serviceUserDN);
			while (search != null && search.hasMore())
			{
				serviceUserDN = adminDN.substring(0, index) + "cn=" + EDIR_SERVICE_USER + String.valueOf(count++)
					+ adminDN.substring(index + 3 + adminNameLength, adminDN.length());
				search = ldapSearchUser(lc, serviceUserDN);
			}
			return serviceUserDN;
		}
		catch (UnsupportedEncodingException | LDAPException e)
		{
			logger.warning("Unable to generate service user dn");
			return serviceUserDN;
		}
		finally
		{
			disconnectQuietly(lc);
		}
	}

	/**
	 * Adds a User entry whose cn and sn both equal the first cn value of userName, with a random
	 * password. It then grants that DN entry rights on the manager and driver store objects. The
	 * caller's connection is disconnected on every path. Returns the generated password, or null
	 * if the add fails. A failure while granting rights does not change the result.
	 */
	public String createServiceUser( String userName, LDAPConnection lc )
	{
		LDAPAttributeSet attributeSet = new LDAPAttributeSet();
		attributeSet.add(new LDAPAttribute("objectclass", new String("User")));
		String cn = userName.substring(userName.indexOf("cn=") + 3, userName.indexOf(","));
		attributeSet.add(new LDAPAttribute("cn", new String[] { cn }));
		attributeSet.add(new LDAPAttribute("sn", new String[] { cn }));
		String serviceUserPassword = CryptoUtils.getRandomPassword();

		attributeSet.add(new LDAPAttribute("userpassword", serviceUserPassword));
		LDAPEntry newEntry;
		try
		{
			newEntry = new LDAPEntry(userName, attributeSet);
			lc.add(newEntry);

			setEntryRightsToAllPSMs(lc, userName);
			setEntryRightsToAllIds(lc, userName);

			lc.disconnect();
		}
		catch (LDAPException e)
		{
			logger.warning("Could not create service user ");
			disconnectQuietly(lc);
			return null;
		}
		return serviceUserPassword;
	}

	private void setEntryRightsToAllPSMs( LDAPConnection ldapConnection, String serviceUserDN )
	{
		LDAPAttribute acl;
		String searchFilter;
		long privileges = 0x0010;
		// The ACL value has the form privileges#entry#DN#[Entry Rights]. Long.toString(0x0010) is
		// "16", so the value starts "16#entry#".
		String aclValue = Long.toString(privileges) + "#entry#" + serviceUserDN + "#" + "[Entry Rights]";
		acl = new LDAPAttribute("acl", aclValue);
		LDAPSearchResults ldapSearchResults = null;
		try
		{
			searchFilter = "(objectclass=iPrintManager)";
			ldapSearchResults = getSearchResults(ldapConnection, searchFilter, null);
			// Every matching object in the directory gets the ACL added. An LDAPException stops
			// the loop, and modifications already made are kept.
			if (ldapSearchResults != null && ldapSearchResults.hasMore())
			{
				while (ldapSearchResults.hasMore())
				{
					LDAPEntry nextEntry = ldapSearchResults.next();
					ldapConnection.modify(nextEntry.getDN(), new LDAPModification(LDAPModification.ADD, acl));
				}
			}
		}
		catch (LDAPException e)
		{
			logger.warning("Not able to get print managers");
		}
	}

	private void setEntryRightsToAllIds( LDAPConnection ldapConnection, String serviceUserDN )
	{
		LDAPAttribute acl;
		String searchFilter;
		long privileges = 0x0010;
		String aclValue = Long.toString(privileges) + "#entry#" + serviceUserDN + "#" + "[Entry Rights]";
		acl = new LDAPAttribute("acl", aclValue);
		LDAPSearchResults ldapSearchResults = null;
		try
		{
			searchFilter = "(objectclass=iPrintDriverStore)";
			ldapSearchResults = getSearchResults(ldapConnection, searchFilter, null);
			if (ldapSearchResults != null && ldapSearchResults.hasMore())
			{
				while (ldapSearchResults.hasMore())
				{
					LDAPEntry nextEntry = ldapSearchResults.next();
					ldapConnection.modify(nextEntry.getDN(), new LDAPModification(LDAPModification.ADD, acl));
				}
			}

		}
		catch (LDAPException e)
		{
			logger.warning("Not able to get IDS information.");
		}
	}

	/**
	 * Reports PSM_CONFIGURED when at least one object of the manager class exists anywhere under
	 * the root. Any connection or search error reports ERROR.
	 */
	public MobilityConfigurationState getConfigurationState( HashMap<String, String> userDetails )
	{
		String searchFilter;
		LDAPConnection ldapConnection = null;
		LDAPSearchResults ldapSearchResults;
		MobilityConfigurationState mobilityConfigurationState;
		try
		{
			searchFilter = "(objectclass=iPrintManager)";
			ldapConnection = getNonAnonymousLdapConnection(userDetails);
			ldapSearchResults = getSearchResults(ldapConnection, searchFilter, null);
			if (ldapSearchResults != null && ldapSearchResults.hasMore())
			{
				mobilityConfigurationState = MobilityConfigurationState.PSM_CONFIGURED;
			}
			else
			{
				mobilityConfigurationState = MobilityConfigurationState.PSM_NOT_CONFIGURED;
			}
		}
		catch (LDAPException | UnsupportedEncodingException e)
		{
			mobilityConfigurationState = MobilityConfigurationState.ERROR;
		}
		finally
		{
			if (ldapConnection != null)
			{
				try
				{
					ldapConnection.disconnect();
				}
				catch (LDAPException e)
				{
					// Do Nothing
				}
			}
		}
		return mobilityConfigurationState;
	}

	/**
	 * Binds with the given details so the ACL changes run with that user's rights, then grants
	 * oesProxyUser the same entry rights that createServiceUser grants.
	 */
	public void assignPSMAndIDSRights( String oesProxyUser, HashMap<String, String> ldapUserDetails )
	{
		LDAPConnection lc = null;
		try
		{

			lc = getNonAnonymousLdapConnection(ldapUserDetails);
			setEntryRightsToAllPSMs(lc, oesProxyUser);
			setEntryRightsToAllIds(lc, oesProxyUser);
		}
		catch (UnsupportedEncodingException | LDAPException e)
		{
			logger.warning("Problem assigning rights to psm and acl");
		}
		finally
		{
			try
			{
				if (lc != null)
				{
					lc.disconnect();
				}
			}
			catch (LDAPException e)
			{
				// Absorb
			}
		}
	}

	/**
	 * Scans manager-class objects for one whose IPP URI attribute ends with the given name after
	 * its last '/', compared case-insensitively. Returns that object's DN, or null when nothing
	 * matches or an error occurs.
	 */
	public String getPsmDnForFqDn( HashMap<String, String> userDetails, String fqdn )
	{
		String objectDn = null;

		String searchFilter = null;
		LDAPConnection ldapConnection = null;
		LDAPSearchResults ldapSearchResults = null;
		LDAPEntry ldapEntry = null;
		LDAPAttribute ldapAttribute = null;
		String ippUrlValue = null;
		boolean matchFound = false;
		try
		{
			searchFilter = "(objectclass=iPrintManager)";
			ldapConnection = getNonAnonymousLdapConnection(userDetails);

			ldapSearchResults = getSearchResults(ldapConnection, searchFilter, null);
			// Loop through psm objects and match DN
			if (ldapSearchResults != null)
			{
				while (ldapSearchResults.hasMore() && !matchFound)
				{
					ldapEntry = ldapSearchResults.next();
					ldapAttribute = ldapEntry.getAttribute("iPrintManagerIPPURI");
					ippUrlValue = (ldapAttribute != null) ? ldapAttribute.getStringValue() : null;
					if (ippUrlValue != null)
					{
						int slashIndex = (ippUrlValue.lastIndexOf("/"));
						String fqDnVal = ippUrlValue.substring(slashIndex + 1);
						if (fqDnVal.equalsIgnoreCase(fqdn))
						{
							objectDn = ldapEntry.getDN();
							matchFound = true;
						}

					}
				}
			}
		}
		catch (LDAPException | UnsupportedEncodingException e)
		{
			logger.warning("Not able to establish LDAP connection " + e.getMessage());
		}
		finally
		{
			if (ldapConnection != null)
			{
				try
				{
					ldapConnection.disconnect();
				}
				catch (LDAPException e)
				{
					logger.warning("Not able to close LDAP connection " + e.getMessage());
				}
			}
		}
		return objectDn;
	}

	/**
	 * Finds the driver store object whose DN equals dsServerName, ignoring case, then reads its
	 * IPP URI attribute. It keeps the characters from index 6 up to the last '/' and passes them
	 * through resolveIpAddress. Returns null when nothing matches or an error occurs.
	 */
	public String getIdsAddress( HashMap<String, String> userDetails, String dsServerName )
	{
		String dsAddress = null;

		String searchFilter = null;
		LDAPConnection ldapConnection = null;
		LDAPSearchResults ldapSearchResults = null;
		LDAPEntry ldapEntry = null;
		LDAPAttribute ldapAttribute = null;
		String ippUrlValue = null;
		String ldapDnValue = null;
		boolean matchFound = false;
		try
		{
			searchFilter = "(objectclass=iPrintDriverStore)";
			ldapConnection = getNonAnonymousLdapConnection(userDetails);
			ldapSearchResults = getSearchResults(ldapConnection, searchFilter, null);

			// Loop through driver store objects and match DN
			if (ldapSearchResults != null)
			{
				while (ldapSearchResults.hasMore() && !matchFound)
				{
					ldapEntry = ldapSearchResults.next();
					ldapDnValue = ldapEntry.getDN();
					if (ldapDnValue != null && !ldapDnValue.isEmpty())
					{
						if (ldapDnValue.equalsIgnoreCase(dsServerName))
						{
							matchFound = true;
							ldapAttribute = ldapEntry.getAttribute("iPrintDriverStoreIPPURI");
							ippUrlValue = (ldapAttribute != null) ? ldapAttribute.getStringValue() : null;
							if (ippUrlValue != null)
							{
								int slashIndex = (ippUrlValue.lastIndexOf("/"));
								dsAddress = ippUrlValue.substring(6, slashIndex);
								dsAddress = resolveIpAddress(dsAddress);
							}
						}
					}
				}
			}
		}
		catch (LDAPException | UnsupportedEncodingException e)
		{
			logger.warning("Not able to establish LDAP connection " + e.getMessage());
		}
		finally
		{
			if (ldapConnection != null)
			{
				try
				{
					ldapConnection.disconnect();
				}
				catch (LDAPException e)
				{
					logger.warning("Not able to close LDAP connection " + e.getMessage());
				}
			}
		}
		return dsAddress;
	}

	/**
	 * getHostName returns a host name given as input unchanged. For an IP literal it attempts a
	 * reverse lookup. An unknown host returns the input as it was.
	 */
	private String resolveIpAddress( String dsAddress )
	{
		String resolvedAddress = null;
		try
		{
			InetAddress inetAddress = InetAddress.getByName(dsAddress);
			resolvedAddress = inetAddress.getHostName();
		}
		catch (UnknownHostException e)
		{
			resolvedAddress = dsAddress;
		}
		return resolvedAddress;
	}

	/**
	 * fqdn must contain a dot. Its first dot-separated part becomes a cn filter: "jdoe.staff.org"
	 * searches (cn=jdoe). Each hit's DN is lowercased, converted by Utils.convertToTypelessName,
	 * and compared with fqdn ignoring case. The first equal one is returned.
	 */
	public String getUserDnForFqDn( HashMap<String, String> userDetails, String fqdn )
	{
		String objectDn = null;

		String searchFilter = null;
		LDAPConnection ldapConnection = null;
		LDAPSearchResults ldapSearchResults = null;
		LDAPEntry ldapEntry = null;
		String cnValue = null;
		boolean matchFound = false;
		try
		{
			String fqdnStartWith = fqdn.substring(0, fqdn.indexOf("."));
			searchFilter = "(cn=" + escapeFilterValue(fqdnStartWith) + ")";
			ldapConnection = getNonAnonymousLdapConnection(userDetails);

			ldapSearchResults = getSearchResults(ldapConnection, searchFilter, null);
			// Loop through matching objects and compare their typeless DN
			if (ldapSearchResults != null)
			{
				while (ldapSearchResults.hasMore() && !matchFound)
				{
					ldapEntry = ldapSearchResults.next();
					cnValue = ldapEntry.getDN();
					cnValue = Utils.convertToTypelessName(cnValue.toLowerCase());
					if (cnValue.equalsIgnoreCase(fqdn))
					{
						objectDn = ldapEntry.getDN();
						matchFound = true;
					}
				}
			}
		}
		catch (LDAPException | UnsupportedEncodingException e)
		{
			logger.warning("Not able to establish LDAP connection " + e.getMessage());
		}
		finally
		{
			if (ldapConnection != null)
			{
				try
				{
					ldapConnection.disconnect();
				}
				catch (LDAPException e)
				{
					logger.warning("Not able to close LDAP connection " + e.getMessage());
				}
			}
		}
		return objectDn;
	}

	/**
	 * Turns a dotted DN into a comma form and searches by its first RDN: "cn=psm.o=org" becomes
	 * "cn=psm,o=org" and the filter (cn=psm). The ACL is added to the entry whose DN equals it.
	 * The search is repeated up to 5 times, with a 2-second sleep after every pass, so a missing
	 * object costs about 10 seconds.
	 */
	public void assignServiceUserRightsToPsm( HashMap<String, String> userDetails, String psmObjectDn,
		String serviceUserDn )
	{
		String searchFilter = null;
		LDAPAttribute acl = null;
		LDAPConnection ldapConnection = null;
		LDAPSearchResults ldapSearchResults = null;
		LDAPEntry ldapEntry = null;
		boolean matchFound = false;
		String psmCn = null;
		String dn = null;

		long privileges = 0x0010;
		String aclValue = Long.toString(privileges) + "#entry#" + serviceUserDn + "#" + "[Entry Rights]";
		acl = new LDAPAttribute("acl", aclValue);

		int retries = 5;
		try
		{
			ldapConnection = getNonAnonymousLdapConnection(userDetails);
			psmObjectDn = psmObjectDn.replaceAll("\\.", ",");
			psmCn = psmObjectDn.substring(0, psmObjectDn.indexOf(","));
			searchFilter = "(" + psmCn + ")";
			do
			{
				try
				{
					ldapSearchResults = getSearchResults(ldapConnection, searchFilter, null);
					// Loop through psm objects and match DN
					if (ldapSearchResults != null)
					{
						while (ldapSearchResults.hasMore() && !matchFound)
						{
							ldapEntry = ldapSearchResults.next();
							dn = ldapEntry.getDN();
							if (dn.equalsIgnoreCase(psmObjectDn))
							{
								ldapConnection.modify(dn, new LDAPModification(LDAPModification.ADD, acl));
								matchFound = true;
							}
						}
					}
					TimeUnit.SECONDS.sleep(2);
				}
				catch (InterruptedException e)
				{
					// An interrupt is logged and does not end the loop. The retry count still goes
					// down.
					logger.fine("InterruptedException thrown " + e.getMessage());
				}
				retries--;
			}
			while ((!matchFound) && (retries > 0));
		}
		catch (LDAPException | UnsupportedEncodingException e)
		{
			logger.warning("Not able to establish LDAP connection " + e.getMessage());
		}
		finally
		{
			if (ldapConnection != null)
			{
				try
				{
					ldapConnection.disconnect();
				}
				catch (LDAPException e)
				{
					logger.warning("Not able to close LDAP connection " + e.getMessage());
				}
			}
		}
	}

	/**
	 * OES reads the proxy user from the credential provider. APPLIANCE reads the service user DN
	 * and password from the credential store and uses them only when both are present. Any other
	 * platform, a missing store entry, or an exception yields an empty map, which
	 * getProxyLdapConnection rejects.
	 */
	public HashMap<String, String> getProxyCredentials()
	{
		HashMap<String, String> ldapProxyUserDetails = new HashMap<String, String>();
		try
		{
			PlatformType currentPlatform = GlobalSettings.getPlatformType();
			if (currentPlatform == PlatformType.OES)
			{
				AppCredential appCredential = oesProxyCredentialProvider.getOESProxyUserCredentials();
				ldapProxyUserDetails.put("userName", appCredential.getUsername());
				ldapProxyUserDetails.put("passWord", appCredential.getPassword());
				return ldapProxyUserDetails;
			}
			else if (currentPlatform == PlatformType.APPLIANCE)
			{
				if (credStoreUtil != null)
				{
					String LDAP_LOGIN_DN = credStoreUtil.getValueFromCredStore(CredStoreKeys.EDIR_SERVICEUSER.getKey());
					String LDAP_LOGIN_DN_PASSWORD = credStoreUtil.getValueFromCredStore(CredStoreKeys.EDIR_SERVICEUSER_PASSWORD.getKey());
					if (LDAP_LOGIN_DN != null && LDAP_LOGIN_DN_PASSWORD != null)
					{
						ldapProxyUserDetails.put("userName", LDAP_LOGIN_DN);
						ldapProxyUserDetails.put("passWord", LDAP_LOGIN_DN_PASSWORD);
						return ldapProxyUserDetails;
					}
					else
					{
						logger.warning("getProxyCredentials(): Service user credentials not found.");
						return ldapProxyUserDetails;
					}
				}
			}
		}
		catch (Exception ex)
		{
			logger.warning("getProxyCredentials(): Exception occuered:" + ex.toString());
		}
		return ldapProxyUserDetails;
	}
}
