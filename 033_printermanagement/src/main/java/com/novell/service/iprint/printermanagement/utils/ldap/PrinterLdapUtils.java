/*
 * Finds which iPrint printers an eDirectory user may print to, and creates missing directory
 * containers. Filters are built from ACL clauses for the user's DN, each ancestor container and
 * each group the user belongs to, then run as subtree searches under ROOT_BASE; the cn of each
 * matching printer is returned. Each operation opens its own connection, either through
 * getLdapConnection or through the injected LDAPServiceUtils, and releases it in a finally block
 * through disconnect. checkAndCreateContainers walks a DN from its root-most RDN downward,
 * checking each container with a base-scope search and adding it when absent.
 */
package com.novell.service.iprint.printermanagement.utils.ldap;

import com.novell.ldap.LDAPAttribute;
import com.novell.ldap.LDAPAttributeSet;
import com.novell.ldap.LDAPConnection;
import com.novell.ldap.LDAPEntry;
import com.novell.ldap.LDAPException;
import com.novell.ldap.LDAPSearchResults;
import com.novell.service.iprint.auth.LDAPServiceUtils;
import com.novell.service.iprint.auth.impl.LDAPObjectAttributes;
import com.novell.service.iprint.commons.application.AppCredential;
import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.enums.UserType;
import com.novell.service.iprint.commons.exceptions.NoConfigurationException;
import com.novell.service.iprint.components.bean.email.StoreConfiguration;
import com.novell.service.iprint.services.CredentialStoreService;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * All the LDAP operations on eDir DB should be part of this API class. This
 * class contains the methods which queries the LDAP DB.
 */
@Component("printerLdapUtils")
public class PrinterLdapUtils {
    private static Logger logger = Logger.getLogger(PrinterLdapUtils.class.getName());
    /**
     * Host used by getLdapConnection, always on port 389; LDAPServiceUtils connections do not use
     * it.
     */
    private final String hostname = "localhost";

    /**
     * Supplies the object DN that getPrintersWithACLFilter uses to limit results to printers
     * managed by this server.
     */
    @Autowired
    StoreConfiguration psmConfig;

    /**
     * Search base for every subtree search in this class; it is never reassigned in this class.
     */
    private String ROOT_BASE = "";

    @Autowired
    private CredentialStoreService credentialStoreService;

    @Autowired
    private LDAPServiceUtils ldapServiceUtil;

    /**
     * File read by getServerContext as a Java properties file.
     */
    private final String NDS_CONF_FILE = "/etc/opt/novell/eDirectory/conf/nds.conf";
    private final String SERVER_CONTEXT_KEY = "n4u.nds.server-context";

    /**
     * True only when the search returns exactly one printer. Zero matches, a failed search or a
     * null userDn give false; with a null or empty printerName the filter matches any authorized
     * printer, so true means the user has exactly one.
     */
    public boolean isUserAuthorziedToPrintToPrinter(String userDn, String printerName) {
        List<String> printers = searchForAuthorizedPrinters(userDn, printerName);
        if (printers.size() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Searches the eDir for printers the given dn is authorized for
     * 
     * @param dn
     * @param printerName
     * @return
     */
    private List<String> searchForAuthorizedPrinters(String dn, String printerName) {
        List<String> printerNames = new ArrayList<String>();

        // (&(objectClass=iPrintPrinter)(cn=<printername>))
        String printerFilter = "(objectClass=iPrintPrinter)";
        // A null or empty printerName leaves only the objectClass clause.
        if (printerName != null) {
            if (!printerName.isEmpty()) {
                // The printer name goes through escapeLdapFilterValue, not the DN escaper, so
                // backslashes and NULs are hex-escaped too.
                printerFilter += "(cn=" + escapeLdapFilterValue(printerName) + ")";
            }
        }

        LDAPConnection connection = null;
        try {
            // A null DN skips the search and yields an empty list.
            if (dn != null) {
                // The user's own clauses and the group lookup below both use the fully escaped DN.
                String escapedUserDn = escapeSpecialCharsForLdapFilter(dn, true);

                /**
                 * Format of the generated ldap search filter:
                 * (&(objectClass=iPrintPrinter)(|(ACL=...)(ACL=...)...))
                 * with ACL entries for the dn, its containers and its groups
                 */
                String[] attrs = { "cn" };

                // Clauses for the DN and each parent container come first, then the group clauses,
                // all in one unbounded OR. For "cn=bob,o=acme" setFilters adds three clauses for
                // the full DN and three for "o=acme".
                StringBuffer aclFilter = new StringBuffer();
                setFilters(escapedUserDn, aclFilter);
                setFiltersForGroups(escapedUserDn, aclFilter);
                
                // The OR is never empty, since setFilters always adds clauses for the DN itself.
                String searchFilter = "(&" + printerFilter + "(|" + aclFilter.toString() + "))";

                connection = getLdapConnection();
                LDAPSearchResults res = connection.search(ROOT_BASE, LDAPConnection.SCOPE_SUB, searchFilter,
                        attrs, false);

                if (res != null) {
                    while (res.hasMore()) {
                        LDAPEntry fndEntry = res.next();
                        printerNames.add(fndEntry.getAttribute(attrs[0]).getStringValue());
                    }
                }
            }
        } catch (LDAPException | UnsupportedEncodingException e) {
            // Names collected before a failure stay in the returned list.
            logger.warning("Exception occured during ldap search; " + e.getMessage());

        } finally {
            disconnect(connection);
        }
        return printerNames;
    }

    /**
     * Binds with LDAPv3 using the EDIR credential, sending the password as UTF-8 bytes. A missing
     * configuration is rethrown as a plain LDAPException, so callers only deal with LDAP and
     * encoding errors.
     */
    private LDAPConnection getLdapConnection() throws LDAPException, UnsupportedEncodingException {
        LDAPConnection ldapConnection = new LDAPConnection();
        ldapConnection.connect(hostname, 389);

        try {
            AppCredential credential = credentialStoreService.getCredentials(UserType.EDIR);
            ldapConnection.bind(LDAPConnection.LDAP_V3, credential.getUsername(), credential.getPassword().getBytes("UTF-8"));
            return ldapConnection;
        } catch (NoConfigurationException e) {
            // The caller never receives a connection that failed to bind, so it is closed here
            // before rethrowing.
            disconnect(ldapConnection);
            throw new LDAPException();
        } catch (LDAPException | UnsupportedEncodingException e) {
            disconnect(ldapConnection);
            throw e;
        }

    }

    /**
     * Accepts null so finally blocks can call it even when connecting failed; disconnect errors
     * are logged at fine level and swallowed so they do not replace the caller's result or
     * exception.
     */
    private void disconnect(LDAPConnection connection) {
        try {
            if (connection != null) {
                connection.disconnect();
            }
        } catch (LDAPException e) {
            logger.fine("Exception while disconnecting: " + e.getMessage());
        }
    }

    /**
     * This method will get authorized printers for user, searching first by
     * the user's ACLs and then by the ACLs of the user's groups.
     * 
     * @param dn
     * @return
     */
    public List<String> getAuthorizedPrintersForUser(String dn) {
        // Unlike searchForAuthorizedPrinters, results are limited to printers managed by this
        // server, and the group clauses are split into batches. Results of the user search and
        // every group batch are appended without de-duplication, so a printer matched by several
        // searches appears more than once.
        List<String> printerNames = new ArrayList<String>();
        try {
            logger.fine("getAuthorizedPrintersForUser(): START");
            if (dn != null) {
                // The DN is escaped once here; getCn and the group lookup below then work on the
                // escaped form.
                dn = escapeSpecialCharsForLdapFilter(dn, true);

                String aclFilter = getPrinterACLFilterForUser(dn);
                List<String> userAclPrinters = getPrintersWithACLFilter(aclFilter);
                printerNames.addAll(userAclPrinters);
                logger.fine("getAuthorizedPrintersForUser(): User ACL Printers added");

                // Runs one separate search, with its own connection, per batch handed over by the
                // callback.
                getPrinterACLFilterForGroups(dn, groupAclFilter -> {
                    if (groupAclFilter != null && (groupAclFilter instanceof StringBuffer)) {
                        List<String> groupAclPrinters = getPrintersWithACLFilter(groupAclFilter.toString());
                        printerNames.addAll(groupAclPrinters);
                    }
                });
            }
            logger.fine("getAuthorizedPrintersForUser(): END");
        } catch (Exception ex) {
            // Any exception, runtime ones included, is logged and the names found so far are
            // returned.
            logger.warning("Exception occurred during fetching authorized printers: " + ex.getMessage());
        }
        return printerNames;
    }

    private String getPrinterACLFilterForUser(String dn) {
        StringBuffer aclFilter = new StringBuffer();
        setFilters(dn, aclFilter);
        return aclFilter.toString();
    }

    /**
     * Appends three ACL clauses per group and hands the buffer to the callback once its length
     * reaches the configured maximum. The check follows the append, so a batch can exceed the
     * maximum by one group's clauses. With no groups the callback is never called.
     */
    private void getPrinterACLFilterForGroups(String dn, Consumer aclFilterCallback) {
        String userCn = getCn(dn);
        Set<String> userGroups = getUserGroups(userCn);
        StringBuffer aclFilter = new StringBuffer();
        
        for (String groupDn : userGroups) {
            String sanitizedDn = escapeSpecialCharsForLdapFilter(groupDn, true);
            String aclFilterForGroup = getAclOrFilter(sanitizedDn);
            aclFilter.append(aclFilterForGroup);
            //Keep the ldap search filter below the configured max length.
            if (aclFilter.length() >= GlobalSettings.getLdapFilterMaxLen()) {
                aclFilterCallback.accept(aclFilter);
                // The same buffer is cleared and reused, so the callback must use its contents
                // before returning, as the one in getAuthorizedPrintersForUser does with toString.
                aclFilter.setLength(0);
            }
        }

        //Pass the remaining filter, if any.
        if (aclFilter.length() > 0) {
            aclFilterCallback.accept(aclFilter);
        }

    }

    /**
     * Runs a subtree search for iPrintPrinter entries managed by the configured object DN that
     * match any of the given ACL clauses, returning their cn values.
     */
    private List<String> getPrintersWithACLFilter(String aclFilter) {
        List<String> printerNames = new ArrayList<String>();
        /**
         * Format of the generated ldap search filter:
         * (&(objectClass=iPrintPrinter)(iPrintPrinterManager=PSMObjectDN)
         * (|(ACL=...)(ACL=...)...))
         */
        LDAPConnection connection = null;
        try {
            String[] attrs = { "cn" };

            String currentlyRunningPsm = psmConfig.getObjectDn();
            // The object DN is inserted unescaped.
            String printersOnlyManagedByThisPSM = "(iPrintPrinterManager=" + currentlyRunningPsm + ")";
            String searchFilter = "(&(objectClass=iPrintPrinter)" + printersOnlyManagedByThisPSM + "(|" + aclFilter + "))";

            AppCredential credentials = credentialStoreService.getEDirectoryCredentials();

            // Connects through LDAPServiceUtils with the eDirectory credential map rather than
            // through getLdapConnection.
            connection = ldapServiceUtil.getLdapConnection(credentials.asMap());
            LDAPSearchResults res = connection.search(ROOT_BASE, LDAPConnection.SCOPE_SUB,
                    searchFilter, attrs, false);
            if (res != null) {
                while (res.hasMore()) {
                    LDAPEntry fndEntry = res.next();
                    printerNames.add(fndEntry.getAttribute(attrs[0]).getStringValue());

                }
            }

            logger.fine("Found printers: " + printerNames.size());
        } catch (LDAPException | NoConfigurationException | UnsupportedEncodingException ex) {
            logger.log(Level.WARNING, "Exception occurred during ldap search", ex);
        } finally {
            disconnect(connection);
        }
        return printerNames;
    }
    
    /**
     * Same group clauses as getPrinterACLFilterForGroups, but every group goes into one buffer
     * with no length limit.
     */
    private void setFiltersForGroups(String dn, StringBuffer aclFilter) {
        String userCn = getCn(dn);
        Set<String> userGroups = getUserGroups(userCn);
        
        for(String groupDn: userGroups) {
            String sanitizedDn = escapeSpecialCharsForLdapFilter(groupDn, true);
            String aclFilterForGroup = getAclOrFilter(sanitizedDn);
            aclFilter.append(aclFilterForGroup);
        }
        
    }

    /**
     * Recurses by stripping the leading RDN until no comma remains, so "cn=bob,ou=x,o=acme" yields
     * clauses for three DNs, nine in all.
     */
    private void setFilters(String dn, StringBuffer aclFilter) {
        aclFilter.append(getAclOrFilter(dn));

        String containerDn = getContainerDn(dn);
        if (containerDn != null) {
            setFilters(containerDn, aclFilter);
        }
    }

    /**
     * Three equality clauses on the ACL attribute, each naming the DN with a different right or
     * role; '#' separates the fields inside each value.
     */
    private String getAclOrFilter(String dn) {
        return "(ACL=16#subtree#" + dn + "#[Entry Rights])" + "(ACL=8#entry#" + dn + "#iPrintPrinterOperatorRole)" + "(ACL=8#entry#" + dn + "#iPrintPrinterUserRole)";
    }

    /**
     * Hex-escapes the filter metacharacters *, ( and ). A '#' becomes an escaped backslash
     * followed by an escaped '#', so it cannot be read as a field separator in the ACL values.
     */
    private String escapeSpecialCharsForLdapFilter(String dn, Boolean escapeComa) {
        StringBuffer escapedDn = new StringBuffer();
        for (int index = 0; index < dn.length(); index++) {
            char letter = dn.charAt(index);
            switch (letter) {
                case '*':
                    //Escape * as \2A,
                    escapedDn.append("\\2A");
                    break;
                case '(':
                    //Escape ( as \28
                    escapedDn.append("\\28");
                    break;
                case ')':
                    //Escape ) as \29
                    escapedDn.append("\\29");
                    break;
                case '\\':
                    // With escapeComa an escaped comma "\," becomes "\5c\2c", which contains no
                    // literal comma, so getCn and getContainerDn split only at real RDN
                    // separators. Example: "cn=a\,b,o=x" becomes "cn=a\5c\2cb,o=x", whose
                    // container is "o=x".
                    if (escapeComa) {
                        escapedDn.append("\\5c");
                        if (dn.charAt(index + 1) == ',') {
                            escapedDn.append("\\2c");
                            index++;
                        }
                    } else {
                        escapedDn.append(letter);
                    }
                    break;
                case '#':
                    //Escape # as \5C\23
                    escapedDn.append("\\5C\\23");
                    break;
                default:
                    escapedDn.append(letter);
            }
        }

        return escapedDn.toString();
    }

    /**
     * Writes each of *, (, ), backslash and NUL as a backslash plus two lowercase hex digits.
     * Example: "lab(1)" becomes "lab\281\29".
     */
    private String escapeLdapFilterValue(String value) {
        StringBuilder escaped = new StringBuilder();
        for (char letter : value.toCharArray()) {
            if (letter == '*' || letter == '(' || letter == ')' || letter == '\\' || letter == '\0') {
                escaped.append(String.format("\\%02x", (int) letter));
            } else {
                escaped.append(letter);
            }
        }
        return escaped.toString();
    }

    /**
     * Returns the text between "cn=" and the first comma. The prefix check is case-sensitive, and
     * a DN with no comma also gives an empty string, which makes getUserGroups skip its search.
     */
    private String getCn(String dn) {
        if (dn.startsWith("cn=") && dn.indexOf(',') > -1) {
            return dn.substring(3, dn.indexOf(","));
        } else {
            logger.warning("User dn does not start with cn");
            return "";
        }
    }

    /**
     * Returns everything after the first comma, or null for a single RDN, which ends the recursion
     * in setFilters.
     */
    private String getContainerDn(String userDn) {
        if (userDn.indexOf(',') > -1) {
            return userDn.substring(userDn.indexOf(",") + 1);
        }
        return null;
    }

    /**
     * Collects the group membership values of every entry whose cn matches. Entries sharing that
     * cn all contribute, and the set removes duplicates. On failure the groups gathered so far are
     * returned.
     */
    private Set<String> getUserGroups(String userCn) {
        Set<String> groupMemberShips = new HashSet<>();
        if (!userCn.isEmpty()) {
            String groupMembeshipAttr = LDAPObjectAttributes.GROUP_MEMBESHIP.getName();
            String[] requestForGroupMemberShips = { groupMembeshipAttr };

            LDAPConnection connection = null;
            try {
                // userCn comes from an already escaped DN, so it is not escaped again here.
                String searchByCnFilter = "(cn=" + userCn + ")";
                AppCredential credentials = credentialStoreService.getEDirectoryCredentials();

                connection = ldapServiceUtil.getLdapConnection(credentials.asMap());
                LDAPSearchResults res = connection.search(ROOT_BASE, LDAPConnection.SCOPE_SUB,
                        searchByCnFilter, requestForGroupMemberShips, false);

                if (res != null) {
                    while (res.hasMore()) {
                        LDAPEntry fndEntry = res.next();
                        LDAPAttribute resultSet = fndEntry.getAttribute(groupMembeshipAttr);
                        if (resultSet != null) {
                            String[] values = resultSet.getStringValueArray();
                            groupMemberShips.addAll(Arrays.asList(values));
                        }
                    }
                }
            } catch (UnsupportedEncodingException | NoConfigurationException | LDAPException e) {
                logger.warning("Error in getting groups;" + e.getMessage());
            } finally {
                disconnect(connection);
            }
        }
        return groupMemberShips;
    }

    /**
     * This method will perform ldap search on the object
     */
    public boolean checkIfContainerExists(String object, String container, int searchScope) {
        LDAPSearchResults results = null;
        LDAPConnection connection = null;
        try {
            connection = getLdapConnection();
            // Searches from the object itself with the caller's scope, requesting all attributes.
            results = connection.search(object, searchScope, "(objectClass=*)", null, false);
            // Any LDAPException, including one raised while reading the first result, is caught
            // below and gives false.
            if (results != null && results.next() != null) {
                logger.info(object + " found in eDir");
                return true;
            }
        } catch (LDAPException ex) {
            logger.warning("Exception in checkIfContainerExists. " + ex.getMessage());
            logger.warning("LDAP error code: " + ex.getResultCode() + " Message: " + ex.getLDAPErrorMessage());
        } catch (UnsupportedEncodingException e) {
            logger.warning("Exception in checkIfContainerExists. " + e.getMessage());
            logger.warning("Cause " + e.getCause());
        } finally {
            disconnect(connection);
        }
        logger.info(object + " not found in eDir");
        return false;
    }

    /**
     * This method will perform ldap create on the object
     */
    public boolean createContainer(String object, String container, String oc) {
        LDAPAttributeSet attrSet = new LDAPAttributeSet();
        logger.info("Creating container " + object + " Container class : " + oc);

        // The new entry carries only its objectclass attribute.
        attrSet.add(new LDAPAttribute("objectclass", oc));
        String dn = object;
        if (container != null) {
            dn = object + "," + container;
        }
        logger.info("DN: " + dn);

        LDAPEntry newEntry = new LDAPEntry(dn, attrSet);

        LDAPConnection connection = null;
        try {
            connection = getLdapConnection();
            connection.add(newEntry);
            logger.info("Created object: " + dn + " successfully.");
            return true;
        } catch (LDAPException ex) {
            // Result code 68 is logged as an existing object and counts as success, so repeated
            // calls for the same container succeed.
            if (ex.getResultCode() == 68) {
                logger.info("Object already exists. Skipping...");
                return true;
            } else
                logger.warning("Object creation failed with error " + ex.getResultCode());
        } catch (UnsupportedEncodingException e) {
            logger.warning("Object creation failed with error " + e.getMessage());
        } finally {
            disconnect(connection);
        }
        return false;
    }

    public boolean checkAndCreateContainers(String DN) {

        // A null or empty DN needs no containers and counts as success.
        if (DN == null || DN.length() == 0 || DN.equalsIgnoreCase("")) {
            return true;
        }

        boolean res = false;
        try {
            logger.info("Parsing incoming string for containers. " + DN);
            LinkedList<String> RDNs = new LinkedList<String>();

            // The lookbehind keeps escaped commas inside their RDN.
            String[] entries = DN.split("(?<!\\\\),");//will ignore \,

            for (String entry : entries)
                RDNs.addFirst(entry);

            logger.info("Parsing done. RDNs: " + RDNs.toString());

            String container = "", serverContext = null;

            for (String rdn : RDNs) {

                // An RDN without '=' makes pair[1] throw; the outer catch turns that into false.
                String[] pair = rdn.split("=", 2);
                String objectKey = pair[0];
                String objectName = pair[1];
                // Skip cn RDNs; only containers are created
                if (objectKey.equalsIgnoreCase("cn"))
                    continue;

                String object = objectKey + '=' + objectName;
                String objectClass = ObjectClassMap.getObjectClass(objectKey.toLowerCase());
                if (container == "" || container.isEmpty())
                    container = object;
                else
                    container = object + ',' + container;

                logger.info("Checking is container exists " + container);

                // serverContext stays null, so container is used as the complete DN and the base
                // scope checks only that exact entry.
                res = checkIfContainerExists(container, serverContext, LDAPConnection.SCOPE_BASE);
                if (res) { // Found
                    logger.info(container + " present");
                }
                else {
                    logger.info("Container: " + container + " not present. Creating ... " + container + " of class: " + objectClass);
                    boolean result = createContainer(container, serverContext, objectClass);

                    // Processing stops at the first failed creation; containers already created
                    // stay in place.
                    if (!result) {
                        logger.warning("Object creation failed. " + container);
                        res = false;
                        return res;
                    } else
                        logger.info("Object creation is successful. " + container);
                }
            }
            res = true; // Everything is good

        } catch (Exception ex) {
            logger.warning("Exception while creating container: " + ex.getMessage());
            res = false;
        }
        return res;
    }
    
    /***
     * Reads the server context from the eDirectory nds.conf file.
     * @return
     */
    public String getServerContext() {
        Properties prop = new Properties();
        InputStream input = null;
        String context = null;

        try {
            input = new FileInputStream(NDS_CONF_FILE);
            // load a properties file
            prop.load(input);
            context = prop.getProperty(SERVER_CONTEXT_KEY);
        }

        catch (IOException ex) {
            logger.warning("Exception while reading key " + NDS_CONF_FILE
                            + " from " + NDS_CONF_FILE);
        }

        finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return context;
    }

}
