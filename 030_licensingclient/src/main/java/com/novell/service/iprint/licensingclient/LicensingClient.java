/*
 * Caches the feature set and license types fetched from the licensing REST client, answers
 * per-feature permission questions from that cache, and applies the license to the printer, email
 * and publishing services. postInit fills both fields and then calls enforceLicense. Every
 * is...Allowed check goes through isLicenseValid first, so each answers false while the feature
 * set is still null. enforceLicense and isDesktopWithoutMobileEval read both fields directly, so
 * they need a completed fetch.
 */
package com.novell.service.iprint.licensingclient;

import com.novell.service.iprint.emailjobmanagement.actions.EmailActionReceiverManager;
import com.novell.service.iprint.licensingclient.rest.client.LicensingRestClient;
import com.novell.service.iprint.licensingclient.rest.client.proxy.FeaturesProxy;
import com.novell.service.iprint.licensingclient.rest.client.proxy.LicenseTypesProxy;
import com.novell.service.iprint.licensingclient.rest.exceptions.LicensingRestException;
import com.novell.service.iprint.printermanagement.PrinterManager;
import com.novell.service.iprint.services.PublishingService;
import com.novell.service.iprint.services.exception.ActionReceiverInitException;

import java.util.EnumSet;
import java.util.List;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("licensingClient")
public class LicensingClient {

    private static Logger logger = Logger.getLogger(LicensingClient.class.getName());

    @Autowired
    LicensingRestClient licensingRestClient;

    /**
     * Null until postInit fetches it. isLicenseValid treats null as an invalid license, which
     * keeps the feature checks from calling contains on it.
     */
    private EnumSet<FeaturesProxy> allowedFeatures = null;

    private List<LicenseTypesProxy> licenseTypes;


    @Autowired
    private EmailActionReceiverManager emailActionReceiverManager;

    @Autowired
    private PublishingService publishingService;

    @Autowired
    private PrinterManager printerManager;

    public void postInit() {

        // If getFeatures throws, allowedFeatures stays null and enforcement is skipped. If only
        // getLicenseTypes throws, the new feature set is kept but is not enforced.
        try {
            allowedFeatures = licensingRestClient.getFeatures();
            licenseTypes = licensingRestClient.getLicenseTypes();
            enforceLicense();
        } catch (LicensingRestException e) {
            logger.warning("Could not initiate allowed features");
        }

    }

    public boolean isMobilityAllowed() {

        // isLicenseValid is tested first so the short-circuit && never reaches contains on a null
        // set; either mobile feature is enough.
        if ( isLicenseValid()  &&
                (allowedFeatures.contains(FeaturesProxy.PRINT_TO_MOBILE_PRINTER_USING_MOBILE_APP)
                || allowedFeatures.contains(FeaturesProxy.RELEASE_WALKUP_JOB_MOBILE_APP)) )
            return true;

        return false;
    }

    public boolean isChromeAllowed() {

        if ( isLicenseValid()  && allowedFeatures.contains(FeaturesProxy.PRINT_FROM_CHROMEBOOK) )
            return true;

        return false;
    }

    public boolean isWalkUpAllowed() {

        if ( isLicenseValid() &&
                (allowedFeatures.contains(FeaturesProxy.PRINT_TO_WALKUP_FROM_DESKTOP)
                || allowedFeatures.contains(FeaturesProxy.RELEASE_WALKUP_JOB_BROWSER)) )
            return true;

        return false;
    }

    public boolean isLicenseValid() {

        // Valid means fetched, and either without NO_FEATURE or with LEGACY_PRINTING next to it:
        // {NO_FEATURE} gives false, {NO_FEATURE, LEGACY_PRINTING} gives true and {EMAIL_PRINTING}
        // gives true.
        if ( allowedFeatures != null &&
                (!allowedFeatures.contains(FeaturesProxy.NO_FEATURE) || allowedFeatures.contains(FeaturesProxy.LEGACY_PRINTING) ) )
            return true;

        return false;
    }

    public boolean isDesktopWithoutMobileEval() {
        boolean isDesktopWithoutEval = false;
        // The feature test does not depend on the loop variable, so the result is true exactly
        // when the list holds DESKTOP and the set lacks PRINT_TO_MOBILE_PRINTER_USING_MOBILE_APP.
        // For example, [TRIAL, DESKTOP] with {PRINT_FROM_DESKTOP} gives true. Both fields must be
        // non-null.
        for(LicenseTypesProxy licenseType : licenseTypes) {
            if ( licenseType == LicenseTypesProxy.DESKTOP
                    && !allowedFeatures.contains(FeaturesProxy.PRINT_TO_MOBILE_PRINTER_USING_MOBILE_APP) )
                isDesktopWithoutEval = true;
        }

        return isDesktopWithoutEval;
   }

    /**
     * The disabling steps run before the enabling steps. A set holding both NO_FEATURE and
     * EMAIL_PRINTING therefore first terminates the email receiver and then starts it again, and
     * the same holds for publishing with PRINT_TO_AIRPRINT_PRINTER. The printer sync at the end
     * runs even when starting email fails, because that exception is caught.
     */
    public void enforceLicense() {


        if ( isDesktopWithoutMobileEval() ) {
            logger.info("Published event to clear database ");
            printerManager.clearMobileAndAirPrintFlags();
        }
        if ( allowedFeatures.contains(FeaturesProxy.NO_FEATURE) || !allowedFeatures.contains(FeaturesProxy.EMAIL_PRINTING) ) {
            logger.info("Published event to disable email ");
            // Also when no receiver runs yet: the manager then keeps mail enabled later from starting one.
            emailActionReceiverManager.terminateLicenseExpired();
        }
        if ( allowedFeatures.contains(FeaturesProxy.NO_FEATURE) || !allowedFeatures.contains(FeaturesProxy.PRINT_TO_AIRPRINT_PRINTER) ) {
            logger.info("Published event to disable jmdns ");
            publishingService.handleLicenseChange(false);
        }
        if ( allowedFeatures.contains(FeaturesProxy.EMAIL_PRINTING ) ) {
            logger.info("Published event to enable email ");
            try {
                // Initialises only when the manager reports no receiver running, so a call while
                // one runs leaves it untouched.
                if (!emailActionReceiverManager.isRunning()) {
                    emailActionReceiverManager.initLicenseEnabled();
                }
            } catch (ActionReceiverInitException e) {
                logger.warning("Could not enforce license for email enablement ");
            }
        }
        if ( allowedFeatures.contains(FeaturesProxy.PRINT_TO_AIRPRINT_PRINTER ) ) {
            logger.info("Published event to enable jmdns ");
            publishingService.handleLicenseChange(true);
        }

        printerManager.syncPsmPrinters();

    }

    public boolean isAuthSaasAllowed() {

        if ( isLicenseValid() &&
                allowedFeatures.contains(FeaturesProxy.RELEASE_USING_AUTHSAAS))
            return true;

        return false;
    }
}
