/*
 * Collects the printer managers that a given directory user may manage and returns them as DTOs
 * for the REST layer. If the local printer manager configuration is marked not running, it first
 * publishes a refresh event and waits two seconds. It then searches the directory for mobile
 * server objects through a connection bound with proxy credentials, and follows each started one
 * to its printer manager entry. It reads that entry through a second connection bound as the
 * calling user and keeps it only when that user holds manager rights. The local printer manager is
 * placed first, and a normal return always carries at least one element.
 */
package com.novell.service.iprint.core.rest.server.services.impl;

import com.novell.ldap.LDAPAttribute;
import com.novell.ldap.LDAPConnection;
import com.novell.ldap.LDAPEntry;
import com.novell.ldap.LDAPException;
import com.novell.ldap.LDAPSearchResults;
import com.novell.service.iprint.auth.LDAPServiceUtils;
import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.auth.impl.LDAPObjectAttributes;
import com.novell.service.iprint.commons.application.AppCredential;
import com.novell.service.iprint.commons.utils.Utils;
import com.novell.service.iprint.components.bean.email.StoreConfiguration;
import com.novell.service.iprint.core.rest.dto.PsmInfoDto;
import com.novell.service.iprint.core.rest.server.services.PsmInformationService;
import com.novell.service.iprint.core.rest.server.services.listener.ManagementConfiguration;
import com.novell.service.iprint.services.CredentialStoreService;
import com.novell.service.iprint.services.data.DataStoreFactory;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Service;

/**
 * Spring registers this bean as psmInformationService. The three autowired fields are injected by
 * field injection, while the event publisher arrives through the constructor.
 */
@Service(value = "psmInformationService")
public class PsmInformationServiceImpl implements PsmInformationService{
    private static Logger logger = Logger.getLogger(PsmInformationServiceImpl.class.getName());

    @Autowired
    private LDAPServiceUtils ldapServiceUtil;

    @Autowired
    private StoreConfiguration psmConfig;
    
    @Autowired
    private CredentialStoreService credentialStoreService;

    private final ApplicationEventPublisher publisher;

    /**
     * Attribute names requested when reading a printer manager entry. PSM_ACL appears only in the
     * requested attribute list, because the ACL value itself is fetched by the name from
     * LDAPObjectAttributes.ACL.
     */
    private String PSM_STATUS = "Status";
    private String PSM_VERSION = "Version";
    private String PSM_IPPURI = "iPrintManagerIPPURI";
    private String PSM_CN = "CN";
    private String PSM_ACL = "ACL";

    @Autowired
    public PsmInformationServiceImpl(ApplicationEventPublisher publisher) {
        this.publisher = publisher;
    }
    /**
     * Requests a reload of the printer manager configuration by publishing a PSM_CONFIG_REFRESH
     * event with a null payload. The caller then waits a fixed time instead of checking whether
     * the reload finished.
     */
    private void refreshPSMConfig() {
        ManagementConfiguration.Event event = new ManagementConfiguration.Event(
                ManagementConfiguration.Operation.PSM_CONFIG_REFRESH, null);
        publisher.publishEvent(event);
    }

    /**
     * Both LDAP connections are opened inside the try and disconnected in the finally block,
     * whether the lookup succeeds or throws. An LDAPException from binding, searching or reading
     * reaches the caller after that cleanup.
     */
    @Override
    public List<PsmInfoDto> getPsmInfo(HashMap<String, String> ldapUserDetails) 
            throws LDAPException, AuthenticationException {

        List<PsmInfoDto> psms = new ArrayList<PsmInfoDto>();

        LDAPConnection ldapConnection = null;
        LDAPConnection oesProxyldapConnection = null;
        if(psmConfig.isNotRunning()) {
            // Refresh failures, including an interrupted sleep, are only logged, so the lookup
            // goes ahead with whatever psmConfig currently holds.
            try {
                refreshPSMConfig();
                Thread.sleep(2000);
            } catch (Exception e) {
                logger.warning("Error in refreshing PSM config: "+ e.getMessage());
            }
        }
        AppCredential oesProxyCredentials = credentialStoreService.getOesProxyCredentials();

        // Without stored proxy credentials the whole directory lookup is skipped, and the method
        // falls through to return a single empty PsmInfoDto.
        if (oesProxyCredentials != null) {
            try {
                HashMap<String, String> oesProxyUserDetails = new HashMap<String, String>();
                oesProxyUserDetails.put("userName", oesProxyCredentials.getUsername());
                oesProxyUserDetails.put("passWord", oesProxyCredentials.getPassword());
                // The proxy connection serves only the mobile server search. Printer manager reads
                // and the rights check use the connection bound with the caller's own userName and
                // passWord.
                oesProxyldapConnection = ldapServiceUtil.getNonAnonymousLdapConnection(oesProxyUserDetails);
                ldapConnection = ldapServiceUtil.getNonAnonymousLdapConnection(ldapUserDetails);
                String[] mobileObjectSearchAttr = {"iPrintPrinterManager", "Status"};
                String[] psmSearchAttr = {PSM_ACL, PSM_IPPURI, PSM_STATUS, PSM_VERSION, PSM_CN};

                // Only the printer manager reference and the mobile server's own Status are
                // requested, which is all the loop below reads from each mobile server entry.
                LDAPSearchResults ldapSearchResults = ldapServiceUtil.getSearchResults(
                        oesProxyldapConnection, "(objectclass=iPrintMobileServer)", mobileObjectSearchAttr);

                if (ldapSearchResults != null && ldapSearchResults.hasMore()) {
                    while (ldapSearchResults.hasMore()) {
                        LDAPEntry ldapMsEntry = ldapSearchResults.next();
                        LDAPAttribute printerManagerAttr = ldapMsEntry.getAttribute("iPrintPrinterManager");
                        if (printerManagerAttr != null) {
                            // The DN is lowercased before use, so the later read is issued with
                            // the lowercase form. The comparison with the local object DN ignores
                            // case either way.
                            String psmDn = printerManagerAttr.getStringValue().toLowerCase();
                            boolean localPSM = false;
                            if (psmDn.equalsIgnoreCase(psmConfig.getObjectDn())) {
                                localPSM = true;
                            }
                            LDAPAttribute mobileServerStatusAttr = ldapMsEntry.getAttribute("Status");
                            String mobileServerStatus = mobileServerStatusAttr != null ? mobileServerStatusAttr.getStringValue() : null;
                            // A mobile server whose Status is missing or differs from the STARTED
                            // status string is skipped, even when it points at the local printer
                            // manager.
                            if (mobileServerStatus != null && mobileServerStatus.equals(Utils.STATUS.STARTED.getStatus())) {
                                String psmHostAddress  = null;
                                String psmStatus = null;
                                String psmVersion= null;
                                String psmCN= null;

                                // A printer manager entry goes on only when it has an ACL
                                // attribute, hasManagerRights accepts the user for those ACL
                                // values, and the entry has a CN.
                                LDAPEntry nextEntry = ldapConnection.read(psmDn, psmSearchAttr);
                                LDAPAttribute acl = nextEntry.getAttribute(LDAPObjectAttributes.ACL.getName());
                                if (acl != null) {
                                    String[] acls = acl.getStringValueArray();
                                    if (ldapServiceUtil.hasManagerRights(acls, ldapUserDetails.get("userName"),
                                            ldapConnection)) {
                                        LDAPAttribute psmcn = nextEntry.getAttribute(PSM_CN);
                                        if (psmcn != null) {
                                            psmCN = psmcn.getStringValue();
                                            LDAPAttribute psmaddress = nextEntry.getAttribute(PSM_IPPURI);
                                            if (psmaddress != null) {
                                                psmHostAddress = psmaddress.getStringValue();
                                            }
                                            LDAPAttribute psmstatus = nextEntry.getAttribute(PSM_STATUS);
                                            if (psmstatus != null) {
                                                psmStatus = psmstatus.getStringValue();
                                            }
                                            // After the rights check, a remote manager is listed
                                            // only when its URI, version and CN are present and
                                            // its Status is exactly "2". A local one is listed
                                            // with whatever values were found, including nulls.
                                            LDAPAttribute psmversion = nextEntry.getAttribute(PSM_VERSION);
                                            if (psmversion != null) {
                                                psmVersion = psmversion.getStringValue();
                                            }
                                            // The local printer manager is listed even when its data is incomplete
                                            if (localPSM || ((psmHostAddress != null) && (psmStatus != null)
                                                    && (psmStatus.equals("2")) && (psmVersion != null) && (psmCN != null))) {
                                                PsmInfoDto psm = new PsmInfoDto();
                                                int find = psmHostAddress != null ? psmHostAddress.indexOf("//") : -1;
                                                if (find != -1) {
                                                    String[] substrings = psmHostAddress.substring(psmHostAddress.indexOf("//") + 2).split("/");
                                                    if (substrings.length >= 1) {
                                                        psmHostAddress = substrings[0];
                                                    }
                                                }
                                                psm.setIpAddress(psmHostAddress);
                                                psm.setStatus(psmStatus);
                                                psm.setVersion(psmVersion);
                                                psm.setCN(psmCN);
                                                // Inserting the local manager at index 0 keeps it at
                                                // the head of the list. Other managers keep the
                                                // order in which the search returned them.
                                                if (localPSM) {
                                                    psms.add(0, psm);
                                                } else {
                                                    psms.add(psm);
                                                }
                                            } 
                                        }
                                    } 
                                } 
                            } 
                        }
                    }
                }

                // When no eDirectory configuration object name is stored but a local printer
                // manager DN is configured, the local entry is read directly. This read skips the
                // ACL check, the manager-rights check and the status filter used in the loop
                // above.
                String edirConfigObject = DataStoreFactory.getDataStore().getEdirObjectCn();
                if ((edirConfigObject == null || edirConfigObject.trim().isEmpty()) &&
                        psmConfig.getObjectDn() != null && !psmConfig.getObjectDn().isEmpty()) {
                    String psmHostAddress  = null;
                    String psmStatus = null;
                    String psmVersion= null;
                    String psmCN= null;

                    LDAPEntry nextEntry = ldapConnection.read(psmConfig.getObjectDn(), psmSearchAttr);

                    LDAPAttribute psmaddress = nextEntry.getAttribute(PSM_IPPURI);
                    if (psmaddress != null) {
                        psmHostAddress = psmaddress.getStringValue();
                    }
                    LDAPAttribute psmstatus = nextEntry.getAttribute(PSM_STATUS);
                    if (psmstatus != null) {
                        psmStatus = psmstatus.getStringValue();
                    }
                    LDAPAttribute psmversion = nextEntry.getAttribute(PSM_VERSION);
                    if (psmversion != null) {
                        psmVersion = psmversion.getStringValue();
                    }
                    LDAPAttribute psmcn = nextEntry.getAttribute(PSM_CN);
                    if (psmcn != null) {
                        psmCN = psmcn.getStringValue();
                    }
                    PsmInfoDto psm = new PsmInfoDto();
                    int find = psmHostAddress != null ? psmHostAddress.indexOf("//") : -1;
                    if(find != -1) {
                        String[] substrings = psmHostAddress.substring(psmHostAddress.indexOf("//")+2).split("/");
                        if (substrings.length >= 1) {
                            psmHostAddress = substrings[0];
                        }
                    }
                    psm.setIpAddress(psmHostAddress);
                    psm.setStatus(psmStatus);
                    psm.setVersion(psmVersion);
                    psm.setCN(psmCN);
                    // The entry is prepended unless PsmInfoDto.equals matches it to the current
                    // first element. This keeps the local manager from being listed twice when the
                    // loop already placed it first.
                    if(!psms.isEmpty()) {
                        if (!psm.equals(psms.get(0))) {
                            psms.add(0, psm);
                        }
                    } else {
                        psms.add(psm);
                    }
                }

            } catch (UnsupportedEncodingException e) {
                // An UnsupportedEncodingException from the LDAP helpers reaches the caller as an
                // LDAPException that carries neither its message nor its cause.
                throw new LDAPException();
            } finally {
                // Each disconnect failure is caught and logged on its own, so the proxy connection
                // is still closed when closing the user connection fails.
                if (ldapConnection != null) {
                    try {
                        ldapConnection.disconnect();
                    } catch (LDAPException e) {
                        logger.warning(e.getMessage());
                    }
                }
                if(oesProxyldapConnection != null) {
                    try {
                        oesProxyldapConnection.disconnect();
                    } catch (LDAPException e) {
                        logger.warning(e.getMessage());
                    }
                }
            }
        }
        // An empty result becomes a list with one blank PsmInfoDto, so the caller always gets at
        // least one element on a normal return.
        if (psms.size() == 0) {
            psms.add(new PsmInfoDto());
        }
        return psms;
    }
}
