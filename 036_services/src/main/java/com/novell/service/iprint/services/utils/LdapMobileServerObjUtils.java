package com.novell.service.iprint.services.utils;

import com.novell.ldap.LDAPAttribute;
import com.novell.ldap.LDAPAttributeSet;
import com.novell.ldap.LDAPConnection;
import com.novell.ldap.LDAPEntry;
import com.novell.ldap.LDAPException;
import com.novell.ldap.LDAPModification;
import com.novell.ldap.LDAPSearchResults;
import com.novell.service.iprint.auth.LDAPServiceUtils;
import com.novell.service.iprint.commons.application.AppCredential;
import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.utils.Utils;
import com.novell.service.iprint.services.data.DataStoreFactory;

import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * This class is used to perform various operations like create iPrintMobileServer object, modify 
 * and update object properties on the iPrintMobileServer object in LDAP(eDirectory).
 */
@Component("ldapMobileServerObjUtils")
public class LdapMobileServerObjUtils {

    /**
     * Logger manager
     */
    private static Logger logger = Logger.getLogger(LdapMobileServerObjUtils.class.getName());
    private final LDAPServiceUtils ldapServiceUtils;
    /**
     * Only createMobileServerObj takes this lock; the modify, update and set methods run without
     * it. One lock per bean instance.
     */
    private final Lock lock = new ReentrantLock();

    @Autowired
    public LdapMobileServerObjUtils(LDAPServiceUtils ldapServiceUtils) {
        this.ldapServiceUtils = ldapServiceUtils;
    }

    /**
     * This method is used to create an instance of iPrintMobileServer object.
     * 
     * @param ldapUserDetails Hash Map of User credentials for authentication
     * @param psmFqdn FQDN of the Print Manager
     * @return result Method returns true if the object is successfully created, false otherwise.
     */
    public boolean createMobileServerObj(HashMap<String, String> ldapUserDetails, String psmFqdn,
            String oesProxyUser) {

        boolean objCreated = false;
        LDAPConnection ldapConnection = null;
        String hostName = null;

        // lock to prevent multiple threads from sharing resource s and creating the same resources.
        lock.lock();

        try {
            try {
                hostName = GlobalSettings.getLocalHostName();
            } catch (UnknownHostException e) {
                hostName = null;
            }

            // Both names must be non-empty; otherwise nothing is touched in LDAP and false is
            // returned.
            if (hostName != null && !hostName.isEmpty() && (psmFqdn != null && !psmFqdn.isEmpty())) {
                // Keeps only the first label of the host name, e.g. "srv1.domain.local" gives cn
                // "iprintmobile_srv1"; a name without a dot is used whole.
                int index = hostName.indexOf(".");
                if (index < 0) {
                    index = hostName.length();
                }
                String objCnValue = "iprintmobile_" + hostName.substring(0, index);
                // Everything from the first comma of the print manager DN is the container, e.g.
                // "cn=psm,o=org" yields "cn=iprintmobile_srv1,o=org", so the object sits next to
                // the print manager.
                int psmIndex = psmFqdn.indexOf(",");
                if (psmIndex < 0) {
                    psmIndex = 0;
                }
                String objDnValue = "cn=" + objCnValue + psmFqdn.substring(psmIndex, psmFqdn.length());

                try {
                    ldapConnection = ldapServiceUtils.getLdapConnection(ldapUserDetails);
                    LDAPAttributeSet attributeSet = new LDAPAttributeSet();
                    LDAPAttribute objectClass = new LDAPAttribute("objectClass", "iPrintMobileServer");
                    // A newly created object always starts with status STARTED.
                    LDAPAttribute statusAttr = new LDAPAttribute("Status", Utils.STATUS.STARTED.getStatus());
                    LDAPAttribute printerManagerAttr = new LDAPAttribute("iPrintPrinterManager", psmFqdn);
                    LDAPAttribute cnAttr = new LDAPAttribute("CN", objCnValue);

                    // Get the authorized user's FDN and set the ACL to that user.
                    long privileges = 0x0010;
                    // Value format is privileges#entry#trustee#[Entry Rights]; 0x0010 prints as
                    // "16", e.g. "16#entry#cn=admin,o=org#[Entry Rights]". The trustee is the
                    // map's "userName" value.
                    String acl = Long.toString(privileges) + "#entry#" + ldapUserDetails.get("userName")
                            + "#[Entry Rights]";
                    LDAPAttribute aclAttr = new LDAPAttribute("ACL", acl);

                    attributeSet.add(cnAttr);
                    attributeSet.add(objectClass);
                    attributeSet.add(statusAttr);
                    attributeSet.add(printerManagerAttr);
                    attributeSet.add(aclAttr);

                    // The entry must be added before the ACL modifications below, since they
                    // target its DN. If the add fails, for example because the object already
                    // exists, the ACLs and the stored DN are skipped and false is returned.
                    LDAPEntry iPrintMobileLdapEntry = new LDAPEntry(objDnValue, attributeSet);

                    // add object to eDirectory
                    ldapConnection.add(iPrintMobileLdapEntry);

                    // set ACL to OES-PROXY user if one exists
                    if (oesProxyUser != null && !oesProxyUser.isEmpty()) {

                        // Set the same entry rights ACL for the OES-PROXY user.
                        String oesproxyAcl = Long.toString(privileges) + "#entry#" + oesProxyUser + "#[Entry Rights]";
                        LDAPAttribute oesproxyAttr = new LDAPAttribute("ACL", oesproxyAcl);

                        // ADD appends a value to the multi-valued ACL attribute, so the creating
                        // user's ACL is kept.
                        ldapConnection.modify(objDnValue, new LDAPModification(LDAPModification.ADD, oesproxyAttr));
                    }

                    /**
                     * The 1st value at index 0 in the ACL attribute value (i.e. 2) indicates read privilege and
                     * the 2nd value at index 2 (i.e. [Public]) indicates that this is for All Users. The 3rd
                     * value at index 4 is the property for which this assignment is made. If all properties are
                     * to be assigned use [All Attributes Rights].
                     */
                    acl = "2#entry#[Public]#iPrintPrinterManager";
                    LDAPAttribute readAccess = new LDAPAttribute("ACL", acl);
                    // If this modify fails the object already exists in the directory but its DN
                    // is not stored and false is returned; setMobileServerObjectDn can later find
                    // it by its host-derived cn.
                    ldapConnection.modify(objDnValue, new LDAPModification(LDAPModification.ADD, readAccess));

                    // store the dn of the object in the database.
                    DataStoreFactory.getDataStore().setEdirObjectCn(objDnValue);
                    // True only after the DN is recorded in the data store, which the other
                    // methods read.
                    objCreated = true;
                } catch (LDAPException | UnsupportedEncodingException e) {
                    // LDAP and encoding failures are only logged; callers see false and no
                    // exception.
                    logger.warning("Failed to establish a connection to LDAP source." + e.getMessage());
                } finally {
                    // Disconnect failures are logged and do not change the result.
                    if (ldapConnection != null) {
                        try {
                            ldapConnection.disconnect();
                        } catch (LDAPException e) {
                            logger.warning(e.getMessage());
                        }
                    }
                }
            } else {
                logger.warning("Failed to create Mobile server eDir object. Invalid HostName or "
                        + "PSM FQDN.");
            }
        } finally {
            // Released in an outer finally so a runtime exception cannot leave the lock held.
            lock.unlock();
        }
        return objCreated;
    }

    /**
     * This method is used to modify and set the status of an instance of iPrintMobileServer object.
     * 
     * @param appCredential Object returned by Credential Store containing eDirectory user credentials.
     * @return result Method returns true if the object is successfully modified, false otherwise.
     */
    public boolean modifyMobileServerObjStatus(AppCredential appCredential, Utils.STATUS status) {
        HashMap<String, String> ldapUserDetails = new HashMap<String, String>();
        // Builds the "userName"/"passWord" map the map-based overload passes to getLdapConnection;
        // the same shape is built in the other AppCredential overloads.
        ldapUserDetails.put("userName", appCredential.getUsername());
        ldapUserDetails.put("passWord", appCredential.getPassword());
        return modifyMobileServerObjStatus(ldapUserDetails, status);
    }

    /**
     * This method is used to modify and set the status of an instance of iPrintMobileServer object.
     * 
     * @param ldapUserDetails Hash Map of User credentials for authentication
     * @return result Method returns true if the object is successfully modified, false otherwise.
     */
    public boolean modifyMobileServerObjStatus(HashMap<String, String> ldapUserDetails, Utils.STATUS status) {

        boolean objModified = false;
        LDAPConnection ldapConnection = null;
        // Set by createMobileServerObj or setMobileServerObjectDn; null means neither has
        // succeeded yet, so there is nothing to modify.
        String mobileServerObjDn = DataStoreFactory.getDataStore().getEdirObjectCn();

        if (mobileServerObjDn == null) {
            logger.info("Mobile Server schema instance not configured.");
            return objModified;
        } else if (status == null) {
            logger.warning("Failed to modify Mobile server eDir object. Invalid Status provided.");
            return objModified;
        }

        try {
            ldapConnection = ldapServiceUtils.getLdapConnection(ldapUserDetails);
            // Searches every iPrintMobileServer object and matches the DN here ignoring case,
            // because setMobileServerObjectDn stores the DN lower-cased.
            LDAPSearchResults ldapSearchResults = ldapServiceUtils.getSearchResults(ldapConnection,
                    "(objectclass=iPrintMobileServer)", null);

            if (ldapSearchResults != null && ldapSearchResults.hasMore()) {
                while (ldapSearchResults.hasMore()) {
                    LDAPEntry nextEntry = ldapSearchResults.next();
                    String objDn = nextEntry.getDN();
                    if (objDn.equalsIgnoreCase(mobileServerObjDn)) {
                        LDAPAttribute modifiedAttribute = new LDAPAttribute("Status", status.getStatus());
                        // REPLACE leaves Status with exactly the new value.
                        ldapConnection.modify(objDn, new LDAPModification(LDAPModification.REPLACE,
                                modifiedAttribute));
                        objModified = true;
                    }
                }
            }
        } catch (LDAPException | UnsupportedEncodingException e) {
            logger.warning("Failed to establish a connection to LDAP source." + e.getMessage());
        } finally {
            if (ldapConnection != null) {
                try {
                    ldapConnection.disconnect();
                } catch (LDAPException e) {
                    logger.warning(e.getMessage());
                }
            }
        }
        return objModified;
    }

    /**
     * This method is used to update the value of "iPrintPrinterManager" attribute in an instance of
     * iPrintMobileServer object.
     * 
     * @param appCredential Object returned by Credential Store containing eDirectory user credentials.
     * @param psmFqdn FQDN of the Print Manager
     * @return reult Method returns true if the attribute is successfully updated, false otherwise.
     */
    public boolean updateMobileServerObjPsmBind(AppCredential appCredential, String psmFqdn) {
        HashMap<String, String> ldapUserDetails = new HashMap<String, String>();
        ldapUserDetails.put("userName", appCredential.getUsername());
        ldapUserDetails.put("passWord", appCredential.getPassword());
        return updateMobileServerObjPsmBind(ldapUserDetails, psmFqdn);
    }

    /**
     * This method is used to update the value of "iPrintPrinterManager" attribute in an instance of
     * iPrintMobileServer object.
     * 
     * @param ldapUserDetails Hash Map of User credentials for authentication
     * @param psmFqdn FQDN of the Print Manager
     * @return result Method returns true if the attribute is successfully updated, false otherwise.
     */
    public boolean updateMobileServerObjPsmBind(HashMap<String, String> ldapUserDetails, String psmFqdn) {

        boolean objModified = false;
        LDAPConnection ldapConnection = null;
        String mobileServerObjDn = DataStoreFactory.getDataStore().getEdirObjectCn();

        // Unlike modifyMobileServerObjStatus, an empty stored DN is rejected here too.
        if (psmFqdn == null || psmFqdn.isEmpty() || mobileServerObjDn == null || mobileServerObjDn.isEmpty()) {
            logger.warning("Failed to modify Mobile server eDir object. Invalid PSM FQDN provided.");
            return objModified;
        }

        try {
            ldapConnection = ldapServiceUtils.getLdapConnection(ldapUserDetails);
            String[] mobileObjectSearchAttr = { "iPrintPrinterManager" };
            LDAPSearchResults ldapSearchResults = ldapServiceUtils.getSearchResults(ldapConnection,
                    "(objectclass=iPrintMobileServer)", mobileObjectSearchAttr);

            if (ldapSearchResults != null && ldapSearchResults.hasMore()) {
                while (ldapSearchResults.hasMore()) {
                    LDAPEntry ldapMsEntry = ldapSearchResults.next();
                    String objDn = ldapMsEntry.getDN();
                    String ldapPSMDn = null;
                    LDAPAttribute printerManagerAttr = ldapMsEntry.getAttribute("iPrintPrinterManager");

                    if (printerManagerAttr != null) {
                        // If the attribute is missing, ldapPSMDn stays null,
                        // equalsIgnoreCase(null) is false and the value is written.
                        ldapPSMDn = printerManagerAttr.getStringValue().toLowerCase();
                    }

                    if (objDn.equalsIgnoreCase(mobileServerObjDn)) {
                        // update only if the stored print manager differs
                        if (!psmFqdn.equalsIgnoreCase(ldapPSMDn)) {
                            LDAPAttribute modifiedAttribute = new LDAPAttribute("iPrintPrinterManager", psmFqdn);
                            ldapConnection.modify(objDn, new LDAPModification(LDAPModification.REPLACE,
                                    modifiedAttribute));
                            objModified = true;
                            // Stops after the first matching object is updated.
                            break;
                        }
                    }
                }
            }
        } catch (LDAPException | UnsupportedEncodingException e) {
            logger.warning("Failed to establish a connection to LDAP source." + e.getMessage());
        } finally {
            if (ldapConnection != null) {
                try {
                    ldapConnection.disconnect();
                } catch (LDAPException e) {
                    logger.warning(e.getMessage());
                }
            }
        }
        return objModified;
    }

    /**
     * This method is used to set the dn of an instance of iPrintMobileServer object.
     * 
     * @param appCredential Object returned by Credential Store containing eDirectory user credentials.
     * @return Method returns true if the object dn is successfully set, false otherwise.
     */
    public boolean setMobileServerObjectDn(AppCredential appCredential) {
        HashMap<String, String> ldapUserDetails = new HashMap<String, String>();
        ldapUserDetails.put("userName", appCredential.getUsername());
        ldapUserDetails.put("passWord", appCredential.getPassword());
        return setMobileServerObjectDn(ldapUserDetails);
    }

    /**
     * This method is used to set the dn of an instance of iPrintMobileServer object.
     * 
     * @param ldapUserDetails Hash Map of User credentials for authentication
     * @return Method returns true if the object dn is successfully set, false otherwise.
     */
    public boolean setMobileServerObjectDn(HashMap<String, String> ldapUserDetails) {
        boolean mobileObjConfigured = false;
        LDAPConnection ldapConnection = null;
        String hostName = null;

        // Runs only while no DN is stored; once one exists this returns false without searching.
        if (DataStoreFactory.getDataStore().getEdirObjectCn() == null) {
            try {
                hostName = GlobalSettings.getLocalHostName();
                if (hostName != null) {
                    int index = hostName.indexOf(".");
                    if (index < 0) {
                        index = hostName.length();
                    }
                    // Uses the same host-derived cn as createMobileServerObj, e.g. filter
                    // "(&(objectclass=iPrintMobileServer)(cn=iprintmobile_srv1))".
                    String objCnValue = "cn=iprintmobile_" + hostName.substring(0, index);

                    ldapConnection = ldapServiceUtils.getLdapConnection(ldapUserDetails);
                    String[] mobileObjectSearchAttr = { "iPrintPrinterManager" };
                    String searchFilter = "(&(objectclass=iPrintMobileServer)(" + objCnValue + "))";
                    LDAPSearchResults ldapSearchResults = ldapServiceUtils.getSearchResults(ldapConnection,
                            searchFilter, mobileObjectSearchAttr);

                    if (ldapSearchResults != null && ldapSearchResults.hasMore()) {
                        while (ldapSearchResults.hasMore()) {
                            LDAPEntry ldapMsEntry = ldapSearchResults.next();
                            // Stored lower-cased; readers compare ignoring case. If several
                            // entries match, the last one read is kept.
                            String mobileServerObjDn = ldapMsEntry.getDN().toLowerCase();
                            DataStoreFactory.getDataStore().setEdirObjectCn(mobileServerObjDn);
                            mobileObjConfigured = true;
                        }
                    }
                }
            } catch (UnknownHostException e) {
                logger.warning("Failed to get the HostName. " + e.getMessage());
            } catch (LDAPException | UnsupportedEncodingException e) {
                logger.warning("Failed to establish a connection to LDAP source." + e.getMessage());
            } finally {
                if (ldapConnection != null) {
                    try {
                        ldapConnection.disconnect();
                    } catch (LDAPException e) {
                        logger.warning(e.getMessage());
                    }
                }
            }
        }
        return mobileObjConfigured;
    }
}
