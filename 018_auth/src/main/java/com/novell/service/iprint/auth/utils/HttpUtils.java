/*
 * Extracts credentials from an HTTP Authorization header, either as a scheme-prefixed token or as
 * a Basic user and password pair. The request overloads only read the header and pass it to the
 * String overloads, which split it on whitespace and compare the scheme case-insensitively. Token
 * lookups report failure as null, while Basic parsing returns null for an absent or non-Basic
 * header but throws AuthenticationException for a malformed one.
 */
package com.novell.service.iprint.auth.utils;

import com.novell.service.iprint.auth.exceptions.AuthenticationException;

import jakarta.servlet.http.HttpServletRequest;

import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.codec.binary.Base64;

public class HttpUtils {

	private static final Logger logger = Logger.getLogger(HttpUtils.class.getName());
	private static final String BEARER_TOKEN_TYPE = "Bearer";

	public static String getAuthBearerToken(HttpServletRequest request) {
		return getAuthHeaderToken(request, BEARER_TOKEN_TYPE);
	}

	public static String getAuthBearerToken(String authorizationHeader) {
		return getAuthHeaderToken(authorizationHeader, BEARER_TOKEN_TYPE);
	}

	public static String getAuthHeaderToken(HttpServletRequest request, String tokenType) {

		String authorizationHeader = request.getHeader("Authorization");

		return getAuthHeaderToken(authorizationHeader, tokenType);
	}

	/**
	 * Returns the second whitespace-separated token when the first one matches tokenType, so
	 * "bearer abc xyz" with "Bearer" gives "abc"; any further tokens are ignored.
	 */
	public static String getAuthHeaderToken(String authorizationHeader, String tokenType) {

		if (authorizationHeader == null || authorizationHeader.isEmpty()) {
			logger.info("Request doesn't contain auth token type: " + tokenType);

			return null;
		}

		StringTokenizer st;
		String authToken;
		try {
			st = new StringTokenizer(authorizationHeader);
			if (st.hasMoreTokens()) {
				String authType = st.nextToken();
				if (authType.equalsIgnoreCase(tokenType)) {
					// If the scheme matches but no value follows, nextToken throws
					// NoSuchElementException, which the catch turns into a logged warning and a
					// null result.
					authToken = st.nextToken();
					return authToken;
				}
			}
		} catch (Exception ex) {
			logger.log(Level.WARNING, "Exception: ", ex);
		}

		logger.info("Request doesn't contain auth token type: " + tokenType);

		return null;
	}

	public static HashMap<String, String> getBasicAuthCredentials(HttpServletRequest request) throws AuthenticationException {

		String authorizationHeader = request.getHeader("Authorization");

		return getBasicAuthCredentials(authorizationHeader);
	}

	public static HashMap<String, String> getBasicAuthCredentials(String authHeaderToken) throws AuthenticationException {
		HashMap<String, String> credentialMap = new HashMap<>();
		if (authHeaderToken == null || authHeaderToken.isEmpty()) {
			return null;
		}

		StringTokenizer st = null;
		String authType = null;
		String credentials = null;
		String decodedCredentials = null;
		String user = null;
		String pass = null;

		try {
			st = new StringTokenizer(authHeaderToken);
			if (!st.hasMoreTokens()) {
				return null;
			}
			authType = st.nextToken();
			if (!authType.equalsIgnoreCase("BASIC")) {
				return null;
			}
			credentials = st.nextToken();
			decodedCredentials = new String(Base64.decodeBase64(credentials), "UTF8");
			// Splitting at the first colon lets the password contain colons: "u:a:b" yields user
			// "u" and password "a:b".
			int colonIndex = decodedCredentials.indexOf(":");

			if (colonIndex == -1) {
				throw new IllegalArgumentException("Unable to parse token. Insufficient information.");
			}

			user = decodedCredentials.substring(0, colonIndex).trim();
			pass = decodedCredentials.substring(colonIndex + 1).trim();

			// This check runs after trimming, so a part made only of whitespace counts as empty.
			if (user.equals("") || pass.equals("")) {
				throw new IllegalArgumentException("Error parsing the auth token");
			}

			credentialMap.put("userName", user);
			credentialMap.put("passWord", pass);

			return credentialMap;
		} catch (Exception ex) {
			logger.log(Level.WARNING, "Authentication request URL doesn't contain User information.", ex);
			throw new AuthenticationException("Invalid Credential");
		}

	}

}
