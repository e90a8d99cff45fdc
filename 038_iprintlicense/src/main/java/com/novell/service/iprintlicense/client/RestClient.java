/*
 * Sends an HTTP POST with no body to announce a license change, to the URL in the Spring property
 * license.change.notify.url or to the built-in local URL when that property is unset. Any failure
 * is logged as a warning and is never thrown to the caller.
 */
package com.novell.service.iprintlicense.client;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

@Component("restClient")
public class RestClient {
	private final String LICENSE_CHANGE_NOTIFY_URL = "http://localhost/iprint/licensing/change";
	private static final String LICENSE_CHANGE_NOTIFY_URL_KEY = "license.change.notify.url";

	@Autowired
	private Environment env;

	private static final Logger logger = LogManager.getLogger(RestClient.class
			.getName());

	public void notifyOnLicenseChange() {
		try {
			// A new RestTemplate is built on every call, so no client state carries over between
			// notifications.
			RestTemplate restTemplate = new RestTemplate();

			logger.info("License will be changed now. ");
			restTemplate.postForEntity(env.getProperty(LICENSE_CHANGE_NOTIFY_URL_KEY, LICENSE_CHANGE_NOTIFY_URL), null, null);

		} catch (Exception e) {
			logger.warn("Caught exception posting request "+e.getMessage());
		}
	}
}
