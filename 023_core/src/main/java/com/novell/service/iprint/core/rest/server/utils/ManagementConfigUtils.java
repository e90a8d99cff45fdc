/*
 * Holds static helpers for binding a printer manager. updatePsmConfiguration uses the requested
 * DN, the start flag and the current psmConfig state to decide whether anything must change. When
 * starting, it stores the eDirectory credentials, queries the printer manager and retries on
 * certificate, rights and transient failures. A running answer updates psmConfig, the mobile
 * server's bind value and, when needed, the driver store, and tells the caller that printers need
 * syncing. converToTypeless turns a comma-separated typed DN into a dotted name without type
 * labels.
 */
package com.novell.service.iprint.core.rest.server.utils;

import com.novell.service.iPrint.infrastructure.credStore.Credential;
import com.novell.service.iPrint.infrastructure.credStore.CredentialStore;
import com.novell.service.iPrint.infrastructure.objectStore.IPrintmanTrustManager;
import com.novell.service.iPrint.infrastructure.objectStore.LDAPCertException;
import com.novell.service.iPrint.infrastructure.objectStore.ObjectStoreException;
import com.novell.service.iPrint.iprntman.ManageCertificates;
import com.novell.service.iPrint.iprntman.PSM;
import com.novell.service.iPrint.iprntman.PrintManagerInfo;
import com.novell.service.iPrint.shared.iPrintErrors;
import com.novell.service.iPrint.shared.iPrintException;
import com.novell.service.iprint.auth.LDAPServiceUtils;
import com.novell.service.iprint.commons.application.AppCredential;
import com.novell.service.iprint.components.bean.email.StoreConfiguration;
import com.novell.service.iprint.core.drivers.utils.DriverUtils;
import com.novell.service.iprint.services.utils.LdapMobileServerObjUtils;

import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

public class ManagementConfigUtils {
    private static final Logger logger = Logger.getLogger(ManagementConfigUtils.class.getName());
    /**
     * Only static members are used; the private constructor blocks instantiation.
     */
    private ManagementConfigUtils(){}
    /**
     * This is the retry ceiling checked against retryCount. retryCount starts at 1 and grows at
     * the top of each retried pass, so a path that retries while retryCount is at most 3 lets
     * PSM.info() run up to four times.
     */
    private static final int MAX_GET_PSM_INFO_RETRY = 3;
    /**
     * Returns true only when the printer manager reports itself running and psmConfig has been
     * marked running with its name and address. Every early return and every failure path returns
     * false.
     */
    public static boolean updatePsmConfiguration( LDAPServiceUtils ldapServiceUtils, LdapMobileServerObjUtils ldapMobileServerObjUtils,
            AppCredential edirCredential, StoreConfiguration psmConfig, StoreConfiguration idsdConfig, String psmObjectDn, boolean startService) {
        
        boolean needPrinterSyncUp = false;
        
        if(psmObjectDn == null) {
            return needPrinterSyncUp;
        } else if(startService && psmConfig.getObjectDn() != null &&
                psmConfig.getObjectDn().equalsIgnoreCase(psmObjectDn)) {
                // Starting the manager that is already configured and running changes nothing. If
                // it is configured but marked not running, control falls through and the start is
                // attempted again.
                if(!psmConfig.isNotRunning()) {
                    return needPrinterSyncUp;
                }
        } else if(!startService) {
            // Stopping clears state only when the named manager is the configured one and is
            // running, and it then resets the mobile server bind to an empty name. With
            // startService false, nothing is contacted afterwards and the method returns false.
            if (!psmConfig.isNotRunning() && psmConfig.getObjectDn() != null && psmConfig.getObjectDn().equalsIgnoreCase(psmObjectDn)) {
                psmConfig.markAsNotRunning();
                ldapMobileServerObjUtils.updateMobileServerObjPsmBind(edirCredential, "");
            }
        }
        
        if(startService) {
            int retryCount = 1;
            boolean retryGetPsmInfoCall = false;
            do {
                // The counter grows only when the previous pass asked for a retry. The flag is
                // then cleared, so each pass must set it again to keep the loop going.
                if(retryGetPsmInfoCall) {
                    retryCount++;
                    retryGetPsmInfoCall = false;
                }
                try {
                    // Any stored credential for the eDirectory host is replaced with the one
                    // passed in before the PSM object is created and queried.
                    CredentialStore.CREDENTIALSTORE.removeCredentials(edirCredential.getHostname());
                    Credential credential1 = new Credential(edirCredential.getHostname(), edirCredential.getUsername(), edirCredential.getPassword(), edirCredential.getHostname());
                    CredentialStore.CREDENTIALSTORE.storeCredentials(credential1);
                    PSM psm = new PSM(psmObjectDn, edirCredential.getHostname());
                    PrintManagerInfo printManagerInfo =  psm.info();
                    if(printManagerInfo.getStatus()) {
                        psmConfig.markAsRunning(printManagerInfo.getName(), printManagerInfo.getHostNameOrAddress());
                        ldapMobileServerObjUtils.updateMobileServerObjPsmBind(edirCredential, printManagerInfo.getName());
                        // Reconfigure the driver store when the printer manager reports a different one.
                        if (idsdConfig.getObjectDn() != null && idsdConfig.getHostAddress() != null
                                && (!idsdConfig.getHostAddress().equalsIgnoreCase(printManagerInfo.getDsServer()) ||
                                !idsdConfig.getObjectDn().equalsIgnoreCase(printManagerInfo.getDriverStore()))) {

                            // The new driver store host address is looked up with the eDirectory
                            // user's credentials. It is stored in idsdConfig before
                            // mobileConfigureDriverStore runs with that configuration.
                            HashMap<String, String> userDetails = new HashMap<>();
                            userDetails.put("userName",  edirCredential.getUsername());
                            userDetails.put("passWord",  edirCredential.getPassword());

                            String hostAddress = ldapServiceUtils.getIdsAddress(userDetails,
                                    printManagerInfo.getDriverStore());
                            idsdConfig.markAsRunning(printManagerInfo.getDriverStore(), hostAddress);
                            DriverUtils.mobileConfigureDriverStore(idsdConfig, edirCredential, true);
                        }
                        // Success leaves retryGetPsmInfoCall false, so the loop ends after this
                        // pass.
                        needPrinterSyncUp = true;
                    } else if(retryCount <= MAX_GET_PSM_INFO_RETRY) {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            logger.fine("InterruptedException thrown " + e.getMessage());
                        }
                        retryGetPsmInfoCall = true;
                    } else {
                        psmConfig.markAsNotRunning();
                    }
                } catch (iPrintException ex) {
                    int libError = ex.getLibError();
                    // For an untrusted certificate, the chain is fetched by the key carried in the
                    // exception. It is installed only when ManageCertificates reports it trusted
                    // and host-name verified. The retry this requests is still cut off by the loop
                    // condition once retryCount exceeds 3.
                    if(libError == iPrintErrors.iPRINT_CERTIFICATE_UNTRUSTED) {
                        String key = ex.getErrorInfo();
                        X509Certificate[] chain = ManageCertificates.getCertificate(key);
                        if (chain != null && ManageCertificates.isTrusted() && ManageCertificates.isHostNameVerified()) {
                            ManageCertificates.installCertificate(key, ManageCertificates.isTrusted(), ManageCertificates.isHostNameVerified(),
                                    edirCredential.getHostname(), ManageCertificates.isCertificateExpired(), ManageCertificates.isCertificateNotYetValid(),
                                    "passphrase");
                            retryGetPsmInfoCall = true;
                        } else {
                            logger.warning("Failed to read Printer Manager configuration. Marking status as not running.");
                            psmConfig.markAsNotRunning();
                        }
                    } else if (libError == iPrintErrors.iPRINT_eDIR_INSUFFICIENT_RIGHTS) {
                        // Insufficient eDirectory rights follow the same bounded rule as other
                        // failures: wait two seconds and retry while retryCount is at most 3,
                        // otherwise mark not running.
                        if(retryCount <= MAX_GET_PSM_INFO_RETRY) {
                            try {
                                TimeUnit.SECONDS.sleep(2);
                            } catch (InterruptedException e) {
                                logger.fine("InterruptedException thrown " + e.getMessage());
                            }
                            retryGetPsmInfoCall = true;
                        } else {
                            psmConfig.markAsNotRunning();
                        }
                    } else if(retryCount <= MAX_GET_PSM_INFO_RETRY) {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            logger.fine("InterruptedException thrown " + e.getMessage());
                        }
                        retryGetPsmInfoCall = true;
                    } else {
                        logger.warning("Failed to read Printer Manager configuration. Marking status as not running.");
                        psmConfig.markAsNotRunning();
                    }
                } catch (LDAPCertException ex) {
                    try {
                        // An LDAP certificate failure installs the last certificate received from
                        // the eDirectory host and then retries. If the install itself throws
                        // another LDAPCertException, the loop retries as well. Any other outcome
                        // marks the manager not running.
                        if (IPrintmanTrustManager.getInstance().installLastRecievedCertificate(edirCredential.getHostname(), true)) {
                            logger.info("Certificate installed. Trying again.");
                            retryGetPsmInfoCall = true;
                        } else {
                            logger.warning("Certificate installation failed, " + ex.getMessage());
                            retryGetPsmInfoCall = false;
                            psmConfig.markAsNotRunning();
                        }
                    } catch (Exception e) {
                        if (e instanceof LDAPCertException) {
                            logger.info("LDAPCertException not handled. Trying again");
                            retryGetPsmInfoCall = true;
                        } else {
                            retryGetPsmInfoCall = false;
                            logger.warning("Failed to read Printer Manager configuration. Marking status as not running. " + e.getMessage());
                            psmConfig.markAsNotRunning();
                        }
                    }
                } catch (ObjectStoreException exc) {
                    logger.warning("Unable to load Printer Manager configuration in object store ." + exc.getErrorCode() + " : " + exc.getMessage());
                    // Object store failures are not retried. The flag is still false from the top
                    // of the pass, so the loop ends with the manager marked not running.
                    psmConfig.markAsNotRunning();
                }
            } while(retryGetPsmInfoCall && retryCount <= MAX_GET_PSM_INFO_RETRY );
        }
        return needPrinterSyncUp;
    }

    /**
     * Joins the value part of each comma-separated component with dots and drops the type labels.
     * For "cn=a,ou=b,o=c" the loop builds "a" and then "a.b", and the tail after the last comma
     * adds "c", giving "a.b.c". Each component keeps everything after its first "=". An input with
     * no comma comes out as "." followed by the whole input.
     */
    private static String converToTypeless(String fqdn) {
        String currentKeyValPair = "";
        String finalString = "";
        int indexOfComma = 0;
        int indexOfEquals = 0;
        int currentPos = 0;
        boolean firstFound = false;

        indexOfComma = fqdn.indexOf(",");
        while (-1 != indexOfComma) {
            currentKeyValPair = fqdn.substring(currentPos, indexOfComma);
            indexOfComma++;
            currentPos = indexOfComma;
            indexOfEquals = currentKeyValPair.indexOf("=");
            StringBuilder stringbuilder = new StringBuilder() ;

            if(false == firstFound) {
                finalString = finalString + currentKeyValPair.substring(indexOfEquals+1);
                firstFound = true;
            } else {
                stringbuilder.append(finalString);
                stringbuilder.append(".");
                stringbuilder.append(currentKeyValPair.substring(indexOfEquals+1));
                finalString = stringbuilder.toString();
            }
            // currentKeyValPair is reused to hold the unread remainder. The comma index found in
            // it is shifted by currentPos so it points back into fqdn.
            currentKeyValPair = fqdn.substring(currentPos);
            indexOfComma = currentKeyValPair.indexOf(",");
            if(-1 != indexOfComma) {
                indexOfComma = indexOfComma + currentPos;
            }
        }
        // After the loop, currentKeyValPair holds the last component, so its "=" offset plus
        // currentPos locates that component's value inside fqdn.
        indexOfEquals = currentKeyValPair.indexOf("=");
        finalString = finalString + "." + fqdn.substring(currentPos + indexOfEquals + 1);
        return finalString;
    }


}
