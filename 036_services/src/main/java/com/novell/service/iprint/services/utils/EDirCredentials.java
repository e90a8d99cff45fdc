package com.novell.service.iprint.services.utils;

import com.novell.service.iprint.commons.application.AppCredential;
import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.enums.UserType;
import com.novell.service.iprint.commons.exceptions.NoConfigurationException;
import com.novell.service.iprint.services.CredentialStoreService;

import java.net.UnknownHostException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/***
 * Handles the fetch of the Credentials used for connecting to eDirectory from Credential Store.
 */
@Component("edirCredential")
public class EDirCredentials {

    @Autowired
    private CredentialStoreService credentialStoreService;

    /***
     * Fetches the eDirectory credentials from Credential store.
     * 
     * @return An Object of {@link AppCredential}, or null if no credentials are configured
     */
    public AppCredential getEdirCredential() {
        AppCredential edirCredential = null;
        try {
            // Throws NoConfigurationException when nothing is stored for eDirectory; that case is
            // caught below and turned into a null return.
            edirCredential = credentialStoreService.getCredentials(UserType.EDIR);
            // The host name is overwritten with the local host name on every call, whatever the
            // store holds.
            edirCredential.setHostname(GlobalSettings.getLocalHostName());
            return edirCredential;
        }
        catch (UnknownHostException exc) {
            // An unresolvable local host is not treated as "no credentials": it escapes unchecked
            // instead of returning null.
            throw new RuntimeException("Unable to load local host address.");
        }
        catch (NoConfigurationException e) {
            // no credentials configured
        }
        // Reached only when no eDirectory credentials are configured.
        return null;
    }

}
