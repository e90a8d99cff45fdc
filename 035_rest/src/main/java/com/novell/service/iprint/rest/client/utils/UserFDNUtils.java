/*
 * Looks up a user's imported record by sending the user ID as an email query to the management
 * console REST endpoint on localhost over HTTPS, then maps the JSON body to the first user in the
 * returned list. Each public getter fetches a fresh response through getXmlResponseAsString and
 * parses it with extractUserInfo. Connection, certificate, parse and empty-list failures are
 * logged and turned into a null result, so callers must null-check. Apart from the logger, no
 * state is kept between calls.
 */
package com.novell.service.iprint.rest.client.utils;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.utils.Utils;
import com.novell.service.iprint.rest.client.exceptions.InvalidCertificateException;
import com.novell.service.iprint.rest.proxy.ProxyImportedUserInfo;
import com.novell.service.iprint.rest.proxy.ProxyImportedUserInfoList;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class UserFDNUtils {
	private static final String MANAGEMENT_CONSOLE_PORT = "9443";
	private static Logger logger = Logger.getLogger(UserFDNUtils.class.getName());

	/**
	 * The response is parsed twice: once for the null check and again for the returned value.
	 */
	public static ProxyImportedUserInfo getUserDetails(String userID) {
		String xmlString = UserFDNUtils.getXmlResponseAsString(userID);
		if (xmlString == null || UserFDNUtils.extractUserInfo(xmlString) == null) {
			return null;
		}
		return UserFDNUtils.extractUserInfo(xmlString);
	}

	public static String getUserSourceFDN(String userID) {
		String xmlString = UserFDNUtils.getXmlResponseAsString(userID);

		if (xmlString != null) {
			ProxyImportedUserInfo proxyImportedUserInfo = UserFDNUtils.extractUserInfo(xmlString);
			if (proxyImportedUserInfo != null) {
				String userFDN = proxyImportedUserInfo.getSourceFDN();
				// With the CN setting on, "cn=jdoe,ou=users" splits on '=' or ',' into
				// ["cn","jdoe","ou","users"], so index 1 yields "jdoe". This is the second token
				// whatever the attribute name is. A value with no '=' or ',' gives one element and
				// is returned unchanged.
				if (GlobalSettings.isGetCnValue() && userFDN != null && userFDN.split("=|,").length > 1) {
					userFDN = userFDN.split("=|,")[1];
				}
				return userFDN;
			}
		}
		return null;
	}

	public static String getUserSourceEmail(String userID) {
		String xmlString = UserFDNUtils.getXmlResponseAsString(userID);
		if (xmlString == null || extractUserInfo(xmlString) == null) {
			return null;
		}
		return UserFDNUtils.extractUserInfo(xmlString).getSourceEmail();
	}

	public static String getUserName(String userID) {
		String xmlString = UserFDNUtils.getXmlResponseAsString(userID);

		if (xmlString == null || UserFDNUtils.extractUserInfo(xmlString) == null) {
			return null;
		}
		return UserFDNUtils.extractUserInfo(xmlString).getName();
	}

	private static String getXmlResponseAsString(String userID) {
		String httpUrl = null;
		URL url = null;
		HttpsURLConnection httpsUrlConnection = null;
		BufferedReader responseReader = null;
		StringBuilder xmlString = null;
		String responseLine = null;
		boolean connectionFailed = false;
		try {
			// The ID is form-encoded as UTF-8 so characters such as '@' or '+' survive the query
			// string. String.valueOf turns a null ID into the text "null".
			httpUrl = "https://localhost:" + MANAGEMENT_CONSOLE_PORT + "/api-localhost/users?email="
					+ URLEncoder.encode(String.valueOf(userID), StandardCharsets.UTF_8);
			url = new URL(httpUrl);
			httpsUrlConnection = (HttpsURLConnection) url.openConnection();
			httpsUrlConnection.setRequestMethod("GET");
			httpsUrlConnection.setDoOutput(true);

			// Called on the connection before connect(), so whatever it sets up is in place for
			// the TLS handshake.
			SSLSocketFactory sslSocketFactory = AuthenticationUtils.onSecureConn();
			AuthenticationUtils.verifyHostname(httpsUrlConnection, sslSocketFactory);

			httpsUrlConnection.connect();
			// Only the issuer of the first X.509 certificate in the server chain is logged; the
			// loop stops there.
			for (Certificate cert : httpsUrlConnection.getServerCertificates()) {
				if (cert instanceof X509Certificate) {
					logger.info("Retrieving Mobile UserFDN: Connection established. Host: "
							+ httpsUrlConnection.getURL().getHost() + ", Certificate Issuer: "
							+ ((X509Certificate) cert).getIssuerDN().getName());
					break;
				}
			}

			// The body is read line by line and each line gets a "\n", so the original line
			// endings are normalized. The reader is closed in finally on both success and failure.
			responseReader = new BufferedReader(new InputStreamReader(httpsUrlConnection.getInputStream(), "utf-8"));
			xmlString = new StringBuilder();
			while ((responseLine = responseReader.readLine()) != null) {
				xmlString.append(responseLine + "\n");
			}
		} catch (UnknownHostException e) {
			logger.fine("Exception occurs while making HTTP GET request to localhost. " + e.getMessage());
			connectionFailed = true;
		} catch (MalformedURLException e) {
			logger.fine("Exception occurs while forming HTTP GET request URL. " + e.getMessage());
			connectionFailed = true;
		} catch (IOException e) {
			logger.fine("Exception occurs while establishing HTTP connection. " + e.getMessage());
			connectionFailed = true;
		} catch (InvalidCertificateException e) {
			logger.fine("Exception occurs while establishing HTTP connection. " + e);
			connectionFailed = true;
		} finally {
			Utils.closeIOStream(responseReader);
		}
		// An empty body is treated like a failed connection, so an empty string is never passed on
		// for parsing.
		if (connectionFailed || xmlString.length() < 1) {
			return null;
		}
		return xmlString.toString();

	}

	/**
	 * The content is parsed as JSON, even though the method and variable names say XML.
	 */
	public static ProxyImportedUserInfo extractUserInfo(String xmlString) {
		ProxyImportedUserInfo fdnUser = null;
		List<ProxyImportedUserInfo> fdnUserList = null;

		try {
			ObjectMapper responseMapper = new ObjectMapper();
			// Unknown properties are ignored, so extra fields in the endpoint's payload do not
			// make mapping fail.
			responseMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			ProxyImportedUserInfoList proxyImportedUserInfoList = responseMapper.readValue(xmlString.getBytes(StandardCharsets.UTF_8),
					ProxyImportedUserInfoList.class);
			fdnUserList = proxyImportedUserInfoList.getUsers();

			if (fdnUserList == null || fdnUserList.isEmpty()) {
				return null;
			}
			// Several users can share one email. For a list of two, both FDNs are logged and
			// element 0 is still chosen.
			if (fdnUserList.size() > 1) {
				logger.warning("More than one user is avalible for the Same email ID. User FDN associated are");
				for (Iterator<ProxyImportedUserInfo> fdnUsers = fdnUserList.iterator(); fdnUsers.hasNext();) {
					logger.warning("FDN : " + fdnUsers.next().getSourceFDN());
				}
				logger.warning("Proceeding with first user: " + fdnUserList.get(0).getSourceFDN());
			}
			fdnUser = fdnUserList.get(0);
		} catch (NullPointerException e) {
			logger.info("Exception occurs parsing XML content from Response. " + e.getMessage());
			return null;
		} catch (JsonParseException exc) {
			logger.info("Exception occurs parsing XML content from Response. " + exc.getMessage());
			return null;
		} catch (JsonMappingException exc) {
			logger.info("Exception occurs parsing XML content from Response. " + exc.getMessage());
			return null;
		} catch (IOException exc) {
			logger.info("Exception occurs parsing XML content from Response. " + exc.getMessage());
			return null;
		}
		return fdnUser;
	}

}
