/*
 * Builds ProxyServerConfig responses for mobile clients, holding either every mobile-enabled
 * printer the caller may see or one printer looked up by id. Both public methods authenticate the
 * request, read shared settings from the DataStore, and turn each Printer into a ProxyPrinter
 * through _getPrinterProxy. The list path resolves the user's DN by platform type and filters
 * secure printers against the LDAP authorization list. The single-printer path authenticates only
 * under a user-based license. AuthenticationException, and for the single lookup
 * EntityNotFoundException, become a bare IOException.
 */
package com.novell.service.iprint.printermanagement.rest.server.services.impl;

import com.novell.service.iprint.auth.AuthServiceUtils;
import com.novell.service.iprint.auth.AuthenticationServiceManager;
import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.auth.rest.proxy.ProxyUserAuth;
import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.enums.LicenseType;
import com.novell.service.iprint.commons.enums.PlatformType;
import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.components.rest.proxy.ProxyPrinter;
import com.novell.service.iprint.core.rest.proxy.ProxyServerConfig;
import com.novell.service.iprint.printermanagement.rest.server.services.AppConfigurationService;
import com.novell.service.iprint.printermanagement.utils.ldap.PrinterLdapUtils;
import com.novell.service.iprint.services.PrinterManagementService;
import com.novell.service.iprint.services.data.DataStore;
import com.novell.service.iprint.services.data.DataStoreFactory;

import jakarta.servlet.http.HttpServletRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The Class AppConfigurationServiceImpl.
 */
@Service
public class AppConfigurationServiceImpl implements AppConfigurationService {

    /** The auth service util. */
    @Autowired
    AuthServiceUtils authServiceUtil;

    /** The authentication service manager. */
    @Autowired
    private AuthenticationServiceManager authenticationServiceManager;

    /** The printer manager. */
    @Autowired
    private PrinterManagementService printerManager;

    /** The printer ldap utils. */
    @Autowired
    private PrinterLdapUtils printerLdapUtils;

    /**
     * The config carries the global printing options and proxy hostname even when no printers are
     * added. Printers are added only when a user DN was resolved and at least one mobile-enabled
     * printer exists, so a rejected OES login returns a config with no printer list rather than an
     * error.
     */
    @Override
    public ProxyServerConfig getMobilePrintersList(HttpServletRequest request) throws IOException {

        ProxyServerConfig serverConfig = new ProxyServerConfig();

        try {
            String userDN = null;
            HashMap<String, String> userDetails = authServiceUtil.getAppUserDetails(request);

            // On OES the DN is the userName from the request's app credentials, set only when
            // authenticateUser accepts them. On a platform other than OES or APPLIANCE, userDN
            // stays null and no printers are listed.
            if (GlobalSettings.getPlatformType() == PlatformType.OES) {
                if (authenticationServiceManager.authenticateUser(userDetails)) {
                    userDN = userDetails.get("userName");
                }
            } else if (GlobalSettings.getPlatformType() == PlatformType.APPLIANCE) {
                // The appliance takes the DN from the authenticated user info; a missing user or
                // DN fails the whole call with IOException through the catch below.
                ProxyUserAuth userAuth = authServiceUtil.getAuthUserInfo(request);
                if (userAuth == null || userAuth.getDn() == null) {
                    throw new AuthenticationException();
                }
                userDN = userAuth.getDn();
            }

            final DataStore dataStore = DataStoreFactory.getDataStore();

            serverConfig.setGlobalPrintingOptions(dataStore.getGlobalPrintingOptions());

            serverConfig.setProxyServerHostname(GlobalSettings.getProxyServerHostname());

            final List<Printer> printers = printerManager.findAllMobileEnabledPrinters();
            if ((printers != null) && !printers.isEmpty() && (userDN != null) && !userDN.isEmpty()) {

                final List<ProxyPrinter> proxyPrinters = new ArrayList<ProxyPrinter>(printers.size());

                // Printer names this DN is authorized for; a secure printer is kept only if its
                // name matches an entry exactly, by case-sensitive List.contains.
                final List<String> autherisedPrinterNames = printerLdapUtils.getAuthorizedPrintersForUser(userDN);

                final boolean isGlobalEmailEnabled = dataStore.isGlobalEmailEnabled();
                String globalEmailAddress = null;
                // globalEmailAddress stays null while global email is disabled, and
                // _getPrinterProxy uses it as the fallback address.
                if (isGlobalEmailEnabled) {
                    globalEmailAddress = dataStore.getGlobalEmailSettings().getEmailAddress();
                }

                Iterator<Printer> printerList = printers.iterator();

                if (printerList != null) {
                    while (printerList.hasNext()) {
                        final Printer printer = printerList.next();


                        // The printer's own email flag is passed as the isGlobalEmailEnabled
                        // argument, so an address is set only for printers with email enabled.
                        // Example: an email-enabled printer with no address gets g when global
                        // email is on with address g, and null when global email is off.
                        final ProxyPrinter proxyPrinter = this._getPrinterProxy(printer,
                                        printer.isEmailEnabled(), globalEmailAddress);

                        // Non-secure printers are listed for every user who got this far; a proxy
                        // is built for each printer even when it is then dropped.
                        if (printer.isSecure()) {

                            if (autherisedPrinterNames.contains(printer.getName())) {
                                proxyPrinters.add(proxyPrinter);
                            }
                        } else {
                            proxyPrinters.add(proxyPrinter);
                        }
                    }
                }

                // When no printers are kept, setPrinters is not called, leaving the config's
                // printer list at its default.
                if (!proxyPrinters.isEmpty()) {
                    serverConfig.setPrinters(proxyPrinters);
                }

            }

            return serverConfig;
        } catch (AuthenticationException ae) {
            throw new IOException();
        }
    }

    @Override
    public ProxyServerConfig getMobilePrinterList(final String printerID, HttpServletRequest request) throws IOException {

        // With a license other than USERBASED, the printer is read without authenticating; there
        // is no platform-specific DN lookup on this path.
        ProxyServerConfig serverConfig = new ProxyServerConfig();
        try {
             this.authenticateUserBasedOnLicense(request);
            final DataStore dataStore = DataStoreFactory.getDataStore();

            // An unknown id surfaces either as EntityNotFoundException, which becomes IOException
            // below, or as null, which returns the config without a printer list.
            final Printer printer = dataStore.getPrinterById(printerID);

            final boolean isGlobalEmailEnabled = dataStore.isGlobalEmailEnabled();
            String globalEmailAddress = null;
            if (isGlobalEmailEnabled) {
                globalEmailAddress = dataStore.getGlobalEmailSettings().getEmailAddress();
            }

            // The result holds a one-element list, built by the same mapping as the list method.
            if (printer != null) {
                final ProxyPrinter proxyPrinter = this._getPrinterProxy(printer,
                printer.isEmailEnabled(), globalEmailAddress);

                List<ProxyPrinter> printerProxy = new ArrayList<ProxyPrinter>();

                printerProxy.add(proxyPrinter);

                serverConfig.setPrinters(printerProxy);
            }
            return serverConfig;
        } catch (AuthenticationException ae) {
            throw new IOException();
        } catch (EntityNotFoundException e) {
        	throw new IOException();
		}
    }

    /**
     * Gets the printer proxy.
     *
     * @param printer
     *            the printer
     * @param isGlobalEmailEnabled
     *            the is global email enabled
     * @param globalEmailAddress
     *            the email address used when the printer has none
     * @return the printer proxy
     */
    private ProxyPrinter _getPrinterProxy(final Printer printer,
            final boolean isGlobalEmailEnabled,final String globalEmailAddress
            ) {

    	ProxyPrinter printerProxy = null;

        printerProxy = new ProxyPrinter();

        printerProxy.setPrinterName(printer.getName());

        // Location and description are copied only when they hold non-blank text; null or
        // whitespace-only values leave the proxy's field unset.
        if (printer.getLocation() != null && (!printer.getLocation().trim().equals(""))) {
            printerProxy.setLocation(printer.getLocation());
        }



        if (printer.getDescription() != null && (!printer.getDescription().trim().equals(""))) {
            printerProxy.setDescription(printer.getDescription());
        }



        // When the flag is set, the printer's own non-blank address wins and otherwise the
        // fallback is used, which may be null. When the flag is clear, no address is set.
        if (isGlobalEmailEnabled) {
            if (printer.getEmailSettings() != null && printer
                    .getEmailSettings().getEmailAddress() != null && printer.getEmailSettings().getEmailAddress().trim().length() != 0) {
                printerProxy.setEmailAddress(printer
                        .getEmailSettings().getEmailAddress());
            } else {
                printerProxy.setEmailAddress(globalEmailAddress);
            }
        }

        // IPP clients reach the printer at its PSM host under the printer's own name.
        final String serverHost = printer.getPsmHostAddress();



        printerProxy.setIppServer(serverHost);

        printerProxy.setIppPrinter(printer.getName());
        printerProxy.setEmailEnabled(printer.isEmailEnabled());
        printerProxy.setSecure(printer.isSecure());
        printerProxy.setWalkupEnabled(printer.isWalkupEnabled());
        return printerProxy;
    }

    /**
     * Authenticate user based on license.
     *
     * @param request the request
     * @throws AuthenticationException the authentication exception
     */
    private void  authenticateUserBasedOnLicense(HttpServletRequest request) throws AuthenticationException {

        final LicenseType licenseType = GlobalSettings.getLicenseType();

        // Only a user-based license requires the app credentials to authenticate; other license
        // types pass with no check.
        if (licenseType == LicenseType.USERBASED) {
            HashMap<String, String> userDetails =authServiceUtil.getAppUserDetails(request);
            if (!authenticationServiceManager.authenticateUser(userDetails)) {
                throw new AuthenticationException();
            }
        }

    }


}
