/*
 * Manages the single stored directory-server record and the eDirectory ACL entries that go with
 * it. Each public entry point first runs validateUser, which authenticates and then authorizes the
 * request. Off the appliance platform, it then hands off to an OES helper that reads or writes the
 * record under the fixed key "oes". Creating a server strips the ACL entries tied to the stored
 * record, grants entries for the new one through changeBaseDnACL, and saves the record only when
 * that grant returns status 0. changeBaseDnACL binds to LDAP as the logged-in user and rewrites
 * the ACL attribute at each user context's base DN.
 */
package com.novell.service.iprint.directory.services.impl;

import com.novell.ldap.LDAPAttribute;
import com.novell.ldap.LDAPAttributeSet;
import com.novell.ldap.LDAPConnection;
import com.novell.ldap.LDAPEntry;
import com.novell.ldap.LDAPException;
import com.novell.ldap.LDAPModification;
import com.novell.ldap.LDAPSearchResults;
import com.novell.service.iprint.auth.AuthServiceUtils;
import com.novell.service.iprint.auth.AuthenticationService;
import com.novell.service.iprint.auth.AuthenticationServiceManager;
import com.novell.service.iprint.auth.AuthorizationFactory;
import com.novell.service.iprint.auth.AuthorizationServiceType;
import com.novell.service.iprint.auth.LDAPServiceUtils;
import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.auth.exceptions.AuthorizationException;
import com.novell.service.iprint.commons.application.AppCredential;
import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.enums.PlatformType;
import com.novell.service.iprint.commons.exceptions.NoConfigurationException;
import com.novell.service.iprint.components.model.directory.AddDirectoryStatus;
import com.novell.service.iprint.components.model.directory.DirectoryServer;
import com.novell.service.iprint.components.model.directory.DirectoryUserContext;
import com.novell.service.iprint.directory.services.DirectoryServerService;
import com.novell.service.iprint.persistence.repository.DirectoryServerRepository;
import com.novell.service.iprint.persistence.repository.SyncObjectRepository;
import com.novell.service.iprint.persistence.repository.SyncSummaryRepository;
import com.novell.service.iprint.services.CredentialStoreService;

import jakarta.servlet.http.HttpServletRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Logger;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.NotImplementedException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Service;

@Service
public class DirectoryServerServiceImpl implements DirectoryServerService {

	@SuppressWarnings("unused")
	private final ApplicationEventPublisher publisher;

	private static final Logger logger = Logger
			.getLogger(DirectoryServerServiceImpl.class.getName());

	private final static String SYNC_CONFIG = "sync_config";
	/**
	 * Default search filter given to any user context that arrives without one: it matches entries
	 * whose objectClass is Person, orgPerson or inetOrgPerson, minus any with objectClass
	 * computer.
	 */
	private final String searchFilter = "(&(!(objectClass=computer))(|(objectClass=Person)(objectClass=orgPerson)(objectClass=inetOrgPerson)))";
	private final static String ACCOUNT_ACTION = "delete";
	private final static String ACTIVE_DIRECTORY = "ad";
	private final static String E_DIRECTORY = "ed";
	private final String OES = "oes";
	@Autowired
	private DirectoryServerRepository directoryRepository;

	@Autowired
	private AppCredential filrCredential;

	@Autowired
	@Qualifier("ldapAuthenticationService")
	private AuthenticationService ldapAuthenticationService;

	@Autowired
	private AuthenticationServiceManager authenticationServiceManager;

	@Autowired
	private AuthorizationFactory authorizationFactory;

	@Autowired
	private SyncSummaryRepository syncSummaryRepository;

	@Autowired
	private SyncObjectRepository syncObjectRepository;


	@Autowired
	private LDAPServiceUtils ldapServiceUtil;

	@Autowired
	AuthServiceUtils authServiceUtil;

	@Autowired
	private CredentialStoreService credentialStoreService;

	@Autowired
	public DirectoryServerServiceImpl(ApplicationEventPublisher publisher) {
		this.publisher = publisher;
	}

	/**
	 * Single Directory Server is supported by iPrint on the basis of User
	 * Agent. Find the directory server definition based on different user
	 * types and backend type
	 */
	@Override
	public DirectoryServer getDirectoryServer(HttpServletRequest request,
			String id) throws AuthenticationException, AuthorizationException {

		// Validation runs before the platform check, so an unauthenticated or unauthorized caller
		// gets the auth exception even on the appliance platform.
		validateUser(request);

		if (GlobalSettings.getPlatformType() == PlatformType.APPLIANCE) {
			throw new NotImplementedException();
		} else {
			// Every non-appliance platform takes the OES path.
			return getDirectoryServerOES(request, id);
		}

	}

	/**
	 * Reads the one record stored under the "oes" key; id plays no part in the lookup, so every
	 * caller sees the same record or null.
	 */
	private DirectoryServer getDirectoryServerOES(HttpServletRequest request,
			String id) throws AuthenticationException, AuthorizationException {

		// check for entries db of OES
		return directoryRepository.findById(OES);
	}

	/**
	 * Method to add the directory server to the database. This API validates if
	 * the user's credential is valid to search any object in the directory.
	 */
	@Override
	public AddDirectoryStatus createDirectoryServer(HttpServletRequest request,
			DirectoryServer directory) throws AuthenticationException,
			AuthorizationException {

		validateUser(request);

		if (GlobalSettings.getPlatformType() == PlatformType.APPLIANCE) {
			throw new NotImplementedException();
		} else {
			return createDirectoryServerOES(request, directory);
		}

	}

	private AddDirectoryStatus createDirectoryServerOES(
			HttpServletRequest request, DirectoryServer directory)
			throws AuthenticationException, AuthorizationException {

		// changeACL with delete access
		DirectoryServer dbDirectory = directoryRepository.findById(OES);
		// When a record is already stored, the ACL entries granted for its contexts and card IDs
		// are removed before the new server's entries are added.
		if (dbDirectory != null) {
			Boolean deleteACL = true;
			for (DirectoryUserContext newBasedn : directory.getUserContexts()) {
				for (DirectoryUserContext oldBaseDn : dbDirectory
						.getUserContexts()) {
					if (!oldBaseDn.getBaseDn().equals(newBasedn.getBaseDn())) {
						deleteACL = true;
						break;
					}
				}
			}
			if (deleteACL) {
				changeBaseDnACL(dbDirectory, request, false);// remove write
																// permission
			}

		}

		// changeACL with add
		AddDirectoryStatus retStatus = changeBaseDnACL(directory, request, true);// add
																					// write
																					// permission
		List<DirectoryUserContext> users = directory.getUserContexts();

		// Defaults are filled in after the ACL calls but before saving, and they go into the same
		// context objects that are later copied onto the stored record.
		for (DirectoryUserContext directoryUserContext : users) {
			if (directoryUserContext.getFilter() == null
					|| directoryUserContext.getFilter().isEmpty()) {
				directoryUserContext.setFilter(searchFilter);
			}
		}

		// The record is written only on status 0. On any other status nothing is saved, but ACL
		// entries for the old record may already have been removed.
		if (retStatus.getStatus().intValue() == 0) {

			// add entry to DB
			if (dbDirectory == null) {
				// First save: the incoming object becomes the record under the "oes" key.
				directory.setId(OES);
				directory.setDirectoryType(E_DIRECTORY);
				directoryRepository.saveAndFlush(directory);
			} else {
				// Update: only card IDs, user contexts and directory type are copied onto the
				// stored record; its other fields keep their stored values.
				dbDirectory.setCardId(directory.getCardId());
				dbDirectory.setUserContexts(directory.getUserContexts());
				dbDirectory.setDirectoryType(E_DIRECTORY);
				directoryRepository.saveAndFlush(dbDirectory);
			}
		}
		return retStatus;

	}

	@Override
	public List<DirectoryServer> getDirectoryServerList() {
		return directoryRepository.findAll();
	}

	/**
	 * Adds or removes the ACL entries that grant the eDirectory credential
	 * rights on the base DN of each user context of the server.
	 * 
	 * @param server
	 * @param request
	 * @param add
	 *            indicates whether its adding write permission or deleting
	 *            write permission
	 */
	private AddDirectoryStatus changeBaseDnACL(DirectoryServer server,
			HttpServletRequest request, Boolean add) {
		// Stays null if no authenticated connection is opened, which sends the method to the
		// CONNECT_ERROR return at the end.
		LDAPConnection ldapConnectionProxy = null;
		try {
			HashMap<String, String> appuserCredentials = authServiceUtil
					.getAppUserDetails(request);
			String dn = null;

			// A name without a comma is treated as a bare cn and resolved to a full DN before
			// binding; a name containing a comma is used as the bind DN as is.
			String loginUsername = appuserCredentials.get("userName");

			// convert the iprint login username into a proper format
			if (loginUsername.indexOf(',') < 0) {
				LDAPConnection proxyconn = ldapServiceUtil
						.getProxyLdapConnection();
				StringBuilder sb = new StringBuilder();
				sb.append("(cn=");
				// Escaping keeps characters in the name from changing the filter; for example
				// "a(b" becomes "(cn=a\28b)".
				sb.append(escapeFilterValue(appuserCredentials.get("userName")));
				sb.append(")");
				String attributes[] = { "cn", "dn" };

				LDAPSearchResults proxyResults = ldapServiceUtil
						.getSearchResults(proxyconn, sb.toString(), attributes);
				LDAPEntry userEntry = null;

				// Only the first match is used. Its DN replaces userName in the credential map,
				// and that map is then used for the bind.
				if (proxyResults != null && proxyResults.hasMore()) {
					while (proxyResults.hasMore()) {

						userEntry = proxyResults.next();
						break;
					}

					dn = userEntry.getDN();
					appuserCredentials.put("userName", dn);
				} else {
					// iPrint login username is not found in ldap.
					return new AddDirectoryStatus(21);
				}
			}
			// Binds with the logged-in user's own credentials, so the ACL changes below succeed
			// only if that user has rights to modify the entries.
			ldapConnectionProxy = ldapServiceUtil
					.getNonAnonymousLdapConnection(appuserCredentials);
		} catch (LDAPException ldapE) {
			logger.warning("Exception while checking ldap connection to the server: "
					+ ldapE.toString());
			// LDAP failures pass their result code through as the status; any other failure is
			// reported as status 1.
			return new AddDirectoryStatus(ldapE.getResultCode());
		} catch (Exception e) {
			logger.warning("Exception while checking ldap connection to the server: "
					+ e.toString());
			return new AddDirectoryStatus(1);
		}

		if (ldapConnectionProxy != null) {

			// Contexts are processed in order, and the first failure returns at once, so contexts
			// handled earlier keep their changes.
			for (DirectoryUserContext userContext : server.getUserContexts()) {
				try {
					LDAPSearchResults searchResults = null;
					String attributes[] = { "cn", "dn", "ACL" };
					if (userContext.getBaseDn() != null
							&& !userContext.getBaseDn().isEmpty()) {
						// Scope 0 is a base-object search, so it reads only the entry at the base
						// DN itself. An empty base DN falls back to a search for the tree root.
						searchResults = ldapServiceUtil.getSearchResults(
								ldapConnectionProxy, userContext.getBaseDn(),
								0, attributes);
					} else {
						searchResults = ldapServiceUtil.getSearchResults(
								ldapConnectionProxy,
								"ObjectClass = Tree Root", attributes);
					}

					// pull the entry from the search result
					LDAPEntry entry = null;
					// Stays true only when the search yields no entry; in that case NO_SUCH_OBJECT
					// is returned.
					Boolean invalidBaseDn = true;
					if (searchResults != null && searchResults.hasMore()) {
						invalidBaseDn = false;
						while (searchResults.hasMore()) {
							entry = searchResults.next();
							break;
						}
						LDAPAttributeSet refAttrSet = entry.getAttributeSet();
						if (refAttrSet.size() > 0) {
							LDAPAttribute refAttr = refAttrSet
									.getAttribute("ACL");
							// An entry without an ACL attribute starts from an empty list, so the
							// new values can still be added.
							ArrayList<String> attsValuesList = new ArrayList<String>(
									Arrays.asList(refAttr != null ? refAttr.getStringValueArray() : new String[0]));
							StringBuilder sb = new StringBuilder();
							StringBuilder sb2 = new StringBuilder();
							StringBuilder sb3 = new StringBuilder();
							String acliPrinttoAdd = null;
							Boolean modified = false;
							/*
							 * acl for read and write permission to the
							 * subtrees/containes/folders where the cardId Entry
							 * is placed.
							 */
							if (server.getCardId().size() > 0) {
								// Builds "1#subtree#<user>#<card>" from the eDirectory
								// credential's username and the first card ID; with user U and
								// card IDs [C0, C1] this gives "1#subtree#U#C0".
								sb.append("1#subtree#");
								AppCredential aCred = credentialStoreService
										.getEDirectoryCredentials();
								sb.append(aCred.getUsername());
								sb.append("#");
								sb.append(server.getCardId().get(0));
								Boolean found = false;
								acliPrinttoAdd = sb.toString();

								for (String val : attsValuesList) {
									if (val.equals(acliPrinttoAdd)) {
										found = true;
										break;
									}
								}

								// Adding skips a value that is already present, and removing skips
								// one that is absent, so repeated calls do not duplicate or fail
								// on these values.
								if (add && !found) {
									modified = true;
									attsValuesList.add(acliPrinttoAdd);
								} else if (!add && found) {
									modified = true;
									attsValuesList.remove(acliPrinttoAdd);
								}
							}

							/*
							 * acl for write permission to the
							 * subtrees/containes/folders where the cardId Entry
							 * is placed.
							 */
							if (server.getCardId().size() > 1) {
								// The second card ID, when present, gets its own entry of the same
								// form, for example "1#subtree#U#C1".
								sb2.append("1#subtree#");
								AppCredential aCred = credentialStoreService
										.getEDirectoryCredentials();
								sb2.append(aCred.getUsername());
								sb2.append("#");
								sb2.append(server.getCardId().get(1));
								acliPrinttoAdd = sb2.toString();
								Boolean found = false;
								for (String val : attsValuesList) {
									if (val.equals(acliPrinttoAdd)) {
										found = true;
										break;
									}
								}
								if (add && !found) {
									modified = true;
									attsValuesList.add(acliPrinttoAdd);
								} else if (!add && found) {
									modified = true;
									attsValuesList.remove(acliPrinttoAdd);
								}
							}

							/*
							 * acl for entry property Login disabled
							 */
							sb3.append("2#subtree#");
							// This third entry does not depend on card IDs: its value is
							// "2#subtree#U#loginDisabled", so it is added or removed for every
							// context that has an entry.
							AppCredential aCred = credentialStoreService
									.getEDirectoryCredentials();
							sb3.append(aCred.getUsername());
							sb3.append("#");
							sb3.append("loginDisabled");
							acliPrinttoAdd = sb3.toString();
							Boolean found = false;
							for (String val : attsValuesList) {
								if (val.equals(acliPrinttoAdd)) {
									found = true;
									break;
								}
							}
							if (add && !found) {
								modified = true;
								attsValuesList.add(acliPrinttoAdd);
							} else if (!add && found) {
								modified = true;
								attsValuesList.remove(acliPrinttoAdd);
							}

							// When none of the entries changed, the context is left untouched and
							// no modify call is made.
							if (!modified) {
								continue;
							}
							String[] svals = new String[attsValuesList.size()];
							svals = attsValuesList.toArray(svals);
							ArrayList<LDAPModification> modsArray = new ArrayList<LDAPModification>();

							LDAPAttribute attribute = new LDAPAttribute("ACL",
									svals);

							// REPLACE writes the whole updated list, so the values that were read
							// and kept stay in place alongside the added or removed entries.
							LDAPModification modification = new LDAPModification(
									LDAPModification.REPLACE, attribute);
							ldapConnectionProxy.modify(entry.getDN(), modification);

						}
					}
					// This check runs only after the search; a context whose base DN matches
					// nothing ends the loop with NO_SUCH_OBJECT.
					if (invalidBaseDn) {
						return new AddDirectoryStatus(LDAPException.NO_SUCH_OBJECT);
					}
				} catch (LDAPException ldapE) {
					logger.warning("Ldap Search failed " + ldapE.toString());
					return new AddDirectoryStatus(ldapE.getResultCode());

				} catch (NoConfigurationException e) {
					logger.warning("Unable to get credentials "+e.toString());
					return new AddDirectoryStatus(1);
				}
			}

			// Reached only when every context was found and every modify call succeeded.
			return new AddDirectoryStatus(0);
		}
		// no authenticated LDAP connection could be obtained
		return new AddDirectoryStatus(LDAPException.CONNECT_ERROR);
	}

	// Escapes the characters that are special inside an LDAP search filter value
	private static String escapeFilterValue(String value) {
		// Each special character is swapped for a backslash and its two-digit hex code, for
		// example "a*b" becomes "a\2ab". All other characters are copied unchanged.
		StringBuilder escaped = new StringBuilder();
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

	@SuppressWarnings("unused")
	private String getCredentials(){
		// Builds an HTTP Basic value from the stored credential: "user:pass" is Base64-encoded and
		// prefixed with "Basic ".
		StringBuilder credentailBuilder = new StringBuilder();
		credentailBuilder.append(filrCredential.getUsername());
		credentailBuilder.append(":");
		credentailBuilder.append(filrCredential.getPassword());

		StringBuilder basicCredentials = new StringBuilder();
		String encodedString = new String(
				Base64.encodeBase64(credentailBuilder.toString().getBytes()));
		basicCredentials.append("Basic ");
		basicCredentials.append(encodedString);

		return basicCredentials.toString();

	}

	/**
	 * validateUser authenticates and authorizes the user
	 * 
	 * @param request
	 * @throws AuthenticationException
	 * @throws AuthorizationException
	 */
	private void validateUser(HttpServletRequest request)
			throws AuthenticationException, AuthorizationException {
		// Authentication runs first; if it throws, the authorization check for the USER_AGENT
		// service type never runs, and the exception propagates to the public caller.
		authenticationServiceManager.authenticateUser(request);
		authorizationFactory.getAuthorizationService(
				AuthorizationServiceType.USER_AGENT).isUserAuthorized(request);

	}

}
