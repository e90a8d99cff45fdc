/*
 * Decides whether a user may use a printer, or manage the print service manager object, by reading
 * ACL strings from the directory over LDAP and matching them against the user's DN, the user's
 * groups and then the user's container. Each role check (user, operator, manager) reads the
 * printer's ACL values over one connection, opens a second connection only to list the user's
 * groups, and derives the container from the DN. The checks run in the order user, operator,
 * manager, and the first true result wins. One entry path binds with the caller's own credentials
 * from the Authorization header. The other binds with a service account from the credential store
 * and first resolves the caller's name to a DN.
 */
package com.novell.service.iprint.auth.impl;

import com.novell.ldap.LDAPAttribute;
import com.novell.ldap.LDAPConnection;
import com.novell.ldap.LDAPEntry;
import com.novell.ldap.LDAPException;
import com.novell.ldap.LDAPSearchResults;
import com.novell.service.iprint.auth.AuthServiceUtils;
import com.novell.service.iprint.auth.AuthorizationService;
import com.novell.service.iprint.auth.CredStoreKeys;
import com.novell.service.iprint.auth.CredStoreUtil;
import com.novell.service.iprint.auth.LDAPServiceUtils;
import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.auth.exceptions.AuthorizationException;
import com.novell.service.iprint.auth.http.HTTPRequest;
import com.novell.service.iprint.commons.application.AppCredential;
import com.novell.service.iprint.commons.application.PSMInfoProvider;
import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.enums.PlatformType;
import com.novell.service.iprint.components.bean.email.StoreConfiguration;

import jakarta.servlet.http.HttpServletRequest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * This class implements the AuthorizationService for edirectory.
 */
@Service("ldapAuthorizationService")
public class LdapAuthorizationServiceImpl implements AuthorizationService {
	
	/**
	 * Used only for warning messages when binds, searches or disconnects fail.
	 */
	private static Logger logger = Logger.getLogger(LdapAuthorizationServiceImpl.class.getName());

	/**
	 * Supplies the DN of the local manager object. When it has none, getPSMACLs asks
	 * PSMInfoProvider for it instead.
	 */
	@Autowired
	StoreConfiguration psmConfig;
	
	/**
	 * Does all directory work for this class: binding, printer and DN searches, group lookup,
	 * container derivation and ACL entry matching.
	 */
	@Autowired
	private LDAPServiceUtils ldapServiceUtil;
	
	/**
	 * Parses the Authorization header into a user name or a details map. The PlatformType.OES
	 * branch of isUserAuthorized(HTTPRequest, String) creates its own local instance instead of
	 * using this field.
	 */
	@Autowired
	private AuthServiceUtils authServiceUtil;
	
	/**
	 * Resolves the logged-in DN, then tries the three role checks. Because || short-circuits, the
	 * later checks and their LDAP round trips run only when the earlier ones fail. A failed DN
	 * lookup becomes an AuthorizationException with no cause attached.
	 */
	@Override
	public boolean isUserAuthorized(HashMap<String, String> userDetails, String printerName)
			throws AuthorizationException {

		try {
			String userDN = ldapServiceUtil.getLoggedInUserDN(userDetails);
			// This overwrites "userName" in the caller's own map. The role helpers read that key
			// as the DN to match against ACLs, so the replacement has to happen before they run.
			// The same map still supplies the bind credentials.
			userDetails.put("userName", userDN);
		} catch (AuthenticationException e) {
			throw new AuthorizationException();
		}

		return ((isiPrintPrinterUser(userDetails, printerName))
				|| (isiPrintPrinterOperator(userDetails, printerName))
				|| isiPrintPrinterManager(userDetails, printerName));
	}

	/**
	 * Grants the user role when an ACL value contains the name wrapped in '#' and also contains
	 * the role name. The name is compared lower-cased, but the role name is compared as written. A
	 * null ACL array gives false.
	 */
	private boolean isiPrintPrinterUserRole(String[] acls, String userName) {
		if (acls == null) {
			return false;
		}
		for (String acl : acls) {
			if (acl.toLowerCase().contains("#" + userName.toLowerCase() + "#")
					&& acl.contains(LDAPObjectAttributes.PRINTER_USER_ROLE.getName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Same test as for the user role, except that both the name and the operator role name are
	 * compared lower-cased.
	 */
	private boolean isiPrintPrinterOperatorRole(String[] acls, String userName) {
		if (acls != null) {
			for (String acl : acls) {
				if (acl.toLowerCase().contains("#" + userName.toLowerCase() + "#")
						&& acl.toLowerCase().contains(LDAPObjectAttributes.PRINTER_OPERATOR_ROLE.getName().toLowerCase())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * This request-only overload always throws, so callers must use the overloads that take a
	 * printer name.
	 */
	@Override
	public void isUserAuthorized(HttpServletRequest request) throws AuthorizationException {
		throw new AuthorizationException("Not implemented");
	}

	@Override
	public boolean isUserAuthorized(HTTPRequest request, String printerName) throws AuthorizationException {

		// The header drives both branches below: it yields either the full credential map or only
		// the user name.
		String authHeader = request.getAuthHeader();

		// On OES the caller's own credentials are used; elsewhere only the user name is taken from the header
		if (GlobalSettings.getPlatformType() == PlatformType.OES) {
			HashMap<String,String> userDetails = new HashMap<>();
			// This local instance shadows the injected authServiceUtil field for the rest of this
			// branch.
			AuthServiceUtils authServiceUtil = new AuthServiceUtils();
			try {
				userDetails = authServiceUtil.getAppUserDetails(authHeader);
			} catch (AuthenticationException e) {
				throw new AuthorizationException("Exception while fetching username, password from HTTP Header");
			}
			// Uses the caller's credentials both to bind and to look up their DN.
			return isUserAuthorized(userDetails, printerName);
		} else {
			String userName = null;
			try {
				// Only the name is extracted here. The binds below use the service account, so no
				// caller password is used on this path.
				userName = authServiceUtil.getUserNameFromAuthHeader(authHeader);
			} catch (AuthenticationException e) {
				throw new AuthorizationException("Exception while fetching username, password from HTTP Header");
			}
			return isUserAuthorized(userName, printerName);
		}
	}

	/**
	 * Closes a connection while ignoring null and only logging a failed disconnect, so cleanup in
	 * finally blocks cannot replace the real result with an LDAPException.
	 */
	private void disconnectQuietly(LDAPConnection connection) {
		if (connection != null) {
			try {
				connection.disconnect();
			} catch (LDAPException e) {
				logger.warning("Failed to disconnect LDAP connection.");
			}
		}
	}

	/**
	 * Binds with the credentials in userDetails, searches for the printer and returns the values
	 * of its ACL attribute. It returns null when the bind fails or the search finds nothing. A
	 * null result makes each role test and container test return false.
	 */
	private String[] getPrinterACLs(HashMap<String, String> userDetails, String printerName) throws AuthorizationException {
		LDAPConnection ldapConnection;
		LDAPSearchResults ldapSearchResults = null;

		try {

			ldapConnection = ldapServiceUtil.getNonAnonymousLdapConnection(userDetails);

		} catch (UnsupportedEncodingException | LDAPException e) {
		
			logger.warning("Cannot get printer acl ");

			return null;
		}
		
		try {
			if (ldapConnection != null) {
				ldapSearchResults = ldapServiceUtil.ldapSearchPrinter(ldapConnection, printerName);
			}

			if (!ldapSearchResults.hasMore()) {
				return null;
			}

			// getAttributeValues reads the ACL attribute from the remaining search results.
			return ldapServiceUtil.getAttributeValues(ldapSearchResults, LDAPObjectAttributes.ACL.getName());
		} finally {
			// Runs on both returns above, so the bind from getPrinterACLs never outlives the call.
			disconnectQuietly(ldapConnection);
		}
	}
	

	/**
	 * Tries three levels in turn: an ACL entry naming the user's DN, then an entry naming any of
	 * the user's groups, then a container entry for the DN's container. The connection opened here
	 * serves only the group lookup.
	 */
	private boolean isiPrintPrinterUser(HashMap<String,String> userDetails, String printerName) throws AuthorizationException {

		String[] printerAcls = getPrinterACLs(userDetails, printerName);

		String userDn = userDetails.get("userName");

		LDAPConnection lc = null;
		
		try {
			lc = ldapServiceUtil.getNonAnonymousLdapConnection(userDetails);
		} catch (UnsupportedEncodingException | LDAPException e) {
			logger.warning("Cannot get non anonymous connection ");
			return false;
		}

		// The finally below covers only the group lookup, so this early return has to disconnect
		// by itself.
		if (isiPrintPrinterUserRole(printerAcls, userDn)) {
			disconnectQuietly(lc);
			return true;
		}
		
		String[] userGroups;
		try {
			userGroups = ldapServiceUtil.getUserGroups(userDn, lc);
		} finally {
			disconnectQuietly(lc);
		}

		// Groups match by plain substring, so any ACL value containing both a group name and the
		// role name counts.
		if ((userGroups != null) && (isUserGroupPrinterUser(userGroups, printerAcls))) {
				return true;
		}
		

		String container = null;

		if (userDn != null) {
			// A null DN leaves the container null, which is passed on to isAclEntryPresent.
			container = ldapServiceUtil.getObjectContainer(userDn);
		}

		return isContainerInPrinterUserRole(printerAcls, container);

	}

	/**
	 * Keeps only the ACL values that contain "#" plus the user role name. It then asks
	 * isAclEntryPresent for an entry built from the prefix "entry#", the container and that
	 * postfix. For example, container "o=x" gives the parts "entry#", "o=x" and "#" followed by
	 * the role name.
	 */
	private boolean isContainerInPrinterUserRole(String[] acls, String container) {

		if (acls == null) {
			return false;
		}

		String prefix = "entry#";
		String postfix = "#" + LDAPObjectAttributes.PRINTER_USER_ROLE.getName();
		ArrayList<String> aclList = ldapServiceUtil.removeAllStringsFromArrayExceptThis(acls, postfix);

		return ldapServiceUtil.isAclEntryPresent(aclList, prefix, container, postfix);
	}

	/**
	 * Same as the user-role container test, with the operator role name in the postfix.
	 */
	private boolean isContainerInPrinterOperatorRole(String[] acls, String container) {

		if (acls == null) {
			return false;
		}

		String prefix = "entry#";
		String postfix = "#" + LDAPObjectAttributes.PRINTER_OPERATOR_ROLE.getName();
		ArrayList<String> aclList = ldapServiceUtil.removeAllStringsFromArrayExceptThis(acls, postfix);

		return ldapServiceUtil.isAclEntryPresent(aclList, prefix, container, postfix);
	}

	/**
	 * Manager container entries use the prefix "#subtree#" instead of "entry#", so they are
	 * matched with a different pattern from the user and operator ones.
	 */
	private boolean isContainerInObjectManagerRole(String[] acls, String container) {

		if (acls == null) {
			return false;
		}

		String prefix = "#subtree#";
		String postfix = "#" + LDAPObjectAttributes.MANAGER_ROLE.getName();
		ArrayList<String> aclList = ldapServiceUtil.removeAllStringsFromArrayExceptThis(acls, postfix);

		return ldapServiceUtil.isAclEntryPresent(aclList, prefix, container, postfix);
	}

	/**
	 * Compares every group against every ACL value, lower-casing both, and returns on the first
	 * value that contains a group and the user role name. Callers must pass non-null groups; only
	 * the ACLs are null-checked here.
	 */
	private boolean isUserGroupPrinterUser(String[] userGroups, String[] printerAcls) {

		if (printerAcls == null) {
			return false;
		}

		for (String group : userGroups) {
			for (String acl : printerAcls) {
				if ((acl.toLowerCase().contains(group.toLowerCase())
						&& acl.toLowerCase().contains(LDAPObjectAttributes.PRINTER_USER_ROLE.getName().toLowerCase()))) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Same nested search as isUserGroupPrinterUser, using the operator role name.
	 */
	private boolean isUserGroupPrinterOperator(String[] userGroups, String[] printerAcls) {

		if (printerAcls == null) {
			return false;
		}

		for (String group : userGroups) {
			for (String acl : printerAcls) {
				if ((acl.toLowerCase().contains(group.toLowerCase())
						&& acl.toLowerCase().contains(LDAPObjectAttributes.PRINTER_OPERATOR_ROLE.getName().toLowerCase()))) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Same nested search using the manager role name. It also serves the manager object ACLs in
	 * canUserManagePSM.
	 */
	private boolean isUserGroupObjectManager(String[] userGroups, String[] objectAcls) {

		if (objectAcls == null) {
			return false;
		}

		for (String group : userGroups) {
			for (String acl : objectAcls) {
				if ((acl.toLowerCase().contains(group.toLowerCase())
						&& acl.toLowerCase().contains(LDAPObjectAttributes.MANAGER_ROLE.getName().toLowerCase())) ) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Operator counterpart of isiPrintPrinterUser with the same three levels. userName and userDn
	 * both read the same "userName" key.
	 */
	private boolean isiPrintPrinterOperator(HashMap<String,String> userDetails, String printerName) throws AuthorizationException {

		String[] printerAcls = getPrinterACLs(userDetails, printerName);

		String userName = userDetails.get("userName");

		LDAPConnection lc = null;

		try {
			lc = ldapServiceUtil.getNonAnonymousLdapConnection(userDetails);
		} catch (UnsupportedEncodingException | LDAPException e) {
			logger.warning("LDAP EXception ");
			return false;
		}

		String userDn = userDetails.get("userName");

		if (isiPrintPrinterOperatorRole(printerAcls, userDn)) {
			disconnectQuietly(lc);
			return true;
		}

		String[] userGroups;
		try {
			userGroups = ldapServiceUtil.getUserGroups(userName, lc);
		} finally {
			disconnectQuietly(lc);
		}

		if ((userGroups != null) && isUserGroupPrinterOperator(userGroups, printerAcls)) {
			return true;
		}

		String container = null;

		if (userDn != null) {
			container = ldapServiceUtil.getObjectContainer(userDn);
		}

		return isContainerInPrinterOperatorRole(printerAcls, container);

	}

	/**
	 * Manager counterpart. Its direct check goes through ldapServiceUtil.isObjectManagerRole
	 * rather than a local helper.
	 */
	private boolean isiPrintPrinterManager(HashMap<String,String> userDetails, String printerName) throws AuthorizationException {

		String[] printerAcls = getPrinterACLs(userDetails, printerName);

		String userDn = userDetails.get("userName");

		LDAPConnection lc;
		try {
			lc = ldapServiceUtil.getNonAnonymousLdapConnection(userDetails);
		} catch (UnsupportedEncodingException | LDAPException e) {

			logger.warning("Cannot get connection ");

			return false;
		}

		if (ldapServiceUtil.isObjectManagerRole(printerAcls, userDn)) {
			disconnectQuietly(lc);
			return true;
		}

		String[] userGroups;
		try {
			userGroups = ldapServiceUtil.getUserGroups(userDn, lc);
		} finally {
			disconnectQuietly(lc);
		}

		if ((userGroups != null) && isUserGroupObjectManager(userGroups, printerAcls)) {
			return true;
		}

		String container = null;

		if (userDn != null) {
			container = ldapServiceUtil.getObjectContainer(userDn);
		}

		return isContainerInObjectManagerRole(printerAcls, container);
	}
	
	@Override
	public boolean isiPrintPrinterUser(HTTPRequest httpRequest, String printerName) throws AuthorizationException, AuthenticationException {
		// Uses the map from getAppUserDetails as it is, without the DN lookup that
		// isUserAuthorized performs first, so "userName" is whatever the header parsing produced.
		return isiPrintPrinterUser(authServiceUtil.getAppUserDetails(httpRequest.getAuthHeader()), printerName);
	}
	
	@Override
	public boolean isiPrintPrinterOperator(HTTPRequest httpRequest, String printerName) throws AuthorizationException, AuthenticationException {
		return isiPrintPrinterOperator(authServiceUtil.getAppUserDetails(httpRequest.getAuthHeader()), printerName);
	}
	

	@Override
	public boolean isiPrintPrinterManager(HTTPRequest httpRequest, String printerName) throws AuthorizationException, AuthenticationException {

		return isiPrintPrinterManager(authServiceUtil.getAppUserDetails(httpRequest.getAuthHeader()), printerName);
	}


	/**
	 * Reads the manager object's ACLs with the user's own credentials. getPSMACLs returns null
	 * only when the local manager DN cannot be found; on that path this method logs a warning and
	 * returns true.
	 */
	@Override
	public boolean isUserOfPSMManagerRole(HashMap<String,String> ldapUserDetails)
			throws AuthorizationException, UnsupportedEncodingException, LDAPException {

		String userDN = ldapUserDetails.get("userName");

		String[] psmAcls = getPSMACLs(ldapUserDetails);

		if (psmAcls == null) {
			logger.warning("No ACLs set for " + userDN);
			return true;
		}

		return canUserManagePSM(psmAcls, userDN, ldapUserDetails);
	}

	/**
	 * Same decision as isUserOfPSMManagerRole, but with ACLs the caller has already read. Null
	 * ACLs likewise log a warning and return true.
	 */
	@Override
	public boolean isUserOfNonLocalPSMManagerRole(String[] psmAcls, HashMap<String,String> ldapUserDetails)
			throws AuthorizationException, UnsupportedEncodingException, LDAPException {

		String userDN = ldapUserDetails.get("userName");

		if (psmAcls == null) {
			logger.warning("No ACLs set for " + userDN);
			return true;
		}

		return canUserManagePSM(psmAcls, userDN, ldapUserDetails);
	}

	/**
	 * Checks a direct manager entry first, then the user's groups over a fresh connection, then a
	 * "#subtree#" container entry. This method disconnects with a plain disconnect(), so an
	 * LDAPException from closing propagates to the caller.
	 */
	private boolean canUserManagePSM(String[] psmAcls, String userDN, HashMap<String,String> ldapUserDetails) throws UnsupportedEncodingException, AuthorizationException, LDAPException {
		
		LDAPConnection ldapConnection = null;
		if (ldapServiceUtil.isObjectManagerRole(psmAcls, userDN)) {
			return true;
		} else {
			try {
				ldapConnection = ldapServiceUtil.getNonAnonymousLdapConnection(ldapUserDetails);
				String[] userGroups = ldapServiceUtil.getUserGroups(userDN, ldapConnection);
				if ((userGroups != null) && isUserGroupObjectManager(userGroups, psmAcls)) {
					return true;
				}
			} finally {
				if (ldapConnection != null) {
					ldapConnection.disconnect();
				}
			}
		}

		String container = null;
		if (userDN != null) {
			container = ldapServiceUtil.getObjectContainer(userDN);
		}

		return isContainerInObjectManagerRole(psmAcls, container);
	}

	/**
	 * Finds the manager object's DN and reads its ACL attribute with a base-scope search. It
	 * throws AuthorizationException when the search finds nothing, when the entry has no ACL
	 * attribute, or when LDAP fails.
	 */
	private String[] getPSMACLs(HashMap<String,String> ldapUserDetails) throws AuthorizationException {

		LDAPConnection ldapConnection = null;
		LDAPSearchResults ldapSearchResults;
		String[] acls = null;
		try {

			String localPSMDN = null;
			localPSMDN = psmConfig.getObjectDn();
			if (localPSMDN == null) {
				try {
					// When no DN is configured, the user's name and password plus the local host
					// name are used to ask for the local manager's details. Any failure here makes
					// the method return null instead of throwing.
					AppCredential creds = new AppCredential(ldapUserDetails.get("userName"), ldapUserDetails.get("passWord"), GlobalSettings.getLocalHostName());
					localPSMDN = PSMInfoProvider.getPSMInfoFromIPrintMan(creds).getName();
				} catch (Exception e) {
					logger.warning("Not able to get local psm " + e.getMessage());
					return null;
				}
			}

			ldapConnection = ldapServiceUtil.getNonAnonymousLdapConnection(ldapUserDetails);

			String searchFilter = "(objectclass=iPrintManager)";
			String[] search = { "ACL" };
			// SCOPE_BASE reads only the entry at localPSMDN, and only if it has object class
			// iPrintManager; only the ACL attribute is requested.
			ldapSearchResults = ldapServiceUtil.getSearchResults(ldapConnection, LDAPConnection.SCOPE_BASE, searchFilter, search, localPSMDN);

			if ((ldapSearchResults == null) || (!ldapSearchResults.hasMore())) {
				throw new AuthorizationException();
			}

			// The loop keeps the values of the last entry it sees. With base scope at most one
			// entry comes back.
			while (ldapSearchResults.hasMore()) {

				LDAPEntry entry = null;
				entry = ldapSearchResults.next();
				LDAPAttribute acl = entry.getAttribute(LDAPObjectAttributes.ACL.getName());

				if (acl == null) {
					logger.warning("No ACLs set for user ");
					throw new AuthorizationException();
				}

				acls = acl.getStringValueArray();
			}
		} catch (UnsupportedEncodingException | LDAPException e) {

			logger.warning("Not able to get psm acls");
			throw new AuthorizationException("Not able to get psm acls");
		} finally {
			disconnectQuietly(ldapConnection);
		}
		if (acls == null) {
			throw new AuthorizationException();
		} else {
			return acls;
		}
	}
	
	// Looks up the user's DN with the service account and checks the printer roles with that account
	private boolean  isUserAuthorized(String userName, String printerName) throws AuthorizationException {
		
		// Reads the service account's DN and password from the credential store. The account binds
		// both for the DN lookup and for every ACL and group read that follows.
		CredStoreUtil credStore = CredStoreUtil.getInstance();
		String LDAP_LOGIN_DN = credStore.getValueFromCredStore(CredStoreKeys.EDIR_SERVICEUSER.getKey());
		String LDAP_LOGIN_DN_PASSWORD = credStore.getValueFromCredStore(CredStoreKeys.EDIR_SERVICEUSER_PASSWORD.getKey());
		
		HashMap<String, String> userDetails = new HashMap<>();
		
		userDetails.put("userName", LDAP_LOGIN_DN);
		userDetails.put("passWord", LDAP_LOGIN_DN_PASSWORD);
		
		LDAPConnection ldapConnection = null;
		
		String userDn = null;
		
		try {
			ldapConnection = ldapServiceUtil.getNonAnonymousLdapConnection(userDetails);
			// Resolves the plain user name to the DN of a USER object. Only that DN is matched
			// against the ACLs.
			userDn = ldapServiceUtil.getObjectDN(userName, ldapConnection, LdapObjectType.USER);
		} catch (LDAPException | UnsupportedEncodingException e) {
			// Only the exception's cause is wrapped, not the LDAP exception itself.
			throw new AuthorizationException(e.getCause());
		} finally {
			if (ldapConnection != null) {
				try {
					ldapConnection.disconnect();
				} catch (LDAPException e) {
					logger.warning("Failed to discount LDAP connection.");
				}
			}
		}
		
		// An unknown user yields false rather than an exception.
		if(userDn == null || userDn.isEmpty()) {
			return false;
		} else {
		// Same order as the map-based entry point. Here, however, the map holds the service
		// account, and the resolved DN is passed separately.
		return ((isiPrintPrinterUser(userDetails,userDn, printerName))
				|| (isiPrintPrinterOperator(userDetails,userDn, printerName))
				|| isiPrintPrinterManager(userDetails,userDn, printerName));
		}
	}
	
	/**
	 * Same three-level check as the two-argument version. The DN arrives as a parameter because
	 * the map's "userName" holds the service account DN.
	 */
	private boolean isiPrintPrinterUser(HashMap<String, String> userDetails, String userName ,String printerName) throws AuthorizationException {

		String[] printerAcls = getPrinterACLs(userDetails, printerName);

		LDAPConnection lc = null;
		
		try {
			lc = ldapServiceUtil.getNonAnonymousLdapConnection(userDetails);
		} catch (UnsupportedEncodingException | LDAPException e) {
			logger.warning("Cannot get non anonymous connection ");
			return false;
		}

		if (isiPrintPrinterUserRole(printerAcls, userName)) {
			disconnectQuietly(lc);
			return true;
		}
		
		String[] userGroups;
		try {
			userGroups = ldapServiceUtil.getUserGroups(userName, lc);
		} finally {
			disconnectQuietly(lc);
		}

		if ((userGroups != null) && (isUserGroupPrinterUser(userGroups, printerAcls))) {
				return true;
		}
		
		String container = null;

		if (userName != null) {
			container = ldapServiceUtil.getObjectContainer(userName);
		}

		return isContainerInPrinterUserRole(printerAcls, container);

	}

	/**
	 * Operator check driven by the resolved DN; the service account in userDetails is used only to
	 * bind.
	 */
	private boolean isiPrintPrinterOperator(HashMap<String, String> userDetails, String userName,String printerName) throws AuthorizationException {

		String[] printerAcls = getPrinterACLs(userDetails, printerName);

		LDAPConnection lc;
		try {
			lc = ldapServiceUtil.getNonAnonymousLdapConnection(userDetails);
		} catch (UnsupportedEncodingException | LDAPException e) {

			logger.warning("LDAP Exception ");

			return false;
		}

		if (isiPrintPrinterOperatorRole(printerAcls, userName)) {
			disconnectQuietly(lc);
			return true;
		}

		String[] userGroups;
		try {
			userGroups = ldapServiceUtil.getUserGroups(userName, lc);
		} finally {
			disconnectQuietly(lc);
		}

		if ((userGroups != null) && isUserGroupPrinterOperator(userGroups, printerAcls)) {
			return true;
		}

		String container = null;

		if (userName != null) {
			container = ldapServiceUtil.getObjectContainer(userName);
		}

		return isContainerInPrinterOperatorRole(printerAcls, container);
	}

	/**
	 * Manager check driven by the resolved DN, using isObjectManagerRole directly and then
	 * "#subtree#" container entries.
	 */
	private boolean isiPrintPrinterManager(HashMap<String, String> userDetails, String userName,String printerName) throws AuthorizationException {

		String[] printerAcls = getPrinterACLs(userDetails, printerName);

		LDAPConnection lc;
		try {
			lc = ldapServiceUtil.getNonAnonymousLdapConnection(userDetails);
		} catch (UnsupportedEncodingException | LDAPException e) {

			logger.warning("Cannot get connection ");

			return false;
		}

		if (ldapServiceUtil.isObjectManagerRole(printerAcls, userName)) {
			disconnectQuietly(lc);
			return true;
		}

		String[] userGroups;
		try {
			userGroups = ldapServiceUtil.getUserGroups(userName, lc);
		} finally {
			disconnectQuietly(lc);
		}

		if ((userGroups != null) && isUserGroupObjectManager(userGroups, printerAcls)) {
			return true;
		}

		String container = null;

		if (userName != null) {
			container = ldapServiceUtil.getObjectContainer(userName);
		}

		return isContainerInObjectManagerRole(printerAcls, container);
	}
}
