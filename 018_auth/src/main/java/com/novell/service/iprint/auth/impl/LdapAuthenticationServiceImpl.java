package com.novell.service.iprint.auth.impl;

import com.novell.ldap.LDAPAttribute;
import com.novell.ldap.LDAPAttributeSet;
import com.novell.ldap.LDAPConnection;
import com.novell.ldap.LDAPEntry;
import com.novell.ldap.LDAPException;
import com.novell.ldap.LDAPSearchResults;
import com.novell.service.iprint.auth.AuthServiceUtils;
import com.novell.service.iprint.auth.AuthenticationService;
import com.novell.service.iprint.auth.AuthorizationService;
import com.novell.service.iprint.auth.LDAPServiceUtils;
import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.auth.exceptions.AuthorizationException;
import com.novell.service.iprint.auth.exceptions.MultipleUsersFoundException;
import com.novell.service.iprint.auth.exceptions.UserNotFoundException;
import com.novell.service.iprint.auth.http.HTTPRequest;
import com.novell.service.iprint.components.model.directory.DirectoryServer;
import com.novell.service.iprint.components.model.directory.DirectoryUserContext;
import com.novell.service.iprint.persistence.repository.DirectoryServerRepository;
import com.novell.service.iprint.rest.proxy.Status;

import jakarta.servlet.http.HttpServletRequest;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("ldapAuthenticationService")
public class LdapAuthenticationServiceImpl implements AuthenticationService, Serializable {
	/**
	 * This constant is used to set the serializable value.
	 */
	private static final long serialVersionUID = -1003538111287579439L;
	
	private static final String ACTIVE_DIRECTORY = "ad";
	private static final String E_DIRECTORY = "ed";

	// static reference to log object.
	private static Logger logger = Logger.getLogger(LdapAuthenticationServiceImpl.class.getName());
	
	@Autowired
	AuthServiceUtils authServiceUtil;

	@Autowired
	LDAPServiceUtils ldapServiceUtil;
	
	@Autowired
	AuthorizationService ldapAuthorizationService;

	@Autowired
	private DirectoryServerRepository directoryRepository;

	/**
	 * Authenticate the user.
	 * 
	 * @param userDetails
	 *            - User credentials.
	 * @return <b>True - </b>if authentication succeeds.</br>
	 * @throws AuthenticationException
	 *             - User Authentication failed.
	 */
	@Override
	public boolean authenticateUser(HashMap<String, String> userDetails) throws AuthenticationException {
		String userDN = ldapServiceUtil.getLoggedInUserDN(userDetails);
		// This overload never returns false. A null DN throws, and a found DN replaces userName in
		// the caller's map.
		if (userDN != null ) {
			userDetails.put("userName", userDN) ;
			return true; 
		} else {
			throw new AuthenticationException();
		}
		
	}

	/**
	 * Authenticate the user.
	 * @param userDetails
	 * @throws LDAPException
	 * @throws UnsupportedEncodingException
	 */
	private void authenticateLDAPUser(HashMap<String, String> userDetails) throws LDAPException, UnsupportedEncodingException {

		LDAPConnection connection = ldapServiceUtil.getLdapConnection(userDetails);
		connection.disconnect();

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
		throw new AuthenticationException("Not implemented");
	}

	/**
	 * Authenticate the user.
	 * 
	 * @param request
	 *            - HTTP request
	 * @return <b>True - </b>if authentication succeeds.</br>
	 * @throws AuthenticationException
	 *             - User Authentication failed.
	 */
	@Override
	public boolean authenticateUser(HttpServletRequest request) throws AuthenticationException {
		// Get the user credentials from request
		HashMap<String, String> userDetails = authServiceUtil.getAppUserDetails(request);

		// Authenticate the user with user credentials
		if (!authenticateUser(userDetails)) {
			logger.warning("LDAP Authentication failed: Unable to authenticate user credentials.");
			throw new AuthenticationException();
		}
		return true; 
	}

	/**
	 * Check whether the user is a valid user in LDAP directory or not.
	 * 
	 * @param request
	 *            - HTTP request
	 * @return <b>Status - </b> Object.
	 * @throws AuthenticationException
	 *             - User Authentication failed.
	 * @throws UserNotFoundException
	 *             - User not found exception.
	 * @throws MultipleUsersFoundException
	 *             - Multiple users found exception.
	 * @throws AuthorizationException 
	 * @throws LDAPException 
	 */
	@Override
	public Status isUserValid(HttpServletRequest request)
			throws AuthenticationException, UserNotFoundException, MultipleUsersFoundException, LDAPException, AuthorizationException {
		// Get the user credentials from request
		HashMap<String, String> userDetails = authServiceUtil.getAppUserDetails(request);
		
		// 49 and 32 are the LDAP result codes for invalid credentials and no such object. 101 is
		// mapped to MultipleUsersFoundException.
		Status status = ldapServiceUtil.isUserValid(userDetails);
		
		if (status.get_errorCode() == LDAPException.INVALID_CREDENTIALS) {
			logger.warning("Invalid credentials for " + userDetails.get("userName"));
			throw new AuthenticationException();
		}

		if (status.get_errorCode() == LDAPException.NO_SUCH_OBJECT) {
			logger.warning("No such user with name " + userDetails.get("userName"));
			throw new UserNotFoundException();
		}
		
		if (status.get_errorCode() == 101) {
			logger.warning("Multiple users found with name " + userDetails.get("userName"));
			throw new MultipleUsersFoundException();
		}
		
		// Any code other than 0, 32, 49 and 101 is returned as is, without the role check.
		if(status.get_errorCode() == 0) {
			// Check that the user holds the PSM manager role
			HashMap<String, String> ldapUserDetails = authServiceUtil.getAppUserDetails(request);
			ldapUserDetails.put("userName", status.getErrorDesc());
					
			try {
				if (!ldapAuthorizationService.isUserOfPSMManagerRole(ldapUserDetails)) {
					logger.warning("Insufficient rights for admin "+ ldapUserDetails.get("userName"));					
					throw new AuthorizationException();					
				}
			} catch (UnsupportedEncodingException | LDAPException e) {
				logger.warning("Exception while validating user "+e.getMessage());
				// The original cause and message are not carried over. Only the warning above
				// records them.
				throw new LDAPException();	
			}
		} 	
		
		return status;
	}

	/**
	 * Searches each configured directory for an entry whose card attribute equals cardId and
	 * returns its DN. A match with loginDisabled "true" still ends the search, but the method then
	 * throws.
	 */
	@Override
	public String authenticateUser(String cardId, HashMap<String, String> directoryCredentials) throws AuthenticationException {
		// Cleared when the found user has login disabled
		Boolean userAccess = true;

		// Set flag to true if the user is authenticated
		boolean userFound = false;

		// Set dn to null.
		String userDn = null;

		// Get all the directory sources configured for this PSM.
		List<DirectoryServer> directoryServers = directoryRepository.findAll();
		// Directories are tried in findAll order. An empty list means no search at all, and the
		// method throws below.
		for (DirectoryServer directoryServer : directoryServers) {
			logger.info("Checking in directoryServer" + directoryServer.getUrl());
			
			String[] searchAttributes = { "cn", "loginDisabled" };

			LDAPConnection connection;
			// Get connection to directory server
			try {
				// The same credentials are used for every directory. directoryServer only supplies
				// the card attributes, user contexts and log text.
				connection = ldapServiceUtil.getNonAnonymousLdapConnection(directoryCredentials);
			} catch (LDAPException | UnsupportedEncodingException e) {
				logger.warning("Exception while getting and ldap Connection to the server: " + directoryServer.getUrl() + " " + e.toString());
				// A failed connection skips only this directory.
				continue;
			}
			// If connection to directory is null, get connection to next directory.
			if (connection == null) {
				continue;
			}

			// Get search result object
			LDAPSearchResults ldapSearchResults = null;

			for (String cardAttribute : directoryServer.getCardId()) {

				for (DirectoryUserContext userContext : directoryServer.getUserContexts()) {

					// Preparing the search string
					StringBuilder builder = new StringBuilder();
					// Example: filter "(objectClass=user)", attribute "cardNumber" and cardId
					// "12*4" give (&(objectClass=user)(cardNumber=12\2a4)). The context filter is
					// inserted unescaped and must carry its own parentheses.
					builder.append("(&");
					builder.append(userContext.getFilter());
					builder.append("(");
					builder.append(cardAttribute);
					builder.append("=");
					builder.append(escapeFilterValue(cardId));
					builder.append("))");
					logger.info("Searching with search string: " + builder.toString());

					try {
						ldapSearchResults = ldapServiceUtil.getSearchResults(connection, builder.toString(), searchAttributes, userContext.getBaseDn());
					} catch (LDAPException e1) {
						logger.warning("ldapSearchResults failed " + e1.getMessage());
						// A search error skips only this user context.
						continue;
					}

					if (null != ldapSearchResults) {
						// Stops at the first entry with a non-null DN. Later entries for the same
						// card are not read, so duplicates never raise an error.
						while (ldapSearchResults.hasMore() && !userFound) {
							LDAPEntry nextEntry = null;
							try {
								nextEntry = ldapSearchResults.next();
								LDAPAttributeSet attributeSet = nextEntry.getAttributeSet();
								userDn = nextEntry.getDN();

								// If the user is set to null then it is not valid user.
								if (userDn != null) {
									userFound = true;
								}

								// Check whether the user is allowed to access the iPrint application or not.
								if (attributeSet.size() > 0) {
									LDAPAttribute attr = nextEntry.getAttribute("loginDisabled");
									if (null != attr) {
										String loginDisabled = attr.getStringValue();
										if (loginDisabled.equalsIgnoreCase("true")) {
											logger.info("No access for edirectory user" + userDn);
											userAccess = false;
										}
									}
								}

							} catch (LDAPException e) {
								// An entry that fails to read is logged, and the loop moves on to
								// the next one.
								logger.warning("Exception for directory: " + directoryServer.getUrl() + ": " + e.toString());
							}
						}
					}
					
					// Not found: try the next user context. Found with an empty DN: throw at once.
					if (!userFound) {
						continue;
					} else {
						// A found user must come with a full DN
						if (userDn != null && !userDn.isEmpty()) {
							break;
						} else {
							logger.info("Failed to retrieve the Username or the full Dn of the user from the LDAP source.");
							try {
								connection.disconnect();
							} catch (LDAPException e) {
								logger.warning("Exception for directory: " + directoryServer.getUrl() + ": " + e.toString());
							}
							throw new AuthenticationException("Unauthorized user");
						}
					}
				}
				
				// User authenticated, break the module
				if (userFound) {
					break;
				}
			}

			try {
				// A failed disconnect aborts the lookup even when the user was already found.
				connection.disconnect();
			} catch (LDAPException e) {
				logger.warning("Exception for directory: " + directoryServer.getUrl() + ": " + e.toString());
				throw new AuthenticationException();
			}

			// User authenticated, break the module
			if (userFound) {
				break;
			}

		}
		if (!userFound) {
			// User not found in any of the directories.
			throw new AuthenticationException();
		}

		// Checked after the found test, so a disabled account and an unknown card end in the same
		// exception.
		if (!userAccess) {
			// User does not have access to iPrint.
			throw new AuthenticationException();
		}

		return userDn;
	}

	/**
	 * Escapes LDAP filter special characters (RFC 4515) in a filter value.
	 */
	private static String escapeFilterValue(String value) {
		// Null is passed through, and the builder then appends the text "null" as the value.
		if (value == null) {
			return null;
		}
		StringBuilder escaped = new StringBuilder();
		// Example: "a*(b)" becomes a\2a\28b\29. Only these five characters are escaped; all
		// others, including non-ASCII ones, are copied unchanged.
		for (char c : value.toCharArray()) {
			switch (c) {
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
			}
		}
		return escaped.toString();
	}

	@Override
	public String authenticateUser(String cardId) throws AuthenticationException {
		throw new AuthenticationException("Not implemented");
	}
}
