package com.novell.service.iprint.auth.impl;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.novell.ldap.LDAPException;
import com.novell.service.iprint.auth.AuthServiceUtils;
import com.novell.service.iprint.auth.AuthenticationService;
import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.auth.exceptions.MultipleUsersFoundException;
import com.novell.service.iprint.auth.exceptions.UserNotFoundException;
import com.novell.service.iprint.auth.http.HTTPRequest;
import com.novell.service.iprint.commons.utils.Utils;
import com.novell.service.iprint.rest.client.utils.AuthenticationUtils;
import com.novell.service.iprint.rest.proxy.Status;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.logging.Logger;

import javax.net.ssl.HttpsURLConnection;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;

/**
 * 
 * 
 * This class provides the implementation of AuthenticationService.
 * 
 * 
 * 
 */
@Service("modAuthAuthenticationService")
@Primary
public class AuthenticationServiceImpl implements AuthenticationService, Serializable {

	/**
	 * This constant is used to set the serializable value.
	 */
	private static final long serialVersionUID = 1L;

	// static reference to log object.
	private static Logger logger = Logger.getLogger(AuthenticationServiceImpl.class.getName());

	@Autowired
	private AuthServiceUtils authServiceUtil;

	/**
	 * Authenticate the user.
	 * 
	 * @param userDetails
	 *            - User credentials.
	 * @return <b>True - </b>if authentication succeeds.</br>
	 *         <b>False - </b>if authentication fails.</br>
	 * @throws AuthenticationException
	 *             - User Authentication failed.
	 */
	@Override
	public boolean authenticateUser(HashMap<String, String> userDetails) throws AuthenticationException {
		HttpsURLConnection httpsConnection = null;
		InputStream inputStream = null;
		BufferedReader reader;
		String info;
		String userName = null;

		try {
			userName = userDetails.get("userName");
			logger.info("Trying to authenticate " + userName);

			// Retrieve the FQDN from LDAP when the user name is not already a DN
			if (null != userDetails.get("userName") && !userDetails.get("userName").toLowerCase().contains("cn=")) {
				logger.info("Getting fqdn from LDAP server.");
				// Runs before getConnection because both take the same map, so anything getFQDN
				// changes in it reaches the connection only in this order. Skipped for names that
				// already contain "cn=" in any case.
				authServiceUtil.getFQDN(userDetails);
			}

			httpsConnection = AuthenticationUtils.getConnection(userDetails);

			// Any status other than 200 falls through to the false return at the end. The
			// certificate loop below only logs the first X509 issuer and does not affect the
			// outcome.
			if (httpsConnection.getResponseCode() == HttpServletResponse.SC_OK) {
				for (Certificate cert : httpsConnection.getServerCertificates()) {
					if (cert instanceof X509Certificate) {
						logger.info("Authenticating User information. Connection established. Host: " + httpsConnection.getURL().getHost() + ", Certificate Issuer: "
								+ ((X509Certificate) cert).getIssuerDN().getName());
						break;
					}
				}
				logger.fine("Obtained Authentication Request from " + userName);

				logger.fine("User " + userName + " authenticated successfully");

				inputStream = httpsConnection.getInputStream();
				reader = new BufferedReader(new InputStreamReader(inputStream));

				while ((info = reader.readLine()) != null) {
					if (info.startsWith("dn=")) {
						// Example: the line dn="cn=admin,o=acme" gives cn=admin,o=acme. A bare
						// "dn=" line makes substring throw StringIndexOutOfBoundsException, which
						// none of the catches below handle.
						String dn = info.substring(4, info.length() - 1); // Drop the leading four and the trailing character around the DN
						// Overwrites the caller's map, so after a true return userName holds the
						// DN from the response, not the name that was sent. If there are several
						// dn= lines, the last one wins.
						userDetails.put("userName", dn);
					}
				}
				reader.close();
				return true;
			}
		} catch (IOException ex) {
			logger.warning("UnAuthorised user." + userName);
			throw new AuthenticationException(ex);
		} catch (NullPointerException npe) {
			// A null userDetails map fails on the first get and ends up here, so it is reported as
			// an authentication failure.
			logger.warning("UnAuthorised user." + userName);
			throw new AuthenticationException(npe);
		} catch (LDAPException ldapException) {
			// Can only come from the FQDN lookup. It is rethrown unchecked, so callers get a
			// RuntimeException rather than an AuthenticationException.
			logger.warning("Error occured while connecting to LDAP.");
			throw new RuntimeException(ldapException);
		} finally {
			// Closing the Stream
			Utils.closeIOStream(inputStream);
			Utils.closeConnection(httpsConnection);
		}
		// Reached only for a non-200 response. The finally block has already closed the stream.
		logger.warning("UnAuthorised user." + userName);
		return false;
	}

	/**
	 * Authenticate the user.
	 * 
	 * @param httpRequest
	 *            - HTTP Request type
	 * @return <b>True - </b>if authentication succeeds.</br>
	 *         <b>False - </b>if authentication fails.</br>
	 * @throws AuthenticationException
	 *             - User Authentication failed.
	 */
	@Override
	public boolean authenticateUser(HTTPRequest httpRequest) throws AuthenticationException {

		// Only the auth header is passed on. The map then goes through the same flow, including
		// the userName rewrite.
		HashMap<String, String> userDetails = authServiceUtil.getAppUserDetails(httpRequest.getAuthHeader());
		return authenticateUser(userDetails);
	}

	/**
	 * Authenticate the user.
	 * 
	 * @param request
	 *            - Servlet Request.
	 * @return <b>True - </b>if authentication succeeds.</br>
	 * @throws AuthenticationException
	 *             - User Authentication failed.
	 */
	@Override
	public boolean authenticateUser(HttpServletRequest request) throws AuthenticationException {
		// Get the user credentials
		HashMap<String, String> userDetails = authServiceUtil.getAppUserDetails(request);

		// Authenticate the user with user credentials.
		if (!authenticateUser(userDetails)) {
			// The map overload returns false only for a non-200 response. This overload turns that
			// into an exception, so it never returns false.
			logger.warning("Authentication failed: Unable to authenticate user credentials.");
			throw new AuthenticationException();
		}
		return true;
	}

	@Override
	public Status isUserValid(HttpServletRequest request) throws AuthenticationException, UserNotFoundException, MultipleUsersFoundException {
		throw new AuthenticationException("Not implemented");
	}

	@Override
	public String authenticateUser(String cardId, HashMap<String, String> directoryCredentials) throws AuthenticationException {
		throw new AuthenticationException("Not implemented");
	}

	@Override
	public String authenticateUser(String cardId) throws AuthenticationException {
		HttpsURLConnection httpsConnection = null;
		InputStream inputStream = null;
		String userName = null;

		try {
			logger.info("Trying to authenticate using cardId ");
			// Like the map variant, this one closes the connection in finally, but a
			// non-200 response throws instead of returning false.
			httpsConnection = AuthenticationUtils.getConnection(cardId);
			if (httpsConnection.getResponseCode() == HttpServletResponse.SC_OK) {
				for (Certificate cert : httpsConnection.getServerCertificates()) {
					if (cert instanceof X509Certificate) {
						logger.info("Authenticating User information. Connection established. Host: " + httpsConnection.getURL().getHost() + ", Certificate Issuer: "
								+ ((X509Certificate) cert).getIssuerDN().getName());
						break;
					}
				}

				ObjectMapper objectMapper = new ObjectMapper();
				inputStream = httpsConnection.getInputStream();
				JsonNode base = objectMapper.readTree(inputStream);

				// path never returns null, but textValue is null when "dn" is missing or not a
				// string, so a 200 response can still yield null.
				return base.path("dn").textValue();
			}
		} catch (IOException ex) {
			logger.warning("UnAuthorised user." + userName);
			throw new AuthenticationException(ex);
		} catch (NullPointerException npe) {
			logger.warning("UnAuthorised user." + userName);
			throw new AuthenticationException(npe);
		} finally {
			// Closing the Stream
			Utils.closeIOStream(inputStream);
			Utils.closeConnection(httpsConnection);
		}
		logger.warning("UnAuthorised user." + userName);
		throw new AuthenticationException("Unauthorized user");
	}
}
