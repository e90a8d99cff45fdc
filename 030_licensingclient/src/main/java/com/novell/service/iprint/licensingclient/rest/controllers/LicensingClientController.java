/*
 * Handles a POST to /licensing/change by re-running the licensing client's post-initialisation
 * step on the injected LicensingClient, so an outside notice of a licence change triggers a
 * refresh.
 */
package com.novell.service.iprint.licensingclient.rest.controllers;

import com.novell.service.iprint.licensingclient.LicensingClient;

import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseStatus;

@Controller
@RequestMapping("/licensing")
public class LicensingClientController {
	 private static final Logger logger = Logger.getLogger(LicensingClientController.class.getName());
	 @Autowired
	 LicensingClient licensingClient;
	

	@RequestMapping(value = "/change", method = RequestMethod.POST)
	@ResponseStatus(HttpStatus.OK)
    protected void notifyLicenseChange() {		
    	try {
			licensingClient.postInit();
		} catch (Exception e) {
			// Any exception from postInit is only logged as a warning and not rethrown, so the
			// caller always receives 200 OK even when the refresh fails.
			logger.warning("Problem in post call "+e.getMessage());
		}
    }	

}
