/*
 * Reacts to ManagementConfiguration events by keeping the local PSM state in line with eDirectory.
 * The listener first fetches the eDirectory credentials and turns the event's PSM name into a DN,
 * then dispatches on the operation. Creation grants the service user rights on the PSM object.
 * Start and stop rewrite the stored PSM configuration and may resync PSM printers and refresh the
 * email context. Removal clears PSM data, and refresh reloads PSM details from IPrintMan. Create,
 * start, stop and refresh all run while holding one shared lock.
 */
package com.novell.service.iprint.core.rest.server.services;

import com.novell.service.iPrint.iprntman.PrintManagerInfo;
import com.novell.service.iprint.auth.LDAPServiceUtils;
import com.novell.service.iprint.commons.application.AppCredential;
import com.novell.service.iprint.commons.application.PSMInfoProvider;
import com.novell.service.iprint.commons.exceptions.NoConfigurationException;
import com.novell.service.iprint.components.bean.email.StoreConfiguration;
import com.novell.service.iprint.core.rest.server.services.listener.ManagementConfiguration;
import com.novell.service.iprint.core.rest.server.utils.ManagementConfigUtils;
import com.novell.service.iprint.emailjobmanagement.actions.EmailActionReceiverManager;
import com.novell.service.iprint.services.CredentialStoreService;
import com.novell.service.iprint.services.PrinterManagementService;
import com.novell.service.iprint.services.data.DataStoreFactory;
import com.novell.service.iprint.services.exception.ActionReceiverInitException;
import com.novell.service.iprint.services.utils.LdapMobileServerObjUtils;

import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Service;

/**
 * This component listens to the spring event published by
 * {@link ManagementConfiguration} service and take necessary actions.
 *
 */
@Service
public class PrintManagementService {

    private static final Logger LOG = Logger.getLogger(PrintManagementService.class.getName());

    private final StoreConfiguration psmConfig;
    private final StoreConfiguration idsdConfig;
    private final CredentialStoreService credentialStoreService;
    private final EmailActionReceiverManager emailActionReceiverManager;
    private final PrinterManagementService printerManager;
    private final LDAPServiceUtils ldapServiceUtil;
    private final LdapMobileServerObjUtils ldapMobileServerObjUtils;

    /**
     * Shared by the create, start, stop and refresh branches so that events handled on different
     * threads cannot update the PSM configuration or printer list at the same time. Each branch
     * releases it in a finally block even when the work throws.
     */
    private final Lock lock = new ReentrantLock();

    /**
     * The two StoreConfiguration beans share a type, so the qualifiers psmConfig and idsdConfig
     * pick which one fills each field. Both are later passed to ManagementConfigUtils.
     */
    @Autowired
    public PrintManagementService(@Qualifier("psmConfig") StoreConfiguration psmConfig,
            @Qualifier("idsdConfig") StoreConfiguration idsdConfig, CredentialStoreService credentialStoreService,
            EmailActionReceiverManager emailActionReceiverManager, PrinterManagementService printerManager, LDAPServiceUtils ldapServiceUtil,
            LdapMobileServerObjUtils ldapMobileServerObjUtils) {
        this.psmConfig = psmConfig;
        this.idsdConfig = idsdConfig;
        this.credentialStoreService = credentialStoreService;
        this.emailActionReceiverManager = emailActionReceiverManager;
        this.printerManager = printerManager;
        this.ldapServiceUtil = ldapServiceUtil;
        this.ldapMobileServerObjUtils = ldapMobileServerObjUtils;

    }

    /**
     * Listener which listens to the {@link ManagementConfiguration.Event} published
     * {@link ManagementConfiguration} and take necessary actions.
     *
     * @param event {@link ManagementConfiguration.Event}
     */

    @EventListener
    public void managementEventListener(ManagementConfiguration.Event event) {

        AppCredential edirCredential = null;
        String psmObjectDn = null;

        try {

            // If the credentials are not configured, this throws NoConfigurationException, which
            // skips every operation and is only logged as a warning below.
            edirCredential = credentialStoreService.getEDirectoryCredentials();

            // Resolved once here so every branch receives a DN. PSM_CONFIG_REFRESH ignores it and
            // takes the PSM name from IPrintMan instead.
            psmObjectDn = getDnValueForFqdn(edirCredential, event.getPsmObjectDn());

            switch (event.getOperation()) {
                case PSM_CREATED:
                    try {
                        lock.lock();
                        // Passes the event user's name and password for the LDAP bind, and the
                        // eDirectory credential's username as the account that is granted rights.
                        addPsmPermission(psmObjectDn, event.getUserName(), event.getPassWord(), edirCredential.getUsername());
                    } finally {
                        lock.unlock();
                    }
                    break;
                case PSM_STARTED:
                    try {
                        lock.lock();
                        updatePsmConfiguration(psmObjectDn, true);
                    } finally {
                        lock.unlock();
                    }
                    break;
                case PSM_STOPPED:
                    try {
                        lock.lock();
                        updatePsmConfiguration(psmObjectDn, false);
                    } finally {
                        lock.unlock();
                    }
                    break;

                case PSM_REMOVED:
                    clearPsmInfo(psmObjectDn);
                    break;
                case PSM_CONFIG_REFRESH:
                    try {
                        lock.lock();
                        refreshPsmConfiguration();
                    } finally {
                        lock.unlock();
                    }
                    break;
            }

        } catch (NoConfigurationException e) {
            LOG.warning(e.getMessage());
        }

    }

    /**
     * Decides whether the value still needs an LDAP lookup. Null or empty is returned unchanged,
     * and a value containing a comma, such as cn=psm,o=org, is taken to be a DN already. A value
     * with no comma is looked up with the eDirectory credentials, and if the lookup returns null
     * the original value is returned.
     */
    private String getDnValueForFqdn(AppCredential edirCredential, String psmFqdn) {
        if (psmFqdn == null || psmFqdn.isEmpty()) {
            return psmFqdn;
        } else if (psmFqdn.indexOf(",") > -1) {
            return psmFqdn;
        } else {
            HashMap<String, String> userDetails = new HashMap<>();
            userDetails.put("userName", edirCredential.getUsername());
            userDetails.put("passWord", edirCredential.getPassword());

            String objectDn = ldapServiceUtil.getPsmDnForFqDn(userDetails, psmFqdn);

            return objectDn != null ? objectDn : psmFqdn;
        }
    }

    /*
     * Refresh PSM configuration from IPrintMan
     */

    private void refreshPsmConfiguration() {
        try {
            AppCredential edirCredential = credentialStoreService.getEDirectoryCredentials();
            // Asks IPrintMan for the current PSM, and only when its status is true is the
            // configuration updated as started; otherwise nothing changes. Any exception,
            // including missing credentials, is caught and logged so the listener is not
            // interrupted.
            PrintManagerInfo printManagerInfo = PSMInfoProvider.getPSMInfoFromIPrintMan(edirCredential);

            if (printManagerInfo.getStatus()) {
                updatePsmConfiguration(printManagerInfo.getName(), true);
            }

        } catch (Exception e) {
            LOG.warning("Exception while refreshing PSM configuration: " + e.getMessage());
        }
    }

    /**
     * This method is used to update PSM/Email context. If the update requires
     * it, synchronize the PSM printers.
     */
    private void updatePsmConfiguration(String psmObjectDn, boolean startService) {
        try {
            AppCredential edirCredential = credentialStoreService.getEDirectoryCredentials();

            if (edirCredential != null) {

                boolean needPrinterSyncUp = ManagementConfigUtils.updatePsmConfiguration(ldapServiceUtil, ldapMobileServerObjUtils,
                        edirCredential, psmConfig, idsdConfig, psmObjectDn, startService);
                if (needPrinterSyncUp) {
                    printerManager.syncPsmPrinters();
                }

                // refreshes the email context when email is globally enabled

                if (DataStoreFactory.getDataStore().isGlobalEmailEnabled()) {
                    try {
                        emailActionReceiverManager.refreshContext(false);
                    } catch (ActionReceiverInitException e) {
                        LOG.warning(e.getMessage());
                    }
                }
            }

        } catch (NoConfigurationException e) {
            LOG.warning("E-Directory credentials not configured.");
        }
    }

    /**
     * This method is used to set service user rights to PSM object.
     *
     * @param psmObjectDn PSM Info.
     */
    private void addPsmPermission(String psmObjectDn, String userName, String passWd, String serviceUserDn) {
        try {
            AppCredential edirCredential = credentialStoreService.getEDirectoryCredentials();

            HashMap<String, String> userDetails = new HashMap<>();
            userDetails.put("userName", edirCredential.getUsername());
            userDetails.put("passWord", edirCredential.getPassword());
            userName = ldapServiceUtil.getUserDnForFqDn(userDetails, userName);
            // credentials of the user assigning the rights
            userDetails.put("userName", userName);
            userDetails.put("passWord", passWd);
            ldapServiceUtil.assignServiceUserRightsToPsm(userDetails, psmObjectDn, serviceUserDn);
        } catch (NoConfigurationException e) {
            LOG.warning("E-Directory credentials not configured.");
        }
    }

    /**
     * This method is used to clear PSM and the associated printers whenever a
     * PSM is removed in IPrintMan.
     *
     * @param psmObjectDn PSM Info.
     */
    private void clearPsmInfo(String psmObjectDn) {
        // Delegates to the printer manager with the resolved DN, which may still be the original
        // name if the lookup found no DN.
        printerManager.clearPsmData(psmObjectDn);
    }
}
