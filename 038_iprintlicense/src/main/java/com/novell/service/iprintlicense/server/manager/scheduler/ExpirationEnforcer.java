/*
 * Runs as a task that asks the injected RestClient to report a license change;
 * LicenseExpiryScheduler schedules it once at the evaluation expiry date.
 */
package com.novell.service.iprintlicense.server.manager.scheduler;

import com.novell.service.iprintlicense.client.RestClient;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("expirationEnforcer")
public class ExpirationEnforcer implements Runnable {

    @Autowired
    RestClient restClient;

    @Override
    public void run() {
        restClient.notifyOnLicenseChange();
    }

}
